package com.zalvono.util;

/**
 * This class is a lightweight map of character to the template (String) it is looking for.
 * This needs to be initialized with the number of entries that might be stored. If the
 * map starts to get too many entries, it may have its performance degraded.
 *
 */
public class CharacterMap<T> {
  /**
   * index() masks with length - 1, so buckets only spread evenly when the size passed in is a
   * power of two; a size of 0 fails on every lookup.
   */
  Entry[] map;

  int size;

  public CharacterMap(int initialSize) {
    map = new Entry[initialSize];
  }

  /**
   * Gets the string for the character
   *
   * @param c The character
   * @return The string/type, or null if not found
   */
  public T get(char c) {
    int idx = index(c);

    Entry t = map[idx];
    // Collisions form a chain that is searched one entry at a time.
    while (t != null && t.c != c) {
      t = t.next;
    }

    if (t == null) {
      return null;
    }

    return (T) t.t;
  }


  /**
   * Puts a character and string pair in the map
   *
   * @param c The character
   * @param s The string
   */
  public void put(char c, T s) {
    int idx = index(c);
    // Duplicates are not replaced: a second put of the same char adds another entry, get keeps
    // returning the first, and size still grows.
    Entry t = map[idx];
    if (t == null) {
      map[idx] = new Entry(c, s);
    } else {
      while (t.next != null) {
        t = t.next;
      }

      t.next = new Entry(c, s);
    }

    size++;
  }

  /**
   * @return The size of the map
   */
  public int size() {
    return size;
  }

  private int index(char c) {
    // Keeps only the low bits; with 16 buckets, 'A' (65) maps to 1.
    return c & (map.length - 1);
  }

  public static class Entry {
    public final char c;

    public final Object t;

    public Entry next;

    public Entry(char c, Object t) {
      this.c = c;
      this.t = t;
    }
  }
}
