// Stand-in for the desktop's table model: the rows and columns a table shows, and the selection.
package javax.baja.ui.table;

import javax.baja.ui.Selection;
import javax.baja.ui.enums.BHalign;

public abstract class TableModel
{
  public abstract int getRowCount();
  public abstract int getColumnCount();
  public abstract String getColumnName(int column);
  public abstract Object getValueAt(int row, int column);

  public BHalign getColumnAlignment(int column) { return BHalign.left; }
  public boolean isColumnSortable(int column) { return false; }
  public void sortByColumn(int column, boolean ascending) {}

  public BTable getTable() { return table; }
  public Selection getSelection() { return selection; }

  /** The rows changed: the table fires tableModified when asked to. */
  public void updateTable(boolean fireEvent)
  {
    if (fireEvent && table != null) table.fire(BTable.tableModified);
  }

  BTable table;
  private final Selection selection = new Selection(() -> { if (table != null) table.fire(BTable.selectionModified); });
}
