// Stand-in for the desktop's titled pane: a title label above the content, and a bottom widget.
package javax.baja.ui.util;

import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BEdgePane;

public class BTitlePane extends BEdgePane
{
  public static BTitlePane makePane(String title, BWidget content)
  {
    BTitlePane p = new BTitlePane();
    p.setChild("top", new BLabel(title));
    p.setCenter(content);
    return p;
  }
}
