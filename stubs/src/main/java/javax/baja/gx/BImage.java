// Stand-in for the desktop's image: made from a list of image ords (an icon and its badges). The
// images are blank placeholders; two images are equal when made from the same ords.
package javax.baja.gx;

import javax.baja.naming.BOrdList;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BImage extends BSimple
{
  public static BImage make(BOrdList ords) { return new BImage(ords); }

  public double getWidth() { return 0; }

  public boolean equals(Object o) { return o instanceof BImage && ((BImage)o).ords.equals(ords); }
  public int hashCode() { return ords.hashCode(); }
  public String toString() { return ords.toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImage.class);

  private BImage(BOrdList ords) { this.ords = ords; }
  private final BOrdList ords;
}
