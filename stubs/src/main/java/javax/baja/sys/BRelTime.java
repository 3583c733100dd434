// Stand-in for the host's relative time (a duration in milliseconds).
package javax.baja.sys;

public final class BRelTime extends BSimple
{
  public static BRelTime makeSeconds(int seconds) { return new BRelTime(seconds * 1000L); }

  public long getMillis() { return millis; }

  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }
  public String toString() { return millis + "ms"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelTime.class);

  private BRelTime(long millis) { this.millis = millis; }
  private final long millis;
}
