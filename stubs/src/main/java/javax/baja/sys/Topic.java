// Stand-in for the host's topic slot: an event a component fires.
package javax.baja.sys;

public final class Topic extends Slot
{
  Topic(BFacets facets) { super(facets, null); }
}
