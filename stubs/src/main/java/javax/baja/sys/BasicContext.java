// Stand-in for the host's plain context holding facets.
package javax.baja.sys;

public class BasicContext implements Context
{
  public BasicContext(BFacets facets) { this.facets = facets == null ? BFacets.NULL : facets; }

  public BFacets getFacets() { return facets; }

  private final BFacets facets;
}
