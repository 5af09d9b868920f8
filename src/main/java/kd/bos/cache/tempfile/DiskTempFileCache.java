/*
 * Stores each entry as a file named after the entry inside the JVM temporary directory; put
 * overwrites an existing file.
 */
package kd.bos.cache.tempfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;

import kd.bos.cache.TempFileCache;

public class DiskTempFileCache implements TempFileCache
{
  private final String dir = System.getProperty("java.io.tmpdir");

  public void put(String name, byte[] data) {
    try {
      Files.write(Paths.get(dir, name), data);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public byte[] get(String name) {
    try {
      return Files.readAllBytes(Paths.get(dir, name));
    } catch (NoSuchFileException e) {
      return null;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
