// Stand-in for the host's slot: a named property, action or topic of a complex.
package javax.baja.sys;

public abstract class Slot
{
  Slot(BFacets facets, String name)
  {
    this.facets = facets == null ? BFacets.NULL : facets;
    this.name = name;
    this.declaringClass = name == null ? CALLERS.walk(s -> s.map(f -> f.getDeclaringClass())
      .filter(c -> c != Slot.class && c != Property.class && c != Action.class && c != Topic.class && c != BComplex.class)
      .findFirst().orElse(null)) : null;
  }

  /** A frozen slot learns its name from the static field that holds it. */
  public String getName()
  {
    if (name == null && declaringClass != null) Type.nameSlots(declaringClass);
    return name;
  }

  public BFacets getFacets() { return facets; }
  public boolean isFrozen() { return declaringClass != null; }
  public boolean isDynamic() { return !isFrozen(); }

  public Property asProperty() { return (Property)this; }

  public String toString() { return getName(); }

  private static final StackWalker CALLERS = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

  String name;
  final BFacets facets;
  final Class<?> declaringClass;
}
