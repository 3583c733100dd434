// Stand-in for the desktop's own lexicons (bajaui.lexicon on the class path).
package javax.baja.ui.util;

import javax.baja.util.Lexicon;

public final class UiLexicon
{
  public static Lexicon bajaui() { return Lexicon.make("bajaui"); }

  private UiLexicon() {}
}
