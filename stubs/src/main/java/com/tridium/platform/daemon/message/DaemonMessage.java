// Stand-in for the platform daemon's request message: the request text sent to the daemon.
package com.tridium.platform.daemon.message;

public abstract class DaemonMessage
{
  public abstract String getMessageString();
}
