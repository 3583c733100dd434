// Stand-in for the platform tools' enum field editor: a drop-down of the ordinals in the range
// facet of the load context (else the value's whole range), shown by display tag. The user's pick
// marks it modified; saving gives the value's own enum instance for the picked ordinal (the loaded
// value when nothing is picked).
package com.tridium.platform.ui.util;

import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BLimitedFrozenEnumFE extends BWbFieldEditor
{
  public BLimitedFrozenEnumFE()
  {
    setChild("dropDown", dropDown);
    linkTo(null, dropDown, BListDropDown.listActionPerformed, setModified);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    BEnum e = (BEnum)value;
    BEnumRange range = cx == null ? null : (BEnumRange)cx.getFacet(BFacets.RANGE);
    if (range == null) range = e.getRange();
    ordinals = range.getOrdinals();
    dropDown.getList().removeAllItems();
    int selected = -1;
    for (int i = 0; i < ordinals.length; i++)
    {
      dropDown.getList().addItem(range.getDisplayTag(ordinals[i], cx));
      if (ordinals[i] == e.getOrdinal()) selected = i;
    }
    dropDown.setSelectedIndex(selected);
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    int i = dropDown.getSelectedIndex();
    return i < 0 ? value : ((BEnum)value).getRange().get(ordinals[i]);
  }

  private final BListDropDown dropDown = new BListDropDown();
  private int[] ordinals = new int[0];
}
