/*
 * Exercises CacheFactoryImpl against a Redis at the default host and port and the shared Ehcache
 * manager. The cases are session isolation, region caches shared yet kept apart, untraced and HA
 * caches reaching one store, and local caches by region and type. The default temp-file store and
 * FIFO ordering are checked as well.
 */
package kd.bos.cache;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpSession;

import kd.bos.cache.tempfile.RedisTempFileCache;
import kd.bos.exception.KDException;

import org.junit.Test;

public class CacheFactoryImplTest
{
  private final CacheFactoryImpl factory = new CacheFactoryImpl();

  @Test
  public void sessionDestroyedDropsOnlyThatSession() {
    LocalSessionableCache cache = factory.getLocalSessionableCache();
    cache.put("s1", "k", 1);
    cache.put("s2", "k", 2);
    // A proxy whose every method returns s1 serves as an HttpSession whose id is s1, so only that
    // session's entries may go.
    factory.sessionDestroyed((HttpSession)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { HttpSession.class }, (proxy, method, args) -> "s1"));
    assertNull(cache.get("s1", "k"));
    assertEquals(2, cache.get("s2", "k"));
  }

  @Test
  public void distributeSessionCache() {
    DistributeSessionableCache cache = factory.$getDistributeSessionableCache();
    cache.put("s1", "k", "v");
    assertEquals("v", cache.get("s1", "k"));
    cache.remove("s1");
    assertNull(cache.get("s1", "k"));
  }

  @Test
  public void regionCachesAreSharedAndKeptApart() {
    DistributeSessionlessCache cache = factory.getDistributeSessionlessCache("a");
    // The trace flag must not change which instance a region returns.
    assertSame(cache, factory.getDistributeSessionlessCache("a", true));
    cache.put("k", "1");
    assertEquals("1", cache.get("k"));
    // The null-region cache must not see k written under region a.
    assertNull(factory.getDistributeSessionlessCache(null).get("k"));
  }

  @Test
  public void untracedAndHaCachesUseTheSameStore() {
    factory.getDistributeSessionlessCache("a", false).put("u", "1");
    // Written through the untraced cache and read back through the LOCAL-policy one for the same
    // region.
    assertEquals("1", factory.getDistributeSessionlessCache("a", DistributeCacheHAPolicy.LOCAL).get("u"));
  }

  @Test
  public void localMemoryCachesByRegionAndType() {
    LocalMemoryCache cache = factory.$getOrCreateLocalMemoryCache("r", "t");
    assertSame(cache, factory.$getLocalMemoryCache("r", "t"));
    cache.put("k", "v");
    // Replacing the type must yield an empty cache, so k is gone.
    assertNull(factory.$createOrReplaceLocalMemoryCache("r", "t", new CacheConfigInfo()).get("k"));
    // A null region must be rejected with KDException.
    assertThrows(KDException.class, () -> factory.$getOrCreateLocalMemoryCache(null, "t"));
  }

  @Test
  public void tempFileCacheFallsBackToRedis() {
    TempFileCache cache = factory.getTempFileCache();
    // With no tempfile.cachetype setting, the factory must pick the Redis store.
    assertTrue(cache instanceof RedisTempFileCache);
    cache.put("f", new byte[] { 1 });
    assertArrayEquals(new byte[] { 1 }, cache.get("f"));
  }

  @Test
  public void fifoCacheReturnsOldestFirst() {
    FIFOCache cache = factory.getFIFOCache();
    cache.add("q", "1");
    cache.add("q", "2");
    // Oldest value first, then the next one.
    assertEquals("1", cache.poll("q"));
    assertEquals("2", cache.poll("q"));
  }
}
