// Stand-in for the host's object resolution descriptor ("ord"). Resolution goes to the handler
// that a host stand-in registered for the ord's scheme (the part before the first ':').
package javax.baja.naming;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOrd extends BSimple
{
  public static final BOrd NULL = new BOrd("null");

  public static BOrd make(String ord) { return new BOrd(ord); }

  /** Host stand-ins register how a scheme resolves: (body after the scheme, base) -> object. */
  public static void registerScheme(String scheme, BiFunction<String, BObject, BObject> resolver)
  {
    SCHEMES.put(scheme, resolver);
  }

  public BObject get(BObject base)
  {
    int colon = ord.indexOf(':');
    BiFunction<String, BObject, BObject> r = colon < 0 ? null : SCHEMES.get(ord.substring(0, colon));
    if (r == null) throw new UnresolvedException(ord);
    BObject result = r.apply(ord.substring(colon + 1), base);
    if (result == null) throw new UnresolvedException(ord);
    return result;
  }

  public boolean isNull() { return ord.equals("null"); }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).ord.equals(ord); }
  public int hashCode() { return ord.hashCode(); }
  public String toString() { return ord; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);

  /** Thrown when an ord cannot be resolved. */
  public static class UnresolvedException extends RuntimeException
  {
    public UnresolvedException(String ord) { super("Cannot resolve " + ord); }
  }

  private static final Map<String, BiFunction<String, BObject, BObject>> SCHEMES = new ConcurrentHashMap<>();

  private BOrd(String ord) { this.ord = ord; }
  private final String ord;
}
