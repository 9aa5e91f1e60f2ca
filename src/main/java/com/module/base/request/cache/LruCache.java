package com.module.base.request.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Cache that holds at most maxSize entries and drops the least recently used one when full.
 * All methods are synchronized, so one instance can serve OkHttp's threads.
 */
public class LruCache<K, V> implements Cache<K, V> {

    private final int maxSize;

    private final LinkedHashMap<K, V> map;

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // Access order: get moves an entry to the end, so the eldest entry is the least recently
        // used.
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > LruCache.this.maxSize;
            }
        };
    }

    @Override
    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public synchronized V get(K key) {
        return map.get(key);
    }

    @Override
    public synchronized V remove(K key) {
        return map.remove(key);
    }

    @Override
    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    @Override
    public synchronized Set<K> keySet() {
        return new java.util.LinkedHashSet<>(map.keySet());
    }

    @Override
    public synchronized int size() {
        return map.size();
    }

    @Override
    public int getMaxSize() {
        return maxSize;
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }
}
