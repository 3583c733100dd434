// Stand-in for the host's call context: carries facets.
package javax.baja.sys;

public interface Context
{
  BFacets getFacets();

  default BObject getFacet(String name) { return getFacets().get(name); }
}
