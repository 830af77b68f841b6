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
 * Helper methods related to {@link Collection}s.
 * <p>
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
  public static <T> T[] array(@SuppressWarnings("unchecked") T... t) {
    return t;
  }

  /**
   * Converts a collection of strings into a String delimited by newline characters.
   * <p>
   * Null or empty gives "". Otherwise elements are separated by newlines, with none at the end.
   *
   * @param collection A list of String values.
   * @return A new line delimited String from the collection values.
   */
  public static String collectionToString(Collection<String> collection) {
    if (collection == null || collection.size() == 0) {
      return "";
    }

    return String.join("\n", collection);
  }

  /**
   * Compares two collections, first by size and then element by element.
   * <p>
   * Orders by size first, so sizes 3 and 5 give -2. Only equal-sized collections are compared
   * element by element in iteration order, and the first non-zero compareTo wins.
   *
   * @param first  The first collection
   * @param second The second collection
   * @param <T>    The type of the collection.
   * @return less than 0 if this is shorter/less than o, if the size is the same, it compares each value to the other
   */
  public static <T extends Comparable<T>> int compare(Collection<T> first, Collection<T> second) {
    // Size decides first, so a shorter collection sorts lower whatever its elements are.
    int result = first.size() - second.size();
    if (result != 0) {
      return result;
    }

    // Elements are paired in iteration order, so for unordered collections such as HashSet the
    // result depends on that order.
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

    return 0;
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
   * Compares size plus membership, ignoring order; duplicates can make [a, a, b] equal [a, b, b].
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
   * Convenience method for getting the Nth element of an Iterable.
   * <p>
   * The position is zero-based and reached by walking position + 1 elements. The exception reports
   * how many elements were found. A negative position returns null.
   *
   * @param iterable The iterable from which to get a value.
   * @param position The 0 based position in the iterable from which the value should be retrieved.
   * @param <T>      The type of the iterable.
   * @return The Nth value of the iterable as the type T.
   */
  public static <T> T get(Iterable<T> iterable, int position) {
    T t = null;

    Iterator<T> it = iterable.iterator();
    // Runs position + 1 times so the element at position is the last one read; a negative position
    // returns null.
    for (int i = 0; i <= position; i++) {
      if (it.hasNext()) {
        t = it.next();
      } else {
        // Here i is the number of elements read before the iterable ran out.
        throw new IndexOutOfBoundsException("Requested position of [" + position + "] is out of bounds. Iterable size is [" + i + "]");
      }
    }

    return t;
  }

  /**
   * Convenience method for getting the Nth element of an Iterable or a default value.
   * <p>
   * Returns defaultValue when the iterable has position or fewer elements. A negative position
   * returns null rather than the default.
   *
   * @param iterable The iterable from which to get a value.
   * @param position The 0 based position in the iterable from which the value should be retrieved.
   * @param defaultValue The default value to return.
   * @param <T>      The type of the iterable.
   * @return The Nth value of the iterable as the type T.
   */
  public static <T> T get(Iterable<T> iterable, int position, T defaultValue) {
    T t = null;

    Iterator<T> it = iterable.iterator();
    // Returns defaultValue only when the iterable runs short; a null stored at the position is
    // returned as null.
    for (int i = 0; i <= position; i++) {
      if (it.hasNext()) {
        t = it.next();
      } else {
        return defaultValue;
      }
    }

    return t;
  }

  /**
   * Join the collection of elements into a single string, separated by delimiter.
   *
   * @param collection The collection of elements to be joined in a string.
   * @param delimiter The joining delimiter.
   * @return the joined string.
   */
  public static String join(Collection<?> collection, String delimiter) {
    if (collection == null || collection.isEmpty()) {
      return "";
    }

    StringBuilder build = new StringBuilder();
    Iterator<?> i = collection.iterator();
    while (i.hasNext()) {
      Object o = i.next();
      // A null element throws here, unlike collectionToString.
      build.append(o.toString());
      if (i.hasNext()) {
        build.append(delimiter);
      }
    }

    return build.toString();
  }

  /**
   * Convenience method to create an ArrayList.
   * <p>
   * Create a list from all of the arguments passed in.
   *
   * @param values An arbitrary number of arguments to create a list from.
   * @param <T> The type of the list.
   * @return A list.
   */
  @SafeVarargs
  public static <T> List<T> list(T... values) {
    List<T> list = new ArrayList<>(values.length);
    Collections.addAll(list, values);

    return list;
  }

  /**
   * Convenience method to create a LinkedList.
   * <p>
   * Create a LinkedList from all of the arguments passed in.
   *
   * @param values The values to initialize the Linked List with.
   * @param <T> The type of the list.
   * @return Linked list with the provided values.
   */
  @SafeVarargs
  public static <T> LinkedList<T> llist(T... values) {
    LinkedList<T> list = new LinkedList<>();
    Collections.addAll(list, values);

    return list;
  }

  /**
   * Convenience method to create an LinkedHashMap.
   * <p>
   * Keeps argument order. A repeated key keeps its first position but takes the later value.
   *
   * @return A LinkedHashMap.
   */
  public static <T> Map<T, T> lmap(T... values) {
    // Keys keep insertion order; same pairing rules as map.
    return map(LinkedHashMap::new, values);
  }

  public static <T, U> Map<T, U> lmap(Pair<T, U>... values) {
    Map<T, U> map = new LinkedHashMap<>(values.length);
    for (Pair<T, U> pair : values) {
      map.put(pair.first, pair.second);
    }

    return map;
  }

  /**
   * Convenience method to create a Map using the given function to construct it.
   * <p>
   * Create a Map, using the given function, from all of the arguments passed in.
   *
   * @param function The function to get the Maps.
   * @param values An arbitrary number of arguments to create a map from.
   * @param <T> The type of the map.
   * @return A Map.
   */
  public static <T> Map<T, T> map(Function<Integer, Map<T, T>> function, T... values) {
    // The function receives the expected entry count as a capacity, for example 6 values give 3.
    // It is called before the odd-length check, so it runs even when the input is rejected.
    // Size hint is the pair count; an odd count throws after the map is created but before
    // anything is added.
    Map<T, T> map = function.apply(values.length / 2);
    if (values.length % 2 != 0) {
      throw new IllegalArgumentException("The number of values passed into map must be even because they form a key-value pairing like: map(\"key1\", \"value1\", \"key2\", \"value2\").");
    }
    for (int i = 0; i < values.length; i += 2) {
      T key = values[i];
      T value = values[i + 1];
      // A repeated key keeps the last value.
      map.put(key, value);
    }

    return map;
  }

  /**
   * Convenience method to create an HashMap.
   * <p>
   * Create a Map from all of the arguments passed in.
   *
   * @param values The values of the map. You must provide them in key-value pairs like: map("key1", "value1", "key2", "value2").
   * @param <T> The type of the map.
   * @return A Map.
   */
  public static <T> Map<T, T> map(T... values) {
    return map(HashMap::new, values);
  }

  public static <T, U> Map<T, U> map(Pair<T, U>... values) {
    Map<T, U> map = new HashMap<>(values.length);
    for (Pair<T, U> pair : values) {
      map.put(pair.first, pair.second);
    }

    return map;
  }

  /**
   * Convenience method to create an HashMap but only store the key-value pair if the value is not null.
   * Pairs whose value is null are skipped entirely. Null keys with non-null values are kept.
   *
   * @param values The values of the map. You must provide them in key-value pairs like: map("key1", "value1", "key2", "value2").
   * @return A Map.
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
   * Convenience method to create a map using a String key and an Object value. This method is the same as {@link #map} but allows for name value pairs with
   * a non-String value.
   *
   * @param values The values of the map. You must provide them in key-value pairs like: map("key1", "value1", "key2", "value2").
   * @return A Map.
   */
  public static Map<String, Object> mapNV(Object... values) {
    Map<String, Object> map = new HashMap<>(values.length / 2);
    if (values.length % 2 != 0) {
      throw new IllegalArgumentException("The number of values passed into map must be even because they form a key-value pairing like: map(\"key1\", \"value1\", \"key2\", \"value2\").");
    }
    for (int i = 0; i < values.length; i += 2) {
      Object key = values[i];
      Object value = values[i + 1];
      // Keys are turned into strings with toString, so a null key throws and keys 1 and "1"
      // collide.
      map.put(key.toString(), value);
    }

    return map;
  }

  /**
   * Convert from a properties/map back into a properties style String
   * <p>
   * Writes one key=value line per entry, each ending in a newline, in the map's iteration order.
   *
   * @param properties The properties/map to convert to string.
   * @return A properties formatted string with newline characters.
   */
  public static String mapToString(Map<String, String> properties) {
    if (properties == null || properties.size() == 0) {
      return "";
    }

    StringBuilder sb = new StringBuilder();
    // No escaping is applied, so keys or values holding '=', ':' or newlines will not come back
    // the same through stringToMap.
    properties.forEach((key, value) -> sb.append(key).append("=").append(value).append("\n"));
    return sb.toString();
  }

  /**
   * Convenience method to create an HashSet.
   * <p>
   * Create a set from all of the arguments passed in.
   *
   * @param <T>    The type
   * @param values A variadic list of values for the set.
   * @return The set.
   */
  @SafeVarargs
  public static <T> Set<T> set(T... values) {
    Set<T> set = new HashSet<>();
    Collections.addAll(set, values);

    return set;
  }

  /**
   * Convenience method to create an HashSet from one or more sets of values.
   *
   * @param sets A vararg set of sets.
   * @param <T> The type of the set.
   * @return The combined sets in a new set.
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
   * Convenience method to create an TreeSet.
   * <p>
   * Create a sorted set from all of the arguments passed in.
   *
   * @param values A variadic of values for the set.
   * @param <T> The type of the sorted set.
   * @return The set.
   */
  @SafeVarargs
  public static <T extends Comparable> SortedSet<T> sset(T... values) {
    // Duplicates by compareTo collapse, and a null value throws.
    SortedSet<T> set = new TreeSet<>();
    Collections.addAll(set, values);

    return set;
  }

  /**
   * Converts a string delimited by newline characters into a List of strings.
   * <p>
   * CRLF is listed first so it counts as a single break. Lines are trimmed and blank lines
   * dropped, so the result may hold fewer lines than the input.
   *
   * @param input String to be converted to a collection.
   * @return A new collection of the trimmed, non-empty lines of the String. Note that a "user1@example.com\nuser2@example.com" would be a collection with 2 elements.
   */
  public static Collection<String> stringToCollection(String input) {
    List<String> collection = new ArrayList<>();
    if (input == null || input.length() == 0) {
      return collection;
    }

    // Handles CRLF, LF and CR endings; CRLF is listed first so it counts as one break and does not
    // produce an empty line.
    String[] lines = input.split("\\r\\n|\\n|\\r");
    for (String line : lines) {
      line = line.trim();
      if (line.isEmpty()) {
        continue;
      }

      collection.add(line);
    }

    return collection;
  }

  /**
   * Convert from a string of properties style String into a map.
   * <p>
   * Parses with java.util.Properties syntax. OrderedProperties keeps keys in the order they appear
   * in the input. Returns null if loading throws IOException or meets a malformed unicode escape.
   *
   * @param input The input of the string.
   * @return A map of the properties from the string or null if anything went wrong with parsing the string as properties format.
   */
  public static Map<String, String> stringToMap(String input) {
    // LinkedHashMap keeps the order the keys first appeared in the input.
    Map<String, String> properties = new LinkedHashMap<>();
    if (input == null || input.length() == 0) {
      return properties;
    }

    try {
      // A plain Properties gives no ordering, so this subclass tracks insertion order.
      Properties props = new OrderedProperties();
      props.load(new StringReader(input));

      Enumeration<?> names = props.propertyNames();
      while (names.hasMoreElements()) {
        String key = (String) names.nextElement();
        properties.put(key, props.getProperty(key));
      }
    } catch (IOException | IllegalArgumentException e) {
      // Hide this exception, turn it into a null so the caller can decide what to do.
      return null;
    }

    return properties;
  }

  /**
   * Only propertyNames is ordered; other enumeration methods fall back to Properties.
   * <p>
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
      // Remove and re-add moves a repeated key to the position of its last occurrence.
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

  /**
   * Helper class to adapts an Iterator<E> to the Enumeration<E> interface.
   *
   * @param <E> the type of object being enumerated.
   */
  private static class IteratorEnumeration<E> implements Enumeration<E> {

    private final Iterator<E> iterator;

    public IteratorEnumeration(Iterator<E> iterator) {
      this.iterator = iterator;
    }

    /**
     * Returns <tt>true</tt> if this enumeration contains more elements.
     *
     * @return <tt>true</tt> if this enumeration contains more elements; <tt>false</tt> otherwise.
     */
    @Override
    public boolean hasMoreElements() {
      return iterator.hasNext();
    }

    /**
     * Returns the next element of this enumeration if this enumeration object has at least one more element to provide.
     *
     * @return the next element of this enumeration.
     * @exception NoSuchElementException if no more elements exist.
     */
    @Override
    public E nextElement() {
      return iterator.next();
    }
  }
}
