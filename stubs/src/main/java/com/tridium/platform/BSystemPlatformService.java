// Stand-in for the station's system platform service: the platform service every station runs,
// which views lease and ask for the local daemon access level and the station's home directory.
package com.tridium.platform;

import com.tridium.platform.daemon.BDaemonAccessLevel;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSystemPlatformService extends BPlatformService
{
  /** What the platform daemon lets this station's host do; full unless set. */
  public BDaemonAccessLevel getLocalDaemonAccess() { return localDaemonAccess; }
  public void setLocalDaemonAccess(BDaemonAccessLevel level) { localDaemonAccess = level; }

  /** The station's home directory: the system property baja.home, else the working directory. */
  public String getBajaHome() { return System.getProperty("baja.home", System.getProperty("user.dir")); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSystemPlatformService.class);

  private BDaemonAccessLevel localDaemonAccess = BDaemonAccessLevel.full;
}
