// Stand-in for the desktop's insets (top, right, bottom, left).
package javax.baja.gx;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BInsets extends BSimple
{
  public static final BInsets DEFAULT = new BInsets(0, 0, 0, 0);

  public static BInsets make(double top, double right, double bottom, double left) { return new BInsets(top, right, bottom, left); }

  public String toString() { return top + "," + right + "," + bottom + "," + left; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInsets.class);

  private BInsets(double top, double right, double bottom, double left)
  {
    this.top = top; this.right = right; this.bottom = bottom; this.left = left;
  }

  private final double top, right, bottom, left;
}
