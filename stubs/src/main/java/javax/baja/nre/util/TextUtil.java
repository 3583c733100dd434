// Stand-in for the host's text helpers: locale-independent lower-casing.
package javax.baja.nre.util;

import java.util.Locale;

public final class TextUtil
{
  private TextUtil() {}

  public static String toLowerCase(String s)
  {
    return s.toLowerCase(Locale.ROOT);
  }
}
