// Stand-in for the host's cursor over a complex's slots.
package javax.baja.sys;

import java.util.List;

public final class SlotCursor
{
  SlotCursor(BComplex owner, List<Slot> slots)
  {
    this.owner = owner;
    this.slots = slots;
  }

  public boolean next()
  {
    return ++index < slots.size();
  }

  /** Advances to the next property whose value is an instance of the class. */
  public boolean next(Class<?> cls)
  {
    while (next())
      if (cls.isInstance(get())) return true;
    return false;
  }

  public Property property() { return (Property)slots.get(index); }
  public BValue get() { return owner.get(property()); }

  private final BComplex owner;
  private final List<Slot> slots;
  private int index = -1;
}
