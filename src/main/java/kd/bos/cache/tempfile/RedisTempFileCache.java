/*
 * Keeps each byte array as a binary Redis value under tempfile:name; the key is encoded to bytes
 * so the binary set and get of Jedis are used, and an unknown name yields null.
 */
package kd.bos.cache.tempfile;

import static kd.bos.cache.redis.RedisSessionlessCache.jedis;
import static redis.clients.jedis.util.SafeEncoder.encode;

import kd.bos.cache.TempFileCache;

public class RedisTempFileCache implements TempFileCache
{
  public void put(String name, byte[] data) {
    jedis.set(encode("tempfile:" + name), data);
  }

  public byte[] get(String name) {
    return jedis.get(encode("tempfile:" + name));
  }
}
