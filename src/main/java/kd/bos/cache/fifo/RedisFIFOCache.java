/*
 * Each queue is a Redis list under fifo:key; pushing right and popping left gives oldest-first
 * order, and poll returns null once the list is empty.
 */
package kd.bos.cache.fifo;

import static kd.bos.cache.redis.RedisSessionlessCache.jedis;

import kd.bos.cache.FIFOCache;

public class RedisFIFOCache implements FIFOCache
{
  public void add(String key, String value) {
    jedis.rpush("fifo:" + key, value);
  }

  public String poll(String key) {
    return jedis.lpop("fifo:" + key);
  }
}
