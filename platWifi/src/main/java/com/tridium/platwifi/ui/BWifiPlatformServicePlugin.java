package com.tridium.platwifi.ui;

import com.tridium.platform.BSystemPlatformService;
import com.tridium.platform.daemon.BDaemonAccessLevel;
import com.tridium.platform.ui.util.BButtonPane;
import com.tridium.platwifi.BWifiHostSettings;
import com.tridium.platwifi.BWifiNetwork;
import com.tridium.platwifi.BWifiNetworkVector;
import com.tridium.platwifi.BWifiPlatformService;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.shell.BNiagaraWbWebShell;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Plugin for BWifiPlatformService getSettings
 * such as
 *    BWifiNetworksManager.
 *
 */
public class BWifiPlatformServicePlugin
  extends BWbComponentView
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////// 

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiPlatformServicePlugin.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Create a plugin.
   */
  public BWifiPlatformServicePlugin()
  {
    // turn off component events
    this.autoRegisterForComponentEvents = false;

    networkManager = new BWifiNetworksManager();
    BBrush background = Theme.scrollPane().getControlBackground();
    scrollpane = new BScrollPane( networkManager );
    scrollpane.setViewportBackground( background );

    // Show embedded view
    linkTo( null, networkManager, BWifiNetworksManager.pluginModified, setModified );

    // The view starts read-only. doLoadValue then decides from the daemon access level.
    setReadonly(true);
  }

  /**
   * Load the wifi settings into the network manager and
   * register for component events
   */
  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    BWifiPlatformService wifiService = (BWifiPlatformService)value;
    wifiService.poll();

    // now register so this view auto refreshes if something else outside of this view modifies config
    registerForComponentEvents( wifiService, 3 );

    // obtain lease on system service
    BSystemPlatformService sysService = (BSystemPlatformService)BOrd.make( "service:platform:SystemPlatformService" ).get( wifiService );
    sysService.lease();

    // obtain lease on the settings and sync so we won't fail when doing savePlatformServiceProperties
    wifiService.getSettings().lease(Integer.MAX_VALUE);
    wifiService.getSettings().getComponentSpace().sync();

    // With a workbench shell, the workbench buttons go below the list. Without one, only the
    // bordered list is shown.
    if( getWbShell() != null )
    {
      BButtonPane menu = new BButtonPane();
      menu.addWorkbenchButtons( this );

      BEdgePane main = new BEdgePane();
      main.setCenter(new BBorderPane( scrollpane, BBorder.inset, BInsets.DEFAULT ));
      main.setBottom( new BBorderPane( menu, 5, 10, 0, 10 ) );
      setContent(main);
    }
    else
      setContent(new BBorderPane( scrollpane, BBorder.inset, BInsets.DEFAULT ));

    networkManager.loadValue(wifiService.getSettings(), cx);

    // The view stays read-only when local daemon access is restricted. doSaveValue uses the same
    // check to skip saving properties.
    setReadonly( sysService.getLocalDaemonAccess() == BDaemonAccessLevel.restricted );
  }

  /**
   * Save the network manager into the wifi settings and
   * store the platform service properties
   */
  protected BObject doSaveValue( BObject value, Context cx )
    throws Exception
  {
    // A null value saves nothing and returns null.
    if( value == null )
      return null;

    BWifiPlatformService daemonPlatformService = (BWifiPlatformService) value;

    // Edits go into the settings first, so that the properties saved below include them.
    networkManager.saveValue( daemonPlatformService.getSettings(), cx );

    BWbShell shell = getWbShell();

    if ( shell != null && !(shell instanceof BNiagaraWbWebShell) )
    {
    }

    // properties are not saved in restricted mode
    BSystemPlatformService sysService = (BSystemPlatformService)BOrd.make( "service:platform:SystemPlatformService" ).get( daemonPlatformService );
    if( sysService.getLocalDaemonAccess() != BDaemonAccessLevel.restricted  )
      daemonPlatformService.savePlatformServiceProperties();

    return value;
  }

  public void doSetReadonly( boolean ro )
  {
    // The read-only state is passed to the manager, which holds the editable controls.
    networkManager.setReadonly( ro );
  }

  /**
   * Handle the component events for both the Wifi HostSettings and
   * the NetworkVector and the Network itself associated with the view
   */
  public final void handleComponentEvent(BComponentEvent event)
  {
    // Events from the host settings, the network vector or a single network refresh the manager.
    // All other events get the default handling.
    if( event.getSourceComponent() instanceof BWifiHostSettings ||
      event.getSourceComponent() instanceof BWifiNetworkVector ||
      event.getSourceComponent() instanceof BWifiNetwork )
    {
      //update the network manager
      networkManager.handleComponentEvent(event);
    }
    else
    {
      super.handleComponentEvent(event);
    }
  }

  private BWifiNetworksManager networkManager;
  private BScrollPane scrollpane;


}
