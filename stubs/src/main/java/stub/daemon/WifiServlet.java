// Stand-in for the platform daemon's wifi servlet: answers the `wifi?...` requests that
// com.tridium.platwifi.WifiUtil builds with XML in the layout WifiUtil reads, computed from the
// device model (stub.device.WifiDevice) that the station's natives share. Written from WifiUtil's
// requests and readers only.
package stub.daemon;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import javax.baja.xml.XElem;
import stub.device.WifiDevice;
import stub.device.WifiNetworkConfig;

/**
 * Every reply carries statusCode: 200 on success, 404 for an unknown adapter or SSID, 409 for an
 * SSID that is already there, 400 for a malformed or unknown request, 500 when the device cannot
 * save. Parameters are URL-decoded; attribute values are answered as plain text, passwords and
 * keys in the stored form the model keeps, the WEP key index as the editor numbers it (1 to 4).
 * Only networks whose security the module knows (WifiNetworkConfig.securityPolicy) are listed.
 */
public final class WifiServlet
{
  /** Answers one request: the query after "wifi?". */
  public static String service(String query)
  {
    WifiDevice d = WifiDevice.get();
    synchronized (d)
    {
      try
      {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : query.split("&"))
        {
          int eq = pair.indexOf('=');
          if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return answer(d, p).toString();
      }
      catch (IllegalArgumentException e)
      {
        return status(400).toString();
      }
    }
  }

  private static XElem answer(WifiDevice d, Map<String, String> p)
  {
    String a = p.get("adapter"), s = p.get("ssid");
    if (p.containsKey("pollWifiSettings")) return settings(d, true);
    if (p.containsKey("getWifiStatus")) return settings(d, false);
    if (p.containsKey("hashCACertificates")) return status(d.hashCACertificates() ? 200 : 404);
    if (!d.hasAdapter(a)) return status(404);
    if (p.containsKey("discoverWifiNetworks"))
    {
      String[] lines = d.discoverNetworks(a);
      XElem reply = status(200).addAttr("wifiNetworks", String.valueOf(lines.length));
      for (String line : lines) reply.addContent(new XElem("wifiNetwork").addAttr("description", line));
      return reply;
    }
    if (p.containsKey("roamWifiNetworks")) return status(d.roamNetworks(a) ? 200 : 404);
    if (p.containsKey("disconnectWifiNetworks")) return status(d.disconnectFromNetwork(a, s) ? 200 : 404);
    if (p.containsKey("saveWifiSettings")) return status(d.saveHostSettings() ? 200 : 500);
    if (p.containsKey("updateHostSettings"))
    {
      d.setEnabled(Boolean.parseBoolean(p.get("wifiEnabled")));
      d.setDaemonState(a, Integer.parseInt(p.get("currentDaemonState")));
      d.setCurrentNetwork(a, p.get("currentNetwork"));
      return status(200);
    }
    if (p.containsKey("addWifiNetwork"))
    {
      int strength = Integer.parseInt(p.get("strength")), state = Integer.parseInt(p.get("status"));
      if (d.network(s) != null) return status(409);
      if (!d.addNetwork(a, s)) return status(400);
      d.setSignalStrength(a, s, strength);
      d.setNetworkStatus(a, s, state);
      return status(200);
    }
    if (d.network(s) == null) return status(404);
    if (p.containsKey("removeWifiNetwork")) return status(d.removeNetwork(a, s) ? 200 : 404);
    if (p.containsKey("connectToWifiNetwork")) return status(d.connectToNetwork(a, s) ? 200 : 404);
    if (p.containsKey("updateNetworkSettings"))
    {
      // A repeated parameter (one set per security configuration in use) keeps its last value.
      // The flags securitySupported, <policy>Supported and use<Policy> have no place in the
      // device's network block: the model keeps one configuration, the one in use.
      set(p, "bssid", v -> d.setPreferredBssid(a, s, v));
      set(p, "ssidBroadcasted", v -> d.setSsidBroadcasted(a, s, Boolean.parseBoolean(v)));
      set(p, "mode", v -> d.setNetworkMode(a, s, Integer.parseInt(v)));
      set(p, "channel", v -> d.setChannel(a, s, Integer.parseInt(v)));
      set(p, "strength", v -> d.setSignalStrength(a, s, Integer.parseInt(v)));
      set(p, "priority", v -> d.setPriority(a, s, Integer.parseInt(v)));
      set(p, "status", v -> d.setNetworkStatus(a, s, Integer.parseInt(v)));
      set(p, "protocol", v -> d.setProtocol(a, s, Integer.parseInt(v)));
      set(p, "authentication", v -> d.setAuthentication(a, s, Integer.parseInt(v)));
      set(p, "encryption", v -> d.setEncryption(a, s, Integer.parseInt(v)));
      set(p, "key_mgmt", v -> d.setKeyManagement(a, s, Integer.parseInt(v)));
      for (int k = 0; k < 4; k++)
      {
        int index = k;
        set(p, "key" + (k + 1), v -> d.setWepKey(a, s, index, v));
      }
      set(p, "index", v -> d.setWepIndex(a, s, Integer.parseInt(v)));
      set(p, "psk", v -> d.setPreSharedKey(a, s, v));
      set(p, "eap", v -> d.setEAPMethod(a, s, Integer.parseInt(v)));
      set(p, "eapIdentity", v -> d.setEAPIdentity(a, s, v));
      set(p, "eapAnonymousIdentity", v -> d.setEAPAnonymousIdentity(a, s, v));
      set(p, "eapPassword", v -> d.setEAPPassword(a, s, v));
      set(p, "privateKeyPassword", v -> d.setPrivateKeyPassword(a, s, v));
      set(p, "CACertificateFile", v -> d.setCACertificate(a, s, v));
      set(p, "CACertificateDir", v -> d.setCACertificateDir(a, s, v));
      set(p, "clientCertificate", v -> d.setClientCertificate(a, s, v));
      set(p, "privateKeyFile", v -> d.setPrivateKeyFile(a, s, v));
      set(p, "phase1", v -> d.setTunnelPhase1(a, s, v));
      set(p, "phase2", v -> d.setTunnelPhase2(a, s, v));
      set(p, "privateKeyPassword2", v -> d.setPrivateKeyPassword2(a, s, v));
      set(p, "CACertificateFile2", v -> d.setCACertificate2(a, s, v));
      set(p, "CACertificateDir2", v -> d.setCACertificateDir2(a, s, v));
      set(p, "clientCertificate2", v -> d.setClientCertificate2(a, s, v));
      set(p, "privateKeyFile2", v -> d.setPrivateKeyFile2(a, s, v));
      return status(200);
    }
    return status(400);
  }

  private static void set(Map<String, String> p, String name, Consumer<String> setter)
  {
    if (p.containsKey(name)) setter.accept(p.get(name));
  }

  private static XElem status(int code)
  {
    return new XElem("wifi").addAttr("statusCode", String.valueOf(code));
  }

  /** The host settings of the first adapter; full adds each network's fields and security. */
  private static XElem settings(WifiDevice d, boolean full)
  {
    String[] adapters = d.getWifiAdapters();
    String a = adapters.length == 0 ? null : adapters[0];
    String current = d.getCurrentNetwork(a);
    XElem reply = status(200).addAttr("wifiEnabled", String.valueOf(d.isWifiEnabled(null)))
      .addAttr("adapter", a == null ? "" : a)
      .addAttr("currentNetwork", current == null ? "" : current)
      .addAttr("currentDaemonState", String.valueOf(d.getDaemonStatus(a)));
    XElem db = new XElem("wifiNetworkDatabase");
    for (String ssid : d.getNetworkDatabaseSsids(a))
    {
      WifiNetworkConfig n = d.network(ssid);
      String policy = n.securityPolicy();
      if (policy == null) continue;
      XElem net = new XElem("wifiNetwork").addAttr("ssid", ssid)
        .addAttr("strength", String.valueOf(d.strength(ssid)))
        .addAttr("status", String.valueOf(d.getNetworkStatus(a, ssid)));
      if (full)
      {
        net.addAttr("bssid", n.bssid).addAttr("ssidBroadcasted", String.valueOf(n.ssidBroadcasted))
          .addAttr("mode", String.valueOf(n.mode)).addAttr("channel", String.valueOf(d.channel(ssid)))
          .addAttr("priority", String.valueOf(n.priority));
        net.addContent(new XElem("wifiSecuritySupported").addContent(new XElem("wifiSecurity").addAttr("type", policy)));
        XElem configured = new XElem("wifiSecurityConfiguration");
        if (!policy.equals("none")) configured.addContent(configuration(n, policy));
        net.addContent(configured);
      }
      db.addContent(net);
    }
    return reply.addContent(db);
  }

  /** The network's security configuration in use, the fields of its policy. */
  private static XElem configuration(WifiNetworkConfig n, String policy)
  {
    XElem c = new XElem("configuration").addAttr("type", policy).addAttr("supported", "true").addAttr("use", "true")
      .addAttr("protocol", String.valueOf(n.protocol)).addAttr("authentication", String.valueOf(n.authentication))
      .addAttr("encryption", String.valueOf(n.encryption)).addAttr("key_mgmt", String.valueOf(n.keyManagement));
    if (policy.equals("wep"))
    {
      for (int k = 0; k < 4; k++) c.addAttr("key" + (k + 1), n.wepKeys[k]);
      return c.addAttr("index", String.valueOf(n.wepIndex + 1));
    }
    if (policy.endsWith("_psk")) return c.addAttr("psk", n.psk);
    return c.addAttr("eap", String.valueOf(n.eapMethod)).addAttr("eapIdentity", n.eapIdentity)
      .addAttr("eapAnonymousIdentity", n.eapAnonymousIdentity).addAttr("eapPassword", n.eapPassword)
      .addAttr("CACertificateFile", n.caCertificate).addAttr("CACertificateDir", n.caCertificateDir)
      .addAttr("clientCertificate", n.clientCertificate).addAttr("privateKeyFile", n.privateKeyFile)
      .addAttr("privateKeyPassword", n.privateKeyPassword).addAttr("phase1", n.tunnelPhase1)
      .addAttr("phase2", n.tunnelPhase2).addAttr("CACertificateFile2", n.caCertificate2)
      .addAttr("CACertificateDir2", n.caCertificateDir2).addAttr("clientCertificate2", n.clientCertificate2)
      .addAttr("privateKeyFile2", n.privateKeyFile2).addAttr("privateKeyPassword2", n.privateKeyPassword2);
  }

  private WifiServlet() {}
}
