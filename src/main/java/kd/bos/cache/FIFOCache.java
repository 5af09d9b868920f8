/*
 * Per-key queue: add appends a value and poll takes the oldest one off.
 */
package kd.bos.cache;

public interface FIFOCache
{
  void add(String key, String value);

  String poll(String key);
}
