// Stand-in for the desktop's table cell renderer: the text of a cell (enum values by their display
// tag) and its colours; painting draws nothing.
package javax.baja.ui.table;

import com.tridium.ui.theme.Theme;
import javax.baja.gx.BBrush;
import javax.baja.gx.Graphics;
import javax.baja.sys.BEnum;

public class TableCellRenderer
{
  public static class Cell
  {
    public Cell(int row, int column) { this.row = row; this.column = column; }

    public final int row;
    public final int column;
    public double width = 100;
    public double height = 20;
  }

  public BTable getTable() { return table; }

  public String getCellText(Cell cell)
  {
    Object v = table.getModel().getValueAt(cell.row, cell.column);
    return v == null ? "" : v instanceof BEnum ? ((BEnum)v).getDisplayTag(null) : v.toString();
  }

  public BBrush getForeground(Cell cell) { return Theme.table().getForeground(); }
  public BBrush getSelectionForeground(Cell cell) { return Theme.table().getForeground(); }
  public void paintCellBackground(Graphics g, Cell cell) {}

  BTable table;
}
