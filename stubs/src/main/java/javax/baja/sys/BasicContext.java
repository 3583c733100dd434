// Stand-in for the host's plain context holding facets; one made on a base context holds the
// base's facets with the given ones added.
package javax.baja.sys;

public class BasicContext implements Context
{
  public BasicContext() { this(null); }
  public BasicContext(BFacets facets) { this.facets = facets == null ? BFacets.NULL : facets; }
  public BasicContext(Context base, BFacets facets) { this(BFacets.make(base == null ? null : base.getFacets(), facets)); }

  public BFacets getFacets() { return facets; }

  private final BFacets facets;
}
