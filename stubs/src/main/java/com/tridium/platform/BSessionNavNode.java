// COMPILE-ONLY: replaced by the station/daemon stand-in
// Stand-in for a nav node under a platform daemon session that opens a view type on the session.
package com.tridium.platform;

import com.tridium.platform.daemon.BDaemonSession;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSessionNavNode extends BObject
{
  public BSessionNavNode(BDaemonSession session, Type viewType) { this.session = session; }

  public BDaemonSession getSession() { return session; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSessionNavNode.class);

  private final BDaemonSession session;
}
