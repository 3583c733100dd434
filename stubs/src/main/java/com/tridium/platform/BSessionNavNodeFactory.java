// Stand-in for the platform's factory of nav nodes under a session: an agent on the session's
// type that, connected to a session, offers the nodes to show under it.
package com.tridium.platform;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSessionNavNodeFactory extends BObject
{
  /** Offers this factory's nodes for the nav session (through setNavNodes). */
  public abstract void connect();

  public BObject getNavSession() { return navSession; }
  public void setNavSession(BObject session) { navSession = session; }

  public BSessionNavNode[] getNavNodes() { return navNodes.clone(); }
  public void setNavNodes(BSessionNavNode[] nodes) { navNodes = nodes.clone(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSessionNavNodeFactory.class);

  private BObject navSession;
  private BSessionNavNode[] navNodes = new BSessionNavNode[0];
}
