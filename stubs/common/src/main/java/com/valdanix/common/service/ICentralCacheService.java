/*
 * Stand-in for the maker's shared library (not its code): the central cache, with only the
 * members that VIS calls.
 */
package com.valdanix.common.service;

public interface ICentralCacheService {

    /**
     * The value kept under key, or null when there is none.
     */
    <T> T getObject(String key, Class<T> type);

    void putObject(String key, Object value);
}
