// Stand-in for the host's password value. encodeToString gives the stored form, which
// com.tridium.nre.util.LegacyStorageUtil.decode turns back into the plain text.
package javax.baja.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPassword extends BSimple
{
  public static final BPassword DEFAULT = new BPassword("");

  /** The prefix that marks the stored form. */
  public static final String STORED_PREFIX = "{b64}";

  public static BPassword make(String value) { return new BPassword(value == null ? "" : value); }

  public String getValue() { return value; }

  public String encodeToString() throws java.io.IOException
  {
    return STORED_PREFIX + Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
  }

  public boolean equals(Object o) { return o instanceof BPassword && ((BPassword)o).value.equals(value); }
  public int hashCode() { return value.hashCode(); }
  public String toString() { return "********"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPassword.class);

  private BPassword(String value) { this.value = value; }
  private final String value;
}
