// Stand-in for the desktop's integer field editor: a text field; the user's typing marks it
// modified. Text that is not a whole number saves as null.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BIntegerFE extends BWbFieldEditor
{
  public BIntegerFE()
  {
    setChild("text", text);
    linkTo(null, text, BTextField.textModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx) { text.setText(value.toString()); }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    try
    {
      return BInteger.make(Integer.parseInt(text.getText().trim()));
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  private final BTextField text = new BTextField("", 8);
}
