/*
 * Drives the Wi-Fi service view, opened on a running station's service, through its networks
 * manager's buttons and tables, with a scripted user answering dialogs. Tests compare table rows
 * as text, the list of enabled buttons, and the device's recorded state. The station's poll timer
 * is stopped, so the tests call poll themselves. Each dialog's title and message go into seen, so
 * the order of prompts is asserted too.
 */
package com.tridium.platwifi.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platform.BSystemPlatformService;
import com.tridium.platform.daemon.BDaemonAccessLevel;
import com.tridium.platwifi.BWifiNetwork;
import com.tridium.platwifi.BWifiPlatformService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.ui.*;
import javax.baja.ui.table.BTable;
import javax.baja.workbench.BWbShell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import stub.device.WifiDevice;
import stub.station.Station;

/** The Wi-Fi service view as the desktop opens it on a station's service, driven by a scripted user. */
class ServiceViewTest
{
  /**
   * Rows of the known-networks table in their initial order, as the text of columns 0, 6 and 7
   * joined with |.
   */
  static final List<String> SAMPLE = List.of("HomeNet WPA2|Connected|90", "OfficeWPA|Disconnected|60",
    "LegacyWEP|Disconnected|24", "GuestOpen|Disconnected|16", "Corp Secure|Unavailable|0");
  /**
   * The prompt before discovering while HomeNet WPA2 is connected, recorded as title and message.
   */
  static final String ASK = "Confirm: Discovering networks may interrupt the connection to the wireless network HomeNet WPA2. Continue?";
  /**
   * The known networks found in the sample scan, which discovery marks with the unavailable icon;
   * Corp Secure is not among them.
   */
  static final List<String> KNOWN_AROUND = List.of("HomeNet WPA2", "OfficeWPA", "LegacyWEP", "GuestOpen");

  WifiDevice device;
  BSystemPlatformService system;
  Station station;
  BWifiPlatformService service;
  BWifiPlatformServicePlugin view;
  BWifiNetworksManager m;
  /**
   * Each dialog in the order the responder saw it.
   */
  final List<String> seen = new ArrayList<>();

  @BeforeEach
  void start()
  {
    device = WifiDevice.loadSample();
    // The system service is kept so the read-only test can change the daemon access level.
    station = new Station(system = new BSystemPlatformService(), new BWifiPlatformService());
    station.start();
    service = (BWifiPlatformService)BOrd.make("service:platWifi:WifiPlatformService").get(station);
  }

  @AfterEach
  void stop() { BDialog.responder = null; station.stop(); }

  /** Opens the view on the service as the desktop does; the station's poll timer is stopped (tests poll). */
  void open()
  {
    view = (BWifiPlatformServicePlugin)new BWbShell().open(service);
    // With the poll timer stopped after opening, table changes come only from the actions and
    // explicit poll calls.
    station.setPolled(service, false);
    // Calling open again replaces view and m, so later lookups use the new view.
    m = view.find(BWifiNetworksManager.class).get(0);
  }

  /** The scripted user: runs the script in an editor dialog, gives the answer to any other dialog. */
  void user(Consumer<BDialog> editor, int answer)
  {
    // A dialog with no message is taken as the editor and handed to the script; any other gets the
    // fixed answer. A null editor is only safe when no editor dialog opens.
    BDialog.responder = d ->
    {
      seen.add(d.getMessage() == null ? d.getTitle() : d.getTitle() + ": " + d.getMessage());
      if (d.getMessage() == null) editor.accept(d);
      else d.answer(answer);
    };
  }

  /** New: types the SSID, picks no security, OK. */
  static Consumer<BDialog> newOpen(String ssid)
  {
    return d -> assertTrue(d.findLabeled("SSID", BTextField.class).type(ssid)
      && d.findLabeled("Security", BListDropDown.class).select("None") && d.findButton("OK").click());
  }

  /** Edit: the SSID is not editable; types the priority, OK. */
  static Consumer<BDialog> priority(String p)
  {
    // In the edit dialog the SSID refuses typing, so the check passes only when that type call
    // returns false.
    return d -> assertTrue(!d.findLabeled("SSID", BTextField.class).type("Renamed")
      && d.findLabeled("Priority", BTextField.class).type(p) && d.findButton("OK").click());
  }

  boolean click(String command) { return m.findButton(command).click(); }
  String label(String name) { return m.findLabeled(name, BLabel.class).getText(); }
  /**
   * Labels of the buttons whose command is enabled, in the order find returns them and joined with
   * spaces, for example "Discover Roam New".
   */
  String enabled() { return m.find(BButton.class).stream().filter(b -> b.getCommand().isEnabled()).map(Object::toString).collect(Collectors.joining(" ")); }
  List<String> known() { return rows(m.databaseNetworkTable, 0, 6, 7); }
  List<String> discovered() { return rows(m.discoveredNetworkTable, 0, 5); }
  BWifiNetwork setting(String ssid) { return (BWifiNetwork)service.getSettings().getNetworkDatabase().get(SlotPath.escape(ssid)); }

  /** The user selects the row showing this SSID. */
  static void select(BTable t, String ssid)
  {
    // Matches the text of column 0 and fails the test when no row shows the SSID.
    for (int r = 0; r < t.getModel().getRowCount(); r++)
      if (t.getCellText(r, 0).equals(ssid)) { assertTrue(t.selectRow(r)); return; }
    fail(ssid);
  }

  List<String> unavailable()
  {
    BWifiNetworksManager.WifiNetworkTableModel t = m.discoveredNetworkTableModel;
    // SSIDs of the discovered rows whose icon equals the unavailable icon.
    return IntStream.range(0, t.getRowCount())
      .filter(r -> t.getNetworkIconImageAt(r).equals(BWifiNetworksManager.UNAVAILABLE_NETWORK_ICON)).mapToObj(t::getSSIDAt).toList();
  }

  static List<String> rows(BTable t, int... columns)
  {
    return IntStream.range(0, t.getModel().getRowCount())
      .mapToObj(r -> Arrays.stream(columns).mapToObj(c -> t.getCellText(r, c)).collect(Collectors.joining("|"))).toList();
  }

  @Test
  void openShowsTheServiceAndRestrictedDaemonAccessMakesItReadOnly() throws Exception
  {
    open();
    assertTrue(m.findLabeled("Wireless Enabled", BCheckBox.class).isSelected());
    assertEquals("Completed", label("Connection State"));
    assertEquals("wlan0", label("Current Adapter"));
    assertEquals(SAMPLE, known());
    assertEquals("Discover Roam New", enabled());
    assertFalse(view.isModified());

    // Restricted access makes the reopened view read-only: no button is enabled, rows cannot be
    // selected, and Save clicks without the device saving.
    system.setLocalDaemonAccess(BDaemonAccessLevel.restricted);
    open();
    assertTrue(view.isReadonly());
    assertEquals(SAMPLE, known());
    assertEquals("", enabled());
    assertFalse(m.databaseNetworkTable.selectRow(1));
    assertTrue(view.findButton("Save").click());
    assertEquals(0, device.saveCount());
  }

  @Test
  void discoverAsksWhileConnectedAndMarksKnownNetworksUnavailable()
  {
    open();
    // Answering No leaves nothing discovered and the connection as it was.
    user(null, BDialog.NO);
    assertTrue(click("Discover"));
    assertEquals(List.of(ASK), seen);
    assertEquals(List.of(), discovered());
    assertEquals("Completed", label("Connection State"));
    assertEquals(SAMPLE, known());

    user(null, BDialog.YES);
    assertTrue(click("Discover"));
    // Answering Yes lists seven networks, ordered by the column 5 value from 90 down to 16.
    assertEquals(List.of("HomeNet WPA2|90", "Neighbour Cafe Free WiFi|76", "OfficeWPA|60", "AdHoc Lab|42", "Campus Secure|32",
      "LegacyWEP|24", "GuestOpen|16"), discovered());
    assertEquals(KNOWN_AROUND, unavailable());
    select(m.discoveredNetworkTable, "OfficeWPA");
    // Add stays disabled for a discovered network that is already known and is enabled for one
    // that is not.
    assertEquals("Discover Roam New", enabled());
    select(m.discoveredNetworkTable, "Campus Secure");
    assertEquals("Discover Add Roam New", enabled());
  }

  @Test
  void addNewEditAndRemoveGoThroughTheirDialogsToTheService()
  {
    open();
    user(null, BDialog.YES);
    click("Discover");
    select(m.discoveredNetworkTable, "Neighbour Cafe Free WiFi");
    // Adds the cafe network with WPA2-PSK and a key; the device then holds it with protocol 2 and
    // has saved once.
    user(d -> assertTrue(d.findLabeled("Security", BListDropDown.class).select("WPA2-PSK")
      && d.findLabeled("WPA2-PSK Enabled", BCheckBox.class).click() && d.findLabeled("Network Key", BTextField.class).type("cafe-key-123")
      && d.findLabeled("Confirm Network Key", BTextField.class).type("cafe-key-123") && d.findButton("OK").click()), BDialog.YES);
    assertTrue(click("Add"));
    assertTrue(known().contains("Neighbour Cafe Free WiFi|Disconnected|76"));
    assertTrue(unavailable().contains("Neighbour Cafe Free WiFi"));
    assertEquals(2, device.network("Neighbour Cafe Free WiFi").protocol);
    assertEquals(1, device.saveCount());

    user(newOpen("Lab Net"), BDialog.YES);
    assertTrue(click("New"));
    assertTrue(known().contains("Lab Net|Unknown|0"));
    assertNotNull(device.network("Lab Net"));

    user(priority("7"), BDialog.YES);
    select(m.databaseNetworkTable, "HomeNet WPA2");
    // HomeNet WPA2 is row 0; pressing its cell opens the Edit dialog, as the recorded titles show,
    // and the new priority appears in column 3.
    assertTrue(m.databaseNetworkTable.pressCell(0, 3, 2));
    assertEquals("HomeNet WPA2|7", rows(m.databaseNetworkTable, 0, 3).get(0));

    select(m.databaseNetworkTable, "Lab Net");
    assertTrue(click("Remove"));
    assertFalse(known().contains("Lab Net|Unknown|0"));
    assertNull(device.network("Lab Net"));
    // Remove asks for confirmation naming the SSID; the discovery prompt came first because
    // HomeNet WPA2 was still connected.
    assertEquals(List.of(ASK, "Add Wireless Network", "New Wireless Network", "Edit Wireless Network",
      "Confirm: Remove the wireless network Lab Net?"), seen);
  }

  @Test
  void connectDisconnectAndRoamFollowTheSelectionAndTheNetworkState()
  {
    open();
    select(m.databaseNetworkTable, "HomeNet WPA2");
    assertEquals("Discover Roam Disconnect Edit New Remove", enabled());
    select(m.databaseNetworkTable, "OfficeWPA");
    assertEquals("Discover Roam Connect Edit New Remove", enabled());
    // Connecting to OfficeWPA moves the device's current network there and shows HomeNet WPA2 as
    // disconnected.
    assertTrue(click("Connect"));
    assertEquals("OfficeWPA", device.getCurrentNetwork("wlan0"));
    assertEquals(List.of("HomeNet WPA2|Disconnected|90", "OfficeWPA|Connecting|60"), known().subList(0, 2));

    select(m.databaseNetworkTable, "OfficeWPA");
    assertEquals("Discover Roam Disconnect Edit New Remove", enabled());
    assertTrue(click("Disconnect"));
    assertNull(device.getCurrentNetwork("wlan0"));
    assertEquals("OfficeWPA|Disconnected|60", known().get(1));
    assertEquals("Disconnected", label("Connection State"));

    assertTrue(click("Roam"));
    assertEquals(1, device.roamCount());
    // With no network connected, Discover asks nothing, so the No answer is never used and seen
    // stays empty.
    user(null, BDialog.NO);
    assertTrue(click("Discover"));
    assertEquals(7, discovered().size());
    assertEquals(List.of(), seen);
  }

  @Test
  void aFailedActionIsReportedAndLeavesTheTables()
  {
    open();
    // The editor script only clicks OK; adding the ad-hoc network then fails on the device.
    user(d -> assertTrue(d.findButton("OK").click()), BDialog.YES);
    click("Discover");
    List<String> known = known(), discovered = discovered();
    select(m.discoveredNetworkTable, "AdHoc Lab");
    assertTrue(click("Add"));
    // New with the SSID of an existing network fails too; each error dialog is answered with OK
    // and shows the action name with the exception.
    user(newOpen("OfficeWPA"), BDialog.OK);
    assertTrue(click("New"));
    assertEquals(List.of(ASK, "Add Wireless Network", "Add: javax.baja.sys.BajaRuntimeException: WiFi network mode \"ad-hoc\" is not supported",
      "New Wireless Network", "New: javax.baja.sys.BajaRuntimeException: Failed to add new WiFi Network (OfficeWPA)"), seen);
    // The failed actions leave both tables and the unavailable marks unchanged.
    assertEquals(known, known());
    assertEquals(discovered, discovered());
    assertEquals(KNOWN_AROUND, unavailable());
  }

  /** Also after the connection dropped (the view then tracks no current network), edits mark the view. */
  @Test
  void saveWritesTheTableBackToTheSettingsAndSavesTheService() throws Exception
  {
    open();
    select(m.databaseNetworkTable, "HomeNet WPA2");
    // Disconnecting first means the view tracks no current network when the edits follow.
    click("Disconnect");
    user(newOpen("Lab Net"), BDialog.YES);
    click("New");
    user(priority("4"), BDialog.YES);
    select(m.databaseNetworkTable, "Lab Net");
    assertTrue(click("Edit"));
    assertTrue(view.isModified());
    // Edits stay in the view until Save, so the service's settings still hold priority 0.
    assertEquals(0, setting("Lab Net").getPriority());

    assertTrue(view.findButton("Save").click());
    assertFalse(view.isModified());
    assertEquals(4, setting("Lab Net").getPriority());
    assertEquals(4, device.network("Lab Net").priority);
    // Save writes the row back to the settings and to the device, which records one save.
    assertEquals(1, device.saveCount());
  }

  @Test
  void changesOnTheServiceReachTheTable()
  {
    open();
    device.connectToNetwork("wlan0", "GuestOpen");
    // Daemon state 4 shows as Associating. The two scan lines move GuestOpen and OfficeWPA to the
    // top with new column 7 values, and the rest show 0.
    device.setDaemonState("wlan0", 4);
    device.setScanLines(List.of("00:1a:2b:3c:4d:04 2452 215 GuestOpen", "00:1a:2b:3c:4d:02 2412 200 OfficeWPA"));
    service.poll();
    assertEquals("Associating", label("Connection State"));
    assertEquals(List.of("GuestOpen|Connecting|100", "OfficeWPA|Disconnected|80", "Corp Secure|Unavailable|0",
      "HomeNet WPA2|Disconnected|0", "LegacyWEP|Disconnected|0"), known());
    // Changes that arrive from the service by poll do not mark the view modified.
    assertFalse(view.isModified());

    // joined outside the view, the new current network has no row yet; edits still mark the view
    device.addNetwork("wlan0", "Outside");
    device.connectToNetwork("wlan0", "Outside");
    service.poll();
    user(priority("4"), BDialog.YES);
    select(m.databaseNetworkTable, "OfficeWPA");
    assertTrue(click("Edit"));
    assertTrue(view.isModified());
  }

  @Test
  void clickingAColumnSortsByIt()
  {
    open();
    // Header 0 sorts ascending on the first click and descending on the second.
    m.databaseNetworkTable.clickHeader(0);
    assertEquals(List.of("Corp Secure", "GuestOpen", "HomeNet WPA2", "LegacyWEP", "OfficeWPA"), rows(m.databaseNetworkTable, 0));
    m.databaseNetworkTable.clickHeader(0);
    assertEquals(List.of("OfficeWPA", "LegacyWEP", "HomeNet WPA2", "GuestOpen", "Corp Secure"), rows(m.databaseNetworkTable, 0));
    m.databaseNetworkTable.clickHeader(3);
    assertEquals(List.of("0", "1", "3", "4", "5"), rows(m.databaseNetworkTable, 3));
    // Sorting by column 7 orders from 90 down to 0, which is the initial order.
    m.databaseNetworkTable.clickHeader(7);
    assertEquals(SAMPLE, known());
  }
}
