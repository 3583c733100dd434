/*
 * Drives the Wi-Fi configuration view end to end as a user would: each test opens it through the
 * first nav node of a daemon session, clicks buttons and selects rows in the manager's two network
 * tables, then checks both the tables and the sample device behind the daemon. setUp loads a fresh
 * sample device, resets WifiUtil.lastExternalChangeDetectedTicks to -1, stretches the refresh
 * period and installs a dialog responder; tearDown puts the period and responder back and
 * deactivates the view. Standard dialogs are recorded in shown and answered with answer, while the
 * network editor dialog goes to editor, which fails the test unless the test replaces it first.
 */
package com.tridium.platwifi.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platDaemon.ui.BDaemonSessionView;
import com.tridium.platform.BSessionNavNode;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platwifi.BWifiNetwork;
import com.tridium.platwifi.WifiUtil;
import com.tridium.platwifi.ui.daemon.BWifiConfiguration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import javax.baja.naming.SlotPath;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.table.BTable;
import javax.baja.workbench.BWbShell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import stub.device.WifiDevice;

/** BWifiConfiguration opened on a daemon session through the Wi-Fi nav node, used as a user would. */
class SessionViewTest
{
  /**
   * Column indexes read from the network tables; the other columns are not checked here.
   */
  static final int SSID = 0, PRIORITY = 3, STATUS = 6, STRENGTH = 7;

  WifiDevice device;
  BWifiConfiguration view;
  /**
   * The networks manager of the current view; open reassigns it, so the helpers always act on the
   * latest view.
   */
  BWifiNetworksManager m;
  /** The messages of the standard dialogs shown, each answered with answer. */
  final List<String> shown = new ArrayList<>();
  /**
   * YES by default; a test sets NO to decline the confirmations that follow.
   */
  int answer = BDialog.YES;
  /** The user in the network editor dialog. */
  Consumer<BDialog> editor = d -> fail("no editor expected");
  /**
   * Read when the test instance is made, before setUp changes it, so tearDown can restore it.
   */
  long refreshPeriod = BDaemonSessionView.refreshPeriod;

  @BeforeEach
  void setUp()
  {
    device = WifiDevice.loadSample();
    WifiUtil.lastExternalChangeDetectedTicks = -1;
    // One hour, so the timer never fires during a test and polling happens only through explicit
    // doRefresh calls, while isRefreshTimerRunning still reports the timer.
    BDaemonSessionView.refreshPeriod = 3_600_000;
    BDialog.responder = d -> {
      if (d instanceof BWifiNetworkEditorDialog) editor.accept(d);
      else { shown.add(d.getMessage()); d.answer(answer); }
    };
  }

  @AfterEach
  void tearDown()
  {
    BDialog.responder = null;
    BDaemonSessionView.refreshPeriod = refreshPeriod;
    // Deactivating stops the view's refresh timer, as the first test checks.
    if (view != null) view.deactivated();
  }

  /**
   * A fresh session that supports only the wifi servlet; fullAccess decides whether the view is
   * read-only.
   */
  void open(boolean fullAccess) { open(new BDaemonSession(fullAccess, "wifi").getNavChildren()[0]); }

  void open(BSessionNavNode node)
  {
    // A second open in one test deactivates the earlier view first, so its timer does not outlive
    // it.
    if (view != null) view.deactivated();
    view = (BWifiConfiguration)new BWbShell().open(node);
    m = view.find(BWifiNetworksManager.class).get(0);
  }

  /** The tables (a reload builds new ones). */
  BTable db() { return m.databaseNetworkTable; }
  BTable found() { return m.discoveredNetworkTable; }

  /**
   * Tests treat a false result as the control not acting, as with the buttons of a read-only view.
   */
  boolean click(String button) { return m.findButton(button).click(); }
  boolean enabled(String button) { return m.findButton(button).getCommand().isEnabled(); }
  String label(String name) { return m.findLabeled(name, BLabel.class).getText(); }
  /**
   * The network database is keyed by the SSID escaped with SlotPath.escape, so SSIDs with spaces
   * such as HomeNet WPA2 are found; tests expect null for a network not held.
   */
  BWifiNetwork held(String ssid) { return (BWifiNetwork)view.getWifiHostSettings().getNetworkDatabase().get(SlotPath.escape(ssid)); }

  static List<String> column(BTable t, int c)
  {
    List<String> texts = new ArrayList<>();
    // Reads the displayed text of every row of column c, top to bottom.
    for (int r = 0; r < t.getModel().getRowCount(); r++) texts.add(t.getCellText(r, c));
    return texts;
  }

  /**
   * Gives -1 when no row shows the SSID, which tests use to assert that a network is gone.
   */
  static int row(BTable t, String ssid) { return column(t, SSID).indexOf(ssid); }
  static String cell(BTable t, String ssid, int c) { return t.getCellText(row(t, ssid), c); }
  static boolean select(BTable t, String ssid) { return t.selectRow(row(t, ssid)); }

  /** The user types into the labelled fields (label, text, ...) and presses OK. */
  static Consumer<BDialog> typing(String... labelsAndTexts)
  {
    return d -> {
      // Labels sit at even indexes and texts at the following odd ones, so an odd count of
      // arguments throws ArrayIndexOutOfBoundsException.
      for (int i = 0; i < labelsAndTexts.length; i += 2)
        assertTrue(d.findLabeled(labelsAndTexts[i], BTextField.class).type(labelsAndTexts[i + 1]));
      // OK is pressed only after every field is typed, so the view receives all the values at
      // once.
      assertTrue(d.findButton("OK").click());
    };
  }

  /**
   * Full access shows the sample's five networks in order with their status and strength, an empty
   * discovered table, an unmodified editable view and a running timer; without full access,
   * Discover and New do nothing, no row can be selected and no dialog appears.
   */
  @Test
  void openingTheNavNodeLoadsTheDaemonSettingsReadOnlyWithoutFullAccess()
  {
    open(true);
    assertTrue(m.findLabeled("Wireless Enabled", BCheckBox.class).isSelected());
    assertEquals("Completed", label("Connection State"));
    assertEquals("wlan0", label("Current Adapter"));
    assertEquals(List.of("HomeNet WPA2", "OfficeWPA", "LegacyWEP", "GuestOpen", "Corp Secure"), column(db(), SSID));
    assertEquals(List.of("Connected", "Disconnected", "Disconnected", "Disconnected", "Unavailable"), column(db(), STATUS));
    assertEquals(List.of("90", "60", "24", "16", "0"), column(db(), STRENGTH));
    assertEquals(0, found().getModel().getRowCount());
    assertFalse(view.isModified());
    assertFalse(view.isReadonly());
    assertTrue(view.isRefreshTimerRunning());
    view.deactivated();
    assertFalse(view.isRefreshTimerRunning());

    open(false);
    assertTrue(view.isReadonly());
    assertEquals(5, db().getModel().getRowCount());
    assertFalse(click("Discover"));
    assertFalse(click("New"));
    assertFalse(select(db(), "OfficeWPA"));
    assertEquals(List.of(), shown);
  }

  @Test
  void refreshPollsTheStatusAndReloadsEverythingAfterAnExternalChange()
  {
    open(true);
    // Strength is changed directly on the device model, with no call through the daemon.
    synchronized (device) { device.network("OfficeWPA").strength = 40; }
    device.connectToNetwork("wlan0", "OfficeWPA");
    device.removeNetwork("wlan0", "GuestOpen");
    // One poll shows the new strength, the new connection and the removal of GuestOpen.
    view.doRefresh();
    assertEquals("40", cell(db(), "OfficeWPA", STRENGTH));
    assertEquals("Connected", cell(db(), "OfficeWPA", STATUS));
    assertEquals("Disconnected", cell(db(), "HomeNet WPA2", STATUS));
    assertEquals(-1, row(db(), "GuestOpen"));

    // a network added on the device: one poll sees it, the next refresh reloads everything
    device.addNetwork("wlan0", "Lab");
    view.doRefresh();
    // The first poll only notices the added network; the row appears after the second refresh
    // reloads the whole configuration.
    assertEquals(-1, row(db(), "Lab"));
    view.doRefresh();
    assertEquals("Disconnected", cell(db(), "Lab", STATUS));
    // Five rows: the original five, less GuestOpen, plus Lab.
    assertEquals(5, db().getModel().getRowCount());
    assertFalse(view.isModified());
  }

  @Test
  void discoverAddAndNewReachTheDaemon()
  {
    open(true);
    // Discover first asks for confirmation with a message naming HomeNet WPA2, then lists seven
    // networks while the state reads Scanning.
    assertTrue(click("Discover"));
    assertEquals(1, shown.size());
    assertTrue(shown.get(0).contains("HomeNet WPA2"));
    assertEquals("Scanning", label("Connection State"));
    assertEquals(7, found().getModel().getRowCount());
    assertTrue(select(found(), "HomeNet WPA2"));
    // Add is disabled for a discovered network that is already held.
    assertFalse(enabled("Add"));

    assertTrue(select(found(), "Campus Secure"));
    editor = typing("Identity", "bob@campus.example");
    assertTrue(click("Add"));
    assertNotNull(held("Campus Secure"));
    assertEquals("32", cell(db(), "Campus Secure", STRENGTH));
    // Add saves to the device at once, carrying the typed EAP identity and the scanned strength of
    // 32.
    assertEquals(1, device.saveCount());
    assertEquals("bob@campus.example", device.network("Campus Secure").eapIdentity);
    assertTrue(select(found(), "Campus Secure"));
    assertFalse(enabled("Add"));

    editor = typing("SSID", "Lab");
    assertTrue(click("New"));
    assertNotNull(device.network("Lab"));
    assertNotNull(held("Lab"));
    assertNotEquals(-1, row(db(), "Lab"));
    assertTrue(view.isModified());
    // Still one dialog: neither Add nor New asked for confirmation.
    assertEquals(1, shown.size());
  }

  @Test
  void removeConnectDisconnectRoamAndEditReachTheDaemon()
  {
    open(true);
    assertTrue(select(db(), "HomeNet WPA2"));
    assertTrue(click("Remove"));
    assertEquals(List.of("Remove the wireless network HomeNet WPA2?"), shown);
    assertNull(device.network("HomeNet WPA2"));
    assertNull(held("HomeNet WPA2"));
    // Removing the connected network also clears the current SSID in the settings and in the
    // manager.
    assertEquals("", view.getWifiHostSettings().getCurrentNetworkSsid());
    assertNull(m.currentNetwork);
    assertEquals(-1, row(db(), "HomeNet WPA2"));

    assertTrue(select(db(), "OfficeWPA"));
    assertTrue(click("Connect"));
    assertEquals("OfficeWPA", device.getCurrentNetwork("wlan0"));
    assertEquals("OfficeWPA", view.getWifiHostSettings().getCurrentNetworkSsid());
    // Connect shows Connecting until the next poll reports Connected.
    assertEquals("Connecting", cell(db(), "OfficeWPA", STATUS));
    view.doRefresh();
    assertEquals("Connected", cell(db(), "OfficeWPA", STATUS));

    assertTrue(select(db(), "OfficeWPA"));
    assertTrue(click("Disconnect"));
    assertNull(device.getCurrentNetwork("wlan0"));
    assertEquals(1, device.getDaemonStatus("wlan0"));
    assertEquals("Disconnected", label("Connection State"));
    assertEquals("Disconnected", cell(db(), "OfficeWPA", STATUS));
    assertEquals("", view.getWifiHostSettings().getCurrentNetworkSsid());

    assertTrue(click("Roam"));
    assertEquals(1, device.roamCount());

    assertTrue(select(db(), "LegacyWEP"));
    editor = typing("BSSID", "00:1a:2b:3c:4d:03", "Priority", "7");
    assertTrue(click("Edit"));
    // Edit updates the table and the held network and marks the view modified without asking.
    assertEquals("7", cell(db(), "LegacyWEP", PRIORITY));
    assertEquals(7, held("LegacyWEP").getPriority());
    assertTrue(view.isModified());
    assertEquals(1, shown.size());
  }

  @Test
  void savingSendsTheSettingsOnlyWhenTheViewWasModified()
  {
    open(true);
    assertTrue(view.findButton("Save").click());
    // An unmodified view sends nothing on Save.
    assertEquals(0, device.saveCount());

    assertTrue(select(db(), "OfficeWPA"));
    editor = typing("BSSID", "00:1a:2b:3c:4d:02", "Priority", "9");
    assertTrue(click("Edit"));
    assertTrue(view.isModified());
    assertTrue(view.findButton("Save").click());
    assertFalse(view.isModified());
    assertEquals(1, device.saveCount());
    assertEquals(9, device.network("OfficeWPA").priority);
    assertEquals("00:1a:2b:3c:4d:02", device.network("OfficeWPA").bssid);
    // Reopening loads fresh from the device, proving the saved priority reached it.
    open(true);
    assertEquals("9", cell(db(), "OfficeWPA", PRIORITY));
  }

  @Test
  void declinedConfirmationsRefusalsAnExpiredLoginAndAnUnreadableDaemon()
  {
    open(true);
    answer = BDialog.NO;
    assertTrue(click("Discover"));
    // Declining Discover leaves the discovered table empty and the state unchanged; declining
    // Remove keeps the network on the device and in the table.
    assertEquals(0, found().getModel().getRowCount());
    assertEquals("Completed", label("Connection State"));
    assertTrue(select(db(), "OfficeWPA"));
    assertTrue(click("Remove"));
    assertNotNull(device.network("OfficeWPA"));
    assertNotEquals(-1, row(db(), "OfficeWPA"));

    // an ad-hoc network is refused: the error is shown and nothing changes
    answer = BDialog.YES;
    assertTrue(click("Discover"));
    assertTrue(select(found(), "AdHoc Lab"));
    // Presses OK without typing anything.
    editor = d -> assertTrue(d.findButton("OK").click());
    assertTrue(click("Add"));
    // The refusal surfaces as a dialog mentioning ad-hoc, and nothing is added anywhere.
    assertTrue(shown.get(shown.size() - 1).contains("ad-hoc"));
    assertNull(device.network("AdHoc Lab"));
    assertNull(held("AdHoc Lab"));
    assertEquals(-1, row(db(), "AdHoc Lab"));

    // the host ends the login: the next refresh asks the user to log in again and stops polling
    view.getDaemonSession().setLoginExpired(true);
    view.doRefresh();
    assertEquals("The login to the host has expired", shown.get(shown.size() - 1));
    assertFalse(view.isRefreshTimerRunning());

    // A session that supports only the platform servlet answers wifi requests with an IOException,
    // which opening the view surfaces as a LocalizableRuntimeException.
    BSessionNavNode noWifi = new BSessionNavNode(new BDaemonSession(true, "platform"), BWifiConfiguration.TYPE);
    LocalizableRuntimeException e = assertThrows(LocalizableRuntimeException.class, () -> open(noWifi));
    assertEquals("Unable to read the wireless network configuration from the platform daemon", e.getMessage());
  }
}
