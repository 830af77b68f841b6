/*
 * Holds two values of independent types in public final fields set by the constructor.
 */
package com.zalvono.util;

public class Pair<T, U> {
  public final T first;

  public final U second;

  public Pair(T first, U second) {
    this.first = first;
    this.second = second;
  }
}
