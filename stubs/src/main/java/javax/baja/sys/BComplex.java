// Stand-in for the host's complex value: an ordered set of slots, the frozen ones from the
// type's static fields and dynamic ones added at run time, each with a value and facets (slot
// flags are accepted and not kept).
// Every instance gets its own copy of each complex default.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

public abstract class BComplex extends BValue
{
////////////////////////////////////////////////////////////////
// Slot declaration
////////////////////////////////////////////////////////////////

  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(def, facets, null); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }

  /**
   * The parameter default is dropped in this stub, unlike the host's action, which keeps it and
   * hands it back as the action's parameter default.
   */
  protected static Action newAction(int flags, BValue parameterDefault, BFacets facets) { return new Action(facets); }
  protected static Action newAction(int flags, BFacets facets) { return new Action(facets); }

  protected static Topic newTopic(int flags) { return new Topic(null); }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  static final class Entry
  {
    Entry(Slot slot, BValue value)
    {
      this.slot = slot; this.value = value;
    }
    final Slot slot;
    BValue value;
  }

  final synchronized List<Entry> entries()
  {
    if (entries == null)
    {
      entries = new ArrayList<>();
      for (Slot s : getType().getFrozenSlots())
      {
        BValue v = null;
        if (s instanceof Property)
        {
          v = ((Property)s).def;
          if (v != null) v = v.newCopy(true);
        }
        Entry e = new Entry(s, v);
        entries.add(e);
        adopt(s, v);
      }
    }
    return entries;
  }

  final Entry entry(String name)
  {
    if (name == null) return null;
    for (Entry e : entries())
      if (name.equals(e.slot.getName())) return e;
    return null;
  }

  void adopt(Slot s, BValue v)
  {
    if (v instanceof BComplex)
    {
      BComplex c = (BComplex)v;
      c.parent = this;
      c.propertyInParent = (Property)s;
    }
  }

  public BComplex loadSlots() { return this; }

  public Slot getSlot(String name)
  {
    Entry e = entry(name);
    return e == null ? null : e.slot;
  }

  public Property getProperty(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Property ? (Property)s : null;
  }

  public int getSlotCount() { return entries().size(); }

  public SlotCursor getProperties() { return new SlotCursor(this, slotsOf(Property.class)); }

  public Property[] getPropertiesArray() { return slotsOf(Property.class).toArray(new Property[0]); }
  public Property[] getDynamicPropertiesArray()
  {
    List<Property> list = new ArrayList<>();
    for (Slot s : slotsOf(Property.class))
      if (s.isDynamic()) list.add((Property)s);
    return list.toArray(new Property[0]);
  }

  private List<Slot> slotsOf(Class<? extends Slot> kind)
  {
    List<Slot> list = new ArrayList<>();
    for (Entry e : entries())
      if (kind.isInstance(e.slot)) list.add(e.slot);
    return list;
  }

  public BFacets getSlotFacets(Slot slot)
  {
    Entry e = slot == null ? null : entry(slot.getName());
    return e == null ? BFacets.NULL : e.slot.getFacets();
  }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(Property p) { return get(p.getName()); }

  public BValue get(String name)
  {
    Entry e = entry(name);
    return e == null ? null : e.value;
  }

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public String getString(Property p) { return get(p).toString(); }

  public void set(Property p, BValue v, Context cx) { set(p.getName(), v, cx); }
  public void set(String name, BValue v) { set(name, v, null); }

  public void set(String name, BValue v, Context cx)
  {
    Entry e = entry(name);
    if (e == null) throw new IllegalArgumentException("No property " + name + " on " + getType());
    e.value = v;
    adopt(e.slot, v);
    fireChanged((Property)e.slot, cx);
  }

  public void setBoolean(Property p, boolean b, Context cx) { set(p, BBoolean.make(b), cx); }
  public void setInt(Property p, int i, Context cx) { set(p, BInteger.make(i), cx); }
  public void setString(Property p, String s, Context cx) { set(p, BString.make(s), cx); }

  /** Called after a property's value changes. */
  public void changed(Property p, Context cx) {}

  /** A change inside a plain complex is a change of its property in the parent. */
  void fireChanged(Property p, Context cx)
  {
    changed(p, cx);
    if (parent != null) parent.fireChanged(propertyInParent, cx);
  }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }
  public Property getPropertyInParent() { return propertyInParent; }

  void orphan()
  {
    parent = null;
    propertyInParent = null;
  }

  /** A deep copy: the same type with every slot's value copied, dynamic slots included. */
  public BValue newCopy(boolean exact)
  {
    BComplex copy = (BComplex)getType().getInstance();
    for (Entry e : entries())
    {
      BValue v = e.value == null ? null : e.value.newCopy(exact);
      Entry ce = copy.entry(e.slot.getName());
      if (ce == null) copy.entries().add(new Entry(e.slot, v));
      else ce.value = v;
      if (e.slot instanceof Property) copy.adopt(e.slot, v);
    }
    return copy;
  }

  List<Entry> entries;
  BComplex parent;
  Property propertyInParent;
}
