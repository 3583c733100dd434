package com.tridium.platwifi.ui.security;

import com.tridium.nre.auth.SecurityUtil;
import com.tridium.platform.ui.util.BLimitedFrozenEnumFE;
import com.tridium.platform.ui.util.LabelUtil;
import com.tridium.platwifi.security.BWifiAuthenticationMethod;
import com.tridium.platwifi.security.BWifiEncryptionMethod;
import com.tridium.platwifi.security.BWifiWPAPSKSettings;
import com.tridium.workbench.fieldeditors.BBooleanFE;
import com.tridium.workbench.fieldeditors.BPasswordFE;

import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.LexiconText;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbView;

/**
 * This view edits a BWifiWPAPSKSettings; all field editors are rebuilt on each load.
 */
public class BWifiWPAPSKEditor extends BWbView
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Action "editorModified"
  
  /**
   * Slot for the {@code editorModified} action.
   * @see com.tridium.platwifi.ui.security.BWifiWPAPSKEditor#editorModified(BWidgetEvent parameter)
   */
  public static final Action editorModified = newAction(0,new BWidgetEvent(),null);
  
  /**
   * Invoke action {@code editorModified}.
   * @see com.tridium.platwifi.ui.security.BWifiWPAPSKEditor#editorModified
   */
  public void editorModified(BWidgetEvent parameter) { invoke(editorModified,parameter,null); }
  //endregion Action "editorModified"
  
  //region Action "setEnabledStates"
  
  /**
   * Slot for the {@code setEnabledStates} action.
   * This action is invoked by this view in order to loop through the fields and set the enabled states.
   * @see com.tridium.platwifi.ui.security.BWifiWPAPSKEditor#setEnabledStates()
   */
  public static final Action setEnabledStates = newAction(0,null);
  
  /**
   * Invoke action {@code setEnabledStates}.
   * @see com.tridium.platwifi.ui.security.BWifiWPAPSKEditor#setEnabledStates
   */
  public void setEnabledStates() { invoke(setEnabledStates,null,null); }
  //endregion Action "setEnabledStates"
  
  //region Action "handlePskChanged"
  
  /**
   * Slot for the {@code handlePskChanged} action.
   * @see com.tridium.platwifi.ui.security.BWifiWPAPSKEditor#handlePskChanged
   */
  public static final Action handlePskChanged = newAction(4,null);
  
  /**
   * Invoke action {@code handlePskChanged}.
   * @see com.tridium.platwifi.ui.security.BWifiWPAPSKEditor#handlePskChanged
   */
  public void handlePskChanged() { invoke(handlePskChanged,null,null); }
  //endregion Action "handlePskChanged"
  
  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiWPAPSKEditor.class);
  //endregion Type
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BBooleanFE wpa_pskSupportedFE = null;
  private BCheckBox wpa_pskEnabledCheckBox = null;
  private BPasswordFE wpa_pskNetworkKeyFE = null;
  private BPasswordFE wpa_pskNetworkKeyConfirmFE = null;
  private BLimitedFrozenEnumFE wpa_pskEncryptionFE = null;
  private BLimitedFrozenEnumFE authenticationFE = null;
  /**
   * Set by any key-field edit and cleared on load and after a successful key save.
   */
  private boolean pskDirty = false;
  /**
   * Only configure mode 0 allows saving with use on and no key entered or stored.
   */
  private boolean pskMustBeSet = false;
  /**
   * Locks set by the load's facets, which readonly and the enabled states never lift.
   */
  private boolean useSetAndReadonly = false;
  private boolean supportedReadonly = false;

  /**
   * The default constructor
   */
  public BWifiWPAPSKEditor()
  {
  }

  /**
   * Overloaded widget load value function 
   * This handles the entire widget construction process
   * This one uses color rows.
   *
   * @param object The BWifiWPAPSKSettings object to be loaded
   * @param context The context that is used to load the object. It should contain facets based on which we may configure the editor.
   *   configureMode - 0, 1 or 2
   *   showUse
   *   useSetAndReadonly
   */
  @Override public final void doLoadValue(BObject object, Context context)
  {
    // If the passed in context is null, create a new one with the facet
    if (context == null)
      context = new BasicContext(BFacets.make("configureMode", 0));
     
    // If there is a valid mode to configure, use that mode, otherwise use 0
    int configureMode = context.getFacets().geti("configureMode", 0);
    // Out-of-range modes fall back to 0; for example, 5 becomes 0.
    if ((configureMode > 2) || (configureMode < 0))
      configureMode = 0;
    
    boolean showUse = context.getFacets().getb("showUse", true);
    useSetAndReadonly = context.getFacets().getb("useSetAndReadonly", false);
    
    BBoolean showSupportedFacet = (BBoolean)context.getFacets().getFacet("showSupported");
    BBoolean supportedReadonlyFacet = (BBoolean)context.getFacets().getFacet("supportedReadonly");
    
    // Without explicit facets, only mode 1 shows the supported field and makes it editable.
    boolean showSupported = (showSupportedFacet != null) ? showSupportedFacet.getBoolean() : (configureMode == 1);
    supportedReadonly = (supportedReadonlyFacet != null) ? supportedReadonlyFacet.getBoolean() : (configureMode != 1);
        
    pskMustBeSet = (configureMode != 0); // PSK is mandatory in every mode other than 0
    
    /* Below this, is creation of the WPA-PSK grid panel.
     * Optionally add in the supported and use widgets.
     * We also add in a couple listeners to the action methods so that specific things happen when a plugin gets clicks/modified
     */
    
    BGridPane panel = new BGridPane();
    panel.setColumnAlign(BHalign.fill);
    panel.setValign(BValign.top);
    panel.setHalign(BHalign.left);
    panel.setColumnGap(10);
    panel.setRowGap(6);
    panel.setColorRows(true);

    wpa_pskSupportedFE = new BBooleanFE();
    wpa_pskEnabledCheckBox = new BCheckBox(getLexicon().getText("WifiNetworkManager.WPA_PSKCheckBox.value"));

    // Hidden widgets are still created and loaded, so doSaveValue can read them whether or not
    // they are shown.
    if (showSupported)
    {
      LabelUtil.addLabelWidgetPair(panel,LexiconText.make(TYPE,"WifiNetworkManager.WPA_PSKSupported.label"),left(wpa_pskSupportedFE));
      linkTo(null,wpa_pskSupportedFE,BBooleanFE.pluginModified,setEnabledStates);
      linkTo(null,wpa_pskSupportedFE,BBooleanFE.pluginModified,setModified);
    }
    if (showUse)
    {
      LabelUtil.addLabelWidgetPair(panel,LexiconText.make(TYPE,"WifiNetworkManager.WPA_PSKCheckBox.label"),wpa_pskEnabledCheckBox);
      linkTo(null,wpa_pskEnabledCheckBox,BCheckBox.actionPerformed,setEnabledStates);
      linkTo(null,wpa_pskEnabledCheckBox,BCheckBox.actionPerformed,setModified);
    }

    LabelUtil.addLabelWidgetPair(panel,LexiconText.make(TYPE,"WifiNetworkManager.Authentication.label"),left(authenticationFE = new BLimitedFrozenEnumFE()));
    linkTo(null,authenticationFE,BLimitedFrozenEnumFE.pluginModified,setModified);

    LabelUtil.addLabelWidgetPair(panel,LexiconText.make(TYPE,"WifiNetworkManager.WPA_PSKEncryption.label"),left(wpa_pskEncryptionFE = new BLimitedFrozenEnumFE()));
    linkTo(null,wpa_pskEncryptionFE,BLimitedFrozenEnumFE.pluginModified,setModified);

    LabelUtil.addLabelWidgetPair(panel,LexiconText.make(TYPE,"WifiNetworkManager.WPA_PSKNetworkKey.label"),wpa_pskNetworkKeyFE = new BPasswordFE());
    linkTo(null,wpa_pskNetworkKeyFE,BPasswordFE.pluginModified,setModified);
    // Edits to either key field route here to set pskDirty.
    linkTo(null,wpa_pskNetworkKeyFE,BPasswordFE.pluginModified,handlePskChanged);

    LabelUtil.addLabelWidgetPair(panel,LexiconText.make(TYPE,"WifiNetworkManager.WPA_PSKNetworkKeyConfirm.label"),wpa_pskNetworkKeyConfirmFE = new BPasswordFE());
    linkTo(null,wpa_pskNetworkKeyConfirmFE,BPasswordFE.pluginModified,setModified);
    linkTo(null,wpa_pskNetworkKeyConfirmFE,BPasswordFE.pluginModified,handlePskChanged);

    // Everything starts disabled; supported is set from its facet below, and the rest is set by
    // doSetEnabledStates.
    wpa_pskSupportedFE.setEnabled(false);
    wpa_pskSupportedFE.setReadonly(true);
    wpa_pskEnabledCheckBox.setEnabled(false);
    wpa_pskEncryptionFE.setEnabled(false);
    wpa_pskEncryptionFE.setReadonly(true);
    wpa_pskNetworkKeyFE.setEnabled(false);
    wpa_pskNetworkKeyFE.setReadonly(true);
    wpa_pskNetworkKeyConfirmFE.setEnabled(false);
    wpa_pskNetworkKeyConfirmFE.setReadonly(true);
    
    BWifiWPAPSKSettings settings = (BWifiWPAPSKSettings)object;
    wpa_pskSupportedFE.loadValue(BBoolean.make(settings.getSupported()),context);
    wpa_pskSupportedFE.setReadonly(supportedReadonly);
    wpa_pskSupportedFE.setEnabled(!supportedReadonly);
    if (useSetAndReadonly)
    {
      // This forces use on and locks the check box.
      wpa_pskEnabledCheckBox.setSelected(true);
      wpa_pskEnabledCheckBox.setEnabled(false);
    }
    else
    {
      wpa_pskEnabledCheckBox.setSelected(settings.getUse());
    }
    // The slot's facets are carried with the caller's context when loading the enum editor.
    authenticationFE.loadValue(settings.getAuthentication(),new BasicContext(context,BWifiWPAPSKSettings.authentication.getFacets()));
    wpa_pskEncryptionFE.loadValue(settings.getEncryption(),new BasicContext(context,BWifiWPAPSKSettings.encryption.getFacets()));
    
    wpa_pskNetworkKeyFE.loadValue(settings.getNetworkKey(),context);
    // Both fields start with the stored key, so the match check passes when only one field is left
    // unchanged.
    wpa_pskNetworkKeyConfirmFE.loadValue(settings.getNetworkKey(),context);

    // Reset after both key fields are loaded, so a fresh load counts as unedited.
    pskDirty = false;
    
    setContent(panel);

    doSetReadonly(isReadonly());
    // This must run after doSetReadonly, which enables every unlocked field when writable; it then
    // disables them again based on the supported and use values.
    doSetEnabledStates();
  }

  /**
   * Override the saveValue() method in order to incorporate pskDirty.
   *
   * @param object The BWifiWPAPSKSettings object to be modified
   * @param context The context that is used to save the object.
   */
  @Override public final BObject doSaveValue(BObject object, Context context) throws Exception
  {
    BWifiWPAPSKSettings settings = (BWifiWPAPSKSettings)object;
    
    settings.setSupported(((BBoolean)wpa_pskSupportedFE.saveValue(context)).getBoolean());
    // When unsupported, use, authentication, encryption and key on the object are left untouched.
    if (settings.getSupported() == false)
      return settings;
 
    settings.setUse(wpa_pskEnabledCheckBox.isSelected());
    settings.setAuthentication((BWifiAuthenticationMethod)authenticationFE.saveValue(context));

    // The key fields are saved only if either one was edited since the last load or save;
    // otherwise the stored key is left as is.
    if (pskDirty == true)
    {
      BPassword psk = (BPassword)wpa_pskNetworkKeyFE.saveValue(context);
      BPassword pskConfirm = (BPassword)wpa_pskNetworkKeyConfirmFE.saveValue(context);
      String hex = "0123456789ABCDEFabcdef";
      int i;

      // A mismatch is rejected before any length or hex check, so the key is never stored.
      if (!SecurityUtil.equals(psk.getValue(),pskConfirm.getValue()))
      {
        saveError("WifiNetworkConfigurationEditor.cannotSave.mismatch");
      }
      else
      {
        String pskValue = psk.getValue();
        // saveError always throws, so a key shorter than 8 or longer than 64 never reaches the hex
        // check or setNetworkKey.
        if ((psk.getValue().length() < 8) || (psk.getValue().length() > 64))
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.invalidPreSharedKey");
        }
        // A 64-character key must be all hex digits; lengths 8 to 63 are accepted without any
        // character check. For example, 64 characters containing a 'g' fail, but 20 arbitrary
        // characters pass.
        if (psk.getValue().length() == 64) // Check to make sure that the hex string is all hex
        {
          for (i = 0; i < 64; i++)
          {
            if (hex.indexOf(pskValue.charAt(i)) == -1)
              saveError("WifiNetworkConfigurationEditor.cannotSave.invalidPreSharedKey");
          }
        }
        settings.setNetworkKey(psk);
        pskDirty = false;
      }
    }
    else if ((settings.getUse() == true) && (pskMustBeSet == true) && (settings.getNetworkKey().getValue().length() == 0)) // A PSK is required but none was entered or stored
    {
      saveError("WifiNetworkConfigurationEditor.cannotSave.pskMustBeSet");
    }
    // Encryption is written only after the key checks pass, but use and authentication are already
    // set on the object if a key check throws.
    settings.setEncryption((BWifiEncryptionMethod)wpa_pskEncryptionFE.saveValue(context));
    
    return settings;
  }

  /**
   * Handles save errors
   * @param lexiconKey The lexicon key of the error message
   */  
  private void saveError(String lexiconKey) throws CannotSaveException
  {
    // Throwing aborts the save at the first failed check.
    throw new CannotSaveException( 
        getLexicon().getText(lexiconKey));  
  }

  /**
   * Wraps the widget in a left aligned single column grid pane
   * @param widget The widget that will be added to the grid pane as the value
   */  
  private BWidget left(BWidget widget)
  {
    // This is a single column, so the widget keeps its own width instead of filling the row.
    BGridPane panel = new BGridPane(1);
    panel.setHalign(BHalign.left);
    panel.setColumnAlign(BHalign.left);
    panel.add(null,widget);
    return panel;
  }

  /**
   * Sets the enable/disable states in the panel
   * Called at the end of the doLoadValue method so the panel exists
   */  
  public final void doSetEnabledStates()
  {
    boolean readonly = isReadonly();
    
    boolean supported = false;
    // If the supported value cannot be read, treat WPA-PSK as unsupported
    try
    {
      // This reads the editor's current value rather than the settings object, so toggling
      // supported takes effect before saving.
      supported = ((BBoolean)wpa_pskSupportedFE.saveValue()).getBoolean();
    }
    catch (Exception err)
    {
      supported = false;
    }

    wpa_pskEnabledCheckBox.setEnabled((!readonly) && (supported) && (!useSetAndReadonly));
    // Use cannot stay selected while unsupported; clearing it here is what later saves use as
    // false.
    if ((wpa_pskEnabledCheckBox.isSelected()) && (!supported))
      wpa_pskEnabledCheckBox.setSelected(false);
    
    // Read after the possible clearing above, so unsupported always disables the fields below.
    boolean isUsed = wpa_pskEnabledCheckBox.getSelected();

    boolean enabled = (!readonly) && (supported) && (isUsed);
    boolean disabled = !enabled;

    // All fields disabled until WPA-PSK is selected
    wpa_pskEncryptionFE.setEnabled(enabled);
    wpa_pskEncryptionFE.setReadonly(disabled);

    authenticationFE.setEnabled(enabled);
    authenticationFE.setReadonly(disabled);

    wpa_pskNetworkKeyFE.setEnabled(enabled);
    wpa_pskNetworkKeyFE.setReadonly(disabled);
    
    wpa_pskNetworkKeyConfirmFE.setEnabled(enabled);
    wpa_pskNetworkKeyConfirmFE.setReadonly(disabled);
  }

  /**
   * Handler for the editorModified action; does nothing
   */  
  public final void doEditorModified(BWidgetEvent event)
  {
  }

  /**
   * Marks the PSK as changed and the view as modified
   */  
  public void doHandlePskChanged()
  {
    pskDirty = true;
    setModified();
  }
  
  /**
   * Boolean to determine if the PSK Fields have been edited
   * @return Boolean If true, the PSK value has been changed since the last load or save */
  public boolean isPskDirty()
  {
    return (pskDirty);
  }
  
  /**
   * Set the components of this control to readonly
   */  
  public void doSetReadonly(boolean readonly)
  {
    // These null checks let this run before the first load creates the fields.
    if (wpa_pskSupportedFE != null)
    {
      wpa_pskSupportedFE.setEnabled(!readonly && !supportedReadonly);
      wpa_pskSupportedFE.setReadonly(readonly || supportedReadonly);
    }
    
    if (wpa_pskEnabledCheckBox != null)
    {
      wpa_pskEnabledCheckBox.setEnabled(!readonly && !useSetAndReadonly);
    }
    
    if (wpa_pskEncryptionFE != null)
    {
      wpa_pskEncryptionFE.setEnabled(!readonly);
      wpa_pskEncryptionFE.setReadonly(readonly);
    }
 
    if (wpa_pskNetworkKeyFE != null)
    {
      wpa_pskNetworkKeyFE.setEnabled(!readonly);
      wpa_pskNetworkKeyFE.setReadonly(readonly);
    }
    
    if (wpa_pskNetworkKeyConfirmFE != null)
    {
      wpa_pskNetworkKeyConfirmFE.setEnabled(!readonly);
      wpa_pskNetworkKeyConfirmFE.setReadonly(readonly);
    }

    if (authenticationFE != null)
    {
      authenticationFE.setEnabled(!readonly);
      authenticationFE.setReadonly(readonly);
    }
  }
}
