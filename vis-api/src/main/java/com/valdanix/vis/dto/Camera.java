/*
 * Plain serializable holder for one camera's node id, name, code and owning device id, filled and
 * read only through its getters and setters, with no checks or defaults.
 */
package com.valdanix.vis.dto;

import java.io.Serializable;

/**
 * 摄像头信息
 */
public class Camera implements Serializable {

    /**
     * 摄像头节点ID
     */
    private Long id;

    /**
     * 摄像头名称
     */
    private String name;

    /**
     * 摄像头编号
     */
    private String indexCode;

    /**
     * 摄像头所在设备ID
     */
    private Long ownerId;

    /**
     * All four fields are object types with no initializer, so each getter returns null until its
     * setter has been called.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
