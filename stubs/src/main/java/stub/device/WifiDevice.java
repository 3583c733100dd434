// Stand-in for the device: a Java model of the controller's Wi-Fi subsystem (the supplicant and
// its network database) that the native library `wireless` -- loaded by WifiPlatformLibrary and
// bound to every `native` method of com.tridium.platwifi.BWifiPlatformService -- talks to. Here
// libwireless (stubs/src/main/c/wireless.c) hands each native call to WifiNatives, which calls
// this model; the platform daemon's wifi servlet stand-in shares the same instance (get()).
// Written from the project's callers only.
package stub.device;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.function.Consumer;
import java.util.function.Function;

import stub.device.WifiStateFile.Adapter;
import stub.device.WifiStateFile.State;

/**
 * The Wi-Fi subsystem of the device: adapters, the enabled flag, per adapter the supplicant state
 * and current network, the network database by SSID (every field the natives carry, see
 * {@link WifiNetworkConfig}) and the scan results. Every answer is computed from this state.
 *
 * <h2>Device state file</h2>
 * The state comes from a plain text file named by the system property {@value #STATE_PROPERTY}
 * (a file path, or {@code classpath:some/resource} for a read-only resource). Without the property
 * the device starts empty: no adapter, disabled. One item per line; blank lines and lines whose
 * first non-blank character is '#' are ignored. A line starting with a non-blank is a keyword line
 * {@code KEYWORD VALUE}; the value is the rest of the line (surrounding blanks dropped), with
 * escapes {@code \\ \n \r \t} and {@code \s} (a space, for spaces at either end).
 * <pre>
 * enabled true|false          radio on (isWifiEnabled0); default false
 * adapter NAME                an adapter, in getWifiAdapters0 order; the next state/current lines
 *                             belong to it
 * state STATE                 its supplicant state: a BWifiDaemonStateEnum tag (unknown
 *                             disconnected idle scanning associating associated
 *                             fourwayhandshake grouphandshake completed) or ordinal 0-8; default
 *                             completed if the adapter has a current network, else disconnected
 * current SSID                its current network (need not be configured)
 * network SSID                starts a configured network; its fields follow, indented:
 *   FIELD VALUE               (an indented line with FIELD alone sets an empty string)
 * scan LINE                   a scan result, exactly as discoverNetworks0 returns it and
 *                             BWifiNetwork.updateNetworkFromString parses it:
 *                             BSSID FREQ_MHZ LEVEL [FLAGS][FLAGS]... SSID WITH SPACES
 *                             (the flags token is optional and has no blanks; LEVEL is raw, the
 *                             station shows min(max(LEVEL-160,0),50)*2 percent)
 * </pre>
 * Network fields (names as the natives; ints may be given as numbers or as the tags shown):
 * <pre>
 * bssid TEXT                  preferred BSSID; default empty (any)
 * ssidBroadcasted true|false  default true
 * strength N                  0-100; default: from the strongest scan line with this SSID, else 0
 * channel N                   default: from that scan line's frequency, else 0
 * priority N                  default 0
 * mode managed|ad_hoc|unknown (0 1 2); default managed
 * protocol wpa|rsn|wpa2|none  (1 2 2 3; 3 = no WPA, used for WEP and open); default none
 * keyManagement none|wpa_psk|psk|wpa_eap|eap|default_key|ieee8021x|wpa_none
 *                             (1 2 2 4 4 6 8 16); default none
 * authentication unknown|open|shared|leap|auto (0-4); default open
 * encryption none|tkip|ccmp|tkipPLUSccmp|wep104|wep40|auto|unknown (1 2 4 6 8 16 30 0), or
 *                             several joined by '|' (OR-ed bits); default none
 * wepKey0 .. wepKey3 TEXT     WEP keys in the platform's numbering 0-3; default empty
 * wepIndex N                  0-3 (the GUI shows N+1); default 0
 * psk TEXT                    pre-shared key as stored (BPassword.encodeToString form)
 * psk.plain TEXT              the same, given in clear; encoded on load through the station's
 *                             javax.baja.security.BPassword (so the station can decode it)
 * eapMethod TAG|N             unknown tls peap ttls md5 leap mschapv2 gtc otp psk pax fast
 *                             (0 1 2 4 ... 1024); default unknown
 * eapIdentity, eapAnonymousIdentity, caCertificate, caCertificateDir, clientCertificate,
 * privateKeyFile, tunnelPhase1, tunnelPhase2, caCertificate2, caCertificateDir2,
 * clientCertificate2, privateKeyFile2 TEXT
 * eapPassword, privateKeyPassword, privateKeyPassword2 TEXT   stored (encoded) form; each also
 *                             takes a .plain variant like psk
 * status TAG|N                unknown disconnected disconnecting connected connecting disabled
 *                             unavailable (0-6); default disconnected
 * </pre>
 * The writer (saveHostSettings0) writes every field, numbers as tags where a
 * tag exists, passwords in stored form.
 *
 * <h2>Behaviour</h2>
 * Calls naming an unknown adapter fail (false, null, 0, or an empty array), except
 * isWifiEnabled0(null), which reports the radio. Networks form one database shared by the
 * adapters. Per-network calls for an unknown SSID fail the same way.
 * <ul>
 * <li>add: a new open network (see WifiNetworkConfig); empty or existing SSID fails.</li>
 * <li>remove: drops it; an adapter whose current network it was is left disconnected.</li>
 * <li>connect: the SSID must be configured; the adapter's previous current network (if another)
 *     turns disconnected unless disabled; the SSID becomes current, the adapter's state completed
 *     (8) and the network's status connected (3).</li>
 * <li>disconnect: interface-wide, like the supplicant's: clears the adapter's current network
 *     (which turns disconnected unless disabled), as does the named network if configured, and
 *     sets the state disconnected (1). Succeeds for any known adapter.</li>
 * <li>getNetworkStatus0 of an adapter's current network follows the supplicant state (completed
 *     gives connected, scanning..grouphandshake give connecting, disconnected/idle give
 *     disconnected) unless the network is disabled; other networks report their stored status.
 *     setNetworkStatus0(disabled) on a current network disconnects the adapter.</li>
 * <li>roam: true for a known adapter. discover: the scan lines for a known adapter, null
 *     otherwise.</li>
 * <li>set* calls, add and remove change the live database ("unsaved"). saveHostSettings0 keeps
 *     them: it writes the whole state back to the state file when the state came from a file (a
 *     classpath resource or text is kept in memory only) and records it as the saved state.
 *     unloadWifiSettings0 drops the library's copy: unsaved database changes are lost (the
 *     database returns to the last saved state; statuses of networks present in both are kept),
 *     while the radio state (enabled, adapters, supplicant states, current networks, scan) stays.
 *     </li>
 * <li>hashCACertificates0: true when there is an adapter; it records the CA certificate
 *     directories of the configured networks as hashed ({@link #hashedCertificateDirs()}).</li>
 * </ul>
 */
public final class WifiDevice
{
  /** The system property naming the device state file (or classpath:resource). */
  public static final String STATE_PROPERTY = "wifi.device.state";

  /** The bundled sample state, loadable with loadResource(SAMPLE_RESOURCE). */
  public static final String SAMPLE_RESOURCE = "stub/device/sample-wifi.state";

////////////////////////////////////////////////////////////////
// The shared instance and loading
////////////////////////////////////////////////////////////////

  private static final WifiDevice INSTANCE = new WifiDevice();

  /**
   * The device. The first call loads the state named by the system property {@value
   * #STATE_PROPERTY} (empty device without it); a named file that cannot be read is an error.
   */
  public static WifiDevice get()
  {
    synchronized (INSTANCE)
    {
      if (!INSTANCE.initialized) INSTANCE.loadFromProperty();
      return INSTANCE;
    }
  }

  /** Replaces the device state with the file's; saves then write back to this file. */
  public static WifiDevice load(Path file)
  {
    String text;
    try
    {
      text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException("cannot read device state file " + file, e);
    }
    return install(text, file);
  }

  /** Replaces the device state with this text; saves are kept in memory only. */
  public static WifiDevice loadText(String text) { return install(text, null); }

  /** Replaces the device state with a classpath resource's; saves are kept in memory only. */
  public static WifiDevice loadResource(String resource)
  {
    String name = resource.startsWith("/") ? resource.substring(1) : resource;
    ClassLoader cl = WifiDevice.class.getClassLoader();
    InputStream in = cl != null ? cl.getResourceAsStream(name) : ClassLoader.getSystemResourceAsStream(name);
    if (in == null) throw new IllegalArgumentException("no device state resource " + resource);
    String text;
    try (InputStream i = in)
    {
      text = new String(i.readAllBytes(), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException("cannot read device state resource " + resource, e);
    }
    return install(text, null);
  }

  /** Loads the bundled sample state (memory only). */
  public static WifiDevice loadSample() { return loadResource(SAMPLE_RESOURCE); }

  private void loadFromProperty()
  {
    String spec = System.getProperty(STATE_PROPERTY);
    if (spec == null || spec.trim().isEmpty()) replace(new State(), null);
    else if (spec.startsWith("classpath:")) loadResource(spec.substring("classpath:".length()));
    else load(Paths.get(spec));
  }

  /** The device state becomes the parsed text; saves write to file (null: memory only). */
  private static WifiDevice install(String text, Path file)
  {
    synchronized (INSTANCE)
    {
      INSTANCE.replace(WifiStateFile.parse(text), file);
      return INSTANCE;
    }
  }

  private void replace(State s, Path file)
  {
    live = s;
    stateFile = file;
    savedText = WifiStateFile.format(s);
    dirty = false;
    saveCount = 0;
    unloadCount = 0;
    roamCount = 0;
    hashedDirs = new LinkedHashSet<>();
    initialized = true;
  }

  private WifiDevice() {}

////////////////////////////////////////////////////////////////
// The natives' operations (WifiNatives calls these)
////////////////////////////////////////////////////////////////

  public synchronized String[] discoverNetworks(String adapter)
  {
    if (adapter(adapter) == null) return null;
    return live.scan.toArray(new String[0]);
  }

  public synchronized boolean connectToNetwork(String adapter, String ssid)
  {
    Adapter a = adapter(adapter);
    WifiNetworkConfig n = ssid == null ? null : live.networks.get(ssid);
    if (a == null || n == null) return false;
    if (a.current != null && !a.current.equals(ssid)) leave(a.current);
    a.current = ssid;
    a.state = 8;
    n.status = 3;
    return true;
  }

  public synchronized boolean disconnectFromNetwork(String adapter, String ssid)
  {
    Adapter a = adapter(adapter);
    if (a == null) return false;
    if (a.current != null) leave(a.current);
    if (ssid != null) leave(ssid);
    a.current = null;
    a.state = 1;
    return true;
  }

  /** A network that stops being connected: disconnected unless disabled. */
  private void leave(String ssid)
  {
    WifiNetworkConfig n = live.networks.get(ssid);
    if (n != null && n.status != 5) n.status = 1;
  }

  public synchronized boolean addNetwork(String adapter, String ssid)
  {
    if (adapter(adapter) == null || ssid == null || ssid.isEmpty() || live.networks.containsKey(ssid))
      return false;
    live.networks.put(ssid, new WifiNetworkConfig(ssid));
    dirty = true;
    return true;
  }

  public synchronized boolean removeNetwork(String adapter, String ssid)
  {
    if (adapter(adapter) == null || ssid == null || live.networks.remove(ssid) == null) return false;
    for (Adapter a : live.adapters.values())
    {
      if (ssid.equals(a.current))
      {
        a.current = null;
        a.state = 1;
      }
    }
    dirty = true;
    return true;
  }

  public synchronized boolean roamNetworks(String adapter)
  {
    if (adapter(adapter) == null) return false;
    roamCount++;
    return true;
  }

  public synchronized boolean saveHostSettings()
  {
    String text = WifiStateFile.format(live);
    if (stateFile != null)
    {
      try
      {
        Path tmp = stateFile.resolveSibling(stateFile.getFileName() + ".saving");
        Files.write(tmp, text.getBytes(StandardCharsets.UTF_8));
        Files.move(tmp, stateFile, StandardCopyOption.REPLACE_EXISTING);
      }
      catch (IOException e)
      {
        return false;
      }
    }
    savedText = text;
    dirty = false;
    saveCount++;
    return true;
  }

  public synchronized boolean unloadWifiSettings()
  {
    unloadCount++;
    if (!dirty) return true;
    State saved = WifiStateFile.parse(savedText);
    for (WifiNetworkConfig n : saved.networks.values())
    {
      WifiNetworkConfig now = live.networks.get(n.ssid);
      if (now != null) n.status = now.status;
      else if ((n.status == 3 || n.status == 4) && !isCurrentAnywhere(n.ssid)) n.status = 1;
    }
    live.networks.clear();
    live.networks.putAll(saved.networks);
    dirty = false;
    return true;
  }

  private boolean isCurrentAnywhere(String ssid)
  {
    for (Adapter a : live.adapters.values())
      if (ssid.equals(a.current)) return true;
    return false;
  }

  public synchronized boolean hashCACertificates()
  {
    if (live.adapters.isEmpty()) return false;
    for (WifiNetworkConfig n : live.networks.values())
    {
      if (!n.caCertificateDir.isEmpty()) hashedDirs.add(n.caCertificateDir);
      if (!n.caCertificateDir2.isEmpty()) hashedDirs.add(n.caCertificateDir2);
    }
    return true;
  }

  public synchronized String[] getWifiAdapters()
  {
    return live.adapters.keySet().toArray(new String[0]);
  }

  public synchronized boolean isWifiEnabled(String adapter)
  {
    if (adapter == null) return live.enabled;
    return adapter(adapter) != null && live.enabled;
  }

  public synchronized int getDaemonStatus(String adapter)
  {
    Adapter a = adapter(adapter);
    return a == null ? 0 : a.state;
  }

  public synchronized int getNetworkStatus(String adapter, String ssid)
  {
    Adapter a = adapter(adapter);
    WifiNetworkConfig n = find(adapter, ssid);
    if (n == null) return 0;
    if (n.status == 5 || !ssid.equals(a.current)) return n.status;
    switch (a.state)
    {
      case 8: return 3;
      case 3: case 4: case 5: case 6: case 7: return 4;
      case 1: case 2: return 1;
      default: return n.status;
    }
  }

  public synchronized String getCurrentNetwork(String adapter)
  {
    Adapter a = adapter(adapter);
    return a == null ? null : a.current;
  }

  public synchronized String[] getNetworkDatabaseSsids(String adapter)
  {
    if (adapter(adapter) == null) return new String[0];
    return live.networks.keySet().toArray(new String[0]);
  }

  public synchronized String getBssid(String a, String s) { return read(a, s, null, n -> n.bssid); }
  public synchronized boolean getSsidBroadcasted(String a, String s) { return read(a, s, false, n -> n.ssidBroadcasted); }
  public synchronized int getStrength(String a, String s) { return read(a, s, 0, n -> strength(n.ssid)); }
  public synchronized int getPriority(String a, String s) { return read(a, s, 0, n -> n.priority); }
  public synchronized int getChannel(String a, String s) { return read(a, s, 0, n -> channel(n.ssid)); }
  public synchronized int getNetworkMode(String a, String s) { return read(a, s, 0, n -> n.mode); }
  public synchronized int getProtocol(String a, String s) { return read(a, s, 0, n -> n.protocol); }
  public synchronized int getKeyManagement(String a, String s) { return read(a, s, 0, n -> n.keyManagement); }
  public synchronized int getAuthentication(String a, String s) { return read(a, s, 0, n -> n.authentication); }
  public synchronized int getSupportedEncryptionMethods(String a, String s) { return read(a, s, 0, n -> n.encryption); }
  public synchronized String[] getWepKeys(String a, String s) { return read(a, s, new String[0], n -> n.wepKeys.clone()); }
  public synchronized int getWepIndex(String a, String s) { return read(a, s, 0, n -> n.wepIndex); }
  public synchronized String getPreSharedKey(String a, String s) { return read(a, s, null, n -> n.psk); }
  public synchronized int getEAPMethod(String a, String s) { return read(a, s, 0, n -> n.eapMethod); }
  public synchronized String getEAPAnonymousIdentity(String a, String s) { return read(a, s, null, n -> n.eapAnonymousIdentity); }
  public synchronized String getEAPIdentity(String a, String s) { return read(a, s, null, n -> n.eapIdentity); }
  public synchronized String getEAPPassword(String a, String s) { return read(a, s, null, n -> n.eapPassword); }
  public synchronized String getCACertificate(String a, String s) { return read(a, s, null, n -> n.caCertificate); }
  public synchronized String getCACertificateDir(String a, String s) { return read(a, s, null, n -> n.caCertificateDir); }
  public synchronized String getClientCertificate(String a, String s) { return read(a, s, null, n -> n.clientCertificate); }
  public synchronized String getPrivateKeyFile(String a, String s) { return read(a, s, null, n -> n.privateKeyFile); }
  public synchronized String getPrivateKeyPassword(String a, String s) { return read(a, s, null, n -> n.privateKeyPassword); }
  public synchronized String getTunnelPhase1(String a, String s) { return read(a, s, null, n -> n.tunnelPhase1); }
  public synchronized String getTunnelPhase2(String a, String s) { return read(a, s, null, n -> n.tunnelPhase2); }
  public synchronized String getCACertificate2(String a, String s) { return read(a, s, null, n -> n.caCertificate2); }
  public synchronized String getCACertificateDir2(String a, String s) { return read(a, s, null, n -> n.caCertificateDir2); }
  public synchronized String getClientCertificate2(String a, String s) { return read(a, s, null, n -> n.clientCertificate2); }
  public synchronized String getPrivateKeyFile2(String a, String s) { return read(a, s, null, n -> n.privateKeyFile2); }
  public synchronized String getPrivateKeyPassword2(String a, String s) { return read(a, s, null, n -> n.privateKeyPassword2); }

  public synchronized boolean setEncryption(String a, String s, int v) { return write(a, s, n -> n.encryption = v); }
  public synchronized boolean setAuthentication(String a, String s, int v) { return write(a, s, n -> n.authentication = v); }
  public synchronized boolean setKeyManagement(String a, String s, int v) { return write(a, s, n -> n.keyManagement = v); }
  public synchronized boolean setProtocol(String a, String s, int v) { return write(a, s, n -> n.protocol = v); }
  public synchronized boolean setPreferredBssid(String a, String s, String v) { return write(a, s, n -> n.bssid = nz(v)); }
  public synchronized boolean setSsidBroadcasted(String a, String s, boolean v) { return write(a, s, n -> n.ssidBroadcasted = v); }
  public synchronized boolean setSignalStrength(String a, String s, int v) { return write(a, s, n -> n.strength = v); }
  public synchronized boolean setPriority(String a, String s, int v) { return write(a, s, n -> n.priority = v); }
  /** The daemon stand-in's updateNetworkSettings sends a channel; no native sets it. */
  public synchronized boolean setChannel(String a, String s, int v) { return write(a, s, n -> n.channel = v); }
  public synchronized boolean setNetworkMode(String a, String s, int v) { return write(a, s, n -> n.mode = v); }
  public synchronized boolean setPreSharedKey(String a, String s, String v) { return write(a, s, n -> n.psk = nz(v)); }
  public synchronized boolean setEAPIdentity(String a, String s, String v) { return write(a, s, n -> n.eapIdentity = nz(v)); }
  public synchronized boolean setEAPAnonymousIdentity(String a, String s, String v) { return write(a, s, n -> n.eapAnonymousIdentity = nz(v)); }
  public synchronized boolean setEAPPassword(String a, String s, String v) { return write(a, s, n -> n.eapPassword = nz(v)); }
  public synchronized boolean setEAPMethod(String a, String s, int v) { return write(a, s, n -> n.eapMethod = v); }
  public synchronized boolean setCACertificate(String a, String s, String v) { return write(a, s, n -> n.caCertificate = nz(v)); }
  public synchronized boolean setCACertificateDir(String a, String s, String v) { return write(a, s, n -> n.caCertificateDir = nz(v)); }
  public synchronized boolean setPrivateKeyFile(String a, String s, String v) { return write(a, s, n -> n.privateKeyFile = nz(v)); }
  public synchronized boolean setClientCertificate(String a, String s, String v) { return write(a, s, n -> n.clientCertificate = nz(v)); }
  public synchronized boolean setPrivateKeyPassword(String a, String s, String v) { return write(a, s, n -> n.privateKeyPassword = nz(v)); }
  public synchronized boolean setTunnelPhase1(String a, String s, String v) { return write(a, s, n -> n.tunnelPhase1 = nz(v)); }
  public synchronized boolean setTunnelPhase2(String a, String s, String v) { return write(a, s, n -> n.tunnelPhase2 = nz(v)); }
  public synchronized boolean setCACertificate2(String a, String s, String v) { return write(a, s, n -> n.caCertificate2 = nz(v)); }
  public synchronized boolean setCACertificateDir2(String a, String s, String v) { return write(a, s, n -> n.caCertificateDir2 = nz(v)); }
  public synchronized boolean setClientCertificate2(String a, String s, String v) { return write(a, s, n -> n.clientCertificate2 = nz(v)); }
  public synchronized boolean setPrivateKeyFile2(String a, String s, String v) { return write(a, s, n -> n.privateKeyFile2 = nz(v)); }
  public synchronized boolean setPrivateKeyPassword2(String a, String s, String v) { return write(a, s, n -> n.privateKeyPassword2 = nz(v)); }

  /** Status ordinals 0-6 only; disabling an adapter's current network disconnects that adapter. */
  public synchronized boolean setNetworkStatus(String a, String s, int v)
  {
    if (v < 0 || v > 6) return false;
    boolean ok = write(a, s, n -> n.status = v);
    if (ok && v == 5)
    {
      for (Adapter ad : live.adapters.values())
      {
        if (s.equals(ad.current))
        {
          ad.current = null;
          ad.state = 1;
        }
      }
    }
    return ok;
  }

  /** The platform's key index 0-3 only. */
  public synchronized boolean setWepIndex(String a, String s, int index)
  {
    if (index < 0 || index > 3) return false;
    return write(a, s, n -> n.wepIndex = index);
  }

  /** The platform's key numbers 0-3 only. */
  public synchronized boolean setWepKey(String a, String s, int keyIndex, String key)
  {
    if (keyIndex < 0 || keyIndex > 3) return false;
    return write(a, s, n -> n.wepKeys[keyIndex] = nz(key));
  }

////////////////////////////////////////////////////////////////
// State access for tests and the daemon stand-in
////////////////////////////////////////////////////////////////

  public synchronized boolean hasAdapter(String adapter) { return adapter(adapter) != null; }

  public synchronized void setEnabled(boolean enabled) { live.enabled = enabled; }

  /** Sets a known adapter's supplicant state; false for an unknown adapter. */
  public synchronized boolean setDaemonState(String adapter, int state)
  {
    Adapter a = adapter(adapter);
    if (a == null) return false;
    a.state = state;
    return true;
  }

  /** Sets (null or empty: clears) a known adapter's current SSID, nothing else; false if unknown. */
  public synchronized boolean setCurrentNetwork(String adapter, String ssid)
  {
    Adapter a = adapter(adapter);
    if (a == null) return false;
    a.current = ssid == null || ssid.isEmpty() ? null : ssid;
    return true;
  }

  /**
   * The live configured network (edit its fields under synchronized(device) as a set* call
   * would), or null.
   */
  public synchronized WifiNetworkConfig network(String ssid) { return ssid == null ? null : live.networks.get(ssid); }

  /** The strength the device reports: set explicitly, else from the strongest scan line, else 0. */
  public synchronized int strength(String ssid)
  {
    WifiNetworkConfig n = network(ssid);
    if (n != null && n.strength != null) return n.strength;
    ScanEntry e = strongestScan(ssid);
    return e == null ? 0 : e.percent();
  }

  /** The channel the device reports: set explicitly, else from the strongest scan line, else 0. */
  public synchronized int channel(String ssid)
  {
    WifiNetworkConfig n = network(ssid);
    if (n != null && n.channel != null) return n.channel;
    ScanEntry e = strongestScan(ssid);
    return e == null ? 0 : e.channel();
  }

  public synchronized void setScanLines(List<String> lines)
  {
    live.scan.clear();
    live.scan.addAll(lines);
  }

  /** The last saved (or loaded) state in the state file format. */
  public synchronized String savedText() { return savedText; }

  /** Whether set*, add or remove changed the database since the last load, save or unload. */
  public synchronized boolean hasUnsavedChanges() { return dirty; }

  public synchronized int saveCount() { return saveCount; }

  public synchronized int unloadCount() { return unloadCount; }

  public synchronized int roamCount() { return roamCount; }

  /** The CA certificate directories hashCACertificates0 has hashed, in order. */
  public synchronized Set<String> hashedCertificateDirs() { return Collections.unmodifiableSet(new LinkedHashSet<>(hashedDirs)); }

////////////////////////////////////////////////////////////////
// Internals
////////////////////////////////////////////////////////////////

  private Adapter adapter(String name)
  {
    return name == null ? null : live.adapters.get(name);
  }

  /** The network for a known adapter and configured SSID, else null. */
  private WifiNetworkConfig find(String adapter, String ssid)
  {
    if (adapter(adapter) == null || ssid == null) return null;
    return live.networks.get(ssid);
  }

  private <T> T read(String adapter, String ssid, T missing, Function<WifiNetworkConfig, T> f)
  {
    WifiNetworkConfig n = find(adapter, ssid);
    return n == null ? missing : f.apply(n);
  }

  private boolean write(String adapter, String ssid, Consumer<WifiNetworkConfig> f)
  {
    WifiNetworkConfig n = find(adapter, ssid);
    if (n == null) return false;
    f.accept(n);
    dirty = true;
    return true;
  }

  private static String nz(String s) { return s == null ? "" : s; }

  private ScanEntry strongestScan(String ssid)
  {
    ScanEntry best = null;
    for (String line : live.scan)
    {
      ScanEntry e = ScanEntry.parse(line);
      if (e != null && e.ssid.equals(ssid) && (best == null || e.level > best.level)) best = e;
    }
    return best;
  }

  /** A scan line read the way BWifiNetwork.updateNetworkFromString reads it. */
  static final class ScanEntry
  {
    String bssid;
    int frequency;
    double level;
    String flags;
    String ssid;

    static ScanEntry parse(String line)
    {
      try
      {
        StringTokenizer st = new StringTokenizer(line);
        ScanEntry e = new ScanEntry();
        e.bssid = st.nextToken();
        e.frequency = Integer.parseInt(st.nextToken());
        e.level = Double.parseDouble(st.nextToken());
        String t = st.hasMoreTokens() ? st.nextToken() : null;
        if (t != null && t.indexOf('[') >= 0 && t.indexOf(']') >= 0)
        {
          e.flags = t;
          t = st.hasMoreTokens() ? st.nextToken() : null;
        }
        if (t == null) return null;
        StringBuilder b = new StringBuilder(t);
        while (st.hasMoreTokens()) b.append(' ').append(st.nextToken());
        e.ssid = b.toString();
        return e;
      }
      catch (RuntimeException ex)
      {
        return null;
      }
    }

    /** The percentage the station computes from the raw level. */
    int percent()
    {
      double t = level - 160;
      if (t > 50) t = 50;
      if (t < 0) t = 0;
      return (int)(t / 50 * 100);
    }

    /** The IEEE channel of the frequency, 0 if none. */
    int channel()
    {
      int f = frequency;
      if (f == 2484) return 14;
      if (f >= 2412 && f <= 2472) return (f - 2407) / 5;
      if (f >= 5000 && f <= 5900) return (f - 5000) / 5;
      return 0;
    }
  }

  private boolean initialized;
  private State live = new State();
  private Path stateFile;
  private String savedText = "";
  private boolean dirty;
  private int saveCount;
  private int unloadCount;
  private int roamCount;
  private Set<String> hashedDirs = new LinkedHashSet<>();
}
