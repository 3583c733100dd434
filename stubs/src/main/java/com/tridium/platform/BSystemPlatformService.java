// COMPILE-ONLY: replaced by the station/daemon stand-in
// Stand-in for the station's system platform service (the members the desktop views call).
package com.tridium.platform;

import com.tridium.platform.daemon.BDaemonAccessLevel;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSystemPlatformService extends BPlatformService
{
  public BDaemonAccessLevel getLocalDaemonAccess() { return BDaemonAccessLevel.restricted; }
  public String getBajaHome() { return System.getProperty("user.dir"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSystemPlatformService.class);
}
