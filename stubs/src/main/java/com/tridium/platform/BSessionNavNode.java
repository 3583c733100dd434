// Stand-in for the platform's nav node under a session: a node in the session's tree that opens a
// view of the given type on the session.
package com.tridium.platform;

import com.tridium.platform.daemon.BDaemonSession;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSessionNavNode extends BObject
{
  public BSessionNavNode(BDaemonSession session, Type viewType)
  {
    this.session = session;
    this.viewType = viewType;
  }

  public BDaemonSession getSession() { return session; }

  /** The type of the view the node opens on its session. */
  public Type getViewType() { return viewType; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSessionNavNode.class);

  private final BDaemonSession session;
  private final Type viewType;
}
