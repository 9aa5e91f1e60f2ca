/*
 * Generic key-value cache contract with map-style put, get, remove and lookup operations, plus
 * getMaxSize.
 */
package com.module.base.request.cache;

import java.util.Set;

public interface Cache<K, V> {

    V put(K key, V value);

    V get(K key);

    V remove(K key);

    boolean containsKey(K key);

    Set<K> keySet();

    int size();

    int getMaxSize();

    void clear();
}
