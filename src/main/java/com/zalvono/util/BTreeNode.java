package com.zalvono.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Trie-style node: each child is keyed by an id, a path from the root spells a sequence, and
 * endOfSequence marks a node where a complete sequence stops.
 */
public class BTreeNode<T> {
  private final BTreeNode<T> parent;

  private Integer dataId;

  private Map<Integer, BTreeNode<T>> children;

  private T data;

  private boolean endOfSequence;

  public BTreeNode(Integer allowedId, boolean endOfSequence, BTreeNode<T> parent) {
    this.dataId = allowedId;
    this.endOfSequence = endOfSequence;
    this.parent = parent;
  }

  /**
   * If a child with this id already exists, that node is kept and returned and the given data is
   * dropped. endOfSequence can only be turned on here, never cleared.
   */
  public BTreeNode<T> addChild(Integer allowedId, boolean endOfSequence, T data) {
    BTreeNode<T> newNode = new BTreeNode<>(allowedId, endOfSequence, this);
    newNode.data = data;
    if (children == null) {
      children = new HashMap<>();
      children.put(allowedId, newNode);
    } else if (children.containsKey(allowedId)) {
      newNode = children.get(allowedId);
      newNode.endOfSequence = newNode.endOfSequence || endOfSequence;
    } else {
      children.put(allowedId, newNode);
    }

    return newNode;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    BTreeNode<?> bTreeNode = (BTreeNode<?>) o;

    // Equality and hashCode use only dataId, so nodes with the same id under different parents
    // compare equal.
    return Objects.equals(dataId, bTreeNode.dataId);
  }

  public T getData() {
    return data;
  }

  @Override
  public int hashCode() {
    return dataId == null ? 0 : dataId;
  }

  public boolean isEndOfSequence() {
    return endOfSequence;
  }

  public void setEndOfSequence(boolean eos) {
    this.endOfSequence = eos;
  }

  /**
   * Returns null when there is no child for the id, including on a leaf.
   */
  public BTreeNode<T> next(Integer allowedId) {
    if (children == null) {
      return null;
    }

    return children.get(allowedId);
  }

  public BTreeNode<T> parent() {
    return parent;
  }

  @Override
  public String toString() {
    return "BTreeNode{" +
        "endOfSequence=" + endOfSequence +
        ", dataId=" + dataId +
        '}';
  }
}
