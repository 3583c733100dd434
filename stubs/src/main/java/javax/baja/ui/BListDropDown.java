// Stand-in for the desktop's drop-down list: select() is the user picking an item, which fires
// listActionPerformed; the set methods select without an event.
package javax.baja.ui;

import javax.baja.sys.Topic;

public class BListDropDown extends BWidget
{
  public static final Topic actionPerformed = newTopic(0);
  public static final Topic listActionPerformed = newTopic(0);

  public BList getList() { return list; }

  public int getSelectedIndex() { return list.getSelection().getLead(); }
  public Object getSelectedItem() { return list.getSelectedItem(); }

  public void setSelectedIndex(int index)
  {
    if (index >= 0 && index < list.getModel().getItemCount()) list.getSelection().select(index);
    else list.getSelection().deselectAll();
  }

  public void setSelectedItem(Object item)
  {
    int index = -1;
    for (int i = 0; i < list.getModel().getItemCount() && index < 0; i++)
      if (list.getModel().getItem(i).equals(item)) index = i;
    setSelectedIndex(index);
  }

  /** The user picks the item at the index. */
  public boolean select(int index)
  {
    if (!isUsable() || index < 0 || index >= list.getModel().getItemCount()) return false;
    list.getSelection().select(index);
    fire(listActionPerformed);
    return true;
  }

  /** The user picks the item shown with this text. */
  public boolean select(String text)
  {
    for (int i = 0; i < list.getModel().getItemCount(); i++)
      if (String.valueOf(list.getModel().getItem(i)).equals(text)) return select(i);
    return false;
  }

  private final BList list = new BList();
}
