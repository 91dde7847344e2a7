/*
 * Two side maps link insertion position and key both ways; put updates them and clear empties
 * them.
 */
package com.velrevan.search.calendar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LinkedHashMap that can also return elements by insertion index.
 * Supports only put and clear.
 */
class IndexedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
  private final Map<Integer, K> indexToKey = new LinkedHashMap<>();
  private final Map<K, Integer> keyToIndex = new LinkedHashMap<>();
  private int nextIndex = 0;

  /**
   * An absent key gives null here, and unboxing it throws a NullPointerException.
   */
  int indexOf(K key) {
    return keyToIndex.get(key);
  }

  V valueAt(int index) {
    return get(indexToKey.get(index));
  }

  @Override public void clear() {
    super.clear();
    nextIndex = 0;
    indexToKey.clear();
    keyToIndex.clear();
  }

  /**
   * Putting an existing key again gives it a new index, while its old index still maps to it.
   */
  @Override public V put(K key, V value) {
    indexToKey.put(nextIndex, key);
    keyToIndex.put(key, nextIndex);
    nextIndex++;
    return super.put(key, value);
  }

  @Override public V remove(Object key) {
    throw new UnsupportedOperationException("IndexedLinkedHashMap is put/clear only");
  }
}
