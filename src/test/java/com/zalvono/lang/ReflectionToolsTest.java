/*
 * Checks that findFields maps the names of public fields, inherited ones included, to their Field
 * objects and leaves out private fields. It also checks that repeated calls return the very same
 * cached map.
 */
package com.zalvono.lang;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class ReflectionToolsTest {
  @Test
  void findsPublicFieldsAndCachesThem() {
    Map<String, Field> fields = ReflectionTools.findFields(Child.class);
    assertEquals(Set.of("inherited", "own"), fields.keySet());
    assertSame(ReflectionTools.findFields(Child.class), ReflectionTools.findFields(Child.class));
  }

  public static class Parent {
    public int inherited;
  }

  public static class Child extends Parent {
    public String own;

    private String hidden;
  }
}
