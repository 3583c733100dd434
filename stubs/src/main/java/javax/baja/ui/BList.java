// Stand-in for the desktop's list: shows a ListModel, whose selection is the list's. Items added
// with addItem go to a plain model of the list's own.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;
import javax.baja.ui.list.ListModel;

public class BList extends BWidget
{
  public ListModel getModel() { return model; }
  public void setModel(ListModel model) { this.model = model; }

  public Selection getSelection() { return model.getSelection(); }
  public Object getSelectedItem() { return model.getSelectedItem(); }

  public void addItem(Object item)
  {
    if (!(model instanceof Items)) model = new Items();
    ((Items)model).items.add(item);
  }

  public void removeAllItems() { model = new Items(); }

  private static final class Items extends ListModel
  {
    public Object getItem(int index) { return items.get(index); }
    public int getItemCount() { return items.size(); }
    final List<Object> items = new ArrayList<>();
  }

  private ListModel model = new Items();
}
