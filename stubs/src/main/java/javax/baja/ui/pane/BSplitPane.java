// Stand-in for the desktop's split pane holding two widgets.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BOrientation;

public class BSplitPane extends BWidget
{
  public void setOrientation(BOrientation o) {}
  public void setWidget1(BWidget w) { setChild("widget1", w); }
  public void setWidget2(BWidget w) { setChild("widget2", w); }
}
