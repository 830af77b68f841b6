package com.zalvono.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A very simple B-Tree implementation that is source agnostic.
 * <p>
 * Trie-style node: each child is keyed by an id, a path from the root spells a sequence, and
 * endOfSequence marks a node where a complete sequence stops.
 *
 */
public class BTreeNode<T> {
  /**
   * Null only for a root; parent() walks back up toward it.
   */
  private final BTreeNode<T> parent;

  private Integer dataId;

  /**
   * Created lazily on the first addChild, so a node with no children keeps this null.
   */
  private Map<Integer, BTreeNode<T>> children;

  private T data;

  private boolean endOfSequence;

  public BTreeNode(Integer allowedId, boolean endOfSequence, BTreeNode<T> parent) {
    this.dataId = allowedId;
    this.endOfSequence = endOfSequence;
    this.parent = parent;
  }

  /**
   * Add a new child.
   * <p>
   * If a child with this id already exists, that node is kept and returned and the given data is
   * dropped. endOfSequence can only be turned on here, never cleared.
   *
   * @param allowedId   The data id for the next number of the test sequence.
   * @param endOfSequence If this is the end of a sequence or not.
   * @param data        Data to add to the child.
   * @return the new node.
   */
  @SuppressWarnings("unchecked")
  public BTreeNode<T> addChild(Integer allowedId, boolean endOfSequence, T data) {
    final BTreeNode<T> newNode = new BTreeNode<>(allowedId, endOfSequence, this);
    newNode.data = data;

    // Adding an id that is already present returns the existing child and keeps its data, so the
    // first data stored for an id wins.
    if (children == null) {
      children = new HashMap<>();
      children.put(allowedId, newNode);
    } else {
      if (children.containsKey(allowedId)) {
        BTreeNode<T> existingNode = children.get(allowedId);
        // OR-ing means a sequence end, once marked, is never cleared by a later add; only
        // setEndOfSequence can clear it.
        existingNode.endOfSequence |= endOfSequence;
        return existingNode;
      } else {
        children.put(allowedId, newNode);
      }
    }

    return newNode;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BTreeNode<?> bTreeNode = (BTreeNode<?>) o;
    // Equality looks only at dataId, so two nodes with the same id but different data, children or
    // parent are equal.
    return Objects.equals(dataId, bTreeNode.dataId);
  }

  public T getData() {
    return data;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    // Must stay consistent with equals; a null id hashes to 0.
    return dataId == null ? 0 : dataId;
  }

  public boolean isEndOfSequence() {
    return this.endOfSequence;
  }

  public void setEndOfSequence(boolean eos) {
    this.endOfSequence = eos;
  }

  /**
   * Returns null both for an unknown id and for a node with no children yet.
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

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return "BTreeNode{" +
        "endOfSequence=" + endOfSequence +
        ", dataId=" + dataId +
        '}';
  }
}
