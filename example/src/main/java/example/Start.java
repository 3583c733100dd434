package example;

import com.tridium.platform.BSessionNavNode;
import com.tridium.platform.BSystemPlatformService;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platwifi.BWifiHostSettings;
import com.tridium.platwifi.BWifiNetwork;
import com.tridium.platwifi.BWifiPlatformService;
import com.tridium.platwifi.security.BWifiSecuritySettings;
import com.tridium.platwifi.ui.BWifiNetworksManager;
import javax.baja.naming.BOrd;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.util.BTitlePane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;
import stub.device.WifiDevice;
import stub.station.Station;

/**
 * The station host's part and no more: starts a station holding the system platform service and
 * the Wi-Fi platform service, which loads its settings from the device, and prints them. Then the
 * desktop host's part and no more: opens on the running service the view the module's manifest
 * registers as its agent, as the desktop does, and prints what its network manager shows; and,
 * on a platform daemon session over the same device, the Wi-Fi view of its nav node.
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

    BWbView view = new BWbShell().open(service);
    System.out.println();
    System.out.println("desktop: " + view.getType() + " on the station's Wi-Fi service");
    printManager(view.find(BWifiNetworksManager.class).get(0));
    station.stop();
    printDaemonView();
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

  /**
   * The desktop's part without a station: opens, through the node that the Wi-Fi nav node factory
   * offers under a platform daemon session over the same device, the view registered on it
   * (BWifiConfiguration), and prints what its manager shows.
   */
  private static void printDaemonView()
  {
    BSessionNavNode node = new BDaemonSession(true, "wifi").getNavChildren()[0];
    BWbView view = new BWbShell().open(node);
    System.out.println();
    System.out.println("desktop: " + view.getType() + " on the Wi-Fi node of a daemon session (full access)");
    printManager(view.find(BWifiNetworksManager.class).get(0));
    view.deactivated();
  }

  /** A Wi-Fi networks manager as the user sees it: its settings, then each titled table. */
  private static void printManager(BWidget manager)
  {
    BGridPane settings = manager.find(BGridPane.class).get(0);
    Property[] cells = settings.getPropertiesArray();
    for (int i = 0; i + 1 < cells.length; i += 2)
    {
      BWidget value = (BWidget)settings.get(cells[i + 1]);
      String text = value instanceof BLabel ? ((BLabel)value).getText() : String.valueOf(value.find(BCheckBox.class).get(0).isSelected());
      System.out.printf("%-18s %s%n", ((BLabel)settings.get(cells[i])).getText() + ":", text);
    }
    for (BTitlePane pane : manager.find(BTitlePane.class))
    {
      BTable table = pane.find(BTable.class).get(0);
      int rows = table.getModel().getRowCount(), columns = table.getModel().getColumnCount();
      System.out.println(pane.find(BLabel.class).get(0).getText() + " (" + rows + "):");
      String[][] text = new String[rows + 1][columns];
      int[] width = new int[columns];
      for (int r = 0; r <= rows; r++)
      {
        for (int c = 0; c < columns; c++)
        {
          text[r][c] = r == 0 ? table.getModel().getColumnName(c) : table.getCellText(r - 1, c).trim();
          width[c] = Math.max(width[c], text[r][c].length());
        }
      }
      for (String[] line : text)
      {
        StringBuilder b = new StringBuilder(" ");
        for (int c = 0; c < columns; c++) b.append(' ').append(String.format("%-" + width[c] + "s", line[c]));
        System.out.println(b.toString().replaceAll("\\s+$", ""));
      }
    }
  }
}
