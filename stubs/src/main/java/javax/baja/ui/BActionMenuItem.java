// Stand-in for the desktop's menu item that invokes a command.
package javax.baja.ui;

public class BActionMenuItem extends BWidget
{
  public BActionMenuItem(Command command) {}
}
