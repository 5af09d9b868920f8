/*
 * Flat string key-value store contract, implemented over Redis by RedisSessionlessCache.
 */
package kd.bos.cache;

public interface DistributeSessionlessCache
{
  void put(String key, String value);

  String get(String key);

  void remove(String key);
}
