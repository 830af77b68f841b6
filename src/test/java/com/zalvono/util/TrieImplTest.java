/*
 * Builds a TrieImpl of words with attached data and checks lookups through the Trie interface.
 * contains matches any stored prefix, containsFull needs a word that was actually added, and
 * containsLeafNode needs a word whose node has no children. next walks down the trie and returns
 * the node holding the data and text.
 */
package com.zalvono.util;

import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TrieImplTest {
  @Test
  void storesAndLooksUpWords() {
    TrieImpl<Integer> root = new TrieImpl<>();
    root.addChildTrie("cart", 2);
    root.addChildTrie("car", 1);
    root.addChildTrie("cab", 4);
    root.addChildTrieReverse("tub", 3);
    Trie<Integer> trie = root;

    assertTrue(trie.contains("ca"));
    assertFalse(trie.containsFull("ca"));
    assertTrue(trie.containsFull("car"));
    assertFalse(trie.contains("cat"));
    // The empty string is not reported as contained.
    assertFalse(trie.contains(""));
    assertTrue(trie.containsLeafNode("cart"));
    assertFalse(trie.containsLeafNode("car"));

    char[] text = "xcarx".toCharArray();
    // The array forms take a start offset and a length, so offset 1 with length 3 selects "car"
    // from "xcarx".
    assertTrue(trie.contains(text, 1, 2));
    assertTrue(trie.containsFull(text, 1, 3));
    assertFalse(trie.containsLeafNode(text, 1, 3));

    Trie<Integer> car = trie.next("car");
    assertEquals(1, car.getData());
    assertEquals("car", car.getText());
    assertFalse(car.isPartial());
    assertFalse(car.isLeafNode());
    // isPartial is true for a node that ends no added word, such as 'c'.
    assertTrue(trie.next('c').isPartial());
    assertEquals(4, trie.next('c').next("ab").getData());

    // addChildTrieReverse stores the characters backwards, so "tub" is reached by walking "but".
    // getText still returns "tub".
    Trie<Integer> reversed = trie.next("but");
    assertEquals(3, reversed.getData());
    assertEquals("tub", reversed.getText());
    assertNull(trie.next("tub"));
  }
}
