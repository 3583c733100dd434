// Stand-in for the desktop's table controller: a cell press selects the row (the popup gesture
// selects it and opens the popup menu); a header click sorts by that column, ascending first and
// toggling on each further click of the same column.
package javax.baja.ui.table;

import javax.baja.ui.event.BMouseEvent;

public class TableController
{
  protected void cellPressed(BMouseEvent event, int row, int column)
  {
    table.getSelection().select(row);
    if (event.isPopupTrigger()) cellPopup(event, row, column);
  }

  protected void cellPopup(BMouseEvent event, int row, int column) {}

  protected void headerPressed(BMouseEvent event, int column)
  {
    TableModel model = table.getModel();
    if (!model.isColumnSortable(column)) return;
    ascending = column != sortColumn || !ascending;
    sortColumn = column;
    model.sortByColumn(column, ascending);
  }

  BTable table;
  private int sortColumn = -1;
  private boolean ascending;
}
