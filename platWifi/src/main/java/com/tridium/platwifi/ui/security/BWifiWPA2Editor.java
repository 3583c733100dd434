/*
 * Edits a BWifiWPA2Settings value in a Workbench view. doLoadValue builds a main grid of EAP
 * fields and a bordered tunnel-parameters grid, fills both from the settings and links each
 * widget's events to this view's actions. doSaveValue reads the widgets back into the same object
 * and validates paths, raising CannotSaveException through saveError at the first bad field.
 * Widget enablement is layered: doSetReadonly opens or closes everything, then doSetEnabledStates
 * narrows it by the supported flag and the use check box, then hands off to
 * doHandleEAPMethodChanged and doHandlePhase2Changed. Dirty flags, set by the handle actions,
 * decide whether identities and passwords are written on save.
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
import com.tridium.platwifi.security.BWifiWPA2Settings;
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
 * BWifiWPA2Editor is a Workbench view editor for WiFi security WPA2 settings.
 */
public class BWifiWPA2Editor extends BWbView
{
  /**
   * Invokes the editorModified action.
   */
  public void editorModified(BWidgetEvent event) { invoke(editorModified, event, null); }
  /**
   * Updates the enabled and readonly states of the editor widgets.
   */
  public void setEnabledStates() { invoke(setEnabledStates, null, null); }
  /**
   * Each of these invokes the action of the same name, which dispatches to the matching doHandle
   * method. doLoadValue links the identity and password widgets' change events to these actions,
   * so user edits set the dirty flags that doSaveValue checks.
   */
  public void handleEAPPasswordChanged() { invoke(handleEAPPasswordChanged, null, null); }
  public void handleEAPIdentityChanged() { invoke(handleEAPIdentityChanged, null, null); }
  public void handleEAPAnonymousIdentityChanged() { invoke(handleEAPAnonymousIdentityChanged, null, null); }
  public void handlePrivateKeyPasswordChanged() { invoke(handlePrivateKeyPasswordChanged, null, null); }
  public void handlePrivateKeyPassword2Changed() { invoke(handlePrivateKeyPassword2Changed, null, null); }
  /**
   * Fires when the EAP choice box is modified.
   */
  public void handleEAPMethodChanged() { invoke(handleEAPMethodChanged, null, null); }
  /**
   * Fires when the tunnel phase 2 choice box is modified.
   */
  public void handlePhase2Changed() { invoke(handlePhase2Changed, null, null); }

  /**
   * Link targets for the widgets built in doLoadValue. editorModified is declared with a
   * BWidgetEvent argument; the other actions take no argument.
   */
  public static final Action editorModified = newAction(0, new BWidgetEvent(), null);
  public static final Action setEnabledStates = newAction(0, null);
  public static final Action handleEAPPasswordChanged = newAction(4, null);
  public static final Action handleEAPIdentityChanged = newAction(4, null);
  public static final Action handleEAPAnonymousIdentityChanged = newAction(4, null);
  public static final Action handlePrivateKeyPasswordChanged = newAction(4, null);
  public static final Action handlePrivateKeyPassword2Changed = newAction(4, null);
  public static final Action handleEAPMethodChanged = newAction(4, null);
  public static final Action handlePhase2Changed = newAction(4, null);

  public static final Type TYPE = Sys.loadType(BWifiWPA2Editor.class);

  public Type getType() { return TYPE; }

  /**
   * Sources are the standard client key, client certificate and CA certificate directories in the
   * session's file space. The destination parent is the alternate path that file space reports for
   * FilePath "!".
   */
  public BWifiWPA2Editor(BDaemonSession session) 
  {
    this();
    
    init(session.getFileSpace(),
     ClientPrivateKeyInfo.CLIENT_KEYS_PATH,
     ClientPrivateKeyInfo.CLIENT_CERTS_PATH,
     PemCertInfo.CA_CERTS_PATH,
     session.getFileSpace().getAltPath(new FilePath("!")));
  }

  /**
   * Resolves the system platform service from the wifi service and leases it, then reads its home
   * directory. Backslashes become forward slashes, and a leading slash is added when one is
   * missing so FilePath builds an absolute path. For example, "C:\home" becomes "/C:/home", while
   * "/opt/home" is kept as is. The file space is the "file:" ORD resolved against the same
   * service.
   */
  public BWifiWPA2Editor(BWifiPlatformService service) 
  {
    this();
    BSystemPlatformService platformService = (BSystemPlatformService) BOrd.make("service:platform:SystemPlatformService").get(service);
    platformService.lease();
    
    String bajaHome = platformService.getBajaHome().replace('\\','/');
    FilePath homePath = null;
    
    if (bajaHome.charAt(0)=='/')
      homePath  = new FilePath(bajaHome);
    else
      homePath  = new FilePath("/" + bajaHome);    

    init((BFileSpace) BOrd.make("file:").get(service),
       ClientPrivateKeyInfo.CLIENT_KEYS_PATH,
       ClientPrivateKeyInfo.CLIENT_CERTS_PATH,
       PemCertInfo.CA_CERTS_PATH,
       homePath);
  }

  /** Construct an editor for WPA2 parameters
   * 
   * @param fileSpace the file space where the private key and certificate files are stored
   */
  public BWifiWPA2Editor(BFileSpace fileSpace, FilePath srcClientKeysDirPath, FilePath srcClientCertsDirPath, FilePath srcCaCertsDirPath, FilePath destCertsParentDirPath)
  {
    this();
    
    init(fileSpace,
       srcClientKeysDirPath,
       srcClientCertsDirPath,
       srcCaCertsDirPath,
       destCertsParentDirPath);
  }
  
  /**
   * Must run before doLoadValue for the certificate and key drop-downs to appear. The source
   * directories are listed during the load. The destination directories are rebuilt under
   * destCertsParentDirPath and are the parents of every path that doSaveValue derives from a
   * drop-down selection.
   */
  protected void init(BFileSpace fileSpace, FilePath srcClientKeysDirPath, FilePath srcClientCertsDirPath, FilePath srcCaCertsDirPath, FilePath destCertsParentDirPath)
  {
    this.fileSpace              = fileSpace;
    this.srcClientCertsDirPath  = srcClientCertsDirPath;
    this.srcClientKeysDirPath   = srcClientKeysDirPath;
    this.srcCaCertsDirPath      = srcCaCertsDirPath;
    
    // makeLocalAbsolutePath throws IllegalArgumentException when the standard path is neither
    // local-absolute nor sys-home-absolute, so construction fails in that case.
    this.destClientKeysDirPath  = makeLocalAbsolutePath(destCertsParentDirPath, ClientPrivateKeyInfo.CLIENT_KEYS_PATH);
    this.destClientCertsDirPath = makeLocalAbsolutePath(destCertsParentDirPath, ClientPrivateKeyInfo.CLIENT_CERTS_PATH);
    this.destCaCertsDirPath     = makeLocalAbsolutePath(destCertsParentDirPath, PemCertInfo.CA_CERTS_PATH);
  }
  
  /**
   * Leaves fileSpace and all source and destination paths null. doLoadValue then skips listing and
   * shows plain text fields for certificates and keys.
   */
  public BWifiWPA2Editor() { }
  
  /**
   * Discards and rebuilds the whole widget tree on every call, so widget fields always refer to
   * the current load. A null context is treated as configureMode 0 with every other facet at its
   * default.
   */
  public final void doLoadValue(BObject value, Context cx)
  {
    if(cx == null)
      cx = new BasicContext(BFacets.make("configureMode", 0 ));
    
    BFacets f = cx.getFacets();
    // Only 0, 1 and 2 are used. Mode 1 shows the supported flag and leaves it editable by default.
    // Modes 1 and 2 require an EAP identity and password. Mode 2, for example, gives showSupported
    // false, supportedReadonly true and both must-be-set flags true.
    int configureMode = f.geti("configureMode", 0);
    if (configureMode >2 || configureMode <0) // fall back to mode 0 for out-of-range values
      configureMode=0;

    // Facet defaults: the use check box, the CA certificate field and the CA directory field are
    // shown. With useSetAndReadonly, the use check box is forced on and locked.
    boolean showUse          = f.getb("showUse", true);
    useSetAndReadonly = f.getb("useSetAndReadonly", false);
    boolean showCACert       = f.getb("showCACert", true);
    boolean showCACertDir = f.getb("showCACertDir", true);   

    // An explicit showSupported or supportedReadonly facet overrides the default derived from
    // configureMode.
    BBoolean showSupportedFacet       = (BBoolean) 
      cx.getFacets().getFacet("showSupported");
    BBoolean supportedReadonlyFacet   = (BBoolean) 
      cx.getFacets().getFacet("supportedReadonly");
   
    boolean showSupported       = showSupportedFacet!=null ? showSupportedFacet.getBoolean() : 
                                                             configureMode==1;
    supportedReadonly           = supportedReadonlyFacet!=null ? supportedReadonlyFacet.getBoolean() : 
                                                             configureMode!=1;
    eapIdentityMustBeSet = (configureMode!=0);
    eapPasswordMustBeSet = (configureMode!=0);
    
    // Two-column grid that LabelUtil fills one label and widget pair per row. Fill alignment
    // stretches widgets unless they are wrapped by left().
    mainPane = new BGridPane(2);
    mainPane.setColumnAlign(BHalign.fill);
    mainPane.setValign(BValign.top);
    mainPane.setHalign(BHalign.left);
    mainPane.setColumnGap(10); mainPane.setRowGap(6);
    mainPane.setColorRows(true);
   
    // Both widgets are created even when their rows are hidden. doSetEnabledStates always reads
    // the supported value and the check box state, so a hidden supported flag still gates every
    // other field.
    wpa2SupportedFE = new BBooleanFE();
    wpa2EnabledCheckBox = new BCheckBox(getLexicon().getText("WifiNetworkManager.WPA2CheckBox.value"));

    if (showSupported)
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPA2Supported.label"),
          left(wpa2SupportedFE));
      // Toggling supported re-runs the whole enable cascade and also marks the view modified.
      linkTo(null, wpa2SupportedFE, BBooleanFE.pluginModified, setEnabledStates);
      linkTo(null, wpa2SupportedFE, BBooleanFE.pluginModified, setModified);
    }
    if (showUse)
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPA2CheckBox.label"),
          wpa2EnabledCheckBox);
      // The use check box drives the same cascade as the supported flag.
      linkTo(null, wpa2EnabledCheckBox, BCheckBox.actionPerformed, setEnabledStates);
      linkTo(null, wpa2EnabledCheckBox, BCheckBox.actionPerformed, setModified);
    }
    
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.Authentication.label"),
          left(authenticationFE = new BLimitedFrozenEnumFE()));
      linkTo(null, authenticationFE, BLimitedFrozenEnumFE.pluginModified, setModified);
    }
    
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAEncryption.label"),
          left(wpa2EncryptionFE = new BLimitedFrozenEnumFE()));
      linkTo(null, wpa2EncryptionFE, BLimitedFrozenEnumFE.pluginModified, setModified);
    }
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAEAP.label"),
          left(wpa2EAPTypeFE = new BLimitedFrozenEnumFE()));
      // Linked only to handleEAPMethodChanged, not to setModified directly. That handler marks the
      // view modified itself when it swaps tunnel models or takes the non-tunnel branch.
      linkTo(null, wpa2EAPTypeFE, BLimitedFrozenEnumFE.pluginModified, handleEAPMethodChanged);
    }
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAEAPIdentity.label"),
          wpa2EAPIdentityFE = new BTextField("", 32));
      // The identity field feeds both the dirty flag, which allows the value to be saved, and the
      // view's modified state.
      linkTo(null, wpa2EAPIdentityFE, BTextField.textModified, handleEAPIdentityChanged);
      linkTo(null, wpa2EAPIdentityFE, BTextField.textModified, setModified);
    }
    
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAEAPAnonymousIdentity.label"),
              wpa2EAPAnonymousIdentityFE = new BTextField("", 32));
      linkTo(null, wpa2EAPAnonymousIdentityFE, BTextField.textModified, setModified);
      linkTo(null, wpa2EAPAnonymousIdentityFE, BTextField.textModified, handleEAPAnonymousIdentityChanged);
    }
    
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAEAPPassword.label"),
          wpa2EAPPasswordFE = new BPasswordFE());
      linkTo(null, wpa2EAPPasswordFE, BPasswordFE.pluginModified, handleEAPPasswordChanged);
      linkTo(null, wpa2EAPPasswordFE, BPasswordFE.pluginModified, setModified);
    }
    // A listing failure leaves the array null. That has the same effect as a missing file space or
    // path: text fields replace the drop-downs.
    PemCertInfo info[] = null;
    ClientPrivateKeyInfo keys[] = null;
    if ( fileSpace != null && this.srcCaCertsDirPath != null)
    {
      try 
      {
        info = PemCertInfo.list(fileSpace, this.srcCaCertsDirPath);
      }
      catch(Exception e) 
      {
        info = null;
      }
    }
    if ( fileSpace != null && this.srcClientCertsDirPath != null && this.srcClientKeysDirPath != null)
    {
      try 
      {
        keys = ClientPrivateKeyInfo.list(fileSpace, this.srcClientKeysDirPath, this.srcClientCertsDirPath);
      }
      catch (Exception e) 
      {
        keys = null;
      }
    }
    // A listed CA set replaces both the CA file field and the CA directory field with one
    // drop-down. For that reason the directory field never coexists with the drop-down.
    if (info != null)
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPACACertDropDown.label"),
          caCertDropDown = new BListDropDown());
      caCertDropDown.getList().setModel(new CACertModel(info));   
      linkTo(null, caCertDropDown, BListDropDown.listActionPerformed, setModified);
    }
    // Only reached when no CA drop-down was built. The showCACert and showCACertDir facets then
    // pick which text fields appear.
    if (caCertDropDown == null)
    {
      if (showCACert)
      {
        LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPACAcert.label"),
            wpa2CACertFE = new BTextField("", 32));
        linkTo(null, wpa2CACertFE, BTextField.textModified, setModified);
      }
      if (showCACertDir)
      {
        LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPACAcertDir.label"),
          wpa2CACertDirFE = new BTextField("", 32));
        linkTo(null, wpa2CACertDirFE, BTextField.textModified, setModified);
      }
    }
    // One drop-down entry stands for a key and certificate pair. It replaces the separate client
    // certificate and private key file fields.
    if (keys != null)
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAClientKeyDropDown.label"),
          clientKeyDropDown = new BListDropDown());
      clientKeyDropDown.getList().setModel(new ClientKeyModel(keys));
      linkTo(null, clientKeyDropDown, BListDropDown.listActionPerformed, setModified);
    }
    if (clientKeyDropDown == null)
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAClientCert.label"),
        wpa2ClientCertFE = new BTextField("", 32));
      linkTo(null, wpa2ClientCertFE, BTextField.textModified, setModified);

      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAPrivateKeyFile.label"),
        wpa2PrivateKeyFileFE = new BTextField("", 32));
      linkTo(null, wpa2PrivateKeyFileFE, BTextField.textModified, setModified);
    }
    {
      LabelUtil.addLabelWidgetPair(mainPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAPrivateKeyPassword.label"),
          wpa2PrivateKeyPasswordFE = new BPasswordFE());
      linkTo(null, wpa2PrivateKeyPasswordFE, BPasswordFE.pluginModified, handlePrivateKeyPasswordChanged);
      linkTo(null, wpa2PrivateKeyPasswordFE, BPasswordFE.pluginModified, setModified);
    }

    // Start with all widgets disabled
    wpa2SupportedFE.setEnabled(false);
    wpa2SupportedFE.setReadonly(true);
    wpa2EnabledCheckBox.setEnabled(false);
    wpa2EncryptionFE.setEnabled(false);
    wpa2EncryptionFE.setReadonly(true);
    authenticationFE.setEnabled(false);
    authenticationFE.setReadonly(true);
    wpa2EAPTypeFE.setEnabled(false);
    wpa2EAPTypeFE.setReadonly(true);
    wpa2EAPIdentityFE.setEnabled(false);
    wpa2EAPIdentityFE.setEditable(false);
    wpa2EAPAnonymousIdentityFE.setEnabled(false);
    wpa2EAPAnonymousIdentityFE.setEditable(false);
    wpa2EAPPasswordFE.setEnabled(false);
    wpa2EAPPasswordFE.setReadonly(true);
    if (wpa2CACertFE != null)
    {
      wpa2CACertFE.setEnabled(false);
      wpa2CACertFE.setEditable(false);
    }
    if (wpa2CACertDirFE != null)
    {
      wpa2CACertDirFE.setEnabled(false);
      wpa2CACertDirFE.setEditable(false);
    }
    if (wpa2ClientCertFE != null)
    {
      wpa2ClientCertFE.setEnabled(false);
      wpa2ClientCertFE.setEditable(false);
    }
    if (wpa2PrivateKeyFileFE != null)
    {
      wpa2PrivateKeyFileFE.setEnabled(false);
      wpa2PrivateKeyFileFE.setEditable(false);
    }
    if (clientKeyDropDown != null)
    {
      clientKeyDropDown.setEnabled(false);
    }
    if (caCertDropDown != null)
    {
      caCertDropDown.setEnabled(false);
    }
    wpa2PrivateKeyPasswordFE.setEnabled(false);
    wpa2PrivateKeyPasswordFE.setReadonly(true);

    // Load data from the wifi settings
    BWifiWPA2Settings desc = (BWifiWPA2Settings)value;
    // The supported flag stays locked when supportedReadonly is set, whatever the view's readonly
    // state.
    wpa2SupportedFE.setEnabled(!supportedReadonly);
    wpa2SupportedFE.setReadonly(supportedReadonly);
    wpa2SupportedFE.loadValue(BBoolean.make(desc.getSupported()), cx);
    
    // The locked check box ignores the stored use value and shows as selected.
    if (useSetAndReadonly)
    {
      wpa2EnabledCheckBox.setSelected(true);
      wpa2EnabledCheckBox.setEnabled(false);
    }
    else
    {
      wpa2EnabledCheckBox.setSelected(desc.getUse());
    }
    
    // Load enums with the facets of their slots
    authenticationFE.loadValue(desc.getAuthentication(), new BasicContext(cx, BWifiWPA2Settings.authentication.getFacets()));
    // Each enum editor gets a context built from its slot's facets, which supply the choices it
    // offers.
    wpa2EncryptionFE.loadValue(desc.getEncryption(), new BasicContext(cx, BWifiWPA2Settings.encryption.getFacets()));
    wpa2EAPTypeFE.loadValue(desc.getEap(), new BasicContext(cx, BWifiWPA2Settings.eap.getFacets()));
    wpa2EAPIdentityFE.setText(desc.getEapIdentity());
    wpa2EAPAnonymousIdentityFE.setText(desc.getEapAnonymousIdentity());
    wpa2EAPPasswordFE.loadValue(desc.getEapPassword(), cx);
    if (wpa2CACertFE != null)
    {
      wpa2CACertFE.setText(desc.getCertAuthCertificate());
    }
    if (wpa2CACertDirFE != null)
    {
      wpa2CACertDirFE.setText(desc.getCertAuthDirectoryPath());
    }
    if (wpa2ClientCertFE != null)
    {
      wpa2ClientCertFE.setText(desc.getClientCertificate());
    }
    if (wpa2PrivateKeyFileFE != null)
    {
      wpa2PrivateKeyFileFE.setText(desc.getPrivateKeyFile());
    }
    // Selection matches by file name only. For example, a stored "/any/dir/key.pem" selects the
    // entry whose key file is named "key.pem".
    if (clientKeyDropDown != null)
    {
      ((ClientKeyModel)clientKeyDropDown.getList().getModel())
      .select(desc.getPrivateKeyFile()); 
    }
    if (caCertDropDown != null)
    {
      ((CACertModel)caCertDropDown.getList().getModel())
      .select(desc.getCertAuthCertificate()); 
    }
    // The password editor loads the stored value. It is only written back if the user edits it and
    // sets the dirty flag.
    wpa2PrivateKeyPasswordFE.loadValue(desc.getPrivateKeyPassword(), cx);

    // TUNNEL PARAMETERS
    BGridPane gridPane = new BGridPane(2);
    // The tunnel grid uses the same layout as the main grid and holds the phase 1 and phase 2
    // options plus the inner-authentication certificate fields.
    gridPane.setColumnAlign(BHalign.fill);
    gridPane.setValign(BValign.top);
    gridPane.setHalign(BHalign.left);
    gridPane.setColumnGap(10); gridPane.setRowGap(6);
    gridPane.setColorRows(true);

    {
      LabelUtil.addLabelWidgetPair(gridPane, 
          LexiconText.make(TYPE, "WifiNetworkManager.WPATunnel.phase1.label"), 
          left( wpa2TunnelPhase1FE = new BListDropDown()));
      // Both phase drop-downs start empty. doHandleEAPMethodChanged installs the option model that
      // matches the selected EAP method.
      wpa2TunnelPhase1FE.getList().getSelection().deselectAll();
      wpa2TunnelPhase1FE.getList().removeAllItems();
      linkTo(null, wpa2TunnelPhase1FE, BListDropDown.actionPerformed, setModified);
      linkTo(null, wpa2TunnelPhase1FE, BListDropDown.listActionPerformed, setModified);
    }
    
    {
      LabelUtil.addLabelWidgetPair(gridPane, 
          LexiconText.make(TYPE, "WifiNetworkManager.WPATunnel.phase2.label"), 
          left( wpa2TunnelPhase2FE = new BListDropDown()));
      wpa2TunnelPhase2FE.getList().getSelection().deselectAll();
      wpa2TunnelPhase2FE.getList().removeAllItems();
      linkTo(null, wpa2TunnelPhase2FE, BListDropDown.actionPerformed, setModified);
      linkTo(null, wpa2TunnelPhase2FE, BListDropDown.listActionPerformed, setModified);
      // Only phase 2 is also linked to handlePhase2Changed, because its choice decides whether the
      // tunnel certificate fields open.
      linkTo(null, wpa2TunnelPhase2FE, BListDropDown.listActionPerformed, handlePhase2Changed);
    }
    // Reuses the CA listing from the main grid but with a separate model instance, so the two
    // drop-downs keep independent selections.
    if (info != null)
    {
      LabelUtil.addLabelWidgetPair(gridPane, LexiconText.make(TYPE,"WifiNetworkManager.WPACACertDropDown2.label"),
          caCert2DropDown = new BListDropDown());
      caCert2DropDown.getList().setModel(new CACertModel(info));   
      linkTo(null, caCert2DropDown, BListDropDown.listActionPerformed, setModified);
    }
    if (caCert2DropDown == null)
    {
      if (showCACert)
      {
        LabelUtil.addLabelWidgetPair(gridPane, LexiconText.make(TYPE,"WifiNetworkManager.WPACAcert2.label"),
            wpa2CACert2FE = new BTextField("", 32));
        linkTo(null, wpa2CACert2FE, BTextField.textModified, setModified);
      }
      if (showCACertDir)
      {
        LabelUtil.addLabelWidgetPair(gridPane, LexiconText.make(TYPE,"WifiNetworkManager.WPACAcertDir2.label"),
          wpa2CACertDir2FE = new BTextField("", 32));
        linkTo(null, wpa2CACertDir2FE, BTextField.textModified, setModified);
      }
    }
    // A failure while building this drop-down is printed and the load continues. Whether the text
    // fields replace it depends on whether clientKey2DropDown was assigned before the failure.
    if (keys != null)
    {
      try
      {
      LabelUtil.addLabelWidgetPair(gridPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAClientKeyDropDown2.label"),
          clientKey2DropDown = new BListDropDown());      
      clientKey2DropDown.getList().setModel(new ClientKeyModel(keys));
      linkTo(null, clientKey2DropDown, BListDropDown.listActionPerformed, setModified);
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    if (clientKey2DropDown == null)
    {
      LabelUtil.addLabelWidgetPair(gridPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAClientCert2.label"),
        wpa2ClientCert2FE = new BTextField("", 32));
      linkTo(null, wpa2ClientCert2FE, BTextField.textModified, setModified);
      LabelUtil.addLabelWidgetPair(gridPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAPrivateKeyFile2.label"),
        wpa2PrivateKeyFile2FE = new BTextField("", 32));
      linkTo(null, wpa2PrivateKeyFile2FE, BTextField.textModified, setModified);
    }
    {
      LabelUtil.addLabelWidgetPair(gridPane, LexiconText.make(TYPE,"WifiNetworkManager.WPAPrivateKeyPassword2.label"),
          wpa2PrivateKeyPassword2FE = new BPasswordFE());
      linkTo(null, wpa2PrivateKeyPassword2FE, BPasswordFE.pluginModified, setModified);
      linkTo(null, wpa2PrivateKeyPassword2FE, BPasswordFE.pluginModified, handlePrivateKeyPassword2Changed);
    }

    // Tunnel widgets start disabled, like the main ones; the enable cascade at the end of the load
    // reopens what applies.
    wpa2TunnelPhase1FE.setEnabled(false);
    wpa2TunnelPhase2FE.setEnabled(false);
    
    if (wpa2CACert2FE != null)
    {
      wpa2CACert2FE.setEnabled(false);
      wpa2CACert2FE.setEditable(false);
    }
    if (wpa2CACertDir2FE != null)
    {
      wpa2CACertDir2FE.setEnabled(false);
      wpa2CACertDir2FE.setEditable(false);
    }
    if (wpa2ClientCert2FE != null)
    {
      wpa2ClientCert2FE.setEnabled(false);
      wpa2ClientCert2FE.setEditable(false);
    }
    if (wpa2PrivateKeyFile2FE != null)
    {
      wpa2PrivateKeyFile2FE.setEnabled(false);
      wpa2PrivateKeyFile2FE.setEditable(false);
    }
    if (clientKey2DropDown != null)
    {
      clientKey2DropDown.setEnabled(false);
    }
    if (caCert2DropDown != null)
    {
      caCert2DropDown.setEnabled(false);
    }
    wpa2PrivateKeyPassword2FE.setEnabled(false);
    wpa2PrivateKeyPassword2FE.setReadonly(true);

    // Tunnel text fields exist only when no matching drop-down was built, hence each null check.
    if (wpa2CACert2FE != null)
      wpa2CACert2FE.setText(desc.getCertAuthCertificate2());
    if (wpa2CACertDir2FE != null)
      wpa2CACertDir2FE.setText(desc.getCertAuthDirectoryPath2());
    if (wpa2ClientCert2FE != null)
      wpa2ClientCert2FE.setText(desc.getClientCertificate2());
    if (wpa2PrivateKeyFile2FE != null)
      wpa2PrivateKeyFile2FE.setText(desc.getPrivateKeyFile2());
    if (clientKey2DropDown != null)
      ((ClientKeyModel)clientKey2DropDown.getList().getModel())
      .select(desc.getPrivateKeyFile2()); 
    if (caCert2DropDown != null)
      ((CACertModel)caCert2DropDown.getList().getModel())
      .select(desc.getCertAuthCertificate2()); 
    wpa2PrivateKeyPassword2FE.loadValue(desc.getPrivateKeyPassword2(), cx);


    // The loading calls above may fire the linked change events. Clearing the flags here means
    // only edits made after the load cause identities and passwords to be written on save.
    eapPasswordDirty = false;
    eapIdentityDirty = false;
    eapAnonymousIdentityDirty = false;
    privateKeyPasswordDirty = false;
    privateKeyPassword2Dirty = false;

    // Build border pane with tunnels
    BBorderPane border = new BBorderPane(gridPane);
    // The tunnel grid is wrapped in an inset labelled border, then padded by 10 on one side. The
    // result becomes the edge pane's bottom, with the main grid as its center.
    border.setBorder(BBorder.inset);
    border.setLabel(LabelUtil.makeLabel(LexiconText.make("platWifi","WifiNetworkManager.WPATunnel.border.label"),true));
    tunnelParametersPane = new BBorderPane(border, 10, 0, 0, 0);
    wpa2EdgePane = new BEdgePane(null, tunnelParametersPane, null, null, mainPane);

    setContent(wpa2EdgePane);
    // Order matters here. doSetReadonly opens every unlocked widget when the view is writable.
    // doSetEnabledStates then narrows that by the supported flag, the use check box and the EAP
    // method. Reversing the two calls would leave fields open while use is off.
    doSetReadonly(isReadonly());
    // Calling doSetEnabledStates runs doHandleEAPMethodChanged, which installs the tunnel models
    // for the loaded EAP method.
    doSetEnabledStates();
    
    // Must follow doSetEnabledStates. Installing a new tunnel model resets the selection to the
    // first entry, which would overwrite these stored values if they were set earlier.
    wpa2TunnelPhase1FE.setSelectedItem(desc.getTunnelPhase1());
    wpa2TunnelPhase2FE.setSelectedItem(desc.getTunnelPhase2());
    // Re-evaluates the tunnel certificate fields against the phase 2 value just restored.
    doHandlePhase2Changed();    
  }
  
  /**
   * Writes into the passed object and returns it. A validation failure throws partway through, so
   * setters already applied stay on the object, and the dirty flags stay set for a later attempt.
   */
  public final BObject doSaveValue(BObject out, Context cx) throws Exception
  {
    BWifiWPA2Settings desc = (BWifiWPA2Settings)out;
    desc.setSupported(((BBoolean)wpa2SupportedFE.saveValue(cx)).getBoolean());
    // With support off, only the supported flag is written. Every other setting keeps its previous
    // value.
    if (!desc.getSupported())
    {
      return desc;
    }

    desc.setUse(wpa2EnabledCheckBox.isSelected());
    desc.setAuthentication((BWifiAuthenticationMethod) authenticationFE.saveValue(cx));
    desc.setEap((BWifiEAPMethod)wpa2EAPTypeFE.saveValue(cx));
    desc.setEncryption((BWifiEncryptionMethod)wpa2EncryptionFE.saveValue(cx));

    // SAVE EAP identity and anonymous identity
    if (eapIdentityDirty)
    {
      // An edited identity must be non-empty after trimming. An untouched identity is checked
      // instead: when use is on, configureMode was not 0 and the stored identity is empty, the
      // save fails.
      String id = wpa2EAPIdentityFE.getText().trim();
      
      if ( id==null || id.length() ==0 )
        saveError("WifiNetworkConfigurationEditor.cannotSave.invalidIdentity");
      desc.setEapIdentity( id );
    }
    else if (desc.getUse() && eapIdentityMustBeSet && desc.getEapIdentity().length() == 0)
    {
      saveError("WifiNetworkConfigurationEditor.cannotSave.eapIdentityMustBeSet");
    }

    if (eapAnonymousIdentityDirty)
    {
      // The anonymous identity may be empty; an empty field is stored as "".
      String anonymId = wpa2EAPAnonymousIdentityFE.getText().trim();
      if ( anonymId == null || anonymId.length() == 0 )
        desc.setEapAnonymousIdentity( "" );
      else
        desc.setEapAnonymousIdentity( anonymId );
    }

    // These flags record whether a CA file and a CA directory were both given. For example,
    // "/certs/ca.pem" together with "/certs" fails with invalidCACertConfigurationBoth. Empty
    // fields store "" and set neither flag.
    boolean certFileSet = false;
    boolean certDirSet = false;
    // SAVE CAcert and CA cert directory paths
    if ( wpa2CACertFE != null )
    {
      // A non-empty path must parse as a FilePath and be absolute. "certs/ca.pem" fails the
      // absolute check, and an unparsable string fails through SyntaxException, both with
      // invalidCACertFilePath.
      String certPath = wpa2CACertFE.getText().trim();
      if ( certPath == null || certPath.length() == 0 )
        desc.setCertAuthCertificate("");
      else
      {
        try { 
          FilePath path = new FilePath(certPath); 
          if ( !path.isAbsolute() )
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertFilePath");
          else
          {
            certFileSet = true;
            desc.setCertAuthCertificate(certPath);
          }
        }
        catch(SyntaxException e) { saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertFilePath"); }
      }
    }
    if ( wpa2CACertDirFE != null )
    {
      String dirPath = wpa2CACertDirFE.getText().trim();
      if ( dirPath == null || dirPath.length() == 0 )
        desc.setCertAuthDirectoryPath("");
      else
      {
        try { 
          FilePath path = new FilePath(dirPath); 
          if ( !path.isAbsolute() )
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertDirectoryFilePath");
          else
          {
            certDirSet = true;
            desc.setCertAuthDirectoryPath(dirPath);
          }
        }
        catch(SyntaxException e) { saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertDirectoryFilePath"); }
      }
    }
    // The drop-down path is the chosen file's name under destCaCertsDirPath, or "" for NONE.
    // certFileSet is set even for NONE. No conflict can follow, because the directory field is
    // never built alongside this drop-down.
    if ( caCertDropDown != null )
    {
      desc.setCertAuthCertificate(
          ((CACertModel)caCertDropDown.getList().getModel())
          .getSelectedCertPath(this.destCaCertsDirPath));
      certFileSet = true;
    }
    if ( certFileSet && certDirSet)
      saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertConfigurationBoth");

    // SAVE CLIENTCERT and PRIVATEKEYFILE file PATHS
    if ( wpa2ClientCertFE != null )
    {
      String clientCertPath = wpa2ClientCertFE.getText().trim();
      if (clientCertPath == null || clientCertPath.length() == 0 )
        desc.setClientCertificate("");
      else
      {
        try { 
          FilePath path = new FilePath(clientCertPath); 
          if (!path.isAbsolute())
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidClientCertificate");
          else
            desc.setClientCertificate(clientCertPath);
        }
        catch(SyntaxException e) { saveError("WifiNetworkConfigurationEditor.cannotSave.invalidClientCertificate"); }
      }
    }
    if ( wpa2PrivateKeyFileFE != null )
    {
      String keyFilePath = wpa2PrivateKeyFileFE.getText().trim();
      if (keyFilePath == null || keyFilePath.length() == 0 )
        desc.setPrivateKeyFile("");
      else
      {
        try { 
          FilePath path = new FilePath(keyFilePath); 
          if (!path.isAbsolute())
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidKeyFile");
          else
            desc.setPrivateKeyFile(keyFilePath);
        }
        catch(SyntaxException e) { saveError("WifiNetworkConfigurationEditor.cannotSave.invalidKeyFile"); }
      }
    }
    // A single selection yields both paths, one from the entry's key file name and one from its
    // certificate file name, each under its own destination directory.
    if ( clientKeyDropDown != null )
    {
      desc.setPrivateKeyFile(
          ((ClientKeyModel)clientKeyDropDown.getList().getModel())
          .getSelectedKeyPath(this.destClientKeysDirPath));
      desc.setClientCertificate(
          ((ClientKeyModel)clientKeyDropDown.getList().getModel())
          .getSelectedCertPath(this.destClientCertsDirPath));
    }
    
    // SAVE EAP and PRIVATE KEY PASSWORDS
    if (eapPasswordDirty)
      desc.setEapPassword((BPassword)wpa2EAPPasswordFE.saveValue(cx));
    else if (desc.getUse() 
        && eapPasswordMustBeSet 
        && desc.getEap().getOrdinal()!=BWifiEAPMethod.TLS)
    {
    }
    // Written only when edited, so an untouched field never replaces the stored password.
    if (privateKeyPasswordDirty)
      desc.setPrivateKeyPassword((BPassword)wpa2PrivateKeyPasswordFE.saveValue(cx));
    
    // Tunnel phases are kept only for the PEAP, TTLS and FAST methods; every other method clears
    // both to "". A null selection is also stored as "".
    if( 
        desc.getEap() ==BWifiEAPMethod.peap ||
        desc.getEap() ==BWifiEAPMethod.ttls ||
        desc.getEap() ==BWifiEAPMethod.fast
        )
    {
      String phase1 =(String)wpa2TunnelPhase1FE.getSelectedItem();    
      desc.setTunnelPhase1(phase1 != null ? phase1 : "");
      
      String phase2 =(String)wpa2TunnelPhase2FE.getSelectedItem();    
      desc.setTunnelPhase2(phase2 != null ? phase2 : "");
    }
    else
    {
      desc.setTunnelPhase1("");
      desc.setTunnelPhase2("");
    }
    
    // Reset so the tunnel CA checks below judge only the tunnel fields, using the same rules as
    // the main ones.
    certFileSet = false;
    certDirSet = false;
    // SAVE TUNNEL CAcert and CA cert directory paths
    if ( wpa2CACert2FE != null )
    {
      String certPath = wpa2CACert2FE.getText().trim();
      if ( certPath == null || certPath.length() == 0 )
        desc.setCertAuthCertificate2("");
      else
      {
        try { 
          FilePath path = new FilePath(certPath); 
          if ( !path.isAbsolute() )
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertFilePath");
          else
          {
            certFileSet = true;
            desc.setCertAuthCertificate2(certPath);
          }
        }
        catch(SyntaxException e) { saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertFilePath"); }
      }
    }
    if ( wpa2CACertDir2FE != null )
    {
      String dirPath = wpa2CACertDir2FE.getText().trim();
      if ( dirPath == null || dirPath.length() == 0 )
        desc.setCertAuthDirectoryPath2("");
      else
      {
        try { 
          FilePath path = new FilePath(dirPath); 
          if ( !path.isAbsolute() )
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertDirectoryFilePath");
          else
          {
            certDirSet = true;
            desc.setCertAuthDirectoryPath2(dirPath);
          }
        }
        catch(SyntaxException e) { saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertDirectoryFilePath"); }
      }
    }
    // Uses the same CA destination directory as the main drop-down.
    if ( caCert2DropDown != null )
    {
      desc.setCertAuthCertificate2(
          ((CACertModel)caCert2DropDown.getList().getModel())
          .getSelectedCertPath(this.destCaCertsDirPath));
      certFileSet = true;
    }
    if ( certFileSet && certDirSet)
      saveError("WifiNetworkConfigurationEditor.cannotSave.invalidCACertConfigurationBoth");

    // SAVE TUNNEL CLIENTCERT and PRIVATEKEYFILE file PATHS
    if ( wpa2ClientCert2FE != null )
    {
      String clientCertPath = wpa2ClientCert2FE.getText().trim();
      if (clientCertPath == null || clientCertPath.length() == 0 )
        desc.setClientCertificate2("");
      else 
      {
        try { 
          FilePath path = new FilePath(clientCertPath); 
          if (!path.isAbsolute())
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidClientCertificate");
          else
            desc.setClientCertificate2(clientCertPath);
        }
        catch(SyntaxException e) { saveError("WifiNetworkConfigurationEditor.cannotSave.invalidClientCertificate"); }
      }
    }
    if ( wpa2PrivateKeyFile2FE != null )
    {
      String keyFilePath = wpa2PrivateKeyFile2FE.getText().trim();
      if (keyFilePath == null || keyFilePath.length() == 0 )
        desc.setPrivateKeyFile2("");
      else
      {
        try { 
          FilePath path = new FilePath(keyFilePath); 
          if (!path.isAbsolute())
            saveError("WifiNetworkConfigurationEditor.cannotSave.invalidKeyFile");
          else
            desc.setPrivateKeyFile2(keyFilePath);
        }
        catch(SyntaxException e) { saveError("WifiNetworkConfigurationEditor.cannotSave.invalidKeyFile"); }
      }
    }
    // Tunnel key and certificate paths are built under the same destination directories as the
    // main pair.
    if ( clientKey2DropDown != null )
    {
      desc.setPrivateKeyFile2(
          ((ClientKeyModel)clientKey2DropDown.getList().getModel())
          .getSelectedKeyPath(this.destClientKeysDirPath));
      desc.setClientCertificate2(
          ((ClientKeyModel)clientKey2DropDown.getList().getModel())
          .getSelectedCertPath(this.destClientCertsDirPath));
    }

    // SAVE TUNNEL CLIENT PRIVATE KEY PASSWORDS
    if (privateKeyPassword2Dirty)
    {
      // Written only when edited, like the main private key password.
      desc.setPrivateKeyPassword2((BPassword)wpa2PrivateKeyPassword2FE.saveValue(cx));
    }
    
    // Reset dirty flags
    eapPasswordDirty = false;
    // Reached only when every check passed. The next save then writes passwords and identities
    // only if they are edited again.
    eapIdentityDirty  = false;
    eapAnonymousIdentityDirty = false;
    privateKeyPasswordDirty = false;
    privateKeyPassword2Dirty = false;
    
    return out;
  }
  
  // Handle eap password dirty states
  public void doHandleEAPPasswordChanged()
  {
    // Each handler marks its value for writing and flags the view as modified. The matching is
    // method reports the flag.
    eapPasswordDirty = true;
    setModified();
  }
  public boolean isPasswordDirty() { return eapPasswordDirty; }

  public void doHandleEAPIdentityChanged()
  {
    eapIdentityDirty = true;
    setModified();
  }
  public boolean isEapIdentityDirty() { return eapIdentityDirty; }
  
  public void doHandleEAPAnonymousIdentityChanged()
  {
    eapAnonymousIdentityDirty = true;
    setModified();
  }
  public boolean isEAPAnonymousIdentityDirty() { return eapAnonymousIdentityDirty; }
  
  public void doHandlePrivateKeyPasswordChanged()
  {
    privateKeyPasswordDirty = true;
    setModified();
  }
  public boolean isPrivateKeyPasswordDirty() { return privateKeyPasswordDirty; }

  public void doHandlePrivateKeyPassword2Changed()
  {
    privateKeyPassword2Dirty = true;
    setModified();
  }
  public boolean isPrivateKeyPassword2Dirty() { return privateKeyPassword2Dirty; }

  /**
   * Always throws, with the lexicon text for the key as the message. Statements after a call in
   * the same branch never run.
   */
  private void saveError(String key) throws CannotSaveException
  {
    throw new CannotSaveException(getLexicon().getText(key));
  }

  /**
   * Wraps the widget in a one-column, left-aligned grid, so the main grid's fill alignment does
   * not stretch it across the column.
   */
  private BWidget left(BWidget widget)
  {
    BGridPane left = new BGridPane( 1 );
    left.setHalign(BHalign.left);
    left.setColumnAlign(BHalign.left);
    left.add(null, widget);
    return left;
  }

  /**
   * Enabled means the view is writable, supported is on and use is checked. For example, a
   * writable view with supported on and use off disables every field except the supported flag and
   * the check box. It then hands off to the EAP method and phase 2 handlers, which narrow the
   * fields further per method.
   */
  public final void doSetEnabledStates()
  {
    boolean readonly = isReadonly();
    boolean enabled = false;
    boolean supported = false;
    // Reads the supported editor's current value. Any failure to read it counts as not supported,
    // which disables everything below it.
    try { 
      supported = ((BBoolean) wpa2SupportedFE.saveValue()).getBoolean(); }
    catch(Exception e) { supported = false; } 
    wpa2EnabledCheckBox.setEnabled((!readonly) && supported && !useSetAndReadonly);
    // Clears use when support is off, so the check box never shows as selected while the rest is
    // locked.
    if (wpa2EnabledCheckBox.isSelected() && !supported)
      wpa2EnabledCheckBox.setSelected(false);
    boolean selected = wpa2EnabledCheckBox.getSelected();
    enabled = (!readonly) && supported && selected;

    boolean readonly2 = !enabled; 
    authenticationFE.setEnabled(enabled);
    authenticationFE.setReadonly(readonly2);
    wpa2EAPIdentityFE.setEnabled(enabled);
    wpa2EAPIdentityFE.setEditable(enabled);
    wpa2EAPAnonymousIdentityFE.setEnabled(enabled);
    wpa2EAPAnonymousIdentityFE.setEditable(enabled);
    wpa2EAPPasswordFE.setEnabled(enabled);
    wpa2EAPPasswordFE.setReadonly(readonly2);
    wpa2EncryptionFE.setEnabled(enabled);
    wpa2EncryptionFE.setReadonly(readonly2);
    wpa2EAPTypeFE.setEnabled(enabled);
    wpa2EAPTypeFE.setReadonly(readonly2);
    
    if (wpa2CACertFE != null)
    {
      wpa2CACertFE.setEnabled(enabled);
      wpa2CACertFE.setEditable(enabled);
    }
    if (wpa2CACertDirFE != null)
    {
      wpa2CACertDirFE.setEnabled(enabled);
      wpa2CACertDirFE.setEditable(enabled);
    }
    if (wpa2ClientCertFE != null)
    {
      wpa2ClientCertFE.setEnabled(enabled);
      wpa2ClientCertFE.setEditable(enabled);
    }
    if (wpa2PrivateKeyFileFE != null)
    {
      wpa2PrivateKeyFileFE.setEnabled(enabled);
      wpa2PrivateKeyFileFE.setEditable(enabled);
    }
    if (clientKeyDropDown != null)
    {
      clientKeyDropDown.setEnabled(enabled);
    }
    if (caCertDropDown != null)
    {
      caCertDropDown.setEnabled(enabled);
    }
    wpa2PrivateKeyPasswordFE.setEnabled(enabled);
    wpa2PrivateKeyPasswordFE.setReadonly(readonly2);

    wpa2TunnelPhase1FE.setEnabled(enabled);
    wpa2TunnelPhase2FE.setEnabled(enabled);

    if (wpa2CACert2FE != null)
    {
      wpa2CACert2FE.setEnabled(enabled);
      wpa2CACert2FE.setEditable(enabled);
    }
    if (wpa2CACertDir2FE != null)
    {
      wpa2CACertDir2FE.setEnabled(enabled);
      wpa2CACertDir2FE.setEditable(enabled);
    }
    if (wpa2ClientCert2FE != null)
    {
      wpa2ClientCert2FE.setEnabled(enabled);
      wpa2ClientCert2FE.setEditable(enabled);
    }
    if (wpa2PrivateKeyFile2FE != null)
    {
      wpa2PrivateKeyFile2FE.setEnabled(enabled);
      wpa2PrivateKeyFile2FE.setEditable(enabled);
    }
    if (clientKey2DropDown != null)
    {
      clientKey2DropDown.setEnabled(enabled);
    }
    if (caCert2DropDown != null)
    {
      caCert2DropDown.setEnabled(enabled);
    }
    wpa2PrivateKeyPassword2FE.setEnabled(enabled);
    wpa2PrivateKeyPassword2FE.setReadonly(readonly2);

    // Must come after the broad settings above, because these handlers close fields that do not
    // apply to the chosen EAP method or phase 2 option.
    doHandleEAPMethodChanged();
    doHandlePhase2Changed();
  }
  
  /**
   * Recomputes the same enabled flag as doSetEnabledStates. For PEAP, TTLS and FAST it opens the
   * password and CA fields and closes the client key fields; anonymous identity opens only for
   * TTLS and PEAP. LEAP opens only the password. TLS opens the client key, key password and CA
   * fields. Any other method leaves the fields as the caller set them.
   */
  public void doHandleEAPMethodChanged()
  {
    boolean readonly = isReadonly();
    boolean enabled = false;
    boolean selected = wpa2EnabledCheckBox.isSelected();
    boolean supported = false;
    try { 
      supported = ((BBoolean) wpa2SupportedFE.saveValue()).getBoolean();}
    catch(Exception e) { supported = false; } 
    enabled = (!readonly) && supported && selected;

    boolean readonly2 = !enabled; 
    
    // The bottom is cleared first and reassigned by whichever branch runs. If an exception escapes
    // to the catch, it stays empty.
    wpa2EdgePane.setBottom(new BNullWidget());
    
    try{
      // The enum editor's current value is the method the user has selected, not the stored one.
      BWifiEAPMethod selectedValue = (BWifiEAPMethod)wpa2EAPTypeFE.saveValue();
      
      if (selectedValue == BWifiEAPMethod.peap || selectedValue == BWifiEAPMethod.ttls || selectedValue == BWifiEAPMethod.fast)
      {
        wpa2EAPPasswordFE.setEnabled(enabled);
        wpa2EAPPasswordFE.setReadonly(readonly2);
        if (selectedValue == BWifiEAPMethod.ttls || selectedValue == BWifiEAPMethod.peap)
        {
          wpa2EAPAnonymousIdentityFE.setEnabled(enabled);
          wpa2EAPAnonymousIdentityFE.setEditable(enabled);
        }
        else
        {
          wpa2EAPAnonymousIdentityFE.setEnabled(false);
          wpa2EAPAnonymousIdentityFE.setEditable(false);        
        }
        if (wpa2ClientCertFE != null)
        {
          wpa2ClientCertFE.setEnabled(false);
          wpa2ClientCertFE.setEditable(false);
        }
        if (wpa2PrivateKeyFileFE != null)
        {
          wpa2PrivateKeyFileFE.setEnabled(false);
          wpa2PrivateKeyFileFE.setEditable(false);
        }
        if (clientKeyDropDown != null)
        {
          clientKeyDropDown.setEnabled(false);
        }
        wpa2PrivateKeyPasswordFE.setEnabled(false);
        wpa2PrivateKeyPasswordFE.setReadonly(true);

        if (wpa2CACertFE != null)
        {
          wpa2CACertFE.setEnabled(enabled);
          wpa2CACertFE.setEditable(enabled);
        }
        if (wpa2CACertDirFE != null)
        {
          wpa2CACertDirFE.setEnabled(enabled);
          wpa2CACertDirFE.setEditable(enabled);
        }
        if (caCertDropDown != null)
        {
          caCertDropDown.setEnabled(enabled);
        }

        TunnelModel phase1 = null;
        TunnelModel phase2 = null;
        if (selectedValue == BWifiEAPMethod.peap)
        {
          // Models are compared by identity and swapped only on change. Re-running from
          // doSetEnabledStates with the same method therefore keeps the user's phase selections.
          if ( wpa2TunnelPhase1FE.getList().getModel() != peapPhase1Model ||
              wpa2TunnelPhase2FE.getList().getModel() != peapPhase2Model
          )
          {
            phase1 = peapPhase1Model;
            phase2 = peapPhase2Model;
          }
        }
        else if (selectedValue == BWifiEAPMethod.ttls)
        {
          if ( wpa2TunnelPhase1FE.getList().getModel() != ttlsPhase1Model ||
              wpa2TunnelPhase2FE.getList().getModel() != ttlsPhase2Model
          )
          {
            phase1 = ttlsPhase1Model;
            phase2 = ttlsPhase2Model;
          }
        }
        else if (selectedValue == BWifiEAPMethod.fast)
        {
          if ( wpa2TunnelPhase1FE.getList().getModel() != fastPhase1Model ||
              wpa2TunnelPhase2FE.getList().getModel() != fastPhase2Model
          )
          {
            phase1 = fastPhase1Model;
            phase2 = fastPhase2Model;
          }
        }
        // Both phase models are set together or not at all.
        if (phase1 != null && phase2 != null)        
        {
          // Selections are cleared before the models are swapped, so no old index carries over
          // into the new option list.
          wpa2TunnelPhase1FE.getList().getSelection().deselectAll();
          wpa2TunnelPhase2FE.getList().getSelection().deselectAll();
          
          wpa2TunnelPhase1FE.getList().setModel(phase1);
          wpa2TunnelPhase2FE.getList().setModel(phase2);
          // The TTLS phase 1 list holds only the empty option, so its drop-down is disabled.
          if (phase1 == ttlsPhase1Model)
          {
            wpa2TunnelPhase1FE.setEnabled(false);            
          }
          else
            wpa2TunnelPhase1FE.setEnabled(enabled);            

          // Runs while both selections are clear, which closes the tunnel certificate fields. Then
          // the first entry, the empty option in every model, is selected.
          doHandlePhase2Changed();
          wpa2TunnelPhase1FE.getList().getSelection().select(0); 
          wpa2TunnelPhase2FE.getList().getSelection().select(0);
          
          setModified();          
        }        
        // The tunnel pane is shown only for the tunnelled methods.
        this.wpa2EdgePane.setBottom(tunnelParametersPane);        
      }
      else
      {
        // LEAP uses only identity and password. All certificate and key fields are closed.
        if (selectedValue == BWifiEAPMethod.leap)
        {
          wpa2EAPPasswordFE.setEnabled(enabled);
          wpa2EAPPasswordFE.setReadonly(readonly2);
          wpa2EAPAnonymousIdentityFE.setEnabled(false);
          wpa2EAPAnonymousIdentityFE.setEditable(false);
          if (wpa2ClientCertFE != null)
          {
            wpa2ClientCertFE.setEnabled(false);
            wpa2ClientCertFE.setEditable(false);
          }
          if (wpa2PrivateKeyFileFE != null)
          {
            wpa2PrivateKeyFileFE.setEnabled(false);
            wpa2PrivateKeyFileFE.setEditable(false);
          }
          if (clientKeyDropDown != null)
          {
            clientKeyDropDown.setEnabled(false);
          }
          wpa2PrivateKeyPasswordFE.setEnabled(false);
          wpa2PrivateKeyPasswordFE.setReadonly(true);
          if (wpa2CACertFE != null)
          {
            wpa2CACertFE.setEnabled(false);
            wpa2CACertFE.setEditable(false);
          }
          if (wpa2CACertDirFE != null)
          {
            wpa2CACertDirFE.setEnabled(false);
            wpa2CACertDirFE.setEditable(false);
          }
          if (caCertDropDown != null)
          {
            caCertDropDown.setEnabled(false);
          }
        }
        else if (selectedValue== BWifiEAPMethod.tls)
        {
          // TLS authenticates with the client key and certificate, so the password and anonymous
          // identity are closed.
          wpa2EAPPasswordFE.setEnabled(false);
          wpa2EAPPasswordFE.setReadonly(true);
          wpa2EAPAnonymousIdentityFE.setEnabled(false);
          wpa2EAPAnonymousIdentityFE.setEditable(false);
          if (wpa2ClientCertFE != null)
          {
            wpa2ClientCertFE.setEnabled(enabled);
            wpa2ClientCertFE.setEditable(enabled);
          }
          if (wpa2PrivateKeyFileFE != null)
          {
            wpa2PrivateKeyFileFE.setEnabled(enabled);
            wpa2PrivateKeyFileFE.setEditable(enabled);
          }
          if (clientKeyDropDown != null)
          {
            clientKeyDropDown.setEnabled(enabled);
          }
          wpa2PrivateKeyPasswordFE.setEnabled(enabled);
          wpa2PrivateKeyPasswordFE.setReadonly(readonly2);
          if (wpa2CACertFE != null)
          {
            wpa2CACertFE.setEnabled(enabled);
            wpa2CACertFE.setEditable(enabled);
          }
          if (wpa2CACertDirFE != null)
          {
            wpa2CACertDirFE.setEnabled(enabled);
            wpa2CACertDirFE.setEditable(enabled);
          }
          if (caCertDropDown != null)
          {
            caCertDropDown.setEnabled(enabled);
          }
        }

        // Show an empty spacer the size of the tunnel pane instead of the pane itself
        tunnelParametersPane.computePreferredSize();        
        // A placeholder pane holding two boxes, one with the tunnel pane's preferred width and one
        // with its preferred height. The editor keeps the same overall size whether or not the
        // tunnel pane is shown.
        this.wpa2EdgePane.setBottom(
            new BEdgePane( 
                null,
                new BBox( 
                    tunnelParametersPane.getPreferredWidth(), 
                    0),
                new BBox(
                    0,
                    tunnelParametersPane.getPreferredHeight()),
                    null,
                    null));        
        // Unlike the tunnel branch, this branch marks the view modified on every run.
        setModified();
      }
    }
    catch(Exception e)
    {
      // Errors are only logged, and the fields keep whatever states were set before the failure.
      System.err.println("Error while handling EAPMethodChanged");
      e.printStackTrace();
    }
  }

  /**
   * Opens the tunnel client key, key password and CA fields only when phase 2 is "auth=TLS" or
   * "autheap=TLS", subject to the same enabled test as the other handlers. For example, PEAP with
   * "auth=MSCHAPV2" closes them all. It marks the view modified on every run.
   */
  public void doHandlePhase2Changed()
  {
    boolean readonly = isReadonly();
    boolean enabled = false;
    boolean selected = wpa2EnabledCheckBox.isSelected();
    boolean supported = false;
    try { 
      supported = ((BBoolean) wpa2SupportedFE.saveValue()).getBoolean();}
    catch(Exception e) { supported = false; } 
    enabled = (!readonly) && supported && selected;
    boolean readonly2 = !enabled; 

    // With nothing selected the value is null, which takes the closing branch.
    String selectedValue = (String) wpa2TunnelPhase2FE.getList().getSelectedItem();
    if (
        selectedValue !=null &&
        (
        ( selectedValue.equals("auth=TLS") ) ||
        ( selectedValue.equals("autheap=TLS"))
        )
    )
    {
      if (wpa2ClientCert2FE != null)
      {
        wpa2ClientCert2FE.setEnabled(enabled);
        wpa2ClientCert2FE.setEditable(enabled);
      }
      if (wpa2PrivateKeyFile2FE != null)
      {
        wpa2PrivateKeyFile2FE.setEnabled(enabled);
        wpa2PrivateKeyFile2FE.setEditable(enabled);
      }
      if (clientKey2DropDown != null)
      {
        clientKey2DropDown.setEnabled(enabled);
      }
      wpa2PrivateKeyPassword2FE.setEnabled(enabled);
      wpa2PrivateKeyPassword2FE.setReadonly(readonly2);
      if (wpa2CACert2FE != null)
      {
        wpa2CACert2FE.setEnabled(enabled);
        wpa2CACert2FE.setEditable(enabled);
      }
      if (wpa2CACertDir2FE != null)
      {
        wpa2CACertDir2FE.setEnabled(enabled);
        wpa2CACertDir2FE.setEditable(enabled);
      }
      if (caCert2DropDown != null)
      {
        caCert2DropDown.setEnabled(enabled);
      }
    }
    else
    {
      if (wpa2ClientCert2FE != null)
      {
        wpa2ClientCert2FE.setEnabled(false);
        wpa2ClientCert2FE.setEditable(false);
      }
      if (wpa2PrivateKeyFile2FE != null)
      {
        wpa2PrivateKeyFile2FE.setEnabled(false);
        wpa2PrivateKeyFile2FE.setEditable(false);
      }
      if (clientKey2DropDown != null)
      {
        clientKey2DropDown.setEnabled(false);
      }
      wpa2PrivateKeyPassword2FE.setEnabled(false);
      wpa2PrivateKeyPassword2FE.setReadonly(true);
      if (wpa2CACert2FE != null)
      {
        wpa2CACert2FE.setEnabled(false);
        wpa2CACert2FE.setEditable(false);
      }
      if (wpa2CACertDir2FE != null)
      {
        wpa2CACertDir2FE.setEnabled(false);
        wpa2CACertDir2FE.setEditable(false);
      }
      if (caCert2DropDown != null)
      {
        caCert2DropDown.setEnabled(false);
      }
    }
    setModified();    
  }
  
  /**
   * The editorModified action has no effect.
   */
  public void doEditorModified(BWidgetEvent event) { }

  /**
   * Sets every widget purely from the view's readonly flag. Only the two facet locks,
   * supportedReadonly and useSetAndReadonly, override it. The null checks cover calls made before
   * doLoadValue has built the widgets, since every widget field starts as null.
   */
  public void doSetReadonly(boolean readonly)
  {
    if (wpa2SupportedFE != null)
    {
      // supportedReadonly keeps the flag locked even in a writable view.
      wpa2SupportedFE.setEnabled(!readonly && !supportedReadonly);
      wpa2SupportedFE.setReadonly(readonly || supportedReadonly);
    }
    if (wpa2EnabledCheckBox != null)
    {
      wpa2EnabledCheckBox.setEnabled(!readonly && !useSetAndReadonly);
    }
    if (wpa2EncryptionFE != null)
    {
      wpa2EncryptionFE.setEnabled(!readonly);
      wpa2EncryptionFE.setReadonly(readonly);
    }
    if (authenticationFE != null)
    {
      authenticationFE.setEnabled(!readonly);
      authenticationFE.setReadonly(readonly);
    }
    if (wpa2EAPTypeFE != null)
    {
      wpa2EAPTypeFE.setEnabled(!readonly);
      wpa2EAPTypeFE.setReadonly(readonly);
    }
    if (wpa2EAPIdentityFE != null)
    {
      wpa2EAPIdentityFE.setEditable(!readonly);
      wpa2EAPIdentityFE.setEnabled(!readonly);        
    }
    if (wpa2EAPAnonymousIdentityFE!= null)
    {
      wpa2EAPAnonymousIdentityFE.setEditable(!readonly);
      wpa2EAPAnonymousIdentityFE.setEnabled(!readonly);        
    }
    if (wpa2EAPPasswordFE != null)
    {
      wpa2EAPPasswordFE.setEnabled(!readonly);
      wpa2EAPPasswordFE.setReadonly(readonly);
    }

    if (wpa2ClientCertFE != null)
    {
      wpa2ClientCertFE.setEnabled(!readonly);
      wpa2ClientCertFE.setEditable(!readonly);
    }
    if (wpa2PrivateKeyFileFE!= null)
    {
      wpa2PrivateKeyFileFE.setEnabled(!readonly);
      wpa2PrivateKeyFileFE.setEditable(!readonly);
    }
    if (clientKeyDropDown != null)
    {
      clientKeyDropDown.setEnabled(!readonly);
    }
    if (wpa2PrivateKeyPasswordFE != null)
    {
      wpa2PrivateKeyPasswordFE.setEnabled(!readonly);
      wpa2PrivateKeyPasswordFE.setReadonly(readonly);
    }
    if (wpa2CACertFE != null)
    {
      wpa2CACertFE.setEnabled(!readonly);
      wpa2CACertFE.setEditable(!readonly);
    }
    if (wpa2CACertDirFE != null)
    {
      wpa2CACertDirFE.setEnabled(!readonly);
      wpa2CACertDirFE.setEditable(!readonly);
    }
    if (caCertDropDown != null)
    {
      caCertDropDown.setEnabled(!readonly);
    }

    if (wpa2TunnelPhase1FE != null)
    {
      wpa2TunnelPhase1FE.setEnabled(!readonly);
    }
    if (wpa2TunnelPhase2FE != null)
    {
      wpa2TunnelPhase2FE.setEnabled(!readonly);
    }
    if (wpa2ClientCert2FE != null)
    {
      wpa2ClientCert2FE.setEnabled(!readonly);
      wpa2ClientCert2FE.setEditable(!readonly);
    }
    if (wpa2PrivateKeyFile2FE!= null)
    {
      wpa2PrivateKeyFile2FE.setEnabled(!readonly);
      wpa2PrivateKeyFile2FE.setEditable(!readonly);
    }
    if (clientKey2DropDown != null)
    {
      clientKey2DropDown.setEnabled(!readonly);
    }
    if (wpa2PrivateKeyPassword2FE != null)
    {
      wpa2PrivateKeyPassword2FE.setEnabled(!readonly);
      wpa2PrivateKeyPassword2FE.setReadonly(readonly);
    }
    if (wpa2CACert2FE != null)
    {
      wpa2CACert2FE.setEnabled(!readonly);
      wpa2CACert2FE.setEditable(!readonly);
    }
    if (wpa2CACertDir2FE != null)
    {
      wpa2CACertDir2FE.setEnabled(!readonly);
      wpa2CACertDir2FE.setEditable(!readonly);
    }
    if (caCert2DropDown != null)
    {
      caCert2DropDown.setEnabled(!readonly);
    }
  }  
  
  /**
   * A local-absolute path is returned unchanged. A sys-home-absolute path is re-rooted under
   * baseDir by appending its names in order; for example, names "a" and "b" under "/x" give
   * "/x/a/b". Any other path throws IllegalArgumentException.
   */
  public static FilePath makeLocalAbsolutePath(FilePath baseDir, FilePath path)
  {          
    // return local absolute paths directly
    if (path.isLocalAbsolute()) return path;

    // translate sys home paths into paths below baseDir
    if (path.isSysHomeAbsolute())
    {
       FilePath result = baseDir;
       for(int i = 0; i < path.depth(); i++)
          result = result.merge(path.nameAt(i));
       
       return result;
    }
    
    throw new IllegalArgumentException();
  }
  
  ///////////////////////////////////////////////////////////////
  //Display Only Models for Drop Downs
  ///////////////////////////////////////////////////////////////
  private static class ClientKeyModel extends ListModel
  {
    /**
     * Row 0 is the blank placeholder, shown as "NONE". Entries without a key file are dropped, so
     * every row from 1 up has a key file whose name can be shown and matched.
     */
    public ClientKeyModel(ClientPrivateKeyInfo[] keyInfo)
    {
      items.add(ClientPrivateKeyInfo.BLANK_KEY_CERTIFICATE);
      
      for (int i = 0 ; i < keyInfo.length; i++)
      {
        if(keyInfo[i].keyFile!=null)
          items.add(keyInfo[i]);
      }
    }

    /**
     * An empty or null path selects NONE. Otherwise it compares only the last name, so
     * "/a/b/key.pem" matches the entry whose key file is named "key.pem". No match clears the
     * selection.
     */
    public void select(String certPathBody)
    {
      if ( certPathBody == null || certPathBody.length() == 0 )
      {
        getSelection().select(0); // NONE
        return;
      }
      
      String fileName = new FilePath(certPathBody).getName();
      // Starts at 1 to skip the NONE placeholder.
      for (int i = 1; i < getItemCount(); i++)
      {
        if ( fileName.equals(keyInfo(i).keyFile.getFileName())  )
        {
          getSelection().select(i);
          return;
        }
      }
      
      getSelection().deselectAll();
    }
    
    public String getSelectedKeyPath(FilePath destDirPath)
    {
      // A lead below 1, which includes the NONE row at 0, gives an empty path. Otherwise the key
      // file's name is merged under destDirPath and the body of the result is returned.
      int lead = getSelection().getLead();
      if ( lead < 1 )
        return "";
      else
        return destDirPath.merge(keyInfo(lead).keyFile.getFileName()).getBody();        
    }
    
    /**
     * Uses the same rule as getSelectedKeyPath but takes the entry's certificate file name.
     */
    public String getSelectedCertPath(FilePath destDirPath)
    {
      int lead = getSelection().getLead();
      if ( lead < 1 )
        return "";
      else
        return destDirPath.merge(keyInfo(lead).certFile.getFileName()).getBody();        
    }

    public ClientPrivateKeyInfo keyInfo(int index)
    {
      return (ClientPrivateKeyInfo)items.get(index);
    }
    
    /**
     * Rows show file names only; the destination directory is added on save.
     */
    public Object getItem(int index)
    {
      if ( index == 0 )
        return "NONE";
      else 
        return keyInfo(index).keyFile.getFileName();
    }
  
    public int getItemCount()
    {
      return items.size();
    }
    
    private Array items = 
      new Array(ClientPrivateKeyInfo.class);
  }
  
  private static class TunnelModel extends ListModel
  {
    /**
     * Null options are skipped and no placeholder is added. Every list defined in this view starts
     * with "", so selecting row 0 picks the empty option.
     */
    public TunnelModel( String[] tunnel_options )
    {
      for (int i = 0 ; i < tunnel_options.length; i++)
      {
        if(tunnel_options[i]!=null)
          items.add(tunnel_options[i]);
      }
    }

    public String tunnelInfo(int index)
    {
      return (String)items.get(index);
    }
    
    public Object getItem(int index)
    {
      return tunnelInfo(index);
    }
  
    public int getItemCount()
    {
      return items.size();
    }
    
    private Array items = 
      new Array(String.class);
  }

  private static class CACertModel extends ListModel
  {
    /**
     * Row 0 is the blank certificate placeholder, shown as "NONE". Entries without a file are
     * dropped, so every row from 1 up has a file name to show and match.
     */
    public CACertModel(PemCertInfo[] caCertInfo)
    {
      items.add(PemCertInfo.BLANK_CERTIFICATE);
      
      for (int i = 0 ; i < caCertInfo.length; i++)
      {
        if (caCertInfo[i].file != null)
          items.add(caCertInfo[i]);
      }
    }

    /**
     * An empty or null path selects NONE. Otherwise it matches only the last name, so "/c/ca.pem"
     * selects the entry whose file is named "ca.pem". No match clears the selection.
     */
    public void select(String certPathBody)
    {
      if ( certPathBody == null || certPathBody.length() == 0 )
      {
        getSelection().select(0); // NONE
        
        return;
      }
      
      String fileName = new FilePath(certPathBody).getName();

      for (int i = 1; i < getItemCount(); i++)
      {
        if ( caCertInfo(i).file.getFileName().equals(fileName) )
        {
          getSelection().select(i);
          
          return;
        }
      }
      
      getSelection().deselectAll();
    }
    
    /**
     * A lead below 1, which includes NONE, gives "". Otherwise the certificate's file name is
     * merged under destDirPath and the body of the result is returned.
     */
    public String getSelectedCertPath(FilePath destDirPath)
    {
      int lead = getSelection().getLead();
      if ( lead < 1 )
        return "";
      else
      {
        return destDirPath.merge(caCertInfo(lead).file.getFileName()).getBody();
      }        
    }
    
    public PemCertInfo caCertInfo(int index)
    {
      return (PemCertInfo)items.get(index);
    }
    
    public Object getItem(int index)
    {
      if ( index == 0 )
        return "NONE";
      else 
        return caCertInfo(index).file.getFileName();
    }
  
    public int getItemCount()
    {
      return items.size();
    }
    
    private Array items = 
      new Array(PemCertInfo.class);
  }
  
  
  /**
   * Layout containers. doHandleEAPMethodChanged switches the edge pane's bottom between
   * tunnelParametersPane and a same-size placeholder.
   */
  private BGridPane mainPane = null;
  private BBorderPane tunnelParametersPane = null;
  private BEdgePane  wpa2EdgePane = null;
  private BBooleanFE wpa2SupportedFE = null;
  private BCheckBox  wpa2EnabledCheckBox = null;

  private BLimitedFrozenEnumFE wpa2EncryptionFE = null;
  private BLimitedFrozenEnumFE authenticationFE = null;
  private BLimitedFrozenEnumFE wpa2EAPTypeFE = null;
  /**
   * Set by the handle actions, and cleared by doLoadValue and by a save that completes. They
   * decide whether the identity, the anonymous identity and the passwords are written by
   * doSaveValue.
   */
  private  boolean eapPasswordDirty = false;
  private  boolean eapIdentityDirty = false;
  private  boolean eapAnonymousIdentityDirty = false;
  private  boolean privateKeyPasswordDirty = false;
  private  boolean privateKeyPassword2Dirty = false;
  
  /**
   * True for configureMode 1 and 2. doSaveValue then rejects an untouched, empty stored identity
   * while use is on.
   */
  private  boolean eapIdentityMustBeSet = false;
  private  boolean eapPasswordMustBeSet = false;
  // Locks set by the load's facets, which readonly and the enabled states never lift.
  private  boolean useSetAndReadonly = false;
  /**
   * Derived from the showSupported and supportedReadonly facets or from configureMode, and kept
   * until the next load.
   */
  private  boolean supportedReadonly = false;
  
  // Manage certificate paths (form of ord.getBody())
  private BFileSpace fileSpace = null;
  /**
   * Always created by doLoadValue, so the enable methods use them without null checks.
   */
  private BTextField wpa2EAPIdentityFE = null;
  private BTextField wpa2EAPAnonymousIdentityFE = null;
  private BPasswordFE wpa2EAPPasswordFE = null;

  /**
   * Source directories listed when loading to fill the drop-downs. They are null when the
   * no-argument constructor is used.
   */
  private FilePath srcClientCertsDirPath = null;
  private FilePath srcClientKeysDirPath  = null;
  private FilePath srcCaCertsDirPath = null;
  
  /**
   * Destination directories set by init. Paths saved from a drop-down selection are built under
   * them.
   */
  private FilePath destClientCertsDirPath = null;
  private FilePath destClientKeysDirPath  = null;
  private FilePath destCaCertsDirPath = null;

  /**
   * Each is null when a drop-down replaced it or a facet hid it, so every use is null-checked.
   */
  private BTextField wpa2CACertFE = null;
  private BTextField wpa2CACertDirFE = null;
  private BTextField wpa2ClientCertFE = null;
  private BTextField wpa2PrivateKeyFileFE = null;
  private BPasswordFE  wpa2PrivateKeyPasswordFE = null;
  private BListDropDown clientKeyDropDown = null;
  private BListDropDown caCertDropDown = null;  
  private BListDropDown wpa2TunnelPhase1FE = null;
  private BListDropDown wpa2TunnelPhase2FE = null;
  
  /**
   * One instance of each model per editor, created before any constructor body runs.
   * doHandleEAPMethodChanged compares these by identity to decide whether to swap the phase
   * drop-downs' models.
   */
  private final TunnelModel peapPhase1Model = 
    new TunnelModel( new String[] {"", "peaplabel=0", "peaplabel=1","peapver=0", "peapver=1","peapver=0 peaplabel=0", 
      "peapver=1 peaplabel=0", "peapver=0 peaplabel=1", "peapver=1 peaplabel=1" } ); 
  private final TunnelModel peapPhase2Model = 
    new TunnelModel( new String[] {"", "auth=MSCHAPV2", "auth=TLS", "auth=MD5", "auth=GTC" } );
  private final TunnelModel ttlsPhase1Model = 
    new TunnelModel( new String[] { "" } );
  private final TunnelModel ttlsPhase2Model = 
    new TunnelModel( new String[] { "", "autheap=MSCHAPV2", "autheap=TLS", "autheap=MD5", "autheap=GTC", 
        "auth=MSCHAPV2", "auth=MSCHAP", "auth=CHAP", "auth=PAP"  } );
  private final TunnelModel fastPhase1Model = 
    new TunnelModel( new String[] { "", "fast_provisioning=1", "fast_provisioning=3" } );
  private final TunnelModel fastPhase2Model = 
    new TunnelModel( new String[] { "" } );
  
  /**
   * The tunnel-side counterparts of the main certificate and key widgets. They follow the same
   * null rules, and doHandlePhase2Changed opens them only for a TLS phase 2 option.
   */
  private BTextField wpa2CACert2FE = null;
  private BTextField wpa2CACertDir2FE = null;
  private BTextField wpa2ClientCert2FE = null;
  private BTextField wpa2PrivateKeyFile2FE = null;
  private BPasswordFE  wpa2PrivateKeyPassword2FE = null;
  private BListDropDown clientKey2DropDown = null;
  private BListDropDown caCert2DropDown = null;
}
