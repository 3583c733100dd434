// Stand-in for the desktop's edge pane: widgets at the top, bottom, left, right and center.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BEdgePane extends BWidget
{
  public BEdgePane() {}

  public BEdgePane(BWidget top, BWidget bottom, BWidget left, BWidget right, BWidget center)
  {
    setChild("top", top);
    setChild("bottom", bottom);
    setChild("left", left);
    setChild("right", right);
    setChild("center", center);
  }

  public void setCenter(BWidget w) { setChild("center", w); }
  public void setBottom(BWidget w) { setChild("bottom", w); }
  public void setLeft(BWidget w) { setChild("left", w); }
}
