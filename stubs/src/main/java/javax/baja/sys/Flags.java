// Stand-in for the host's slot flag bits.
package javax.baja.sys;

public final class Flags
{
  public static final int READONLY  = 0x1;
  public static final int TRANSIENT = 0x2;
  public static final int HIDDEN    = 0x4;
  public static final int SUMMARY   = 0x8;
  public static final int OPERATOR  = 0x10;

  public static boolean isReadonly(BComplex owner, Slot slot) { return (owner.getFlags(slot) & READONLY) != 0; }

  private Flags() {}
}
