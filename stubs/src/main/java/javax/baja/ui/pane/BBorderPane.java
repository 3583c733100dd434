// Stand-in for the desktop's border pane: one content widget with a border, insets and a label.
package javax.baja.ui.pane;

import javax.baja.gx.BInsets;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

public class BBorderPane extends BWidget
{
  public BBorderPane(BWidget content) { setChild("content", content); }
  public BBorderPane(BWidget content, BBorder border) { this(content); setBorder(border); }
  public BBorderPane(BWidget content, BBorder border, BInsets padding) { this(content, border); }
  public BBorderPane(BWidget content, double top, double right, double bottom, double left) { this(content); }

  public void setBorder(BBorder border) {}
  public void setLabel(BWidget label) { setChild("label", label); }
  public void setMargin(BInsets margin) {}
  public void setPadding(BInsets padding) {}
}
