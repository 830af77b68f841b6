/*
 * A callback taking three arguments of independent types, returning nothing.
 */
package com.zalvono.util;

public interface TriConsumer<T, U, V> {
  void consume(T t, U u, V v);
}
