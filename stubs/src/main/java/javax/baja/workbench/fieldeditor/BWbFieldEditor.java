// Stand-in for the desktop's field editor: a plugin editing one simple value through a widget the
// user acts on (its content). A read-only editor takes no input. makeFor gives the editor named by
// a fieldEditor facet (a type spec found in the registry), else the one for the value's class,
// loaded with the value.
package javax.baja.workbench.fieldeditor;

import com.tridium.workbench.fieldeditors.BIntegerFE;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.workbench.BWbPlugin;

public abstract class BWbFieldEditor extends BWbPlugin
{
  public static BWbFieldEditor makeFor(BObject value, Context cx)
  {
    BWbFieldEditor fe = null;
    String spec = cx == null ? null : cx.getFacets().gets("fieldEditor", null);
    if (spec != null && Sys.getType(spec).getInstance() instanceof BWbFieldEditor) fe = (BWbFieldEditor)Sys.getType(spec).getInstance();
    else if (value instanceof BInteger) fe = new BIntegerFE();
    else throw new IllegalArgumentException("No field editor for " + value.getType());
    fe.loadValue(value, cx);
    return fe;
  }

  protected boolean acceptsInput() { return super.acceptsInput() && !isReadonly(); }
}
