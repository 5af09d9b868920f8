/*
 * In-process object values grouped by session id; remove drops a whole session.
 */
package kd.bos.cache;

public interface LocalSessionableCache
{
  void put(String sessionId, String key, Object value);

  Object get(String sessionId, String key);

  void remove(String sessionId);
}
