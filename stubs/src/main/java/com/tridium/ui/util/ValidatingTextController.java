// Stand-in for the desktop's text controller that refuses a key when the text it would give is
// not valid; subclasses say what is valid.
package com.tridium.ui.util;

public class ValidatingTextController
{
  protected boolean valid(String text) { return true; }

  /** Whether the field may take this text. */
  public boolean accepts(String text) { return valid(text); }
}
