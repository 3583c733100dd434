// Stand-in for the station: the host that runs the services. It holds them as its children,
// starts and stops them (each platform service's properties loaded and serviceStarted called at
// start, serviceStopped at stop), polls a platform service that asks for it every
// getPollFrequency() while the service is subscribed, and resolves service:<module>:<Type> ords
// to its running service of that type and file: to its file space (the system platform service's
// home folder). Actions are invoked on the services as on any component
// (invoke -> do<Action>).
package stub.station;

import com.tridium.platform.BPlatformService;
import com.tridium.platform.BSystemPlatformService;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import javax.baja.file.BFileSpace;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class Station extends BComponent
{
  public Station(BComponent... services)
  {
    for (BComponent s : services) add(null, s);
  }

  /** Starts every service, then loads each platform service's properties and tells it it started. */
  public void start()
  {
    if (isRunning()) return;
    super.start();
    last = this;
    for (BPlatformService s : platformServices())
    {
      s.loadPlatformServiceProperties();
      try { s.serviceStarted(); } catch (Exception e) { throw new BajaRuntimeException(e); }
    }
  }

  /** Tells each platform service it stops, then stops every service. */
  public void stop()
  {
    if (!isRunning()) return;
    for (BPlatformService s : platformServices())
      try { s.serviceStopped(); } catch (Exception e) { throw new BajaRuntimeException(e); }
    super.stop();
    if (last == this) last = null;
  }

  private List<BPlatformService> platformServices()
  {
    List<BPlatformService> list = new ArrayList<>();
    for (Property p : getPropertiesArray())
      if (get(p) instanceof BPlatformService) list.add((BPlatformService)get(p));
    return list;
  }

  /** Polls the service every getPollFrequency() while on (BPlatformService asks for it). */
  public synchronized void setPolled(BPlatformService service, boolean on)
  {
    if (on == polls.containsKey(service)) return;
    if (!on)
    {
      polls.remove(service).cancel(false);
      return;
    }
    long ms = service.getPollFrequency().getMillis();
    polls.put(service, TIMER.scheduleWithFixedDelay(() -> poll(service), ms, ms, TimeUnit.MILLISECONDS));
  }

  private static void poll(BPlatformService service)
  {
    try { service.poll(); }
    catch (RuntimeException e) { log.error("poll of " + service.getType() + " failed: " + e); }
  }

  /** service:module:Type: the running service of that type in the base's station (else the last started). */
  private static BObject resolve(String typeSpec, BObject base)
  {
    Station station = last;
    for (BComplex c = base instanceof BComplex ? (BComplex)base : null; c != null; c = c.getParent())
      if (c instanceof Station) station = (Station)c;
    Type type;
    try { type = Sys.getType(typeSpec); } catch (IllegalArgumentException e) { return null; }
    if (station == null) return null;
    for (Property p : station.getPropertiesArray())
    {
      BValue v = station.get(p);
      if (v instanceof BComponent && ((BComponent)v).isRunning() && v.getType().is(type)) return v;
    }
    return null;
  }

  static { BOrd.registerScheme("service", Station::resolve); }

  /** file: the file space of the base's station: the folder its system platform service names home. */
  private static BObject files(String body, BObject base)
  {
    BSystemPlatformService s = (BSystemPlatformService)resolve("platform:SystemPlatformService", base);
    return s == null ? null : new BFileSpace(Paths.get(s.getBajaHome()));
  }

  static { BOrd.registerScheme("file", Station::files); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(Station.class);

  private static final Log log = Log.getLog("station");
  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r ->
  {
    Thread t = new Thread(r, "station poll");
    t.setDaemon(true);
    return t;
  });
  private static volatile Station last;
  private final Map<BPlatformService, ScheduledFuture<?>> polls = new HashMap<>();
}
