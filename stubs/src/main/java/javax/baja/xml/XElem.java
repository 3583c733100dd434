// Stand-in for the host's XML element: a name, attributes in insertion order and child elements,
// as WifiUtil builds and reads them. toString() writes the element as XML text.
package javax.baja.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XElem
{
  public XElem(String name)
  {
    this.name = name;
  }

  /** Adds (or replaces) an attribute. */
  public XElem addAttr(String name, String value)
  {
    attrs.put(name, value);
    return this;
  }

  /** Appends a child element. */
  public XElem addContent(XElem child)
  {
    children.add(child);
    return this;
  }

  /** The attribute's value; a missing attribute is an error. */
  public String get(String name)
  {
    String value = attrs.get(name);
    if (value == null)
      throw new IllegalArgumentException("Missing attribute \"" + name + "\" in <" + this.name + ">");
    return value;
  }

  public String get(String name, String def)
  {
    String value = attrs.get(name);
    return value == null ? def : value;
  }

  /** The attribute as an int; a missing or non-numeric attribute is an error. */
  public int geti(String name)
  {
    return Integer.parseInt(get(name).trim());
  }

  /** The attribute as an int, or def when it is missing; a non-numeric value is an error. */
  public int geti(String name, int def)
  {
    String value = attrs.get(name);
    return value == null ? def : Integer.parseInt(value.trim());
  }

  /** The attribute as a boolean ("true" in any case is true), or def when it is missing. */
  public boolean getb(String name, boolean def)
  {
    String value = attrs.get(name);
    return value == null ? def : value.trim().equalsIgnoreCase("true");
  }

  /** The first child element with the given name, or null. */
  public XElem elem(String name)
  {
    for (XElem child : children)
      if (child.name.equals(name)) return child;
    return null;
  }

  /** Every child element with the given name, in order (an empty array when there are none). */
  public XElem[] elems(String name)
  {
    List<XElem> found = new ArrayList<>();
    for (XElem child : children)
      if (child.name.equals(name)) found.add(child);
    return found.toArray(new XElem[0]);
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    write(sb);
    return sb.toString();
  }

  private void write(StringBuilder sb)
  {
    sb.append('<').append(name);
    for (Map.Entry<String, String> a : attrs.entrySet())
      sb.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
    if (children.isEmpty())
    {
      sb.append("/>");
      return;
    }
    sb.append('>');
    for (XElem child : children)
      child.write(sb);
    sb.append("</").append(name).append('>');
  }

  private static String escape(String s)
  {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\n': sb.append("&#10;"); break;
        case '\r': sb.append("&#13;"); break;
        case '\t': sb.append("&#9;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private final String name;
  private final Map<String, String> attrs = new LinkedHashMap<>();
  private final List<XElem> children = new ArrayList<>();
}
