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
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;
import stub.device.WifiDevice;
import stub.station.Station;

/**
 * The station host's part and no more: starts a station holding the system platform service and
 * the Wi-Fi platform service, which loads its settings from the device, and prints them. Then the
 * desktop host's part and no more: opens on the running service the view the module's manifest
 * registers as its agent, as the desktop does, and prints what its network manager shows.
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
    System.out.println("desktop view on the service: " + view.getType());
    BWidget ledger = view.find(BGridPane.class).get(0);
    Property[] cells = ledger.getPropertiesArray();
    for (int i = 0; i + 1 < cells.length; i += 2)
      System.out.printf("  %-18s %s%n", shown(ledger.get(cells[i])) + ":", shown(ledger.get(cells[i + 1])));
    for (BTable table : view.find(BTable.class))
      print(((BWidget)table.getParent()).find(BLabel.class).get(0).getText(), table);
    station.stop();
  }

  /** What a settings widget shows: a label's text, or the state of the check box in a field editor. */
  private static String shown(BValue widget)
  {
    if (widget instanceof BLabel) return ((BLabel)widget).getText();
    return ((BWidget)widget).find(BCheckBox.class).get(0).isSelected() ? "[x]" : "[ ]";
  }

  /** The table's title, then its column names and rows as the table shows them, in aligned columns. */
  private static void print(String title, BTable table)
  {
    TableModel model = table.getModel();
    System.out.println(title + " (" + model.getRowCount() + "):");
    String[][] cells = new String[model.getRowCount() + 1][model.getColumnCount()];
    int[] width = new int[model.getColumnCount()];
    for (int r = 0; r < cells.length; r++)
      for (int c = 0; c < width.length; c++)
        width[c] = Math.max(width[c], (cells[r][c] = r == 0 ? model.getColumnName(c) : table.getCellText(r - 1, c).trim()).length());
    for (String[] row : cells)
    {
      StringBuilder b = new StringBuilder(" ");
      for (int c = 0; c < width.length; c++) b.append(String.format(" %-" + width[c] + "s", row[c]));
      System.out.println(b.toString().stripTrailing());
    }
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
