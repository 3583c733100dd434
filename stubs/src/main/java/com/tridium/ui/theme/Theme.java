// Stand-in for the desktop's theme: one plain look for every part (a background brush, a
// foreground brush and a cell font).
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;

public final class Theme
{
  public static Part scrollPane() { return PLAIN; }
  public static Part table() { return PLAIN; }

  public static final class Part
  {
    public BBrush getControlBackground() { return BBrush.make("white"); }
    public BBrush getForeground() { return BBrush.make("black"); }
    public BFont getCellFont() { return BFont.make(12); }
  }

  private static final Part PLAIN = new Part();

  private Theme() {}
}
