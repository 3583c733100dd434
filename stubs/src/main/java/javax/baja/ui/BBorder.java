// Stand-in for the desktop's border styles (nothing is drawn).
package javax.baja.ui;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBorder extends BSimple
{
  public static final BBorder inset = new BBorder("inset");
  public static final BBorder solid = new BBorder("solid");

  public String toString() { return style; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorder.class);

  private BBorder(String style) { this.style = style; }
  private final String style;
}
