// Stand-in for the host's type spec ("module:TypeName").
package javax.baja.util;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTypeSpec extends BSimple
{
  public static BTypeSpec make(String spec) { return new BTypeSpec(spec); }
  public static BTypeSpec make(String module, String name) { return new BTypeSpec(module + ":" + name); }

  public TypeInfo getTypeInfo() { return Sys.getType(spec).getTypeInfo(); }

  public boolean equals(Object o) { return o instanceof BTypeSpec && ((BTypeSpec)o).spec.equals(spec); }
  public int hashCode() { return spec.hashCode(); }
  public String toString() { return spec; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypeSpec.class);

  private BTypeSpec(String spec) { this.spec = spec; }
  private final String spec;
}
