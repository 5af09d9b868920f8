/*
 * Command-line demo taking region, key and value. It writes the value through the local memory,
 * session, distributed session, FIFO and temp-file caches and prints all five results on one line.
 * It then puts and reads it through the default, untraced and LOCAL-policy region caches, one line
 * each. Needs a reachable Redis and at least three arguments.
 */
package kd.bos.cache;

import org.apache.log4j.BasicConfigurator;

public class Example
{
  public static void main(String[] args) {
    BasicConfigurator.configure();
    String region = args[0], key = args[1], value = args[2];
    CacheFactoryImpl factory = new CacheFactoryImpl();
    LocalMemoryCache memory = factory.$getOrCreateLocalMemoryCache(region, "example");
    memory.put(key, value);
    factory.getLocalSessionableCache().put(region, key, value);
    factory.getDistributeSessionableCache().put(region, key, value);
    factory.getFIFOCache().add(key, value);
    // getBytes and the new String below both use the platform charset, so the printed text matches
    // the value.
    factory.getTempFileCache().put(key, value.getBytes());
    System.out.println(memory.get(key) + " " + factory.getLocalSessionableCache().get(region, key) + " "
        + factory.getDistributeSessionableCache().get(region, key) + " " + factory.getFIFOCache().poll(key) + " "
        + new String(factory.getTempFileCache().get(key)));
    // All three caches address the same region prefix, so each prints the value just written.
    for (DistributeSessionlessCache cache : new DistributeSessionlessCache[] { factory.getDistributeSessionlessCache(region),
        factory.getDistributeSessionlessCache(region, false), factory.getDistributeSessionlessCache(region, DistributeCacheHAPolicy.LOCAL) }) {
      cache.put(key, value);
      System.out.println(cache.get(key));
    }
  }
}
