// Stand-in for the host's slot path utilities: a reversible escape of any text to a legal
// slot name (letters, digits and '_'; anything else, and a leading digit, becomes $xx or $uxxxx).
package javax.baja.naming;

public final class SlotPath
{
  public static String escape(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      boolean legal = (c < 0x80) && (Character.isLetter(c) || c == '_' || (Character.isDigit(c) && i > 0));
      if (legal) sb.append(c);
      else if (c < 0x100) sb.append('$').append(String.format("%02x", (int)c));
      else sb.append("$u").append(String.format("%04x", (int)c));
    }
    return sb.toString();
  }

  public static String unescape(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c != '$') { sb.append(c); continue; }
      if (i + 1 < s.length() && s.charAt(i + 1) == 'u')
      {
        sb.append((char)Integer.parseInt(s.substring(i + 2, i + 6), 16));
        i += 5;
      }
      else
      {
        sb.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16));
        i += 2;
      }
    }
    return sb.toString();
  }

  private SlotPath() {}
}
