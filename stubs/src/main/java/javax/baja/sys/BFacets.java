// Stand-in for the host's facets: an immutable ordered map of names to values. Facets are also a
// context carrying themselves.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.data.BIDataValue;

public final class BFacets extends BSimple implements Context
{
  public static final String RANGE = "range";

  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());
  public static final BFacets DEFAULT = NULL;

  public static BFacets make(String key, BObject value)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    m.put(key, value);
    return new BFacets(m);
  }

  public static BFacets make(String key, String value) { return make(key, BString.make(value)); }
  public static BFacets make(String key, int value) { return make(key, BInteger.make(value)); }
  public static BFacets make(String key, boolean value) { return make(key, BBoolean.make(value)); }

  public static BFacets make(String[] keys, BIDataValue[] values)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    for (int i = 0; i < keys.length; i++) m.put(keys[i], (BObject)values[i]);
    return new BFacets(m);
  }

  /** The facets of a, with those of b added or replacing a's. */
  public static BFacets make(BFacets a, BFacets b)
  {
    Map<String, BObject> m = new LinkedHashMap<>(a == null ? NULL.map : a.map);
    if (b != null) m.putAll(b.map);
    return new BFacets(m);
  }

  public BObject get(String key) { return map.get(key); }
  public BFacets getFacets() { return this; }
  public BObject getFacet(String key) { return map.get(key); }

  public String gets(String key, String def)
  {
    BObject v = map.get(key);
    return v == null ? def : v.toString();
  }

  public int geti(String key, int def)
  {
    BObject v = map.get(key);
    return v instanceof BInteger ? ((BInteger)v).getInt() : def;
  }

  public boolean getb(String key, boolean def)
  {
    BObject v = map.get(key);
    return v instanceof BBoolean ? ((BBoolean)v).getBoolean() : def;
  }

  public boolean isNull() { return map.isEmpty(); }

  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }
  public String toString() { return map.toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacets.class);

  private BFacets(Map<String, BObject> map) { this.map = map; }
  private final Map<String, BObject> map;
}
