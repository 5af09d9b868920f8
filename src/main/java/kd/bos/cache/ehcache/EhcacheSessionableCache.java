/*
 * Keeps one ConcurrentHashMap of values per session inside the Ehcache region named
 * localSessionCache, so a session's entries are stored and removed as a single element. Every
 * instance reaches the same region, because the region is looked up by name in one process-wide
 * manager.
 */
package kd.bos.cache.ehcache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.cache.LocalSessionableCache;

public class EhcacheSessionableCache implements LocalSessionableCache
{
  private final EhcacheSessionlessCache sessions = new EhcacheSessionlessCache("localSessionCache");

  /**
   * Synchronized so two first puts for one session cannot each create a map and lose one of the
   * values; get takes no lock and reads through the concurrent map.
   */
  public synchronized void put(String sessionId, String key, Object value) {
    Map<String, Object> values = (Map<String, Object>)sessions.get(sessionId);
    if (values == null) {
      sessions.put(sessionId, values = new ConcurrentHashMap<>());
    }
    values.put(key, value);
  }

  public Object get(String sessionId, String key) {
    Map<?, ?> values = (Map<?, ?>)sessions.get(sessionId);
    return values == null ? null : values.get(key);
  }

  public void remove(String sessionId) {
    sessions.remove(sessionId);
  }
}
