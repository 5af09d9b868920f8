/*
 * Error codes whose names open a KDException message.
 */
package kd.bos.exception;

public enum BosErrorCode
{
  nullError, bOSNotImplemented
}
