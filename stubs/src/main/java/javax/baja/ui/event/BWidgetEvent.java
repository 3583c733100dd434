// Stand-in for the desktop's widget event, the base of the input and window events.
package javax.baja.ui.event;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWidgetEvent extends BSimple
{
  public Type getType() { return Sys.loadType(getClass()); }
}
