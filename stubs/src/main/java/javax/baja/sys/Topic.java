// Stand-in for the host's topic slot: an event a component fires.
package javax.baja.sys;

public final class Topic extends Slot
{
  Topic(int flags, BFacets facets) { super(flags, facets, null); }
}
