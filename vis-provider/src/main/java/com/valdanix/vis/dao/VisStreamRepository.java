package com.valdanix.vis.dao;

import com.valdanix.util.jpa.BaseRepository;
import com.valdanix.vis.model.StreamEntity;

/**
 *@description 视频监控相关Dao
 */
public interface VisStreamRepository extends BaseRepository<StreamEntity, Long> {

}
