// Stand-in for the host's slot flag bits.
package javax.baja.sys;

public final class Flags
{
  public static final int READONLY  = 0x1;
  public static final int TRANSIENT = 0x2;

  private Flags() {}
}
