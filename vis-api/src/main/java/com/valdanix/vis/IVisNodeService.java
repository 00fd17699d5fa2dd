/*
 * Declares add, merge and remove operations on VisNodeDto nodes, each reporting success as a
 * boolean, plus an existence check.
 */
package com.valdanix.vis;

import com.valdanix.vis.dto.NodeTypeEnum;
import com.valdanix.vis.dto.VisNodeDto;

/**
 * 节点操作接口
 */
public interface IVisNodeService {

    boolean addVisNode(VisNodeDto visNode);

    boolean mergeVisNode(VisNodeDto visNode);

    boolean removeVisNode(VisNodeDto visNode);

    boolean isNodeExists(Long ownerId,Long factoryId,NodeTypeEnum nodeTypeEnum);

}
