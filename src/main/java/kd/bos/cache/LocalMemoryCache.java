/*
 * In-process key-to-object store contract, implemented by EhcacheSessionlessCache.
 */
package kd.bos.cache;

public interface LocalMemoryCache
{
  void put(String key, Object value);

  Object get(String key);

  void remove(String key);
}
