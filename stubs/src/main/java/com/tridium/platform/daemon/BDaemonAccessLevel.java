// Stand-in for the platform daemon's access level: what the daemon lets a local station's host
// change (full) or only read (restricted).
package com.tridium.platform.daemon;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDaemonAccessLevel extends BFrozenEnum
{
  public static final BDaemonAccessLevel full = new BDaemonAccessLevel(0);
  public static final BDaemonAccessLevel restricted = new BDaemonAccessLevel(1);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonAccessLevel.class);

  private BDaemonAccessLevel(int ordinal) { super(ordinal); }
}
