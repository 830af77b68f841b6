/*
 * Builds insertion-ordered maps, either by chaining put calls on an instance or through the static
 * map method, which reads alternating keys and values.
 */
package com.zalvono.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder<T, U> {
  public Map<T, U> map = new LinkedHashMap<>();

  @SafeVarargs
  public static <T> Map<T, T> map(T... values) {
    if (values.length % 2 != 0) {
      throw new IllegalArgumentException("The number of values passed into map must be even because they form a key-value pairing like: map(\"key1\", \"value1\", \"key2\", \"value2\").");
    }
    MapBuilder<T, T> builder = new MapBuilder<>();
    // Example: map("a","1","b","2") gives {a=1, b=2}; a repeated key keeps its first position but
    // takes the later value.
    for (int i = 0; i < values.length; i += 2) {
      T key = values[i];
      T value = values[i + 1];
      builder.put(key, value);
    }

    return builder.map;
  }

  public MapBuilder<T, U> put(T key, U value) {
    map.put(key, value);
    return this;
  }

  public Map<T, U> map() {
    return map;
  }
}
