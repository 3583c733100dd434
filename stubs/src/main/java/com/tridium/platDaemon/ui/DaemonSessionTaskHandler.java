// Stand-in for the desktop's progress display of a daemon session task: nothing is shown, and
// the user has no Cancel.
package com.tridium.platDaemon.ui;

import com.tridium.platform.daemon.task.CancelableDaemonSessionTask;
import javax.baja.ui.BWidget;

public class DaemonSessionTaskHandler
{
  public DaemonSessionTaskHandler(BWidget owner) {}

  public void taskStarted(CancelableDaemonSessionTask task) {}
  public void taskFinished(CancelableDaemonSessionTask task) {}
}
