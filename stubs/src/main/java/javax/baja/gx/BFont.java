// Stand-in for the desktop's font: a plain fixed-pitch font of the given size.
package javax.baja.gx;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFont extends BSimple
{
  public static BFont make(double size) { return new BFont(size); }

  public double width(String text) { return text.length() * size * 0.6; }
  public double getAscent() { return size * 0.8; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFont.class);

  private BFont(double size) { this.size = size; }
  private final double size;
}
