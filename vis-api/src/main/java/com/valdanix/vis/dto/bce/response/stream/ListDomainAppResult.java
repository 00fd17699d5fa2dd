/*
 * Carries the application names under one domain as a single serializable list that starts null;
 * the setter keeps the given list reference instead of copying it.
 */
package com.valdanix.vis.dto.bce.response.stream;

import java.io.Serializable;
import java.util.List;

/**
 * 域名下应用列表结果类
 *
 */
public class ListDomainAppResult implements Serializable {

    /**
     * 应用名列表
     */
    private List<String> appList = null;

    public List<String> getAppList() {
        return appList;
    }

    public void setAppList(List<String> appList) {
        this.appList = appList;
    }

    @Override
    public String toString() {
        return "ListDomainAppResult{" +
                "appList=" + appList +
                '}';
    }
}
