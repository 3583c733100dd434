// Stand-in for the desktop's popup menu: holds its items; opening it shows nothing.
package javax.baja.ui;

import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

public class BMenu extends BWidget
{
  public Property add(String name, BValue item, Context cx) { return add(name, item, 0, null, cx); }

  public void open(BWidget owner, double x, double y) {}
}
