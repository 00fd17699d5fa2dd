/*
 * Narrows the all-domains traffic result to one domain by adding a domain field; toString prefixes
 * it to the inherited window, interval and statistics output.
 */
package com.valdanix.vis.dto.bce.response.statistics;

/**
 * 获取指定域名DSS流量结果类
 *
 */
public class GetOneDomainTrafficResult extends GetAllDomainsTrafficResult {

    /**
     * 域名
     */
    private String domain = null;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "GetOneDomainTrafficResult{" +
                "domain='" + domain + '\'' +
                "} " + super.toString();
    }
}
