package com.tridium.platwifi.ui;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platwifi.BWifiNetwork;
import com.tridium.platwifi.BWifiPlatformService;
import com.tridium.platwifi.ui.daemon.BWifiConfiguration;
import com.tridium.ui.theme.Theme;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.CannotSaveException;

public class BWifiNetworkEditorDialog
  extends BDialog
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Action "enableOkCommand"
//////////////////////////////////////////////////////////////// 

  /**
   * Slot for the <code>enableOkCommand</code> action.
   * @see com.tridium.platwifi.ui.BWifiNetworkEditorDialog#enableOkCommand()
   */
  public static final Action enableOkCommand = newAction(0, null);
  
  /**
   * Invoke the <code>enableOkCommand</code> action.
   * @see com.tridium.platwifi.ui.BWifiNetworkEditorDialog#enableOkCommand
   */
  public void enableOkCommand() { invoke(enableOkCommand, null, null); }


////////////////////////////////////////////////////////////////
// Action "disableOkCommand"
//////////////////////////////////////////////////////////////// 

  /**
   * Slot for the <code>disableOkCommand</code> action.
   * @see com.tridium.platwifi.ui.BWifiNetworkEditorDialog#disableOkCommand()
   */
  public static final Action disableOkCommand = newAction(0, null);
  
  /**
   * Invoke the <code>disableOkCommand</code> action.
   * @see com.tridium.platwifi.ui.BWifiNetworkEditorDialog#disableOkCommand
   */
  public void disableOkCommand() { invoke(disableOkCommand, null, null); }

////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////// 

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiNetworkEditorDialog.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  public BWifiNetworkEditorDialog()
      throws UnsupportedOperationException
  {
    // A real dialog needs a parent widget and the network to edit, so the no-argument form always
    // throws.
    throw new UnsupportedOperationException();
  }

  public BWifiNetworkEditorDialog(
      BWidget widget, // parent window/widget
      String label,   // dialog title
      int mode,         // adding/editing
      BWifiNetwork wifiNetworkConfig) throws Exception
  {
    super(widget, label, true);
    okCommand     = new Ok(this, this);
    cancelCommand = new Cancel(this, this);

    // OK stays disabled until the editor fires pluginModified, or until the ADD_NETWORK case below
    // enables it.
    okCommand.setEnabled(false);
    cancelCommand.setEnabled(true);

    // put the buttons in a table
    BGridPane menu = new BGridPane();
    menu.setColumnAlign(BHalign.fill);
    menu.setUniformColumnWidth(true);
    menu.add(null, new BButton(okCommand));
    menu.add(null, new BButton(cancelCommand));


    BWifiPlatformService service = null;
    BDaemonSession daemonSession = null;
    boolean isService = false;

    BWifiNetworksManager manager = null;

    // Walks up from the parent widget to find where network data comes from. A BWifiConfiguration
    // supplies its daemon session. A BWifiPlatformServicePlugin supplies the service, resolved
    // through the BWifiNetworksManager passed on the way up. Reaching the root leaves parent null.
    BComplex parent = widget;
    do
    {
      if ( ( parent = parent.getParent() ) == null )
        break;

      if ( parent instanceof BWifiConfiguration )
      {
        BWifiConfiguration config = (BWifiConfiguration) parent;
        isService = false;
        daemonSession = config.getDaemonSession();
        break;
      }
      else if ( parent instanceof BWifiPlatformServicePlugin )
      { // service on platform selected in nav tree
        // the WifiNetworksManager sits below the plugin, so it was passed on the way up
        if( manager != null )
        {
          // The service ord is resolved against the manager's current value, so the manager must
          // already be loaded.
          service = (BWifiPlatformService) BOrd.make( "service:platWifi:WifiPlatformService" )
              .get( manager.getCurrentValue() );
          isService = true;
        }
        else
          parent = null;
        break;
      }
      else if ( parent instanceof BWifiNetworksManager )
      {
        manager = (BWifiNetworksManager) parent;
      }
    }
    while( true );

    // A null parent means no data source was found, so the editor is built with no service or
    // session.
    if( parent == null )
    {
      networkEditor = new BWifiNetworkEditor();
    }
    else
    {
      if( isService )
        networkEditor = new BWifiNetworkEditor( service );
      else
        networkEditor = new BWifiNetworkEditor( daemonSession );
    }

    // The mode is passed on to the editor as the "configureMode" facet.
    networkEditor.loadValue(wifiNetworkConfig , new BasicContext(BFacets.make(
        "configureMode", mode)));

    linkTo(null, networkEditor, BWifiNetworkEditor.pluginModified, enableOkCommand);

    // In ADD_NETWORK mode, when exactly one security option is supported and none is configured, OK
    // is enabled at once without waiting for a modification.
    if((mode == BWifiNetworkEditor.ADD_NETWORK) &&
       wifiNetworkConfig.getSecuritySupported().loadSlots().getSlotCount() == 1 &&
       wifiNetworkConfig.getSecurityConfigurations().loadSlots().getSlotCount() == 0 )
    {
      doEnableOkCommand();
    }

    BScrollPane scrollpane = new BScrollPane(new BEdgePane(
        null,
        new BBorderPane(menu, 0, 10, 10, 10),
        null,
        null,
        new BBorderPane(networkEditor)));
    scrollpane.setViewportBackground(Theme.scrollPane().getControlBackground());
    setContent(scrollpane);


  }


  public void doEnableOkCommand()
  {
    okCommand.setEnabled(true);
  }

  public void doDisableOkCommand()
  {
    okCommand.setEnabled(false);
  }

  /**
   * The result is 0 until a command closes the dialog. It is 1 after a successful OK, and 2 after
   * Cancel or closing the window.
   */
  public int getResult()
  {
    return dialogResult;
  }

  /**
   * After dialog closes get the new modified or created instance using this.
   */
  public BWifiNetwork getNetwork()
          throws Exception
  {
    // If OK already saved, that result is returned. Otherwise the editor is saved now, for example
    // after a cancel. The result is cached for later calls.
    if (content == null)
      content = (BWifiNetwork) networkEditor.saveValue();
    return content;
  }

  /**
   * Intercept to set result to cancel
   */
  public void windowClosing(BWindowEvent event)
  {
    super.windowClosing(event);
    // Closing the window runs Cancel, so the result becomes 2.
    cancelCommand.invoke();
  }

  // Commands
  /////////////////////////////////////////////////////////////

  static class Cancel
          extends Command
  {
    Cancel(BWifiNetworkEditorDialog d, BWidget w)
    {
      super(w, UiLexicon.bajaui().getText("dialog.cancel"));
      dialog = d;
    }

    @Override
    public CommandArtifact doInvoke()
    {
      dialog.dialogResult = BDialog.CANCEL;
      dialog.close();
      return null;
    }

    private final BWifiNetworkEditorDialog dialog;
  }

  static class Ok
          extends Command
  {
    Ok(BWifiNetworkEditorDialog d, BWidget w)
    {
      super(w, UiLexicon.bajaui().getText("dialog.ok"));
      dialog = d;
    }

    @Override
    public CommandArtifact doInvoke()
    {
      try
      {
        dialog.content = (BWifiNetwork) dialog.networkEditor.saveValue();
      }
      catch (Exception x)
      {
        // First display the error if application wishes to do so.
        // If any thing other than CannotSaveException, then notify the user
        boolean errorShouldBeDisplayed =
                !(x instanceof CannotSaveException) ||
                        (!((CannotSaveException) x).isSilent());
        // A CannotSaveException marked silent shows nothing. Any other failure is shown, and its
        // message is used as a lexicon key.
        if (errorShouldBeDisplayed)
        {
          BDialog.error(getOwner(),
                dialog.getLexicon().getText("WifiNetworkConfigurationEditor.cannotSave.title"),
                dialog.getLexicon().getText(x.getMessage()));
        }
        // The dialog stays open with its result unchanged, so the user can correct the input.
        return null;
      }
      // The result is set only after the save succeeded.
      dialog.dialogResult = BDialog.OK;
      dialog.close();
      return null;
    }

    private final BWifiNetworkEditorDialog dialog;
  }

  /////////////////////////////////////////////////////////////
  // State
  /////////////////////////////////////////////////////////////

  BWifiNetworkEditor networkEditor = null;
  BWifiNetwork content = null;
  Command okCommand;
  Command cancelCommand;

  int dialogResult;
}
