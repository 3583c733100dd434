// Stand-in for the host's action slot: invoking it calls the owner's do<Name> method.
package javax.baja.sys;

public final class Action extends Slot
{
  Action(BFacets facets)
  {
    super(facets, null);
  }
}
