// Stand-in for the host's unit of measure, known by name.
package javax.baja.units;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUnit extends BSimple implements BIDataValue
{
  /**
   * Any name makes a unit here, unlike the host's unit database lookup.
   */
  public static BUnit getUnit(String name) { return new BUnit(name); }

  public boolean equals(Object o) { return o instanceof BUnit && ((BUnit)o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }
  public String toString() { return name; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnit.class);

  private BUnit(String name) { this.name = name; }
  private final String name;
}
