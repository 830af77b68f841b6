package com.zalvono.util;

/**
 * An interface to a Trie or a Tree of Tries data structure.
 * <p>
 * We should try to make this so that it is adaptive. We want to handle regular English writing systems and Chinese and Japanese and possibly any other
 * character set you can throw at it.
 *
 */
public interface Trie<T> {
  boolean contains(String s);

  boolean contains(char[] ca, int start, int length);

  /**
   * True when the path exists and its end node holds data.
   */
  boolean containsFull(String s);

  boolean containsFull(char[] ca, int start, int length);

  /**
   * True when the path ends at a node with no children.
   */
  boolean containsLeafNode(String s);

  boolean containsLeafNode(char[] ca, int start, int length);

  char getCharacter();
  
  T getData();

  String getText();

  boolean isLeafNode();

  /**
   * Partial means the node holds no data, so it is only a prefix.
   */
  boolean isPartial();

  Trie<T> next(char c);

  Trie<T> next(String s);

  Trie<T> next(char[] ca, int start, int length);
}
