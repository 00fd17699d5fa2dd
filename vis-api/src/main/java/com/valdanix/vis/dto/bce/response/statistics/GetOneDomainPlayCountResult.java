/*
 * Adds a domain name to the inherited play-count result; toString prints the domain first and then
 * appends the superclass's own string.
 */
package com.valdanix.vis.dto.bce.response.statistics;

/**
 * 获取指定域名DSS播放次数结果类
 *
 */
public class GetOneDomainPlayCountResult extends GetAllDomainsPlayCountResult {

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
        return "GetOneDomainPlayCountResult{" +
                "domain='" + domain + '\'' +
                "} " + super.toString();
    }
}
