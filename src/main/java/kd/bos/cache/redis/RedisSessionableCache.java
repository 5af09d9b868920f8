/*
 * Keeps each session as one Redis hash under session:sessionId, one field per key; remove deletes
 * the whole hash in one call, and get returns null for a missing session or field.
 */
package kd.bos.cache.redis;

import static kd.bos.cache.redis.RedisSessionlessCache.jedis;

import kd.bos.cache.DistributeSessionableCache;

public class RedisSessionableCache implements DistributeSessionableCache
{
  public void put(String sessionId, String key, String value) {
    jedis.hset("session:" + sessionId, key, value);
  }

  public String get(String sessionId, String key) {
    return jedis.hget("session:" + sessionId, key);
  }

  public void remove(String sessionId) {
    jedis.del("session:" + sessionId);
  }
}
