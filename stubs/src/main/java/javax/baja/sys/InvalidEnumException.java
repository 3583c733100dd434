// Stand-in for the host's exception for an ordinal or tag that an enum range lacks.
package javax.baja.sys;

public class InvalidEnumException extends BajaRuntimeException
{
  public InvalidEnumException(String msg) { super(msg); }
}
