package com.valdanix.vis.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 摄像头基本信息
 */
@Entity
@Table(name = "vis_camera_info")
public class VisCameraInfo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * 摄像头编码
     */
    @Column(name = "code")
    private String code;

    @Column(name = "name")
    private String name;

    /**
     * 摄像头类型：1海康，2按外网IP和端口拼接rtsp地址
     */
    @Column(name = "type")
    private String type;

    @Column(name = "app_name")
    private String appName;

    @Column(name = "stream_code")
    private String streamCode;

    /**
     * 外网IP
     */
    @Column(name = "outer_ip")
    private String outerIp;

    @Column(name = "port")
    private String port;

    /**
     * 1：启动时创建会话并拉流
     */
    @Column(name = "flag")
    private Integer flag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getStreamCode() {
        return streamCode;
    }

    public void setStreamCode(String streamCode) {
        this.streamCode = streamCode;
    }

    public String getOuterIp() {
        return outerIp;
    }

    public void setOuterIp(String outerIp) {
        this.outerIp = outerIp;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }
}
