// Stand-in for the desktop's shell window. open() does what the desktop does when the user opens
// an object: it makes the view the module manifests register as an agent on the object's type,
// shows it, loads the object into it and activates it.
package javax.baja.workbench;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.ui.BWidget;
import javax.baja.workbench.view.BWbView;

public class BWbShell extends BWidget
{
  public static BWbShell getWbShell(BWidget widget)
  {
    for (BComplex c = widget; c != null; c = c.getParent())
      if (c instanceof BWbShell) return (BWbShell)c;
    return null;
  }

  public BWbView open(BObject value)
  {
    for (Class<?> c = value.getClass(); BObject.class.isAssignableFrom(c); c = c.getSuperclass())
    {
      for (String spec : Sys.getAgentsOn(Sys.loadType(c).toString()))
      {
        BObject agent = Sys.getType(spec).getInstance();
        if (!(agent instanceof BWbView)) continue;
        BWbView view = (BWbView)agent;
        setChild("view", view);
        view.loadValue(value);
        view.activated();
        return view;
      }
    }
    throw new IllegalArgumentException("No view on " + value.getType());
  }

  /** The views mark a long action; the stand-in shows no busy cursor. */
  public void enterBusy() {}
  public void exitBusy() {}
}
