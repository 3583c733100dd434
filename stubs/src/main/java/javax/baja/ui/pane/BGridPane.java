// Stand-in for the desktop's grid pane: children added in order fill the rows; the layout settings
// have nothing to lay out.
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

public class BGridPane extends BWidget
{
  public BGridPane() { this(2); }
  public BGridPane(int columns) {}

  public void setColumnCount(int columns) {}
  public void setRowAlign(BValign a) {}
  public void setValign(BValign a) {}
  public void setHalign(BHalign a) {}
  public void setColumnAlign(BHalign a) {}
  public void setRowGap(double gap) {}
  public void setColumnGap(double gap) {}
  public void setStretchColumn(int column) {}
  public void setColorRows(boolean b) {}
  public void setUniformColumnWidth(boolean b) {}
}
