// Stand-in for the desktop's list model: the items a list shows, and which one is selected.
package javax.baja.ui.list;

import javax.baja.ui.Selection;

public abstract class ListModel
{
  public abstract Object getItem(int index);
  public abstract int getItemCount();

  public Selection getSelection() { return selection; }

  public Object getSelectedItem()
  {
    int i = selection.getLead();
    return i < 0 || i >= getItemCount() ? null : getItem(i);
  }

  private final Selection selection = new Selection(null);
}
