// Stand-in for the desktop's dialog. Nothing is shown: open() hands the dialog to the responder
// that the caller installed (the scripted user), which presses its buttons or answers it. A dialog
// still open when the responder returns is closed as the window's close box would (windowClosing).
// confirm returns the responder's answer (YES is 4); error and message print their text and are
// handed to the responder too.
package javax.baja.ui;

import java.io.PrintStream;
import java.util.function.Consumer;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.util.UiLexicon;

public class BDialog extends BWidget
{
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int YES = 4;
  public static final int NO = 8;

  /** The scripted user: receives every dialog that opens. */
  public static volatile Consumer<BDialog> responder;

  public BDialog() { this(null, null, true); }

  public BDialog(BWidget owner, String title, boolean modal)
  {
    this.title = title;
  }

  public String getTitle() { return title; }
  /** The text of a message, error or confirm dialog; null for other dialogs. */
  public String getMessage() { return message; }

  public void setContent(BWidget content) { setChild("content", content); }
  public void setSize(double width, double height) {}
  public void setBoundsCenteredOnOwner() {}

  public void open()
  {
    isOpen = true;
    Consumer<BDialog> r = responder;
    if (r != null) r.accept(this);
    if (isOpen)
    {
      windowClosing(new BWindowEvent());
      close();
    }
  }

  public boolean isOpen() { return isOpen; }
  public void close() { isOpen = false; }
  public void windowClosing(BWindowEvent event) {}

  /** The user answers a standard dialog (YES, NO, OK, CANCEL), which closes it. */
  public void answer(int answer)
  {
    this.answer = answer;
    close();
  }

  public static int confirm(BWidget owner, String message)
  {
    return show(owner, UiLexicon.bajaui().getText("dialog.confirm"), message, null);
  }

  public static void error(BWidget owner, String title, String message) { show(owner, title, message, System.err); }

  private static int show(BWidget owner, String title, String message, PrintStream out)
  {
    if (out != null) out.println(title + ": " + message);
    BDialog d = new BDialog(owner, title, true);
    d.message = message;
    d.setContent(new BLabel(message));
    d.open();
    return d.answer;
  }

  public String toString() { return title + (message == null ? "" : ": " + message); }

  private final String title;
  private String message;
  private boolean isOpen;
  private int answer;
}
