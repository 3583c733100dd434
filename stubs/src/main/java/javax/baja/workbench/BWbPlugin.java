// Stand-in for the desktop's editing plugin, the base of views and field editors: it loads a value
// into its widgets and saves them back (loadValue/saveValue -> doLoadValue/doSaveValue), keeps a
// modified state (the setModified action marks it and fires pluginModified, except while the state
// is locked: loading locks it and ends clean) and a read-only state (setReadonly -> doSetReadonly).
package javax.baja.workbench;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Topic;
import javax.baja.ui.BWidget;

public abstract class BWbPlugin extends BWidget
{
  public static final Topic pluginModified = newTopic(0);
  public static final Action setModified = newAction(0, null);

  public void setModified() { invoke(setModified, null, null); }

  public void doSetModified()
  {
    if (locks > 0) return;
    modified = true;
    fire(pluginModified);
  }

  public boolean isModified() { return modified; }
  public void clearModified() { modified = false; }
  public void lockModifiedState() { locks++; }
  public void unlockModifiedState() { if (locks > 0) locks--; }

  public boolean isReadonly() { return readonly; }

  public void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
    doSetReadonly(readonly);
  }

  protected void doSetReadonly(boolean readonly) {}

  public BObject getCurrentValue() { return value; }

  public void loadValue(BObject value) { loadValue(value, null); }

  public void loadValue(BObject value, Context cx)
  {
    lockModifiedState();
    try
    {
      this.value = value;
      doLoadValue(value, cx);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException(e);
    }
    finally
    {
      unlockModifiedState();
    }
    clearModified();
  }

  protected void doLoadValue(BObject value, Context cx) throws Exception {}

  public BObject saveValue() throws Exception { return saveValue(value, null); }
  public BObject saveValue(Context cx) throws Exception { return saveValue(value, cx); }

  /** Saves the widgets into the value; once saved, the plugin holds the result and is clean. */
  public BObject saveValue(BObject value, Context cx) throws Exception
  {
    BObject result = doSaveValue(value, cx);
    this.value = result;
    clearModified();
    return result;
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }

  private BObject value;
  private boolean modified;
  private boolean readonly;
  private int locks;
}
