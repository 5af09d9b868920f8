/*
 * Builds the region cache for a high-availability policy. Any policy other than LOCAL, null
 * included, gets a plain Redis cache whose connection failures reach the caller. LOCAL gets a
 * Redis cache whose put, get and remove each catch a connection failure and repeat the operation
 * on an in-process Ehcache region of the same name.
 */
package kd.bos.cache.ha.adapter;

import kd.bos.cache.DistributeCacheHAPolicy;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.cache.ehcache.EhcacheSessionlessCache;
import kd.bos.cache.redis.RedisSessionlessCache;

import redis.clients.jedis.exceptions.JedisConnectionException;

public class CacheAdapterFactoryImpl
{
  public DistributeSessionlessCache create(DistributeCacheHAPolicy policy, String region) {
    if (policy != DistributeCacheHAPolicy.LOCAL) {
      return new RedisSessionlessCache(region);
    }
    // Built on each call, but since Ehcache regions are shared by name, all LOCAL caches for one
    // region see the same fallback entries.
    EhcacheSessionlessCache local = new EhcacheSessionlessCache(region);
    return new RedisSessionlessCache(region) {
      public void put(String key, String value) {
        try {
          super.put(key, value);
        } catch (JedisConnectionException e) {
          local.put(key, value);
        }
      }

      public String get(String key) {
        try {
          return super.get(key);
        } catch (JedisConnectionException e) {
          // Values put through this adapter are Strings, so the cast holds for them.
          return (String)local.get(key);
        }
      }

      public void remove(String key) {
        try {
          super.remove(key);
        } catch (JedisConnectionException e) {
          local.remove(key);
        }
      }
    };
  }
}
