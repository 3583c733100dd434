// Stand-in for the desktop's command: invoke() runs doInvoke when the command is enabled; a failure
// is reported in an error dialog.
package javax.baja.ui;

import javax.baja.gx.BImage;

public class Command
{
  public Command(BWidget owner, String label) { this(owner, label, null, null, null); }

  public Command(BWidget owner, String label, BImage icon, Object accelerator, String description)
  {
    this.owner = owner;
    this.label = label;
  }

  public BWidget getOwner() { return owner; }
  public String getLabel() { return label; }

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public final CommandArtifact invoke()
  {
    if (!enabled) return null;
    try
    {
      return doInvoke();
    }
    catch (Exception e)
    {
      BDialog.error(owner, label, String.valueOf(e));
      return null;
    }
  }

  public CommandArtifact doInvoke() throws Exception { return null; }

  public String toString() { return label; }

  private final BWidget owner;
  private final String label;
  private boolean enabled = true;
}
