/*
 * Stand-in for the maker's shared library (not its code), with only the member that VIS calls.
 */
package com.valdanix.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class JsonUtils {

    /**
     * Reads a JSON object into a map of its fields, each value as text.
     */
    public static Map<String, String> json2Map(String json) {
        return JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
    }
}
