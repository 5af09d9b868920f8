/*
 * String values grouped by session id; remove drops a session's whole group.
 */
package kd.bos.cache;

public interface DistributeSessionableCache
{
  void put(String sessionId, String key, String value);

  String get(String sessionId, String key);

  void remove(String sessionId);
}
