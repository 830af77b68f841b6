/*
 * Walks a chain of BTreeNode keyed by integers. addChild returns the child for a key, next follows
 * one key or returns null, and parent links back up the chain.
 */
package com.zalvono.util;

import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BTreeNodeTest {
  @Test
  void storesAndWalksSequences() {
    BTreeNode<String> root = new BTreeNode<>(null, false, null);
    BTreeNode<String> one = root.addChild(1, false, "one");
    BTreeNode<String> two = one.addChild(2, true, "two");

    assertSame(two, root.next(1).next(2));
    assertSame(one, two.parent());
    assertEquals("two", two.getData());
    assertTrue(two.isEndOfSequence());
    assertNull(two.next(3));
    assertNull(one.next(3));

    // Adding a key that already exists returns the existing node and keeps its data, but it sets
    // that node's end-of-sequence flag to true.
    assertSame(one, root.addChild(1, true, "other"));
    assertEquals("one", one.getData());
    assertTrue(one.isEndOfSequence());
    // Adding the key again with false leaves the flag set, whereas setEndOfSequence(false) does
    // clear it.
    root.addChild(1, false, null);
    assertTrue(one.isEndOfSequence());
    one.setEndOfSequence(false);
    assertFalse(one.isEndOfSequence());
  }
}
