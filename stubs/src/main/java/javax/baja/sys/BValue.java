// Stand-in for the host's value class: something a property can hold.
package javax.baja.sys;

public abstract class BValue extends BObject
{
  static final Type TYPE_OF_NULL = Sys.loadType(BValue.class);

  /** Simple values are immutable: a copy is the value itself. Complex values override. */
  public BValue newCopy(boolean exact) { return this; }
}
