/*
 * Reads and writes VisNode rows through a container-injected JPA EntityManager. The lookups build
 * JPQL text and add a where clause only for each filter that is given. Each such clause has a
 * matching setParameter call, so the two if-chains in a method must stay in step. The three write
 * methods each run in a Spring transaction and flush at once. On any failure they mark that
 * transaction rollback-only and return false rather than throw. isParentNodeExists reuses
 * getInfoFromId to check for a parent under the same ownId.
 */
package com.valdanix.vis.dao;

import com.valdanix.vis.dto.NodeTypeEnum;
import com.valdanix.vis.dto.VisNode;
import com.valdanix.vis.dto.VisNodeDto;

import java.math.BigInteger;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Repository
public class VisNodeDao {
    @PersistenceContext
    private EntityManager entityManager;

    /**
     * Returns every node of ownId, narrowed by nodeId and by nodeType when they are non-null, or
     * an empty list when none match. ownId is always bound, even when it is null.
     */
    public List<VisNode> getInfoFromId(Long ownId, Long nodeId, NodeTypeEnum nodeType) {
        StringBuffer sb=new StringBuffer("from VisNode where ownId=:ownId");
        if(nodeId!=null) {
            sb.append(" and nodeId=:nodeId");
        }
        if(nodeType!=null){
            sb.append(" and nodeType=:nodeType");
        }
        Query query=entityManager.createQuery(sb.toString());
        query.setParameter("ownId", ownId);
        if(nodeId!=null) {
            query.setParameter("nodeId", nodeId);
        }
        if(nodeType!=null){
            // getValueFromEnum turns the enum into the integer held in VisNode's Integer nodeType
            // field, so the query compares like with like.
            query.setParameter("nodeType",NodeTypeEnum.getValueFromEnum(nodeType));
        }
        return query.getResultList();
    }

    /**
     * Finds a node by its code, checking ownId and cameraType only when they are non-null, as
     * getInfoFromId does. Returns the first match, or null when no node has the code.
     */
    public VisNode getInfoFromIndexCode(Long ownId, String indexCode, Integer cameraType) {
        StringBuffer sb=new StringBuffer("from VisNode where code=:code");
        if(ownId!=null) {
            sb.append(" and ownId=:ownId");
        }
        if(cameraType!=null){
            sb.append(" and cameraType=:cameraType");
        }
        Query query=entityManager.createQuery(sb.toString());
        query.setParameter("code", indexCode);
        if(ownId!=null) {
            query.setParameter("ownId", ownId);
        }
        if(cameraType!=null){
            query.setParameter("cameraType", cameraType);
        }
        List<VisNode> list = query.getResultList();
        // More than one row can match when ownId or cameraType is left out; only the first in
        // result order is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Returns parent_id from the first row whose node_type is 3 and whose node_id equals deviceId.
     * It returns 0 when no row matches, so callers read 0 as "not found".
     */
    public Long findCameraIdByDeviceId(Long deviceId) {
        Long val=0L;

        Query query=entityManager.createNativeQuery("select parent_id from vis_node n where node_type=3 and node_id="+deviceId);
        // Each result value is read as a BigInteger and narrowed to long; when several rows share
        // the node_id, only the first counts.
        List<BigInteger> list  = query.getResultList();
        if(list!=null && list.size()>0){
            val=list.get(0).longValue();
        }
        return val;
    }

    /**
     * Failures are printed and reported as false instead of thrown. Flushing inside the try makes
     * database errors surface here rather than at commit; the transaction is then rolled back
     * without an error.
     */
    @Transactional
    public boolean mergeVisNode(VisNode node) {
        boolean flag=true;
        try{
            // merge copies the node's state onto a managed instance and returns that instance; the
            // object passed in is not itself made managed.
            entityManager.merge(node);
            entityManager.flush();
        }catch (Exception e){
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            flag= false;
        }
        return flag;
    }

    /**
     * Deletes the node, returning false and rolling back on failure as mergeVisNode does. merge
     * runs first because remove accepts only managed entities, so a detached node passed in still
     * works.
     */
    @Transactional
    public boolean removeVisNode(VisNode node){
        boolean flag=true;
        try{
            entityManager.remove(entityManager.merge(node));
            entityManager.flush();
        }catch (Exception e){
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            flag=false;
        }
        return flag;
    }

    /**
     * Inserts a new row. The immediate flush makes constraint errors appear inside the try, where
     * they become a false result. The passed node becomes managed and gets its generated id.
     */
    @Transactional
    public boolean insertVisNode(VisNode node){
        boolean flag = true;
        try{
            entityManager.persist(node);
            entityManager.flush();
        }catch (Exception e){
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            flag=false;
        }
        return flag;
    }


    /**
     * True when dto's nodeType is DEVICE or CAMERA and a node of that same type exists with nodeId
     * equal to dto.parentId under dto.ownId. False when dto is null or that lookup is empty. True,
     * without a query, for any other nodeType.
     */
    public boolean isParentNodeExists(VisNodeDto dto)
    {
        boolean isExists=true;
        if(dto!=null)
        {
            if(dto.getNodeType().intValue()== NodeTypeEnum.getValueFromEnum(NodeTypeEnum.DEVICE))  //设备为父节点
            {
                // The parent is searched with the dto's own type, matching parentId against the
                // stored nodeId, not against the row id.
                List<VisNode> list=this.getInfoFromId(dto.getOwnId(),dto.getParentId(),NodeTypeEnum.DEVICE);
                if(list==null || list.size()<1)
                    isExists=false;
            }else if(dto.getNodeType().intValue()==NodeTypeEnum.getValueFromEnum(NodeTypeEnum.CAMERA))  //摄像头为父节点
            {
                List<VisNode> list=this.getInfoFromId(dto.getOwnId(),dto.getParentId(),NodeTypeEnum.CAMERA);
                if(list==null || list.size()<1)
                    isExists=false;
            }
        }else
            isExists=false;

        return isExists;
    }
}
