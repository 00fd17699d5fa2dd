/*
 * JPA entity for the vis_node table, one row per stored external node. Rows form a tree through
 * parent_id. parentNode is the owning side of that link and childList the inverse side mapped by
 * it, so only parentNode decides what is written to the column. The DTO constructor copies
 * identifying fields only and leaves id, level, sortId, strInfo and the parent unset.
 */
package com.valdanix.vis.dto;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * 统一存储摄像头、设备、第三方视频平台
 *
 * */
@Entity
@Table(name = "vis_node")
public class VisNode {
    /**
     * Set by the provider under the AUTO strategy, so new rows given to insertVisNode should leave
     * it null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    /**
     *  被存储的外部节点的id
     */
    @Column(name = "node_id")
    private Long nodeId;

    /**
     *  节点名称
     * */
    @Column(name = "name")
    private String name;

    /**
     *  节点的编码
     * */
    @Column(name = "code")
    private String code;

    /**
     *  当前外部节点的Id
     * */
    @Column(name = "own_id")
    private Long ownId;

    /**
     *  当前节点的树层级
     */
    @Column(name = "level")
    private int level;

    /**
     *  预留字段
     * */
    @Column(name = "sort_id")
    private int sortId;

    /**
     *  预留字段，json存储字段
     * */
    @Column(name = "str_info")
    private String strInfo;

    /**
     *  当前外部节点的类型
     * */
    @Column(name = "node_type")
    private Integer nodeType;

    /**
     * Optional filter in getInfoFromIndexCode; copied from the DTO but otherwise not read in this
     * class.
     */
    @Column(name = "camera_type")
    private Integer cameraType;

    /**
     * Owning side: parent_id is written from this reference. It is loaded lazily, on first access
     * within an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parent_id")
    private VisNode parentNode;

    /**
     * Inverse side: adding to this list alone never changes parent_id. EAGER fetch loads a node's
     * children, and each of theirs in turn, down the whole subtree.
     */
    @OneToMany(mappedBy = "parentNode", fetch = FetchType.EAGER)
    private List<VisNode> childList = new ArrayList<>();

    /**
     * No-argument constructor that JPA needs to build instances from rows.
     */
    public VisNode() {}

    /**
     * dto must be non-null. nodeName maps to name and nodeCode to code; the parent is not resolved
     * here, so callers must set parentNode themselves.
     */
    public VisNode(VisNodeDto dto){
        this.nodeId=dto.getNodeId();
        this.name=dto.getNodeName();
        this.code=dto.getNodeCode();
        this.ownId=dto.getOwnId();
        this.nodeType=dto.getNodeType();
        this.cameraType=dto.getCameraType();
    }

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
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getOwnId() {
        return ownId;
    }

    public void setOwnId(Long ownId) {
        this.ownId = ownId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getStrInfo() {
        return strInfo;
    }

    public void setStrInfo(String strInfo) {
        this.strInfo = strInfo;
    }

    public Integer getNodeType() {
        return nodeType;
    }

    public void setNodeType(Integer nodeType) {
        this.nodeType = nodeType;
    }

    public VisNode getParentNode() {
        return parentNode;
    }

    public void setParentNode(VisNode parentNode) {
        this.parentNode = parentNode;
    }

    public List<VisNode> getChildList() {
        return childList;
    }

    public void setChildList(List<VisNode> childList) {
        this.childList = childList;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public Integer getCameraType() {
        return cameraType;
    }

    public void setCameraType(Integer cameraType) {
        this.cameraType = cameraType;
    }

    /**
     * 1 for a camera node, 0 otherwise.
     */
    public int getIsCamera() {
        // The null check comes first, so a node with no type yields 0.
        return nodeType != null && nodeType == NodeTypeEnum.getValueFromEnum(NodeTypeEnum.CAMERA) ? 1 : 0;
    }

    @Override
    public String toString() {
        // childList is printed, so each child's toString runs in turn and the whole subtree
        // appears. parentNode is left out, which stops the output from cycling back up the tree.
        return "VisNode{" +
                "id='" + id + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", nodeType='" + nodeType + '\'' +
                ", cameraType='" + cameraType + '\'' +
                ", childList=" + childList +
                '}';
    }
}
