/*
 * Stand-in for the maker's central cache (not its code): the values live in this process's
 * memory, so they last as long as the application runs.
 */
package com.valdanix.common.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

@Service
public class MemoryCentralCacheService implements ICentralCacheService {

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    @Override
    public <T> T getObject(String key, Class<T> type) {
        return type.cast(values.get(key));
    }

    @Override
    public void putObject(String key, Object value) {
        values.put(key, value);
    }
}
