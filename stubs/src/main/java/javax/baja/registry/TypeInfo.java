// Stand-in for the host's registry entry of a type.
package javax.baja.registry;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class TypeInfo
{
  public TypeInfo(Class<?> cls) { this.cls = cls; }

  public boolean is(TypeInfo other) { return other.cls.isAssignableFrom(cls); }
  public Type getType() { return Sys.loadType(cls); }

  public boolean equals(Object o) { return o instanceof TypeInfo && ((TypeInfo)o).cls == cls; }
  public int hashCode() { return cls.hashCode(); }
  public String toString() { return getType().toString(); }

  public static BObject newInstance(Class<?> cls)
  {
    try
    {
      java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot make " + cls.getName(), e);
    }
  }

  private final Class<?> cls;
}
