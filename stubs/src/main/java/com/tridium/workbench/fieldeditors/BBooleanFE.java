// Stand-in for the desktop's boolean field editor: a check box; the user's click marks it modified.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BCheckBox;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BBooleanFE extends BWbFieldEditor
{
  public BBooleanFE()
  {
    setChild("checkBox", checkBox);
    linkTo(null, checkBox, BCheckBox.actionPerformed, setModified);
  }

  protected void doLoadValue(BObject value, Context cx) { checkBox.setSelected(((BBoolean)value).getBoolean()); }
  protected BObject doSaveValue(BObject value, Context cx) { return BBoolean.make(checkBox.isSelected()); }

  private final BCheckBox checkBox = new BCheckBox();
}
