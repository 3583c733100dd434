/*
 * Builds a Workbench view that edits one BWifiNetwork. doLoadValue lays out fields for SSID,
 * BSSID, broadcast flag, channel, priority, mode and a security-policy picker, and creates one
 * child editor for each supported security policy. Widget events are linked to setModified, to the
 * SSID and BSSID dirty handlers, and to setEnabledStates, which swaps the child pane shown under
 * the picker. doSaveValue validates the fields, writes them back into the same network object and
 * rebuilds its supported and configuration lists from the child editors. Load must run first,
 * because it creates every widget that save, setEnabledStates and doSetReadonly read.
 */
package com.tridium.platwifi.ui;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.ui.util.BBox;
import com.tridium.platform.ui.util.BLimitedFrozenEnumFE;
import com.tridium.platform.ui.util.LabelUtil;
import com.tridium.platwifi.BWifiNetwork;
import com.tridium.platwifi.BWifiNetworkMode;
import com.tridium.platwifi.BWifiPlatformService;
import com.tridium.platwifi.security.BWifiSecurityPolicy;
import com.tridium.platwifi.security.BWifiSecuritySettings;
import com.tridium.platwifi.security.BWifiWEPSettings;
import com.tridium.platwifi.security.BWifiWPA2PSKSettings;
import com.tridium.platwifi.security.BWifiWPA2Settings;
import com.tridium.platwifi.security.BWifiWPAPSKSettings;
import com.tridium.platwifi.security.BWifiWPASettings;
import com.tridium.platwifi.ui.security.BWifiWEPEditor;
import com.tridium.platwifi.ui.security.BWifiWPA2Editor;
import com.tridium.platwifi.ui.security.BWifiWPA2PSKEditor;
import com.tridium.platwifi.ui.security.BWifiWPAEditor;
import com.tridium.platwifi.ui.security.BWifiWPAPSKEditor;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.LexiconText;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbView;

/**
 * Keeps each widget it builds in a field so that doSaveValue, doSetEnabledStates and doSetReadonly
 * can reach it after doLoadValue. The optional session or service is only passed on to the WPA and
 * WPA2 child editors.
 */
public class BWifiNetworkEditor
  extends BWbView
{
  /**
   * Slot for the <i>editorModified</i> slot.
   * @see com.tridium.platwifi.ui.BWifiNetworkEditor#editorModified(BWidgetEvent)
   */
  public static final Action editorModified = newAction(0,new BWidgetEvent(), null);

  /** Invoke the <i>editorModified</i> slot. */
  public void editorModified(BWidgetEvent p) { invoke(editorModified,p,null); }

  /**
   * Slot for the <i>setEnabledStates</i> slot.
   * @see com.tridium.platwifi.ui.BWifiNetworkEditor#setEnabledStates()
   */
  public static final Action setEnabledStates = newAction(0,null);

  /** Invoke the <i>setEnabledStates</i> slot. */
  public void setEnabledStates() { invoke(setEnabledStates,null,null); }

  /**
   * Slot for the <i>handleSsidChanged</i> slot.
   * @see com.tridium.platwifi.ui.BWifiNetworkEditor#handleSsidChanged()
   */
  public static final Action handleSsidChanged = newAction(4,null);

  /** Invoke the <i>handleSsidChanged</i> slot. */
  public void handleSsidChanged() { invoke(handleSsidChanged,null,null); }

  /**
   * Slot for the <i>handleBssidChanged</i> slot.
   * @see com.tridium.platwifi.ui.BWifiNetworkEditor#handleBssidChanged()
   */
  public static final Action handleBssidChanged = newAction(4,null);

  /** Invoke the <i>handleBssidChanged</i> slot. */
  public void handleBssidChanged() { invoke(handleBssidChanged,null,null); }

  //region Type
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiNetworkEditor.class);
  
  //endregion Type

  //region Constructor

  public BWifiNetworkEditor()
  {
  }
  
  /**
   * With a service and no session, the WPA and WPA2 child editors are built with this service.
   */
  public BWifiNetworkEditor(BWifiPlatformService service)
  {
    this.service = service;
  }

  /**
   * A session takes precedence over a service when the WPA and WPA2 editors are built.
   */
  public BWifiNetworkEditor(BDaemonSession session)
  {
    this.session = session;
  }
  //endregion Constructor

  //region Lifecycle

////////////////////////////////////////////////////////////////
// BWbView lifecycle
////////////////////////////////////////////////////////////////

  public final void doLoadValue(BObject value, Context cx)
  {
    // With no context the editor runs as EDIT_NETWORK, in which the SSID field is locked.
    if (cx == null)
    {
      cx = new BasicContext( BFacets.make( "configureMode", EDIT_NETWORK ) );
    }
    
    int editorMode;
    // A missing configureMode facet also means EDIT_NETWORK. A facet that is present must be a
    // BInteger, or the cast below throws.
    if (cx.getFacets().getFacet("configureMode") == null)
    {
      editorMode = EDIT_NETWORK;
    }
    else
    {
      editorMode = ((BInteger)cx.getFacet("configureMode")).getInt();
    }
    // Values outside EDIT_NETWORK..ADD_NETWORK fall back to edit mode. For example, a facet of 5
    // or -1 gives EDIT_NETWORK.
    if ((editorMode > ADD_NETWORK) || (editorMode < EDIT_NETWORK))
    {
      editorMode = EDIT_NETWORK;
    }
    // Label/widget grid. Its columns fill, so each widget is wrapped by left() to keep its own
    // width.
    BGridPane basicNetworkSettings = new BGridPane();
    basicNetworkSettings.setColumnAlign(BHalign.fill);
    basicNetworkSettings.setValign(BValign.top);
    basicNetworkSettings.setHalign(BHalign.left);
    basicNetworkSettings.setColumnGap(10);
    basicNetworkSettings.setRowGap(6);
    basicNetworkSettings.setColorRows(true);
    // build layout
    LabelUtil.addLabelWidgetPair(basicNetworkSettings, LexiconText.make(TYPE, "WifiNetworkManager.column.SSID.label"), left(SSIDTextFE = new BTextField("", 24)));
    // The zero address is only the initial text; the network's BSSID replaces it further down.
    LabelUtil.addLabelWidgetPair(basicNetworkSettings, LexiconText.make(TYPE, "WifiNetworkManager.column.BSSID.label"), left(BSSIDTextFE = new BTextField("00:00:00:00:00:00", 24)));
    BSSIDTextFE.setController(new BSSIDController());
    LabelUtil.addLabelWidgetPair(basicNetworkSettings, LexiconText.make(TYPE, "WifiNetworkManager.column.ssidBroadcasted.label"), left(SSIDBroadcasted = new BCheckBox()));
    // The channel and priority editors take their facets from the BWifiNetwork slots, while
    // doSaveValue also applies its own range checks.
    LabelUtil.addLabelWidgetPair(basicNetworkSettings, LexiconText.make(TYPE, "WifiNetworkManager.column.channel.label"), left(channelFE = BWbFieldEditor.makeFor(BInteger.DEFAULT, BWifiNetwork.channel.getFacets())));
    
    LabelUtil.addLabelWidgetPair(basicNetworkSettings, LexiconText.make(TYPE, "WifiNetworkManager.column.priority.label"), left(priorityFE = BWbFieldEditor.makeFor(BInteger.DEFAULT, BWifiNetwork.priority.getFacets())));

    LabelUtil.addLabelWidgetPair(basicNetworkSettings, LexiconText.make(TYPE, "WifiNetworkManager.column.mode.label"), left(networkModeFE = new BLimitedFrozenEnumFE()));
    
    LabelUtil.addLabelWidgetPair(basicNetworkSettings, LexiconText.make(TYPE, "WifiNetworkManager.column.security.label"), left(securityFE = new BLimitedFrozenEnumFE()));
    // The loaded value must be a BWifiNetwork, or this cast throws.
    BWifiNetwork network = (BWifiNetwork) value;
    
    // Stays -1 until the first supported policy is read. That policy becomes the picker's initial
    // choice.
    int firstOrdinal = -1;
    boolean hasWEP = false;
    boolean hasWPA = false;
    boolean hasWPA2 = false;
    boolean hasWPA2PSK = false;
    boolean hasWPAPSK = false;
    boolean hasNone = false;
    
    // Values are set before any links exist, so loading them does not reach setModified or the
    // dirty handlers.
    SSIDTextFE.setText(network.getSsid());
    BSSIDTextFE.setText(network.getBssid());
    SSIDBroadcasted.setSelected(network.getSsidBroadcasted());
    channelFE.loadValue(BInteger.make(network.getChannel()), new BasicContext(cx, BWifiNetwork.channel.getFacets()));
    priorityFE.loadValue(BInteger.make(network.getPriority()), new BasicContext(cx, BWifiNetwork.priority.getFacets()));
    networkModeFE.loadValue(network.getMode(), new BasicContext(cx, BWifiNetwork.mode.getFacets()));
    
    
    // SSID and BSSID edits go both to setModified and to their dirty handler. The handler also
    // calls setModified, so each keystroke reaches it twice.
    linkTo(null, SSIDTextFE, BTextField.textModified, setModified);
    linkTo(null, SSIDTextFE, BTextField.textModified, handleSsidChanged);
    linkTo(null, SSIDBroadcasted, BCheckBox.selected, setModified);
    linkTo(null, BSSIDTextFE, BTextField.textModified, setModified);
    linkTo(null, BSSIDTextFE, BTextField.textModified, handleBssidChanged);
    linkTo(null, priorityFE, BWbFieldEditor.pluginModified, setModified);
    linkTo(null, channelFE, BWbFieldEditor.pluginModified, setModified);
    linkTo(null, networkModeFE, BLimitedFrozenEnumFE.pluginModified, setModified);

    // An empty supported list gets a read-only none entry. This writes into the network object
    // itself, so loading can change the value passed in.
    BVector supported = network.getSecuritySupported();
    int count = supported.loadSlots().getSlotCount();
    if (count == 0)
    {
      supported.add(SlotPath.escape(BWifiSecurityPolicy.none.toString()), BWifiSecurityPolicy.none, Flags.READONLY);
      ++count;
    }
    // Parallel ordinal and tag arrays, filled in slot order with i as the shared index.
    int i = 0;
    int[] ordinals = new int[count];
    String[] tags = new String[count];

    // Walks only the BWifiSecurityPolicy properties, in slot order. Each match sets the flag that
    // decides which child editor is built below.
    SlotCursor cursor = supported.loadSlots().getProperties();
    while (cursor.next(BWifiSecurityPolicy.class))
    {
      BWifiSecurityPolicy policy = (BWifiSecurityPolicy) cursor.get();
      if (firstOrdinal == -1)
      {
        firstOrdinal = policy.getOrdinal();
      }
      ordinals[i] = policy.getOrdinal();
      tags[i++] = SlotPath.escape(policy.getDisplayTag(cx));
      if (policy.equals(BWifiSecurityPolicy.wep))
      {
        hasWEP = true;
      }
      else if (policy.equals(BWifiSecurityPolicy.wpa))
      {
        hasWPA = true;
      }
      else if (policy.equals(BWifiSecurityPolicy.wpa2))
      {
        hasWPA2 = true;
      }
      else if (policy.equals(BWifiSecurityPolicy.wpa2_psk))
      {
        hasWPA2PSK = true;
      }
      else if (policy.equals(BWifiSecurityPolicy.wpa_psk))
      {
        hasWPAPSK = true;
      }
      else if (policy.equals(BWifiSecurityPolicy.none))
      {
        hasNone = true;
      }
    }
    
    // The range holds only the supported ordinals, so the picker offers nothing else. For example,
    // supported {wpa2_psk, none} gives two entries, and the picker starts on wpa2_psk.
    BEnumRange range = BEnumRange.make(null, ordinals, tags);
    BFacets securityFacets = BFacets.make("range", range);
    // Both flags are cleared after the fields are filled, so only user edits made after this point
    // count as dirty.
    ssidDirty = false;
    bssidDirty = false;
    securityFE.loadValue(BWifiSecurityPolicy.make(firstOrdinal), securityFacets);
    // Linked after the picker is loaded, so the initial value does not fire it. The initial pane
    // is set by the direct call at the end of this method.
    linkTo(null, securityFE, BLimitedFrozenEnumFE.pluginModified, setEnabledStates);
    // load child editors
    securityPane = new BEdgePane();
    // Each editor field is either rebuilt or set to null, so an editor from an earlier load does
    // not stay behind for a policy that is no longer supported.
    if (hasWEP)
    {
      wepEditor = new BWifiWEPEditor();  
    } 
    else 
    { 
      wepEditor = null; 
    }
    if (hasWPAPSK)
    {
      wpapskEditor = new BWifiWPAPSKEditor();
    }
    else
    {
      wpapskEditor = null;
      
    }
    if (hasWPA2PSK)
    {
      wpa2pskEditor = new BWifiWPA2PSKEditor();
    }
    else
    {
      wpa2pskEditor = null;
    }
    // WPA and WPA2 editors take the session when there is one, otherwise the service, otherwise
    // neither.
    if (hasWPA || hasWPA2)
    {
      if (session == null)
      {
        if (service == null)
        {
          if (hasWPA)
          {
            wpaEditor = new BWifiWPAEditor();
          }
          else
          {
            wpaEditor = null;
          }
          if (hasWPA2)
          {
            wpa2Editor = new BWifiWPA2Editor();
          }
          else
          {
            wpa2Editor = null;
          }
        }
        else
        {
          if (hasWPA)
          {
            wpaEditor = new BWifiWPAEditor(service);
          }
          else
          {
            wpaEditor = null;
          }
          if (hasWPA2)
          {
            wpa2Editor = new BWifiWPA2Editor(service);
          }
          else
          {
            wpa2Editor = null;
          }
        }
      }
      else
      {
        if (hasWPA)
        {
          wpaEditor = new BWifiWPAEditor(session);
        }
        else
        {
          wpaEditor = null;
        }
        if (hasWPA2)
        {
          wpa2Editor = new BWifiWPA2Editor(session);
        }
        else
        {
          wpa2Editor = null;
        }
      }
    }
    // None gets a warning panel instead of an editor. In doSaveValue, a non-null nonePane is what
    // counts as none being supported.
    if (hasNone)
    {
      nonePane = new BGridPane();
      BLabel warningLabel = new BLabel(BImage.make(BOrdList.make(new BOrd[] { BOrd.make("module://icons/x16/exclaim.png") })), getLexicon().getText("WifiNetworkManager.NONE.warning"));
      nonePane.add(null, warningLabel);
    }
    else
    {
      nonePane = null;
    } 
    // These facets go into the context of every child editor loaded below.
    BFacets facets = BFacets.NULL;
    // If only one security method is supported, "use" must be true,
    // so the use checkbox is hidden and set readonly.
    if (count == 1)
    {
      // Example: a network supporting only wpa2 has count 1, so showUse is false and
      // useSetAndReadonly is true.
      facets = BFacets.make(BFacets.make(facets, BFacets.make("showUse", false)), BFacets.make("useSetAndReadonly", true));
    }
    else
    {
      facets = BFacets.make(BFacets.make(facets, BFacets.make("showUse", true)), BFacets.make("useSetAndReadonly", false));
    }
    // Each stored configuration is loaded into the editor matching its policy ordinal, and that
    // editor's pluginModified is linked to setModified. Ordinals without a case are skipped.
    SlotCursor confCursor = network.getSecurityConfigurations().loadSlots().getProperties();
    BWifiSecuritySettings setting;
    while( confCursor.next(BWifiSecuritySettings.class))
    {
      setting = (BWifiSecuritySettings)confCursor.get();
      switch( setting.getPolicy().getOrdinal() )
      {
        case BWifiSecurityPolicy.WEP: // wep
          wepEditor.loadValue((BWifiWEPSettings)setting, new BasicContext(cx, facets) );
          linkTo(null, wepEditor, BWifiWEPEditor.pluginModified, setModified);
          break;
        case BWifiSecurityPolicy.WPA: // wpa
          wpaEditor.loadValue((BWifiWPASettings)setting, new BasicContext(cx, facets) );
          linkTo(null, wpaEditor, BWifiWPAEditor.pluginModified, setModified);
          break;
        case BWifiSecurityPolicy.WPA_2: // wpa2
          wpa2Editor.loadValue((BWifiWPA2Settings)setting, new BasicContext(cx, facets) );
          linkTo(null, wpa2Editor, BWifiWPA2Editor.pluginModified, setModified);
          break;
        case BWifiSecurityPolicy.WPA_PSK: // wpa_psk
          wpapskEditor.loadValue((BWifiWPAPSKSettings)setting, new BasicContext(cx, facets) );
          linkTo(null, wpapskEditor, BWifiWPAPSKEditor.pluginModified, setModified);
          break;
        case BWifiSecurityPolicy.WPA_2_PSK: // wpa2_psk
          wpa2pskEditor.loadValue((BWifiWPA2PSKSettings)setting, new BasicContext(cx, facets) );
          linkTo(null, wpa2pskEditor, BWifiWPA2PSKEditor.pluginModified, setModified);
          break;
        default:
          break;  // nothing to load
      }
    }
    // Largest preferred width and height over whichever security panes exist. Panes left null add
    // nothing.
    double maxWidth = 0;
    double maxHeight = 0;
    if (nonePane != null)
    {
      nonePane.computePreferredSize();
      if (nonePane.getPreferredWidth() > maxWidth)
      {
        maxWidth = nonePane.getPreferredWidth();
      }
      if (nonePane.getPreferredHeight() > maxHeight)
      {
        maxHeight = nonePane.getPreferredHeight();
      }
    }
    if (wpa2pskEditor != null)
    {
      wpa2pskEditor.computePreferredSize();
      if (wpa2pskEditor.getPreferredWidth() > maxWidth)
      {
        maxWidth = wpa2pskEditor.getPreferredWidth();
      }
      if (wpa2pskEditor.getPreferredHeight() > maxHeight)
      {
        maxHeight = wpa2pskEditor.getPreferredHeight();
      }
    }
    if (wpapskEditor != null)
    {
      wpapskEditor.computePreferredSize();
      if (wpapskEditor.getPreferredWidth() > maxWidth)
      {
        maxWidth = wpapskEditor.getPreferredWidth();
      }
      if (wpapskEditor.getPreferredHeight() > maxHeight)
      {
        maxHeight = wpapskEditor.getPreferredHeight();
      }
    }
    if (wpaEditor != null)
    {
      wpaEditor.computePreferredSize();
      if (wpaEditor.getPreferredWidth() > maxWidth)
      {
        maxWidth = wpaEditor.getPreferredWidth();
      }
      if (wpaEditor.getPreferredHeight() > maxHeight)
      {
        maxHeight = wpaEditor.getPreferredHeight();
      }
    }
    if (wpa2Editor != null)
    {
      wpa2Editor.computePreferredSize();
      if (wpa2Editor.getPreferredWidth() > maxWidth)
      {
        maxWidth = wpa2Editor.getPreferredWidth();
      }
      if (wpa2Editor.getPreferredHeight() > maxHeight)
      {
        maxHeight = wpa2Editor.getPreferredHeight();
      }
    }
    if (wepEditor != null)
    {
      wepEditor.computePreferredSize();
      if (wepEditor.getPreferredWidth() > maxWidth)
      {
        maxWidth = wepEditor.getPreferredWidth();
      }
      if (wepEditor.getPreferredHeight() > maxHeight)
      {
        maxHeight = wepEditor.getPreferredHeight();
      }
    }
    // using a box to make all the child panes the same size
    securityPane.setLeft(new com.tridium.platform.ui.util.BBox(0, maxHeight));
    // The left box is zero wide and maxHeight tall, and the bottom box is maxWidth wide and zero
    // tall. Together they hold the pane at the largest child's size, so switching policy does not
    // resize the view.
    securityPane.setBottom(new com.tridium.platform.ui.util.BBox(maxWidth, 0));

    BBorderPane securityBorder = new BBorderPane(securityPane, BBorder.inset);
    securityBorder.setLabel(LabelUtil.makeLabel(LexiconText.make("platWifi", "WifiNetworkManager.securityOptions.label"), true));
    BEdgePane edgePane = new BEdgePane(basicNetworkSettings, null, null, null, new BBorderPane(securityBorder, 10, 0, 0, 0));
    BBorderPane border = new BBorderPane(edgePane);
    border.setBorder(BBorder.solid);
    border.setLabel(LabelUtil.makeLabel(LexiconText.make("platWifi", "WifiNetworkManager.networkEditor.label"), true));
    // EDIT_NETWORK: everything but the SSID can be changed. NEW_NETWORK: every field can be
    // changed. ADD_NETWORK: SSID, BSSID, broadcast, mode and channel are locked.
    boolean readonly = (editorMode == ADD_NETWORK);
    // the SSID is only editable when creating a new network
    SSIDTextFE.setEnabled((!readonly) && (editorMode != EDIT_NETWORK));
    BSSIDTextFE.setEnabled(!readonly); 
    SSIDBroadcasted.setEnabled(!readonly);
    networkModeFE.setEnabled(!readonly); 
    channelFE.setEnabled(!readonly);
    // Priority stays enabled and writable in every mode, including ADD_NETWORK.
    priorityFE.setEnabled(true);
    priorityFE.setReadonly(false);
    BSSIDTextFE.setEditable(!readonly);
    SSIDTextFE.setEditable( !readonly && editorMode != EDIT_NETWORK);
    channelFE.setReadonly(readonly);
    networkModeFE.setReadonly(readonly);
    // Content is set before the pane swap, so the picker's first choice appears inside the
    // finished layout.
    setContent(border);
    // Shows the pane for the initial policy. Later changes arrive through the setEnabledStates
    // link.
    doSetEnabledStates();
  }

  public final BObject doSaveValue(BObject value, Context cx)
    throws Exception
  {
    // The network passed in is changed in place and returned. Fields written before a save error
    // stay written.
    BWifiNetwork network = (BWifiNetwork) value;
    BInteger fieldValue;
    
    // saveError always throws, so a blank SSID stops the save here. Trimmed text is stored; for
    // example, " lab " becomes "lab".
    if (SSIDTextFE.getText().trim().length() == 0)
    {
      saveError("WifiNetworkConfigurationEditor.cannotSave.nullSSID");
    }
    else
    {
      network.setSsid(SSIDTextFE.getText().trim());
    }
    if (BSSIDTextFE.getText().trim().length() == 0)
    {
      saveError("WifiNetworkConfigurationEditor.cannotSave.nullBSSID");
    }
    else
    {
      network.setBssid(BSSIDTextFE.getText().trim());
    }
    network.setSsidBroadcasted(SSIDBroadcasted.isSelected());
    // Dirty flags are cleared once SSID and BSSID have been written.
    ssidDirty = false;
    bssidDirty = false;
    BWifiNetworkMode mode = (BWifiNetworkMode) networkModeFE.saveValue(cx);
    network.setMode(mode);

    fieldValue = null;
    int number;
    // A null result from the channel editor is an error. saveError throws, so the default of 1
    // below is never stored in that case.
    if ( ( fieldValue = (BInteger)channelFE.saveValue( cx ) ) == null )
    {
      saveError("WifiNetworkConfigurationEditor.cannotSave.invalidChannel");
    }
    number = 1;
    if (fieldValue != null)
    {
      number = fieldValue.getInt();
      // Channels 0 to 12 are accepted. For example, 13 is rejected.
      if ((number < 0) || (number > 12))
      {
        saveError("WifiNetworkConfigurationEditor.cannotSave.invalidChannel");
      }
    }
    network.setChannel( number );
    
    fieldValue = null;
    if ( ( fieldValue = (BInteger)priorityFE.saveValue( cx ) ) == null )
    {
      saveError("WifiNetworkConfigurationEditor.cannotSave.invalidPriority");
    }
    number = 0;
    if (fieldValue != null)
    {
      number = fieldValue.getInt();
      // Priorities 0 to 10 are accepted. For example, 11 is rejected.
      if ((number < 0) || (number > 10))
      {
        saveError("WifiNetworkConfigurationEditor.cannotSave.invalidPriority");
      }
    }
    network.setPriority( number );
    
    BWifiWEPSettings wepSettings = null;
    BWifiWPAPSKSettings wpapskSettings = null;
    BWifiWPA2PSKSettings wpa2pskSettings = null;
    BWifiWPASettings wpaSettings = null;
    BWifiWPA2Settings wpa2Settings = null;
    
    // An editor exists only for a policy that was supported at the last load, so each settings
    // value stays null otherwise.
    if (wepEditor != null)
    {
      wepSettings = (BWifiWEPSettings)wepEditor.saveValue( cx );
    }
    if (wpaEditor != null)
    {
      wpaSettings = (BWifiWPASettings)wpaEditor.saveValue( cx );
    }
    if (wpa2Editor != null)
    {
      wpa2Settings = (BWifiWPA2Settings)wpa2Editor.saveValue( cx );
    }
    if (wpapskEditor != null)
    {
      wpapskSettings = (BWifiWPAPSKSettings)wpapskEditor.saveValue( cx );
    }
    if (wpa2pskEditor != null)
    {
      wpa2pskSettings = (BWifiWPA2PSKSettings)wpa2pskEditor.saveValue( cx );
    }
    // True whenever the warning pane was built, meaning none was in the supported list at load
    // time.
    boolean none = false;
    if (nonePane != null)
    {
      none = true;
    }
    // Both lists are cleared and rebuilt in the order wep, wpa_psk, wpa2_psk, wpa, wpa2. That
    // order becomes slot order, so the next load's picker starts on the first saved policy of
    // these. An error below leaves only the entries added so far.
    network.getSecurityConfigurations().removeAll();
    network.getSecuritySupported().removeAll();
    boolean atLeastOne = false;
    // Records whether an earlier policy already claimed use. Example: if wep is marked use and
    // wpa2 is marked use, wep sets the flag and wpa2 raises the simultaneous-configuration error.
    boolean use = false;
    if ( ( wepSettings != null ) && wepSettings.getSupported() )
    {
      if ( wepSettings.getUse() )
      {
        if (use == false)
        {
          use = true;
        }
        else
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.simulataenousActiveConfiguration");
        }
      }
      atLeastOne = true;
      network.getSecuritySupported().add(SlotPath.escape(BWifiSecurityPolicy.wep.toString()), BWifiSecurityPolicy.wep, Flags.READONLY);
      // Each configuration is stored with a fieldEditor facet naming the editor type that matches
      // its policy.
      network.getSecurityConfigurations().add(SlotPath.escape(BWifiSecurityPolicy.wep.toString()), wepSettings, Flags.READONLY, BFacets.make("fieldEditor",BString.make("platWifi:WifiWEPEditor")));
    }
    if ((wpapskSettings != null) && wpapskSettings.getSupported())
    { 
      atLeastOne = true;
      if (wpapskSettings.getUse())
      {
        if (use == false)
        {
          use = true;
        }
        else
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.simulataenousActiveConfiguration");
        }
      }
      network.getSecuritySupported().add(SlotPath.escape(BWifiSecurityPolicy.wpa_psk.toString()), BWifiSecurityPolicy.wpa_psk, Flags.READONLY);
      network.getSecurityConfigurations().add(SlotPath.escape(BWifiSecurityPolicy.wpa_psk.toString()), wpapskSettings, Flags.READONLY, BFacets.make("fieldEditor",BString.make("platWifi:WifiWPAPSKEditor")));
    }
    if ((wpa2pskSettings != null) && wpa2pskSettings.getSupported())
    {
      atLeastOne = true;
      if (wpa2pskSettings.getUse())
      {
        if (use == false)
        {
          use = true;
        }
        else
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.simulataenousActiveConfiguration");
        }
      }
      network.getSecuritySupported().add(SlotPath.escape(BWifiSecurityPolicy.wpa2_psk.toString()), BWifiSecurityPolicy.wpa2_psk, Flags.READONLY);
      network.getSecurityConfigurations().add(SlotPath.escape(BWifiSecurityPolicy.wpa2_psk.toString()), wpa2pskSettings, Flags.READONLY, BFacets.make("fieldEditor",BString.make("platWifi:WifiWPA2PSKEditor")));
    }
    if ((wpaSettings != null) && wpaSettings.getSupported())
    {
      atLeastOne = true;
      if (wpaSettings.getUse())
      {
        if (use == false)
        {
          use = true;
        }
        else
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.simulataenousActiveConfiguration");
        }
      }
      network.getSecuritySupported().add(SlotPath.escape(BWifiSecurityPolicy.wpa.toString()), BWifiSecurityPolicy.wpa, Flags.READONLY);
      network.getSecurityConfigurations().add(SlotPath.escape(BWifiSecurityPolicy.wpa.toString()), wpaSettings, Flags.READONLY, BFacets.make("fieldEditor",BString.make("platWifi:WifiWPAEditor")));
    }
    if ((wpa2Settings != null) && wpa2Settings.getSupported())
    {
      atLeastOne = true;
      if (wpa2Settings.getUse())
      {
        if (use == false)
        {
          use = true;
        }
        else
        {
          saveError("WifiNetworkConfigurationEditor.cannotSave.simulataenousActiveConfiguration");
        }
      }
      network.getSecuritySupported().add(SlotPath.escape(BWifiSecurityPolicy.wpa2.toString()), BWifiSecurityPolicy.wpa2, Flags.READONLY);
      network.getSecurityConfigurations().add(SlotPath.escape(BWifiSecurityPolicy.wpa2.toString()), wpa2Settings, Flags.READONLY, BFacets.make("fieldEditor",BString.make("platWifi:WifiWPA2Editor")));
    }
    // None is saved only when no other policy is still supported. For example, if none and wep
    // were loaded and wep stays supported, only wep is saved.
    if (none && atLeastOne != true)
    {
      network.getSecuritySupported().add(SlotPath.escape(BWifiSecurityPolicy.none.toString()), BWifiSecurityPolicy.none, Flags.READONLY);
    }
    // Without none, exactly one supported policy must be marked use. For example, if only wpa is
    // supported and its use box is clear, the save fails.
    if ((none == false) && (use == false))
    {
      // No security configuration is "in use".
      saveError("WifiNetworkConfigurationEditor.cannotSave.useNotSet");
    }
    return network;
  }

  /**
   * In a displayed view, the message appears in an error dialog and a silent CannotSaveException
   * follows, so it is not shown a second time. Otherwise the lexicon text travels inside the
   * exception.
   */
  protected void saveError(String key)
    throws CannotSaveException 
  {
    // throw a cannot save exception.
    if (widgetSupport(null) != null)
    {
      BDialog.error(this,getLexicon().getText("WifiNetworkConfigurationEditor.cannotSave.title"), getLexicon().getText(key));
      CannotSaveException cse = new CannotSaveException();
      cse.setSilent(true);
      throw cse;
    }
    throw new CannotSaveException(getLexicon().getText(key));
  }

  public final void doEditorModified(BWidgetEvent event)
  {
  }

  /**
   * Marks the SSID as changed since the last load or save; isSsidDirty reports this flag.
   */
  public void doHandleSsidChanged()
  {
    ssidDirty = true;
    setModified();
  }

  /**
   * Marks the BSSID as changed since the last load or save; isBssidDirty reports this flag.
   */
  public void doHandleBssidChanged()
  {
    bssidDirty = true;
    setModified();
  }
  
  public boolean isSsidDirty()
  {
    return ssidDirty;
  }

  public boolean isBssidDirty()
  {
    return bssidDirty;
  }
  
  /**
   * Puts the pane for the currently picked policy in the centre of the security area. It does
   * nothing before the first load. A policy whose editor was not built sets the centre to null. An
   * exception from reading the picker leaves the pane unchanged.
   */
  public final void doSetEnabledStates()
  {
    if (securityFE != null)
    {
      try
      {
        BWifiSecurityPolicy policy = (BWifiSecurityPolicy) securityFE.saveValue();
        if (policy.equals(BWifiSecurityPolicy.none))
        {
          securityPane.setCenter(nonePane);
        }
        else if (policy.equals(BWifiSecurityPolicy.wep))
        {
          securityPane.setCenter(wepEditor);
        }
        else if (policy.equals(BWifiSecurityPolicy.wpa))
        {
          securityPane.setCenter(wpaEditor);
        }
        else if (policy.equals(BWifiSecurityPolicy.wpa2))
        {
          securityPane.setCenter(wpa2Editor);
        }
        else if (policy.equals(BWifiSecurityPolicy.wpa_psk))
        {
          securityPane.setCenter(wpapskEditor);
        }
        else if (policy.equals(BWifiSecurityPolicy.wpa2_psk))
        {
          securityPane.setCenter(wpa2pskEditor);
        }
      }
      catch (Exception e)
      {
        // ignore
      }
    }
  }

  /**
   * Wraps the widget in a one-column, left-aligned grid so it keeps its preferred width instead of
   * filling the label grid's column.
   */
  private BWidget left(BWidget widget)
  {
    BGridPane gridPane = new BGridPane(1);
    gridPane.setHalign(BHalign.left);
    gridPane.setColumnAlign(BHalign.left);
    gridPane.add(null, widget);
    return gridPane;
  }

  /**
   * Null checks let this run before the first load. Child editors are switched with setReadonly
   * and the own fields with setEnabled. It does not look at the configure mode, so false enables
   * the SSID field as well.
   */
  public void doSetReadonly(boolean readonly)
  {
    if (wepEditor != null)
    {
      wepEditor.setReadonly(readonly);
    }
    if (wpaEditor != null)
    {
      wpaEditor.setReadonly(readonly);
    }
    if (wpa2Editor != null)
    {
      wpa2Editor.setReadonly(readonly);
    }
    if (wpapskEditor != null)
    {
      wpapskEditor.setReadonly(readonly);
    }
    if (wpa2pskEditor != null)
    {
      wpa2pskEditor.setReadonly(readonly);
    }
    if (SSIDTextFE != null)
    {
      SSIDTextFE.setEnabled(!readonly);
    }
    if (BSSIDTextFE != null)
    {
      BSSIDTextFE.setEnabled(!readonly);
    }
    if (SSIDBroadcasted != null)
    {
      SSIDBroadcasted.setEnabled(!readonly);
    }
    if (priorityFE != null)
    {
      priorityFE.setEnabled(!readonly);
    }
    if (networkModeFE != null)
    {
      networkModeFE.setEnabled(!readonly);
    }
    if (securityFE != null)
    {
      securityFE.setEnabled(!readonly);
    }
    if (channelFE != null)
    {
      channelFE.setEnabled(!readonly);
    }
  }
  //endregion Lifecyle
  
  //region Fields

  private BEdgePane securityPane = null;
  /**
   * Child editors, each null when its policy was not in the supported list at the last load.
   */
  private BWifiWEPEditor wepEditor = null;
  private BWifiWPAEditor wpaEditor = null;
  private BWifiWPA2Editor wpa2Editor = null;
  private BWifiWPAPSKEditor wpapskEditor = null;
  private BWifiWPA2PSKEditor wpa2pskEditor = null;
  /**
   * Besides holding the warning, its being non-null tells doSaveValue that none is supported.
   */
  private BGridPane nonePane = null;
  private BTextField SSIDTextFE = null;
  private BTextField BSSIDTextFE = null;
  private BCheckBox SSIDBroadcasted = null;
  private BWbFieldEditor channelFE = null;
  private BWbFieldEditor priorityFE = null;
  private BLimitedFrozenEnumFE networkModeFE = null;
  private BLimitedFrozenEnumFE securityFE = null;
  /**
   * Set by the SSID and BSSID change handlers. Cleared by both doLoadValue and doSaveValue.
   */
  private boolean ssidDirty = false;
  private boolean bssidDirty = false;
  /**
   * At most one of session and service is set by the constructors; doLoadValue prefers the
   * session.
   */
  private BDaemonSession session = null;
  private BWifiPlatformService service = null;
  
  //endregion Fields

  //region Private
  
  public static final int EDIT_NETWORK = 0;
  /**
   * Configure modes, read from the configureMode facet. The range check in doLoadValue relies on
   * EDIT_NETWORK being the lowest value and ADD_NETWORK the highest.
   */
  public static final int NEW_NETWORK = 1;
  public static final int ADD_NETWORK = 2;

  //endregion Private
}
