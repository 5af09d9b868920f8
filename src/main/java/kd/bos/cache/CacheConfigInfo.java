/*
 * Holds the settings used when an Ehcache-backed local cache is created: a maximum entry count,
 * default 10000, and a timeout.
 */
package kd.bos.cache;

public class CacheConfigInfo
{
  private int maxItemSize = 10000;

  /**
   * Zero, the default, makes EhcacheSessionlessCache build an eternal region whose elements never
   * expire.
   */
  private int timeout;

  public int getMaxItemSize() {
    return maxItemSize;
  }

  public void setMaxItemSize(int maxItemSize) {
    this.maxItemSize = maxItemSize;
  }

  public int getTimeout() {
    return timeout;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }
}
