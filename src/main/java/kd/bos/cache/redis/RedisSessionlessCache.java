/*
 * Plain string set, get and delete against Redis, with every key prefixed by the region. Each
 * operation first passes its action and full key to an overridable trace hook that logs at debug
 * level.
 */
package kd.bos.cache.redis;

import kd.bos.cache.DistributeSessionlessCache;

import org.apache.log4j.Logger;

import redis.clients.jedis.JedisPooled;

public class RedisSessionlessCache implements DistributeSessionlessCache
{
  private static Logger logger = Logger.getLogger(RedisSessionlessCache.class);

  /**
   * One pooled client for the JVM, built at class load from the redis.host and redis.port system
   * properties, so those must be set before this class is first used; the FIFO, session and
   * temp-file Redis caches share it.
   */
  public static final JedisPooled jedis = new JedisPooled(System.getProperty("redis.host", "localhost"), Integer.getInteger("redis.port", 6379));

  private final String prefix;

  public RedisSessionlessCache(String region) {
    // A null region adds no prefix, so key k stays k; region a turns it into a:k.
    prefix = region == null ? "" : region + ":";
  }

  protected void trace(String action, String key) {
    logger.debug(action + " " + prefix + key);
  }

  public void put(String key, String value) {
    trace("put", key);
    jedis.set(prefix + key, value);
  }

  public String get(String key) {
    trace("get", key);
    return jedis.get(prefix + key);
  }

  public void remove(String key) {
    trace("remove", key);
    jedis.del(prefix + key);
  }
}
