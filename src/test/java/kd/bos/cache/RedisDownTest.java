/*
 * Runs the factory with Redis pointed at port 1, where no server is expected, to check the LOCAL
 * fallback and the temp-file type taken from a setting.
 */
package kd.bos.cache;

import static org.junit.Assert.*;

import kd.bos.cache.tempfile.DiskTempFileCache;

import org.junit.Test;

import redis.clients.jedis.exceptions.JedisConnectionException;

public class RedisDownTest
{
  static {
    // Set in a static block so they hold before RedisSessionlessCache loads and builds its client;
    // an earlier class in the same JVM loading it first would keep the old settings.
    System.setProperty("redis.port", "1");
    // Mixed case works because TempFileCacheType.of upper-cases it to DISK.
    System.setProperty("tempfile.cachetype", "Disk");
  }

  private final CacheFactoryImpl factory = new CacheFactoryImpl();

  @Test
  public void localPolicyWorksWhileNoneFails() {
    DistributeSessionlessCache cache = factory.getDistributeSessionlessCache("r", DistributeCacheHAPolicy.LOCAL);
    cache.put("k", "v");
    assertEquals("v", cache.get("k"));
    // Without a fallback the connection failure reaches the caller.
    assertThrows(JedisConnectionException.class, () -> factory.getDistributeSessionlessCache("r", DistributeCacheHAPolicy.NONE).get("k"));
  }

  @Test
  public void tempFileTypeFromSetting() {
    TempFileCache cache = factory.getTempFileCache();
    assertTrue(cache instanceof DiskTempFileCache);
    cache.put("f", new byte[] { 1 });
    assertArrayEquals(new byte[] { 1 }, cache.get("f"));
    // A name never written reads as null.
    assertNull(cache.get("none"));
  }
}
