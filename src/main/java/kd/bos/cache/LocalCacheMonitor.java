/*
 * Keeps a static reference to a registered map of local memory caches; registering again replaces
 * the reference.
 */
package kd.bos.cache;

import java.util.Map;

public class LocalCacheMonitor
{
  private static Map<String, LocalMemoryCache> cacheMap;

  public static void registryCacheMap(Map<String, LocalMemoryCache> caches) {
    cacheMap = caches;
  }
}
