// Stand-in for the desktop's view on a platform daemon session: loading a session (or a session
// nav node) calls doLoadSession; the refresh timer calls doRefresh every refreshPeriod ms until it
// is stopped; reauthenticate reports the failed login and stops the refreshes.
package com.tridium.platDaemon.ui;

import com.tridium.platform.BSessionNavNode;
import com.tridium.platform.daemon.BDaemonSession;
import java.util.Timer;
import java.util.TimerTask;
import javax.baja.security.AuthenticationException;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.workbench.view.BWbView;

public abstract class BDaemonSessionView extends BWbView
{
  public static volatile long refreshPeriod = 5000;

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    doLoadSession(value instanceof BSessionNavNode ? ((BSessionNavNode)value).getSession() : (BDaemonSession)value, cx);
  }

  protected abstract void doLoadSession(BDaemonSession session, Context cx) throws Exception;

  public void doRefresh() {}

  public void startRefreshTimer()
  {
    synchronized (timerLock)
    {
      if (timer != null) return;
      timer = new Timer("refresh " + getType(), true);
      timer.schedule(new TimerTask() { public void run() { doRefresh(); } }, refreshPeriod, refreshPeriod);
    }
  }

  public void stopRefreshTimer()
  {
    synchronized (timerLock)
    {
      if (timer != null) timer.cancel();
      timer = null;
    }
  }

  public boolean isRefreshTimerRunning() { synchronized (timerLock) { return timer != null; } }

  public void reauthenticate(AuthenticationException e)
  {
    stopRefreshTimer();
    BDialog.error(this, "Reauthenticate", String.valueOf(e.getMessage()));
  }

  private final Object timerLock = new Object();
  private Timer timer;
}
