// Stand-in for the desktop's text field. setText fires textModified when the text changes.
// type() is the user's typing: refused while the field is disabled or not editable; the field's
// old text is cleared and the text typed key by key, the controller refusing any key that would
// make the text invalid.
package javax.baja.ui;

import com.tridium.ui.util.ValidatingTextController;
import javax.baja.sys.Topic;

public class BTextField extends BWidget
{
  public static final Topic textModified = newTopic(0);

  public BTextField(String text, int columns) { this.text = text == null ? "" : text; }

  public String getText() { return text; }

  public void setText(String text)
  {
    if (text == null) text = "";
    if (text.equals(this.text)) return;
    this.text = text;
    fire(textModified);
  }

  public void setEditable(boolean editable) { this.editable = editable; }
  public void setController(ValidatingTextController controller) { this.controller = controller; }

  protected boolean acceptsInput() { return super.acceptsInput() && editable; }

  /** The user replaces the text by typing; false when the field or a key was refused. */
  public boolean type(String typed)
  {
    if (!isUsable()) return false;
    setText("");
    boolean all = true;
    for (char c : typed.toCharArray())
    {
      if (controller == null || controller.accepts(text + c)) setText(text + c);
      else all = false;
    }
    return all;
  }

  private String text;
  private boolean editable = true;
  private ValidatingTextController controller;
}
