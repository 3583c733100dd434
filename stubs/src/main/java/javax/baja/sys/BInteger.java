// Stand-in for the host's integer value.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BInteger extends BSimple implements BIDataValue
{
  public static final BInteger DEFAULT = new BInteger(0);

  public static BInteger make(int i) { return i == 0 ? DEFAULT : new BInteger(i); }

  public int getInt() { return value; }

  public int compareTo(Object o) { return Integer.compare(value, ((BInteger)o).value); }
  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).value == value; }
  public int hashCode() { return value; }
  public String toString() { return String.valueOf(value); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInteger.class);

  private BInteger(int i) { value = i; }
  private final int value;
}
