// Stand-in for the desktop's password field editor: a text field; the user's typing marks it
// modified.
package com.tridium.workbench.fieldeditors;

import javax.baja.security.BPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BPasswordFE extends BWbFieldEditor
{
  public BPasswordFE()
  {
    setChild("text", text);
    linkTo(null, text, BTextField.textModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx) { text.setText(((BPassword)value).getValue()); }
  protected BObject doSaveValue(BObject value, Context cx) { return BPassword.make(text.getText()); }

  private final BTextField text = new BTextField("", 20);
}
