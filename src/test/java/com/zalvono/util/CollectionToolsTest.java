/*
 * Checks the CollectionTools helpers. These cover factories for arrays, lists, sets and maps, and
 * building maps from pairs or from alternating key/value varargs. They also cover comparison,
 * indexed lookup with defaults, joining, and conversion between collections or maps and
 * newline-separated text.
 */
package com.zalvono.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CollectionToolsTest {
  @Test
  void createsCollectionsAndMaps() {
    assertArrayEquals(new String[]{"a", "b"}, CollectionTools.array("a", "b"));
    assertEquals(List.of("b", "a"), CollectionTools.list("b", "a"));
    assertEquals(List.of("b", "a"), CollectionTools.llist("b", "a"));
    // set removes duplicates, and sset iterates in sorted order, so "b", "a", "b" becomes [a, b].
    assertEquals(Set.of("a", "b"), CollectionTools.set("a", "b", "a"));
    assertEquals(Set.of("a", "b", "c"), CollectionTools.set(Set.of("a", "b"), Set.of("b", "c")));
    assertEquals(List.of("a", "b"), new ArrayList<>(CollectionTools.sset("b", "a", "b")));

    assertEquals(Map.of("a", 1, "b", 2), CollectionTools.map(new Pair<>("a", 1), new Pair<>("b", 2)));
    // lmap keeps insertion order, so b stays ahead of a even though a sorts first.
    assertEquals(List.of("b", "a"), new ArrayList<>(CollectionTools.lmap(new Pair<>("b", 2), new Pair<>("a", 1)).keySet()));
    assertEquals(Map.of("k", "v"), CollectionTools.map("k", "v"));
    // Alternating varargs are read as key, value, key, value.
    assertEquals(List.of("z", "a"), new ArrayList<>(CollectionTools.lmap("z", "1", "a", "2").keySet()));
    assertTrue(CollectionTools.map(LinkedHashMap::new, "k", "v") instanceof LinkedHashMap);
    // mapIgnoreNullValues drops every pair whose value is null.
    assertEquals(Map.of("a", "1"), CollectionTools.mapIgnoreNullValues("a", "1", "b", null));
    // mapNV turns the key into a string, so 1 becomes "1" while the value stays the Integer 2.
    assertEquals(Map.of("1", 2), CollectionTools.mapNV(1, 2));
    assertEquals(Map.of("x", "y"), MapBuilder.map("x", "y"));
    assertEquals(Map.of("x", 1), new MapBuilder<String, Integer>().put("x", 1).map());

    // An odd number of varargs cannot be split into pairs and throws IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> CollectionTools.map("odd"));
    assertThrows(IllegalArgumentException.class, () -> CollectionTools.mapIgnoreNullValues("odd"));
    assertThrows(IllegalArgumentException.class, () -> CollectionTools.mapNV("odd"));
    assertThrows(IllegalArgumentException.class, () -> MapBuilder.map("odd"));
  }

  @Test
  void readsAndComparesCollections() {
    // compare orders by size first, so [z] sorts before [a, b] even though 'z' comes after 'a'.
    // Lists of equal size are compared element by element.
    assertEquals(-1, CollectionTools.compare(List.of("z"), List.of("a", "b")));
    assertTrue(CollectionTools.compare(List.of("a", "b"), List.of("a", "c")) < 0);
    assertEquals(0, CollectionTools.compare(List.of("a"), List.of("a")));
    // equals ignores element order, yet [a] and [a, a] are not equal.
    assertTrue(CollectionTools.equals(List.of("a", "b"), List.of("b", "a")));
    assertFalse(CollectionTools.equals(List.of("a"), List.of("a", "a")));
    assertTrue(CollectionTools.containsAtLeastOne(List.of("a", "b"), List.of("c", "b")));
    assertFalse(CollectionTools.containsAtLeastOne(List.of("a"), List.of("c")));

    assertEquals("b", CollectionTools.get(List.of("a", "b"), 1));
    // An out-of-range get throws with a message naming the size, while the three-argument form
    // returns the default instead.
    IndexOutOfBoundsException e = assertThrows(IndexOutOfBoundsException.class, () -> CollectionTools.get(List.of("a"), 3));
    assertTrue(e.getMessage().contains("size is [1]"));
    assertEquals("b", CollectionTools.get(List.of("a", "b"), 1, "d"));
    assertEquals("d", CollectionTools.get(List.of("a"), 1, "d"));

    assertEquals("1, 2", CollectionTools.join(List.of(1, 2), ", "));
    // A null collection joins to an empty string.
    assertEquals("", CollectionTools.join(null, ", "));
    // Indexer pairs each element with its zero-based position.
    assertEquals("0=a,1=b", Indexer.index(List.of("a", "b")).map(i -> i.index + "=" + i.value).collect(Collectors.joining(",")));
  }

  @Test
  void convertsToTextAndBack() {
    assertEquals("a\nb", CollectionTools.collectionToString(List.of("a", "b")));
    assertEquals("", CollectionTools.collectionToString(null));
    // Text is split on \r\n, \r or \n, each line is trimmed, and blank lines are dropped.
    assertEquals(List.of("a", "b", "c"), CollectionTools.stringToCollection(" a \r\n\r\nb\rc\n"));

    Map<String, String> map = new LinkedHashMap<>();
    map.put("z", "1");
    map.put("a", "2");
    assertEquals("z=1\na=2\n", CollectionTools.mapToString(map));
    // Parsing keeps the order of the text, skips lines starting with #, and accepts ':' as well as
    // '=' as the separator. The space after "m:" is dropped, giving the value "3".
    assertEquals(List.of("z", "a", "m"), new ArrayList<>(CollectionTools.stringToMap("z=1\na=2\n# note\nm: 3").keySet()));
    assertEquals("3", CollectionTools.stringToMap("m: 3").get("m"));
    // Null text gives an empty map rather than null.
    assertEquals(new HashMap<>(), CollectionTools.stringToMap(null));
    assertNull(CollectionTools.stringToMap("a=\\u00zz"));
  }
}
