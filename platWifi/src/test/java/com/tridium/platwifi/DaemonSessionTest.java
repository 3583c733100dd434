/*
 * Exercises WifiUtil's session calls and the Wi-Fi nav node through a BDaemonSession opened over a
 * WifiDevice loaded from its sample state. Each test starts from a freshly loaded sample, a new
 * session and a reset of WifiUtil's static change tick, so nothing one test does is seen by the
 * next. The tests either change the device directly and check what WifiUtil reads back, or call
 * WifiUtil and check what the device now holds. Between them they cover load, poll, reading the
 * database, discovery, add and remove, connect and disconnect, roam, certificate hashing, save,
 * the nav node factory and the daemon's refusals.
 */
package com.tridium.platwifi;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platform.BSessionNavNode;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platwifi.security.*;
import com.tridium.platwifi.status.BWifiDaemonStateEnum;
import com.tridium.platwifi.status.BWifiNetworkStateEnum;
import java.io.IOException;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.security.BPassword;
import javax.baja.sys.BajaRuntimeException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import stub.device.WifiDevice;

/** WifiUtil's session calls and the Wi-Fi nav node, on a daemon session over the device model. */
class DaemonSessionTest
{
  /**
   * The device model behind the session. Tests change it directly to stand for changes made
   * outside the view, and read it to confirm what WifiUtil sent.
   */
  WifiDevice device;
  /**
   * Opened with "wifi". The nav node test shows that a "platform" session offers no Wi-Fi node,
   * and the failure test shows that loading from one throws IOException.
   */
  BDaemonSession session;

  @BeforeEach
  void setUp()
  {
    // The sample is reloaded before every test so that saves, removals and the roam count from one
    // test never carry into another.
    device = WifiDevice.loadSample();
    session = new BDaemonSession(true, "wifi");
    // WifiUtil keeps this tick as static state. Setting it to -1 lets the poll test prove that a
    // poll recorded an external change, because the value must then differ from -1.
    WifiUtil.lastExternalChangeDetectedTicks = -1;
  }

  /**
   * Builds empty host settings and fills them from the session, so each call reflects the device
   * as it is at that moment.
   */
  BWifiHostSettings load() throws Exception
  {
    BWifiHostSettings s = new BWifiHostSettings();
    WifiUtil.loadFromSession(s, session);
    return s;
  }

  /**
   * Database slots are named by the escaped SSID, so SSIDs with spaces, such as "HomeNet WPA2",
   * must be escaped before lookup. The asserts show the result is null when the network is absent.
   */
  static BWifiNetwork net(BWifiHostSettings s, String ssid)
  {
    return (BWifiNetwork)s.getNetworkDatabase().get(SlotPath.escape(ssid));
  }

  /**
   * Configurations are keyed by policy tag, such as wpa2_psk, wep or wpa2, and the caller casts
   * the result to the settings class of that policy.
   */
  static BWifiSecuritySettings config(BWifiHostSettings s, String ssid, String policy)
  {
    return (BWifiSecuritySettings)net(s, ssid).getSecurityConfigurations().get(policy);
  }

  /**
   * Checks a full load first, then changes the device and checks that a poll updates only what it
   * should.
   */
  @Test
  void loadPollAndDatabaseFromTheDaemon() throws Exception
  {
    BWifiHostSettings s = load();
    assertTrue(s.getIsWifiEnabled());
    assertEquals("wlan0", s.getAdapterName());
    assertEquals("HomeNet WPA2", s.getCurrentNetworkSsid());
    assertSame(BWifiDaemonStateEnum.completed, s.getDaemonState());
    // The sample holds five networks. GuestOpen carries only the none policy and no
    // configurations, as the last two asserts of this block confirm.
    assertEquals(5, s.getNetworkDatabase().getSlotCount());
    BWifiNetwork home = net(s, "HomeNet WPA2");
    assertEquals(90, home.getSignalStrength());
    assertEquals(6, home.getChannel());
    assertSame(BWifiNetworkStateEnum.connected, home.getNetworkState());
    // The network key comes back as a readable value from the BPassword, so a load carries the
    // secret itself and not a placeholder.
    assertEquals("home-secret-42", ((BWifiWPA2PSKSettings)config(s, "HomeNet WPA2", "wpa2_psk")).getNetworkKey().getValue());
    BWifiWEPSettings wep = (BWifiWEPSettings)config(s, "LegacyWEP", "wep");
    // keyIndex 2 goes with the key2 slot, which is why key2 is the key checked here.
    assertEquals(2, wep.getKeyIndex());
    assertEquals("a1b2c3d4e5f60718293a4b5c6d", wep.getKey2());
    assertSame(BWifiEncryptionMethod.wep104, wep.getEncryption());
    BWifiWPA2Settings corp = (BWifiWPA2Settings)config(s, "Corp Secure", "wpa2");
    assertEquals("corp-alice-pw", corp.getEapPassword().getValue());
    assertEquals("auth=MSCHAPV2", corp.getTunnelPhase2());
    assertSame(BWifiSecurityPolicy.none, net(s, "GuestOpen").getSecuritySupported().get("none"));
    assertEquals(0, net(s, "GuestOpen").getSecurityConfigurations().getSlotCount());

    // the device changes behind the view: a strength, a vanished and a new network
    synchronized (device) { device.network("OfficeWPA").strength = 40; }
    device.removeNetwork("wlan0", "GuestOpen");
    device.addNetwork("wlan0", "Lab");
    device.disconnectFromNetwork("wlan0", null);
    // The poll returns true. It refreshes the strength and state of networks already in the
    // settings and drops GuestOpen, but it does not add Lab, as the asserts below show.
    assertTrue(WifiUtil.pollStatusFromSession(s, session));
    assertEquals(40, net(s, "OfficeWPA").getSignalStrength());
    assertSame(BWifiNetworkStateEnum.disconnected, net(s, "HomeNet WPA2").getNetworkState());
    assertSame(BWifiDaemonStateEnum.disconnected, s.getDaemonState());
    // Once there is no current network, the SSID becomes the empty string rather than null.
    assertEquals("", s.getCurrentNetworkSsid());
    assertNull(net(s, "GuestOpen"));
    assertNull(net(s, "Lab"));
    assertNotEquals(-1, WifiUtil.lastExternalChangeDetectedTicks);

    // Unlike the poll, this reads the whole database again. Lab therefore appears, as the fifth
    // entry, and with GuestOpen gone the count stays at five.
    Array db = WifiUtil.getNetworkDatabaseFromSession(session);
    assertEquals(5, db.size());
    assertEquals("Lab", ((BWifiNetwork)db.get(4)).getSsid());
  }

  /**
   * Chains the session actions in order and checks the device after each one. The last step
   * removes the network the first step added.
   */
  @Test
  void discoverAddConnectDisconnectRoamHashAndRemove() throws Exception
  {
    // Discovery returns the seven scanned networks, one slot for each SSID, regardless of what is
    // in the saved database.
    BWifiNetworkVector found = WifiUtil.discoverFromSession("wlan0", session);
    assertEquals(7, found.getSlotCount());
    BWifiNetwork campus = (BWifiNetwork)found.get(SlotPath.escape("Campus Secure"));
    assertEquals(32, campus.getSignalStrength());

    // Passing true adds the network. The device then records the strength of 32 that discovery
    // reported for it.
    assertTrue(WifiUtil.addRemoveFromSession("wlan0", campus, session, true));
    assertEquals(32, device.strength("Campus Secure"));
    assertTrue(WifiUtil.connectFromSession("wlan0", "OfficeWPA", session));
    assertEquals("OfficeWPA", device.getCurrentNetwork("wlan0"));
    assertTrue(WifiUtil.disconnectFromSession("wlan0", "OfficeWPA", session));
    assertNull(device.getCurrentNetwork("wlan0"));
    assertEquals(1, device.getDaemonStatus("wlan0"));
    assertTrue(WifiUtil.roamFromSession("wlan0", session));
    assertEquals(1, device.roamCount());
    assertTrue(WifiUtil.hashCACertificatesFromSession(session));
    assertTrue(device.hashedCertificateDirs().contains("/etc/wifi/certs"));
    // Passing false removes the network. Here it takes out the network added at the start of this
    // test.
    assertTrue(WifiUtil.addRemoveFromSession("wlan0", campus, session, false));
    assertNull(device.network("Campus Secure"));
  }

  /**
   * Edits settings of several kinds, saves them once, and compares the XML of the edited settings
   * with the XML of later loads.
   */
  @Test
  void saveSendsEverythingAndALaterLoadReadsItBack() throws Exception
  {
    BWifiHostSettings s = load();
    s.setIsWifiEnabled(false);
    net(s, "OfficeWPA").setPriority(9);
    ((BWifiWPAPSKSettings)config(s, "OfficeWPA", "wpa_psk")).setNetworkKey(BPassword.make("new & secret"));
    BWifiWEPSettings wep = (BWifiWEPSettings)config(s, "LegacyWEP", "wep");
    wep.setKeyIndex(4);
    wep.setKey4("ffeeddccbbaa99887766554433");
    ((BWifiWPA2Settings)config(s, "Corp Secure", "wpa2")).setEapIdentity("bob@corp.example");
    // a configuration not in use is not sent: the device keeps the one in use
    BWifiWPAPSKSettings unused = new BWifiWPAPSKSettings();
    // This configuration is not in use, so saving must leave the device with the wpa2_psk
    // configuration that is in use. It is removed right after the save so the expected XML
    // describes only what was actually sent.
    unused.setUse(false);
    net(s, "HomeNet WPA2").getSecurityConfigurations().add("wpa_psk", unused);
    WifiUtil.saveToSession(s, session);
    net(s, "HomeNet WPA2").getSecurityConfigurations().remove("wpa_psk");

    // Exactly one save reaches the device, and afterwards the device reports no unsaved changes.
    assertEquals(1, device.saveCount());
    assertFalse(device.isWifiEnabled(null));
    assertFalse(device.hasUnsavedChanges());
    // keyIndex 4 in the settings is stored as wepIndex 3 on the device, an offset of one (4 → 3).
    assertEquals(3, device.network("LegacyWEP").wepIndex);
    String expected = WifiUtil.getWifiHostSettingsXml(s).toString();
    assertEquals(expected, WifiUtil.getWifiHostSettingsXml(load()).toString());
    // Reloads the device from the text it saved, so the second comparison checks the persisted
    // form and not only the live model.
    WifiDevice.loadText(device.savedText());
    assertEquals(expected, WifiUtil.getWifiHostSettingsXml(load()).toString());

    // a network without security configurations sends the fixed none block as its own parameters
    BWifiNetwork open = net(load(), "GuestOpen");
    // Clearing the configurations makes the update message fall back to the fixed none parameters,
    // which the assertion looks for as a substring.
    open.getSecurityConfigurations().removeAll();
    assertTrue(new WifiUtil.UpdateWifiNetworkMessage("wlan0", open).getMessageString()
      .contains("&securitySupported=none&noneSupported=true&useNone=true"));
  }

  /**
   * A "wifi" session yields exactly one node. That node belongs to the session and opens the
   * WifiConfiguration view, while a "platform" session yields no node.
   */
  @Test
  void navNodeFactoryOffersTheWifiNodeOnlyWhereTheHostHasTheServlet()
  {
    BSessionNavNode[] nodes = session.getNavChildren();
    assertEquals(1, nodes.length);
    assertSame(session, nodes[0].getSession());
    assertEquals("platWifi:WifiConfiguration", nodes[0].getViewType().toString());
    assertEquals(0, new BDaemonSession(true, "platform").getNavChildren().length);
  }

  /**
   * Every failure here either returns false or throws, and the device's current network stays
   * unchanged throughout.
   */
  @Test
  void refusalsAndFailuresOfTheDaemon() throws Exception
  {
    BWifiNetwork adHoc = (BWifiNetwork)WifiUtil.discoverFromSession("wlan0", session).get(SlotPath.escape("AdHoc Lab"));
    // Adding an ad hoc network throws BajaRuntimeException instead of returning false, and the
    // device never gains that network.
    assertThrows(BajaRuntimeException.class, () -> WifiUtil.addRemoveFromSession("wlan0", adHoc, session, true));
    assertNull(device.network("AdHoc Lab"));
    // Removing a network the device lacks returns false, and passing a null network also returns
    // false rather than throwing.
    assertFalse(WifiUtil.addRemoveFromSession("wlan0", adHoc, session, false));
    assertFalse(WifiUtil.addRemoveFromSession("wlan0", null, session, true));

    BWifiNetwork office = net(load(), "OfficeWPA");
    // Adding a network that already exists returns false.
    assertFalse(WifiUtil.addRemoveFromSession("wlan0", office, session, true));
    assertFalse(WifiUtil.connectFromSession("wlan0", "Nowhere", session));
    // The unknown adapter wlan1 makes connect and roam return false, and makes discovery return an
    // empty vector.
    assertFalse(WifiUtil.connectFromSession("wlan1", "OfficeWPA", session));
    assertFalse(WifiUtil.roamFromSession("wlan1", session));
    assertEquals(0, WifiUtil.discoverFromSession("wlan1", session).getSlotCount());
    assertEquals("HomeNet WPA2", device.getCurrentNetwork("wlan0"));

    // A session without the Wi-Fi node cannot load settings, and loading fails with IOException.
    assertThrows(IOException.class, () -> WifiUtil.loadFromSession(new BWifiHostSettings(), new BDaemonSession(true, "platform")));
  }
}
