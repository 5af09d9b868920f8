/*
 * Wraps one Ehcache region as a LocalMemoryCache and also hands out child caches per type, each
 * backed by its own region named parent, slash, type. All regions live in one process-wide
 * CacheManager, so two instances built with the same name share entries. Children are memoized per
 * instance in typeCaches. createOrReplaceCache drops both the memo entry and the manager's region
 * before rebuilding, so the new child starts empty.
 */
package kd.bos.cache.ehcache;

import java.util.concurrent.ConcurrentHashMap;

import kd.bos.cache.CacheConfigInfo;
import kd.bos.cache.LocalMemoryCache;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

public class EhcacheSessionlessCache implements LocalMemoryCache, LocalSessionCacheRegionManger
{
  /**
   * Single manager for the JVM, created when this class loads.
   */
  private static final CacheManager manager = CacheManager.create();

  private final ConcurrentHashMap<String, LocalMemoryCache> typeCaches = new ConcurrentHashMap<>();

  private final Ehcache cache;

  public EhcacheSessionlessCache(String region) {
    this(region, new CacheConfigInfo());
  }

  private EhcacheSessionlessCache(String name, CacheConfigInfo config) {
    // Capacity is maxItemSize with no disk overflow. A timeout of 0 makes elements eternal;
    // otherwise they live timeout seconds after being stored, with idle expiry off.
    // addCacheIfAbsent returns an existing region of the same name unchanged, so a later config
    // for that name has no effect.
    cache = manager.addCacheIfAbsent(new Cache(name, config.getMaxItemSize(), false, config.getTimeout() == 0, config.getTimeout(), 0));
  }

  public void put(String key, Object value) {
    cache.put(new Element(key, value));
  }

  public Object get(String key) {
    Element element = cache.get(key);
    // A missing or expired key yields null.
    return element == null ? null : element.getObjectValue();
  }

  public void remove(String key) {
    cache.remove(key);
  }

  public LocalMemoryCache getOrCreateCache(String type) {
    return getOrCreateCache(type, new CacheConfigInfo());
  }

  public LocalMemoryCache getOrCreateCache(String type, CacheConfigInfo cacheConfig) {
    // The config counts only on first creation for a type; later calls return the memoized child
    // whatever config they pass. Example: region r, type t gives Ehcache region r/t.
    return typeCaches.computeIfAbsent(type, k -> new EhcacheSessionlessCache(cache.getName() + "/" + type, cacheConfig));
  }

  public LocalMemoryCache createOrReplaceCache(String type, CacheConfigInfo cacheConfig) {
    typeCaches.remove(type);
    manager.removeCache(cache.getName() + "/" + type);
    return getOrCreateCache(type, cacheConfig);
  }

  /**
   * Null if this instance never created the type.
   */
  public LocalMemoryCache getCache(String type) {
    return typeCaches.get(type);
  }
}
