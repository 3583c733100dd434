// Stand-in for the desktop's table over a TableModel. Its selection is the model's; a selection
// change fires selectionModified and a model update fires tableModified. The user's gestures go
// through the table's controller: pressing a cell (selectRow is a single click in a row),
// and clicking a column header, which sorts.
package javax.baja.ui.table;

import javax.baja.sys.Topic;
import javax.baja.ui.BWidget;
import javax.baja.ui.Selection;
import javax.baja.ui.event.BMouseEvent;

public class BTable extends BWidget
{
  public static final Topic selectionModified = newTopic(0);
  public static final Topic tableModified = newTopic(0);
  public static final Topic focusEvent = newTopic(0);

  public BTable(TableModel model)
  {
    this.model = model;
    model.table = this;
    setController(new TableController());
    setCellRenderer(new TableCellRenderer());
  }

  public TableModel getModel() { return model; }
  public Selection getSelection() { return model.getSelection(); }

  public void setCellRenderer(TableCellRenderer renderer) { this.renderer = renderer; renderer.table = this; }
  public void setController(TableController controller) { this.controller = controller; controller.table = this; }
  public void setHeaderVisible(boolean visible) {}
  public void setMultipleSelection(boolean multiple) {}

  /** The text the cell shows. */
  public String getCellText(int row, int column) { return renderer.getCellText(new TableCellRenderer.Cell(row, column)); }

  /** The user presses a cell (inside it, past any icon) with this many clicks. */
  public boolean pressCell(int row, int column, int clickCount)
  {
    if (!isUsable() || row < 0 || row >= model.getRowCount()) return false;
    controller.cellPressed(new BMouseEvent(20, 5, clickCount, false), row, column);
    return true;
  }

  public boolean selectRow(int row) { return pressCell(row, 0, 1); }

  public boolean clickHeader(int column)
  {
    if (!isUsable()) return false;
    controller.headerPressed(new BMouseEvent(), column);
    return true;
  }

  private final TableModel model;
  private TableCellRenderer renderer;
  private TableController controller;
}
