// Stand-in for the desktop's button: click() is the user's press, invoking the command when both
// the button and the command are enabled.
package javax.baja.ui;

public class BButton extends BWidget
{
  public BButton(Command command) { this.command = command; }
  public BButton(Command command, boolean showLabel, boolean showIcon) { this(command); }

  public Command getCommand() { return command; }

  public boolean click()
  {
    if (!isUsable() || !command.isEnabled()) return false;
    command.invoke();
    return true;
  }

  public String toString() { return command.getLabel(); }

  private final Command command;
}
