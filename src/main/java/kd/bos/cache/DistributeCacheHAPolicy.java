/*
 * Chooses how CacheAdapterFactoryImpl builds a region cache: LOCAL adds an in-process fallback,
 * NONE does not.
 */
package kd.bos.cache;

public enum DistributeCacheHAPolicy
{
  NONE, LOCAL
}
