// Stand-in for the platform tools' empty box of a fixed preferred size.
package com.tridium.platform.ui.util;

import javax.baja.ui.BWidget;

public class BBox extends BWidget
{
  public BBox(double width, double height) { setPreferredSize(width, height); }
}
