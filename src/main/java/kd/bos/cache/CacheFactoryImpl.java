/*
 * Builds and hands out the cache objects used by the rest of the code: a local session cache, a
 * default distributed sessionless cache, a distributed sessionable cache, per-region local and
 * distributed caches, and a temp-file cache. Per-instance caches are created when the factory is
 * constructed. The region maps and the temp-file cache are static, set up once at class load, and
 * shared by every factory instance. Some implementations are loaded by class name through
 * reflection, so their classes only need to be present when a flag, property or method selects
 * them.
 */
package kd.bos.cache;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

import kd.bos.cache.ehcache.EhcacheSessionableCache;
import kd.bos.cache.ehcache.EhcacheSessionlessCache;
import kd.bos.cache.ehcache.LocalSessionCacheRegionManger;
import kd.bos.cache.fifo.RedisFIFOCache;
import kd.bos.cache.redis.RedisSessionableCache;
import kd.bos.cache.redis.RedisSessionlessCache;
import kd.bos.cache.redis.RedisSessionlessNoTraceCache;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;

import org.apache.log4j.Logger;

public class CacheFactoryImpl extends CacheFactory
{
  private static Logger logger = Logger.getLogger(CacheFactoryImpl.class);

  /**
   * Field initializers run once per factory instance, so each getter returns the same object on
   * every call.
   */
  private LocalSessionableCache localSessionableCache = createLocalSessionableCache();

  private DistributeSessionlessCache distributeSessionlessCache = createDistributeSessionlessCache();

  private DistributeSessionableCache distributeSessionableCache = createDistributeSessionableCache();

  /**
   * Keyed by region and filled lazily by _$getLocalSessionlessCache. Passed to LocalCacheMonitor
   * as this same map object, so regions added later are in the map it was given.
   */
  private static Map<String, LocalMemoryCache> localSessionlessCaches = new ConcurrentHashMap<>();

  /**
   * Region-keyed distributed caches, filled under a lock in getDistributeSessionlessCache(String).
   */
  private static Map<String, RedisSessionlessCache> distributeSessionlessCaches;

  private static TempFileCache tempFileCacheInstance;

  static
  {
    LocalCacheMonitor.registryCacheMap(localSessionlessCaches);

    distributeSessionlessCaches = new ConcurrentHashMap<>();
    // Runs at class load, so a KDException from here makes class initialization fail.
    createTempFileCache();
  }

  private DistributeSessionlessCache createDistributeSessionlessCache() {
    // A null region gives the default cache that region-less and null-region requests return.
    return new RedisSessionlessCache(null);
  }

  private DistributeSessionableCache createDistributeSessionableCache() {
    try {
      // When the flag is set, the wrapper is loaded by reflection. Any failure, including a
      // missing class, falls back to Redis.
      if (Boolean.getBoolean("ha.component.enable")) {
        String className = "kd.bos.cache.database.DistributeSessionCacheWrapper";
        return (DistributeSessionableCache)Class.forName(className).newInstance();
      }
      return new RedisSessionableCache();
    }
    catch (Exception e) {
      logger.warn(e.getMessage(), e);
      return new RedisSessionableCache();
    }
  }

  private LocalMemoryCache createLocalSessionlessCache(String region) {
    return new EhcacheSessionlessCache(region);
  }

  private LocalSessionableCache createLocalSessionableCache() {
    return new EhcacheSessionableCache();
  }

  public LocalSessionableCache getLocalSessionableCache()
  {
    return this.localSessionableCache;
  }

  @Override
  public DistributeSessionlessCache getDistributeSessionlessCache()
  {
    return this.distributeSessionlessCache;
  }

  public DistributeSessionableCache getDistributeSessionableCache()
  {
    return this.distributeSessionableCache;
  }

  public void sessionDestroyed(HttpSession session) {
    try {
      // The local session cache is keyed by session id. Errors are logged and not rethrown, so
      // session teardown carries on.
      getLocalSessionableCache().remove(session.getId());
      logger.info("remove local session cache:" + session.getId());
    }
    catch (Exception t)
    {
      logger.error(t.getMessage(), t);
    }
  }

  @Override
  public LocalMemoryCache $getOrCreateLocalMemoryCache(String region, String type) {
    // The cast requires every region object made by createLocalSessionlessCache to be a
    // LocalSessionCacheRegionManger; otherwise a ClassCastException is thrown.
    return ((LocalSessionCacheRegionManger)_$getLocalSessionlessCache(region)).getOrCreateCache(type);
  }

  @Override
  public LocalMemoryCache $getOrCreateLocalMemoryCache(String region, String type, CacheConfigInfo cacheConfig) {
    return ((LocalSessionCacheRegionManger)_$getLocalSessionlessCache(region)).getOrCreateCache(type, cacheConfig);
  }

  @Override
  public LocalMemoryCache $createOrReplaceLocalMemoryCache(String region, String type, CacheConfigInfo cacheConfig) {
    return ((LocalSessionCacheRegionManger)_$getLocalSessionlessCache(region)).createOrReplaceCache(type, cacheConfig);
  }

  private LocalMemoryCache _$getLocalSessionlessCache(String region) {
    if (null == region) {
      throw new KDException(BosErrorCode.nullError, new Object[] { "local memory cache`s region cann`t been null" });
    }

    // computeIfAbsent creates at most one cache per region, even when calls for the same region
    // run at once, so callers share it.
    return localSessionlessCaches.computeIfAbsent(region, k -> createLocalSessionlessCache(region));
  }

  @Override
  public DistributeSessionlessCache getDistributeSessionlessCache(String region) {
    if (region == null) {
      // The null check is needed because ConcurrentHashMap.get(null) throws NullPointerException.
      return this.distributeSessionlessCache;
    }
    RedisSessionlessCache cache = distributeSessionlessCaches.get(region);
    // Double-checked creation: if threads A and B both miss on region "x", A creates and stores
    // the cache under the lock, and B's re-check finds it instead of making a second one.
    if (cache == null)
      synchronized (distributeSessionlessCaches) {
        cache = distributeSessionlessCaches.get(region);
        if (cache == null) {
          cache = new RedisSessionlessCache(region);
          distributeSessionlessCaches.put(region, cache);
        }
      }
    return cache;
  }

  @Override
  public TempFileCache getTempFileCache() {
    if (tempFileCacheInstance != null) {
      return tempFileCacheInstance;
    }
    return createTempFileCache();
  }

  private static TempFileCache createTempFileCache()
  {
    // The type defaults to "fileserver" when the property is unset.
    String cacheTypeConfig = System.getProperty("tempfile.cachetype", "fileserver");
    TempFileCacheType tempFileCacheType = TempFileCacheType.of(cacheTypeConfig);
    String className = tempFileCacheType.getClazz();
    try {
      TempFileCache tempFileCache;
      try {
        tempFileCache = (TempFileCache)Class.forName(className).newInstance();
      } catch (Exception e) {
        // When Redis was the requested type there is nothing left to fall back to, so the error is
        // rethrown.
        if (tempFileCacheType == TempFileCacheType.REDIS) {
          throw e;
        }
        logger.warn("Can not create disk or fileserver TempFileCache instance. Now change to redis", e);
        className = TempFileCacheType.REDIS.getClazz();
        tempFileCache = (TempFileCache)Class.forName(className).newInstance();
        tempFileCacheType = TempFileCacheType.REDIS;
      }

      tempFileCacheInstance = tempFileCache;
      logger.info("Current TempFileCache type is " + tempFileCacheType);
      return tempFileCache;
    } catch (Exception t) {
      // Any failure, including a failed Redis fallback, is wrapped with the class name that was
      // tried last.
      throw new KDException(BosErrorCode.bOSNotImplemented, className, t);
    }
  }

  @Override
  public FIFOCache getFIFOCache()
  {
    // A new instance is returned on every call.
    return new RedisFIFOCache();
  }

  @Override
  public DistributeSessionlessCache getDistributeSessionlessCache(boolean trace)
  {
    if (trace) {
      return getDistributeSessionlessCache();
    }
    // Without trace, each call gets a new no-trace cache, while trace returns the shared default.
    return new RedisSessionlessNoTraceCache(null);
  }

  @Override
  public DistributeSessionlessCache getDistributeSessionlessCache(String region, boolean trace)
  {
    if (trace) {
      return getDistributeSessionlessCache(region);
    }
    // This is a new object per call and is not stored in the region map.
    return new RedisSessionlessNoTraceCache(region);
  }

  @Override
  public DistributeSessionlessCache getDistributeSessionlessCache(String region, DistributeCacheHAPolicy distributeCacheHAPolicy)
  {
    String className = "kd.bos.cache.ha.adapter.CacheAdapterFactoryImpl";
    try {
      Class cacheAdapterFactoryImpl = Class.forName(className);
      // The adapter class must declare create(DistributeCacheHAPolicy, String). The policy comes
      // first and the region second, the reverse of this method's parameters.
      Method create = cacheAdapterFactoryImpl.getDeclaredMethod("create", DistributeCacheHAPolicy.class, String.class);
      // A new adapter factory is built on every call.
      return (DistributeSessionlessCache)create.invoke(cacheAdapterFactoryImpl.newInstance(), distributeCacheHAPolicy, region);
    } catch (Exception e) {
      throw new KDException(BosErrorCode.bOSNotImplemented, className, e);
    }
  }

  @Override
  public LocalMemoryCache $getLocalMemoryCache(String region, String type) {
    // The region lookup is the same lazy one, so this call creates and stores the region object
    // even when it only reads.
    return ((LocalSessionCacheRegionManger)_$getLocalSessionlessCache(region)).getCache(type);
  }

  @Override
  public DistributeSessionableCache $getDistributeSessionableCache() {
    // This is the same object that getDistributeSessionableCache returns.
    return this.distributeSessionableCache;
  }
}
