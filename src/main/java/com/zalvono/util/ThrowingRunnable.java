/*
 * A no-argument task whose run method may throw checked exceptions.
 */
package com.zalvono.util;

@FunctionalInterface
public interface ThrowingRunnable {
  void run() throws Exception;
}
