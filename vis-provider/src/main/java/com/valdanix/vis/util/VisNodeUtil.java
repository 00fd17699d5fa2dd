package com.valdanix.vis.util;

import com.valdanix.vis.dto.VisNode;

import java.util.Map;

public class VisNodeUtil {
	
	
	// Collects camera nodes and nodes without children into result, keyed by code; the first node per code wins
	public static Map<String,VisNode> getEndVisNode(Map<String,VisNode> result,VisNode node){
		if(node == null) return result;
		// A camera node stops the descent even if it has children; an empty non-null child list
		// adds nothing.
		if(node.getIsCamera() == 1 || node.getChildList() == null) {
			if(result.get(node.getCode()) == null){
				result.put(node.getCode(), node);
			}
		}else{
			for(VisNode n:node.getChildList()){
				getEndVisNode(result,n);
			}
		}
		
		return result;
	}
	
}
