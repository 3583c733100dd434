// Stand-in for the host's property slot.
package javax.baja.sys;

public final class Property extends Slot
{
  Property(BValue def, BFacets facets, String name)
  {
    super(facets, name);
    this.def = def;
  }

  /** The type of the value the property holds. */
  public Type getType() { return def == null ? BValue.TYPE_OF_NULL : def.getType(); }

  final BValue def;
}
