// Stand-in for the device: the entry points of the native library `wireless` behind every
// `native` method of com.tridium.platwifi.BWifiPlatformService. libwireless.so
// (stubs/src/main/c/wireless.c) calls the static method here with the native's own name and
// signature; each hands the call to the shared Wi-Fi model, WifiDevice.get(). Written from the
// project's callers only.
package stub.device;

/**
 * One static method per native method of BWifiPlatformService, same name, parameters and result.
 * The meaning of every value is documented on {@link WifiDevice} and {@link WifiNetworkConfig}.
 */
public final class WifiNatives
{
  private WifiNatives() {}

  public static String[] discoverNetworks0(String adapter) { return WifiDevice.get().discoverNetworks(adapter); }
  public static boolean connectToNetwork0(String adapter, String ssid) { return WifiDevice.get().connectToNetwork(adapter, ssid); }
  public static boolean disconnectFromNetwork0(String adapter, String ssid) { return WifiDevice.get().disconnectFromNetwork(adapter, ssid); }
  public static boolean addNetwork0(String adapter, String ssid) { return WifiDevice.get().addNetwork(adapter, ssid); }
  public static boolean removeNetwork0(String adapter, String ssid) { return WifiDevice.get().removeNetwork(adapter, ssid); }
  public static boolean roamNetworks0(String adapter) { return WifiDevice.get().roamNetworks(adapter); }
  public static boolean saveHostSettings0() { return WifiDevice.get().saveHostSettings(); }
  public static boolean unloadWifiSettings0() { return WifiDevice.get().unloadWifiSettings(); }
  public static boolean hashCACertificates0() { return WifiDevice.get().hashCACertificates(); }
  public static String[] getWifiAdapters0() { return WifiDevice.get().getWifiAdapters(); }
  public static boolean isWifiEnabled0(String adapter) { return WifiDevice.get().isWifiEnabled(adapter); }
  public static int getDaemonStatus0(String adapter) { return WifiDevice.get().getDaemonStatus(adapter); }
  public static int getNetworkStatus0(String adapter, String ssid) { return WifiDevice.get().getNetworkStatus(adapter, ssid); }
  public static String getCurrentNetwork0(String adapter) { return WifiDevice.get().getCurrentNetwork(adapter); }
  public static String[] getNetworkDatabaseSsids0(String adapter) { return WifiDevice.get().getNetworkDatabaseSsids(adapter); }
  public static String getBssid0(String adapter, String ssid) { return WifiDevice.get().getBssid(adapter, ssid); }
  public static boolean getSsidBroadcasted0(String adapter, String ssid) { return WifiDevice.get().getSsidBroadcasted(adapter, ssid); }
  public static int getStrength0(String adapter, String ssid) { return WifiDevice.get().getStrength(adapter, ssid); }
  public static int getPriority0(String adapter, String ssid) { return WifiDevice.get().getPriority(adapter, ssid); }
  public static int getChannel0(String adapter, String ssid) { return WifiDevice.get().getChannel(adapter, ssid); }
  public static int getNetworkMode0(String adapter, String ssid) { return WifiDevice.get().getNetworkMode(adapter, ssid); }
  public static int getProtocol0(String adapter, String ssid) { return WifiDevice.get().getProtocol(adapter, ssid); }
  public static int getKeyManagement0(String adapter, String ssid) { return WifiDevice.get().getKeyManagement(adapter, ssid); }
  public static int getAuthentication0(String adapter, String ssid) { return WifiDevice.get().getAuthentication(adapter, ssid); }
  public static int getSupportedEncrytptionMethods0(String adapter, String ssid) { return WifiDevice.get().getSupportedEncryptionMethods(adapter, ssid); }
  public static String[] getWepKeys0(String adapter, String ssid) { return WifiDevice.get().getWepKeys(adapter, ssid); }
  public static int getWepIndex0(String adapter, String ssid) { return WifiDevice.get().getWepIndex(adapter, ssid); }
  public static String getPreSharedKey0(String adapter, String ssid) { return WifiDevice.get().getPreSharedKey(adapter, ssid); }
  public static int getEAPMethod0(String adapter, String ssid) { return WifiDevice.get().getEAPMethod(adapter, ssid); }
  public static String getEAPAnonymousIdentity0(String adapter, String ssid) { return WifiDevice.get().getEAPAnonymousIdentity(adapter, ssid); }
  public static String getEAPIdentity0(String adapter, String ssid) { return WifiDevice.get().getEAPIdentity(adapter, ssid); }
  public static String getEAPPassword0(String adapter, String ssid) { return WifiDevice.get().getEAPPassword(adapter, ssid); }
  public static String getCACertificate0(String adapter, String ssid) { return WifiDevice.get().getCACertificate(adapter, ssid); }
  public static String getCACertificateDir0(String adapter, String ssid) { return WifiDevice.get().getCACertificateDir(adapter, ssid); }
  public static String getClientCertificate0(String adapter, String ssid) { return WifiDevice.get().getClientCertificate(adapter, ssid); }
  public static String getPrivateKeyFile0(String adapter, String ssid) { return WifiDevice.get().getPrivateKeyFile(adapter, ssid); }
  public static String getPrivateKeyPassword0(String adapter, String ssid) { return WifiDevice.get().getPrivateKeyPassword(adapter, ssid); }
  public static String getTunnelPhase10(String adapter, String ssid) { return WifiDevice.get().getTunnelPhase1(adapter, ssid); }
  public static String getTunnelPhase20(String adapter, String ssid) { return WifiDevice.get().getTunnelPhase2(adapter, ssid); }
  public static String getCACertificate20(String adapter, String ssid) { return WifiDevice.get().getCACertificate2(adapter, ssid); }
  public static String getCACertificateDir20(String adapter, String ssid) { return WifiDevice.get().getCACertificateDir2(adapter, ssid); }
  public static String getClientCertificate20(String adapter, String ssid) { return WifiDevice.get().getClientCertificate2(adapter, ssid); }
  public static String getPrivateKeyFile20(String adapter, String ssid) { return WifiDevice.get().getPrivateKeyFile2(adapter, ssid); }
  public static String getPrivateKeyPassword20(String adapter, String ssid) { return WifiDevice.get().getPrivateKeyPassword2(adapter, ssid); }
  public static boolean setEncryption0(String adapter, String ssid, int encryptionOrdinal) { return WifiDevice.get().setEncryption(adapter, ssid, encryptionOrdinal); }
  public static boolean setAuthentication0(String adapter, String ssid, int authenticationOrdinal) { return WifiDevice.get().setAuthentication(adapter, ssid, authenticationOrdinal); }
  public static boolean setKeyManagement0(String adapter, String ssid, int keyManagementOrdinal) { return WifiDevice.get().setKeyManagement(adapter, ssid, keyManagementOrdinal); }
  public static boolean setProtocol0(String adapter, String ssid, int protocolOrdinal) { return WifiDevice.get().setProtocol(adapter, ssid, protocolOrdinal); }
  public static boolean setPreferredBssid0(String adapter, String ssid, String bssid) { return WifiDevice.get().setPreferredBssid(adapter, ssid, bssid); }
  public static boolean setSsidBroadcasted0(String adapter, String ssid, boolean ssidBroadcasted) { return WifiDevice.get().setSsidBroadcasted(adapter, ssid, ssidBroadcasted); }
  public static boolean setSignalStrength0(String adapter, String ssid, int signalStrength) { return WifiDevice.get().setSignalStrength(adapter, ssid, signalStrength); }
  public static boolean setPriority0(String adapter, String ssid, int priority) { return WifiDevice.get().setPriority(adapter, ssid, priority); }
  public static boolean setNetworkStatus0(String adapter, String ssid, int ordinal) { return WifiDevice.get().setNetworkStatus(adapter, ssid, ordinal); }
  public static boolean setNetworkMode0(String adapter, String ssid, int ordinal) { return WifiDevice.get().setNetworkMode(adapter, ssid, ordinal); }
  public static boolean setPreSharedKey0(String adapter, String ssid, String preSharedkey) { return WifiDevice.get().setPreSharedKey(adapter, ssid, preSharedkey); }
  public static boolean setEAPIdentity0(String adapter, String ssid, String identity) { return WifiDevice.get().setEAPIdentity(adapter, ssid, identity); }
  public static boolean setEAPAnonymousIdentity0(String adapter, String ssid, String anonymousIdentity) { return WifiDevice.get().setEAPAnonymousIdentity(adapter, ssid, anonymousIdentity); }
  public static boolean setEAPPassword0(String adapter, String ssid, String password) { return WifiDevice.get().setEAPPassword(adapter, ssid, password); }
  public static boolean setEAPMethod0(String adapter, String ssid, int eapMethodOrdinal) { return WifiDevice.get().setEAPMethod(adapter, ssid, eapMethodOrdinal); }
  public static boolean setCACertificate0(String adapter, String ssid, String caCertificate) { return WifiDevice.get().setCACertificate(adapter, ssid, caCertificate); }
  public static boolean setCACertificateDir0(String adapter, String ssid, String caCertificateDir) { return WifiDevice.get().setCACertificateDir(adapter, ssid, caCertificateDir); }
  public static boolean setPrivateKeyFile0(String adapter, String ssid, String privateKeyFile) { return WifiDevice.get().setPrivateKeyFile(adapter, ssid, privateKeyFile); }
  public static boolean setClientCertificate0(String adapter, String ssid, String clientCertificate) { return WifiDevice.get().setClientCertificate(adapter, ssid, clientCertificate); }
  public static boolean setPrivateKeyPassword0(String adapter, String ssid, String privateKeyPassword) { return WifiDevice.get().setPrivateKeyPassword(adapter, ssid, privateKeyPassword); }
  public static boolean setTunnelPhase10(String adapter, String ssid, String tunnelPhase1) { return WifiDevice.get().setTunnelPhase1(adapter, ssid, tunnelPhase1); }
  public static boolean setTunnelPhase20(String adapter, String ssid, String tunnelPhase2) { return WifiDevice.get().setTunnelPhase2(adapter, ssid, tunnelPhase2); }
  public static boolean setCACertificate20(String adapter, String ssid, String caCertificate20) { return WifiDevice.get().setCACertificate2(adapter, ssid, caCertificate20); }
  public static boolean setCACertificateDir20(String adapter, String ssid, String caCertificateDir20) { return WifiDevice.get().setCACertificateDir2(adapter, ssid, caCertificateDir20); }
  public static boolean setClientCertificate20(String adapter, String ssid, String clientCertificate20) { return WifiDevice.get().setClientCertificate2(adapter, ssid, clientCertificate20); }
  public static boolean setPrivateKeyFile20(String adapter, String ssid, String privateKeyFile20) { return WifiDevice.get().setPrivateKeyFile2(adapter, ssid, privateKeyFile20); }
  public static boolean setPrivateKeyPassword20(String adapter, String ssid, String privateKeyPassword20) { return WifiDevice.get().setPrivateKeyPassword2(adapter, ssid, privateKeyPassword20); }
  public static boolean setWepIndex0(String adapter, String ssid, int index) { return WifiDevice.get().setWepIndex(adapter, ssid, index); }
  public static boolean setWepKey0(String adapter, String ssid, int keyIndex, String key) { return WifiDevice.get().setWepKey(adapter, ssid, keyIndex, key); }
}
