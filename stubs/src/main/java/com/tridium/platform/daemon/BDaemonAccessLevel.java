// COMPILE-ONLY: replaced by the station/daemon stand-in
// Stand-in for the platform daemon's access level.
package com.tridium.platform.daemon;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDaemonAccessLevel extends BFrozenEnum
{
  public static final BDaemonAccessLevel restricted = new BDaemonAccessLevel(1);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonAccessLevel.class);

  private BDaemonAccessLevel(int ordinal) { super(ordinal); }
}
