// Stand-in for the desktop's mouse event: where the press was, how many clicks, and whether it is
// the popup-menu gesture.
package javax.baja.ui.event;

public class BMouseEvent extends BWidgetEvent
{
  public BMouseEvent() { this(0, 0, 1, false); }

  public BMouseEvent(double x, double y, int clickCount, boolean popupTrigger)
  {
    this.x = x; this.y = y; this.clickCount = clickCount; this.popupTrigger = popupTrigger;
  }

  public double getX() { return x; }
  public double getY() { return y; }
  public int getClickCount() { return clickCount; }
  public boolean isPopupTrigger() { return popupTrigger; }

  private final double x;
  private final double y;
  private final int clickCount;
  private final boolean popupTrigger;
}
