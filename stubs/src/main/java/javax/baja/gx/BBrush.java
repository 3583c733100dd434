// Stand-in for the desktop's brush (a paint colour); nothing is painted.
package javax.baja.gx;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBrush extends BSimple
{
  public static BBrush make(String color) { return new BBrush(color); }

  public String toString() { return color; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBrush.class);

  private BBrush(String color) { this.color = color; }
  private final String color;
}
