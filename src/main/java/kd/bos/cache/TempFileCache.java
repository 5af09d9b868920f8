/*
 * Stores and loads byte arrays by name, on local disk or in Redis.
 */
package kd.bos.cache;

public interface TempFileCache
{
  void put(String name, byte[] data);

  byte[] get(String name);
}
