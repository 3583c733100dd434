// Stand-in for the host's clock.
package javax.baja.sys;

public final class Clock
{
  public static long ticks() { return System.currentTimeMillis(); }

  private Clock() {}
}
