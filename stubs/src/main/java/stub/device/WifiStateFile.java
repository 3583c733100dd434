// Stand-in for the device: reads and writes the plain text "device state" file that holds the
// Wi-Fi subsystem the native library `wireless` (behind BWifiPlatformService's natives) would
// report. The format is documented on WifiDevice. Written from the project's callers only.
package stub.device;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.baja.security.BPassword;

/**
 * Parser and writer of the device state text (format: see {@link WifiDevice}), plus the name
 * tables that let the file say "completed" or "wpa_psk" for the ints the natives carry.
 */
public final class WifiStateFile
{
  private WifiStateFile() {}

  /** One adapter: its name, its supplicant state (BWifiDaemonStateEnum ordinal) and current SSID. */
  public static final class Adapter
  {
    public final String name;
    public int state;
    public String current;

    public Adapter(String name, int state, String current)
    {
      this.name = name;
      this.state = state;
      this.current = current;
    }
  }

  /** A whole device state: the parse result and the writer's input. */
  public static final class State
  {
    public boolean enabled = false;
    public final LinkedHashMap<String, Adapter> adapters = new LinkedHashMap<>();
    public final LinkedHashMap<String, WifiNetworkConfig> networks = new LinkedHashMap<>();
    public final List<String> scan = new ArrayList<>();
  }

////////////////////////////////////////////////////////////////
// Name tables (index or value -> the enum tag the project uses)
////////////////////////////////////////////////////////////////

  /** BWifiDaemonStateEnum tags by ordinal. */
  static final String[] DAEMON_STATES = { "unknown", "disconnected", "idle", "scanning",
    "associating", "associated", "fourwayhandshake", "grouphandshake", "completed" };

  /** BWifiNetworkStateEnum tags by ordinal. */
  static final String[] NETWORK_STATUS = { "unknown", "disconnected", "disconnecting",
    "connected", "connecting", "disabled", "unavailable" };

  /** BWifiNetworkMode tags by ordinal. */
  static final String[] MODES = { "managed", "ad_hoc", "unknown" };

  /** BWifiAuthenticationMethod tags by ordinal. */
  static final String[] AUTHENTICATION = { "unknown", "open", "shared", "leap", "auto" };

  /** Protocol values as the service writes them (1 WPA, 2 WPA2/RSN, 3 no WPA). */
  static final Map<String, Integer> PROTOCOL = names("wpa", 1, "rsn", 2, "wpa2", 2, "none", 3);

  /** BWifiKeyManagementMethod tags and values (bits). */
  static final Map<String, Integer> KEY_MANAGEMENT = names("unknown", 0, "none", 1, "wpa_psk", 2,
    "psk", 2, "wpa_eap", 4, "eap", 4, "default_key", 6, "ieee8021x", 8, "wpa_none", 16);

  /** BWifiEncryptionMethod tags and values (bits). */
  static final Map<String, Integer> ENCRYPTION = names("unknown", 0, "none", 1, "tkip", 2,
    "ccmp", 4, "tkipPLUSccmp", 6, "wep104", 8, "wep40", 16, "auto", 30);

  /** BWifiEAPMethod tags and values (bits). */
  static final Map<String, Integer> EAP = names("unknown", 0, "tls", 1, "peap", 2, "ttls", 4,
    "md5", 8, "leap", 16, "mschapv2", 32, "gtc", 64, "otp", 128, "psk", 256, "pax", 512,
    "fast", 1024);

  private static Map<String, Integer> names(Object... pairs)
  {
    LinkedHashMap<String, Integer> m = new LinkedHashMap<>();
    for (int i = 0; i < pairs.length; i += 2) m.put((String)pairs[i], (Integer)pairs[i + 1]);
    return m;
  }

  /** The tag of an ordinal in a table, or the number itself when the table has none. */
  static String tagOf(String[] table, int value)
  {
    return value >= 0 && value < table.length ? table[value] : Integer.toString(value);
  }

  /** The first tag with this value, or the number itself. */
  static String tagOf(Map<String, Integer> table, int value)
  {
    for (Map.Entry<String, Integer> e : table.entrySet())
      if (e.getValue() == value) return e.getKey();
    return Integer.toString(value);
  }

  /** A number, or a tag of the table (case ignored). */
  static int valueOf(String[] table, String text)
  {
    for (int i = 0; i < table.length; i++)
      if (table[i].equalsIgnoreCase(text)) return i;
    return parseInt(text);
  }

  /** A number, a tag of the table, or tags/numbers joined by '|' (OR-ed together). */
  static int valueOf(Map<String, Integer> table, String text)
  {
    int v = 0;
    for (String part : text.split("\\|"))
    {
      String p = part.trim();
      Integer found = null;
      for (Map.Entry<String, Integer> e : table.entrySet())
        if (e.getKey().equalsIgnoreCase(p)) { found = e.getValue(); break; }
      v |= found != null ? found : parseInt(p);
    }
    return v;
  }

  private static int parseInt(String text)
  {
    try
    {
      return Integer.parseInt(text.trim());
    }
    catch (NumberFormatException e)
    {
      throw new IllegalArgumentException("not a number or known name: \"" + text + "\"");
    }
  }

////////////////////////////////////////////////////////////////
// Parse
////////////////////////////////////////////////////////////////

  /**
   * Parses device state text. Errors name the line. A state with no "state" line for an adapter
   * gets completed (8) when it has a current network and disconnected (1) otherwise.
   */
  public static State parse(String text)
  {
    State s = new State();
    Adapter adapter = null;
    WifiNetworkConfig network = null;
    java.util.HashSet<Adapter> stateGiven = new java.util.HashSet<>();
    String[] lines = text.split("\n", -1);
    for (int i = 0; i < lines.length; i++)
    {
      String raw = lines[i];
      if (raw.endsWith("\r")) raw = raw.substring(0, raw.length() - 1);
      String trimmed = raw.trim();
      if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
      int sp = indexOfSpace(trimmed);
      String key = sp < 0 ? trimmed : trimmed.substring(0, sp);
      String rest = sp < 0 ? "" : trimmed.substring(sp).trim();
      try
      {
        if (Character.isWhitespace(raw.charAt(0)))
        {
          if (network == null) throw new IllegalArgumentException("field outside a network block");
          setField(network, key, unescape(rest));
          continue;
        }
        network = null;
        switch (key)
        {
          case "enabled":
            s.enabled = parseBoolean(rest);
            break;
          case "adapter":
          {
            String name = unescape(rest);
            if (name.isEmpty()) throw new IllegalArgumentException("adapter without a name");
            if (s.adapters.containsKey(name)) throw new IllegalArgumentException("adapter " + name + " twice");
            adapter = new Adapter(name, 1, null);
            s.adapters.put(name, adapter);
            break;
          }
          case "state":
            if (adapter == null) throw new IllegalArgumentException("state before any adapter line");
            adapter.state = valueOf(DAEMON_STATES, rest);
            stateGiven.add(adapter);
            break;
          case "current":
          {
            if (adapter == null) throw new IllegalArgumentException("current before any adapter line");
            String ssid = unescape(rest);
            adapter.current = ssid.isEmpty() ? null : ssid;
            break;
          }
          case "network":
          {
            String ssid = unescape(rest);
            if (ssid.isEmpty()) throw new IllegalArgumentException("network without an SSID");
            if (s.networks.containsKey(ssid)) throw new IllegalArgumentException("network \"" + ssid + "\" twice");
            network = new WifiNetworkConfig(ssid);
            s.networks.put(ssid, network);
            break;
          }
          case "scan":
            if (rest.isEmpty()) throw new IllegalArgumentException("empty scan line");
            s.scan.add(rest);
            break;
          default:
            throw new IllegalArgumentException("unknown keyword \"" + key + "\"");
        }
      }
      catch (RuntimeException e)
      {
        throw new IllegalArgumentException("device state line " + (i + 1) + ": " + e.getMessage() +
          " [" + raw + "]", e);
      }
    }
    for (Adapter a : s.adapters.values())
      if (!stateGiven.contains(a)) a.state = a.current != null ? 8 : 1;
    return s;
  }

  private static int indexOfSpace(String s)
  {
    for (int i = 0; i < s.length(); i++)
      if (Character.isWhitespace(s.charAt(i))) return i;
    return -1;
  }

  private static boolean parseBoolean(String text)
  {
    if (text.equalsIgnoreCase("true")) return true;
    if (text.equalsIgnoreCase("false")) return false;
    throw new IllegalArgumentException("not true or false: \"" + text + "\"");
  }

  private static void setField(WifiNetworkConfig n, String key, String v)
  {
    switch (key)
    {
      case "bssid": n.bssid = v; break;
      case "ssidBroadcasted": n.ssidBroadcasted = parseBoolean(v); break;
      case "strength": n.strength = v.isEmpty() ? null : parseInt(v); break;
      case "priority": n.priority = parseInt(v); break;
      case "channel": n.channel = v.isEmpty() ? null : parseInt(v); break;
      case "mode": n.mode = valueOf(MODES, v); break;
      case "protocol": n.protocol = valueOf(PROTOCOL, v); break;
      case "keyManagement": n.keyManagement = valueOf(KEY_MANAGEMENT, v); break;
      case "authentication": n.authentication = valueOf(AUTHENTICATION, v); break;
      case "encryption": n.encryption = valueOf(ENCRYPTION, v); break;
      case "wepKey0": n.wepKeys[0] = v; break;
      case "wepKey1": n.wepKeys[1] = v; break;
      case "wepKey2": n.wepKeys[2] = v; break;
      case "wepKey3": n.wepKeys[3] = v; break;
      case "wepIndex": n.wepIndex = parseInt(v); break;
      case "psk": n.psk = v; break;
      case "psk.plain": n.psk = encodePassword(v); break;
      case "eapMethod": n.eapMethod = valueOf(EAP, v); break;
      case "eapIdentity": n.eapIdentity = v; break;
      case "eapAnonymousIdentity": n.eapAnonymousIdentity = v; break;
      case "eapPassword": n.eapPassword = v; break;
      case "eapPassword.plain": n.eapPassword = encodePassword(v); break;
      case "caCertificate": n.caCertificate = v; break;
      case "caCertificateDir": n.caCertificateDir = v; break;
      case "clientCertificate": n.clientCertificate = v; break;
      case "privateKeyFile": n.privateKeyFile = v; break;
      case "privateKeyPassword": n.privateKeyPassword = v; break;
      case "privateKeyPassword.plain": n.privateKeyPassword = encodePassword(v); break;
      case "tunnelPhase1": n.tunnelPhase1 = v; break;
      case "tunnelPhase2": n.tunnelPhase2 = v; break;
      case "caCertificate2": n.caCertificate2 = v; break;
      case "caCertificateDir2": n.caCertificateDir2 = v; break;
      case "clientCertificate2": n.clientCertificate2 = v; break;
      case "privateKeyFile2": n.privateKeyFile2 = v; break;
      case "privateKeyPassword2": n.privateKeyPassword2 = v; break;
      case "privateKeyPassword2.plain": n.privateKeyPassword2 = encodePassword(v); break;
      case "status": n.status = valueOf(NETWORK_STATUS, v); break;
      default: throw new IllegalArgumentException("unknown network field \"" + key + "\"");
    }
  }

  /**
   * The stored form of a clear-text password: what the station's
   * javax.baja.security.BPassword.make(text).encodeToString() gives, which is what the station
   * itself sends to the device and decodes again with LegacyStorageUtil.decode. An empty text
   * stays empty (the station treats a blank stored value as an empty password).
   */
  static String encodePassword(String clear)
  {
    if (clear.isEmpty()) return "";
    try
    {
      return BPassword.make(clear).encodeToString();
    }
    catch (IOException e)
    {
      throw new IllegalStateException("cannot encode a .plain password (" + e + ")", e);
    }
  }

////////////////////////////////////////////////////////////////
// Write
////////////////////////////////////////////////////////////////

  /** Writes a state in the file format; parse(format(s)) gives back the same state. */
  public static String format(State s)
  {
    StringBuilder b = new StringBuilder();
    b.append("# Wi-Fi device state (stand-in for the native library `wireless`), format: see stub.device.WifiDevice\n");
    b.append("enabled ").append(s.enabled).append('\n');
    for (Adapter a : s.adapters.values())
    {
      b.append("adapter ").append(escape(a.name)).append('\n');
      b.append("state ").append(tagOf(DAEMON_STATES, a.state)).append('\n');
      if (a.current != null) b.append("current ").append(escape(a.current)).append('\n');
    }
    for (WifiNetworkConfig n : s.networks.values())
    {
      b.append('\n').append("network ").append(escape(n.ssid)).append('\n');
      field(b, "bssid", escape(n.bssid));
      field(b, "ssidBroadcasted", Boolean.toString(n.ssidBroadcasted));
      if (n.strength != null) field(b, "strength", n.strength.toString());
      field(b, "priority", Integer.toString(n.priority));
      if (n.channel != null) field(b, "channel", n.channel.toString());
      field(b, "mode", tagOf(MODES, n.mode));
      field(b, "protocol", tagOf(PROTOCOL, n.protocol));
      field(b, "keyManagement", tagOf(KEY_MANAGEMENT, n.keyManagement));
      field(b, "authentication", tagOf(AUTHENTICATION, n.authentication));
      field(b, "encryption", tagOf(ENCRYPTION, n.encryption));
      for (int k = 0; k < 4; k++) field(b, "wepKey" + k, escape(n.wepKeys[k]));
      field(b, "wepIndex", Integer.toString(n.wepIndex));
      field(b, "psk", escape(n.psk));
      field(b, "eapMethod", tagOf(EAP, n.eapMethod));
      field(b, "eapIdentity", escape(n.eapIdentity));
      field(b, "eapAnonymousIdentity", escape(n.eapAnonymousIdentity));
      field(b, "eapPassword", escape(n.eapPassword));
      field(b, "caCertificate", escape(n.caCertificate));
      field(b, "caCertificateDir", escape(n.caCertificateDir));
      field(b, "clientCertificate", escape(n.clientCertificate));
      field(b, "privateKeyFile", escape(n.privateKeyFile));
      field(b, "privateKeyPassword", escape(n.privateKeyPassword));
      field(b, "tunnelPhase1", escape(n.tunnelPhase1));
      field(b, "tunnelPhase2", escape(n.tunnelPhase2));
      field(b, "caCertificate2", escape(n.caCertificate2));
      field(b, "caCertificateDir2", escape(n.caCertificateDir2));
      field(b, "clientCertificate2", escape(n.clientCertificate2));
      field(b, "privateKeyFile2", escape(n.privateKeyFile2));
      field(b, "privateKeyPassword2", escape(n.privateKeyPassword2));
      field(b, "status", tagOf(NETWORK_STATUS, n.status));
    }
    if (!s.scan.isEmpty()) b.append('\n');
    for (String line : s.scan) b.append("scan ").append(line.trim()).append('\n');
    return b.toString();
  }

  private static void field(StringBuilder b, String key, String value)
  {
    b.append("  ").append(key);
    if (!value.isEmpty()) b.append(' ').append(value);
    b.append('\n');
  }

  /** Escapes \ newline CR tab, and spaces at either end (as \s), so the value survives a line. */
  static String escape(String v)
  {
    if (v == null) return "";
    StringBuilder b = new StringBuilder();
    int first = 0;
    while (first < v.length() && v.charAt(first) == ' ') first++;
    int last = v.length();
    while (last > first && v.charAt(last - 1) == ' ') last--;
    for (int i = 0; i < v.length(); i++)
    {
      char c = v.charAt(i);
      switch (c)
      {
        case '\\': b.append("\\\\"); break;
        case '\n': b.append("\\n"); break;
        case '\r': b.append("\\r"); break;
        case '\t': b.append("\\t"); break;
        case ' ': b.append(i < first || i >= last ? "\\s" : " "); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  static String unescape(String v)
  {
    if (v.indexOf('\\') < 0) return v;
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < v.length(); i++)
    {
      char c = v.charAt(i);
      if (c != '\\' || i + 1 == v.length()) { b.append(c); continue; }
      char n = v.charAt(++i);
      switch (n)
      {
        case 'n': b.append('\n'); break;
        case 'r': b.append('\r'); break;
        case 't': b.append('\t'); break;
        case 's': b.append(' '); break;
        case '\\': b.append('\\'); break;
        default: b.append('\\').append(n);
      }
    }
    return b.toString();
  }
}
