// Stand-in for the selection of a desktop list or table: single rows are selected (the tables are
// single-selection); a change runs the owner's callback (a table fires selectionModified).
package javax.baja.ui;

public final class Selection
{
  public Selection(Runnable changed) { this.changed = changed; }

  public void select(int row)
  {
    if (row == anchor) return;
    anchor = row;
    if (changed != null) changed.run();
  }

  public void deselectAll()
  {
    if (anchor < 0) return;
    anchor = -1;
    if (changed != null) changed.run();
  }

  public int getRow() { return anchor; }
  public int getAnchor() { return anchor; }
  public int getLead() { return anchor; }
  public int[] getRows() { return anchor < 0 ? new int[0] : new int[] { anchor }; }
  public int getRowCount() { return anchor < 0 ? 0 : 1; }

  private final Runnable changed;
  private int anchor = -1;
}
