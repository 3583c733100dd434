// Stand-in for the desktop's label: a text shown to the user (an image beside it is not kept).
package javax.baja.ui;

import javax.baja.gx.BImage;

public class BLabel extends BWidget
{
  public BLabel(String text) { this.text = text; }
  public BLabel(BImage image, String text) { this(text); }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }

  public String toString() { return text; }

  private String text;
}
