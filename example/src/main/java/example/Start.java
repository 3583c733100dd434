package example;

import com.tridium.platform.BSystemPlatformService;
import com.tridium.platwifi.BWifiHostSettings;
import com.tridium.platwifi.BWifiNetwork;
import com.tridium.platwifi.BWifiPlatformService;
import com.tridium.platwifi.security.BWifiSecuritySettings;
import javax.baja.naming.BOrd;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import stub.device.WifiDevice;
import stub.station.Station;

/**
 * The station host's part and no more: starts a station holding the system platform service and
 * the Wi-Fi platform service, which loads its settings from the device, and prints them.
 * Argument: the device state file (default: the sample in stubs/).
 */
public final class Start
{
  public static void main(String[] args)
  {
    System.setProperty(WifiDevice.STATE_PROPERTY, args.length > 0 ? args[0] : "classpath:" + WifiDevice.SAMPLE_RESOURCE);
    Station station = new Station(new BSystemPlatformService(), new BWifiPlatformService());
    station.start();
    BWifiPlatformService service = (BWifiPlatformService)BOrd.make("service:platWifi:WifiPlatformService").get(station);
    BWifiHostSettings s = service.getSettings();
    System.out.println("device state:    " + System.getProperty(WifiDevice.STATE_PROPERTY));
    System.out.println("adapter:         " + s.getAdapterName());
    System.out.println("enabled:         " + s.getIsWifiEnabled());
    System.out.println("daemon state:    " + s.getDaemonState().getDisplayTag(null));
    System.out.println("current network: " + s.getCurrentNetworkSsid());
    System.out.println("network database (" + s.getNetworkDatabase().getSlotCount() + "):");
    System.out.printf("  %-24s %-14s %8s  %s%n", "SSID", "state", "strength", "security");
    for (Property p : s.getNetworkDatabase().getPropertiesArray())
    {
      BWifiNetwork n = (BWifiNetwork)s.getNetworkDatabase().get(p);
      System.out.printf("  %-24s %-14s %7d%%  %s%n", n.getSsid(), n.getNetworkState().getDisplayTag(null),
        n.getSignalStrength(), security(n));
    }
    station.stop();
  }

  /** The policies of the configurations in use; "none" for a network with none. */
  private static String security(BWifiNetwork n)
  {
    StringBuilder b = new StringBuilder();
    BVector configs = n.getSecurityConfigurations();
    for (Property p : configs.getPropertiesArray())
    {
      BValue v = configs.get(p);
      if (v instanceof BWifiSecuritySettings && ((BWifiSecuritySettings)v).getUse())
        b.append(b.length() > 0 ? ", " : "").append(((BWifiSecuritySettings)v).getPolicy().getDisplayTag(null));
    }
    return b.length() > 0 ? b.toString() : "none";
  }
}
