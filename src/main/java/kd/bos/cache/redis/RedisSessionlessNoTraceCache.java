/*
 * Same Redis storage as its parent, with the per-operation debug logging turned off.
 */
package kd.bos.cache.redis;

public class RedisSessionlessNoTraceCache extends RedisSessionlessCache
{
  public RedisSessionlessNoTraceCache(String region) {
    super(region);
  }

  @Override
  protected void trace(String action, String key) {
  }
}
