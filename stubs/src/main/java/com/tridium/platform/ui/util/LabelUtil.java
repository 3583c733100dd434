// Stand-in for the platform tools' label helpers: a label made from lexicon text, and a row of a
// grid holding a label followed by its widget.
package com.tridium.platform.ui.util;

import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.LexiconText;

public final class LabelUtil
{
  public static BLabel makeLabel(LexiconText text, boolean bold) { return new BLabel(text.getText()); }

  public static void addLabelWidgetPair(BGridPane grid, LexiconText label, BWidget widget)
  {
    grid.add(null, makeLabel(label, false));
    grid.add(null, widget);
  }

  private LabelUtil() {}
}
