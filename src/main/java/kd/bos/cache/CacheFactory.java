/*
 * Declares the abstract entry points through which callers obtain each cache kind. These are
 * distributed sessionless caches chosen by region, trace flag or high-availability policy, and
 * local memory caches addressed by region and type. The rest are a temp-file store, a per-key FIFO
 * queue and a distributed session cache. The $-prefixed local-cache methods create, replace or
 * only look up a cache for a region and type pair.
 */
package kd.bos.cache;

public abstract class CacheFactory
{
  public abstract DistributeSessionlessCache getDistributeSessionlessCache();

  public abstract LocalMemoryCache $getOrCreateLocalMemoryCache(String region, String type);

  public abstract LocalMemoryCache $getOrCreateLocalMemoryCache(String region, String type, CacheConfigInfo cacheConfig);

  public abstract LocalMemoryCache $createOrReplaceLocalMemoryCache(String region, String type, CacheConfigInfo cacheConfig);

  public abstract DistributeSessionlessCache getDistributeSessionlessCache(String region);

  public abstract TempFileCache getTempFileCache();

  public abstract FIFOCache getFIFOCache();

  public abstract DistributeSessionlessCache getDistributeSessionlessCache(boolean trace);

  public abstract DistributeSessionlessCache getDistributeSessionlessCache(String region, boolean trace);

  public abstract DistributeSessionlessCache getDistributeSessionlessCache(String region, DistributeCacheHAPolicy distributeCacheHAPolicy);

  public abstract LocalMemoryCache $getLocalMemoryCache(String region, String type);

  public abstract DistributeSessionableCache $getDistributeSessionableCache();
}
