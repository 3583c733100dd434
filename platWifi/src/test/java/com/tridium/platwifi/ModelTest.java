/*
 * Tests the Wi-Fi model classes with no device or station involved. It covers
 * BWifiNetwork.makeNetwork parsing scan lines, BWifiNetworkVector sync and element typing, the
 * WifiUtil XML round trip of host settings across the five non-none policies,
 * BWifiSecuritySettings.make, and BWifiSettings defaults and debug text. The helpers named,
 * secured and fillEap build networks and settings in memory, and StationTest reuses named to build
 * command arguments.
 */
package com.tridium.platwifi;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platwifi.security.*;
import com.tridium.platwifi.status.BWifiDaemonStateEnum;
import com.tridium.platwifi.status.BWifiNetworkStateEnum;
import java.util.Arrays;
import java.util.List;
import javax.baja.naming.SlotPath;
import javax.baja.security.BPassword;
import javax.baja.sys.Property;
import javax.baja.xml.XElem;
import org.junit.jupiter.api.Test;

/** The model classes: scan-line parsing, the network database, XML round trips, settings. */
class ModelTest
{
  @Test
  void makeNetworkParsesAScanLine()
  {
    // A scan line reads as BSSID, frequency, signal level, then optional bracketed flag groups,
    // and the rest of the line becomes the SSID with its spaces kept.
    BWifiNetwork n = BWifiNetwork.makeNetwork("00:11:22:33:44:55 2412 200 [WPA2-PSK-CCMP+preauth][WEP] My Home Net");
    assertEquals("00:11:22:33:44:55", n.getBssid());
    // A frequency of 2412 gives channel 1.
    assertEquals(1, n.getChannel());
    // A level of 200 gives 80 percent. The next test shows that 215 is capped at 100 and that 150
    // gives 0.
    assertEquals(80, n.getSignalStrength());
    assertEquals("My Home Net", n.getSsid());
    assertEquals(BWifiNetworkStateEnum.disconnected, n.getNetworkState());
    assertEquals(BWifiNetworkMode.managed, n.getMode());
    // Each flag group becomes a supported policy with a matching configuration. Here
    // [WPA2-PSK-CCMP+preauth] becomes wpa2_psk with ccmp encryption and preauthentication, and
    // [WEP] becomes wep with wep40.
    assertSame(BWifiSecurityPolicy.wpa2_psk, n.getSecuritySupported().get(SlotPath.escape("wpa2_psk")));
    assertSame(BWifiSecurityPolicy.wep, n.getSecuritySupported().get("wep"));
    BWifiWPA2PSKSettings psk = (BWifiWPA2PSKSettings)n.getSecurityConfigurations().get("wpa2_psk");
    assertTrue(psk.getSupported());
    assertSame(BWifiEncryptionMethod.ccmp, psk.getEncryption());
    assertTrue(psk.getPreauthenticationSupported());
    Property p = n.getSecurityConfigurations().getProperty("wpa2_psk");
    // Each configuration slot carries a fieldEditor facet that names the editor for its policy.
    assertEquals("platWifi:WifiWPA2PSKEditor", n.getSecurityConfigurations().getSlotFacets(p).get("fieldEditor").toString());
    assertEquals(BWifiEncryptionMethod.wep40, ((BWifiWEPSettings)n.getSecurityConfigurations().get("wep")).getEncryption());
  }

  @Test
  void scanLineFrequencyLevelAndFlagRules()
  {
    // 2437 gives channel 6, and in these asserts 5180 also yields 6.
    assertEquals(6, BWifiNetwork.makeNetwork("aa 2437 160 x").getChannel());
    assertEquals(6, BWifiNetwork.makeNetwork("aa 5180 160 x").getChannel());
    // Level 215 is capped at 100 and level 150 gives 0, so the strength stays within 0..100.
    assertEquals(100, BWifiNetwork.makeNetwork("aa 2412 215 x").getSignalStrength());
    assertEquals(0, BWifiNetwork.makeNetwork("aa 2412 150 x").getSignalStrength());

    // The [IBSS] flag selects ad hoc mode and leaves only the none policy.
    BWifiNetwork adHoc = BWifiNetwork.makeNetwork("aa 2412 200 [IBSS] Lab");
    assertEquals(BWifiNetworkMode.ad_hoc, adHoc.getMode());
    assertSame(BWifiSecurityPolicy.none, adHoc.getSecuritySupported().get("none"));

    // A line with no flag groups has the none policy and no configurations, and its SSID is
    // everything after the level, here "Open Cafe".
    BWifiNetwork open = BWifiNetwork.makeNetwork("aa 2412 200 Open Cafe");
    assertEquals("Open Cafe", open.getSsid());
    assertSame(BWifiSecurityPolicy.none, open.getSecuritySupported().get("none"));
    assertEquals(0, open.getSecurityConfigurations().getSlotCount());

    // The group WPA-EAP-TKIP+CCMP yields the wpa policy with tkipPLUSccmp encryption.
    BWifiNetwork wpa = BWifiNetwork.makeNetwork("aa 2412 200 [WPA-EAP-TKIP+CCMP] Corp");
    assertSame(BWifiEncryptionMethod.tkipPLUSccmp, ((BWifiWPASettings)wpa.getSecurityConfigurations().get("wpa")).getEncryption());

    // When nothing follows the flags, the SSID becomes "SSID N/A" and the network is marked
    // disabled.
    BWifiNetwork hidden = BWifiNetwork.makeNetwork("aa 2412 200 [WEP]");
    assertEquals("SSID N/A", hidden.getSsid());
    assertEquals(BWifiNetworkStateEnum.disabled, hidden.getNetworkState());
  }

  @Test
  void networkVectorSyncUpdatesAddsRemovesAndOrders()
  {
    BWifiNetworkVector db = new BWifiNetworkVector();
    // The first sync fills the empty vector with A, "B c" and D.
    db.sync(new BWifiNetwork[] { named("A"), named("B c"), named("D") });
    BWifiNetwork a = (BWifiNetwork)db.get("A");

    BWifiNetwork newA = named("A");
    newA.setPriority(7);
    // The second sync brings in a new E, replaces A with a new object at priority 7, keeps "B c"
    // and leaves out D.
    db.sync(new BWifiNetwork[] { named("E"), newA, named("B c") });

    String[] names = new String[db.getSlotCount()];
    for (int i = 0; i < names.length; i++) names[i] = db.getPropertiesArray()[i].getName();
    // The slot order follows the array passed to sync, not the previous order, and the slot names
    // are the escaped SSIDs.
    assertArrayEquals(new String[] { "E", "A", SlotPath.escape("B c") }, names);
    assertNull(db.get("D"));
    assertEquals(7, ((BWifiNetwork)db.get("A")).getPriority());
    // A newly added slot gets the network editor facet.
    assertEquals("platWifi:WifiNetworkEditor", db.getSlotFacets(db.getProperty("E")).get("fieldEditor").toString());
    // A is replaced and not updated in place, so the slot now holds a different object.
    assertNotSame(a, db.get("A"));
  }

  @Test
  void networkVectorElementType()
  {
    BWifiNetworkVector db = new BWifiNetworkVector(BWifiNetwork.TYPE);
    assertTrue(BWifiNetwork.TYPE.getTypeInfo().is(db.getElementType()));
    assertTrue(db.isChildLegal(new BWifiNetwork()));
    // Only BWifiNetwork children are legal. Adding another type throws IllegalArgumentException,
    // even on a vector made with the no-argument constructor.
    assertFalse(db.isChildLegal(new BWifiCommandArgs()));

    assertThrows(IllegalArgumentException.class, () -> new BWifiNetworkVector().add("x", new BWifiCommandArgs()));

    // the element type comes from the parent's facet when there are no elements
    BWifiHostSettings settings = new BWifiHostSettings();
    // The host settings' database is empty and was given no type, yet it still reports
    // BWifiNetwork as its element type.
    assertTrue(settings.getNetworkDatabase().getElementType().is(BWifiNetwork.TYPE.getTypeInfo()));
  }

  @Test
  void hostSettingsXmlRoundTripForEveryPolicy()
  {
    BWifiHostSettings settings = new BWifiHostSettings();
    settings.setIsWifiEnabled(true);
    settings.setAdapterName("wlan0");
    settings.setCurrentNetworkSsid("Net_wpa2");
    settings.setDaemonState(BWifiDaemonStateEnum.completed);

    BWifiWEPSettings wep = new BWifiWEPSettings();
    wep.setAuthentication(BWifiAuthenticationMethod.shared);
    wep.setEncryption(BWifiEncryptionMethod.wep104);
    wep.setKey2("0123456789abcdef0123456789");
    wep.setKeyIndex(2);
    BWifiWPASettings wpa = new BWifiWPASettings();
    fillEap(wpa, "alice");
    BWifiWPA2Settings wpa2 = new BWifiWPA2Settings();
    fillEap(wpa2, "bob");
    BWifiWPAPSKSettings wpaPsk = new BWifiWPAPSKSettings();
    wpaPsk.setNetworkKey(BPassword.make("wpa secret"));
    BWifiWPA2PSKSettings wpa2Psk = new BWifiWPA2PSKSettings();
    wpa2Psk.setNetworkKey(BPassword.make("wpa2 secret"));
    wpa2Psk.setEncryption(BWifiEncryptionMethod.tkipPLUSccmp);

    BWifiSecuritySettings[] all = { wep, wpa, wpa2, wpaPsk, wpa2Psk };
    for (BWifiSecuritySettings s : all)
      settings.getNetworkDatabase().add("Net_" + s.getPolicy().getTag(), secured(s), 1);
    BWifiNetwork open = named("Open");
    open.getSecuritySupported().add("none", BWifiSecurityPolicy.none);
    // The open network has the none policy and no configuration, which makes six networks in
    // total.
    settings.getNetworkDatabase().add("Open", open, 1);

    XElem xml = WifiUtil.getWifiHostSettingsXml(settings);
    BWifiHostSettings back = new BWifiHostSettings();
    // Reads the XML into brand-new settings, so every value checked below must have passed through
    // the XML.
    WifiUtil.updateFields(back, xml);

    assertTrue(back.getIsWifiEnabled());
    assertEquals("wlan0", back.getAdapterName());
    assertEquals("Net_wpa2", back.getCurrentNetworkSsid());
    assertSame(BWifiDaemonStateEnum.completed, back.getDaemonState());
    assertEquals(6, back.getNetworkDatabase().getSlotCount());
    for (BWifiSecuritySettings s : all)
    {
      BWifiNetwork n = (BWifiNetwork)back.getNetworkDatabase().get("Net_" + s.getPolicy().getTag());
      assertEquals(11, n.getChannel());
      assertEquals(4, n.getPriority());
      assertSame(s.getPolicy(), n.getSecuritySupported().get(SlotPath.escape(s.getPolicy().getTag())));
      BWifiSecuritySettings got = (BWifiSecuritySettings)n.getSecurityConfigurations().get(SlotPath.escape(s.getPolicy().getTag()));
      assertSame(s.getClass(), got.getClass());
      // The round trip is checked by comparing the XML of each configuration before and after,
      // rather than field by field.
      assertEquals(WifiUtil.getSecurityConfigurationXml(s).toString(), WifiUtil.getSecurityConfigurationXml(got).toString());
    }
    // Passwords survive as readable values. The wpa2 settings come back with bob-pw and bob-key,
    // exactly as fillEap set them.
    assertEquals("wpa2 secret", ((BWifiWPA2PSKSettings)((BWifiNetwork)back.getNetworkDatabase().get("Net_wpa2_psk"))
      .getSecurityConfigurations().get("wpa2_psk")).getNetworkKey().getValue());
    BWifiWPA2Settings gotWpa2 = (BWifiWPA2Settings)((BWifiNetwork)back.getNetworkDatabase().get("Net_wpa2")).getSecurityConfigurations().get("wpa2");
    assertEquals("bob-pw", gotWpa2.getEapPassword().getValue());
    assertEquals("bob-key", gotWpa2.getPrivateKeyPassword2().getValue());
    BWifiWEPSettings gotWep = (BWifiWEPSettings)((BWifiNetwork)back.getNetworkDatabase().get("Net_wep")).getSecurityConfigurations().get("wep");
    assertEquals("0123456789abcdef0123456789", gotWep.getKey2());
    assertEquals(2, gotWep.getKeyIndex());
    BWifiNetwork gotOpen = (BWifiNetwork)back.getNetworkDatabase().get("Open");
    assertSame(BWifiSecurityPolicy.none, gotOpen.getSecuritySupported().get("none"));
    assertEquals(0, gotOpen.getSecurityConfigurations().getSlotCount());

    // a configuration whose type matches no policy is skipped, the others are read
    XElem odd = WifiUtil.getWifiNetworksXml((BWifiNetwork)settings.getNetworkDatabase().get("Net_wpa2_psk"));
    // Adds a configuration whose type attribute matches no policy.
    odd.elem("wifiSecurityConfiguration").addContent(new XElem("configuration").addAttr("type", "wps2_psk"));
    BWifiNetwork gotOdd = new BWifiNetwork();
    WifiUtil.updateFields(gotOdd, odd);
    // The configuration that matches no policy is skipped, and only wpa2_psk is read in.
    assertEquals(List.of("wpa2_psk"), Arrays.stream(gotOdd.getSecurityConfigurations().getPropertiesArray()).map(Property::getName).toList());
  }

  @Test
  void securitySettingsMakeGivesTheClassOfEachPolicy()
  {
    // The none policy has no settings class, so make returns null for it.
    assertNull(BWifiSecuritySettings.make(BWifiSecurityPolicy.none));
    assertSame(BWifiWEPSettings.class, BWifiSecuritySettings.make(BWifiSecurityPolicy.wep).getClass());
    assertSame(BWifiWPASettings.class, BWifiSecuritySettings.make(BWifiSecurityPolicy.wpa).getClass());
    assertSame(BWifiWPAPSKSettings.class, BWifiSecuritySettings.make(BWifiSecurityPolicy.wpa_psk).getClass());
    assertSame(BWifiWPA2Settings.class, BWifiSecuritySettings.make(BWifiSecurityPolicy.wpa2).getClass());
    assertSame(BWifiWPA2PSKSettings.class, BWifiSecuritySettings.make(BWifiSecurityPolicy.wpa2_psk).getClass());
    // For ordinals 1 to 5, make builds settings that report the very policy they were made from.
    for (int ordinal = 1; ordinal <= 5; ordinal++)
      assertSame(BWifiSecurityPolicy.make(ordinal), BWifiSecuritySettings.make(BWifiSecurityPolicy.make(ordinal)).getPolicy());
    // A new BWifiWPA2Settings starts with ccmp encryption.
    assertSame(BWifiEncryptionMethod.ccmp, new BWifiWPA2Settings().getEncryption());
  }

  @Test
  void wifiSettingsDefaultsAndTexts()
  {
    BWifiSettings s = new BWifiSettings();
    assertSame(BWifiDaemonStateEnum.unknown, s.getStaWpaSupplicantState());
    assertEquals(0, s.getSupplicantNetworkBlocks().getSlotCount());
    assertSame(BHapdHwModeEnum.ieee802_11g, s.getSapHwMode());
    assertSame(BWifiFreqBandEnum.band24, s.getSapFreqBand());
    assertSame(BHtCapabilityEnum.ht20, s.getSapHtCapab());
    assertEquals("US", s.getCountryCode());
    // The radio config string is built from sapChannel, for example channel 0 gives "channel=0"
    // and channel 6 gives "channel=6".
    assertEquals("channel=0", s.getRadioConfigString());
    s.setSapChannel(6);
    assertEquals("channel=6", s.getRadioConfigString());

    s.setSapAdapterName("uap0");
    s.setSapAdapterIp("10.1.1.1");
    s.getDhcpdSettings().setSubnet("10.1.1.0");
    // The debug text puts the adapter name in front of its IP and netmask, and leaves unset values
    // empty. The two leases show their defaults of 43200 and 21600.
    assertEquals("uap0 ip     :10.1.1.1\n"
      + "uap0 netmask:\n"
      + "dhcpd:subnet   :10.1.1.0\n"
      + "dhcpd:netmask  :\n"
      + "dhcpd:start ip :\n"
      + "dhcpd:end ip   :\n"
      + "dhcpd:max lease:43200\n"
      + "dhcpd:def lease:21600\n", s.adapterSettingsDebug());
  }

  /**
   * Builds a bare network with only its SSID set. StationTest calls this too.
   */
  static BWifiNetwork named(String ssid)
  {
    BWifiNetwork n = new BWifiNetwork();
    n.setSsid(ssid);
    return n;
  }

  /**
   * Makes s supported and in use, and files both the policy and s under the escaped tag on a
   * network set to channel 11 and priority 4. The round-trip test then expects those exact values.
   * Note that this changes the s that is passed in.
   */
  private static BWifiNetwork secured(BWifiSecuritySettings s)
  {
    BWifiNetwork n = named("Net_" + s.getPolicy().getTag());
    n.setChannel(11);
    n.setPriority(4);
    s.setSupported(true);
    s.setUse(true);
    n.getSecuritySupported().add(SlotPath.escape(s.getPolicy().getTag()), s.getPolicy(), 1);
    n.getSecurityConfigurations().add(SlotPath.escape(s.getPolicy().getTag()), s, 1);
    return n;
  }

  /**
   * Fills every EAP field from user: the EAP password becomes user-pw, the first private key
   * password becomes user-key1 and the second becomes user-key.
   */
  private static void fillEap(BWifiWPASettings s, String user)
  {
    s.setEap(BWifiEAPMethod.peap);
    s.setEapIdentity(user);
    s.setEapAnonymousIdentity("anon");
    s.setEapPassword(BPassword.make(user + "-pw"));
    s.setCertAuthCertificate("/certs/ca.pem");
    s.setClientCertificate("/certs/" + user + ".pem");
    s.setPrivateKeyFile("/keys/" + user + ".key");
    s.setPrivateKeyPassword(BPassword.make(user + "-key1"));
    s.setTunnelPhase1("peaplabel=0");
    s.setTunnelPhase2("auth=MSCHAPV2");
    s.setPrivateKeyPassword2(BPassword.make(user + "-key"));
  }
}
