/*
 * Adds the wifi configuration view to a daemon session's navigation tree, but only when the host
 * reports support for the "wifi" servlet.
 */
package com.tridium.platwifi.ui.daemon;

import com.tridium.platform.BSessionNavNode;
import com.tridium.platform.BSessionNavNodeFactory;
import com.tridium.platform.daemon.BDaemonSession;

import javax.baja.agent.BIAgent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Factory for Wifi view in daemon tree.
 */
public class BWifiNavNodeFactory
  extends BSessionNavNodeFactory
  implements BIAgent
{

  public static final Type TYPE = Sys.loadType(BWifiNavNodeFactory.class);
  public Type getType()  { return TYPE; }

  public String toString(Context cx) { return null; }

  public boolean equivalent(Object obj)
  {
    // Never reports equivalence with any object, including another instance of this factory.
    return false;
  }

  public void connect()
  {
    BDaemonSession session = (BDaemonSession)getNavSession();

    // Without wifi support the node list is set to an empty array, so no wifi node appears for
    // this session.
    if(session.getHostProperties().supportsServlet("wifi"))
      setNavNodes(new BSessionNavNode[] { new BSessionNavNode(session, BWifiConfiguration.TYPE) });
    else
      setNavNodes(new BSessionNavNode[] { });
  } 
}
