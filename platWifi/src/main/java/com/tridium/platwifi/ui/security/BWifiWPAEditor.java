/*
 * Edits a BWifiWPASettings value in a Workbench view: WPA supported and use, authentication,
 * encryption, EAP method, identities, passwords, CA and client certificate paths, and tunnel phase
 * 1 and 2 with a second certificate set. A constructor calls init to record a source file space
 * and directories, which doLoadValue lists to offer CA certificate and client key dropdowns, and
 * destination directories, which doSaveValue writes for dropdown selections. doLoadValue builds
 * every widget, disables them all, loads the values, then calls doSetReadonly, then
 * doSetEnabledStates, which chains into doHandleEAPMethodChanged and doHandlePhase2Changed. Widget
 * events reach these methods through Actions wired with linkTo. Dirty flags make doSaveValue write
 * identities and passwords only after the user has edited them.
 */
package com.tridium.platwifi.ui.security;

import com.tridium.platform.BSystemPlatformService;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.pki.ClientPrivateKeyInfo;
import com.tridium.platform.pki.PemCertInfo;
import com.tridium.platform.ui.util.BBox;
import com.tridium.platform.ui.util.BLimitedFrozenEnumFE;
import com.tridium.platform.ui.util.LabelUtil;
import com.tridium.platwifi.BWifiPlatformService;
import com.tridium.platwifi.security.BWifiAuthenticationMethod;
import com.tridium.platwifi.security.BWifiEAPMethod;
import com.tridium.platwifi.security.BWifiEncryptionMethod;
import com.tridium.platwifi.security.BWifiWPASettings;
import com.tridium.workbench.fieldeditors.BBooleanFE;
import com.tridium.workbench.fieldeditors.BPasswordFE;

import javax.baja.file.BFileSpace;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.naming.SyntaxException;
import javax.baja.nre.util.Array;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.ListModel;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.LexiconText;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.view.BWbView;

/**
 * Widget fields are assigned only inside doLoadValue, so the action handlers and doSaveValue must
 * not run before a load; several of them dereference widgets such as wpaEnabledCheckBox and
 * wpaSupportedFE without a null check.
 */
public class BWifiWPAEditor extends BWbView
{

////////////////////////////////////////////////////////////////
// Overloads
////////////////////////////////////////////////////////////////

  public final void doLoadValue(BObject value, Context cx)
  {
    //
    // Fetch the contextual information
    //

    if (cx == null)
      cx = new BasicContext(BFacets.make("configureMode", 0));

    // Every layout and lock decision below comes from these facets. When no context is passed, the
    // replacement context above carries only configureMode 0, so every other flag takes its
    // default.
    BFacets f = cx.getFacets();
    // Any configureMode outside 0 to 2 is treated as 0; for example 5 or -1 both end up as 0
    // before the facet defaults below use the mode.
    int      configureMode         = f.geti("configureMode", 0);
    if      ((configureMode > 2) ||
             (configureMode < 0))
      configureMode = 0;

    // When showUse is false, the use checkbox is still created and loaded but never placed in the
    // grid, and doSaveValue still saves its selection as the use value.
    boolean showUse               = f.getb("showUse",  true);
    // Kept in a field because doSetReadonly and doSetEnabledStates must keep the checkbox locked
    // on every later pass, not only during this load.
    useSetAndReadonly             = f.getb("useSetAndReadonly", false);
    // These two flags matter only when no CA certificate listing could be read; when a CA dropdown
    // is built, neither text field is created, whatever the flags say.
    boolean showCACert            = f.getb("showCACert", true);
    boolean showCACertDir         = f.getb("showCACertDir", true);

    // Read as BBoolean objects rather than with getb so that a missing facet (null) can be told
    // apart from an explicit false and fall back to the mode-based default.
    BBoolean showSupportedFacet   = (BBoolean)cx.getFacets().getFacet("showSupported");
    BBoolean supportedReadonlyFacet = (BBoolean)cx.getFacets().getFacet("supportedReadonly");

    // Without the facets, only mode 1 shows the supported editor and leaves it writable. For
    // example, configureMode 2 with neither facet gives showSupported false and supportedReadonly
    // true, so the editor is hidden and locked but its value is still loaded and saved.
    boolean showSupported      = ( showSupportedFacet != null ? showSupportedFacet.getBoolean() : ( configureMode == 1 ) );
    supportedReadonly          = ( supportedReadonlyFacet != null ? supportedReadonlyFacet.getBoolean() : ( configureMode != 1 ) );

    // Modes 1 and 2 set these. With the identity flag set, doSaveValue refuses to save with use
    // checked unless an identity was entered after loading or is stored.
    eapIdentityMustBeSet       = ( configureMode != 0 );
    eapPasswordMustBeSet       = ( configureMode != 0 );

    
    //
    // Layout UI as required by configure mode and "show" flags in the context.
    //

    mainPane    = new BGridPane(2);
    // Two columns, label then widget, because LabelUtil.addLabelWidgetPair adds each label and
    // widget as one row.
    mainPane.setColumnAlign(BHalign.fill);
    mainPane.setValign(BValign.top);
    mainPane.setHalign(BHalign.left);
    mainPane.setColumnGap(10);
    mainPane.setRowGap(6);
    mainPane.setColorRows(true);

    // Both are created even when hidden, because doSaveValue, doSetEnabledStates and the EAP and
    // phase 2 handlers read them unconditionally.
    wpaSupportedFE   = new BBooleanFE();
    wpaEnabledCheckBox = new BCheckBox(getLexicon().getText("WifiNetworkManager.WPACheckBox.value"));
    if (showSupported)
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE, "WifiNetworkManager.WPASupported.label"),
                                                   left(wpaSupportedFE));
      // Toggling supported reruns doSetEnabledStates, which also unchecks use when supported turns
      // false and greys out every field below it.
      linkTo(null, wpaSupportedFE, BBooleanFE.pluginModified, setEnabledStates);
      linkTo(null, wpaSupportedFE, BBooleanFE.pluginModified, setModified);
    }
    if (showUse)
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE, "WifiNetworkManager.WPACheckBox.label"),
                                                   wpaEnabledCheckBox);
      // Toggling use reruns the enable pass, so all fields below become editable or locked at
      // once.
      linkTo(null, wpaEnabledCheckBox, BCheckBox.actionPerformed, setEnabledStates);
      linkTo(null, wpaEnabledCheckBox, BCheckBox.actionPerformed, setModified);
    }

    // The editor is created inline inside the left(...) call; left wraps it in a one-column pane
    // so it keeps its own width instead of being stretched by the fill column alignment.
    LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE, "WifiNetworkManager.Authentication.label"),
                                                left(authenticationFE = new BLimitedFrozenEnumFE()));
    linkTo(null, authenticationFE, BLimitedFrozenEnumFE.pluginModified, setModified);
    LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAEncryption.label"),
                                                left(wpaEncryptionFE = new BLimitedFrozenEnumFE()));
    linkTo(null, wpaEncryptionFE, BLimitedFrozenEnumFE.pluginModified, setModified);

    LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAEAP.label"),
                                                left(wpaEAPTypeFE = new BLimitedFrozenEnumFE()));
    // No direct setModified link here: doHandleEAPMethodChanged calls setModified itself when it
    // swaps tunnel models or handles a non-tunnel method.
    linkTo(null, wpaEAPTypeFE, BLimitedFrozenEnumFE.pluginModified, handleEAPMethodChanged);

    LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAEAPIdentity.label"),
                                                wpaEAPIdentityFE = new BTextField("", 32));
    linkTo(null, wpaEAPIdentityFE, BTextField.textModified, setModified);
    // The second link sets eapIdentityDirty. Without it, doSaveValue would ignore the edited
    // identity and keep the stored one.
    linkTo(null, wpaEAPIdentityFE, BTextField.textModified, handleEAPIdentityChanged);
    LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAEAPAnonymousIdentity.label"),
                                                wpaEAPAnonymousIdentityFE = new BTextField("", 32));
    linkTo(null, wpaEAPAnonymousIdentityFE, BTextField.textModified, setModified);
    // Sets eapAnonymousIdentityDirty, which is the only path by which doSaveValue writes the
    // anonymous identity.
    linkTo(null, wpaEAPAnonymousIdentityFE, BTextField.textModified, handleEAPAnonymousIdentityChanged);

    LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAEAPPassword.label"),
                                                wpaEAPPasswordFE = new BPasswordFE());
    linkTo(null, wpaEAPPasswordFE, BPasswordFE.pluginModified, setModified);
    // The password is saved only after this handler marks it dirty, so a password field the user
    // never touched cannot overwrite the stored password.
    linkTo(null, wpaEAPPasswordFE, BPasswordFE.pluginModified, handleEAPPasswordChanged);

    // A null array means no listing is available; the layout below then falls back to free-text
    // path fields.
    PemCertInfo[]         caCertInfos    = null;
    ClientPrivateKeyInfo[]  clientKeyInfos = null;

    // Listing needs a source file space and CA directory from init; with the no-argument
    // constructor both stay null and text fields are used.
    if (srcFileSpace != null && srcCaCertsDirPath != null)
    {
      try
      {
        // Any failure while listing, such as a missing directory, is swallowed and handled like
        // having no file space.
        caCertInfos = PemCertInfo.list(srcFileSpace,srcCaCertsDirPath);
      }
      catch (Exception e)
      {
        caCertInfos = null;
      }
    }

    // Client keys need all three: the file space, the keys directory and the certificates
    // directory, because each listed key is paired with its certificate.
    if (srcFileSpace != null && srcClientCertsDirPath != null && srcClientKeysDirPath != null)
    {
      try
      {
        clientKeyInfos = ClientPrivateKeyInfo.list(srcFileSpace,srcClientKeysDirPath, srcClientCertsDirPath);
      }
      catch (Exception e)
      {
        clientKeyInfos = null;
      }
    }

    
    
    // The dropdown is built whenever listing succeeded, even with zero certificates; CACertModel
    // then holds only its NONE entry.
    if (caCertInfos != null)
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPACACertDropDown.label"),
                                          caCertDropDown = new BListDropDown());
      caCertDropDown.getList().setModel(new CACertModel(caCertInfos));
      linkTo(null, caCertDropDown, BListDropDown.listActionPerformed, setModified);
    }

    // Text fields appear only when there is no dropdown, so a CA certificate comes either from the
    // list or from typed paths, never both in one layout.
    if (caCertDropDown == null)
    {
      if (showCACert)
      {
        LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPACAcert.label"),
                                                  wpaCACertFE = new BTextField("", 32));
        linkTo(null, wpaCACertFE, BTextField.textModified, setModified);
      }
      if (showCACertDir)
      {
        LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPACAcertDir.label"),
                                                  wpaCACertDirFE = new BTextField("", 32));
        linkTo(null, wpaCACertDirFE, BTextField.textModified, setModified);
      }
    }

    // One dropdown replaces both the client certificate and key file text fields, since each
    // ClientKeyModel entry carries both files.
    if (clientKeyInfos != null)
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAClientKeyDropDown.label"),
                                          clientKeyDropDown = new BListDropDown());
      clientKeyDropDown.getList().setModel(new ClientKeyModel(clientKeyInfos));
      linkTo(null, clientKeyDropDown, BListDropDown.listActionPerformed, setModified);
    }

    if (clientKeyDropDown == null)
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAClientCert.label"),
                                                  wpaClientCertFE = new BTextField("", 32));
      linkTo(null, wpaClientCertFE, BTextField.textModified, setModified);
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAPrivateKeyFile.label"),
                                                  wpaPrivateKeyFileFE = new BTextField("", 32));
      linkTo(null, wpaPrivateKeyFileFE, BTextField.textModified, setModified);
    }

    // The key password editor is always created, whether the key is picked from the dropdown or
    // typed as a path.
    LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAPrivateKeyPassword.label"),
                                                  wpaPrivateKeyPasswordFE = new BPasswordFE());
    linkTo(null, wpaPrivateKeyPasswordFE, BPasswordFE.pluginModified, setModified);
    linkTo(null, wpaPrivateKeyPasswordFE, BPasswordFE.pluginModified, handlePrivateKeyPasswordChanged);

    
    //
    // Disable all fields because we are going to take a second pass through them all and re-enable
    // the ones that are appropriate.  The second pass is the call to doSetEnabledStates().  If
    // we didn't disable the ones that didn't need to be updated, some could get left in
    // enabled state and then it would be possible to modify them when they shouldn't be.
    //

    wpaSupportedFE.setEnabled(false);
    // Disabled and read-only together, so the field editor can be neither focused nor changed
    // until a later pass unlocks it.
    wpaSupportedFE.setReadonly(true);

    wpaEnabledCheckBox.setEnabled(false);

    wpaEncryptionFE.setEnabled(false);
    wpaEncryptionFE.setReadonly(true);
    authenticationFE.setEnabled(false);
    authenticationFE.setReadonly(true);
    wpaEAPTypeFE.setEnabled(false);
    wpaEAPTypeFE.setReadonly(true);
    wpaEAPIdentityFE.setEnabled(false);
    wpaEAPIdentityFE.setEditable(false);
    wpaEAPAnonymousIdentityFE.setEnabled(false);
    wpaEAPAnonymousIdentityFE.setEditable(false);
    wpaEAPPasswordFE.setEnabled(false);
    wpaEAPPasswordFE.setReadonly(true);
    if (wpaCACertFE != null)
    {
      wpaCACertFE.setEnabled(false);
      wpaCACertFE.setEditable(false);
    }
    if (wpaCACertDirFE != null)
    {
      wpaCACertDirFE.setEnabled(false);
      wpaCACertDirFE.setEditable(false);
    }
    if (wpaClientCertFE != null)
    {
      wpaClientCertFE.setEnabled(false);
      wpaClientCertFE.setEditable(false);
    }
    if (wpaPrivateKeyFileFE != null)
    {
      wpaPrivateKeyFileFE.setEnabled(false);
      wpaPrivateKeyFileFE.setEditable(false);
    }
    if (clientKeyDropDown != null)
    {
      clientKeyDropDown.setEnabled(false);
    }
    if (caCertDropDown != null)
    {
      caCertDropDown.setEnabled(false);
    }
    wpaPrivateKeyPasswordFE.setEnabled(false);
    wpaPrivateKeyPasswordFE.setReadonly(true);


    //
    // Load UI with settings.
    //
    BWifiWPASettings s = (BWifiWPASettings)value;

    // Applies the supported lock before loading; doSetReadonly below reapplies it, combined with
    // the view's own read-only state.
    wpaSupportedFE.setEnabled(!supportedReadonly);
    wpaSupportedFE.setReadonly(supportedReadonly);
    wpaSupportedFE.loadValue(BBoolean.make(s.getSupported()), cx);

    // With the lock facet, the stored use value is ignored and use shows as checked, so the next
    // save writes use as true.
    if (useSetAndReadonly)
    {
      wpaEnabledCheckBox.setSelected(true);
      wpaEnabledCheckBox.setEnabled(false);
    }
    else
      wpaEnabledCheckBox.setSelected(s.getUse());

    // Each enum editor gets a context that combines cx with the facets declared on the matching
    // BWifiWPASettings property.
    authenticationFE.loadValue(s.getAuthentication(),   new BasicContext(cx,BWifiWPASettings.authentication.getFacets()));
    wpaEncryptionFE.loadValue(s.getEncryption(),        new BasicContext(cx,BWifiWPASettings.encryption.getFacets()));
    wpaEAPTypeFE.loadValue(s.getEap(),                  new BasicContext(cx,BWifiWPASettings.eap.getFacets()));
    wpaEAPIdentityFE.setText(s.getEapIdentity());
    wpaEAPAnonymousIdentityFE.setText(s.getEapAnonymousIdentity());
    // Password editors are loaded through loadValue, and their pluginModified events set the dirty
    // flags; the flags are reset after all loads below.
    wpaEAPPasswordFE.loadValue(s.getEapPassword(),      cx);

    if (wpaCACertFE != null)
      wpaCACertFE.setText(s.getCertAuthCertificate());
    if (wpaCACertDirFE != null)
      wpaCACertDirFE.setText(s.getCertAuthDirectoryPath());
    if (wpaClientCertFE != null)
      wpaClientCertFE.setText(s.getClientCertificate());
    if (wpaPrivateKeyFileFE != null)
      wpaPrivateKeyFileFE.setText(s.getPrivateKeyFile());
    // Selection matches on the file name only: a stored key path in any directory selects the list
    // entry with the same file name, and no match leaves nothing selected.
    if (clientKeyDropDown != null)
      ((ClientKeyModel)clientKeyDropDown.getList().getModel()).select(s.getPrivateKeyFile());
    if (caCertDropDown != null)
      ((CACertModel)caCertDropDown.getList().getModel()).select(s.getCertAuthCertificate());
    // The key password editor is loaded whether or not the client key dropdown exists.
    wpaPrivateKeyPasswordFE.loadValue(s.getPrivateKeyPassword(),   cx);


    // Same layout as mainPane; this grid holds the tunnel phases and the second certificate set
    // and is shown only for tunnelled EAP methods.
    BGridPane tunnelPane    = new BGridPane(2);
    tunnelPane.setColumnAlign(BHalign.fill);
    tunnelPane.setValign(BValign.top);
    tunnelPane.setHalign(BHalign.left);
    tunnelPane.setColumnGap(10);
    tunnelPane.setRowGap(6);
    tunnelPane.setColorRows(true);


    LabelUtil.addLabelWidgetPair(tunnelPane, LexiconText.make(TYPE,"WifiNetworkManager.WPATunnel.phase1.label"),
                                                  left(wpaTunnelPhase1FE = new BListDropDown()));
    // Phase lists start empty; doHandleEAPMethodChanged later installs the PEAP, TTLS or FAST
    // model that matches the EAP method.
    wpaTunnelPhase1FE.getList().getSelection().deselectAll();
    wpaTunnelPhase1FE.getList().removeAllItems();
    linkTo(null, wpaTunnelPhase1FE, BListDropDown.actionPerformed, setModified);
    // Both the drop-down action and the list action mark the view modified, so a change made
    // through either one counts as an edit.
    linkTo(null, wpaTunnelPhase1FE, BListDropDown.listActionPerformed, setModified);

    LabelUtil.addLabelWidgetPair(tunnelPane, LexiconText.make(TYPE,"WifiNetworkManager.WPATunnel.phase2.label"),
                                                  left(wpaTunnelPhase2FE = new BListDropDown()));
    wpaTunnelPhase2FE.getList().getSelection().deselectAll();
    wpaTunnelPhase2FE.getList().removeAllItems();
    linkTo(null, wpaTunnelPhase2FE, BListDropDown.actionPerformed, setModified);
    linkTo(null, wpaTunnelPhase2FE, BListDropDown.listActionPerformed, setModified);
    // A phase 2 change reruns doHandlePhase2Changed, which enables the second certificate set only
    // for a TLS inner method.
    linkTo(null, wpaTunnelPhase2FE, BListDropDown.listActionPerformed, handlePhase2Changed);


    
    // Reuses the listings read above, but each dropdown gets its own model instance so the two
    // certificate sets keep separate selections.
    if (caCertInfos != null)
    {
      LabelUtil.addLabelWidgetPair(tunnelPane, LexiconText.make(TYPE,"WifiNetworkManager.WPACACertDropDown2.label"),
                                          caCert2DropDown = new BListDropDown());
      caCert2DropDown.getList().setModel(new CACertModel(caCertInfos));
      linkTo(null, caCert2DropDown, BListDropDown.listActionPerformed, setModified);
    }

    // Same rule as the first set: text fields only when there is no second CA dropdown.
    if (caCert2DropDown == null)
    {
      if (showCACert)
      {
        LabelUtil.addLabelWidgetPair(tunnelPane, LexiconText.make(TYPE,"WifiNetworkManager.WPACAcert2.label"),
                                                  wpaCACert2FE = new BTextField("", 32));
        linkTo(null, wpaCACert2FE, BTextField.textModified, setModified);
      }
      if (showCACertDir)
      {
        LabelUtil.addLabelWidgetPair(tunnelPane, LexiconText.make(TYPE,"WifiNetworkManager.WPACAcertDir2.label"),
                                                  wpaCACertDir2FE = new BTextField("", 32));
        linkTo(null, wpaCACertDir2FE, BTextField.textModified, setModified);
      }
    }

    // The second client key dropdown also replaces both path fields for the second set.
    if (clientKeyInfos != null)
    {
      LabelUtil.addLabelWidgetPair(tunnelPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAClientKeyDropDown2.label"),
                                          clientKey2DropDown = new BListDropDown());
      clientKey2DropDown.getList().setModel(new ClientKeyModel(clientKeyInfos));
      linkTo(null, clientKey2DropDown, BListDropDown.listActionPerformed, setModified);
    }

    // Free-text certificate and key paths for the inner TLS method, used when no key listing was
    // available.
    if (clientKey2DropDown == null)
    {
      LabelUtil.addLabelWidgetPair(tunnelPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAClientCert2.label"),
                                                  wpaClientCert2FE = new BTextField("", 32));
      linkTo(null, wpaClientCert2FE, BTextField.textModified, setModified);
      LabelUtil.addLabelWidgetPair(tunnelPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAPrivateKeyFile2.label"),
                                                  wpaPrivateKeyFile2FE = new BTextField("", 32));
      linkTo(null, wpaPrivateKeyFile2FE, BTextField.textModified, setModified);
    }

    // Second-set key password, saved only when handlePrivateKeyPassword2Changed has marked it
    // dirty.
    LabelUtil.addLabelWidgetPair(tunnelPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAPrivateKeyPassword2.label"),
                                                  wpaPrivateKeyPassword2FE = new BPasswordFE());
    linkTo(null, wpaPrivateKeyPassword2FE, BPasswordFE.pluginModified, setModified);
    linkTo(null, wpaPrivateKeyPassword2FE, BPasswordFE.pluginModified, handlePrivateKeyPassword2Changed);

    
    //
    // Disable all fields because we are going to take a second pass through them all and re-enable
    // the ones that are appropriate.  The second pass is the call to doSetEnabledStates().  If
    // we didn't disable the ones that didn't need to be updated, some could get left in
    // enabled state and then it would be possible to modify them when they shouldn't be.
    //

    wpaTunnelPhase1FE.setEnabled(false);
    // Phase dropdowns have no read-only mode here, so only enabled is switched off.
    wpaTunnelPhase2FE.setEnabled(false);

    if (wpaCACert2FE != null)
    {
      wpaCACert2FE.setEnabled(false);
      wpaCACert2FE.setEditable(false);
    }
    if (wpaCACertDir2FE != null)
    {
      wpaCACertDir2FE.setEnabled(false);
      wpaCACertDir2FE.setEditable(false);
    }
    if (wpaClientCert2FE != null)
    {
      wpaClientCert2FE.setEnabled(false);
      wpaClientCert2FE.setEditable(false);
    }
    if (wpaPrivateKeyFile2FE != null)
    {
      wpaPrivateKeyFile2FE.setEnabled(false);
      wpaPrivateKeyFile2FE.setEditable(false);
    }
    if (clientKey2DropDown != null)
    {
      clientKey2DropDown.setEnabled(false);
    }
    if (caCert2DropDown != null)
    {
      caCert2DropDown.setEnabled(false);
    }
    wpaPrivateKeyPassword2FE.setEnabled(false);
    wpaPrivateKeyPassword2FE.setReadonly(true);


    //
    // Load UI with settings.
    //
    if (wpaCACert2FE != null)
      wpaCACert2FE.setText(s.getCertAuthCertificate2());
    if (wpaCACertDir2FE != null)
      wpaCACertDir2FE.setText(s.getCertAuthDirectoryPath2());
    if (wpaClientCert2FE != null)
      wpaClientCert2FE.setText(s.getClientCertificate2());
    if (wpaPrivateKeyFile2FE != null)
      wpaPrivateKeyFile2FE.setText(s.getPrivateKeyFile2());
    if (clientKey2DropDown != null)
      ((ClientKeyModel)clientKey2DropDown.getList().getModel()).select(s.getPrivateKeyFile2());
    if (caCert2DropDown != null)
      ((CACertModel)caCert2DropDown.getList().getModel()).select(s.getCertAuthCertificate2());
    // Loaded now, but the second-set fields stay disabled until doHandlePhase2Changed finds a TLS
    // phase 2.
    wpaPrivateKeyPassword2FE.loadValue(s.getPrivateKeyPassword2(),   cx);

    //
    // Set flags indicating none of the password and identity fields have been modified.
    //
    privateKeyPasswordDirty      = false;
    privateKeyPassword2Dirty     = false;
    eapPasswordDirty             = false;
    eapIdentityDirty             = false;
    eapAnonymousIdentityDirty    = false;

    
    //
    // Set the content
    //
    BBorderPane borderPanel = new BBorderPane(tunnelPane);
    // The inset border and label visually group the tunnel settings as a single block.
    borderPanel.setBorder(BBorder.inset);
    borderPanel.setLabel(LabelUtil.makeLabel(LexiconText.make("platWifi", "WifiNetworkManager.WPATunnel.border.label"), true));
    // Kept in a field so doHandleEAPMethodChanged can remove it, put it back, and measure its
    // preferred size for the placeholder it shows instead.
    tunnelParametersPane = new BBorderPane(borderPanel, 10, 0, 0, 0);
    // The tunnel pane goes in the bottom slot, which is the slot doHandleEAPMethodChanged replaces
    // through setBottom; mainPane fills the centre.
    wpaEdgePane  = new BEdgePane(null, tunnelParametersPane, null, null,  mainPane);

    setContent(wpaEdgePane);

    
    //
    // Then handle readonly property if that was passed in context and initialize the
    // enable/disable states of the fields.
    //

    doSetReadonly(this.isReadonly());

    // Must follow doSetReadonly. That call enables or disables everything unlocked at once, and this
    // pass then narrows the states by supported, use, EAP method and phase 2.
    doSetEnabledStates();

    // Phase selections are restored only after the enable pass, because that pass installs the
    // phase models for the loaded EAP method; before it, both lists are empty.
    wpaTunnelPhase1FE.setSelectedItem(s.getTunnelPhase1());
    wpaTunnelPhase2FE.setSelectedItem(s.getTunnelPhase2());

    // Rerun after phase 2 is restored, so the second certificate set matches the stored phase; for
    // example "auth=TLS" enables it, while the blank entry keeps it disabled.
    doHandlePhase2Changed();

  }

  /**
   * Writes widget values into the passed settings and returns that same object. A validation error
   * throws CannotSaveException part way through, after the setters before it have already changed
   * config.
   */
  public final BObject doSaveValue(BObject value, Context cx) throws Exception
  {

    // The settings object is modified in place rather than copied.
    BWifiWPASettings config = (BWifiWPASettings)value;


    //
    // Determine if WPA is supported.
    //
    config.setSupported(((BBoolean)wpaSupportedFE.saveValue(cx)).getBoolean());
    // When WPA is not supported, only the supported flag is written; every other property keeps
    // its previous value, and the dirty flags stay set.
    if (!config.getSupported())
      return config;


    //
    // Determine if WPA is enabled
    //
    config.setUse(wpaEnabledCheckBox.isSelected());


    //
    // Get the authentication method.
    //
    config.setAuthentication((BWifiAuthenticationMethod)this.authenticationFE.saveValue(cx));


    //
    // Determine new setting of EAP method.
    //
    config.setEap((BWifiEAPMethod)this.wpaEAPTypeFE.saveValue(cx));


    //
    // Get the encryption method.
    //
    config.setEncryption((BWifiEncryptionMethod)this.wpaEncryptionFE.saveValue(cx));


    //
    // Save identity value if need to
    //
    String identity = null;

    // The identity is written only when edited in this session. An edited identity that is blank
    // after trimming aborts the save, and an unedited one also aborts it when use is checked, the
    // mode requires an identity and none is stored.
    if (this.isEAPIdentityDirty())
    {
      // Trimmed, so an identity of only spaces counts as blank and fails with invalidIdentity.
      identity = this.wpaEAPIdentityFE.getText().trim();
      if ( identity == null || identity.length() == 0 )
        saveError("WifiNetworkConfigurationEditor.cannotSave.invalidIdentity");

      // Reached only when the trimmed identity is non-empty, because saveError always throws.
      config.setEapIdentity(identity);
    }
    else
    if (config.getUse() && this.eapIdentityMustBeSet && config.getEapIdentity().length() == 0)
      saveError("WifiNetworkConfigurationEditor.cannotSave.eapIdentityMustBeSet");


    // Unlike the identity, a blank anonymous identity is allowed and simply stores an empty
    // string.
    if (this.isEAPAnonymousIdentityDirty())
    {
      String anonymousIdentity = this.wpaEAPAnonymousIdentityFE.getText().trim();
      if (anonymousIdentity != null && anonymousIdentity.length() != 0 )
        config.setEapAnonymousIdentity(anonymousIdentity);
      else
        config.setEapAnonymousIdentity("");
    }


    //
    // Save the CA cert file or directory names
    //

    // Do the file thang
    boolean loadedCACert = false;
    // Track whether a CA file and a CA directory were both given, which is rejected below.
    boolean loadedCACertDir = false;
    String fn = null;

    // A blank CA file field clears the setting. A non-empty value must parse as a FilePath and be
    // absolute; for example, a relative name such as certs/ca.pem fails with
    // invalidCACertFilePath.
    if (wpaCACertFE != null)
    {
      fn = this.wpaCACertFE.getText().trim();
      if (fn != null && fn.length() != 0)
      {

        try
        {
          FilePath fp = new FilePath(fn);
          if (fp.isAbsolute())
          {
            // Counts as a CA file choice for the file-or-directory check below.
            loadedCACert = true; 
            config.setCertAuthCertificate(fn);
          }
          else
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertFilePath");
        }
        catch (SyntaxException e)
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertFilePath");
        }
      }
      else
        config.setCertAuthCertificate("");
    }

    // Do the directory thang
    if (wpaCACertDirFE != null)
    {
      // Same rules for the CA directory: blank clears it, and a relative or unparsable path is
      // rejected.
      String dn = this.wpaCACertDirFE.getText().trim();
      if (dn != null && dn.length() != 0)
      {
        try
        {
          FilePath fp = new FilePath(dn);
          if (fp.isAbsolute())
          {
            loadedCACertDir = true; 
            config.setCertAuthDirectoryPath(dn);
          }
          else
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertDirectoryFilePath");
        }
        catch (SyntaxException e)
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertDirectoryFilePath");
        }
      }
      else
        config.setCertAuthDirectoryPath("");
    }

    // A dropdown selection becomes the destination CA directory merged with the chosen file name,
    // or an empty string for NONE; either way it counts as a CA file choice.
    if (caCertDropDown != null)
    {
      config.setCertAuthCertificate(((CACertModel)caCertDropDown.getList().getModel()).getSelectedCertPath(destCaCertsDirPath));
      loadedCACert = true;
    }

    // A CA file and a CA directory are mutually exclusive. For example, a file /a/ca.pem together
    // with a directory /a/certs aborts the save.
    if (loadedCACert && loadedCACertDir)
      saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertConfigurationBoth");


    // Client certificate path rules match the CA file: blank clears it, and the value must be
    // absolute.
    if (wpaClientCertFE != null)
    {
      fn = this.wpaClientCertFE.getText().trim();
      if (fn != null && fn.length() != 0)
      {
        try
        {
          FilePath fp = new FilePath(fn);
          if (fp.isAbsolute())
          {
            config.setClientCertificate(fn);
          }
          else
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidClientCertificate");
        }
        catch (SyntaxException e)
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.invalidClientCertificate");
        }
      }
      else
        config.setClientCertificate("");
    }

    // Private key path: blank clears it, and a relative or unparsable path fails with
    // invalidKeyFile.
    if (wpaPrivateKeyFileFE != null)
    {
      fn = this.wpaPrivateKeyFileFE.getText().trim();
      if (fn != null && fn.length() != 0)
      {
        try
        {
          FilePath fp = new FilePath(fn);
          if (fp.isAbsolute())
          {
            config.setPrivateKeyFile(fn);
          }
          else
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidKeyFile");
        }
        catch (SyntaxException e)
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.invalidKeyFile");
        }
      }
      else
        config.setPrivateKeyFile("");
    }

    // One dropdown selection sets both the key and the certificate, each under its own destination
    // directory; NONE writes an empty string to both.
    if (clientKeyDropDown != null)
    {
      config.setPrivateKeyFile(((ClientKeyModel)clientKeyDropDown.getList().getModel()).getSelectedKeyPath(destClientKeysDirPath));
      config.setClientCertificate(((ClientKeyModel)clientKeyDropDown.getList().getModel()).getSelectedCertPath(destClientCertsDirPath));
    }


    //
    // Save passwords if need to
    //

    if (this.isEAPPasswordDirty())
    {
      // The EAP password is replaced only when edited during this session; otherwise the stored
      // password is left as it is.
      config.setEapPassword((BPassword)wpaEAPPasswordFE.saveValue(cx));
    }
    else
    {
      if (config.getUse() && eapPasswordMustBeSet && config.getEap().getOrdinal() != BWifiEAPMethod.TLS)
      {
      }
    }



    if (this.isPrivateKeyPasswordDirty())
    {
      // Same dirty rule for the first-set key password.
      config.setPrivateKeyPassword((BPassword)wpaPrivateKeyPasswordFE.saveValue(cx));
    }

    // Tunnel phases are kept only for PEAP, TTLS and FAST. Any other method clears both, so
    // switching to TLS and saving drops the stored phases.
    if ((config.getEap() == BWifiEAPMethod.peap) || (config.getEap() == BWifiEAPMethod.ttls) || (config.getEap() == BWifiEAPMethod.fast))
    {
      // getSelectedItem is null when nothing is selected, which is stored as an empty string.
      String phase1 = (String)wpaTunnelPhase1FE.getSelectedItem();
      config.setTunnelPhase1(phase1 != null ? phase1 : "");

      String phase2 = (String)wpaTunnelPhase2FE.getSelectedItem();
      config.setTunnelPhase2(phase2 != null ? phase2 : "");
    }
    else
    {
      config.setTunnelPhase1("");
      config.setTunnelPhase2("");
    }


    //
    // Save the second set of CA cert file or directory names
    //

    // Do the file thang
    loadedCACert = false;
    // Reset so that choices from the first certificate set do not leak into the check for the
    // second set.
    loadedCACertDir = false;
    fn = null;

    if (wpaCACert2FE != null)
    {
      fn = this.wpaCACert2FE.getText().trim();
      if (fn != null && fn.length() != 0)
      {

        try
        {
          FilePath fp = new FilePath(fn);
          if (fp.isAbsolute())
          {
            loadedCACert = true; 
            config.setCertAuthCertificate2(fn);
          }
          else
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertFilePath");
        }
        catch (SyntaxException e)
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertFilePath");
        }
      }
      else
        config.setCertAuthCertificate2("");
    }

    // Do the directory thang
    if (wpaCACertDir2FE != null)
    {
      String dn = this.wpaCACertDir2FE.getText().trim();
      if (dn != null && dn.length() != 0)
      {
        try
        {
          FilePath fp = new FilePath(dn);
          if (fp.isAbsolute())
          {
            loadedCACertDir = true; 
            config.setCertAuthDirectoryPath2(dn);
          }
          else
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertDirectoryFilePath");
        }
        catch (SyntaxException e)
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertDirectoryFilePath");
        }
      }
      else
        config.setCertAuthDirectoryPath2("");
    }

    // Second CA dropdown, resolved against the same destination CA directory as the first.
    if (caCert2DropDown != null)
    {
      config.setCertAuthCertificate2(((CACertModel)caCert2DropDown.getList().getModel()).getSelectedCertPath(destCaCertsDirPath));
      loadedCACert = true;
    }

    // The file-or-directory rule is applied separately to the second set.
    if (loadedCACert && loadedCACertDir)
      saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertConfigurationBoth");


    if (wpaClientCert2FE != null)
    {
      fn = this.wpaClientCert2FE.getText().trim();
      if (fn != null && fn.length() != 0)
      {
        try
        {
          FilePath fp = new FilePath(fn);
          if (fp.isAbsolute())
          {
            config.setClientCertificate2(fn);
          }
          else
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidClientCertificate");
        }
        catch (SyntaxException e)
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.invalidClientCertificate");
        }
      }
      else
        config.setClientCertificate2("");
    }

    if (wpaPrivateKeyFile2FE != null)
    {
      fn = this.wpaPrivateKeyFile2FE.getText().trim();
      if (fn != null && fn.length() != 0)
      {
        try
        {
          FilePath fp = new FilePath(fn);
          if (fp.isAbsolute())
          {
            config.setPrivateKeyFile2(fn);
          }
          else
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidKeyFile");
        }
        catch (SyntaxException e)
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.invalidKeyFile");
        }
      }
      else
        config.setPrivateKeyFile2("");
    }

    // Second-set key and certificate come from one selection, under the same destination
    // directories as the first set.
    if (clientKey2DropDown != null)
    {
      config.setPrivateKeyFile2(((ClientKeyModel)clientKey2DropDown.getList().getModel()).getSelectedKeyPath(destClientKeysDirPath));
      config.setClientCertificate2(((ClientKeyModel)clientKey2DropDown.getList().getModel()).getSelectedCertPath(destClientCertsDirPath));
    }



    // Second-set key password, replaced only when edited during this session.
    if (this.isPrivateKeyPassword2Dirty())
    {
      config.setPrivateKeyPassword2((BPassword)wpaPrivateKeyPassword2FE.saveValue(cx));
    }


    //
    // Clear out the dirty flags and return.
    //
    privateKeyPasswordDirty      = false;
    // Cleared only after every check has passed; a thrown save error leaves them set, so a retry
    // still writes the edited values.
    privateKeyPassword2Dirty     = false;
    eapPasswordDirty             = false;
    eapIdentityDirty             = false;
    eapAnonymousIdentityDirty    = false;

    // Returns the same object that was passed in, now updated.
    return config;
  }


////////////////////////////////////////////////////////////////
// Handlers
////////////////////////////////////////////////////////////////

  public void doHandleEAPPasswordChanged()
  {
    // Reached through the handleEAPPasswordChanged Action linked to the password editor; it
    // records the edit for doSaveValue and marks the view modified.
    eapPasswordDirty = true;
    setModified();
  }

  /**
   * Read by doSaveValue to decide whether to replace the stored EAP password.
   */
  public boolean isEAPPasswordDirty()
  {
    return eapPasswordDirty;
  }



  public void doHandleEAPIdentityChanged()
  {
    // Sets the flag that makes doSaveValue validate and write the identity text.
    eapIdentityDirty = true;
    setModified();
  }

  /**
   * When false, doSaveValue keeps the stored identity and only checks that one exists when
   * required.
   */
  public boolean isEAPIdentityDirty()
  {
    return eapIdentityDirty;
  }



  public void doHandleEAPAnonymousIdentityChanged()
  {
    // Sets the flag that lets doSaveValue write or clear the anonymous identity.
    eapAnonymousIdentityDirty = true;
    setModified();
  }

  public boolean isEAPAnonymousIdentityDirty()
  {
    return eapAnonymousIdentityDirty;
  }



  public void doHandlePrivateKeyPasswordChanged()
  {
    // First-set key password edit; reached through the handlePrivateKeyPasswordChanged Action.
    privateKeyPasswordDirty = true;
    setModified();
  }


  public void doHandlePrivateKeyPassword2Changed()
  {
    // Second-set key password edit, tracked separately so each set's password is saved
    // independently.
    privateKeyPassword2Dirty = true;
    setModified();
  }


  public boolean isPrivateKeyPasswordDirty()
  {
    return privateKeyPasswordDirty;
  }


  public boolean isPrivateKeyPassword2Dirty()
  {
    return privateKeyPassword2Dirty;
  }


  /**
   * Always throws, with the lexicon text for the key as its message, so the code after a saveError
   * call in doSaveValue runs only when the check passed.
   */
  private void saveError(String key)
    throws CannotSaveException
  {
    throw new CannotSaveException(getLexicon().getText(key));
  }

  /**
   * The one-column, left-aligned grid keeps the wrapped widget at its preferred width inside the
   * fill-aligned main grid.
   */
  private BWidget left(BWidget w)
  {
    BGridPane p = new BGridPane(1);
    p.setHalign(BHalign.left);
    p.setColumnAlign(BHalign.left);
    p.add(null, w);
    return p;
  }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public void editorModified(BWidgetEvent event)  { invoke(editorModified, event, null); }
  /**
   * Invoking this Action dispatches to doEditorModified with the event as its argument.
   */
  public static final Action editorModified = newAction(0,new BWidgetEvent(), null);


  public void setEnabledStates() { invoke(setEnabledStates, null, null); }
  /**
   * linkTo targets this Action, so supported and use changes run doSetEnabledStates through
   * invoke.
   */
  public static final Action setEnabledStates = newAction(0, null);


  public void handleEAPPasswordChanged() { invoke(handleEAPPasswordChanged, null, null); }
  /**
   * The handler Actions share the same flags, and each one dispatches to the do-prefixed method of
   * the same name.
   */
  public static final Action handleEAPPasswordChanged = newAction(4, null);


  public void handleEAPIdentityChanged() { invoke(handleEAPIdentityChanged, null, null); }
  public static final Action handleEAPIdentityChanged = newAction(4, null);


  public void handleEAPAnonymousIdentityChanged() { invoke(handleEAPAnonymousIdentityChanged, null, null); }
  public static final Action handleEAPAnonymousIdentityChanged = newAction(4, null);


  public void handlePrivateKeyPasswordChanged() { invoke(handlePrivateKeyPasswordChanged, null, null); }
  public static final Action handlePrivateKeyPasswordChanged = newAction(4, null);


  public void handlePrivateKeyPassword2Changed() { invoke(handlePrivateKeyPassword2Changed, null, null); }
  public static final Action handlePrivateKeyPassword2Changed = newAction(4, null);


  public void handleEAPMethodChanged() { invoke(handleEAPMethodChanged, null, null); }
  /**
   * Fired by the EAP type editor; it rebuilds the tunnel pane and the method-specific field
   * states.
   */
  public static final Action handleEAPMethodChanged = newAction(4, null);


  public void handlePhase2Changed() { invoke(handlePhase2Changed, null, null); }
  /**
   * Fired by the phase 2 dropdown's list action to update the second certificate set.
   */
  public static final Action handlePhase2Changed = newAction(4, null);

  
////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  public void doEditorModified(BWidgetEvent event)
  {
  }


  /**
   * Sets every widget that exists from the read-only state alone; only supported and use also
   * honour their lock flags. The null checks skip widgets not yet built, and doSetEnabledStates
   * must follow to apply the finer rules.
   */
  public void doSetReadonly(boolean readonly)
  {

    if (wpaSupportedFE != null)
    {
      // Writable only when both the view and the supported facet allow it; for example, a writable
      // view with supportedReadonly true keeps it locked.
      wpaSupportedFE.setEnabled(!readonly && !supportedReadonly);
      wpaSupportedFE.setReadonly(readonly || supportedReadonly);
    }

    if (wpaEnabledCheckBox != null)
    {
      // A use checkbox locked by useSetAndReadonly stays disabled even in a writable view.
      wpaEnabledCheckBox.setEnabled(!readonly && !useSetAndReadonly);
    }


    //
    // Disable/Enable the remaining fields based on readonly.
    //

    if (wpaEncryptionFE != null)
    {
      wpaEncryptionFE.setEnabled(!readonly);
      wpaEncryptionFE.setReadonly(readonly);
    }
    if (authenticationFE != null)
    {
      authenticationFE.setEnabled(!readonly);
      authenticationFE.setReadonly(readonly);
    }
    if (wpaEAPTypeFE != null)
    {
      wpaEAPTypeFE.setEnabled(!readonly);
      wpaEAPTypeFE.setReadonly(readonly);
    }


    if(wpaEAPIdentityFE != null)
    {
        wpaEAPIdentityFE.setEditable(!readonly);
        wpaEAPIdentityFE.setEnabled(!readonly);
    }

    if (wpaEAPAnonymousIdentityFE != null)
    {
        wpaEAPAnonymousIdentityFE.setEditable(!readonly);
        wpaEAPAnonymousIdentityFE.setEnabled(!readonly);
    }

    if (wpaEAPPasswordFE != null)
    {
      wpaEAPPasswordFE.setEnabled(!readonly);
      wpaEAPPasswordFE.setReadonly(readonly);
    }

    if (wpaClientCertFE != null)
    {
      wpaClientCertFE.setEnabled(!readonly);
      wpaClientCertFE.setEditable(!readonly);
    }


    if (wpaPrivateKeyFileFE != null)
    {
      wpaPrivateKeyFileFE.setEnabled(!readonly);
      wpaPrivateKeyFileFE.setEditable(!readonly);
    }

    if (clientKeyDropDown != null)
    {
      clientKeyDropDown.setEnabled(!readonly);
    }


    if (wpaPrivateKeyPasswordFE != null)
    {
      wpaPrivateKeyPasswordFE.setEnabled(!readonly);
      wpaPrivateKeyPasswordFE.setReadonly(readonly);
    }

    if (wpaCACertFE != null)
    {
      wpaCACertFE.setEnabled(!readonly);
      wpaCACertFE.setEditable(!readonly);
    }

    
    if (wpaCACertDirFE != null)
    {
      wpaCACertDirFE.setEnabled(!readonly);
      wpaCACertDirFE.setEditable(!readonly);
    }

    if (caCertDropDown != null)
    {
      caCertDropDown.setEnabled(!readonly);
    }


    if (wpaTunnelPhase1FE != null)
    {
      wpaTunnelPhase1FE.setEnabled(!readonly);
    }

    if (wpaTunnelPhase2FE != null)
    {
      wpaTunnelPhase2FE.setEnabled(!readonly);
    }


    if (wpaClientCert2FE != null)
    {
      wpaClientCert2FE.setEnabled(!readonly);
      wpaClientCert2FE.setEditable(!readonly);
    }


    if (wpaPrivateKeyFile2FE != null)
    {
      wpaPrivateKeyFile2FE.setEnabled(!readonly);
      wpaPrivateKeyFile2FE.setEditable(!readonly);
    }

    if (clientKey2DropDown != null)
    {
      clientKey2DropDown.setEnabled(!readonly);
    }



    if (wpaPrivateKeyPassword2FE != null)
    {
      wpaPrivateKeyPassword2FE.setEnabled(!readonly);
      wpaPrivateKeyPassword2FE.setReadonly(readonly);
    }

    if (wpaCACert2FE != null)
    {
      wpaCACert2FE.setEnabled(!readonly);
      wpaCACert2FE.setEditable(!readonly);
    }

    
    if (wpaCACertDir2FE != null)
    {
      wpaCACertDir2FE.setEnabled(!readonly);
      wpaCACertDir2FE.setEditable(!readonly);
    }

    if (caCert2DropDown != null)
    {
      caCert2DropDown.setEnabled(!readonly);
    }

  }


  /**
   * Recomputes all field states from read-only, supported and use, then hands off to the EAP and
   * phase 2 handlers, whose narrower rules override this blanket pass.
   */
  public final void doSetEnabledStates()
  {
    boolean readonly      = isReadonly();
    boolean use;
    boolean enabled;
    boolean wpaSupported;
    
    wpaSupported = false;
    try
    {
      // Reads supported straight from its editor; any exception leaves it false, which disables
      // every field below.
      wpaSupported = ((BBoolean)wpaSupportedFE.saveValue()).getBoolean();
    }
    catch(Exception e) {}

    wpaEnabledCheckBox.setEnabled(!readonly && wpaSupported && !useSetAndReadonly);
    // Supported turning false also clears use, so use cannot stay checked for an unsupported
    // network.
    if (wpaEnabledCheckBox.isSelected() && !wpaSupported)
        wpaEnabledCheckBox.setSelected(false);

    use = wpaEnabledCheckBox.getSelected();

    // The enabled flag is the master switch for every field below. Fields are editable only when
    // the view is writable, WPA is supported and use is checked.
    enabled = !readonly && wpaSupported && use;

    //
    // Set enable states for Changed fields.
    //
    authenticationFE.setEnabled(enabled);
    // Authentication follows the master flag; there is no method-specific rule for it.
    authenticationFE.setReadonly(!enabled);

    wpaEAPIdentityFE.setEnabled(enabled);
    wpaEAPIdentityFE.setEditable(enabled);

    wpaEAPAnonymousIdentityFE.setEnabled(enabled);
    wpaEAPAnonymousIdentityFE.setEditable(enabled);

    wpaEAPPasswordFE.setEnabled(enabled);
    wpaEAPPasswordFE.setReadonly(!enabled);


    //
    // Set enable states for remaining fields.
    //

    wpaEncryptionFE.setEnabled(enabled);
    wpaEncryptionFE.setReadonly(!enabled);
    // The EAP type editor itself follows only the master flag, so the method can always be changed
    // while WPA is in use.
    wpaEAPTypeFE.setEnabled(enabled);
    wpaEAPTypeFE.setReadonly(!enabled);

    if (wpaCACertFE != null)
    {
      wpaCACertFE.setEnabled(enabled);
      wpaCACertFE.setEditable(enabled);
    }

    if (wpaCACertDirFE != null)
    {
      wpaCACertDirFE.setEnabled(enabled);
      wpaCACertDirFE.setEditable(enabled);
    }

    if (wpaClientCertFE != null)
    {
      wpaClientCertFE.setEnabled(enabled);
      wpaClientCertFE.setEditable(enabled);
    }

    if (wpaPrivateKeyFileFE != null)
    {
      wpaPrivateKeyFileFE.setEnabled(enabled);
      wpaPrivateKeyFileFE.setEditable(enabled);
    }

    if (clientKeyDropDown != null)
    {
      clientKeyDropDown.setEnabled(enabled);
    }

    if (caCertDropDown != null)
    {
      caCertDropDown.setEnabled(enabled);
    }

    
    // Enabled here for now; doHandleEAPMethodChanged disables it again for PEAP, TTLS, FAST and
    // LEAP.
    wpaPrivateKeyPasswordFE.setEnabled(enabled);
    wpaPrivateKeyPasswordFE.setReadonly(!enabled);


    // Both phase lists follow the flag here; for TTLS, phase 1 is disabled again only when its
    // model is installed.
    wpaTunnelPhase1FE.setEnabled(enabled);
    wpaTunnelPhase2FE.setEnabled(enabled);


    if (wpaCACert2FE != null)
    {
      wpaCACert2FE.setEnabled(enabled);
      wpaCACert2FE.setEditable(enabled);
    }

    if (wpaCACertDir2FE != null)
    {
      wpaCACertDir2FE.setEnabled(enabled);
      wpaCACertDir2FE.setEditable(enabled);
    }

    if (wpaClientCert2FE != null)
    {
      wpaClientCert2FE.setEnabled(enabled);
      wpaClientCert2FE.setEditable(enabled);
    }

    if (wpaPrivateKeyFile2FE != null)
    {
      wpaPrivateKeyFile2FE.setEnabled(enabled);
      wpaPrivateKeyFile2FE.setEditable(enabled);
    }

    if (clientKey2DropDown != null)
    {
      clientKey2DropDown.setEnabled(enabled);
    }

    if (caCert2DropDown != null)
    {
      caCert2DropDown.setEnabled(enabled);
    }

    // The second set is enabled broadly here, then doHandlePhase2Changed narrows it to a TLS phase
    // 2.
    wpaPrivateKeyPassword2FE.setEnabled(enabled);
    wpaPrivateKeyPassword2FE.setReadonly(!enabled);


    //
    // Set enable states of specialized fields.
    //

    doHandleEAPMethodChanged();
    // Runs last so that the second certificate set ends up matching the current phase 2 selection.
    doHandlePhase2Changed();
  }



  /**
   * Applies the rules for the selected EAP method on top of the blanket states and shows or hides
   * the tunnel pane. The enabled value is recomputed the same way as in doSetEnabledStates, so the
   * handler also works when called on its own from the EAP type editor.
   */
  public void doHandleEAPMethodChanged()
  {
    boolean readonly      = isReadonly();
    boolean use;
    boolean wpaSupported;
    boolean enabled;

    // isSelected here and getSelected in doSetEnabledStates both read the checkbox's current
    // state.
    use = wpaEnabledCheckBox.isSelected();

    wpaSupported = false;
    try
    {
      wpaSupported = ((BBoolean)wpaSupportedFE.saveValue()).getBoolean();
    }
    catch(Exception e) {}

    //
    // Set default enable state we're going to use.
    //
    enabled = !readonly && wpaSupported && use;

    //
    // Remove any tunnel pane first, we'll put it back
    // later if needed.
    //
    wpaEdgePane.setBottom(new BNullWidget());

    try
    {
      // Reads the method from the editor rather than from the settings, so an unsaved choice takes
      // effect at once.
      BWifiEAPMethod eapMethod = (BWifiEAPMethod)wpaEAPTypeFE.saveValue();

      // Tunnelled methods. The EAP password and the CA settings follow the enabled flag, the
      // first-set client certificate, key and key password are always off, and the tunnel pane is
      // put back. Anonymous identity is offered for PEAP and TTLS but not for FAST.
      if ((eapMethod == BWifiEAPMethod.peap) || (eapMethod == BWifiEAPMethod.ttls) || (eapMethod == BWifiEAPMethod.fast))
      {
        //
        // Basic settings.
        //
        wpaEAPPasswordFE.setEnabled(enabled);
        wpaEAPPasswordFE.setReadonly(!enabled);

        if ((eapMethod == BWifiEAPMethod.peap) || (eapMethod == BWifiEAPMethod.ttls))
        {
          wpaEAPAnonymousIdentityFE.setEnabled(enabled);
          wpaEAPAnonymousIdentityFE.setEditable(enabled);
        }
        else
        {
          wpaEAPAnonymousIdentityFE.setEnabled(false);
          wpaEAPAnonymousIdentityFE.setEditable(false);
        }

        if (wpaClientCertFE != null)
        {
          wpaClientCertFE.setEnabled(false);
          wpaClientCertFE.setEditable(false);
        }

        if (wpaPrivateKeyFileFE != null)
        {
          wpaPrivateKeyFileFE.setEnabled(false);
          wpaPrivateKeyFileFE.setEditable(false);
        }

        if (clientKeyDropDown != null)
        {
          clientKeyDropDown.setEnabled(false);
        }

        wpaPrivateKeyPasswordFE.setEnabled(false);
        wpaPrivateKeyPasswordFE.setReadonly(true);

        if (wpaCACertFE != null)
        {
          wpaCACertFE.setEnabled(enabled);
          wpaCACertFE.setEditable(enabled);
        }

        if (wpaCACertDirFE != null)
        {
          wpaCACertDirFE.setEnabled(enabled);
          wpaCACertDirFE.setEditable(enabled);
        }

        if (caCertDropDown != null)
        {
          caCertDropDown.setEnabled(enabled);
        }




        //
        // Decide if we need to reconfigure Tunnel dropdowns
        //
        TunnelModel targetPhase1 = null;
        // Targets stay null when the lists already hold the models for this method, so reselecting
        // the same method keeps the user's phase choices.
        TunnelModel targetPhase2 = null;
        if (eapMethod == BWifiEAPMethod.peap)
        {
          if ((wpaTunnelPhase1FE.getList().getModel() != peapPhase1Model) || (wpaTunnelPhase2FE.getList().getModel() != peapPhase2Model))
          {
            targetPhase1 = peapPhase1Model;
            targetPhase2 = peapPhase2Model;
          }
        }
        else
        if (eapMethod == BWifiEAPMethod.ttls)
        {
          if ((wpaTunnelPhase1FE.getList().getModel() != ttlsPhase1Model) || (wpaTunnelPhase2FE.getList().getModel() != ttlsPhase2Model))
          {
            targetPhase1 = ttlsPhase1Model;
            targetPhase2 = ttlsPhase2Model;
          }
        }
        else
        if (eapMethod == BWifiEAPMethod.fast)
        {
          if ((wpaTunnelPhase1FE.getList().getModel() != fastPhase1Model) || (wpaTunnelPhase2FE.getList().getModel() != fastPhase2Model))
          {
            targetPhase1 = fastPhase1Model;
            targetPhase2 = fastPhase2Model;
          }
        }
        if ((targetPhase1 != null) && (targetPhase2 != null))
        {
            // Selections are cleared before the models change so that no old index is carried over
            // to the new list.
            wpaTunnelPhase1FE.getList().getSelection().deselectAll();
            wpaTunnelPhase2FE.getList().getSelection().deselectAll();

            wpaTunnelPhase1FE.getList().setModel(targetPhase1);
            wpaTunnelPhase2FE.getList().setModel(targetPhase2);

            if (targetPhase1 == ttlsPhase1Model)
            {
              //
              // Disable dropdown because there is only one selection.
              //
              wpaTunnelPhase1FE.setEnabled(false);
            }
            else
              wpaTunnelPhase1FE.setEnabled(enabled);

            //
            // Call this to reset client key and cert availability in the second phase.
            //
            doHandlePhase2Changed();

            // The phase 2 check just above ran with nothing selected, which turned the second set
            // off; entry 0 in each list is the blank string, which is not a TLS phase, so it stays
            // off.
            wpaTunnelPhase1FE.getList().getSelection().select(0);
            wpaTunnelPhase2FE.getList().getSelection().select(0);

            // A model swap clears the previous phase choices, so the view is marked modified.
            setModified();
        }

        // put back the tunnel panel
        wpaEdgePane.setBottom(tunnelParametersPane);
      }
      else
      {
        // Non-tunnel methods. LEAP uses only the EAP password, with every certificate and key
        // control off. TLS is the reverse: no password or anonymous identity, but client
        // certificate, key, key password and CA settings follow the enabled flag. Any other method
        // only gets the placeholder below, so its fields keep the states doSetEnabledStates gave
        // them.
        if (eapMethod == BWifiEAPMethod.leap)
        {
          //
          // Basic settings.
          //
          wpaEAPPasswordFE.setEnabled(enabled);
          wpaEAPPasswordFE.setReadonly(!enabled);

          wpaEAPAnonymousIdentityFE.setEnabled(false);
          wpaEAPAnonymousIdentityFE.setEditable(false);

          if (wpaClientCertFE != null)
          {
            wpaClientCertFE.setEnabled(false);
            wpaClientCertFE.setEditable(false);
          }

          if (wpaPrivateKeyFileFE != null)
          {
            wpaPrivateKeyFileFE.setEnabled(false);
            wpaPrivateKeyFileFE.setEditable(false);
          }

          if (clientKeyDropDown != null)
          {
            clientKeyDropDown.setEnabled(false);
          }

          wpaPrivateKeyPasswordFE.setEnabled(false);
          wpaPrivateKeyPasswordFE.setReadonly(true);

          if (wpaCACertFE != null)
          {
            wpaCACertFE.setEnabled(false);
            wpaCACertFE.setEditable(false);
          }

          if (wpaCACertDirFE != null)
          {
            wpaCACertDirFE.setEnabled(false);
            wpaCACertDirFE.setEditable(false);
          }

          if (caCertDropDown != null)
          {
            caCertDropDown.setEnabled(false);
          }

        }
        else
        if (eapMethod == BWifiEAPMethod.tls)
        {
          //
          // Basic settings.
          //
          wpaEAPPasswordFE.setEnabled(false);
          wpaEAPPasswordFE.setReadonly(true);

          wpaEAPAnonymousIdentityFE.setEnabled(false);
          wpaEAPAnonymousIdentityFE.setEditable(false);

          if (wpaClientCertFE != null)
          {
            wpaClientCertFE.setEnabled(enabled);
            wpaClientCertFE.setEditable(enabled);
          }

          if (wpaPrivateKeyFileFE != null)
          {
            wpaPrivateKeyFileFE.setEnabled(enabled);
            wpaPrivateKeyFileFE.setEditable(enabled);
          }

          if (clientKeyDropDown != null)
          {
            clientKeyDropDown.setEnabled(enabled);
          }

          wpaPrivateKeyPasswordFE.setEnabled(enabled);
          wpaPrivateKeyPasswordFE.setReadonly(!enabled);

          if (wpaCACertFE != null)
          {
            wpaCACertFE.setEnabled(enabled);
            wpaCACertFE.setEditable(enabled);
          }

          if (wpaCACertDirFE != null)
          {
            wpaCACertDirFE.setEnabled(enabled);
            wpaCACertDirFE.setEditable(enabled);
          }

          if (caCertDropDown != null)
          {
            caCertDropDown.setEnabled(enabled);
          }
        }

        // Reserve the tunnel panel's space with an empty pane of the same size.
        tunnelParametersPane.computePreferredSize();
        // The placeholder has the tunnel pane's preferred width and height, so the view's layout
        // size does not change when switching between tunnelled and non-tunnel methods.
        wpaEdgePane.setBottom(new BEdgePane(null, new BBox(tunnelParametersPane.getPreferredWidth(),0), new BBox(0,tunnelParametersPane.getPreferredHeight()), null, null));
        // Non-tunnel methods always mark the view modified, since the save then clears both tunnel
        // phases.
        setModified();
      }
    }
    catch (Exception e)
    {
      // Failures are only logged; the bottom slot keeps whatever widget was set before the failing
      // step.
      System.err.println("Error while handling EAPMethodChanged");
      e.printStackTrace();
    }

  }


  /**
   * Enable or disable the cert controls as appropriate.
   */
  public void doHandlePhase2Changed()
  {
    // Unlike the EAP handler, this one decides only the second certificate set, from the phase 2
    // list selection.
    boolean readonly      = isReadonly();
    boolean use;
    boolean wpaSupported;
    boolean enabled;

    use = wpaEnabledCheckBox.isSelected();

    wpaSupported = false;
    try
    {
      wpaSupported = ((BBoolean)wpaSupportedFE.saveValue()).getBoolean();
    }
    catch(Exception e) {}

       //
       // Set default enable state we're going to use.
       //
    enabled = !readonly && wpaSupported && use;

       //
       // Look at phase 2 and if it is TLS then enable the Cert controls.
       //
    String phase2 = (String)wpaTunnelPhase2FE.getList().getSelectedItem();
    // Only the two TLS inner methods enable the second set: "auth=TLS" comes from the PEAP list
    // and "autheap=TLS" from the TTLS list. FAST's phase 2 list holds only the blank entry, so it
    // never matches.
    if (phase2 != null && ( phase2.equals("auth=TLS") || phase2.equals("autheap=TLS") ) )
    {
      if (wpaClientCert2FE != null)
      {
        wpaClientCert2FE.setEnabled(enabled);
        wpaClientCert2FE.setEditable(enabled);
      }

      if (wpaPrivateKeyFile2FE != null)
      {
        wpaPrivateKeyFile2FE.setEnabled(enabled);
        wpaPrivateKeyFile2FE.setEditable(enabled);
      }

      if (clientKey2DropDown != null)
      {
        clientKey2DropDown.setEnabled(enabled);
      }

      wpaPrivateKeyPassword2FE.setEnabled(enabled);
      wpaPrivateKeyPassword2FE.setReadonly(!enabled);

      if (wpaCACert2FE != null)
      {
        wpaCACert2FE.setEnabled(enabled);
        wpaCACert2FE.setEditable(enabled);
      }

      if (wpaCACertDir2FE != null)
      {
        wpaCACertDir2FE.setEnabled(enabled);
        wpaCACertDir2FE.setEditable(enabled);
      }

      if (caCert2DropDown != null)
      {
        caCert2DropDown.setEnabled(enabled);
      }
    }
    else
    {
      if (wpaClientCert2FE != null)
      {
        wpaClientCert2FE.setEnabled(false);
        wpaClientCert2FE.setEditable(false);
      }

      if (wpaPrivateKeyFile2FE != null)
      {
        wpaPrivateKeyFile2FE.setEnabled(false);
        wpaPrivateKeyFile2FE.setEditable(false);
      }

      if (clientKey2DropDown != null)
      {
        clientKey2DropDown.setEnabled(false);
      }
 
      wpaPrivateKeyPassword2FE.setEnabled(false);
      wpaPrivateKeyPassword2FE.setReadonly(true);

      if (wpaCACert2FE != null)
      {
        wpaCACert2FE.setEnabled(false);
        wpaCACert2FE.setEditable(false);
      }

      if (wpaCACertDir2FE != null)
      {
        wpaCACertDir2FE.setEnabled(false);
        wpaCACertDir2FE.setEditable(false);
      }

      if (caCert2DropDown != null)
      {
        caCert2DropDown.setEnabled(false);
      }
    }

    // Always marks the view modified, even when called during load or from the other enable
    // passes.
    setModified();
  }


////////////////////////////////////////////////////////////////
// Public and private constants and variables
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BWifiWPAEditor.class);
  /**
   * Returns the type registered for this class.
   */
  public Type getType() { return TYPE; }


////////////////////////////////////////////////////////////////
// Constructor and initialization
////////////////////////////////////////////////////////////////

  public BWifiWPAEditor(BDaemonSession session)
  {
    // The source is the daemon session's file space with the default key, certificate and CA
    // directories; destinations resolve against the path that getAltPath returns for FilePath "!".
    this();
    init(session.getFileSpace(), ClientPrivateKeyInfo.CLIENT_KEYS_PATH, ClientPrivateKeyInfo.CLIENT_CERTS_PATH, PemCertInfo.CA_CERTS_PATH,
         session.getFileSpace().getAltPath(new FilePath("!")));
  }


  /**
   * List model whose index 0 is a blank placeholder shown as NONE; the real keys start at index 1,
   * and entries without a key file are left out.
   */
  private static class ClientKeyModel extends ListModel
  {
    public ClientKeyModel(ClientPrivateKeyInfo[] a)
    {
      // The placeholder is what select(0) and a lead index of 0 refer to, and it maps to an empty
      // saved path.
      items.add(ClientPrivateKeyInfo.BLANK_KEY_CERTIFICATE);
      for (int i=0; i<a.length; i++)
      {
        if (a[i].keyFile != null)
          items.add(a[i]);
      }
    }

    /**
     * Empty or null selects NONE; otherwise the name part of the path is matched against each key
     * file name from index 1.
     */
    public void select(String keyPathString)
    {
      if (keyPathString == null || keyPathString.length() == 0)
      {
        getSelection().select(0);
        return;
      }

      FilePath fp = new FilePath(keyPathString);
      String keyPathStringName = fp.getName();
      for (int i=1; i<getItemCount(); i++)
      {
        if (keyInfo(i).keyFile.getFileName().equals(keyPathStringName))
        {
          getSelection().select(i);
          return;
        }
      }
      
      // An unmatched name leaves nothing selected rather than falling back to NONE.
      getSelection().deselectAll();
    }


    public String getSelectedKeyPath(FilePath destClientKeysDirPath)
    {
      int i = getSelection().getLead();
      // A lead index below 1, meaning the NONE row or no lead at all, yields an empty path.
      if (i < 1)
        return "";

      // For example, lead 2 takes item 2's key file name and merges it onto the destination keys
      // directory; getBody returns the resulting path string.
      return destClientKeysDirPath.merge(keyInfo(i).keyFile.getFileName()).getBody();
    }

    public String getSelectedCertPath(FilePath destClientCertsDirPath)
    {
      int i = getSelection().getLead();
      if (i < 1)
        return "";

      // The certificate comes from the same entry as the key, so the two saved paths always belong
      // to one pair.
      return destClientCertsDirPath.merge(keyInfo(i).certFile.getFileName()).getBody();
    }


    public ClientPrivateKeyInfo keyInfo(int n) { return (ClientPrivateKeyInfo)items.get(n); }

    /**
     * Row 0 displays NONE; other rows show just the key file name, not its directory.
     */
    public Object getItem(int n)
    {
      if (n == 0)
        return "NONE";
      else
        return keyInfo(n).keyFile.getFileName();
    }

    public int getItemCount()
    {
      return items.size();
    }

    private Array items = new Array(ClientPrivateKeyInfo.class);

  }
  


  /**
   * Read-only list of tunnel option strings. Null array slots are skipped, but the blank string is
   * kept, so each model's index 0 is a "no option" choice.
   */
  private static class TunnelModel extends ListModel
  {
    public TunnelModel(String[] a)
    {
      for (int i=0; i<a.length; i++)
      {
        if (a[i] != null)
          items.add(a[i]);
      }
    }

    public String tunnelInfo(int n) { return (String)items.get(n); }

    public Object getItem(int n)
    {
      return tunnelInfo(n);
    }

    public int getItemCount()
    {
      return items.size();
    }

    private Array items = new Array(String.class);

  }
  


  /**
   * Same layout as ClientKeyModel: a NONE placeholder at index 0, followed by the CA certificates
   * that have a file.
   */
  private static class CACertModel extends ListModel
  {
    public CACertModel(PemCertInfo[] a)
    {
      items.add(PemCertInfo.BLANK_CERTIFICATE);
      for (int i=0; i<a.length; i++)
      {
        if (a[i].file != null)
          items.add(a[i]);
      }
    }

    /**
     * Matches on the file name only, exactly as ClientKeyModel.select does.
     */
    public void select(String certPathString)
    {
      if (certPathString == null || certPathString.length() == 0)
      {
        getSelection().select(0);
        return;
      }

      FilePath fp = new FilePath(certPathString);
      String certPathStringName = fp.getName();
      for (int i=1; i<getItemCount(); i++)
      {
        if (caCertInfo(i).file.getFileName().equals(certPathStringName))
        {
          getSelection().select(i);
          return;
        }
      }
      
      getSelection().deselectAll();
    }


    /**
     * Index 0 or no lead gives an empty string; otherwise the chosen file name is merged onto the
     * destination CA directory.
     */
    public String getSelectedCertPath(FilePath destCaCertsDirPath)
    {
      int i = getSelection().getLead();
      if (i < 1)
        return "";

      return destCaCertsDirPath.merge(caCertInfo(i).file.getFileName()).getBody();
    }


    public PemCertInfo caCertInfo(int n) { return (PemCertInfo)items.get(n); }

    public Object getItem(int n)
    {
      if (n == 0)
        return "NONE";
      else
        return caCertInfo(n).file.getFileName();
    }

    public int getItemCount()
    {
      return items.size();
    }

    private Array items = new Array(PemCertInfo.class);

  }
  


  /**
   * Builds source and destination locations from a platform service: the source is the "file:"
   * space resolved against it, and the destination home is the system platform service's home
   * directory.
   */
  public BWifiWPAEditor(BWifiPlatformService platService)
  {
    this();
    BSystemPlatformService systemPlatService      = (BSystemPlatformService)BOrd.make("service:platform:SystemPlatformService").get(platService);
    // Leased first so that getBajaHome below returns a loaded value.
    systemPlatService.lease();

    // Backslashes become slashes and a leading slash is added when missing; for example C:\home
    // becomes /C:/home.
    String bajaHomeStr = systemPlatService.getBajaHome().replace('\\','/');
    FilePath bajaHomePath;
    if (bajaHomeStr.charAt(0) == '/')
      bajaHomePath = new FilePath(bajaHomeStr);
    else
      bajaHomePath = new FilePath("/" + bajaHomeStr);

    init((BFileSpace)BOrd.make("file:").get(platService), ClientPrivateKeyInfo.CLIENT_KEYS_PATH, ClientPrivateKeyInfo.CLIENT_CERTS_PATH, PemCertInfo.CA_CERTS_PATH,
         bajaHomePath);
  }


  /**
   * A local absolute path is returned unchanged. A sys-home path is rebuilt under basepath one
   * name at a time, so names a and b on base /h give /h/a/b. Any other kind of path throws
   * IllegalArgumentException.
   */
  static public FilePath makeLocalAbsolutePath(FilePath basepath, FilePath filepath)
  {
    if (filepath.isLocalAbsolute())
      return filepath;
    else
    if (filepath.isSysHomeAbsolute())
    {
      FilePath f = basepath;
      for (int i=0; i<filepath.depth(); i++)
        f = f.merge(filepath.nameAt(i));
      return f;
    }
    else
      throw new IllegalArgumentException();
 }


  /**
   * Constructor specifying source and destination file locations.
   *
   * The source file locations are on the file space specified
   * by the caller.  The destination locations are the default
   * client key, client certificate and CA certificate paths
   * resolved against bajaHomePath.
   *
   * @param sfs the source file space
   * @param clientKeysPath the path to the client keys directory
   *                on the file space.
   * @param clientCertsPath the path to the client certificates
   *                directory on the file space.
   * @param caCertsPath the path to the certificate authority
   *                certificates directory on the file space.
   * @param bajaHomePath the local absolute path that the
   *                destination paths are resolved against.
   */
  public BWifiWPAEditor(BFileSpace sfs, FilePath clientKeysPath, FilePath clientCertsPath, FilePath caCertsPath, FilePath bajaHomePath)
  {
    this();
    init(sfs, clientKeysPath, clientCertsPath, caCertsPath, bajaHomePath);
  }

  /**
   * The source paths are used only by doLoadValue to list certificates and keys; the destination
   * paths are what doSaveValue writes for dropdown selections.
   */
  protected void init(BFileSpace sfs, FilePath clientKeysPath, FilePath clientCertsPath, FilePath caCertsPath, FilePath bajaHomePath)
  {
    srcFileSpace               = sfs;
    srcClientCertsDirPath      = clientCertsPath;
    srcClientKeysDirPath       = clientKeysPath;
    srcCaCertsDirPath          = caCertsPath;

    // Destinations are always derived from the class's default directory constants, whatever
    // source paths were passed in.
    destClientKeysDirPath      = makeLocalAbsolutePath(bajaHomePath, ClientPrivateKeyInfo.CLIENT_KEYS_PATH);
    destClientCertsDirPath     = makeLocalAbsolutePath(bajaHomePath, ClientPrivateKeyInfo.CLIENT_CERTS_PATH);
    destCaCertsDirPath         = makeLocalAbsolutePath(bajaHomePath, PemCertInfo.CA_CERTS_PATH);
  }

  // Constructor
  public BWifiWPAEditor()   { }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private BGridPane                 mainPane                           = null;
  /**
   * Shown for tunnelled methods and swapped out for a same-size placeholder otherwise.
   */
  private BBorderPane               tunnelParametersPane               = null;

  /**
   * Root content pane; only its bottom slot changes after load.
   */
  private BEdgePane                 wpaEdgePane                        = null;
  private BBooleanFE                wpaSupportedFE                     = null;
  private BCheckBox                 wpaEnabledCheckBox                 = null;
  private BLimitedFrozenEnumFE      wpaEncryptionFE                    = null;
  private BLimitedFrozenEnumFE      authenticationFE                   = null;

  private BLimitedFrozenEnumFE      wpaEAPTypeFE                       = null;

  /**
   * Set by the change handlers and cleared by each load and each successful save.
   */
  private boolean                   eapPasswordDirty;
  private boolean                   eapIdentityDirty;
  private boolean                   eapAnonymousIdentityDirty;

  private boolean                   privateKeyPasswordDirty;
  private boolean                   privateKeyPassword2Dirty;

  /**
   * Set from the configure mode on each load; only the identity flag changes what doSaveValue
   * accepts.
   */
  private boolean                   eapIdentityMustBeSet               = false;
  private boolean                   eapPasswordMustBeSet               = false;
  // Locks set by the load's facets, which readonly and the enabled states never lift.
  private boolean                   useSetAndReadonly                  = false;
  private boolean                   supportedReadonly                  = false;


  /**
   * Stays null with the no-argument constructor, in which case no dropdowns are built and only
   * text path fields appear.
   */
  private BFileSpace                srcFileSpace                       = null;
  private BTextField                wpaEAPIdentityFE                   = null;
  private BTextField                wpaEAPAnonymousIdentityFE          = null;
  private BPasswordFE               wpaEAPPasswordFE                   = null;

  private FilePath                  srcClientCertsDirPath              = null;
  private FilePath                  srcClientKeysDirPath               = null;
  private FilePath                  srcCaCertsDirPath                  = null;

  /**
   * Used only when a dropdown exists, which requires init to have run, so these are set whenever
   * they are read.
   */
  private FilePath                  destClientCertsDirPath             = null;
  private FilePath                  destClientKeysDirPath              = null;
  private FilePath                  destCaCertsDirPath                 = null;

  
  /**
   * Null whenever the CA dropdown exists, or when the matching show flag was false.
   */
  private BTextField                wpaCACertFE                        = null;
  private BTextField                wpaCACertDirFE                     = null;
  private BTextField                wpaClientCertFE                    = null;
  private BTextField                wpaPrivateKeyFileFE                = null;
  private BPasswordFE               wpaPrivateKeyPasswordFE            = null;

  /**
   * Built only when listing the client keys succeeded; it then replaces both client path fields.
   */
  private BListDropDown             clientKeyDropDown                  = null;
  private BListDropDown             caCertDropDown                     = null;

  /**
   * Each list's model is one of the final TunnelModel fields below, chosen by
   * doHandleEAPMethodChanged.
   */
  private BListDropDown             wpaTunnelPhase1FE                  = null;
  private BListDropDown             wpaTunnelPhase2FE                  = null;

  /**
   * Built once per editor and reused across loads; the blank entry at index 0 is what a method
   * switch selects by default.
   */
  private final TunnelModel         peapPhase1Model                    =  new TunnelModel(new String[] {"",
                                                                                                    "peaplabel=0",
                                                                                                    "peaplabel=1",
                                                                                                    "peapver=0",
                                                                                                    "peapver=1",
                                                                                                    "peapver=0 peaplabel=0",
                                                                                                    "peapver=1 peaplabel=0",
                                                                                                    "peapver=0 peaplabel=1",
                                                                                                    "peapver=1 peaplabel=1"});
  /**
   * "auth=TLS" here enables the second certificate set.
   */
  private final TunnelModel         peapPhase2Model                    =  new TunnelModel(new String[] {"",
                                                                                                    "auth=MSCHAPV2",
                                                                                                    "auth=TLS",
                                                                                                    "auth=MD5",
                                                                                                    "auth=GTC"});
  /**
   * Only the blank option, which is why the phase 1 dropdown is disabled for TTLS.
   */
  private final TunnelModel         ttlsPhase1Model                    =  new TunnelModel(new String[] {""});
  /**
   * "autheap=TLS" is the TLS entry checked by doHandlePhase2Changed for TTLS.
   */
  private final TunnelModel         ttlsPhase2Model                    =  new TunnelModel(new String[] {"",
                                                                                                    "autheap=MSCHAPV2",
                                                                                                    "autheap=TLS",
                                                                                                    "autheap=MD5",
                                                                                                    "autheap=GTC",
                                                                                                    "auth=MSCHAPV2",
                                                                                                    "auth=MSCHAP",
                                                                                                    "auth=CHAP",
                                                                                                    "auth=PAP"});
  private final TunnelModel         fastPhase1Model                    =  new TunnelModel(new String[] {"",
                                                                                                   "fast_provisioning=1",
                                                                                                   "fast_provisioning=3"});
  /**
   * Only the blank option, so FAST never enables the second certificate set.
   */
  private final TunnelModel         fastPhase2Model                    = new TunnelModel(new String[] {""});

  /**
   * Second certificate set, used when phase 2 is a TLS inner method and saved with the same path
   * rules as the first set.
   */
  private BTextField                wpaCACert2FE                       = null;
  private BTextField                wpaCACertDir2FE                    = null;
  private BTextField                wpaClientCert2FE                   = null;
  private BTextField                wpaPrivateKeyFile2FE               = null;
  private BPasswordFE               wpaPrivateKeyPassword2FE           = null;

  private BListDropDown             clientKey2DropDown                 = null;
  private BListDropDown             caCert2DropDown                    = null;

}
