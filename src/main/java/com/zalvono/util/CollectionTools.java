package com.zalvono.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * This is a collection of utility methods to help with Java Collections.
 * <p>
 * This class only depends on Java classes.
 *
 */
public class CollectionTools {
  /**
   * Creates an Array out of the arguments passed into this.
   *
   * @param t An arbitrary number of arguments.
   * @param <T> The type of the array.
   * @return An Array.
   */
  @SafeVarargs
  public static <T> T[] array(T... t) {
    return t;
  }

  /**
   * Null or empty gives "". Otherwise elements are separated by newlines, with none at the end.
   */
  public static String collectionToString(Collection<String> collection) {
    if (collection == null || collection.size() == 0) {
      return "";
    }

    return String.join("\n", collection);
  }

  /**
   * Orders by size first, so sizes 3 and 5 give -2. Only equal-sized collections are compared
   * element by element in iteration order, and the first non-zero compareTo wins.
   */
  public static <T extends Comparable<T>> int compare(Collection<T> first, Collection<T> second) {
    int result = first.size() - second.size();
    if (result == 0) {
      Iterator<T> i1 = first.iterator();
      Iterator<T> i2 = second.iterator();
      while (i1.hasNext()) {
        T firstObj = i1.next();
        T secondObj = i2.next();
        result = firstObj.compareTo(secondObj);
        if (result != 0) {
          return result;
        }
      }
    }

    return result;
  }

  public static <T> boolean containsAtLeastOne(Collection<T> first, Collection<T> second) {
    for (T value : second) {
      if (first.contains(value)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Order is ignored. Sizes must match and every element of first must be contained in second.
   */
  public static boolean equals(Collection<?> first, Collection<?> second) {
    if (first.size() != second.size()) {
      return false;
    }

    for (Object o : first) {
      if (!second.contains(o)) {
        return false;
      }
    }

    return true;
  }

  /**
   * The position is zero-based and reached by walking position + 1 elements. The exception reports
   * how many elements were found. A negative position returns null.
   */
  public static <T> T get(Iterable<T> iterable, int position) {
    T t = null;
    Iterator<T> it = iterable.iterator();
    for (int i = 0; i <= position; i++) {
      if (it.hasNext()) {
        t = it.next();
      } else {
        throw new IndexOutOfBoundsException("Requested position of [" + position + "] is out of bounds. Iterable size is [" + i + "]");
      }
    }

    return t;
  }

  /**
   * Returns defaultValue when the iterable has position or fewer elements. A negative position
   * returns null rather than the default.
   */
  public static <T> T get(Iterable<T> iterable, int position, T defaultValue) {
    T t = null;
    Iterator<T> it = iterable.iterator();
    for (int i = 0; i <= position; i++) {
      if (it.hasNext()) {
        t = it.next();
      } else {
        return defaultValue;
      }
    }

    return t;
  }

  public static String join(Collection<?> collection, String separator) {
    if (collection == null || collection.isEmpty()) {
      return "";
    }

    StringBuilder build = new StringBuilder();
    for (Iterator<?> i = collection.iterator(); i.hasNext(); ) {
      Object o = i.next();
      build.append(o.toString());
      if (i.hasNext()) {
        build.append(separator);
      }
    }

    return build.toString();
  }

  /**
   * Create a list from all of the arguments passed in.
   *
   * @param values An arbitrary number of arguments to create a list from.
   * @param <T> The type of the list.
   * @return A List with the arguments.
   */
  @SafeVarargs
  public static <T> List<T> list(T... values) {
    List<T> list = new ArrayList<>(values.length);
    Collections.addAll(list, values);
    return list;
  }

  /**
   * Create a LinkedList from all of the arguments passed in.
   *
   * @param values An arbitrary number of arguments to create a list from.
   * @param <T> The type of the list.
   * @return A LinkedList with the arguments.
   */
  @SafeVarargs
  public static <T> LinkedList<T> llist(T... values) {
    LinkedList<T> list = new LinkedList<>();
    Collections.addAll(list, values);
    return list;
  }

  /**
   * Keeps argument order. A repeated key keeps its first position but takes the later value.
   */
  public static <T> Map<T, T> lmap(T... values) {
    return map(LinkedHashMap::new, values);
  }

  public static <T, U> Map<T, U> lmap(Pair<T, U>... values) {
    Map<T, U> map = new LinkedHashMap<>(values.length);
    for (Pair<T, U> pair : values) {
      T key = pair.first;
      U value = pair.second;
      map.put(key, value);
    }

    return map;
  }

  /**
   * Create a Map, using the given function, from all of the arguments passed in.
   *
   * @param function A function used to create the Map.
   * @param values An arbitrary number of arguments to create a map from.
   * @param <T> The type of the map.
   * @return A Map with the arguments.
   */
  public static <T> Map<T, T> map(Function<Integer, Map<T, T>> function, T... values) {
    // The function receives the expected entry count as a capacity, for example 6 values give 3.
    // It is called before the odd-length check, so it runs even when the input is rejected.
    Map<T, T> map = function.apply(values.length / 2);
    if (values.length % 2 != 0) {
      throw new IllegalArgumentException("The number of values passed into map must be even because they form a key-value pairing like: map(\"key1\", \"value1\", \"key2\", \"value2\").");
    }

    for (int i = 0; i < values.length; i += 2) {
      T key = values[i];
      T value = values[i + 1];
      map.put(key, value);
    }

    return map;
  }

  /**
   * Create a Map from all of the arguments passed in.
   *
   * @param values An arbitrary number of arguments to create a map from.
   * @param <T> The type of the map.
   * @return A Map with the arguments.
   */
  public static <T> Map<T, T> map(T... values) {
    return map(HashMap::new, values);
  }

  public static <T, U> Map<T, U> map(Pair<T, U>... values) {
    Map<T, U> map = new HashMap<>(values.length);
    for (Pair<T, U> pair : values) {
      T key = pair.first;
      U value = pair.second;
      map.put(key, value);
    }

    return map;
  }

  /**
   * Pairs whose value is null are skipped entirely. Null keys with non-null values are kept.
   */
  public static <T> Map<T, T> mapIgnoreNullValues(T... values) {
    Map<T, T> map = new HashMap<>(values.length / 2);
    if (values.length % 2 != 0) {
      throw new IllegalArgumentException("The number of values passed into map must be even because they form a key-value pairing like: map(\"key1\", \"value1\", \"key2\", \"value2\").");
    }

    for (int i = 0; i < values.length; i += 2) {
      T key = values[i];
      T value = values[i + 1];
      if (value != null) {
        map.put(key, value);
      }
    }

    return map;
  }

  /**
   * Every key goes through toString, so a null key throws NullPointerException.
   */
  public static Map<String, Object> mapNV(Object... values) {
    Map<String, Object> map = new HashMap<>(values.length / 2);
    if (values.length % 2 != 0) {
      throw new IllegalArgumentException("The number of values passed into map must be even because they form a key-value pairing like: map(\"key1\", \"value1\", \"key2\", \"value2\").");
    }

    for (int i = 0; i < values.length; i += 2) {
      Object key = values[i];
      Object value = values[i + 1];
      map.put(key.toString(), value);
    }

    return map;
  }

  /**
   * Writes one key=value line per entry, each ending in a newline, in the map's iteration order.
   */
  public static String mapToString(Map<String, String> properties) {
    if (properties == null || properties.size() == 0) {
      return "";
    }

    StringBuilder sb = new StringBuilder();
    properties.forEach((key, value) -> sb.append(key).append("=").append(value).append("\n"));
    return sb.toString();
  }

  /**
   * Create a set from all of the arguments passed in.
   *
   * @param values An arbitrary number of arguments to create a set from.
   * @param <T> The type of the set.
   * @return A Set with the arguments.
   */
  @SafeVarargs
  public static <T> Set<T> set(T... values) {
    Set<T> set = new HashSet<>();
    Collections.addAll(set, values);
    return set;
  }

  /**
   * Create a set from all of the arguments passed in.
   *
   * @param sets An arbitrary number of sets.
   * @param <T> The type of the set.
   * @return A Set with the arguments.
   */
  @SafeVarargs
  public static <T> Set<T> set(Set<T>... sets) {
    Set<T> set = new HashSet<>();
    for (Set<T> s : sets) {
      set.addAll(s);
    }

    return set;
  }

  /**
   * Create a sorted set from all of the arguments passed in.
   *
   * @param values An arbitrary number of arguments to create a sorted set from.
   * @param <T> The type of the sorted set.
   * @return A SortedSet with the arguments.
   */
  @SafeVarargs
  public static <T extends Comparable> SortedSet<T> sset(T... values) {
    // Duplicates by compareTo collapse, and a null value throws.
    SortedSet<T> set = new TreeSet<>();
    Collections.addAll(set, values);
    return set;
  }

  /**
   * CRLF is listed first so it counts as a single break. Lines are trimmed and blank lines
   * dropped, so the result may hold fewer lines than the input.
   */
  public static Collection<String> stringToCollection(String input) {
    List<String> collection = new ArrayList<>();
    if (input == null || input.length() == 0) {
      return collection;
    }

    String[] lines = input.split("\\r\\n|\\n|\\r");
    for (String line : lines) {
      line = line.trim();
      if (!line.isEmpty()) {
        collection.add(line);
      }
    }

    return collection;
  }

  /**
   * Parses with java.util.Properties syntax. OrderedProperties keeps keys in the order they appear
   * in the input. Returns null if loading throws IOException.
   */
  public static Map<String, String> stringToMap(String input) {
    Map<String, String> properties = new LinkedHashMap<>();
    if (input == null || input.length() == 0) {
      return properties;
    }

    try {
      Properties props = new OrderedProperties();
      props.load(new StringReader(input));
      Enumeration<?> names = props.propertyNames();
      while (names.hasMoreElements()) {
        String key = (String) names.nextElement();
        properties.put(key, props.getProperty(key));
      }
    } catch (IOException e) {
      return null;
    }

    return properties;
  }

  private static class IteratorEnumeration<E> implements Enumeration<E> {
    private final Iterator<E> iterator;

    public IteratorEnumeration(Iterator<E> iterator) {
      this.iterator = iterator;
    }

    @Override
    public boolean hasMoreElements() {
      return iterator.hasNext();
    }

    @Override
    public E nextElement() {
      return iterator.next();
    }
  }

  /**
   * Properties is hash-based and unordered. This subclass records key order alongside it, but only
   * propertyNames exposes that order.
   */
  private static class OrderedProperties extends Properties {
    private final Set<Object> sortedNames = new LinkedHashSet<>();

    @Override
    public Enumeration<Object> propertyNames() {
      return new IteratorEnumeration<>(sortedNames.iterator());
    }

    @Override
    public Object put(Object key, Object value) {
      // Removing first moves a repeated key to the end. For a duplicate key in the input, the
      // position and the value both come from its last occurrence.
      sortedNames.remove(key);
      sortedNames.add(key);
      return super.put(key, value);
    }

    @Override
    public Object remove(Object key) {
      sortedNames.remove(key);
      return super.remove(key);
    }
  }
}
