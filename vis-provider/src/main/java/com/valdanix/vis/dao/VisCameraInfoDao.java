/*
 * Reads camera records with JPQL queries on the injected EntityManager: a batch lookup by a list
 * of codes, a lookup by one code, and a list of every record whose flag is 1.
 */
package com.valdanix.vis.dao;

import com.valdanix.vis.model.VisCameraInfo;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 *@description 视频监控相关Dao
 */
@Repository
public class VisCameraInfoDao {

    @PersistenceContext
    private EntityManager entityManager;

    public List<VisCameraInfo> getCameraBaseInfoList(List<String> cameraCodeList) {
        Query query = this.entityManager.createQuery("from VisCameraInfo where code in :cameraCodeList");
        query.setParameter("cameraCodeList", cameraCodeList);
        return query.getResultList();
    }

    /**
     * Returns the first row when several rows share the code, and null when none match;
     * VisCameraService passes that null on as an unknown camera.
     */
    public VisCameraInfo getInfoByCode(String indexCode) {
        Query query = this.entityManager.createQuery("from VisCameraInfo where code=:indexCode");
        query.setParameter("indexCode", indexCode);
        List<VisCameraInfo> list = query.getResultList();
        if(list != null && list.size() > 0 ){
            return list.get(0);
        }else{
            return null;
        }

    }

    public List<VisCameraInfo> getCameraCodeAndTypes() {
        Query query = this.entityManager.createQuery("FROM VisCameraInfo where flag=1");

        return query.getResultList();
    }
}
