package com.zalvono.lang;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Some caching methods for reflection.
 */
public class ReflectionTools {
  /**
   * Weak keys let an entry go once its class is no longer referenced. WeakHashMap.get removes stale
   * entries, so the map is synchronized for readers that share the read lock.
   */
  private static final Map<Class<?>, Map<String, Field>> FieldCache = Collections.synchronizedMap(new WeakHashMap<>());

  private static final ReadWriteLock FieldCacheLock = new ReentrantReadWriteLock();

  public static Map<String, Field> findFields(Class<?> type) {
    try {
      FieldCacheLock.readLock().lock();
      Map<String, Field> fieldMap = FieldCache.get(type);
      if (fieldMap != null) {
        return fieldMap;
      }

      try {
        // The read lock must be released first, because ReentrantReadWriteLock cannot upgrade and
        // would deadlock here.
        FieldCacheLock.readLock().unlock();
        FieldCacheLock.writeLock().lock();

        fieldMap = new HashMap<>();
        // Public fields only, inherited ones included.
        Field[] fields = type.getFields();
        for (Field field : fields) {
          fieldMap.put(field.getName(), field);
        }
        FieldCache.put(type, Collections.unmodifiableMap(fieldMap));
      } finally {
        FieldCacheLock.writeLock().unlock();
        // Re-acquired so the outer finally always has a read lock to release.
        FieldCacheLock.readLock().lock();
      }
      return fieldMap;
    } finally {
      FieldCacheLock.readLock().unlock();
    }
  }
}
