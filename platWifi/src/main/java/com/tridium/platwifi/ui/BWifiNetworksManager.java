/*
 * Presents and edits the wifi host settings of one adapter in a Workbench view: a settings ledger
 * (enabled flag, daemon state, adapter name) above a split pane holding a table of networks found
 * by discovery and a table of the known network database. doLoadValue builds the widgets and fills
 * them through refreshSettings, handleComponentEvent keeps rows and the tracked current network in
 * step as the loaded component changes, and doSaveValue writes the enabled flag and the database
 * rows back. The buttons run commands, and the asynchronous ones find their backend by walking up
 * the parent chain to either a BWifiConfiguration with a daemon session or a
 * BWifiPlatformServicePlugin, whose service is resolved by ord. While one of those commands runs,
 * the shared operationTakingPlace flag makes refreshes skip and keeps button panes from being
 * re-enabled. Both tables use WifiNetworkTableModel, whose rows wrap BWifiNetwork objects and sort
 * through a chain of column comparators.
 */
package com.tridium.platwifi.ui;

import com.tridium.platDaemon.ui.DaemonSessionTaskHandler;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.task.CancelableDaemonSessionTask;
import com.tridium.platform.ui.util.AsyncCommand;
import com.tridium.platform.ui.util.BButtonPane;
import com.tridium.platform.ui.util.CommandUtil;
import com.tridium.platform.ui.util.LabelUtil;
import com.tridium.platwifi.BWifiCommandArgs;
import com.tridium.platwifi.BWifiHostSettings;
import com.tridium.platwifi.BWifiNetwork;
import com.tridium.platwifi.BWifiNetworkMode;
import com.tridium.platwifi.BWifiNetworkVector;
import com.tridium.platwifi.BWifiPlatformService;
import com.tridium.platwifi.WifiUtil;
import com.tridium.platwifi.security.BWifiSecurityPolicy;
import com.tridium.platwifi.security.BWifiWEPSettings;
import com.tridium.platwifi.security.BWifiWPA2PSKSettings;
import com.tridium.platwifi.security.BWifiWPA2Settings;
import com.tridium.platwifi.security.BWifiWPAPSKSettings;
import com.tridium.platwifi.security.BWifiWPASettings;
import com.tridium.platwifi.status.BWifiDaemonStateEnum;
import com.tridium.platwifi.status.BWifiNetworkStateEnum;
import com.tridium.platwifi.ui.daemon.BWifiConfiguration;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.fieldeditors.BBooleanFE;

import java.util.Comparator;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BActionMenuItem;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSeparator;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.LexiconText;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Workbench view for the wifi adapter settings, the discovered networks
 * and the known network database.
 */
public class BWifiNetworksManager extends BWbComponentView
{

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------+*/

    public static final Action handleDiscoveredTableModified = newAction(0, null);
    /**
     * Action slots used as link targets in doLoadValue; each invocation is dispatched by the
     * framework to the matching do-prefixed method of this view, so table and focus events arrive
     * through the component action path rather than as direct listener calls.
     */
    public static final Action handleDiscoveredSelectionModified = newAction(0, null);
    /**
     * The focus actions carry the table's BFocusEvent as their argument; the new BFocusEvent given
     * here is only the default value the slot declares for that parameter type.
     */
    public static final Action handleDiscoveredFocusModified = newAction(0, new BFocusEvent(), null);
    public static final Action handleDatabaseTableModified = newAction(0, null);
    public static final Action handleDatabaseSelectionModified = newAction(0, null);
    public static final Action handleDatabaseFocusModified = newAction(0, new BFocusEvent(), null);

    //Button management
    public static final Action setEnabledStates = newAction(0, null);

    /**
     * Each wrapper invokes the action slot, so calling these methods directly runs the same
     * do-prefixed handler a linked event would.
     */
    public void handleDiscoveredTableModified() { invoke(handleDiscoveredTableModified, null, null); }
    public void handleDiscoveredSelectionModified() { invoke(handleDiscoveredSelectionModified, null, null); }
    public void handleDiscoveredFocusModified(BFocusEvent event) { invoke(handleDiscoveredFocusModified, event, null); }
    public void handleDatabaseTableModified() { invoke(handleDatabaseTableModified, null, null); }
    public void handleDatabaseSelectionModified() { invoke(handleDatabaseSelectionModified, null, null); }
    public void handleDatabaseFocusModified(BFocusEvent event) { invoke(handleDatabaseFocusModified, event, null); }
    /**
     * Linked from the enabled field editor's pluginModified in doLoadValue, so any change there
     * re-runs doSetEnabledStates through this action.
     */
    public void setEnabledStates() { invoke(setEnabledStates, null, null); }

    public Type getType() { return TYPE; }
    /**
     * Registers the class with the Baja type system; getType returns it so the action slots above
     * resolve against this type.
     */
    public static final Type TYPE = Sys.loadType(BWifiNetworksManager.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    private volatile Object operationMonitor = new Object();
    /**
     * Set true by each asynchronous command for the length of its work and cleared in its finally
     * block; read and written only through the accessors that lock operationMonitor. While true,
     * refreshSettings returns early, doSetEnabledStates leaves the button panes and the
     * always-available commands untouched, and the selection handlers skip re-enabling commands.
     */
    private boolean operationTakingPlace=false;
    
    protected BGridPane ledgerPane = null;

    /**
     * Shows the adapter's wifi enabled flag; it is made read-only both on load and in
     * doSetReadonly, yet doSetEnabledStates and doSaveValue still read its value back through
     * saveValue.
     */
    protected BBooleanFE wifiEnabledFE = null;
    
    /**
     * Holds the daemon state's display tag, except that DiscoverCommand writes the literal text
     * Scanning; handleComponentEvent and DiscoverCommand read the text back and compare it with
     * literal state names.
     */
    protected BLabel daemonStateLabel=null;
    
    protected BLabel currentAdapterLabel=null;
    
    /**
     * The database network whose SSID matches the host's current network SSID, or null.
     * refreshSettings and handleComponentEvent set its networkState from the daemon state, and
     * Connect, Disconnect and Remove replace or clear it. When it is taken from a row it is the
     * same object the row wraps, so a state set on it is what the status column shows.
     */
    protected BWifiNetwork currentNetwork=null;
    
    protected BTitlePane titledDatabaseTable = null;
    protected BTitlePane titledDiscoveryTable = null;
    
    protected BTable discoveredNetworkTable = null;
    protected BTable databaseNetworkTable = null;
    
    /**
     * The discovered model is made without status and priority columns and the database model with
     * both; see the WifiNetworkTableModel constructor for the resulting column ids.
     */
    protected WifiNetworkTableModel discoveredNetworkTableModel = null;
    protected WifiNetworkTableModel databaseNetworkTableModel = null;
    
    protected BButtonPane discoverButtons = null;
    protected DiscoverCommand discoverNetworksCommand = null;
    protected AddCommand addNetworkCommand = null;
    
    protected BButtonPane databaseButtons = null;
    protected ConnectCommand connectNetworkCommand = null;
    protected RoamCommand roamNetworkCommand = null;
    protected NewCommand newNetworkCommand = null;
    protected EditCommand editNetworkCommand = null;
    protected DisconnectCommand disconnectNetworkCommand = null;
    protected RemoveCommand removeNetworkCommand = null;
    
    /**
     * Size given to the network editor dialog: Edit and New apply it with setSize, Add with
     * setPreferredSize.
     */
    public static final int DIALOG_WIDTH=500;
    public static final int DIALOG_HEIGHT=800;

    /**
     * Row icon of database rows and of discovered rows that can still be added.
     * doHandleDiscoveredSelectionModified enables Add only when the anchor row holds this icon,
     * compared with equals.
     */
    public static final BImage NORMAL_NETWORK_ICON = BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/cloud.png")}));
    /**
     * Marks a discovered row whose SSID is already in the database; set by discovery, New and Add,
     * and put back to the normal icon by Remove.
     */
    public static final BImage UNAVAILABLE_NETWORK_ICON = BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/cloudDisconnected.png")}));


    public BWifiNetworksManager()
    {
    }
    
    /**
     * Builds the whole widget tree on each load, replacing the content, then fills it from the
     * value through refreshSettings. The command constructors read titledDatabaseTable and
     * titledDiscoveryTable as their owner widget, so the title panes must exist before the buttons
     * and commands are made, which is the order kept below.
     */
    public final void doLoadValue(BObject value, Context cx)
    {
        autoRegisterForComponentEvents = false;

        //get the standard scrollpane color
        BBrush bkBrush = Theme.scrollPane().getControlBackground();

        // Column 0 holds the captions and column 1 the values; stretching column 1 gives the
        // values any spare width.
        ledgerPane = new BGridPane(2);
        ledgerPane.setRowAlign(BValign.top);
        ledgerPane.setHalign(BHalign.left);
        ledgerPane.setColumnAlign(BHalign.left);
        ledgerPane.setRowGap(5);
        ledgerPane.setStretchColumn(1);

        ledgerPane.add(null, new BLabel(getLexicon().getText("WifiNetworkManager.settings.enabled.label")));
        ledgerPane.add(null, wifiEnabledFE = new BBooleanFE());
        // The editor's pluginModified drives two links: setModified marks the view dirty and
        // setEnabledStates recomputes which widgets and commands are enabled.
        linkTo(null, wifiEnabledFE, BBooleanFE.pluginModified, setModified);
        linkTo(null, wifiEnabledFE, BBooleanFE.pluginModified, setEnabledStates);

        ledgerPane.add(null, new BLabel(getLexicon().getText("WifiNetworkManager.settings.daemonState.label")));
        // Starts with the tag of the unknown state until refreshSettings writes the host's actual
        // daemon state.
        ledgerPane.add(null, daemonStateLabel = new BLabel(BWifiDaemonStateEnum.unknown.getTag()));

        ledgerPane.add(null, new BLabel(getLexicon().getText("WifiNetworkManager.settings.currentAdapter.label")));
        ledgerPane.add(null, currentAdapterLabel = new BLabel(""));

        BBorderPane settingsPane = new BBorderPane(ledgerPane);
        settingsPane.setBorder(BBorder.solid);

        settingsPane.setLabel(LabelUtil.makeLabel(LexiconText.make("platWifi", "WifiNetworkManager.settings.label"), true));

        settingsPane.setMargin(BInsets.make(0,0,6,0));

        BSplitPane tableSplitPane = new BSplitPane();
        tableSplitPane.setOrientation(BOrientation.vertical);
        // Model and table are made together; the renderer and controller receive this view so they
        // can reach the model, the commands and the operation flag.
        discoveredNetworkTable = new BTable(discoveredNetworkTableModel = new WifiNetworkTableModel(this, false, false));
        discoveredNetworkTable.setCellRenderer(new WifiNetworkCellRenderer(this));
        discoveredNetworkTable.setController(new DiscoveryTableController(this));
        discoveredNetworkTable.setHeaderVisible(true);
        discoveredNetworkTable.setMultipleSelection(false);

        databaseNetworkTable = new BTable(databaseNetworkTableModel = new WifiNetworkTableModel(this, true, true));
        databaseNetworkTable.setCellRenderer(new WifiNetworkCellRenderer(this));
        databaseNetworkTable.setController(new DatabaseTableController(this));
        databaseNetworkTable.setHeaderVisible(true);
        databaseNetworkTable.setMultipleSelection(false);

        // Selection changes drive the command enabling in doHandleDiscoveredSelectionModified and
        // doHandleDatabaseSelectionModified.
        linkTo(null, discoveredNetworkTable, BTable.selectionModified, handleDiscoveredSelectionModified);
        linkTo(null, discoveredNetworkTable, BTable.tableModified, handleDiscoveredTableModified);
        linkTo(null, discoveredNetworkTable, BTable.focusEvent, handleDiscoveredFocusModified);
        linkTo(null, databaseNetworkTable, BTable.selectionModified, handleDatabaseSelectionModified);
        // The database table's tableModified is linked to setModified as well as to its handler,
        // so every updateValues on the database model marks the view dirty; refreshSettings,
        // handleComponentEvent and DiscoverCommand lock the modified state around their own
        // updates for this reason. The discovered table has no such link, so discovery results
        // alone never dirty the view.
        linkTo(null, databaseNetworkTable, BTable.tableModified, setModified);
        linkTo(null, databaseNetworkTable, BTable.tableModified, handleDatabaseTableModified);
        linkTo(null, databaseNetworkTable, BTable.focusEvent, handleDatabaseFocusModified);

        discoverButtons = new BButtonPane();
        discoverButtons.setColumnCount(2);
        discoverButtons.setUniformColumnWidth(false);
        discoverButtons.setBandBrush(bkBrush);

        databaseButtons = new BButtonPane();
        // Six columns, one for each database button added below.
        databaseButtons.setColumnCount(6);
        databaseButtons.setUniformColumnWidth(false);
        databaseButtons.setBandBrush(bkBrush);


        titledDiscoveryTable = BTitlePane.makePane(getLexicon().getText("WifiNetworkManager.header.discovered"), discoveredNetworkTable);
        titledDatabaseTable = BTitlePane.makePane(getLexicon().getText("WifiNetworkManager.header.database"), databaseNetworkTable);

        // Buttons are keyed by name within each pane; add appears in both panes because they are
        // separate containers. Each command is also kept in a field so the enabling code and the
        // table controllers can reach it.
        discoverButtons.add("discover", new BButton(discoverNetworksCommand = new DiscoverCommand(this), true, true));
        discoverButtons.add("add", new BButton(addNetworkCommand = new AddCommand(this), true, true));
        databaseButtons.add("roam", new BButton(roamNetworkCommand = new RoamCommand(this), true, true));
        databaseButtons.add("connect", new BButton(connectNetworkCommand = new ConnectCommand(this), true, true));
        databaseButtons.add("disconnect", new BButton(disconnectNetworkCommand = new DisconnectCommand(this), true, true));
        databaseButtons.add("edit", new BButton(editNetworkCommand = new EditCommand(this), true, true));
        databaseButtons.add("add", new BButton(newNetworkCommand = new NewCommand(this), true, true));
        databaseButtons.add("remove", new BButton(removeNetworkCommand = new RemoveCommand(this), true, true));

        // Initial enabling: the always-available commands on, the selection-dependent ones off.
        if (discoverNetworksCommand != null) discoverNetworksCommand.setEnabled(true);
        if (newNetworkCommand != null) newNetworkCommand.setEnabled(true);
        if (roamNetworkCommand != null) roamNetworkCommand.setEnabled(true);

        if (addNetworkCommand != null) addNetworkCommand.setEnabled(false);
        if (connectNetworkCommand != null) connectNetworkCommand.setEnabled(false);
        if (disconnectNetworkCommand != null) disconnectNetworkCommand.setEnabled(false);
        if (editNetworkCommand != null) editNetworkCommand.setEnabled(false);
        if (removeNetworkCommand != null) removeNetworkCommand.setEnabled(false);

        BBorderPane discoverButtonPane = new BBorderPane(discoverButtons);
        BBorderPane databaseButtonPane = new BBorderPane(databaseButtons);

        discoverButtonPane.setPadding(BInsets.make(5,0,0,0));
        databaseButtonPane.setPadding(BInsets.make(5,0,0,0));

        if (titledDiscoveryTable != null) titledDiscoveryTable.setBottom(discoverButtonPane);
        if (titledDatabaseTable != null) titledDatabaseTable.setBottom(databaseButtonPane);

        tableSplitPane.setWidget1(titledDiscoveryTable);
        tableSplitPane.setWidget2(titledDatabaseTable);

        //Disable the settings
        if (wifiEnabledFE != null)
        {
            // The enabled flag is display-only in this view; doSetReadonly repeats this so it
            // stays read-only whatever mode the view is put in.
            wifiEnabledFE.setReadonly(true);
            wifiEnabledFE.setEnabled(false);
        }

        //Enable everything else
        if (titledDatabaseTable != null) titledDatabaseTable.setEnabled(true);
        if (titledDiscoveryTable != null) titledDiscoveryTable.setEnabled(true);
        if (discoveredNetworkTable != null) discoveredNetworkTable.setEnabled(true);
        if (databaseNetworkTable != null) databaseNetworkTable.setEnabled(true);
        if (discoverButtons != null) discoverButtons.setEnabled(true);
        if (databaseButtons != null) databaseButtons.setEnabled(true);

        // All commands are switched on again here; the states the user ends up seeing are set by
        // doSetEnabledStates at the end of refreshSettings and by the selection handlers.
        if (addNetworkCommand != null) addNetworkCommand.setEnabled(true);
        if (connectNetworkCommand != null) connectNetworkCommand.setEnabled(true);
        if (editNetworkCommand != null) editNetworkCommand.setEnabled(true);
        if (disconnectNetworkCommand != null) disconnectNetworkCommand.setEnabled(true);
        if (removeNetworkCommand != null) removeNetworkCommand.setEnabled(true);
        if (discoverNetworksCommand != null) discoverNetworksCommand.setEnabled(true);
        if (roamNetworkCommand != null) roamNetworkCommand.setEnabled(true);
        if (newNetworkCommand != null) newNetworkCommand.setEnabled(true);

        BBorderPane networkTablesPane = new BBorderPane(tableSplitPane, 10, 10, 5, 10);
        networkTablesPane.setBorder(BBorder.solid);
        networkTablesPane.setLabel(LabelUtil.makeLabel(LexiconText.make("platWifi", "WifiNetworkManager.networks.label"), true));

        // Settings pane on the top edge and the tables pane in the center, so the tables take the
        // remaining height.
        BBorderPane bkPane = new BBorderPane(new BEdgePane(settingsPane, null, null, null, networkTablesPane));
        this.setContent(bkPane);

        // The loaded value must be a BWifiHostSettings; the cast fails for any other type. The
        // caller's context is passed on so refreshSettings can look for an update facet in it.
        refreshSettings((BWifiHostSettings)value, cx);
    }
    
    /**
     * Copies host settings into the widgets. Without an update facet in the context it rebuilds
     * the database rows; with one it reconciles the existing rows in place. It then maps the
     * daemon state onto currentNetwork, re-sorts the database table while keeping the selected
     * SSID selected, and recomputes enabled states. It returns without change when settings or any
     * ledger widget is null, or while a command is running.
     */
    public final void refreshSettings(BWifiHostSettings settings, Context cx)
    {
        if (settings == null) return;
        if (wifiEnabledFE == null) return;
        if (daemonStateLabel == null) return;
        if (currentAdapterLabel == null) return;

        // Don't pull the values while an operation is taking place.
        if (isOperationTakingPlace()) return;

        // Programmatic changes below would otherwise mark the view modified. wasModified records
        // whether the view was already modified. After the unlock, clearModified runs only when it
        // was not, so a refresh never makes a clean view dirty, and it keeps the dirty flag of a
        // view the user has already edited.
        lockModifiedState();
        boolean wasModified = isModified();

        boolean update = false;

        Context tmpContext = null;

        // A null context is replaced by an empty BasicContext so the facet lookup and the
        // display-tag call below always have a context to read.
        if (cx == null)
        {
            tmpContext = new BasicContext();
        }
        else
        {
            tmpContext = cx;
        }

        // Loaded while the modified state is locked, so the field editor's pluginModified link
        // cannot dirty the view.
        wifiEnabledFE.loadValue(BBoolean.make(settings.getIsWifiEnabled()), tmpContext);

        String currentSSID = settings.getCurrentNetworkSsid();
        
        BWifiNetworkVector networkDatabase = settings.getNetworkDatabase();


        // The presence of an update facet, whatever its value, selects the in-place path;
        // otherwise the rows are cleared now and rebuilt below. For example a context carrying
        // update keeps the rows and their selection, while a plain load empties the table first.
        if (tmpContext.getFacet("update") == null)
        {
            databaseNetworkTableModel.clear();
        }
        else
        {
            update = true;
        }

        // A null database vector leaves the table as the step above left it: cleared on a full
        // load, untouched on an update.
        if (networkDatabase != null)
        {
            if (update == true)
            {
                // Rows are matched to the vector by slot name, the escaped SSID, which is the name
                // New and Add use when they store a network in the host database. Rows whose slot
                // is gone are removed and the others get fresh state and strength. Networks in the
                // vector that have no row yet are not added on this path.
                for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
                {
                    BWifiNetwork dbNetwork = (BWifiNetwork)networkDatabase.get(
                            SlotPath.escape(
                                    databaseNetworkTableModel.getNetworkAt(i).getSsid()));

                    // A missing slot means the network left the database. Example: rows A, B, C
                    // with B gone: at i = 1 B is removed, i drops to 0 and the loop increment
                    // brings it back to 1, which now holds C.
                    if (dbNetwork == null)
                    {
                        databaseNetworkTableModel.removeNetwork(i);
                        // the next row has moved into this index
                        i--;
                    }
                    else
                    {
                        // currentSSID is compared exactly, case included, unlike the
                        // case-insensitive SSID matches used elsewhere in this view.
                        if (currentSSID.equals(dbNetwork.getSsid()))
                        {
                            currentNetwork = dbNetwork;
                        }
                        // Only state and signal strength are refreshed; other fields of the row's
                        // network, such as priority or security, stay as they were.
                        databaseNetworkTableModel.setStatusAt(i, dbNetwork.getNetworkState());
                        databaseNetworkTableModel.setStrengthAt(i, dbNetwork.getSignalStrength());
                    }

                }
            }
            else
            {
                // Add each Network individually
                SlotCursor loop = networkDatabase.loadSlots().getProperties();
                // Only properties of type BWifiNetwork become rows, each with the normal icon; the
                // network whose SSID equals the current SSID becomes currentNetwork and is the
                // same object the row holds.
                while(loop.next(BWifiNetwork.class))
                {
                    BWifiNetwork currentNet = (BWifiNetwork) loop.get();
                    if (currentSSID.equals(currentNet.getSsid()))
                    {
                        currentNetwork = currentNet;
                    }
                    databaseNetworkTableModel.addCurrentNetwork(currentNet, NORMAL_NETWORK_ICON);
                }
            }
        }

        daemonStateLabel.setText(settings.getDaemonState().getDisplayTag(tmpContext));
        currentAdapterLabel.setText(settings.getAdapterName());
        
        // Maps the daemon state onto the current network: completed gives connected, the
        // association, handshake and scanning states give connecting, and any other state marks it
        // disconnected unless it is disabled, then forgets it. For example a daemon state of
        // fourwayhandshake with currentNetwork A sets A connecting.
        if (settings.getDaemonState() == BWifiDaemonStateEnum.completed)
        {
            if (currentNetwork != null)
                currentNetwork.setNetworkState(BWifiNetworkStateEnum.connected);
        }
        else
        {
            if (settings.getDaemonState() == BWifiDaemonStateEnum.associating ||
                settings.getDaemonState() == BWifiDaemonStateEnum.associated ||
                settings.getDaemonState() == BWifiDaemonStateEnum.fourwayhandshake ||
                settings.getDaemonState() == BWifiDaemonStateEnum.grouphandshake ||
                settings.getDaemonState() == BWifiDaemonStateEnum.scanning)
            {
                if (currentNetwork != null)
                    currentNetwork.setNetworkState(BWifiNetworkStateEnum.connecting);
            }
            else
            {
                if (currentNetwork != null)
                {
                    if (currentNetwork.getNetworkState() != BWifiNetworkStateEnum.disabled)
                    {
                        currentNetwork.setNetworkState(BWifiNetworkStateEnum.disconnected);
                    }
                    currentNetwork = null;
                }
            }
        }

        // updateValues deselects everything, so the anchor's SSID is read first and the row with
        // that SSID, matched case-insensitively, is selected again after sorting. An
        // ArrayIndexOutOfBoundsException from a stale index is dropped and simply ends the
        // reselection.
        if (databaseNetworkTableModel != null)
        {
            if (update == true)
            {
                //If a row is selected try and retain it
                if (databaseNetworkTableModel.getSelection().getRow() != -1)
                {
                    try
                    {
                        String ssid = databaseNetworkTableModel.getSSIDAt(
                                databaseNetworkTableModel.getSelection().getAnchor());
                        databaseNetworkTableModel.updateValues(true);
                        for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
                        {
                            if (databaseNetworkTableModel.getSSIDAt(i).equalsIgnoreCase(ssid))
                            {
                                databaseNetworkTableModel.getSelection().select(i);
                                break;
                            }
                        }
                    }
                    catch(ArrayIndexOutOfBoundsException e){}
                }
                else //no row is selected, update table but don't attempt to reselect
                {
                    databaseNetworkTableModel.updateValues(true);
                }
            }
            else //not an update, just update the table
            {
                databaseNetworkTableModel.updateValues(true);
            }
        }
        
        unlockModifiedState();
        if (!wasModified) clearModified();

        // Runs last, after the enabled flag has been loaded, because doSetEnabledStates reads that
        // flag back from the field editor.
        doSetEnabledStates();
    }

    /**
     * Writes back only when the view is modified: the enabled flag from the field editor, and the
     * database rows in their current sorted order through sync on the host's network database
     * vector. The same value object is changed in place and returned.
     */
    protected final BObject doSaveValue(BObject value, Context cx) throws Exception
    {
        if (!isModified()) return value;
        if (value == null) return value;

        BWifiHostSettings hostSettings = (BWifiHostSettings)value;

        // saveValue on the field editor returns a BBoolean, read here even though the editor is
        // read-only in this view.
        hostSettings.setIsWifiEnabled(((BBoolean)wifiEnabledFE.saveValue(cx)).getBoolean());

        // Collect the networks of the database table
        Array networks = new Array(BWifiNetwork.class);
        // Rows are collected in table order; the Array is typed to BWifiNetwork so trim yields the
        // BWifiNetwork array the cast below expects.
        for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
        {
            networks.add(databaseNetworkTableModel.getNetworkAt(i));
        }
        hostSettings.getNetworkDatabase().sync((BWifiNetwork [])networks.trim());
        
        return value;
    }
    
    /**
     * The readonly argument is not applied to the enabled field editor, which stays read-only; the
     * view's own read-only state is read again through isReadonly inside doSetEnabledStates.
     */
    public void doSetReadonly(boolean readonly)
    {
        // Don't allow the user to edit the enabled state of the adapter
        if (wifiEnabledFE != null)
        {
            wifiEnabledFE.setReadonly(true);
            wifiEnabledFE.setEnabled(false);
        }

        doSetEnabledStates();
    }

    // The real meat of enable/disable -- all other code should call this instead
    // of setEnabled().
    public final void doSetEnabledStates()
    {
        try
        {
            //save the value regardless of read-only (it won't be saved if it's read-only anyway)
            boolean enableAdapter = ((BBoolean)wifiEnabledFE.saveValue()).getBoolean();
            // Check if the view is read-only
            boolean readonly = isReadonly();
            // Create a combined enable/readonly feature so we have to use
            // fewer conditionals throughout this method
            boolean comboEnabled = enableAdapter && !readonly;

            if (titledDatabaseTable != null) titledDatabaseTable.setEnabled(comboEnabled);
            if (titledDiscoveryTable != null) titledDiscoveryTable.setEnabled(comboEnabled);
            if (discoveredNetworkTable != null) discoveredNetworkTable.setEnabled(comboEnabled);
            if (databaseNetworkTable != null) databaseNetworkTable.setEnabled(comboEnabled);

            // Don't enable button panes if an operation is taking place
            if (!isOperationTakingPlace())
            {
                if (discoverButtons != null) discoverButtons.setEnabled(comboEnabled);
                if (databaseButtons != null) databaseButtons.setEnabled(comboEnabled);
                if (discoverNetworksCommand != null) discoverNetworksCommand.setEnabled(comboEnabled);
                if (roamNetworkCommand != null) roamNetworkCommand.setEnabled(comboEnabled);
                if (newNetworkCommand != null) newNetworkCommand.setEnabled(comboEnabled);
            }

            if (!comboEnabled)
            {
                // Never enable the following commands if combo is DEFINATELY not enabled
                // Note: These commands enabling/disabling are also controlled by their
                // selection input.
                if (addNetworkCommand != null) addNetworkCommand.setEnabled(comboEnabled);
                if (connectNetworkCommand != null) connectNetworkCommand.setEnabled(comboEnabled);
                if (editNetworkCommand != null) editNetworkCommand.setEnabled(comboEnabled);
                if (disconnectNetworkCommand != null) disconnectNetworkCommand.setEnabled(comboEnabled);
                if (removeNetworkCommand != null) removeNetworkCommand.setEnabled(comboEnabled);
            }
        }
        catch(Exception e){}
    }

    /**
     * Reacts to changes in the loaded component tree with the modified state locked, so table
     * updates made here never dirty a clean view. Host settings properties update the ledger and
     * the current network, a changed BWifiNetwork updates its row, events from the network vector
     * itself are ignored, and any other source goes to the superclass. Each normal exit unlocks
     * and clears the modified flag if the view was clean on entry.
     */
    public final void handleComponentEvent(BComponentEvent event)
    {
        BValue value;
        boolean oldModified;
        
        lockModifiedState();
        oldModified = isModified();

        if (event.getSourceComponent() instanceof BWifiHostSettings)
        {
            BWifiHostSettings sourceHostSettings = (BWifiHostSettings)event.getSourceComponent();
            // The slot is taken as a property and compared by identity with the host settings'
            // property constants below; a property with no branch changes nothing.
            Property source = event.getSlot().asProperty();

            value = sourceHostSettings.get(source);
            
            if (source == BWifiHostSettings.isWifiEnabled) {
                // A new enabled flag is loaded into the editor and the enabled states are
                // recomputed from it at once.
                if (wifiEnabledFE != null) wifiEnabledFE.loadValue((BBoolean)value);
                
                doSetEnabledStates();
            }
            else
            {
                if (source == BWifiHostSettings.adapterName)
                {
                    if (currentAdapterLabel != null) currentAdapterLabel.setText(value.toString());
                }
                else if (source == BWifiHostSettings.daemonState)
                {
                    BWifiDaemonStateEnum daemonState = (BWifiDaemonStateEnum)value;
                    // The label shows the display tag from a null context; later branches of this
                    // method and DiscoverCommand read this text back.
                    if (daemonStateLabel != null) daemonStateLabel.setText(daemonState.getDisplayTag(null));
                    
                    //No current network: mark every enabled network disconnected and refresh the table
                    if (currentNetwork == null)
                    {
                        // With no tracked current network there is no single row to update, so
                        // each row that is not disabled is set disconnected, the table re-sorted
                        // keeping the selection, and the method returns; the state mapping below
                        // is skipped whatever the new daemon state is. For example a change to
                        // completed while currentNetwork is null leaves those rows disconnected.
                        if (databaseNetworkTableModel != null)
                        {
                            for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
                            {
                                if (databaseNetworkTableModel.getStatusAt(i) != BWifiNetworkStateEnum.disabled)
                                {
                                    databaseNetworkTableModel.setStatusAt(i, BWifiNetworkStateEnum.disconnected);
                                }
                            }
                            //If a row is selected try and retain it
                            if (databaseNetworkTableModel.getSelection().getRow() != -1)
                            {
                                try
                                {
                                    String ssid = databaseNetworkTableModel.getSSIDAt(
                                            databaseNetworkTableModel.getSelection().getAnchor());
                                    databaseNetworkTableModel.updateValues(true);
                                    for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
                                    {
                                        if (databaseNetworkTableModel.getSSIDAt(i).equalsIgnoreCase(ssid))
                                        {
                                            databaseNetworkTableModel.getSelection().select(i);
                                            break;
                                        }
                                    }
                                }
                                catch(ArrayIndexOutOfBoundsException e){}
                            }
                            else //no row is selected, update table but don't attempt to reselect
                            {
                                databaseNetworkTableModel.updateValues(true);
                            }
                         }
                        // This early return restores the modified state itself, as the end of the
                        // method would.
                        unlockModifiedState();
                        if (!oldModified) clearModified();
                        return;
                    }
                    


                    //Complete
                    if (daemonState == BWifiDaemonStateEnum.completed)
                    {
                        if (currentNetwork != null)
                            currentNetwork.setNetworkState(BWifiNetworkStateEnum.connected);
                    }
                    else
                    {

                        // Associated, 4-Way Handshake, Group Handshake, Associating, Scanning
                        if ((daemonState == BWifiDaemonStateEnum.associated) ||
                            (daemonState == BWifiDaemonStateEnum.fourwayhandshake) ||
                            (daemonState == BWifiDaemonStateEnum.grouphandshake) ||
                            (daemonState == BWifiDaemonStateEnum.associating) ||
                            (daemonState == BWifiDaemonStateEnum.scanning))
                        {
                            if (currentNetwork != null)
                                currentNetwork.setNetworkState(BWifiNetworkStateEnum.connecting);
                        }
                        else
                        {
                            //Not connecting: the current network is disconnected
                            if (currentNetwork != null)
                            {
                                if (currentNetwork.getNetworkState() != BWifiNetworkStateEnum.disabled)
                                {
                                    currentNetwork.setNetworkState(BWifiNetworkStateEnum.disconnected);
                                }
                                currentNetwork = null;
                            }
                        }
                    }
                }
                else if (source == BWifiHostSettings.currentNetworkSsid)
                {
                    // An empty SSID means no current network: a tracked network is released, set
                    // disconnected unless disabled; with none tracked, every row not disabled is
                    // marked disconnected and the table refreshed with the selection kept.
                    String ssid = value.toString();

                    if (ssid.equalsIgnoreCase(""))
                    {
                        if (currentNetwork != null)
                        {
                            if (currentNetwork.getNetworkState() != BWifiNetworkStateEnum.disabled)
                            {
                                currentNetwork.setNetworkState(BWifiNetworkStateEnum.disconnected);
                            }
                            currentNetwork = null;
                        }
                        else
                        {
                            if (databaseNetworkTableModel != null)
                            {
                                for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
                                {
                                    if (databaseNetworkTableModel.getStatusAt(i) != BWifiNetworkStateEnum.disabled)
                                    {
                                        databaseNetworkTableModel.setStatusAt(i, BWifiNetworkStateEnum.disconnected);
                                    }
                                }
                                //If a row is selected try and retain it
                                if (databaseNetworkTableModel.getSelection().getRow() != -1)
                                {
                                    try
                                    {
                                        String tmpSSID = databaseNetworkTableModel.getSSIDAt(
                                                databaseNetworkTableModel.getSelection().getAnchor());
                                        databaseNetworkTableModel.updateValues(true);
                                        for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
                                        {
                                            if (databaseNetworkTableModel.getSSIDAt(i).equalsIgnoreCase(tmpSSID))
                                            {
                                                databaseNetworkTableModel.getSelection().select(i);
                                                break;
                                            }
                                        }
                                    }
                                    catch(ArrayIndexOutOfBoundsException e){}
                                }
                                else //no row is selected, update table but don't attempt to reselect
                                {
                                    databaseNetworkTableModel.updateValues(true);
                                }
                             }
                        }
                    }
                    else
                    {
                        // A new SSID first releases the previous network, then searches the rows
                        // for a case-insensitive SSID match; the first match becomes
                        // currentNetwork.
                        if (currentNetwork != null)
                        {
                            if (currentNetwork.getNetworkState() != BWifiNetworkStateEnum.disabled)
                            {
                                currentNetwork.setNetworkState(BWifiNetworkStateEnum.disconnected);
                            }
                            currentNetwork = null;
                        }

                        if (databaseNetworkTableModel != null)
                        {
                            for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
                            {
                                if (databaseNetworkTableModel.getSSIDAt(i).equalsIgnoreCase(ssid))
                                {
                                    currentNetwork = databaseNetworkTableModel.getNetworkAt(i);
                                    break;
                                }
                            }
                        }

                        // No known network matches the ssid
                        if (currentNetwork == null)
                        {
                            // No row has this SSID, so nothing more changes and the method returns
                            // with the modified state restored.
                            unlockModifiedState();
                            if (!oldModified) clearModified();
                            return;
                        }

                        // The daemon state is read back from the label text rather than from the
                        // settings and matched case-insensitively against literal texts; any text
                        // not in these lists takes the disconnected branch.
                        String currentState = daemonStateLabel.getText();

                        if (currentState.equalsIgnoreCase("Completed"))
                        {
                            if (currentNetwork != null)
                                currentNetwork.setNetworkState(BWifiNetworkStateEnum.connected);
                        }
                        else
                        {
                            if (currentState.equalsIgnoreCase("Associating") ||
                                currentState.equalsIgnoreCase("Associated") ||
                                currentState.equalsIgnoreCase("4-Way Handshake") ||
                                currentState.equalsIgnoreCase("Group Handshake") ||
                                currentState.equalsIgnoreCase("Scanning"))
                            {
                                if (currentNetwork != null)
                                    currentNetwork.setNetworkState(BWifiNetworkStateEnum.connecting);
                            }
                            else
                            {
                                if (currentNetwork != null)
                                {
                                    if (currentNetwork.getNetworkState() != BWifiNetworkStateEnum.disabled)
                                    {
                                        currentNetwork.setNetworkState(BWifiNetworkStateEnum.disconnected);
                                    }
                                    currentNetwork = null;
                                }
                            }
                        }
                    }
                    
                }
            }
        }
        else if (!(event.getSourceComponent() instanceof BWifiNetworkVector))
        {
            // A BWifiNetwork event is mapped to a database row by case-insensitive SSID; with no
            // matching row nothing changes. Only networkState, signalStrength and priority are
            // copied into the row's network, but any property of a matched network triggers the
            // re-sort below.
            if (event.getSourceComponent() instanceof BWifiNetwork)
            {
                BWifiNetwork sourceNetwork = (BWifiNetwork)event.getSourceComponent();
                Property source = event.getSlot().asProperty();
                
                value = sourceNetwork.get(source);

                int mapIndex = -1;

                if (databaseNetworkTableModel != null)
                {
                    //find the row that matches the ssid
                    for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
                    {
                        if (databaseNetworkTableModel.getSSIDAt(i).equalsIgnoreCase(sourceNetwork.getSsid()))
                        {
                            mapIndex = i;
                            break;
                        }
                    }
                    if (mapIndex != -1)
                    {
                        if (source == BWifiNetwork.networkState)
                        {
                            databaseNetworkTableModel.setStatusAt(mapIndex, (BWifiNetworkStateEnum)value);
                        }
                        else if (source == BWifiNetwork.signalStrength)
                        {
                            // Strength and priority arrive as BInteger and are stored in the row's
                            // network as plain ints.
                            databaseNetworkTableModel.setStrengthAt(mapIndex, ((BInteger)value).getInt());
                        }
                        else if (source == BWifiNetwork.priority)
                        {
                            databaseNetworkTableModel.setPriorityAt(mapIndex, ((BInteger)value).getInt());
                        }
                        //Resort and update the table, retaining the selection if there is one
                        if (databaseNetworkTableModel.getSelection().getRow() != -1)
                        {
                            try
                            {
                                String ssid = databaseNetworkTableModel.getSSIDAt(
                                        databaseNetworkTableModel.getSelection().getAnchor());
                                databaseNetworkTableModel.updateValues(true);
                                for(int i = 0; i < databaseNetworkTableModel.getRowCount(); i++)
                                {
                                    if (databaseNetworkTableModel.getSSIDAt(i).equalsIgnoreCase(ssid))
                                    {
                                        databaseNetworkTableModel.getSelection().select(i);
                                        break;
                                    }
                                }
                            }
                            catch(ArrayIndexOutOfBoundsException e){}
                        }
                        else //They aren't selected so go ahead and just update the table
                        {
                                databaseNetworkTableModel.updateValues(true);
                        }
                    }
                }


            }
            else
            {
                // Sources other than host settings, the network vector or a network fall back to
                // the view's default component event handling.
                super.handleComponentEvent(event);
            }
        }

        //restore the modified state captured above
        unlockModifiedState();
        if (!oldModified) clearModified();
    }


    //Table methods


    public void doHandleDatabaseSelectionModified()
    {
        //puts buttons in a state to allow user interaction
        int[] selectedRows = databaseNetworkTable.getSelection().getRows();
        // Zero or several selected rows disable Connect, Disconnect, Edit and Remove.
        if (selectedRows.length == 0)
        {
            connectNetworkCommand.setEnabled(false);
            disconnectNetworkCommand.setEnabled(false);
            editNetworkCommand.setEnabled(false);
            removeNetworkCommand.setEnabled(false);
        }
        else
        {
            if (selectedRows.length > 1)
            {
                connectNetworkCommand.setEnabled(false);
                disconnectNetworkCommand.setEnabled(false);
                editNetworkCommand.setEnabled(false);
                removeNetworkCommand.setEnabled(false);
            }
            else
            {
                BWifiNetwork selectedNetwork = null;

                boolean isViewReadonly = isReadonly();

                // With one row selected and no command running, the anchor row's network state
                // decides: disconnected, disconnecting or disabled allow Connect, connected or
                // connecting allow Disconnect, each only in a writable view. Edit and Remove
                // follow writability alone. A state outside these five leaves Connect and
                // Disconnect as they were. While a command runs nothing changes here; the command
                // restores its pane when done.
                if (!isOperationTakingPlace())
                {
                    selectedNetwork = databaseNetworkTableModel.getNetworkAt(databaseNetworkTableModel.getSelection().getAnchor());

                    //Determine the allowance of things
                    if (selectedNetwork.getNetworkState() == BWifiNetworkStateEnum.disconnected ||
                            selectedNetwork.getNetworkState() == BWifiNetworkStateEnum.disconnecting ||
                            selectedNetwork.getNetworkState() == BWifiNetworkStateEnum.disabled)
                    {
                        disconnectNetworkCommand.setEnabled(false);
                        connectNetworkCommand.setEnabled(!isViewReadonly);
                    }

                    // For example a connecting network in a writable view gets Connect off and
                    // Disconnect on.
                    if ( (selectedNetwork.getNetworkState() == BWifiNetworkStateEnum.connected) ||
                            (selectedNetwork.getNetworkState() == BWifiNetworkStateEnum.connecting) )
                    {
                        connectNetworkCommand.setEnabled(false);
                        disconnectNetworkCommand.setEnabled(!isViewReadonly);
                    }

                    editNetworkCommand.setEnabled(!isViewReadonly);
                    removeNetworkCommand.setEnabled(!isViewReadonly);
                }

            }
        }
    }

    /**
     * Nothing to do on table updates; the setModified link made in doLoadValue is what reacts to
     * them for this table.
     */
    public void doHandleDatabaseTableModified()
    {
    }

    /**
     * Focus changes need no handling; the action exists so the focusEvent link has a target.
     */
    public void doHandleDatabaseFocusModified(BFocusEvent event)
    {
    }


    //Discovery table methods
    public void doHandleDiscoveredSelectionModified()
    {
        //puts buttons in a state to allow user interaction
        int[] selectedRows = discoveredNetworkTable.getSelection().getRows();
        // Add needs exactly one selected discovered row.
        if (selectedRows.length == 0)
        {
            addNetworkCommand.setEnabled(false);
        }
        else
        {
            if (selectedRows.length > 1)
            {
                addNetworkCommand.setEnabled(false);
            }
            else
            {
                // The anchor row's icon tells whether its SSID is already in the database, since
                // discovery, New and Add give such rows the unavailable icon.
                BImage anchorIcon = discoveredNetworkTableModel.getNetworkIconImageAt(
                            discoveredNetworkTableModel.getSelection().getAnchor());

                boolean isViewReadonly = isReadonly();

                // While a command runs, Add keeps whatever state the command gave it; AddCommand
                // re-enables itself in its finally block.
                if (!isOperationTakingPlace())
                {
                    // Networks already in the database can't be added again
                    addNetworkCommand.setEnabled(!isViewReadonly && anchorIcon.equals(NORMAL_NETWORK_ICON));
                }

            }
        }
    }

    /**
     * Nothing to do on discovered table updates; the link exists so tableModified has a target.
     */
    public void doHandleDiscoveredTableModified()
    {
    }

    public void doHandleDiscoveredFocusModified(BFocusEvent event)
    {
    }

    /**
     * Both accessors synchronize on operationMonitor, so a flag set by a command's doInvokeAsync
     * is seen by the handlers and controllers that read it.
     */
    private boolean isOperationTakingPlace()
    {
        synchronized(operationMonitor)
        {
            return operationTakingPlace;
        }
    }

    private void setOperationTakingPlace(boolean isTaking)
    {
        synchronized(operationMonitor)
        {
            operationTakingPlace = isTaking;
        }
    }

    /**
     * Mouse handling for the database table: presses in the icon strip of the first column are
     * swallowed, a double-click opens Edit unless a command is running, and the popup menu offers
     * Edit, Remove, Connect and Disconnect.
     */
    private static class DatabaseTableController extends TableController
    {
        private DatabaseTableController(BWifiNetworksManager viewContainer_){viewContainer = viewContainer_;}

        private final BWifiNetworksManager viewContainer;

        protected void cellPressed(BMouseEvent event, int row, int column)
        {
            // Popup triggers are handed to the base controller unchanged and skip the checks
            // below.
            if (event.isPopupTrigger())
            {
                super.cellPressed(event, row, column);
                return;
            }

            // In column 0 a press with x of 14 or less does nothing, neither selecting nor
            // opening; paintCell draws the row icon from x = 2 in that area.
            if (column == 0 && !(event.getX() > 14))
            {
                return;
            }

            // Any press with more than one click counts as a double-click; a single press falls
            // through to normal selection.
            if (event.getClickCount() > 1)
            {
                //invoke edit action
                if (!viewContainer.isOperationTakingPlace())
                    viewContainer.editNetworkCommand.invoke();
            }
            else super.cellPressed(event, row, column);
        }

        /**
         * The menu is built fresh on each popup and not shown at all while a command runs; its
         * items carry the commands' own enabled states.
         */
        protected void cellPopup(BMouseEvent event, int row, int column)
        {
            if (!viewContainer.isOperationTakingPlace())
            {
                final BMenu menu = new BMenu();
                menu.add(null, new BActionMenuItem(viewContainer.editNetworkCommand), null);
                menu.add(null, new BActionMenuItem(viewContainer.removeNetworkCommand), null);
                menu.add(null, new BSeparator());
                menu.add(null, new BActionMenuItem(viewContainer.connectNetworkCommand), null);
                menu.add(null, new BActionMenuItem(viewContainer.disconnectNetworkCommand), null);
                menu.open(viewContainer.databaseNetworkTable, event.getX(), event.getY());
            }
        }
    }

    /**
     * Same press handling as the database controller, but a double-click runs Add and the popup
     * holds only Add; neither path reads the operation flag here.
     */
    private static class DiscoveryTableController extends TableController
    {
        private DiscoveryTableController(BWifiNetworksManager viewContainer_){viewContainer = viewContainer_;}

        private final BWifiNetworksManager viewContainer;

        protected void cellPressed(BMouseEvent event, int row, int column)
        {
            if (event.isPopupTrigger())
            {
                super.cellPressed(event, row, column);
                return;
            }

            if (column == 0 && !(event.getX() > 14))
            {
                return;
            }

            if (event.getClickCount() > 1)
            {
                //invoke add action
                viewContainer.addNetworkCommand.invoke();
            }
            else super.cellPressed(event, row, column);
        }

        protected void cellPopup(BMouseEvent event, int row, int column)
        {
            final BMenu menu = new BMenu();
            menu.add(null, new BActionMenuItem(viewContainer.addNetworkCommand), null);
            menu.open(viewContainer.discoveredNetworkTable, event.getX(), event.getY());
        }
    }


    /**
     * A table row wrapping a BWifiNetwork and its row icon.
     */
    public class WifiNetworkTableRow
    {
        /**
         * Rows are inner instances of the view, created by the model through viewContainer.new.
         * The currentNetwork field declared at the end of this class shadows the view's field of
         * the same name, so every currentNetwork inside this class is the row's own wrapped
         * network.
         */
        public WifiNetworkTableRow()
        {
        }

        public void setCurrentWifiNetwork(BWifiNetwork network)
        {
            currentNetwork = network;
        }

        public BWifiNetwork getCurrentWifiNetwork()
        {
            return currentNetwork;
        }

        //Shorthand accessors for the wrapped network
        public String getSSID()
        {
            // The accessors read the wrapped network on each call; nothing is cached in the row,
            // so a change to that network shows on the next read.
            return currentNetwork.getSsid();
        }
        public String getBSSID()
        {
            return currentNetwork.getBssid();
        }
        public BWifiNetworkMode getMode()
        {
            return currentNetwork.getMode();
        }
        public BInteger getChannel()
        {
            // Channel, strength and priority are wrapped as new BInteger values on each call,
            // never null, so the model and the comparators get objects they can compare.
            return BInteger.make(currentNetwork.getChannel());
        }
        public BVector getSecuritySupported()
        {
            return currentNetwork.getSecuritySupported();
        }
        public String getComment()
        {
            // A fixed run of spaces; no column of the model asks for it.
            return "              ";
        }
        public BWifiNetworkStateEnum getNetworkState()
        {
            return currentNetwork.getNetworkState();
        }
        public BInteger getSignalStrengthPercentage()
        {
            return BInteger.make(currentNetwork.getSignalStrength());
        }
        public BInteger getPriority()
        {
            return BInteger.make(currentNetwork.getPriority());
        }

        /**
         * The setters write straight into the wrapped network, which after a full refresh is the
         * object stored in the host's network database vector and may also be the view's current
         * network.
         */
        public void setStatus(BWifiNetworkStateEnum newStatus)
        {
            currentNetwork.setNetworkState(newStatus);
        }

        public void setStrength(int newStrength)
        {
            currentNetwork.setSignalStrength(newStrength);
        }

        public void setPriority(int newPriority)
        {
            currentNetwork.setPriority(newPriority);
        }

        /**
         * Maps the percentage to one of six bar icons in steps of 20: 80 and above give five bars,
         * 60 to 79 four, down to 1 to 19 one bar, and 0 or any negative value none. For example 65
         * yields fourBars. A new image is made on every call, which paintCell and
         * getPreferredCellWidth make for each signal cell.
         */
        public BImage getSingalStrengthImage()
        {
            int i = getSignalStrengthPercentage().getInt();
            if (i >= 80)
                return BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/fiveBars.png")}));
            else if ((i >= 60) && (i < 80))
                return BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/fourBars.png")}));
            else if ((i >= 40) && (i < 60))
                return BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/threeBars.png")}));
            else if ((i >= 20) && (i < 40))
                return BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/twoBars.png")}));
            else if ((i > 0) && (i < 20))
                return BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/oneBar.png")}));
            else
                return BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/zeroBars.png")}));
        }

        public void setNetworkIcon(BImage newIcon)
        {
            rowNetworkIcon = newIcon;
        }

        public BImage getNetworkIcon()
        {
            return rowNetworkIcon;
        }

        // Compares the highest security policy ordinal supported by each network
        public int compareSecurity(WifiNetworkTableRow network)
        {
            // Each vector is reduced to the highest ordinal among its BWifiSecurityPolicy slots,
            // starting from 0, so an empty vector counts the same as one holding only the
            // ordinal-0 policy. Example: highest ordinals 2 and 5 give -1, so this row sorts first
            // when ascending.
            BVector thisVec = this.getSecuritySupported();
            BVector otherVec = network.getSecuritySupported();
            int thisHigh = 0;
            int otherHigh = 0;

            SlotCursor loop = thisVec.loadSlots().getProperties();

            while(loop.next(BWifiSecurityPolicy.class))
            {
                if (((BWifiSecurityPolicy)loop.get()).getOrdinal() > thisHigh)
                    thisHigh = ((BWifiSecurityPolicy)loop.get()).getOrdinal();
            }

            loop = otherVec.loadSlots().getProperties();

            while(loop.next(BWifiSecurityPolicy.class))
            {
                if (((BWifiSecurityPolicy)loop.get()).getOrdinal() > otherHigh)
                    otherHigh = ((BWifiSecurityPolicy)loop.get()).getOrdinal();
            }

                if (thisHigh < otherHigh) return -1;
                else
                    if (thisHigh > otherHigh) return 1;
                    else return 0;
            }

        private BWifiNetwork currentNetwork;
        private BImage rowNetworkIcon;
    }


    /**
     * Draws each cell as an optional icon followed by text, taking icons from
     * WifiNetworkTableModel.getCellIcon; the table's model must be that class, since
     * getWifiNetworkTableModel casts to it.
     */
    public static class WifiNetworkCellRenderer extends TableCellRenderer
    {
        public WifiNetworkCellRenderer(BWifiNetworksManager viewContainer_)
        {
            viewContainer = viewContainer_;
        }

        private final BWifiNetworksManager viewContainer;

        public WifiNetworkTableModel getWifiNetworkTableModel()
        {
            return (WifiNetworkTableModel)getTable().getModel();
        }


        public BBrush getForeground(Cell cell)
        {
            return super.getForeground(cell);
        }

        public BBrush getSelectionForeground(Cell cell)
        {
            return super.getSelectionForeground(cell);
        }

        /**
         * Width is the text width plus 12, or 5 when there is no text, plus the icon width plus 4.
         * Example: text 40 pixels wide and a 16-pixel icon give 52 + 20 = 72.
         */
        public double getPreferredCellWidth(Cell cell)
        {
            String text = getCellText(cell);
            BImage img = getWifiNetworkTableModel().getCellIcon(cell.row, cell.column);
            double textWidth = 5;
            double imgWidth = 0;

            if (text != null && text.length() > 0)
                textWidth = Theme.table().getCellFont().width(text) + 12;
            if (img != null)
                imgWidth = img.getWidth() + 4;

            return textWidth + imgWidth;
        }

        public void paintCell(Graphics g, Cell cell)
        {
            WifiNetworkTableModel model = getWifiNetworkTableModel();

            // Paint the cell background
            paintCellBackground(g, cell);

            // The icon goes at x = 2, centred vertically for a 16-pixel image, and pushes
            // left-aligned text 20 pixels right; centred and right-aligned text recompute x from
            // the cell width without that offset.
            double x = 2;
            double y = (cell.height - 16)/2;

            BImage img = model.getCellIcon(cell.row, cell.column);
            if (img != null)
            {
                g.drawImage(img, x, y);
                x += 20;
            }

            String text = getCellText(cell);

            if (text != null && text.length() > 0)
            {
                BFont font = Theme.table().getCellFont();

                // Alignment ordinal 1 centres and 2 right-aligns; anything else keeps x. Example:
                // cell width 100 and text width 30 give x = 35 centred or 68 right-aligned.
                switch(model.getColumnAlignment(cell.column).getOrdinal())
                {
                    case 1: x = (cell.width - font.width(text)) / 2; break; // center
                    case 2: x = cell.width - 2 - font.width(text); break; // right
                    default: break;
                }

                // Render the text
                g.setFont(font);
                // Baseline at 2 plus the font ascent, so text sits at the top of the cell rather
                // than being centred like the icon.
                g.drawString(text, x, 2 + font.getAscent());
            }
        }
    }

    /**
     * Holds rows of WifiNetworkTableRow and maps each visible column index to a fixed column id
     * through viewableColumns. Sorting happens in updateValues with a
     * WifiNetworkTableRowComparator built from sortColumn and sortAscending, which sortByColumn
     * sets.
     */
    public static class WifiNetworkTableModel extends TableModel
    {
        /**
         * Fixed ids for every column the model can show; the switch statements and the comparator
         * chain use these ids whether or not the column is visible.
         */
        private static final int SSID_COL = 0;
        private static final int BSSID_COL = 1;
        private static final int MODE_COL = 2;
        private static final int PRIORITY_COL = 3;
        private static final int CHANNEL_COL = 4;
        private static final int SECURTIY_POLICY_COL = 5;
        private static final int STATUS_COL = 6;
        private static final int SIGNAL_STRENGTH_PER_COL = 7;

        /**
         * Example: showStatus and showPrio false give viewableColumns 0, 1, 2, 4, 5, 7, six
         * columns, so visible column 3 is the channel; both true give all eight ids in order. The
         * default sort is signal strength with sortAscending true, which the signal comparator
         * flips so the strongest network comes first.
         */
        public WifiNetworkTableModel(BWifiNetworksManager viewContainer_, boolean showStatus, boolean showPrio)
        {
            viewContainer = viewContainer_;
            sortColumn = SIGNAL_STRENGTH_PER_COL;
            sortAscending = true;
            needsSort = true;
            rows = new Array(WifiNetworkTableRow.class);
            viewableColumns = new Array(BInteger.class);

            viewableColumns.add(BInteger.make(SSID_COL));
            viewableColumns.add(BInteger.make(BSSID_COL));
            viewableColumns.add(BInteger.make(MODE_COL));
            if (showPrio)
                viewableColumns.add(BInteger.make(PRIORITY_COL));
            viewableColumns.add(BInteger.make(CHANNEL_COL));
            viewableColumns.add(BInteger.make(SECURTIY_POLICY_COL));
            if (showStatus)
                viewableColumns.add(BInteger.make(STATUS_COL));
            viewableColumns.add(BInteger.make(SIGNAL_STRENGTH_PER_COL));
        }

        /**
         * Holds a column id, not a visible index; sortByColumn converts before storing.
         */
        private int sortColumn;
        private boolean sortAscending;
        /**
         * Forces the next sortByColumn to sort even when column and direction are unchanged;
         * updateTable sets it on every table update.
         */
        private boolean needsSort;
        protected Array viewableColumns; //BInteger
        protected Array rows; //WifiNetworkTableRow

        private final BWifiNetworksManager viewContainer;

        public int getColumnCount() { return viewableColumns.size(); }

        /**
         * Header text comes from the module lexicon by column id; an id without a case throws
         * ArrayIndexOutOfBoundsException.
         */
        public String getColumnName(int column) 
        {
            switch(((BInteger)viewableColumns.get(column)).getInt())
            {
                case SSID_COL: return BWifiNetworksManager.TYPE.getModule().getLexicon().get("WifiNetworkManager.column.SSID.label");
                case BSSID_COL: return BWifiNetworksManager.TYPE.getModule().getLexicon().get("WifiNetworkManager.column.BSSID.label"); 
                case MODE_COL: return BWifiNetworksManager.TYPE.getModule().getLexicon().get("WifiNetworkManager.column.mode.label");
                case PRIORITY_COL: return BWifiNetworksManager.TYPE.getModule().getLexicon().get("WifiNetworkManager.column.priority.label"); 
                case CHANNEL_COL: return BWifiNetworksManager.TYPE.getModule().getLexicon().get("WifiNetworkManager.column.channel.label"); 
                case SECURTIY_POLICY_COL: return BWifiNetworksManager.TYPE.getModule().getLexicon().get("WifiNetworkManager.column.security.label");
                case STATUS_COL: return BWifiNetworksManager.TYPE.getModule().getLexicon().get("WifiNetworkManager.column.status.label"); 
                case SIGNAL_STRENGTH_PER_COL: return BWifiNetworksManager.TYPE.getModule().getLexicon().get("WifiNetworkManager.column.signalPercent.label");
            }
            throw new ArrayIndexOutOfBoundsException();
        }

        public int getRowCount() { return rows.size(); }

        /**
         * Values by column id: strings for SSID, BSSID, mode display tag and security list,
         * BInteger for channel, strength and priority, and the enum for status. The security
         * column lists each policy's display tag followed by a space, so two policies give two
         * tags and a trailing space.
         */
        public Object getValueAt(int row, int column) 
        {
            switch(((BInteger)viewableColumns.get(column)).getInt())
            {
                case SSID_COL: return getRow(row).getSSID();
                case BSSID_COL: return getRow(row).getBSSID();
                case MODE_COL: return getRow(row).getMode().getDisplayTag(null);
                case CHANNEL_COL: return getRow(row).getChannel();
                case SECURTIY_POLICY_COL: 
                        BVector tmpVec = getRow(row).getSecuritySupported(); 
                        StringBuffer sb = new StringBuffer();                         
                        SlotCursor loop = tmpVec.loadSlots().getProperties();

                        while(loop.next(BWifiSecurityPolicy.class))
                        {
                            sb.append(((BWifiSecurityPolicy)loop.get()).getDisplayTag(null) + " ");
                        }
                        
                        return sb.toString();
                case STATUS_COL: return getRow(row).getNetworkState();
                case SIGNAL_STRENGTH_PER_COL: return getRow(row).getSignalStrengthPercentage();
                case PRIORITY_COL: return getRow(row).getPriority();
            }
            throw new ArrayIndexOutOfBoundsException();
        }

        /**
         * Every column is sortable, status included, although its comparator treats all rows as
         * equal.
         */
        public boolean isColumnSortable(int column) { return true; }


        /**
         * Empties the rows and refreshes without sorting; updateValues still deselects and fires a
         * table update, which on the database table reaches the setModified link.
         */
        public void clear()
        {
            rows.clear();
            updateValues(false);
        }

        /**
         * Skips null and null-valued networks. It only appends the same network object, not a
         * copy; callers follow with updateValues to sort and repaint.
         */
        private void addCurrentNetwork(BWifiNetwork network, BImage image)
        {
            if (network == null || (network.isNull())) return;
            else
            {
                WifiNetworkTableRow newRow = makeRow();
                newRow.setCurrentWifiNetwork(network);
                newRow.setNetworkIcon(image);
                rows.add(newRow);
            }
        }

        /**
         * An index of -1 or one at or past the row count is ignored; any other index removes that
         * row without refreshing the table.
         */
        private void removeNetwork(int rowIndex)
        {
            if ( (rowIndex != -1) && (rowIndex < getRowCount()))
            {
                rows.remove(rowIndex);
            }
        }

        /**
         * Rows are inner instances of the view and need an enclosing BWifiNetworksManager, which
         * the qualified new takes from viewContainer.
         */
        protected WifiNetworkTableRow makeRow()
        {
            return viewContainer.new WifiNetworkTableRow();
        }

        protected WifiNetworkTableRow getRow(int row)
        {
            return (WifiNetworkTableRow)rows.get(row);
        }

        public BWifiNetwork getNetworkAt(int row)
        {
            return getRow(row).getCurrentWifiNetwork();
        }

        public String getSSIDAt(int row)
        {
            return getRow(row).getSSID();
        }

        public String getBSSIDAt(int row)
        {
            return getRow(row).getBSSID();
        }

        public BWifiNetworkMode getModeAt(int row)
        {
            return getRow(row).getMode();
        }

        public BInteger getChannelAt(int row)
        {
            return getRow(row).getChannel();
        }

        public BVector getSecuritySupported(int row)
        {
            return getRow(row).getSecuritySupported();
        }

        public String getCommentAt(int row)
        {
            return getRow(row).getComment();
        }

        public BWifiNetworkStateEnum getStatusAt(int row)
        {
            return getRow(row).getNetworkState();
        }

        public BInteger getSignalStrengthPercentageAt(int row)
        {
            return getRow(row).getSignalStrengthPercentage();
        }

        public BImage getSingalStrengthImageAt(int row)
        {
            return getRow(row).getSingalStrengthImage();
        }

        public BImage getNetworkIconImageAt(int row)
        {
            return getRow(row).getNetworkIcon();
        }

        public void setNetworkIconImageAt(int row, BImage newNetworkIcon)
        {
            getRow(row).setNetworkIcon(newNetworkIcon);
        }

        public void setStatusAt(int row, BWifiNetworkStateEnum newStatus)
        {
            getRow(row).setStatus(newStatus);
        }

        public void setStrengthAt(int row, int newStrength)
        {
            getRow(row).setStrength(newStrength);
        }

        public void setPriorityAt(int row, int newPriority)
        {
            getRow(row).setPriority(newPriority);
        }

        /**
         * Only the SSID column shows the row's network icon and only the signal column shows bars;
         * every other column returns null, which makes paintCell and getPreferredCellWidth leave
         * out the icon space.
         */
        public BImage getCellIcon(int row, int column)
        {
            int col = ((BInteger)viewableColumns.get(column)).getInt();
            WifiNetworkTableRow tmpRow = getRow(row);

            if (col == SSID_COL) return tmpRow.getNetworkIcon();
            if (col == SIGNAL_STRENGTH_PER_COL) return tmpRow.getSingalStrengthImage();
            return null;
        }

        /**
         * Marks the rows as needing a sort on every table update, including the one fired from
         * updateValues, so after any refresh the next sortByColumn call sorts again.
         */
        public void updateTable(boolean fireEvent)
        {
            needsSort = true;
            super.updateTable(fireEvent);
        }

        // Sorts the rows when requested, clears the selection and refreshes the table
        protected void updateValues(boolean fireEvent)
        {
            // fireEvent here decides only whether to sort; the table update is always fired.
            // needsSort is reset here and set again by the updateTable call at the end. Every call
            // deselects all rows, which is why callers that want to keep a selection read the
            // anchor's SSID first. Example: updateValues(false) after marking a discovered row
            // unavailable keeps the order but still clears the selection.
            needsSort = false;

            if (fireEvent)
            {
                // A new comparator is built for each sort so it picks up the current sortColumn
                // and sortAscending; the sorted Array replaces rows.
                rows = rows.sort(new WifiNetworkTableRowComparator());
            }
            
            getTable().getSelection().deselectAll();

            updateTable(true);
        }

        /**
         * Converts the visible index to a column id and sorts only when the id or direction
         * changed or needsSort is set. Example: on the discovered table a request for visible
         * column 3 sorts by channel, id 4.
         */
        public void sortByColumn(int columnNumber, boolean ascending)
        {
            int col = ((BInteger)viewableColumns.get(columnNumber)).getInt();
            if (needsSort || col != sortColumn || ascending != sortAscending)
            {
                sortColumn = col;
                sortAscending = ascending;

                updateValues(true);
            }
        }

        private class WifiNetworkTableRowComparator implements Comparator
        {
            /**
             * Builds a tie-break chain over all eight column ids: the chosen column first, signal
             * strength second unless it is already first, then the remaining ids in ascending
             * order. Example: sortColumn 4 gives 4, 7, 0, 1, 2, 3, 5, 6; sortColumn 7 gives 7, 0,
             * 1, 2, 3, 4, 5, 6. Hidden columns, such as priority on the discovered table, still
             * take part, and every link uses the same direction.
             */
            public WifiNetworkTableRowComparator()
            {
                int [] columnOrder = new int[8];
                columnOrder[0] = sortColumn;

                //Signal strength is the secondary sort unless it is the primary one
                if (sortColumn != SIGNAL_STRENGTH_PER_COL)
                {
                    columnOrder[1] = SIGNAL_STRENGTH_PER_COL;

                    int empty = 2;

                    // The loop runs over ids, skipping the two already placed, so six ids fill
                    // positions 2 to 7 and empty ends at 8.
                    for(int i = 0; i < columnOrder.length; i++)
                    {
                        if (i == sortColumn) continue;
                        if (i == SIGNAL_STRENGTH_PER_COL) continue;
                        columnOrder[empty++] = i;
                    }
                }
                else
                {
                    //the remaining columns follow in ascending order,
                    //skipping the column that is sorted first
                    int empty = 1;

                    for(int i = 0; i < columnOrder.length; i++)
                    {
                        if (i == sortColumn) continue;
                        columnOrder[empty++] = i;
                    }
                }

                columnComparators = new Comparator [columnOrder.length];
                for(int i = 0; i < columnComparators.length; i++)
                {
                    columnComparators[i] = new WifiNetworkColumnComparator(columnOrder[i], sortAscending);
                }
            }

            /**
             * Walks the chain until a comparator returns non-zero. Example: with channel first,
             * two rows on the same channel fall through to signal strength, and if that is equal
             * too, SSID decides.
             */
            public int compare(Object o1, Object o2)
            {
                int result = 0;
                for(int i = 0; i < columnComparators.length && result == 0; i++)
                {
                    result = columnComparators[i].compare(o1, o2);
                }
                return result;
            }

            private Comparator [] columnComparators;


        }

        /**
         * Compares two rows on one column id; invertCompare is 1 for ascending and -1 for
         * descending and multiplies each result.
         */
        private class WifiNetworkColumnComparator implements Comparator
        {
            public WifiNetworkColumnComparator(int column, boolean ascending)
            {
                comparatorSortColumn = column;
                comparatorAscending = ascending;
            }

            public int compare(Object o1, Object o2)
            {
                WifiNetworkTableRow net1 = ((WifiNetworkTableRow)o1);
                WifiNetworkTableRow net2 = ((WifiNetworkTableRow)o2);

                int invertCompare = (comparatorAscending) ? 1 : -1;

                switch(comparatorSortColumn)
                {
                    // BSSID and SSID compare lower-cased text, so case does not affect the order.
                    case BSSID_COL: return invertCompare * TextUtil.toLowerCase(net1.getBSSID()).compareTo(TextUtil.toLowerCase(net2.getBSSID()));
                    case SSID_COL: return invertCompare * TextUtil.toLowerCase(net1.getSSID()).compareTo(TextUtil.toLowerCase(net2.getSSID()));
                    // Mode compares enum ordinals.
                    case MODE_COL:
                        if (net1.getMode().getOrdinal() < net2.getMode().getOrdinal())
                            return invertCompare * -1;
                        else
                            if (net1.getMode().getOrdinal() > net2.getMode().getOrdinal())
                                return invertCompare * 1;
                            else //Equals
                                return 0;
                    // Priority and channel compare BInteger values; a null value sorts after
                    // non-null ones when ascending and before them when descending.
                    case PRIORITY_COL:
                        if (net1.getPriority() == null)
                        {
                            if (net2.getPriority() == null) return 0;
                            else return invertCompare;
                        }
                        else
                        {
                            if (net2.getPriority() == null) return invertCompare * -1;
                            else return invertCompare * net1.getPriority().compareTo(net2.getPriority());
                        }
                    case CHANNEL_COL: 
                        if (net1.getChannel() == null)
                        {
                            if (net2.getChannel() == null) return 0;
                            else return invertCompare;
                        }
                        else 
                        {
                            if (net2.getChannel() == null) return invertCompare * -1;
                            else return invertCompare * net1.getChannel().compareTo(net2.getChannel());
                        }
                    case SECURTIY_POLICY_COL: 
                        return invertCompare * net1.compareSecurity(net2);                       
                    // Status never orders rows; sorting on it leaves the order to signal strength
                    // and the later links of the chain.
                    case STATUS_COL: return 0;
                    case SIGNAL_STRENGTH_PER_COL:
                        // The direction is flipped for signal strength, so ascending puts the
                        // strongest first. Example ascending with 80 and 40: compareTo gives a
                        // positive value, times -1 it is negative, so the 80 row comes first.
                        invertCompare *= -1;//"Flip" For this column
                        if (net1.getSignalStrengthPercentage() == null) 
                        {
                            if (net2.getSignalStrengthPercentage() == null) return 0;
                            else return invertCompare;
                        }
                        else
                        {
                            if (net2.getSignalStrengthPercentage() == null) return invertCompare * -1;
                            else return invertCompare * net1.getSignalStrengthPercentage().compareTo(net2.getSignalStrengthPercentage());
                        }
                 }

                // An id outside 0 to 7 throws; the chain built by WifiNetworkTableRowComparator
                // holds only ids 0 to 7.
                throw new IllegalArgumentException();
            }

            private int comparatorSortColumn;
            private boolean comparatorAscending;
        }
    }
    
    /**
     * Synchronous edit of the selected database network: it opens the editor dialog on that
     * network, then swaps the row for the dialog's result and re-sorts. Nothing is sent to the
     * daemon or platform service here; the change reaches the host settings through doSaveValue,
     * since the database table update marks the view modified.
     */
    private static class EditCommand extends Command 
    {
        public EditCommand(BWifiNetworksManager view_) 
        {
            // The database title pane is the command's owner widget; labels fall back to the
            // English defaults given when the lexicon has no entry.
            super(view_.titledDatabaseTable, view_.getLexicon().get("WifiNetworkManager.edit.label", "Edit"),
                  BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/cloud.png"), BOrd.make("module://icons/x16/badges/edit.png")})),
                  null, view_.getLexicon().get("WifiNetworkManager.edit.description", "Edit the selected 802.11 wireless network"));
            viewContainer = view_;
        }
        
        private final BWifiNetworksManager viewContainer;

        public CommandArtifact doInvoke() throws Exception
        {
            // An empty table gives nothing to edit.
            if(viewContainer.databaseNetworkTableModel.getRowCount() == 0) return null;

            BWifiNetwork result = null;

            try
            {
                // A cancelled dialog gives null and leaves the table untouched; an exception is
                // printed and also ends the command.
                if ((result = promptEdit()) == null) return null;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return null;
            }
            
            
            // The anchor row is removed and the result appended, then updateValues sorts it into
            // place and clears the selection. When promptEdit returned the original network after
            // a save error, this re-adds that same object.
            viewContainer.databaseNetworkTableModel.removeNetwork(viewContainer.databaseNetworkTableModel
                    .getSelection().getAnchor());
            viewContainer.databaseNetworkTableModel.addCurrentNetwork(result, NORMAL_NETWORK_ICON);
            viewContainer.databaseNetworkTableModel.updateValues(true);

            return null;
        }

        public BWifiNetwork promptEdit() throws Exception
        {
            // The selected network is handed to the dialog in EDIT_NETWORK mode.
            BWifiNetwork selectedNetwork = viewContainer.databaseNetworkTableModel.getNetworkAt(
                    viewContainer.databaseNetworkTableModel.getSelection().getAnchor());
            
            String dialogTitle = viewContainer.getLexicon().get("WifiNetworkConfigurationEditor.edit.title", "Edit Wireless Network");
            BWifiNetworkEditorDialog dialog = new BWifiNetworkEditorDialog(getOwner(), dialogTitle, BWifiNetworkEditor.EDIT_NETWORK, selectedNetwork);
            dialog.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
            dialog.setBoundsCenteredOnOwner();
            dialog.open();

            BWifiNetwork result = null;

            if(dialog.getResult() == BDialog.OK)
            {
                try
                {
                    result = dialog.getNetwork();
                    
                    // Signal strength and state are carried over from the selected network, so
                    // editing keeps the row's live status.
                    if (result != null)
                        result.setSignalStrength(selectedNetwork.getSignalStrength());
                       
                    if (result != null)
                           result.setNetworkState(selectedNetwork.getNetworkState());
                             
                }
                catch(Exception e)
                {
                    // If building the network fails, an error dialog shows the exception message
                    // looked up as a lexicon key, and the original network is returned unchanged.
                    BDialog.error(getOwner(), viewContainer.getLexicon().
                            getText("WifiNetworkConfigurationEditor.cannotSave.title"), 
                            viewContainer.getLexicon().getText(e.getMessage()));
                    
                    return selectedNetwork;
                }
            }
            else return null;
            
            return result;
        }
    }
    
    /**
     * Creates a network from defaults through the editor dialog and registers it with the backend
     * before showing it in the database table.
     */
    private static class NewCommand extends AsyncCommand
    {
        public NewCommand(BWifiNetworksManager view_)
        {
            super(view_.titledDatabaseTable, view_.getLexicon().get("WifiNetworkManager.new.label", "New"),
                  BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/cloud.png"), BOrd.make("module://icons/x16/badges/new.png")})),
                  null, view_.getLexicon().get("WifiNetworkManager.new.description", "Create a new 802.11 wireless network connection"));
            viewContainer = view_;
        }

        private final BWifiNetworksManager viewContainer;

        public void doInvokeAsync()
        {
            // Find the owner workbench, and put it into "busy" mode
            // to visually indicate an ongoing operation.
            BWbShell wbShell = BWbShell.getWbShell(this.getOwner());

            try
            {
                // The flag and the disabled pane hold off other commands and refreshes until the
                // finally block; a return from inside try still runs finally, so every exit
                // re-enables this command and the database buttons.
                viewContainer.setOperationTakingPlace(true);
                viewContainer.databaseButtons.setEnabled(false);
                this.setEnabled(false);

                if(wbShell != null) wbShell.enterBusy();

                BWifiNetwork result = null;
                
                try
                {
                    // Cancel or an error building the network ends the command without contacting
                    // a backend.
                    if((result = promptNew()) == null) return;
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    return;
                }

                // Find the base object
                BDaemonSession session = null;
                BWifiHostSettings settings = null;
                boolean platformOperation = false;
                BComplex parent = viewContainer;
                // Walks up from the view to the first ancestor that is either a
                // BWifiConfiguration, whose daemon session and host settings are used, or a
                // BWifiPlatformServicePlugin, which selects the platform service path. If neither
                // is found, parent ends null and the exception below is reported by
                // CommandUtil.error in the catch. The other asynchronous commands walk the tree
                // the same way.
                while((parent = parent.getParent()) != null)
                {
                    if(parent instanceof BWifiConfiguration)
                    {
                        session = ((BWifiConfiguration)parent).getDaemonSession();
                        settings = ((BWifiConfiguration)parent).getWifiHostSettings();
                        platformOperation = false;
                        break;
                    }
                    else if(parent instanceof BWifiPlatformServicePlugin)
                    {
                        platformOperation = true;
                        break;
                    }
                }

                if(parent == null)
                {
                    throw new IllegalStateException("Could not find Wifi station platform service or daemon session");
                }
                else if(platformOperation)
                {
                    // The service is resolved by ord against the view's current value. A false
                    // result from addNetwork throws, so the row is not added; a null service skips
                    // the backend call and the row is still added below.
                    BWifiPlatformService service = (BWifiPlatformService)BOrd.make("service:platWifi:WifiPlatformService").get(viewContainer.getCurrentValue());
                    if(service != null)
                    {
                        if(!service.addNetwork(
                                new BWifiCommandArgs(service.getSettings().getAdapterName(), result)).getBoolean())
                        {
                            throw new BajaRuntimeException("Failed to add new WiFi Network (" + result.getSsid() + ")");
                        }
                    }
                }
                else
                {
                    if(settings != null)
                    {
                        // On the daemon path the network is added through the session and, on
                        // success, stored in the host's network database under its escaped SSID,
                        // read-only and with the network field editor facet; that slot name is
                        // what refreshSettings uses to match rows.
                        if(!WifiUtil.addRemoveFromSession(settings.getAdapterName(), result, session, true))
                        {
                            throw new BajaRuntimeException("Failed to add new WiFi Network (" + result.getSsid() + ")");
                        }
                        
                        
                        //Properties
                        settings.getNetworkDatabase().add(SlotPath.escape(result.getSsid()), result, 
                                Flags.READONLY, BFacets.make("fieldEditor", BString.make("platWifi:WifiNetworkEditor")));
                    }
                }


                // On the daemon path the row holds the same network object that was just stored in
                // the database vector.
                viewContainer.databaseNetworkTableModel.addCurrentNetwork(result, NORMAL_NETWORK_ICON);
                viewContainer.databaseNetworkTableModel.updateValues(true);
                viewContainer.databaseNetworkTableModel.getSelection().deselectAll();

                // A discovered row with the same SSID, matched case-insensitively, gets the
                // unavailable icon so it cannot be added twice.
                for(int i = 0; i < viewContainer.discoveredNetworkTableModel.getRowCount(); i++)
                {
                    if(viewContainer.discoveredNetworkTableModel.getSSIDAt(i).equalsIgnoreCase(result.getSsid()))
                    {
                        viewContainer.discoveredNetworkTableModel.setNetworkIconImageAt(i, UNAVAILABLE_NETWORK_ICON);
                        break;
                    }
                }
            }
            catch(Throwable e) 
            {
                CommandUtil.error(this, e);
            }
            finally
            {
                this.setEnabled(true);
                viewContainer.databaseButtons.setEnabled(true);
                viewContainer.setOperationTakingPlace(false);

                if(wbShell != null) wbShell.exitBusy();
            }            
        }


        /**
         * Seeds a network with placeholder SSID and BSSID, channel 6 and priority 0, managed mode
         * and not broadcast, supporting all six policies, with settings objects for the five
         * policies other than none; slot names are the escaped policy names. The dialog's
         * getNetwork result is returned, or null on cancel or error.
         */
        public BWifiNetwork promptNew() throws Exception
        {
            String dialogTitle = viewContainer.getLexicon().get("WifiNetworkConfigurationEditor.new.title", "New Wireless Network");

            BWifiNetwork result = new BWifiNetwork();

            //Default stuff that is normal to a wireless network
            result.setSsid("Enter SSID Here");
            result.setBssid("00:00:00:00:00:00");
            result.setChannel(6);
            result.setPriority(0);
            result.setSsidBroadcasted(false);

            //Default to managed mode with all security policies
            result.setMode(BWifiNetworkMode.managed);
            BVector tmpVector = result.getSecuritySupported();
                tmpVector.add(SlotPath.escape(BWifiSecurityPolicy.wep.toString()), BWifiSecurityPolicy.wep,
                        Flags.READONLY);
                tmpVector.add(SlotPath.escape(BWifiSecurityPolicy.wpa_psk.toString()), BWifiSecurityPolicy.wpa_psk, 
                        Flags.READONLY);
                tmpVector.add(SlotPath.escape(BWifiSecurityPolicy.wpa2_psk.toString()), BWifiSecurityPolicy.wpa2_psk, 
                        Flags.READONLY);
                tmpVector.add(SlotPath.escape(BWifiSecurityPolicy.wpa.toString()), BWifiSecurityPolicy.wpa, 
                        Flags.READONLY);
                tmpVector.add(SlotPath.escape(BWifiSecurityPolicy.wpa2.toString()), BWifiSecurityPolicy.wpa2, 
                        Flags.READONLY);
                tmpVector.add(SlotPath.escape(BWifiSecurityPolicy.none.toString()), BWifiSecurityPolicy.none, 
                        Flags.READONLY);

                tmpVector = result.getSecurityConfigurations();
                tmpVector.add(SlotPath.escape(BWifiSecurityPolicy.wep.toString()), new BWifiWEPSettings(), 
                        Flags.READONLY, BFacets.make("fieldEditor", BString.make("platWifi:WifiWEPEditor")));
                tmpVector.add(SlotPath.escape(BWifiSecurityPolicy.wpa_psk.toString()), new BWifiWPAPSKSettings(), 
                        Flags.READONLY, BFacets.make("fieldEditor", BString.make("platWifi:WifiWPAPSKEditor")));
                tmpVector.add(SlotPath.escape(BWifiSecurityPolicy.wpa2_psk.toString()), new BWifiWPA2PSKSettings(), 
                        Flags.READONLY, BFacets.make("fieldEditor", BString.make("platWifi:WifiWPA2PSKEditor")));
                tmpVector.add(SlotPath.escape(BWifiSecurityPolicy.wpa.toString()), new BWifiWPASettings(), 
                        Flags.READONLY, BFacets.make("fieldEditor", BString.make("platWifi:WifiWPAEditor")));
                tmpVector.add(SlotPath.escape(BWifiSecurityPolicy.wpa2.toString()), new BWifiWPA2Settings(), 
                        Flags.READONLY, BFacets.make("fieldEditor", BString.make("platWifi:WifiWPA2Editor")));

            BWifiNetworkEditorDialog dialog = new BWifiNetworkEditorDialog(getOwner(), dialogTitle, BWifiNetworkEditor.NEW_NETWORK, result);
            dialog.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
            dialog.setBoundsCenteredOnOwner();
            dialog.open();

            if(dialog.getResult() == BDialog.OK)
            {
                try
                {
                    return dialog.getNetwork();
                }
                catch(Exception e)
                {
                    BDialog.error(getOwner(), viewContainer.getLexicon().
                              getText("WifiNetworkConfigurationEditor.cannotSave.title"), 
                              viewContainer.getLexicon().getText(e.getMessage()));
                    return null;
                }
            }
            else return null;
        }
    }
    
    /**
     * Removes the selected database network from the backend after confirmation, then from the
     * table, and makes its discovered row addable again.
     */
    private static class RemoveCommand extends AsyncCommand
    {
        public RemoveCommand(BWifiNetworksManager view_)
        {
            super(view_.titledDatabaseTable, view_.getLexicon().get("WifiNetworkManager.remove.label", "Remove"),
                  BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/cloud.png"), BOrd.make("module://icons/x16/badges/remove.png")})),
                  null, view_.getLexicon().get("WifiNetworkManager.remove.description", "Remove a known 802.11 wireless network from the database"));
            viewContainer = view_;
        }

        private final BWifiNetworksManager viewContainer;

        public void doInvokeAsync()
        {
            // Find the owner workbench, and put it into "busy" mode
            // to visually indicate an ongoing operation.
            BWbShell wbShell = BWbShell.getWbShell(this.getOwner());

            try
            {
                viewContainer.setOperationTakingPlace(true);
                viewContainer.databaseButtons.setEnabled(false);
                this.setEnabled(false);

                if(wbShell != null) wbShell.enterBusy();

                // Nothing happens with an empty table or more than one selected row; finally still
                // restores the buttons.
                if(viewContainer.databaseNetworkTableModel.getRowCount() == 0) return;

                if(viewContainer.databaseNetworkTableModel.getSelection().getRowCount() > 1) return;

                BWifiNetwork result = viewContainer.databaseNetworkTableModel.
                    getNetworkAt(viewContainer.databaseNetworkTableModel.getSelection().getAnchor());
                
                String dialMsg = viewContainer.getLexicon().getText
                    ("WifiNetworkManager.remove.confirmSingle", new Object [] {result.getSsid()});
                
                // Only a YES answer proceeds; any other answer ends the command with no change.
                if(BDialog.confirm(this.getOwner(), dialMsg) == BDialog.YES)
                {
                    // Find the base object
                    BDaemonSession session = null;
                    BWifiHostSettings settings = null;
                    boolean platformOperation = false;
                    BComplex parent = viewContainer;
                    while((parent = parent.getParent()) != null)
                    {
                        if(parent instanceof BWifiConfiguration)
                        {
                            session = ((BWifiConfiguration)parent).getDaemonSession();
                            settings = ((BWifiConfiguration)parent).getWifiHostSettings();
                            platformOperation = false;
                            break;
                        }
                        else if(parent instanceof BWifiPlatformServicePlugin)
                        {
                            platformOperation = true;
                            break;
                        }
                    }

                    if(parent == null)
                    {
                        throw new IllegalStateException("Could not find Wifi station platform service or daemon session");
                    }
                    else if(platformOperation)
                    {
                        BWifiPlatformService service = (BWifiPlatformService)BOrd.make("service:platWifi:WifiPlatformService").get(viewContainer.getCurrentValue());
                        if(service != null)
                        {
                            // The backend receives a copy made by newCopy(true), not the row's own
                            // network object.
                            if(!service.removeNetwork(
                                    new BWifiCommandArgs(service.getSettings().getAdapterName(), 
                                            (BWifiNetwork)result.newCopy(true))).getBoolean())
                            {
                                throw new BajaRuntimeException("Failed to remove selected WiFi Network (" + result.getSsid() + ")");
                            }
                        }
                    }
                    else
                    {
                        if(settings != null)
                        {
                            // On the daemon path the network is also removed from the host
                            // database by its escaped SSID, and the host's current SSID is cleared
                            // when it names this network, compared case-insensitively.
                            if(!WifiUtil.addRemoveFromSession(settings.getAdapterName(), (BWifiNetwork)result.newCopy(true), session, false))
                            {
                                throw new BajaRuntimeException("Failed to remove selected WiFi Network (" + result.getSsid() + ")");
                            }
                            
                            settings.getNetworkDatabase().remove(SlotPath.escape(result.getSsid()));
                            
                            if (settings.getCurrentNetworkSsid() != null && settings.getCurrentNetworkSsid().equalsIgnoreCase(result.getSsid()))
                            {
                                settings.setCurrentNetworkSsid("");
                            }
                            
                        }
                    }

                    // The anchor is read before updateValues, which clears the selection.
                    viewContainer.databaseNetworkTableModel.removeNetwork(
                            viewContainer.databaseNetworkTableModel.getSelection().getAnchor());
                    viewContainer.databaseNetworkTableModel.updateValues(true);
                    viewContainer.databaseNetworkTableModel.getSelection().deselectAll();

                    // currentNetwork is dropped only on an exact, case-sensitive SSID match.
                    if (viewContainer.currentNetwork != null)
                    {
                        //Figure out if this is the current network in connection
                        if (result.getSsid().equals(viewContainer.currentNetwork.getSsid()))
                        {
                            viewContainer.currentNetwork = null;
                        }
                    }


                    //The removed network can be added again from the discovered table
                    for(int i = 0; i < viewContainer.discoveredNetworkTableModel.getRowCount(); i++)
                    {
                        if(viewContainer.discoveredNetworkTableModel.
                                getSSIDAt(i).equalsIgnoreCase(result.getSsid()))
                        {
                            viewContainer.discoveredNetworkTableModel.
                                    setNetworkIconImageAt(i, NORMAL_NETWORK_ICON);
                            break;
                        }
                    }
                }
            }
            catch(Throwable e)
            {
                CommandUtil.error(this,  e);
            }
            finally
            {
                // Remove is re-enabled only when exactly one row is selected; after the
                // deselectAll on success that count is zero, so Remove stays off until the user
                // selects a row again.
                this.setEnabled(viewContainer.databaseNetworkTableModel.getSelection().getRowCount() == 1);
                viewContainer.databaseButtons.setEnabled(true);
                viewContainer.setOperationTakingPlace(false);

                if(wbShell != null) wbShell.exitBusy();
            }            
        }
    }
    
    /**
     * Disconnects the selected database network. The row is shown as disconnecting before the
     * backend call; on success the tracked and stored networks, the daemon state label and, on the
     * daemon path, the host settings are set to disconnected and the table is re-sorted. If the
     * backend reports failure, the row keeps the disconnecting state.
     */
    private static class DisconnectCommand extends AsyncCommand 
    {
        public DisconnectCommand(BWifiNetworksManager view_) 
        {
            super(view_.titledDatabaseTable, view_.getLexicon().get("WifiNetworkManager.disconnect.label", "Disconnect"),
                  BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/connection.png"), BOrd.make("module://icons/x16/badges/remove.png")})),
                  null, view_.getLexicon().get("WifiNetworkManager.disconnect.description", "Disconnect from the selected 802.11 wireless network"));
            viewContainer = view_;
        }

        private final BWifiNetworksManager viewContainer;

        public void doInvokeAsync()
        {
            // Find the owner workbench, and put it into "busy" mode
            // to visually indicate an ongoing operation.
            BWbShell wbShell = BWbShell.getWbShell(this.getOwner());

            try
            {
                viewContainer.setOperationTakingPlace(true);
                viewContainer.databaseButtons.setEnabled(false);
                this.setEnabled(false);

                if(wbShell != null) wbShell.enterBusy();

                // An empty table ends the command before any backend lookup.
                if(viewContainer.databaseNetworkTableModel.getRowCount() == 0) return;

                // Find the base object
                BDaemonSession session = null;
                BWifiHostSettings settings = null;
                boolean platformOperation = false;
                BComplex parent = viewContainer;
                while((parent = parent.getParent()) != null)
                {
                    if(parent instanceof BWifiConfiguration)
                    {
                        session = ((BWifiConfiguration)parent).getDaemonSession();
                        settings = ((BWifiConfiguration)parent).getWifiHostSettings();
                        platformOperation = false;
                        break;
                    }
                    else if(parent instanceof BWifiPlatformServicePlugin)
                    {
                        platformOperation = true;
                        break;
                    }
                }

                if(parent == null)
                {
                    throw new IllegalStateException("Could not find Wifi station platform service or daemon session");
                }

                BWifiNetwork result = viewContainer.databaseNetworkTableModel.
                    getNetworkAt(viewContainer.databaseNetworkTableModel.getSelection().getAnchor());

                // A network already disconnected or disabled needs no disconnect; the command ends
                // without a backend call.
                if (result.getNetworkState() == BWifiNetworkStateEnum.disconnected ||
                    result.getNetworkState() == BWifiNetworkStateEnum.disabled) return;

                //Grey out row Disconnecting ... 
                result.setNetworkState(BWifiNetworkStateEnum.disconnecting);

                //update the table row too, unless it is disabled
                if (viewContainer.databaseNetworkTableModel.
                        getStatusAt(viewContainer.databaseNetworkTableModel.getSelection().getAnchor()) != BWifiNetworkStateEnum.disabled )
                {
                    viewContainer.databaseNetworkTableModel.
                            setStatusAt(viewContainer.databaseNetworkTableModel.getSelection().getAnchor(),
                                                                BWifiNetworkStateEnum.disconnecting);
                }

                if(platformOperation)
                {
                    BWifiPlatformService service = (BWifiPlatformService)BOrd.make("service:platWifi:WifiPlatformService").get(viewContainer.getCurrentValue());
                    if(service != null)
                    {
                        // Success on the platform path updates only the view: the tracked network,
                        // compared case-insensitively, is set disconnected unless disabled and
                        // forgotten, the label shows the disconnected tag, and the row follows.
                        if(service.disconnectFromNetwork(
                                new BWifiCommandArgs(service.getSettings().getAdapterName(), 
                                        (BWifiNetwork)result.newCopy(true))).getBoolean())
                        {
                            //ok, update the status tables now
                            if( (viewContainer.currentNetwork != null) && 
                                (viewContainer.currentNetwork.getSsid().equalsIgnoreCase(result.getSsid())) ) 
                            { 
                                if (viewContainer.currentNetwork.getNetworkState() != BWifiNetworkStateEnum.disabled)
                                    viewContainer.currentNetwork.setNetworkState(BWifiNetworkStateEnum.disconnected);
                                viewContainer.currentNetwork = null;
                                viewContainer.daemonStateLabel.setText(
                                        BWifiDaemonStateEnum.disconnected.getDisplayTag(null));

                            }
                            if (viewContainer.databaseNetworkTableModel.
                                    getStatusAt(viewContainer.databaseNetworkTableModel.getSelection().getAnchor()) != BWifiNetworkStateEnum.disabled )
                            {
                                viewContainer.databaseNetworkTableModel.
                                    setStatusAt(viewContainer.databaseNetworkTableModel.getSelection().getAnchor(),
                                                                        BWifiNetworkStateEnum.disconnected);
                            }
                            viewContainer.databaseNetworkTableModel.updateValues(true);
                            viewContainer.databaseNetworkTableModel.getSelection().deselectAll();
                        }
                    }
                }
                else
                {
                    if(settings != null)
                    {
                        // The daemon path disconnects by adapter name and SSID. On success it also
                        // updates the network stored in the host database, clears the host's
                        // current SSID when it names this network, and sets the host daemon state
                        // to disconnected when the tracked network matched.
                        if(WifiUtil.disconnectFromSession(settings.getAdapterName(), result.getSsid(), session))
                        {
                            BWifiNetwork storedNetwork = (BWifiNetwork)settings.getNetworkDatabase().
                                    get(SlotPath.escape(result.getSsid()));

                            if (storedNetwork != null)
                            {
                                //Again do not set to disconnected if the network is disabled
                                if (storedNetwork.getNetworkState() != BWifiNetworkStateEnum.disabled)
                                    storedNetwork.setNetworkState(BWifiNetworkStateEnum.disconnected);
                            }


                            if ( (storedNetwork != null) && (settings.getCurrentNetworkSsid() != null) && 
                                 settings.getCurrentNetworkSsid().equalsIgnoreCase(storedNetwork.getSsid()) )
                            {
                                settings.setCurrentNetworkSsid("");
                            }

                            //ok, update the status tables now
                            if(viewContainer.currentNetwork != null && viewContainer.currentNetwork.getSsid().equalsIgnoreCase(result.getSsid()) )
                            {
                                if (viewContainer.currentNetwork.getNetworkState() != BWifiNetworkStateEnum.disabled)
                                    viewContainer.currentNetwork.setNetworkState(BWifiNetworkStateEnum.disconnected);
                                viewContainer.currentNetwork = null;
                                viewContainer.daemonStateLabel.setText(BWifiDaemonStateEnum.disconnected.getDisplayTag(null));
                                settings.setDaemonState(BWifiDaemonStateEnum.disconnected);
                            }

                            //Again do not set to disconnected if the network is disabled
                            if (viewContainer.databaseNetworkTableModel.getStatusAt(viewContainer.databaseNetworkTableModel.getSelection().getAnchor()) != BWifiNetworkStateEnum.disabled )
                            {
                                viewContainer.databaseNetworkTableModel.setStatusAt
                                        (viewContainer.databaseNetworkTableModel.getSelection().getAnchor(), 
                                                                        BWifiNetworkStateEnum.disconnected);
                            }

                            viewContainer.databaseNetworkTableModel.updateValues(true);
                            viewContainer.databaseNetworkTableModel.getSelection().deselectAll();
                        }
                    }
                }
            }
            catch(Throwable e)
            {
                CommandUtil.error(this,  e);
            }
            finally
            {
                this.setEnabled(true);
                viewContainer.databaseButtons.setEnabled(true);
                viewContainer.setOperationTakingPlace(false);

                if(wbShell != null) wbShell.exitBusy();
            }            
        }
    }

    /**
     * Connects the selected database network and marks it connecting; the move to connected comes
     * later from the daemon state handling in handleComponentEvent or refreshSettings.
     */
    private static class ConnectCommand extends AsyncCommand 
    {
        public ConnectCommand(BWifiNetworksManager view_) 
        {
            super(view_.titledDatabaseTable, view_.getLexicon().get("WifiNetworkManager.connect.label", "Connect"),
                  BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/connection.png")})),
                  null, view_.getLexicon().get("WifiNetworkManager.connect.description", "Connect to the selected 802.11 wireless network"));
            viewContainer = view_;
        }

        private final BWifiNetworksManager viewContainer;

        public void doInvokeAsync()
        {
            // Find the owner workbench, and put it into "busy" mode
            // to visually indicate an ongoing operation.
            BWbShell wbShell = BWbShell.getWbShell(this.getOwner());

            try
            {
                viewContainer.setOperationTakingPlace(true);
                viewContainer.databaseButtons.setEnabled(false);
                this.setEnabled(false);

                if(wbShell != null) wbShell.enterBusy();

                if(viewContainer.databaseNetworkTableModel.getRowCount() == 0) return;

                // Find the base object
                BDaemonSession session = null;
                BWifiHostSettings settings = null;
                boolean platformOperation = false;
                BComplex parent = viewContainer;
                while((parent = parent.getParent()) != null)
                {
                    if(parent instanceof BWifiConfiguration)
                    {
                        session = ((BWifiConfiguration)parent).getDaemonSession();
                        settings = ((BWifiConfiguration)parent).getWifiHostSettings();
                        platformOperation = false;
                        break;
                    }
                    else if(parent instanceof BWifiPlatformServicePlugin)
                    {
                        platformOperation = true;
                        break;
                    }
                }

                if(parent == null)
                {
                    throw new IllegalStateException("Could not find Wifi station platform service or daemon session");
                }

                BWifiNetwork result = viewContainer.databaseNetworkTableModel.
                    getNetworkAt(viewContainer.databaseNetworkTableModel.getSelection().getAnchor());
                
                // Only a network already connected is skipped; connecting, disconnected and
                // disabled ones go to the backend.
                if(result.getNetworkState() == BWifiNetworkStateEnum.connected) return;

                if(platformOperation)
                {
                    BWifiPlatformService service = (BWifiPlatformService)BOrd.make("service:platWifi:WifiPlatformService").get(viewContainer.getCurrentValue());
                    if(service != null)
                    {
                        if(service.connectToNetwork(
                                new BWifiCommandArgs(service.getSettings().getAdapterName(), 
                                            (BWifiNetwork)result.newCopy(true))).getBoolean())
                        {
                            // On success the tracked network becomes the selected one: a tracked
                            // network with another SSID is dropped, one with the same SSID,
                            // compared case-insensitively, is kept. The previous network's state
                            // is not changed on this path.
                            if(viewContainer.currentNetwork != null)
                            {
                                if(!viewContainer.currentNetwork.getSsid().equalsIgnoreCase(result.getSsid()) )
                                    viewContainer.currentNetwork = null;
                            }

                            if (viewContainer.currentNetwork == null)
                            {
                                viewContainer.currentNetwork = result;
                            }

                            viewContainer.currentNetwork.setNetworkState(BWifiNetworkStateEnum.connecting);
                            viewContainer.databaseNetworkTableModel.updateValues(true);
                            viewContainer.databaseNetworkTableModel.getSelection().deselectAll();
                        }
                    }
                }
                else
                {
                    if(settings != null)
                    {
                        if(WifiUtil.connectFromSession(settings.getAdapterName(), result.getSsid(), session))
                        {
                                // On the daemon path a different current SSID in the host settings
                                // first marks that stored network disconnected, unless disabled,
                                // and clears the SSID so the next line can store the new one.
                                // Example: current SSID A, connecting to B: A becomes
                                // disconnected, the SSID becomes empty, then B.
                                if((settings.getCurrentNetworkSsid() != null) && 
                                       !settings.getCurrentNetworkSsid().equalsIgnoreCase(result.getSsid()) )
                                {
                                    BWifiNetwork previousNetwork = (BWifiNetwork)settings.getNetworkDatabase().get(SlotPath.escape(settings.getCurrentNetworkSsid()));
                                    if (previousNetwork != null)
                                    {
                                        //Again do not set to disconnected if the network is disabled
                                        if (previousNetwork.getNetworkState() != BWifiNetworkStateEnum.disabled)
                                            previousNetwork.setNetworkState(BWifiNetworkStateEnum.disconnected);
                                    }
                                    settings.setCurrentNetworkSsid("");
                                }

                                if(settings.getCurrentNetworkSsid().length() == 0) settings.setCurrentNetworkSsid(result.getSsid());
                                // The tracked network is taken from the host database under the
                                // escaped SSID and is the object that receives the connecting
                                // state.
                                BWifiNetwork storedNetwork = (BWifiNetwork)settings.getNetworkDatabase().get(SlotPath.escape(result.getSsid()));

                                if(viewContainer.currentNetwork != null)
                                {
                                    if(!viewContainer.currentNetwork.getSsid().equalsIgnoreCase(storedNetwork.getSsid()) )
                                        viewContainer.currentNetwork = null;
                                }

                                if (viewContainer.currentNetwork == null)
                                {
                                    viewContainer.currentNetwork = storedNetwork;
                                }
                                viewContainer.currentNetwork.setNetworkState(BWifiNetworkStateEnum.connecting);

                                viewContainer.databaseNetworkTableModel.updateValues(true);
                                viewContainer.databaseNetworkTableModel.getSelection().deselectAll();
                        }
                    }
                }
            }
            catch(Throwable e)
            {
                CommandUtil.error(this,  e);
            }
            finally
            {
                this.setEnabled(true);
                viewContainer.databaseButtons.setEnabled(true);
                viewContainer.setOperationTakingPlace(false);

                if(wbShell != null) wbShell.exitBusy();
            }            
        }
    }
    
    /**
     * Adds the selected discovered network to the database through the dialog in ADD_NETWORK mode
     * and the backend, then marks the discovered row unavailable and saves the backend's
     * configuration. A false result from the backend ends the command without any change or
     * message.
     */
    private static class AddCommand extends AsyncCommand
    {
        public AddCommand(BWifiNetworksManager view_)
        {
            super(view_.titledDiscoveryTable, view_.getLexicon().get("WifiNetworkManager.add.label", "Add"),
                  BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/cloud.png"), BOrd.make("module://icons/x16/badges/import.png")})),
                  null, view_.getLexicon().get("WifiNetworkManager.add.description", "Add the selected 802.11 wireless network to the database"));
            viewContainer = view_;
        }

        private final BWifiNetworksManager viewContainer;

        public void doInvokeAsync()
        {
            // Find the owner workbench, and put it into "busy" mode
            // to visually indicate an ongoing operation.
            BWbShell wbShell = BWbShell.getWbShell(this.getOwner());

            try
            {
                viewContainer.setOperationTakingPlace(true);
                // Add works on the discovery pane, so that pane's buttons are the ones disabled
                // here and restored in finally.
                viewContainer.discoverButtons.setEnabled(false);
                this.setEnabled(false);

                if(wbShell != null) wbShell.enterBusy();

                if(viewContainer.discoveredNetworkTableModel.getRowCount() == 0) return;

                BWifiNetwork result = null;
                
                try
                {
                    if((result = promptAdd()) == null) return;
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    return;
                }

                // Find the base object
                BDaemonSession session = null;
                BWifiHostSettings settings = null;
                boolean platformOperation = false;
                BComplex parent = viewContainer;
                while((parent = parent.getParent()) != null)
                {
                    if(parent instanceof BWifiConfiguration)
                    {
                        session = ((BWifiConfiguration)parent).getDaemonSession();
                        settings = ((BWifiConfiguration)parent).getWifiHostSettings();
                        platformOperation = false;
                        break;
                    }
                    else if(parent instanceof BWifiPlatformServicePlugin)
                    {
                        platformOperation = true;
                        break;
                    }
                }

                if(parent == null)
                {
                    throw new IllegalStateException("Could not find Wifi station platform service or daemon session");
                }
                else if(platformOperation)
                {
                    BWifiPlatformService service = (BWifiPlatformService)BOrd.make("service:platWifi:WifiPlatformService").get(viewContainer.getCurrentValue());
                    if(service != null)
                    {
                        // On success the discovered anchor gets the unavailable icon;
                        // updateValues(false) repaints without re-sorting, and the network is
                        // appended to the database table and sorted there before the service saves
                        // its properties.
                        if(service.addNetwork(
                                new BWifiCommandArgs(service.getSettings().getAdapterName(), result)).getBoolean())
                        {  
                            //get the clicked selection from the discovered table
                            viewContainer.discoveredNetworkTableModel.
                                setNetworkIconImageAt(viewContainer.discoveredNetworkTableModel.
                                                            getSelection().getAnchor(), UNAVAILABLE_NETWORK_ICON);
                            viewContainer.discoveredNetworkTableModel.updateValues(false); //Discovery already sorted

                            viewContainer.databaseNetworkTableModel.addCurrentNetwork(result, NORMAL_NETWORK_ICON);
                            viewContainer.databaseNetworkTableModel.updateValues(true);
                            viewContainer.databaseNetworkTableModel.getSelection().deselectAll();
                            service.savePlatformServiceProperties();
                        }
                    }
                }
                else
                {
                    if(settings != null)
                    {
                        // The daemon path adds the network through the session, stores it in the
                        // host database under its escaped SSID, updates both tables as the
                        // platform path does, and then saves the host settings through the
                        // session.
                        if(WifiUtil.addRemoveFromSession(settings.getAdapterName(), result, session, true))
                        {
                            //Add to the network database
                            settings.getNetworkDatabase().add(SlotPath.escape(result.getSsid()), result, 
                                    Flags.READONLY, BFacets.make("fieldEditor", BString.make("platWifi:WifiNetworkEditor")));


                            //get the clicked selection from the discovered table
                            viewContainer.discoveredNetworkTableModel.
                                setNetworkIconImageAt(viewContainer.discoveredNetworkTableModel.
                                                    getSelection().getAnchor(), UNAVAILABLE_NETWORK_ICON);
                            viewContainer.discoveredNetworkTableModel.updateValues(false); //Discovery already sorted

                            viewContainer.databaseNetworkTableModel.addCurrentNetwork(result, NORMAL_NETWORK_ICON);
                            viewContainer.databaseNetworkTableModel.updateValues(true);
                            viewContainer.databaseNetworkTableModel.getSelection().deselectAll();

                            WifiUtil.saveToSession(settings, session);
                        }
                    }
                }

            }
            catch(Throwable e)
            {
                CommandUtil.error(this,  e);
            }
            finally
            {
                this.setEnabled(true);
                viewContainer.discoverButtons.setEnabled(true);
                viewContainer.setOperationTakingPlace(false);

                if(wbShell != null) wbShell.exitBusy();
            }
        }

        /**
         * The dialog edits a copy of the discovered network, so cancelling leaves the discovered
         * row unchanged; the signal strength read before the dialog is put back on the result.
         */
        public BWifiNetwork promptAdd() throws Exception
        {
            //Edit a copy of the selected discovered network
            BWifiNetwork networkCopy = ((BWifiNetwork)viewContainer.discoveredNetworkTableModel.
                getNetworkAt(viewContainer.discoveredNetworkTableModel.
                    getSelection().getAnchor()).newCopy(true));
            
            String dialogTitle = viewContainer.getLexicon().get("WifiNetworkConfigurationEditor.add.title", "Add Wireless Network");
            int signal = networkCopy.getSignalStrength();
            BWifiNetworkEditorDialog dialog = new BWifiNetworkEditorDialog(getOwner(), dialogTitle, BWifiNetworkEditor.ADD_NETWORK, networkCopy);
            dialog.setPreferredSize(DIALOG_WIDTH, DIALOG_HEIGHT);
            dialog.setBoundsCenteredOnOwner();
            dialog.open();

            BWifiNetwork result = null;

            if(dialog.getResult() == BDialog.OK)
            {
                try
                {
                    if ((result = dialog.getNetwork()) != null)
                        result.setSignalStrength(signal);
                }
                catch(Exception e)
                {
                    BDialog.error(getOwner(), viewContainer.getLexicon().
                          getText("WifiNetworkConfigurationEditor.cannotSave.title"), 
                          viewContainer.getLexicon().getText(e.getMessage()));
                    return null;
                }
            }
            else return null;

            return result;
        }
    }

    /**
     * Scans for networks on a worker thread while a cancelable task is shown, waits about 30
     * seconds at most, and fills the discovered table from the results. Networks already in the
     * database get the unavailable icon and pass their scanned signal strength to their database
     * rows.
     */
    private static class DiscoverCommand extends AsyncCommand
    {
        public DiscoverCommand(BWifiNetworksManager view_)
        {
            super(view_.titledDiscoveryTable, view_.getLexicon().get("WifiNetworkManager.discover.label", "Discover"),
                  BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/cloud.png"), BOrd.make("module://icons/x16/badges/find.png")})),
                  null, view_.getLexicon().get("WifiNetworkManager.discover.description", "Discover 802.11 wireless networks"));
            viewContainer = view_;
        }

        private final BWifiNetworksManager viewContainer;

        public void doInvokeAsync()
        {
            // The confirmation depends on the label text: completed, associating, associated and
            // either handshake, compared case-insensitively, ask before interrupting; other
            // states, scanning included, start at once. The check runs before the operation flag
            // is set, so declining changes nothing.
            String state = viewContainer.daemonStateLabel.getText();

                    if ( (state.equalsIgnoreCase("Completed")) || 
                            (state.equalsIgnoreCase("Associating")) || 
                                (state.equalsIgnoreCase("Associated")) ||
                                 (state.equalsIgnoreCase("4-Way Handshake")) ||
                                     (state.equalsIgnoreCase("Group Handshake")) )
                    {
                        //Present confirmation
                        String warningMessage = null;

                        if (viewContainer.currentNetwork != null)
                            warningMessage = viewContainer.getLexicon().
                                getText("WifiNetworkManager.discover.confirmDiscoverKnown", 
                                        new Object [] {viewContainer.currentNetwork.getSsid()});
                        else
                            warningMessage = viewContainer.getLexicon().
                                getText("WifiNetworkManager.discover.confirmDiscoverUnknown");

                        if (BDialog.confirm(getOwner(), warningMessage) != BDialog.YES)
                        {
                            return;
                        }
                    }


            // Find the owner workbench, and put it into "busy" mode
            // to visually indicate an ongoing operation.
            BWbShell wbShell = BWbShell.getWbShell(this.getOwner());

            try
            {
                viewContainer.setOperationTakingPlace(true);
                viewContainer.discoverButtons.setEnabled(false);
                this.setEnabled(false);

                // While locked, the row changes below do not mark the view modified; finally
                // unlocks but, unlike refreshSettings, does not clear the flag.
                viewContainer.lockModifiedState();

                if(wbShell != null) wbShell.enterBusy();


                // Find the base object
                BDaemonSession session = null;
                BWifiHostSettings settings = null;
                boolean platformOperation = false;
                BComplex parent = viewContainer;
                while((parent = parent.getParent()) != null)
                {
                    if(parent instanceof BWifiConfiguration)
                    {
                        session = ((BWifiConfiguration)parent).getDaemonSession();
                        settings = ((BWifiConfiguration)parent).getWifiHostSettings();
                        platformOperation = false;
                        break;
                    }
                    else if(parent instanceof BWifiPlatformServicePlugin)
                    {
                        platformOperation = true;
                        break;
                    }
                }

                if(parent == null)
                {
                    throw new IllegalStateException("Could not find Wifi station platform service or daemon session");
                }
                
                //Put in a state of scanning
                viewContainer.daemonStateLabel.setText("Scanning");

                //Mark the current network as disconnected
                if (viewContainer.currentNetwork != null)
                {
                    // Only the tracked network's row is set disconnected and the field
                    // currentNetwork keeps its value; the table is then re-sorted keeping the
                    // selected SSID selected.
                    final String tmpSsid = viewContainer.currentNetwork.getSsid();
                    for (int i = 0; (i < viewContainer.databaseNetworkTableModel.getRowCount()); i++)
                    {
                        if (viewContainer.databaseNetworkTableModel.getSSIDAt(i).equalsIgnoreCase(tmpSsid))
                        {
                            viewContainer.databaseNetworkTableModel.
                                    setStatusAt(i, BWifiNetworkStateEnum.disconnected);
                            break;
                        }
                    }
                    if (viewContainer.databaseNetworkTableModel.getSelection().getRow() != -1)
                    {
                        //If a row is selected try and retain it
                        try
                        {
                            String ssid = viewContainer.databaseNetworkTableModel.
                                    getSSIDAt(viewContainer.databaseNetworkTableModel.
                                        getSelection().getAnchor());
                            viewContainer.databaseNetworkTableModel.updateValues(true);
                            for(int i = 0; i < viewContainer.databaseNetworkTableModel.getRowCount(); i++)
                            {
                                if (viewContainer.databaseNetworkTableModel.getSSIDAt(i).equalsIgnoreCase(ssid))
                                {
                                    viewContainer.databaseNetworkTableModel.getSelection().select(i);
                                    break;
                                }
                            }
                        }
                        catch(ArrayIndexOutOfBoundsException e){}

                    }
                    else //no row is selected, update table but don't attempt to reselect
                    {
                        viewContainer.databaseNetworkTableModel.updateValues(true);
                    }
                }

                
                DiscoverThread discoverThread = null;
                BWifiNetworkVector discoveredNetworks = null;
                
                if(platformOperation)
                {
                    BWifiPlatformService service = (BWifiPlatformService)BOrd.make("service:platWifi:WifiPlatformService").get(viewContainer.getCurrentValue());
                    if(service != null)
                    {
                        // The discovered table is cleared only when a backend was found; on the
                        // daemon path the host settings also move to the scanning state before the
                        // thread starts.
                        viewContainer.discoveredNetworkTableModel.clear();
                        discoverThread = new DiscoverThread(this, service.getSettings().getAdapterName(), service);
                    }
                }
                else
                {
                    if(settings != null)
                    {
                        viewContainer.discoveredNetworkTableModel.clear();
                        settings.setDaemonState(BWifiDaemonStateEnum.scanning);
                        
                        discoverThread = new DiscoverThread(this, settings.getAdapterName(), session);
                    }
                }
                
                if(discoverThread != null)
                {
                    CancelableDaemonSessionTask task = 
                        new CancelableDaemonSessionTask(viewContainer.getLexicon(), 
                                "WifiNetworkManager.discoverTask.title", "WifiNetworkManager.discoverTask.message", 0);
                    DaemonSessionTaskHandler taskHandler = new DaemonSessionTaskHandler(getOwner());
                    discoverThread.start();
                    taskHandler.taskStarted(task);
                    // Wait up to 30 seconds for the discovery to finish,
                    // unless the task is cancelled.
                    int timeInterval;
                    
                    // Each pass sleeps one second. timeInterval is raised before the test, so at
                    // most 29 sleeps happen: after the 29th the increment makes it 30 and the loop
                    // ends with 30, which marks a timeout. A thread that finishes ends the loop
                    // with a smaller value, because isAlive is false and the increment is skipped;
                    // a cancel breaks out early.
                    for(timeInterval = 0; discoverThread.isAlive() && ++timeInterval < 30; )
                    {
                        if(task.isCanceled()) break;
                        Thread.sleep(1000);                       
                    }

                    // On timeout or cancel the thread is interrupted and joined for up to 2
                    // seconds, and its results are not read, so the discovered table stays empty.
                    if(timeInterval == 30 || task.isCanceled())
                    {
                        taskHandler.taskFinished(task);
                        if(timeInterval == 30)
                            Log.getLog("wifi").error("WiFi Discovery Task did not complete normally, terminating task");
                        else if(task.isCanceled())
                            Log.getLog("wifi").message("WiFi Discovery Task cancelled, terminating thread");
                        discoverThread.interrupt();
                        discoverThread.join(2000);
                    }
                    else
                    {
                        taskHandler.taskFinished(task);
                        // This branch is reached only after isAlive returned false, and under the
                        // Java memory model a thread's writes are visible to one that has seen it
                        // end through isAlive, so getResults reads the final result, null when
                        // discovery threw.
                        discoveredNetworks = discoverThread.getResults();   
                    }
                }

                if(discoveredNetworks != null)
                {
                        // Fills discoveredNetworkTableModel
                        SlotCursor loop = discoveredNetworks.loadSlots().getProperties();
                        boolean exists = false;
                        BWifiNetwork lNet = null;
                        BImage lIcon = null;

                        while(loop.next(BWifiNetwork.class))
                        {
                            exists = false;
                            lNet = (BWifiNetwork)loop.get();
                            
                            // Database rows are matched by exact SSID here, case included. A match
                            // copies the scanned signal strength into the database network without
                            // re-sorting the database table.
                            for(int x = 0; x < viewContainer.databaseNetworkTableModel.getRowCount(); x++)
                            {
                                if (viewContainer.databaseNetworkTableModel.
                                        getSSIDAt(x).equals(lNet.getSsid()))
                                {
                                    exists = true;
                                    viewContainer.databaseNetworkTableModel.getNetworkAt(x).
                                        setSignalStrength(lNet.getSignalStrength());
                                    break;
                                }
                            }

                                // Networks already in the database are shown as unavailable
                                if(exists)
                                {
                                    lIcon = UNAVAILABLE_NETWORK_ICON;
                                }
                                else
                                {
                                    lIcon = NORMAL_NETWORK_ICON;
                                }

                                // Each discovered network is marked as broadcasting its SSID
                                // before its row is added.
                                lNet.setSsidBroadcasted(true);
                                viewContainer.discoveredNetworkTableModel.addCurrentNetwork(lNet, lIcon);
                        }

                        // Sorted by the current sort settings; the vector is then emptied while
                        // the rows keep their references to the network objects.
                        viewContainer.discoveredNetworkTableModel.updateValues(true);
                        discoveredNetworks.removeAll();
                }
            }
            catch(Throwable e)
            {
                CommandUtil.error(this,  e);
            }
            finally
            {
                // Unlocked in finally so a failed discovery does not leave the view's modified
                // state locked.
                viewContainer.unlockModifiedState();
                
                this.setEnabled(true);
                viewContainer.discoverButtons.setEnabled(true);
                viewContainer.setOperationTakingPlace(false);

                if(wbShell != null) wbShell.exitBusy();
            }
        }
        
        /**
         * Runs one discovery call apart from the command's thread: in daemon mode through the
         * session for the given adapter, otherwise through the platform service using the adapter
         * name from the service's settings. Any exception yields a null result.
         */
        private static class DiscoverThread extends Thread
        {
            DiscoverThread(DiscoverCommand command, String adapter, BDaemonSession session)
            {
                this.outer = command;
                this.adapter = adapter;
                this.sessionToPoll = session;
                this.daemonMode = true;
            }
            
            DiscoverThread(DiscoverCommand command, String adapter, BWifiPlatformService service)
            {
                this.outer = command;
                this.adapter = adapter;
                this.serviceToPoll = service;
                this.daemonMode = false;
            }
            
            /**
             * Read by the command only after the thread has ended; see the wait loop in
             * doInvokeAsync.
             */
            BWifiNetworkVector getResults() { return result; }
            
            public void run()
            {
                if(daemonMode)
                {
                    try
                    {
                        result = WifiUtil.discoverFromSession(adapter, sessionToPoll);
                    }
                    catch(Exception e)
                    {
                        result = null;
                    }
                }
                else
                {
                    try
                    {
                        result = serviceToPoll.discoverNetworks(BString.make(serviceToPoll.getSettings().getAdapterName()));
                    }
                    catch(Exception e)
                    {
                        result = null;
                    }
                }
            }

            private BWifiNetworkVector result;
            private BDaemonSession sessionToPoll;
            private BWifiPlatformService serviceToPoll;
            private boolean daemonMode;
            private String adapter;
            private final DiscoverCommand outer;
        }
    }
    
    /**
     * Sends a roam request for the adapter to the backend; it needs no selection and passes a null
     * network. The backend's boolean result is ignored and the tables are not updated here.
     */
    private static class RoamCommand extends AsyncCommand
    {
        public RoamCommand(BWifiNetworksManager view_)
        {
            super(view_.titledDatabaseTable, view_.getLexicon().get("WifiNetworkManager.roam.label", "Roam"),
                  BImage.make(BOrdList.make(new BOrd[] {BOrd.make("module://icons/x16/planet.png")})),
                  null, view_.getLexicon().get("WifiNetworkManager.roam.description", "Enter Wireless Network Roaming Mode"));
            viewContainer = view_;
        }

        private final BWifiNetworksManager viewContainer;

        public void doInvokeAsync()
        {
            // Find the owner workbench, and put it into "busy" mode
            // to visually indicate an ongoing operation.
            BWbShell wbShell = BWbShell.getWbShell(this.getOwner());

            try
            {
                viewContainer.setOperationTakingPlace(true);
                viewContainer.databaseButtons.setEnabled(false);
                this.setEnabled(false);

                if(wbShell != null) wbShell.enterBusy();

                // Find the base object
                BDaemonSession session = null;
                BWifiHostSettings settings = null;
                boolean platformOperation = false;
                BComplex parent = viewContainer;
                while((parent = parent.getParent()) != null)
                {
                    if(parent instanceof BWifiConfiguration)
                    {
                        session = ((BWifiConfiguration)parent).getDaemonSession();
                        settings = ((BWifiConfiguration)parent).getWifiHostSettings();
                        platformOperation = false;
                        break;
                    }
                    else if(parent instanceof BWifiPlatformServicePlugin)
                    {
                        platformOperation = true;
                        break;
                    }
                }

                if(parent == null)
                {
                    throw new IllegalStateException("Could not find Wifi station platform service or daemon session");
                }
                else if(platformOperation)
                {
                    BWifiPlatformService service = (BWifiPlatformService)BOrd.make("service:platWifi:WifiPlatformService").get(viewContainer.getCurrentValue());
                    if(service != null)
                    {
                        if(!service.roamNetworks(
                                new BWifiCommandArgs(service.getSettings().getAdapterName(), null)).getBoolean())
                        {
                            // a failed roam is not reported
                        }
                    }
                }
                else
                {
                    if(settings != null)
                    {
                        if(!WifiUtil.roamFromSession(settings.getAdapterName(), session))
                        {
                            // a failed roam is not reported
                        }
                    }
                }
            }
            catch(Throwable e)
            {
                CommandUtil.error(this,  e);
            }
            finally
            {
                this.setEnabled(true);
                viewContainer.databaseButtons.setEnabled(true);
                viewContainer.setOperationTakingPlace(false);

                if(wbShell != null) wbShell.exitBusy();
            }            
        }
    }

}
