/*
 * Declares fetching a TreeNode tree by node ID and rearranging node lists.
 */
package com.valdanix.vis;

import com.valdanix.vis.dto.TreeNode;

import java.util.List;

/**
 * 树结构查询
 */
public interface ITreeInfoService {
    TreeNode getTree(String nodeId);

    List<TreeNode> resetTree(List<TreeNode> treeNodes);
}
