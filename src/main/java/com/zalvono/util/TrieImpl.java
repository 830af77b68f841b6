/*
 * Stores strings as paths of single-character nodes, each with a parent link, optional data and
 * text, and a children array sorted by character. Insertion reuses matching children, creates the
 * rest, and sets data and text on the final node. Lookups walk the same path via next, which
 * binary-searches the children; the contains methods then check whether the reached node exists,
 * holds data, or has no children.
 */
package com.zalvono.util;

import java.util.Arrays;

public class TrieImpl<T> implements Trie<T>, Comparable<TrieImpl<T>> {
  /**
   * Incremented by both constructors, so it counts every node built across all tries.
   */
  public static int count = 0;

  /**
   * Counts only nodes whose data is non-null at construction; data later set by insertion on an
   * existing node is not counted.
   */
  public static int nonPartialCount = 0;

  final TrieImpl<T> parent;

  private final char character;

  TrieImpl<T>[] children;

  private T data;

  private String text;

  public TrieImpl() {
    count++;
    character = 0;
    data = null;
    this.parent = null;
  }

  public TrieImpl(TrieImpl<T> parent, char character, T data, String text) {
    this.character = character;
    this.data = data;
    this.parent = parent;
    this.text = text;

    count++;
    if (data != null) {
      nonPartialCount++;
    }
  }

  public void addChildTrie(String text, T data) {
    char[] ca = text.toCharArray();

    TrieImpl<T> current = this;
    for (int i = 0; i < ca.length; i++) {
      char c = ca[i];
      TrieImpl<T> next = current.next(c);
      if (next == null) {
        // Intermediate nodes are created with null data and text, so they report isPartial until a
        // later insertion ends on them.
        next = new TrieImpl<T>(current, c, i == ca.length - 1 ? data : null, i == ca.length - 1 ? text : null);
        current.addChildTrie(next);
      } else if (i == ca.length - 1) {
        next.text = text;
        next.data = data;
      }

      current = next;
    }
  }

  public void addChildTrie(TrieImpl<T> trie) {
    if (children == null) {
      //noinspection unchecked
      children = new TrieImpl[1];
    } else {
      //noinspection unchecked
      TrieImpl<T>[] newArray = new TrieImpl[children.length + 1];
      System.arraycopy(children, 0, newArray, 0, children.length);
      children = newArray;
    }

    children[children.length - 1] = trie;
    // Re-sorting after each append keeps children ordered by character, which binarySearch in
    // next(char) relies on.
    Arrays.sort(children);
  }

  public void addChildTrieReverse(String text, T data) {
    char[] ca = text.toCharArray();

    TrieImpl<T> current = this;
    // Characters are walked last to first, so "abc" is stored as the path c, b, a.
    for (int i = ca.length - 1; i >= 0; i--) {
      char c = ca[i];
      TrieImpl<T> next = current.next(c);
      if (next == null) {
        next = new TrieImpl<T>(current, c, i == 0 ? data : null, i == 0 ? text : null);
        current.addChildTrie(next);
      } else if (i == 0) {
        // Unlike the forward insert, only data is replaced here; the existing node's text is left
        // as it was.
        next.setData(data);
      }

      current = next;
    }
  }

  @Override
  public int compareTo(TrieImpl<T> o) {
    // Subtracting two chars cannot overflow, since both lie in 0 to 65535.
    return (character - o.character);
  }

  @Override
  public boolean contains(String s) {
    return next(s) != null;
  }

  @Override
  public boolean contains(char[] ca, int start, int length) {
    return next(ca, start, length) != null;
  }

  @Override
  public boolean containsFull(String s) {
    Trie<T> trie = next(s);
    return trie != null && !trie.isPartial();
  }

  @Override
  public boolean containsFull(char[] ca, int start, int length) {
    Trie<T> trie = next(ca, start, length);
    return trie != null && !trie.isPartial();
  }

  @Override
  public boolean containsLeafNode(String s) {
    Trie<T> trie = next(s);
    return trie != null && trie.isLeafNode();
  }

  @Override
  public boolean containsLeafNode(char[] ca, int start, int length) {
    Trie<T> trie = next(ca, start, length);
    return trie != null && trie.isLeafNode();
  }

  @Override
  public char getCharacter() {
    return character;
  }

  @Override
  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

  @Override
  public String getText() {
    return text;
  }

  @Override
  public boolean isLeafNode() {
    return children == null;
  }

  @Override
  public boolean isPartial() {
    return data == null;
  }

  @Override
  public TrieImpl<T> next(char c) {
    int index = binarySearch(children, c);
    if (index >= 0) {
      return children[index];
    }

    return null;
  }

  @Override
  public Trie<T> next(char[] ca, int start, int length) {
    // Only an empty array returns null; a zero length on a non-empty array returns this node
    // itself.
    if (ca.length == 0) {
      return null;
    }

    Trie<T> current = this;
    for (int i = start; i < start + length; i++) {
      current = current.next(ca[i]);
      if (current == null) {
        return null;
      }
    }

    return current;
  }

  @Override
  public Trie<T> next(String s) {
    char[] ca = s.toCharArray();
    // An empty string finds nothing rather than matching this node.
    if (ca.length == 0) {
      return null;
    }

    Trie<T> current = this;
    for (char c : ca) {
      current = current.next(c);
      if (current == null) {
        return null;
      }
    }

    return current;
  }

  @Override
  public String toString() {
    return "char:" + character + ", partial:" + partial() + ", text:" + getText();
  }

  // Variant of the SUN binarySearch
  private int binarySearch(TrieImpl<T>[] a, char key) {
    if (a == null) {
      return -1;
    }

    int low = 0;
    int high = a.length - 1;

    while (low <= high) {
      int mid = (low + high) >> 1;
      TrieImpl<T> midVal = a[mid];
      int cmp = midVal.character - key;

      if (cmp < 0) {
        low = mid + 1;
      } else if (cmp > 0) {
        high = mid - 1;
      } else {
        return mid; // key found
      }
    }
    return -(low + 1); // key not found.
  }

  /**
   * Prepends each ancestor's character up to the root, which adds nothing, so the node reached by
   * a then b yields "ab".
   */
  private String partial() {
    if (parent == null) {
      return "";
    }

    return parent.partial() + character;
  }
}
