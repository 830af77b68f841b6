/*
 * Pairs each list element with its zero-based position, in iteration order, and returns the pairs
 * as a stream of Indexed values.
 */
package com.zalvono.util;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class Indexer {
  public static <T> Stream<Indexed<T>> index(List<T> list) {
    int index = 0;
    ArrayList<Indexed<T>> ret = new ArrayList<>(list.size());
    for (T item : list) {
      // Post-increment gives the first item index 0.
      ret.add(new Indexed<>(item, index++));
    }
    return ret.stream();
  }

  public static class Indexed<T> {
    public final int index;

    public final T value;

    public Indexed(T item, int index) {
      value = item;
      this.index = index;
    }
  }
}
