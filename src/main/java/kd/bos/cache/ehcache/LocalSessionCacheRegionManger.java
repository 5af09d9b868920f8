/*
 * Contract for a cache that manages child local caches keyed by type: create on demand, replace,
 * or look up only.
 */
package kd.bos.cache.ehcache;

import kd.bos.cache.CacheConfigInfo;
import kd.bos.cache.LocalMemoryCache;

public interface LocalSessionCacheRegionManger
{
  LocalMemoryCache getOrCreateCache(String type);

  LocalMemoryCache getOrCreateCache(String type, CacheConfigInfo cacheConfig);

  LocalMemoryCache createOrReplaceCache(String type, CacheConfigInfo cacheConfig);

  LocalMemoryCache getCache(String type);
}
