/*
 * Checks that a CharacterMap with 16 buckets keeps keys that collide apart, returns null for
 * absent keys and counts its entries.
 */
package com.zalvono.util;

import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class CharacterMapTest {
  @Test
  void mapsCharactersIncludingCollisions() {
    CharacterMap<String> map = new CharacterMap<>(16);
    // 'A' and 'Q' share a bucket in 16 buckets.
    map.put('A', "a");
    map.put('Q', "q");

    assertEquals("a", map.get('A'));
    assertEquals("q", map.get('Q'));
    assertNull(map.get('B'));
    // Lookups are case-sensitive, so 'a' does not find the entry stored under 'A'.
    assertNull(map.get('a'));
    assertEquals(2, map.size());
  }
}
