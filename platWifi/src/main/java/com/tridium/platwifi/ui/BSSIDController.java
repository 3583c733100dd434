/*
 * Accepts text only if it is not blank, contains only hex digits and colons, has at most five
 * colons, and has no more than two digits in a row between colons.
 */
package com.tridium.platwifi.ui;

import com.tridium.ui.util.ValidatingTextController;

public class BSSIDController
  extends ValidatingTextController
{

  protected boolean valid(String str)
  {

    if (str.trim().length() == 0) return false;

    int colons = 0;
    int digits = 0;

    for (int i = 0; i < str.length(); i++)
    {
      char c = str.charAt(i);
      if (c == ':')
      {
        colons++;
        // Resetting the count at each colon limits each group, not the whole string, to two
        // digits: "ab:cd" passes, while "abc" fails on its third digit.
        digits = 0;
        if (colons > 5)
          return false;
      }
      else if (HEX.indexOf(c) == -1)
        return false;
      else if (digits >= 2)
        return false;
      else
        digits++;
    }
    return true;
  }

  private static final String HEX = "0123456789abcdefABCDEF";
}
