/*
 * Carries the data for one node: external ids for the stored node, its current owner and its
 * parent, plus name, code and two numeric type fields. It is a plain getter and setter carrier
 * with no toString, equals or hashCode, so logging it prints only the default object identity and
 * two instances with equal fields are not equal.
 */
package com.valdanix.vis.dto;

import java.io.Serializable;

/**
 * 节点信息，VisNode由它构造
 */
public class VisNodeDto implements Serializable {

    /**
     * 被存储的外部节点的id
     */
    private Long nodeId;

    private String nodeName;

    private String nodeCode;

    /**
     * 当前外部节点的Id
     */
    private Long ownId;

    /**
     * 节点类型，见NodeTypeEnum
     */
    private Integer nodeType;

    private Integer cameraType;

    /**
     * 父节点的外部节点id
     */
    private Long parentId;

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public Long getOwnId() {
        return ownId;
    }

    public void setOwnId(Long ownId) {
        this.ownId = ownId;
    }

    public Integer getNodeType() {
        return nodeType;
    }

    public void setNodeType(Integer nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * nodeType and cameraType are boxed Integers, so an unset value reads as null and unboxing it
     * to int throws NullPointerException.
     */
    public Integer getCameraType() {
        return cameraType;
    }

    public void setCameraType(Integer cameraType) {
        this.cameraType = cameraType;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
