/*
 * A Workbench view that edits one WEP settings object. doLoadValue builds a grid of labelled
 * widgets from the settings and the context facets, and links widget events to this view's
 * actions; doSaveValue writes the widget values back. Enabled and readonly states come from three
 * inputs: the view's own readonly flag, the supported and use controls, and the facet locks
 * useSetAndReadonly and supportedReadonly. doSetReadonly applies them broadly and
 * doSetEnabledStates narrows them. Key fields are written back only when their dirty flags show
 * the user edited them. Validation failures surface as CannotSaveException carrying lexicon text.
 */
package com.tridium.platwifi.ui.security;

import com.tridium.platform.ui.util.BLimitedFrozenEnumFE;
import com.tridium.platform.ui.util.LabelUtil;
import com.tridium.platwifi.security.BWifiAuthenticationMethod;
import com.tridium.platwifi.security.BWifiEncryptionMethod;
import com.tridium.platwifi.security.BWifiWEPSettings;
import com.tridium.workbench.fieldeditors.BBooleanFE;

import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.LexiconText;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbView;

/**
 * Editor used to set the WEP settings for a particular network configuration.
 */
public class BWifiWEPEditor
  extends BWbView
{
  public static final Action editorModified = newAction(0, new BWidgetEvent(), null);
  /**
   * Linked from the supported editor, the use checkbox and the key-index list, so any of them
   * recomputes which dependent widgets may be edited.
   */
  public static final Action setEnabledStates = newAction(0, null);
  // key change actions are hidden (flag 4)
  public static final Action handleWepKey1Changed = newAction(4, null);
  public static final Action handleWepKey2Changed = newAction(4, null);
  public static final Action handleWepKey3Changed = newAction(4, null);
  public static final Action handleWepKey4Changed = newAction(4, null);

  /**
   * The widget fields stay null until doLoadValue creates them; doSetReadonly checks for null, but
   * doSetEnabledStates expects them to exist.
   */
  private BBooleanFE wepSupportedFE = null;
  private BCheckBox wepEnabledCheckBox = null;
  private BTextField wepKey1FE = null;
  private BTextField wepKey2FE = null;
  private BTextField wepKey3FE = null;
  private BTextField wepKey4FE = null;

  private BLimitedFrozenEnumFE authenticationFE = null;
  private BLimitedFrozenEnumFE wepEncryptionFE = null;
  private BListDropDown wepKeyIndexFE = null;

  /**
   * A dirty flag is set by its key handler on textModified and cleared after each load and save.
   * doSaveValue copies a key only when its flag is set, so a stored key the user never touched is
   * not overwritten by the field text.
   */
  private boolean wepKey1Dirty = false;
  private boolean wepKey2Dirty = false;
  private boolean wepKey3Dirty = false;
  private boolean wepKey4Dirty = false;

  // Locks set by the load's facets, which readonly and the enabled states never lift.
  private boolean useSetAndReadonly = false;
  private boolean supportedReadonly = false;

  public final BFacets indexEditorFacets = BFacets.make(BFacets.RANGE, BEnumRange.make(null, new int[]{1, 2, 3, 4}, new String[]{SlotPath.escape("1"), SlotPath.escape("2"), SlotPath.escape("3"), SlotPath.escape("4")}));

  /**
   * These wrappers route through invoke, so linked widget events and direct callers both reach the
   * matching doXxx method through the action dispatch.
   */
  public void editorModified(BWidgetEvent event) { invoke(editorModified, event, null); }
  public void setEnabledStates() { invoke(setEnabledStates, null, null); }
  public void handleWepKey1Changed() { invoke(handleWepKey1Changed, null, null); }
  public void handleWepKey2Changed() { invoke(handleWepKey2Changed, null, null); }
  public void handleWepKey3Changed() { invoke(handleWepKey3Changed, null, null); }
  public void handleWepKey4Changed() { invoke(handleWepKey4Changed, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiWEPEditor.class);

  public final void doLoadValue(BObject value, Context cx)
  {
    // A null context is replaced by one with configureMode 0, so the facet lookups below always
    // have facets to read.
    if (cx == null)
      cx = new BasicContext(BFacets.make("configureMode", 0));

    BFacets facets = cx.getFacets();
    int configureMode = facets.geti("configureMode", 0);
    // Only modes 0 to 2 are accepted; anything else, such as 5 or -1, falls back to 0.
    if (configureMode > 2 || configureMode < 0)
      configureMode = 0;

    boolean showUse = facets.getb("showUse", true);
    useSetAndReadonly = facets.getb("useSetAndReadonly", false);
    BBoolean showSupportedFacet = (BBoolean)cx.getFacets().getFacet("showSupported");
    BBoolean supportedReadonlyFacet = (BBoolean)cx.getFacets().getFacet("supportedReadonly");
    // Explicit facets win. Otherwise mode 1 shows the supported row and leaves it editable, while
    // modes 0 and 2 hide it and lock it. For example, mode 2 with neither facet gives
    // showSupported false and supportedReadonly true.
    boolean showSupported = (showSupportedFacet != null ? showSupportedFacet.getBoolean() : configureMode == 1);
    supportedReadonly = (supportedReadonlyFacet != null ? supportedReadonlyFacet.getBoolean() : configureMode != 1);

    BGridPane grid = new BGridPane();
    grid.setColumnAlign(BHalign.fill);
    grid.setValign(BValign.top);
    grid.setHalign(BHalign.left);
    grid.setColumnGap(10);
    grid.setRowGap(6);
    grid.setColorRows(true);

    // Both widgets are always created, even when their rows are hidden, because doSaveValue and
    // doSetEnabledStates read them regardless.
    wepSupportedFE = new BBooleanFE();
    wepEnabledCheckBox = new BCheckBox(getLexicon().getText("WifiNetworkManager.WEPCheckBox.value"));
    // The supported editor's links are made only when its row is shown; when it is hidden it still
    // carries the loaded value that save writes back.
    if (showSupported)
    {
      LabelUtil.addLabelWidgetPair(grid, LexiconText.make(TYPE, "WifiNetworkManager.WEPSupported.label"), left(wepSupportedFE));
      linkTo(null, wepSupportedFE, BBooleanFE.pluginModified, setEnabledStates);
      linkTo(null, wepSupportedFE, BBooleanFE.pluginModified, setModified);
    }

    if (showUse)
    {
      LabelUtil.addLabelWidgetPair(grid, LexiconText.make(TYPE, "WifiNetworkManager.WEPCheckBox.label"), wepEnabledCheckBox);
      linkTo(null, wepEnabledCheckBox, BCheckBox.actionPerformed, setEnabledStates);
      linkTo(null, wepEnabledCheckBox, BCheckBox.actionPerformed, setModified);
    }

    LabelUtil.addLabelWidgetPair(grid, LexiconText.make(TYPE, "WifiNetworkManager.Authentication.label"), left(authenticationFE = new BLimitedFrozenEnumFE()));
    linkTo(null, authenticationFE, BLimitedFrozenEnumFE.pluginModified, setModified);

    LabelUtil.addLabelWidgetPair(grid, LexiconText.make(TYPE, "WifiNetworkManager.Encryption.label"), left(wepEncryptionFE = new BLimitedFrozenEnumFE()));
    linkTo(null, wepEncryptionFE, BLimitedFrozenEnumFE.pluginModified, setModified);

    // Both dropdown events mark the view modified, but only a list selection recomputes the
    // enabled states.
    LabelUtil.addLabelWidgetPair(grid, LexiconText.make(TYPE, "WifiNetworkManager.WEPKeyIndex.label"), left(wepKeyIndexFE = new BListDropDown()));
    linkTo(null, wepKeyIndexFE, BListDropDown.actionPerformed, setModified);
    linkTo(null, wepKeyIndexFE, BListDropDown.listActionPerformed, setModified);
    linkTo(null, wepKeyIndexFE, BListDropDown.listActionPerformed, setEnabledStates);

    LabelUtil.addLabelWidgetPair(grid, LexiconText.make(TYPE, "WifiNetworkManager.WEPKey1.label"), wepKey1FE = new BTextField("", 32));
    linkTo(null, wepKey1FE, BTextField.textModified, setModified);
    // Each key field has two links: setModified for the view, and its own handler to mark that key
    // dirty.
    linkTo(null, wepKey1FE, BTextField.textModified, handleWepKey1Changed);

    LabelUtil.addLabelWidgetPair(grid, LexiconText.make(TYPE, "WifiNetworkManager.WEPKey2.label"), wepKey2FE = new BTextField("", 32));
    linkTo(null, wepKey2FE, BTextField.textModified, setModified);
    linkTo(null, wepKey2FE, BTextField.textModified, handleWepKey2Changed);

    LabelUtil.addLabelWidgetPair(grid, LexiconText.make(TYPE, "WifiNetworkManager.WEPKey3.label"), wepKey3FE = new BTextField("", 32));
    linkTo(null, wepKey3FE, BTextField.textModified, setModified);
    linkTo(null, wepKey3FE, BTextField.textModified, handleWepKey3Changed);

    LabelUtil.addLabelWidgetPair(grid, LexiconText.make(TYPE, "WifiNetworkManager.WEPKey4.label"), wepKey4FE = new BTextField("", 32));
    linkTo(null, wepKey4FE, BTextField.textModified, setModified);
    linkTo(null, wepKey4FE, BTextField.textModified, handleWepKey4Changed);

    // Every widget starts disabled or readonly. The later calls to doSetReadonly and
    // doSetEnabledStates decide what becomes editable.
    wepSupportedFE.setEnabled(false);
    wepEnabledCheckBox.setEnabled(false);
    wepEncryptionFE.setEnabled(false);
    wepEncryptionFE.setReadonly(true);
    authenticationFE.setEnabled(false);
    authenticationFE.setReadonly(true);
    wepKey1FE.setEnabled(false);
    wepKey1FE.setEditable(false);
    wepKey2FE.setEnabled(false);
    wepKey2FE.setEditable(false);
    wepKey3FE.setEnabled(false);
    wepKey3FE.setEditable(false);
    wepKey4FE.setEnabled(false);
    wepKey4FE.setEditable(false);
    wepKeyIndexFE.setEnabled(false);

    // A value of any other type fails this cast with a ClassCastException.
    BWifiWEPSettings settings = (BWifiWEPSettings)value;

    wepSupportedFE.loadValue(BBoolean.make(settings.getSupported()), cx);
    wepSupportedFE.setReadonly(supportedReadonly);
    wepSupportedFE.setEnabled(!supportedReadonly);
    // Under useSetAndReadonly the checkbox is forced on and locked whatever the stored use is, so
    // a supported save always writes use as true.
    if (useSetAndReadonly)
    {
      wepEnabledCheckBox.setSelected(true);
      wepEnabledCheckBox.setEnabled(false);
    }
    else
    {
      wepEnabledCheckBox.setSelected(settings.getUse());
    }
    // Each enum editor gets the caller's context combined with the slot facets of the matching
    // settings property.
    authenticationFE.loadValue(settings.getAuthentication(), new BasicContext(cx, BWifiWEPSettings.authentication.getFacets()));
    wepEncryptionFE.loadValue(settings.getEncryption(), new BasicContext(cx, BWifiWEPSettings.encryption.getFacets()));
    // Items 1 to 4 make the list position equal keyIndex minus one; a stored keyIndex of 3 selects
    // position 2.
    wepKeyIndexFE.getList().addItem(BInteger.make(1));
    wepKeyIndexFE.getList().addItem(BInteger.make(2));
    wepKeyIndexFE.getList().addItem(BInteger.make(3));
    wepKeyIndexFE.getList().addItem(BInteger.make(4));
    wepKeyIndexFE.setSelectedIndex(settings.getKeyIndex() - 1);
    wepKey1FE.setText(settings.getKey1());
    wepKey2FE.setText(settings.getKey2());
    wepKey3FE.setText(settings.getKey3());
    wepKey4FE.setText(settings.getKey4());
    // Flags are reset after the fields are filled, so the loaded text counts as unchanged.
    wepKey1Dirty = false;
    wepKey2Dirty = false;
    wepKey3Dirty = false;
    wepKey4Dirty = false;

    setContent(grid);

    // sync readonly
    doSetReadonly(isReadonly());

    doSetEnabledStates();
  }

  public final BObject doSaveValue(BObject value, Context cx)
    throws Exception
  {
    BWifiWEPSettings settings = (BWifiWEPSettings)value;

    // Supported is saved first. When it is false, the method returns at once: use, authentication,
    // encryption, keys and index are left as they were, and no validation runs.
    settings.setSupported(((BBoolean)wepSupportedFE.saveValue(cx)).getBoolean());
    if (!settings.getSupported())
    {
      return settings;
    }
    settings.setUse(wepEnabledCheckBox.isSelected());
    settings.setAuthentication((BWifiAuthenticationMethod)authenticationFE.saveValue(cx));

    // isWEPConfigurationValid throws through saveError before each of its false returns, so a bad
    // configuration stops the save at this point.
    if (!isWEPConfigurationValid(cx))
    {
      saveError("WifiNetworkConfigurationEditor.cannotSave.invalidWepConfiguration");
    }

    settings.setEncryption((BWifiEncryptionMethod)wepEncryptionFE.saveValue(cx));

    // Saved keys are trimmed, and null text is stored as an empty string.
    if (wepKey1Dirty)
    {
      settings.setKey1(wepKey1FE.getText() != null ? wepKey1FE.getText().trim() : "");
    }
    if (wepKey2Dirty)
    {
      settings.setKey2(wepKey2FE.getText() != null ? wepKey2FE.getText().trim() : "");
    }
    if (wepKey3Dirty)
    {
      settings.setKey3(wepKey3FE.getText() != null ? wepKey3FE.getText().trim() : "");
    }
    if (wepKey4Dirty)
    {
      settings.setKey4(wepKey4FE.getText() != null ? wepKey4FE.getText().trim() : "");
    }
    wepKey1Dirty = false;
    wepKey2Dirty = false;
    wepKey3Dirty = false;
    wepKey4Dirty = false;
    // Converts the list position back to the 1-based key index.
    settings.setKeyIndex(wepKeyIndexFE.getSelectedIndex() + 1);

    return settings;
  }

  /**
   * Always throws; the message is the lexicon text for the key.
   */
  private void saveError(String lexiconKey)
    throws CannotSaveException
  {
    throw new CannotSaveException(getLexicon().getText(lexiconKey));
  }

  /**
   * This variant fills placeholders in the lexicon text, for example the 1-based number of the
   * offending key.
   */
  private void saveError(String lexiconKey, Object[] lexiconKeyArgs)
    throws CannotSaveException
  {
    throw new CannotSaveException(getLexicon().getText(lexiconKey, lexiconKeyArgs));
  }

  /**
   * Wraps a widget in a one-column, left-aligned pane so it keeps its preferred width instead of
   * stretching to the outer grid's fill-aligned column.
   */
  private BWidget left(BWidget w)
  {
    BGridPane p = new BGridPane(1);
    p.setHalign(BHalign.left);
    p.setColumnAlign(BHalign.left);
    p.add(null, w);
    return p;
  }

  /**
   * Recomputes the dependent widgets from the view's readonly flag, the current supported value
   * and the use checkbox. The supported editor's own state is left to doSetReadonly.
   */
  public final void doSetEnabledStates()
  {
    boolean ro = isReadonly();

    boolean supported = false;
    try
    {
      // If the supported editor cannot produce a value, the exception is swallowed and WEP is
      // treated as unsupported, which disables everything below.
      supported = ((BBoolean)wepSupportedFE.saveValue()).getBoolean();
    }
    catch (Exception ex)
    {
      // treat as not supported
    }

    wepEnabledCheckBox.setEnabled(!ro && supported && !useSetAndReadonly);

    // Unchecking use when WEP is unsupported keeps the checkbox from showing a choice that cannot
    // apply.
    if (wepEnabledCheckBox.isSelected() && !supported)
    {
      wepEnabledCheckBox.setSelected(false);
    }

    // The dependents are editable only when all three hold. For example, with supported true but
    // use unchecked, authentication, encryption, key index and all four keys are disabled.
    boolean enabledAndChecked = !ro && supported && wepEnabledCheckBox.getSelected();
    boolean readonly = !enabledAndChecked;

    authenticationFE.setEnabled(enabledAndChecked);
    authenticationFE.setReadonly(readonly);
    wepEncryptionFE.setEnabled(enabledAndChecked);
    wepEncryptionFE.setReadonly(readonly);
    wepKeyIndexFE.setEnabled(enabledAndChecked);
    wepKey1FE.setEnabled(enabledAndChecked);
    wepKey1FE.setEditable(enabledAndChecked);
    wepKey2FE.setEnabled(enabledAndChecked);
    wepKey2FE.setEditable(enabledAndChecked);
    wepKey3FE.setEnabled(enabledAndChecked);
    wepKey3FE.setEditable(enabledAndChecked);
    wepKey4FE.setEnabled(enabledAndChecked);
    wepKey4FE.setEditable(enabledAndChecked);
  }

  public final void doEditorModified(BWidgetEvent e)
  {
  }

  /**
   * setModified is also called here, in addition to the direct link, so the view is marked
   * modified whenever the dirty flag is set.
   */
  public void doHandleWepKey1Changed()
  {
    wepKey1Dirty = true;
    setModified();
  }

  public void doHandleWepKey2Changed()
  {
    wepKey2Dirty = true;
    setModified();
  }

  public void doHandleWepKey3Changed()
  {
    wepKey3Dirty = true;
    setModified();
  }

  public void doHandleWepKey4Changed()
  {
    wepKey4Dirty = true;
    setModified();
  }

  /**
   * Reads the chosen encryption and the raw text of the four keys, then checks the key index, each
   * key's format and that the selected key is filled in. Every failure throws CannotSaveException,
   * so a normal return is always true.
   */
  public boolean isWEPConfigurationValid(Context cx) throws Exception
  {
    BWifiEncryptionMethod security = (BWifiEncryptionMethod)wepEncryptionFE.saveValue(cx);
    String hexValues = "0123456789ABCDEFabcdef";
    int length = 0;
    String[] keys = new String[4];
    int selectedIndex = 0;

    // fill local key array
    keys[0] = wepKey1FE.getText();
    keys[1] = wepKey2FE.getText();
    keys[2] = wepKey3FE.getText();
    keys[3] = wepKey4FE.getText();

    // valid key index?
    selectedIndex = wepKeyIndexFE.getSelectedIndex() + 1;
    // When nothing is selected, getSelectedIndex gives -1, so selectedIndex becomes 0 and is
    // rejected.
    if (selectedIndex > 4 || selectedIndex < 1)
    {
      saveError("WifiNetworkConfigurationEditor.cannotSave.invalidWepIndex");
    }

    // for wep104: Keys must be 13 chars long or 26 hex digits long
    if (security == BWifiEncryptionMethod.wep104)
    {
      for (int i=0; i < 4; i++)
      {
        // Null or blank keys, and keys that are exactly "*", skip the format check.
        if ((keys[i] != null) && (keys[i].trim().length() != 0) && (!keys[i].equals("*")))
        {
          // A trimmed length of 13 is accepted with any characters. Otherwise the key must be
          // exactly 26 hex digits; a 20-character key fails as key i+1.
          if (keys[i].trim().length() == 13)
          {
            continue;
          }

          length = keys[i].trim().length();
          if (length != 26)
          {
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidWepKey104", new String[]{String.valueOf(i+1)} );
            return false;
          }

          // check key values
          for (int j=0; j < 26; j++)
          {
            // indexOf on the hex digit string tests each character for membership in 0-9, A-F or
            // a-f.
            if (hexValues.indexOf(keys[i].charAt(j)) == -1)
            {
              saveError("WifiNetworkConfigurationEditor.cannotSave.invalidWepKey104", new String[]{String.valueOf(i+1)} );
              return false;
            }
          }
        }
      }
    }
      // for wep40: Keys must be 5 chars long or 10 hex digits long
    else if (security == BWifiEncryptionMethod.wep40)
    {
      for (int i=0; i < 4; i++)
      {
        if ((keys[i] != null) && (keys[i].trim().length() != 0) && (!keys[i].equals("*")))
        {
          // For wep40, "abcde" (5 characters, any kind) passes, "0A1b2C3d4E" (10 hex digits)
          // passes, and "12345678" (8) fails.
          if (keys[i].trim().length() == 5)
          {
            continue;
          }
          length = keys[i].trim().length();
          if (length != 10)
          {
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidWepKey40", new String[]{String.valueOf(i+1)} );
            return false;
          }
          // check key values
          for (int j=0; j < 10; j++)
          {
            if (hexValues.indexOf(keys[i].charAt(j)) == -1)
            {
              saveError("WifiNetworkConfigurationEditor.cannotSave.invalidWepKey40", new String[]{String.valueOf(i+1)} );
              return false;
            }
          }
        }
      }
    }

      // security mode is not wep
    else
    {
      // Any encryption method other than wep104 or wep40 rejects the whole configuration.
      saveError("WifiNetworkConfigurationEditor.cannotSave.invalidWepConfiguration");
      return false;
    }

    // selected key cannot be empty
    if ((keys[selectedIndex-1] != null) && (keys[selectedIndex-1].trim().length() != 0))
    {
      return true;
    }

    // selected key is empty
    saveError("WifiNetworkConfigurationEditor.cannotSave.invalidWepConfiguration.emptySelectedIndex", new String[]{String.valueOf(selectedIndex)});
    return false;
  }

  /**
   * These getters expose the dirty flags so callers can tell which keys a save will write.
   */
  public boolean isWepKey1Dirty()
  {
    return wepKey1Dirty;
  }

  public boolean isWepKey2Dirty()
  {
    return wepKey2Dirty;
  }

  public boolean isWepKey3Dirty()
  {
    return wepKey3Dirty;
  }

  public boolean isWepKey4Dirty()
  {
    return wepKey4Dirty;
  }

  /**
   * Sets the widgets to the given readonly state.
   */
  public void doSetReadonly(boolean readonly)
  {
    // The null checks allow this to run before doLoadValue has built the widgets. The
    // supportedReadonly and useSetAndReadonly locks hold even when the view is writable.
    if (wepSupportedFE != null)
    {
      wepSupportedFE.setEnabled(!readonly && !supportedReadonly);
      wepSupportedFE.setReadonly(readonly || supportedReadonly);
    }

    if (wepEnabledCheckBox != null)
    {
      wepEnabledCheckBox.setEnabled(!readonly && !useSetAndReadonly);
    }

    if (authenticationFE != null)
    {
      authenticationFE.setEnabled(!readonly);
      authenticationFE.setReadonly(readonly);
    }

    if (wepEncryptionFE != null)
    {
      wepEncryptionFE.setEnabled(!readonly);
      wepEncryptionFE.setReadonly(readonly);
    }

    if (wepKey1FE != null)
    {
      wepKey1FE.setEnabled(!readonly);
      wepKey1FE.setEditable(!readonly);
    }
    if (wepKey2FE != null)
    {
      wepKey2FE.setEnabled(!readonly);
      wepKey2FE.setEditable(!readonly);
    }
    if (wepKey3FE != null)
    {
      wepKey3FE.setEnabled(!readonly);
      wepKey3FE.setEditable(!readonly);
    }
    if (wepKey4FE != null)
    {
      wepKey4FE.setEnabled(!readonly);
      wepKey4FE.setEditable(!readonly);
    }

    // The key index follows only the view's readonly flag here; doSetEnabledStates narrows it
    // afterwards.
    if (wepKeyIndexFE != null)
    {
      wepKeyIndexFE.setEnabled(!readonly);
    }
  }
}
