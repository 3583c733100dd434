// Stand-in for the station's platform service base class. A service that asks for it
// (startPollTimerOnSubscribe) is polled by its station every getPollFrequency() while it runs and
// is subscribed.
package com.tridium.platform;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import stub.station.Station;

public abstract class BPlatformService extends BComponent
{
  public BRelTime getPollFrequency() { return BRelTime.makeSeconds(5); }

  protected boolean startPollTimerOnSubscribe() { return false; }

  public void serviceStarted() throws Exception {}
  public void serviceStopped() throws Exception {}

  public void loadPlatformServiceProperties() {}

  public void savePlatformServiceProperties() throws Exception { doSavePlatformServiceProperties(); }
  public void doSavePlatformServiceProperties() throws Exception {}

  public void poll() { doPoll(null); }
  public void doPoll(Context cx) {}

  public void setPlatformServiceDescription(String description) {}

  public void subscribed() { pollTimer(); }
  public void unsubscribed() { pollTimer(); }
  public void started() { pollTimer(); }
  public void stopped() { pollTimer(); }

  /** Asks the station to poll this service while it runs, is subscribed and wants the timer. */
  private void pollTimer()
  {
    if (getParent() instanceof Station)
      ((Station)getParent()).setPolled(this, isRunning() && isSubscribed() && startPollTimerOnSubscribe());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlatformService.class);
}
