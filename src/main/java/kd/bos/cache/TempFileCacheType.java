/*
 * Maps each temp-file storage kind to the fully qualified name of its implementing class.
 */
package kd.bos.cache;

public enum TempFileCacheType
{
  FILESERVER("kd.bos.cache.tempfile.FileServerTempFileCache"),
  DISK("kd.bos.cache.tempfile.DiskTempFileCache"),
  REDIS("kd.bos.cache.tempfile.RedisTempFileCache");

  private final String clazz;

  TempFileCacheType(String clazz) {
    this.clazz = clazz;
  }

  public String getClazz() {
    return clazz;
  }

  /**
   * Case-insensitive lookup, so "Disk" yields DISK; an unknown name makes valueOf throw
   * IllegalArgumentException, and null throws NullPointerException.
   */
  public static TempFileCacheType of(String type) {
    return valueOf(type.toUpperCase());
  }
}
