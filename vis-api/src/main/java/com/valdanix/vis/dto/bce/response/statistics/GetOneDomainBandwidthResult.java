/*
 * Reuses every field of the all-domains bandwidth result for a single domain's bandwidth query.
 */
package com.valdanix.vis.dto.bce.response.statistics;

/**
 * 获取指定域名DSS带宽结果类
 *
 */
public class GetOneDomainBandwidthResult extends GetAllDomainsBandwidthResult {

    @Override
    public String toString() {
        return "GetOneDomainBandwidthResult{" +
                "} " + super.toString();
    }
}
