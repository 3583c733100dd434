// Stand-in for the desktop's refusal to save an editor; a silent one has already been reported.
package javax.baja.workbench;

public class CannotSaveException extends Exception
{
  public CannotSaveException() {}
  public CannotSaveException(String message) { super(message); }

  public boolean isSilent() { return silent; }
  public void setSilent(boolean silent) { this.silent = silent; }

  private boolean silent;
}
