// Stand-in for the platform tools' row of buttons; the workbench buttons are Save (saves the view).
package com.tridium.platform.ui.util;

import javax.baja.gx.BBrush;
import javax.baja.ui.BButton;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.view.BWbView;

public class BButtonPane extends BGridPane
{
  public void setBandBrush(BBrush brush) {}

  public void addWorkbenchButtons(final BWbView view)
  {
    add("save", new BButton(new Command(view, "Save")
    {
      public CommandArtifact doInvoke() throws Exception
      {
        view.saveValue();
        return null;
      }
    }));
  }
}
