// Stand-in for the desktop's scroll pane around one content widget.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.ui.BWidget;

public class BScrollPane extends BWidget
{
  public BScrollPane(BWidget content) { setChild("content", content); }

  public void setViewportBackground(BBrush brush) {}
}
