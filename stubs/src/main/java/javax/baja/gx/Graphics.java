// Stand-in for the desktop's drawing surface (the stand-in desktop never paints).
package javax.baja.gx;

public abstract class Graphics
{
  public abstract void setFont(BFont font);
  public abstract void drawString(String text, double x, double y);
  public abstract void drawImage(BImage image, double x, double y);
}
