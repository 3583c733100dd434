// Stand-in for the desktop's view: a plugin shown in the shell, with one content widget.
package javax.baja.workbench.view;

import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.BWbShell;

public abstract class BWbView extends BWbPlugin
{
  public void setContent(BWidget content) { setChild("content", content); }

  public BWbShell getWbShell() { return BWbShell.getWbShell(this); }

  public void activated() {}
  public void deactivated() {}
}
