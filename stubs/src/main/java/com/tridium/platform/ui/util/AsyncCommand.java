// Stand-in for the platform tools' command that runs its work off the user's thread; here the work
// (doInvokeAsync) runs at once, in the caller's thread.
package com.tridium.platform.ui.util;

import javax.baja.gx.BImage;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

public abstract class AsyncCommand extends Command
{
  public AsyncCommand(BWidget owner, String label, BImage icon, Object accelerator, String description)
  {
    super(owner, label, icon, accelerator, description);
  }

  public CommandArtifact doInvoke() throws Exception
  {
    doInvokeAsync();
    return null;
  }

  public abstract void doInvokeAsync() throws Exception;
}
