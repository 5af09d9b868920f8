/*
 * Unchecked exception whose message is the code then the arguments, e.g. nullError with "r" gives
 * "nullError [r]"; a trailing Throwable argument also becomes the cause.
 */
package kd.bos.exception;

import java.util.Arrays;

public class KDException extends RuntimeException
{
  public KDException(BosErrorCode errorCode, Object... args) {
    super(errorCode + " " + Arrays.toString(args),
        args.length > 0 && args[args.length - 1] instanceof Throwable ? (Throwable)args[args.length - 1] : null);
  }
}
