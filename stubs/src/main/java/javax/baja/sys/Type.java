// Stand-in for the host's type: a Java class of the object model with its module, name and
// frozen slots (from the class's public static final Property, Action and Topic fields).
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.baja.registry.TypeInfo;
import javax.baja.util.BTypeSpec;

public final class Type
{
  Type(Class<?> cls)
  {
    this.cls = cls;
  }

  public String getModuleName() { return Sys.registry().moduleOf(cls); }
  public BModule getModule() { return BModule.make(getModuleName()); }
  public String getTypeName() { return Sys.registry().nameOf(cls); }
  public BTypeSpec getTypeSpec() { return BTypeSpec.make(getModuleName(), getTypeName()); }
  public TypeInfo getTypeInfo() { return new TypeInfo(cls); }

  public boolean is(Type t) { return t.cls.isAssignableFrom(cls); }

  /** A new instance made with the class's no-argument constructor. */
  public BObject getInstance() { return TypeInfo.newInstance(cls); }

  public String toString() { return getModuleName() + ":" + getTypeName(); }

  /** The frozen slots, the inherited ones first; a subclass slot of the same name replaces the inherited one. */
  public synchronized List<Slot> getFrozenSlots()
  {
    if (slots == null)
    {
      List<Slot> list = new ArrayList<>();
      collect(cls, list);
      slots = list;
    }
    return slots;
  }

  private static void collect(Class<?> c, List<Slot> list)
  {
    if (c == null || c == Object.class) return;
    collect(c.getSuperclass(), list);
    for (Slot s : nameSlots(c))
    {
      int at = -1;
      for (int i = 0; i < list.size(); i++)
        if (list.get(i).getName().equals(s.getName())) at = i;
      if (at >= 0) list.set(at, s); else list.add(s);
    }
  }

  /** The slots a class declares itself, each named after its field. */
  static List<Slot> nameSlots(Class<?> c)
  {
    synchronized (DECLARED)
    {
      List<Slot> declared = DECLARED.get(c);
      if (declared != null) return declared;
      declared = new ArrayList<>();
      try
      {
        for (Field f : c.getDeclaredFields())
        {
          int m = f.getModifiers();
          if (!Modifier.isStatic(m) || !Slot.class.isAssignableFrom(f.getType())) continue;
          f.setAccessible(true);
          Slot s = (Slot)f.get(null);
          if (s == null) return declared;  // still initializing: try again later
          if (s.name == null) s.name = f.getName();
          declared.add(s);
        }
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalStateException(e);
      }
      DECLARED.put(c, declared);
      return declared;
    }
  }

  private static final Map<Class<?>, List<Slot>> DECLARED = new HashMap<>();

  private final Class<?> cls;
  private List<Slot> slots;
}
