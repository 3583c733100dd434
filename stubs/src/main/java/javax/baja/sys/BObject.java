// Stand-in for the host's root object class: every value has a Type.
package javax.baja.sys;

public abstract class BObject
{
  public abstract Type getType();

  /** Whether this is the null instance of its type (no value of the stand-in core is). */
  public boolean isNull() { return false; }
}
