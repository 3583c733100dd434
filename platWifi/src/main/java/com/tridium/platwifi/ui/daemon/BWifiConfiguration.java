/*
 * Presents a remote host's wifi settings in an editable view backed by a daemon session. Loading a
 * session copies settings from the daemon into a BWifiHostSettings, feeds them to the
 * BWifiNetworksManager editor, and sets read-only mode from the host's access level. Saving pulls
 * the edited values back from the editor and writes them through WifiUtil to the same session. A
 * refresh timer, started on load and on activation and stopped on deactivation, drives doRefresh,
 * which either reloads everything after an external change or only polls status. Settings work in
 * load, save and refresh is serialized on one monitor shared by all instances.
 */
package com.tridium.platwifi.ui.daemon;

import com.tridium.platDaemon.ui.BDaemonSessionView;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.ui.util.BButtonPane;
import com.tridium.platwifi.BWifiHostSettings;
import com.tridium.platwifi.WifiUtil;
import com.tridium.platwifi.ui.BWifiNetworksManager;
import com.tridium.ui.theme.Theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.security.AuthenticationException;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BScrollPane;

/**
 * BWifiConfiguration provides a management UI for configuring a device's wifi connection(s).
 */

public class BWifiConfiguration
  extends BDaemonSessionView
{

  public static final Type TYPE = Sys.loadType(BWifiConfiguration.class);
  public Type getType()  { return TYPE; }

  public BWifiConfiguration()
  {
    wifiEditor = new BWifiNetworksManager();
    wifiSettings = new BWifiHostSettings();

    BBrush scrollBrush = Theme.scrollPane().getControlBackground();
    scrollpane = new BScrollPane(wifiEditor);
    scrollpane.setViewportBackground(scrollBrush);

    // Edits in the editor fire pluginModified, which marks this view modified; without this link
    // isModified stays false and doSaveValue skips saving.
    linkTo(null, wifiEditor, BWifiNetworksManager.pluginModified, setModified);
    // The view starts read-only until doLoadSession learns whether the host grants full access.
    this.setReadonly(true);
  }

  ///////////////////////////////////////////////////////////////////////
  // DAEMON UI METHODS
  ///////////////////////////////////////////////////////////////////////

  protected void doLoadSession(BDaemonSession session, Context cx)
    throws AuthenticationException
  {
    daemonSession = session;

    try
    {
      // The button pane with workbench buttons is added only inside a Workbench shell; otherwise
      // the scroll pane is shown alone.
      if(getWbShell() != null)
      {
        BButtonPane buttonpane = new BButtonPane();
        buttonpane.addWorkbenchButtons(this);
        BEdgePane edgePane = new BEdgePane();
        edgePane.setCenter(new BBorderPane(scrollpane, BBorder.inset, BInsets.DEFAULT));
        edgePane.setBottom(new BBorderPane(buttonpane, 5, 10, 0, 10));
        setContent(edgePane);
      }
      else
      {
        setContent(new BBorderPane(scrollpane, BBorder.inset, BInsets.DEFAULT));
      }

      synchronized(settingsMonitor)
      {
        WifiUtil.loadFromSession(wifiSettings, session);
        wifiEditor.loadValue(wifiSettings, cx);

        // Anything short of full access leaves the editor read-only.
        boolean readOnly = !session.getHostProperties().hasFullAccess();
        setReadonly(readOnly);

        startRefreshTimer();
      }
    }
    catch(AuthenticationException x)
    {
      // Authentication and runtime failures pass through unchanged so callers can reauthenticate
      // or see the original error; only checked exceptions are wrapped in the localizable parse
      // error.
      throw x;
    }
    catch(RuntimeException x)
    {
      throw x;
    }
    catch(Exception x)
    {
      x.printStackTrace();
      throw new LocalizableRuntimeException("platWifi", "WifiConfiguration.parseError", x);
    }
  }

  protected final BObject doSaveValue(BObject base, Context cx)
    throws Exception
  {
    // An unmodified view returns base without contacting the daemon; the settings go to the
    // session and are never written into base.
    if(!isModified()) return base;

    synchronized(settingsMonitor)
    {
      // The editor's result replaces the held settings before they are pushed, so later refreshes
      // start from the saved values.
      wifiSettings = (BWifiHostSettings)wifiEditor.saveValue(wifiSettings, cx);
      WifiUtil.saveToSession(wifiSettings, getDaemonSession());
    }
    return base;
  }

  /////////////////////////////////////////////////////////////////////
  // support methods
  /////////////////////////////////////////////////////////////////////

  public BDaemonSession getDaemonSession()
  {
    return daemonSession;
  }

  public synchronized BWifiHostSettings getWifiHostSettings()
  {
    return wifiSettings;
  }

  protected void doSetReadonly(boolean readonly)
  {
    wifiEditor.setReadonly(readonly);
  }

  protected void finalize()
    throws Throwable
  {
    this.stopRefreshTimer();
  }

  public void activated()
  {
    super.activated();
    startRefreshTimer();
  }

  public void deactivated()
  {
    super.deactivated();
    stopRefreshTimer();
  }

  public void doRefresh()
  {
    if(daemonSession == null) return;
    try
    {
      synchronized(settingsMonitor)
      {
        if(wifiSettings == null) return;
        if(wifiEditor == null) return;

        // Because lastSeenExternalChangeTicks starts at -1, any tick count of zero or more
        // recorded by WifiUtil forces a full reload on the first refresh, since 0 > -1.
        if(WifiUtil.lastExternalChangeDetectedTicks > lastSeenExternalChangeTicks)
        {
          // settings changed outside this view: reload everything
          lastSeenExternalChangeTicks = WifiUtil.lastExternalChangeDetectedTicks;
          WifiUtil.loadFromSession(wifiSettings, daemonSession);
          wifiEditor.loadValue(wifiSettings, new BasicContext());
        }
        else
        {
          // only poll the current status from the daemon
          WifiUtil.pollStatusFromSession(wifiSettings, daemonSession);

          // refresh the editor with the polled status
          wifiEditor.refreshSettings(wifiSettings, new BasicContext(pollFacets));
        }
      }
    }
    catch(AuthenticationException x)
    {
      // An expired login prompts reauthentication; any other failure is dropped, so that refresh
      // simply produces no update.
      reauthenticate(x);
    }
    catch(Exception x) {}
  }

  ///////////////////////////////////////////////////////////////////////
  // Attributes
  ///////////////////////////////////////////////////////////////////////

  private static volatile Object settingsMonitor = new Object();

  private long lastSeenExternalChangeTicks = -1;
  /**
   * Passed as the refresh context so the editor can tell a status poll from a full load.
   */
  private BFacets pollFacets = BFacets.make("update", true);

  private BDaemonSession daemonSession = null;
  private BWifiNetworksManager wifiEditor = null;
  private BWifiHostSettings wifiSettings = null;
  private BScrollPane scrollpane = null;
}
