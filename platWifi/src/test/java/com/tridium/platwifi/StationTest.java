/*
 * Runs BWifiPlatformService inside a Station next to the system platform service, the same way
 * Start does, over a WifiDevice loaded from its sample. It checks loading at start, polling, the
 * poll timer driven by subscription, discovery, actions, save and restart, unloading on stop, and
 * behavior when the native library is missing. Each test gets a fresh device and a newly started
 * station, and the station is stopped after each one. Tests that need other device contents stop
 * the station, load new text and call startStation, because the service reads the device when it
 * starts. The helpers read settings through the service on every call.
 */
package com.tridium.platwifi;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.nre.util.LegacyStorageUtil;
import com.tridium.platform.BSystemPlatformService;
import com.tridium.platwifi.security.*;
import com.tridium.platwifi.status.BWifiDaemonStateEnum;
import com.tridium.platwifi.status.BWifiNetworkStateEnum;
import java.io.File;
import java.nio.file.Paths;
import java.util.List;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Subscriber;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import stub.device.WifiDevice;
import stub.station.Station;

/** The Wi-Fi service as the station runs it, on the device stand-in (the sample state). */
class StationTest
{
  WifiDevice device;
  Station station;
  /**
   * Found through its service ORD after start, so it is the instance the station actually runs.
   */
  BWifiPlatformService service;

  @BeforeEach
  void start()
  {
    device = WifiDevice.loadSample();
    startStation();
  }

  /**
   * Stopping also unloads unsaved device changes, as stoppingUnloadsUnsavedSettings shows.
   */
  @AfterEach
  void stop() { station.stop(); }

  void startStation()
  {
    station = new Station(new BSystemPlatformService(), new BWifiPlatformService());
    station.start();
    service = (BWifiPlatformService)BOrd.make("service:platWifi:WifiPlatformService").get(station);
  }

  BWifiHostSettings settings() { return service.getSettings(); }
  /**
   * Database slots are named by the escaped SSID, and the result is null once the network is gone.
   */
  BWifiNetwork net(String ssid) { return (BWifiNetwork)settings().getNetworkDatabase().get(SlotPath.escape(ssid)); }
  /**
   * An unchecked cast to whichever settings class the caller assigns the result to.
   */
  static <T> T config(BWifiNetwork n, String policy) { return (T)n.getSecurityConfigurations().get(policy); }
  /**
   * Builds the action argument from an adapter and a bare network made by ModelTest.named, with
   * only the SSID set.
   */
  static BWifiCommandArgs args(String adapter, String ssid) { return new BWifiCommandArgs(adapter, ModelTest.named(ssid)); }

  @Test
  void startLoadsTheSettingsFromTheDevice()
  {
    assertEquals("wlan0", settings().getAdapterName());
    assertTrue(settings().getIsWifiEnabled());
    assertSame(BWifiDaemonStateEnum.completed, settings().getDaemonState());
    assertEquals("HomeNet WPA2", settings().getCurrentNetworkSsid());
    assertEquals(List.of("HomeNet WPA2", "OfficeWPA", "LegacyWEP", "Corp Secure", "GuestOpen"), ssids());

    BWifiNetwork home = net("HomeNet WPA2");
    // At station start the current network shows as connecting, and the poll test shows it
    // becoming connected after a poll.
    assertSame(BWifiNetworkStateEnum.connecting, home.getNetworkState());
    assertEquals(90, home.getSignalStrength());
    assertEquals(6, home.getChannel());
    assertEquals(5, home.getPriority());
    BWifiWPA2PSKSettings psk = config(home, "wpa2_psk");
    assertEquals("home-secret-42", psk.getNetworkKey().getValue());
    assertSame(BWifiEncryptionMethod.ccmp, psk.getEncryption());
    assertEquals("office-pass-7", ((BWifiWPAPSKSettings)config(net("OfficeWPA"), "wpa_psk")).getNetworkKey().getValue());
    BWifiWEPSettings wep = config(net("LegacyWEP"), "wep");
    assertEquals(2, wep.getKeyIndex());
    assertEquals("a1b2c3d4e5f60718293a4b5c6d", wep.getKey2());
    assertSame(BWifiEncryptionMethod.wep104, wep.getEncryption());
    assertSame(BWifiAuthenticationMethod.shared, wep.getAuthentication());
    BWifiWPA2Settings corp = config(net("Corp Secure"), "wpa2");
    assertSame(BWifiEAPMethod.peap, corp.getEap());
    assertEquals("corp-alice-pw", corp.getEapPassword().getValue());
    assertEquals("auth=MSCHAPV2", corp.getTunnelPhase2());
    assertSame(BWifiNetworkStateEnum.unavailable, net("Corp Secure").getNetworkState());
    assertSame(BWifiSecurityPolicy.none, net("GuestOpen").getSecuritySupported().get("none"));
    assertEquals(0, net("GuestOpen").getSecurityConfigurations().getSlotCount());
  }

  @Test
  void securityIsInferredFromProtocolKeyManagementAndEncryption()
  {
    // The station is stopped before new device text is loaded, then started again so the service
    // reads that text.
    station.stop();
    WifiDevice.loadText("enabled true\nadapter wlan0\n"
      + "network Wpa\n protocol wpa\n keyManagement eap\n encryption tkip\n eapMethod ttls\n eapIdentity bob\n"
      + "network Psk6\n protocol rsn\n keyManagement default_key\n encryption ccmp\n psk.plain k6\n"
      + "network Eap6\n protocol wpa\n keyManagement default_key\n encryption ccmp\n"
      + "network OpenFirst\n encryption none|wep40\n"
      + "network Wep40\n encryption wep40\n wepIndex 3\n"
      + "network BadCipher\n protocol rsn\n keyManagement psk\n encryption none|tkip\n"
      + "network NoCipher\n encryption tkip\n"
      + "network PskOnNone\n keyManagement psk\n"
      + "network Ieee\n protocol wpa\n keyManagement ieee8021x\n"
      + "network NoProtocol\n protocol 0\n");
    startStation();

    // Of the ten networks, NoCipher, PskOnNone, Ieee and NoProtocol are left out at load. The
    // remaining six stay in their file order.
    assertEquals(List.of("Wpa", "Psk6", "Eap6", "OpenFirst", "Wep40", "BadCipher"), ssids());
    BWifiWPASettings wpa = config(net("Wpa"), "wpa");
    assertSame(BWifiEAPMethod.ttls, wpa.getEap());
    assertEquals("bob", wpa.getEapIdentity());
    assertSame(BWifiSecurityPolicy.wpa, net("Wpa").getSecuritySupported().get("wpa"));
    assertEquals("k6", ((BWifiWPA2PSKSettings)config(net("Psk6"), "wpa2_psk")).getNetworkKey().getValue());
    // Protocol wpa with keyManagement default_key and ccmp yields a wpa configuration.
    assertNotNull(config(net("Eap6"), "wpa"));
    // Encryption none|wep40 with no protocol yields the none policy.
    assertNotNull(net("OpenFirst").getSecuritySupported().get("none"));
    BWifiWEPSettings wep = config(net("Wep40"), "wep");
    assertSame(BWifiEncryptionMethod.wep40, wep.getEncryption());
    // Device wepIndex 3 becomes keyIndex 4, the reverse of the save offset (3 → 4).
    assertEquals(4, wep.getKeyIndex());
    // An rsn psk network with encryption none|tkip is kept as wpa2_psk, but its encryption is
    // unknown.
    assertSame(BWifiEncryptionMethod.unknown, ((BWifiWPA2PSKSettings)config(net("BadCipher"), "wpa2_psk")).getEncryption());
  }

  @Test
  void pollRefreshesDropsAndRebuildsOnANewSsid()
  {
    // After this the scan shows only OfficeWPA, at level 200.
    device.setScanLines(List.of("00:1a:2b:3c:4d:02 2412 200 [WPA-PSK-TKIP][ESS] OfficeWPA"));
    device.removeNetwork("wlan0", "GuestOpen");
    service.poll();
    assertSame(BWifiNetworkStateEnum.connected, net("HomeNet WPA2").getNetworkState());
    // OfficeWPA picks up 80 from the scan. HomeNet WPA2 is missing from the scan and drops to 0.
    assertEquals(80, net("OfficeWPA").getSignalStrength());
    assertEquals(0, net("HomeNet WPA2").getSignalStrength());
    assertNull(net("GuestOpen"));

    device.addNetwork("wlan0", "Fresh");
    service.poll();
    // A network newly added to the device is absent after the first poll and appears only after
    // the second.
    assertNull(net("Fresh"));
    service.poll();
    assertSame(BWifiSecurityPolicy.none, net("Fresh").getSecuritySupported().get("none"));
  }

  @Test
  void aViewSubscribingTheDatabaseStartsThePollTimer() throws Exception
  {
    // A subscriber that ignores events, enough to mark the database as watched.
    Subscriber view = new Subscriber() { public void event(BComponentEvent e) {} };
    view.subscribe(settings().getNetworkDatabase());
    // Subscribing to the database subscribes the service, which starts its timer.
    assertTrue(service.isSubscribed());
    device.removeNetwork("wlan0", "OfficeWPA");
    // Waits up to 50 × 100 ms, that is 5 s, for a timer-driven poll to drop OfficeWPA.
    for (int i = 0; i < 50 && net("OfficeWPA") != null; i++) Thread.sleep(100);
    assertNull(net("OfficeWPA"));
    view.unsubscribe(settings().getNetworkDatabase());
    // Unsubscribing the only watcher leaves the service unsubscribed.
    assertFalse(service.isSubscribed());
  }

  @Test
  void discoverNetworksGivesOneSlotPerScannedSsid()
  {
    // Discovery uses the adapter's scan and ignores the database: seven scanned SSIDs give seven
    // slots.
    BWifiNetworkVector found = service.discoverNetworks(BString.make("wlan0"));
    assertEquals(7, found.getSlotCount());
    BWifiNetwork cafe = (BWifiNetwork)found.get(SlotPath.escape("Neighbour Cafe Free WiFi"));
    assertEquals(76, cafe.getSignalStrength());
    assertNotNull(cafe.getSecurityConfigurations().get("wpa2_psk"));

    // Two lines with the same SSID collapse into one slot that keeps channel 1 from the first line
    // (2412) and not the second (2462).
    device.setScanLines(List.of("00:00:00:00:00:01 2412 200 Twin", "00:00:00:00:00:02 2462 180 Twin"));
    found = service.discoverNetworks(BString.make("wlan0"));
    assertEquals(1, found.getSlotCount());
    assertEquals(1, ((BWifiNetwork)found.get("Twin")).getChannel());
    // An unknown adapter yields an empty vector.
    assertEquals(0, service.discoverNetworks(BString.make("wlan9")).getSlotCount());
  }

  @Test
  void actionsChangeTheDeviceAndTheSettings()
  {
    assertTrue(service.addNetwork(args("wlan0", "Lab")).getBoolean());
    assertNotNull(net("Lab"));
    assertNotNull(device.network("Lab"));

    // A successful connect updates both the settings and the device. The new network shows as
    // connecting and the previous one becomes disconnected.
    assertTrue(service.connectToNetwork(args("wlan0", "OfficeWPA")).getBoolean());
    assertEquals("OfficeWPA", settings().getCurrentNetworkSsid());
    assertSame(BWifiNetworkStateEnum.connecting, net("OfficeWPA").getNetworkState());
    assertSame(BWifiNetworkStateEnum.disconnected, net("HomeNet WPA2").getNetworkState());
    assertEquals("OfficeWPA", device.getCurrentNetwork("wlan0"));

    assertTrue(service.disconnectFromNetwork(args("wlan0", "OfficeWPA")).getBoolean());
    // After disconnect the SSID is empty and the daemon state is disconnected.
    assertEquals("", settings().getCurrentNetworkSsid());
    assertSame(BWifiDaemonStateEnum.disconnected, settings().getDaemonState());
    assertSame(BWifiNetworkStateEnum.disconnected, net("OfficeWPA").getNetworkState());

    assertTrue(service.removeNetwork(args("wlan0", "Lab")).getBoolean());
    assertNull(net("Lab"));
    assertNull(device.network("Lab"));

    // Roam takes an empty SSID, and the device counts one roam.
    assertTrue(service.roamNetworks(args("wlan0", "")).getBoolean());
    assertEquals(1, device.roamCount());
    // Hashing covers the nested certificate directory as well.
    assertTrue(service.hashCACertificates().getBoolean());
    assertTrue(device.hashedCertificateDirs().contains("/etc/wifi/certs/inner"));
  }

  @Test
  void failingActionsGiveFalseAndAdHocIsRefused()
  {
    BWifiCommandArgs adHoc = args("wlan0", "AdHoc Lab");
    adHoc.getWifiNetwork().setMode(BWifiNetworkMode.ad_hoc);
    // An ad hoc add throws rather than returning false, and nothing reaches the device.
    assertThrows(BajaRuntimeException.class, () -> service.addNetwork(adHoc));
    assertNull(device.network("AdHoc Lab"));

    // Adding a duplicate or using an unknown adapter returns false and leaves the settings
    // unchanged.
    assertFalse(service.addNetwork(args("wlan0", "OfficeWPA")).getBoolean());
    assertFalse(service.addNetwork(args("wlan9", "Other")).getBoolean());
    assertNull(net("Other"));
    assertFalse(service.connectToNetwork(args("wlan0", "Nowhere")).getBoolean());
    // A failed connect leaves the current network unchanged.
    assertEquals("HomeNet WPA2", settings().getCurrentNetworkSsid());
    assertFalse(service.removeNetwork(args("wlan0", "Nowhere")).getBoolean());
    assertFalse(service.disconnectFromNetwork(args("wlan9", "HomeNet WPA2")).getBoolean());
    // A failed disconnect leaves the daemon state at completed.
    assertSame(BWifiDaemonStateEnum.completed, settings().getDaemonState());
    assertFalse(service.roamNetworks(args("wlan9", "")).getBoolean());
  }

  @Test
  void saveWritesEveryNetworkAndARestartReadsItBack() throws Exception
  {
    BWifiWEPSettings wep = config(net("LegacyWEP"), "wep");
    wep.setKeyIndex(3);
    // keyIndex 3 is saved as wepIndex 2, and key3 goes into wepKeys[2], so key slots and index
    // share the same offset of one.
    wep.setKey3("0011223344");
    ((BWifiWPA2PSKSettings)config(net("HomeNet WPA2"), "wpa2_psk")).setNetworkKey(BPassword.make("new home key"));
    ((BWifiWPA2Settings)config(net("Corp Secure"), "wpa2")).setEapPassword(BPassword.make("new corp pw"));
    net("OfficeWPA").setPriority(9);
    service.savePlatformServiceProperties();

    assertEquals(2, device.network("LegacyWEP").wepIndex);
    assertEquals("0011223344", device.network("LegacyWEP").wepKeys[2]);
    String psk = device.network("HomeNet WPA2").psk;
    // The device stores the key in encoded form. LegacyStorageUtil.decode turns it back into the
    // text that was set.
    assertNotEquals("new home key", psk);
    assertEquals("new home key", LegacyStorageUtil.decode(psk));
    assertEquals("new corp pw", LegacyStorageUtil.decode(device.network("Corp Secure").eapPassword));
    assertEquals(4, device.network("Corp Secure").keyManagement);
    assertFalse(device.hasUnsavedChanges());

    station.stop();
    // A restart reads everything back, including the original network order and the adapter name.
    startStation();
    assertEquals(List.of("HomeNet WPA2", "OfficeWPA", "LegacyWEP", "Corp Secure", "GuestOpen"), ssids());
    BWifiWEPSettings back = config(net("LegacyWEP"), "wep");
    assertEquals(3, back.getKeyIndex());
    assertEquals("0011223344", back.getKey3());
    assertEquals("new home key", ((BWifiWPA2PSKSettings)config(net("HomeNet WPA2"), "wpa2_psk")).getNetworkKey().getValue());
    assertEquals("new corp pw", ((BWifiWPA2Settings)config(net("Corp Secure"), "wpa2")).getEapPassword().getValue());
    assertEquals(9, net("OfficeWPA").getPriority());
    assertEquals("wlan0", settings().getAdapterName());
  }

  @Test
  void stoppingUnloadsUnsavedSettings()
  {
    // The add reaches the device but is never saved.
    assertTrue(service.addNetwork(args("wlan0", "Unsaved")).getBoolean());
    station.stop();
    // Stop unloads exactly once, discarding the unsaved network, so the restart does not see it.
    assertEquals(1, device.unloadCount());
    assertNull(device.network("Unsaved"));
    startStation();
    assertNull(net("Unsaved"));
  }

  @Test
  void isValidPlatformIsFalseWithoutTheSupplicantPidFile()
  {
    // The test is skipped on a host where the supplicant pid file exists.
    Assumptions.assumeFalse(new File("/var/run/wpa_supplicant.pid").exists());
    assertFalse(service.isValidPlatform());
  }

  /** Without the native library (another JVM, no library path) actions fail and it is logged once. */
  @Test
  void withoutTheLibraryActionsFailAndTheErrorIsLoggedOnce() throws Exception
  {
    // Starts a separate JVM whose library path points to a directory holding no native library, so
    // loading fails in that process and not in this one.
    Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
      "-Djava.library.path=" + Paths.get(System.getProperty("java.io.tmpdir"), "no-wireless"), "-cp", System.getProperty("java.class.path"),
      NoLibrary.class.getName()).start();
    String out = new String(p.getInputStream().readAllBytes());
    String err = new String(p.getErrorStream().readAllBytes());
    assertEquals(0, p.waitFor(), err);
    // The child prints add false, connect false, a null discovery result and the adapter name
    // "Unknown".
    assertEquals("false false null Unknown", out.trim());
    // Splitting with limit -1 keeps empty trailing pieces, so the number of pieces minus one
    // equals the number of times the message appears. Exactly one means the failure was logged
    // only once.
    assertEquals(1, err.split("Cannot load native wireless library", -1).length - 1, err);
  }

  static class NoLibrary
  {
    /**
     * Runs poll and save before the actions. The exit code must still be 0, and none of these
     * calls may log the failure again.
     */
    public static void main(String[] a) throws Exception
    {
      Station station = new Station(new BSystemPlatformService(), new BWifiPlatformService());
      station.start();
      BWifiPlatformService s = (BWifiPlatformService)BOrd.make("service:platWifi:WifiPlatformService").get(station);
      s.poll();
      s.savePlatformServiceProperties();
      System.out.println(s.addNetwork(args("wlan0", "X")).getBoolean() + " " + s.connectToNetwork(args("wlan0", "X")).getBoolean()
        + " " + s.discoverNetworks(BString.make("wlan0")) + " " + s.getSettings().getAdapterName());
      station.stop();
    }
  }

  /**
   * Lists SSIDs in slot order, which the tests compare against the device's network order.
   */
  List<String> ssids()
  {
    return java.util.Arrays.stream(settings().getNetworkDatabase().getPropertiesArray())
      .map(p -> ((BWifiNetwork)settings().getNetworkDatabase().get(p)).getSsid()).toList();
  }
}
