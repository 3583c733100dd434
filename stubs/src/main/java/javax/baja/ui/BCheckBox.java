// Stand-in for the desktop's check box: setSelected fires selected on a change; click() is the
// user's click, which toggles the box and fires actionPerformed.
package javax.baja.ui;

import javax.baja.sys.Topic;

public class BCheckBox extends BWidget
{
  public static final Topic selected = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);

  public BCheckBox() {}
  public BCheckBox(String text) {}

  public boolean isSelected() { return isSelected; }
  public boolean getSelected() { return isSelected; }

  public void setSelected(boolean s)
  {
    if (s == isSelected) return;
    isSelected = s;
    fire(selected);
  }

  public boolean click()
  {
    if (!isUsable()) return false;
    setSelected(!isSelected);
    fire(actionPerformed);
    return true;
  }

  private boolean isSelected;
}
