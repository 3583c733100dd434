// Stand-in for the device: one network of the Wi-Fi supplicant's network database, as the native
// library `wireless` behind BWifiPlatformService's native methods keeps it. Written from the
// project's callers (BWifiPlatformService, BWifiNetwork, WifiUtil) only.
package stub.device;

import java.util.Arrays;

/**
 * One configured network, keyed by SSID in {@link WifiDevice}. It carries every value the native
 * set* and get* calls of BWifiPlatformService carry, as the ints and strings those calls pass:
 * <ul>
 * <li>protocol: 1 WPA, 2 WPA2 (RSN), 3 no WPA (WEP or open), the values the service writes on save
 *     and reads back in refreshProperties;</li>
 * <li>keyManagement: 1 none, 2 PSK, 4 EAP, 6 PSK-or-EAP (PSK when a non-empty key is stored), 8
 *     IEEE 802.1X, 16 WPA-none (BWifiKeyManagementMethod ordinals);</li>
 * <li>authentication: BWifiAuthenticationMethod ordinal (0 unknown, 1 open, 2 shared, 3 leap,
 *     4 auto);</li>
 * <li>encryption: the supported encryption methods as a BWifiEncryptionMethod bit set (1 none,
 *     2 TKIP, 4 CCMP, 6 TKIP+CCMP, 8 WEP-104, 16 WEP-40, 30 auto);</li>
 * <li>eapMethod: BWifiEAPMethod ordinal (single bits, 1 TLS, 2 PEAP, 4 TTLS ...);</li>
 * <li>mode: BWifiNetworkMode ordinal (0 managed, 1 ad-hoc, 2 unknown);</li>
 * <li>status: BWifiNetworkStateEnum ordinal (0 unknown, 1 disconnected, 2 disconnecting,
 *     3 connected, 4 connecting, 5 disabled, 6 unavailable);</li>
 * <li>wepKeys[0..3] and wepIndex 0..3: the platform's numbering (the GUI's key 1 is index 0);</li>
 * <li>psk and the passwords: stored as the station sends them (BPassword.encodeToString form),
 *     returned unchanged; the station decodes them.</li>
 * </ul>
 * strength and channel are null until something sets them; then the device reports the live
 * value from its scan results (see {@link WifiDevice#strength}).
 *
 * Fields are public so tests and the daemon stand-in can read and write them directly; do so
 * while holding the {@link WifiDevice} lock (synchronized on it) if other threads may be calling.
 */
public final class WifiNetworkConfig
{
  public final String ssid;

  public String bssid = "";
  public boolean ssidBroadcasted = true;
  public Integer strength = null;
  public int priority = 0;
  public Integer channel = null;
  public int mode = 0;
  public int protocol = 3;
  public int keyManagement = 1;
  public int authentication = 1;
  public int encryption = 1;
  public final String[] wepKeys = { "", "", "", "" };
  public int wepIndex = 0;
  public String psk = "";
  public int eapMethod = 0;
  public String eapIdentity = "";
  public String eapAnonymousIdentity = "";
  public String eapPassword = "";
  public String caCertificate = "";
  public String caCertificateDir = "";
  public String clientCertificate = "";
  public String privateKeyFile = "";
  public String privateKeyPassword = "";
  public String tunnelPhase1 = "";
  public String tunnelPhase2 = "";
  public String caCertificate2 = "";
  public String caCertificateDir2 = "";
  public String clientCertificate2 = "";
  public String privateKeyFile2 = "";
  public String privateKeyPassword2 = "";
  public int status = 1;

  /**
   * A new network as the supplicant creates it for add: open (protocol 3, key management 1,
   * authentication 1, encryption 1), managed, broadcast, priority 0, disconnected.
   */
  public WifiNetworkConfig(String ssid)
  {
    if (ssid == null) throw new IllegalArgumentException("null ssid");
    this.ssid = ssid;
  }

  /**
   * The security policy tag (BWifiSecurityPolicy) the station infers from protocol, key management
   * and encryption, by the rules of BWifiPlatformService.refreshProperties: "none", "wep", "wpa",
   * "wpa_psk", "wpa2", "wpa2_psk", or null for a combination the station skips. Key management 6
   * counts as PSK when a stored key is present (the station decodes it first; the device cannot).
   */
  public String securityPolicy()
  {
    if (protocol == 3)
    {
      if (keyManagement != 1) return null;
      if ((encryption & 1) != 0) return "none";
      if ((encryption & 0x18) != 0) return "wep";
      return null;
    }
    if (protocol == 1 || protocol == 2)
    {
      boolean pskKey;
      if (keyManagement == 2) pskKey = true;
      else if (keyManagement == 4) pskKey = false;
      else if (keyManagement == 6) pskKey = psk != null && psk.trim().length() > 0;
      else return null;
      String base = protocol == 1 ? "wpa" : "wpa2";
      return pskKey ? base + "_psk" : base;
    }
    return null;
  }

  @Override
  public String toString()
  {
    return "WifiNetworkConfig[" + ssid + " protocol=" + protocol + " keyManagement=" + keyManagement +
      " encryption=" + encryption + " status=" + status + " wepKeys=" + Arrays.toString(wepKeys) + "]";
  }
}
