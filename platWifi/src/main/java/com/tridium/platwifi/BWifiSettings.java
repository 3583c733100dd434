package com.tridium.platwifi;

import com.tridium.platwifi.status.BWifiDaemonStateEnum;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
BWifiSettings contains the configuration information used to populate the config file for wpa_supplicant (STA mode)
and for hostapd (AP mode).  It also contains the settings for the dnsmasq program, which is a DHCP Server.

In addition it contains properties describing the wifi module's adapters, enabled state and current connection.
*/

@NiagaraType
// [TOP LEVEL SETTINGS]
@NiagaraProperty(name = "monitorData", type = "BWifiMonitorData", defaultValue = "new BWifiMonitorData()",
  flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "wifiEnabled", type = "baja:Boolean", defaultValue = "false",
  flags = Flags.READONLY | Flags.TRANSIENT)

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// [STA MODE CUSTOM STATIC PROPERTIES] .. these are not related to building the wpa_supplicant.conf file
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
@NiagaraProperty(name = "staAdapterName", type = "baja:String",
  defaultValue = "BString.make(\"Unknown\")", flags = Flags.READONLY | Flags.TRANSIENT)

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// [WIFI STA MODE CONFIGURATION FILE - wpa_supplicant.conf] used by a wifi module while it is in STA mode
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
@NiagaraProperty(name = "supplicantNetworkBlocks", type = "BWifiNetworkVector",
  defaultValue = "new BWifiNetworkVector()", flags = Flags.READONLY | Flags.TRANSIENT)

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// [STA MODE CUSTOM STATIC PROPERTIES] .. continued
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
@NiagaraProperty(name = "staWpaSupplicantState", type = "BWifiDaemonStateEnum",
    defaultValue = "BWifiDaemonStateEnum.unknown", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "staCurrentNetworkSsid", type = "baja:String",
  defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "staCurrentNetworkAddress", type = "baja:String",
  defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "staCurrentNetworkIpAddress", type = "baja:String",
  defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "staSwitchDefaultGateway", type = "baja:Boolean",
  flags = Flags.READONLY | Flags.TRANSIENT, defaultValue = "false")

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// [EN0,EN1 NETWORK ADAPTERS] tracking what ip addresses exist on en0,en1.
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
@NiagaraProperty(name = "en0AdapterIp", type = "baja:String",
  defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "en0AdapterNetmask", type = "baja:String",
  defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)

@NiagaraProperty(name = "en1AdapterIp", type = "baja:String",
  defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "en1AdapterNetmask", type = "baja:String",
  defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// [SAP Adapter Settings - uap0]
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
@NiagaraProperty(name = "sapAdapterName", type = "baja:String", defaultValue = "BString.make(\"Unknown\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "sapAdapterIp", type = "baja:String", defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "sapAdapterNetmask", type = "baja:String", defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// [SOFT AP(SAP) MODE CONFIGURATION FILE - hostapd.conf] used by a wifi module while it is in AP mode
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
@NiagaraProperty(name = "countryCode", type = "baja:String", defaultValue = "BString.make(\"US\")", flags = Flags.READONLY | Flags.TRANSIENT)

@NiagaraProperty(name = "sapSsid", type = "baja:String", defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "ignoreBroadcastSsid", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "sapWpaPsk", type = "baja:String", defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "sapWpaPassphrase", type = "baja:String", defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "sapChannel", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "sapHwMode", type = "BHapdHwModeEnum",
  defaultValue = "BHapdHwModeEnum.ieee802_11g", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "sapFreqBand", type = "BWifiFreqBandEnum",
  defaultValue = "BWifiFreqBandEnum.band24", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "sapHtCapab", type = "BHtCapabilityEnum",
  defaultValue = "BHtCapabilityEnum.ht20", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "sapWpa", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "sapWpaKeyMgmt", type = "baja:String", defaultValue = "BString.make(\"unknown\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "sapWpaPairwise", type = "baja:String", defaultValue = "BString.make(\"unknown\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "sapTimeout", type = "baja:Integer", defaultValue = "BInteger.make(0)", flags = Flags.READONLY | Flags.TRANSIENT)

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// [WIFI CONFIGURATION FILE - dnsmasq.conf] used by a wifi module while it is in AP mode
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
@NiagaraProperty(name = "dhcpdSettings", type = "BWifiDhcpdSettings", defaultValue = "new BWifiDhcpdSettings()", flags = Flags.READONLY | Flags.TRANSIENT)

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// [Generic Platform Settings]
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
@NiagaraProperty(name = "netCfgFilepath", type = "baja:String", defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "useWhitelist", type = "baja:Boolean", defaultValue = "false", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "whitelistFilepath", type = "baja:String", defaultValue = "BString.make(\"\")", flags = Flags.READONLY | Flags.TRANSIENT)
public class BWifiSettings extends BComponent {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "monitorData"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code monitorData} property.
   * @see #getMonitorData
   * @see #setMonitorData
   */
  public static final Property monitorData = newProperty(Flags.READONLY | Flags.TRANSIENT, new BWifiMonitorData(), null);

  /**
   * Get the {@code monitorData} property.
   * @see #monitorData
   */
  public BWifiMonitorData getMonitorData() { return (BWifiMonitorData)get(monitorData); }

  /**
   * Set the {@code monitorData} property.
   * @see #monitorData
   */
  public void setMonitorData(BWifiMonitorData v) { set(monitorData, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "wifiEnabled"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code wifiEnabled} property.
   * @see #getWifiEnabled
   * @see #setWifiEnabled
   */
  public static final Property wifiEnabled = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);

  /**
   * Get the {@code wifiEnabled} property.
   * @see #wifiEnabled
   */
  public boolean getWifiEnabled() { return getBoolean(wifiEnabled); }

  /**
   * Set the {@code wifiEnabled} property.
   * @see #wifiEnabled
   */
  public void setWifiEnabled(boolean v) { setBoolean(wifiEnabled, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "staAdapterName"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code staAdapterName} property.
   * @see #getStaAdapterName
   * @see #setStaAdapterName
   */
  public static final Property staAdapterName = newProperty(Flags.READONLY | Flags.TRANSIENT, "Unknown", null);

  /**
   * Get the {@code staAdapterName} property.
   * @see #staAdapterName
   */
  public String getStaAdapterName() { return getString(staAdapterName); }

  /**
   * Set the {@code staAdapterName} property.
   * @see #staAdapterName
   */
  public void setStaAdapterName(String v) { setString(staAdapterName, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "supplicantNetworkBlocks"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code supplicantNetworkBlocks} property.
   * @see #getSupplicantNetworkBlocks
   * @see #setSupplicantNetworkBlocks
   */
  public static final Property supplicantNetworkBlocks = newProperty(Flags.READONLY | Flags.TRANSIENT, new BWifiNetworkVector(), null);

  /**
   * Get the {@code supplicantNetworkBlocks} property.
   * @see #supplicantNetworkBlocks
   */
  public BWifiNetworkVector getSupplicantNetworkBlocks() { return (BWifiNetworkVector)get(supplicantNetworkBlocks); }

  /**
   * Set the {@code supplicantNetworkBlocks} property.
   * @see #supplicantNetworkBlocks
   */
  public void setSupplicantNetworkBlocks(BWifiNetworkVector v) { set(supplicantNetworkBlocks, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "staWpaSupplicantState"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code staWpaSupplicantState} property.
   * @see #getStaWpaSupplicantState
   * @see #setStaWpaSupplicantState
   */
  public static final Property staWpaSupplicantState = newProperty(Flags.READONLY | Flags.TRANSIENT, BWifiDaemonStateEnum.unknown, null);

  /**
   * Get the {@code staWpaSupplicantState} property.
   * @see #staWpaSupplicantState
   */
  public BWifiDaemonStateEnum getStaWpaSupplicantState() { return (BWifiDaemonStateEnum)get(staWpaSupplicantState); }

  /**
   * Set the {@code staWpaSupplicantState} property.
   * @see #staWpaSupplicantState
   */
  public void setStaWpaSupplicantState(BWifiDaemonStateEnum v) { set(staWpaSupplicantState, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "staCurrentNetworkSsid"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code staCurrentNetworkSsid} property.
   * @see #getStaCurrentNetworkSsid
   * @see #setStaCurrentNetworkSsid
   */
  public static final Property staCurrentNetworkSsid = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code staCurrentNetworkSsid} property.
   * @see #staCurrentNetworkSsid
   */
  public String getStaCurrentNetworkSsid() { return getString(staCurrentNetworkSsid); }

  /**
   * Set the {@code staCurrentNetworkSsid} property.
   * @see #staCurrentNetworkSsid
   */
  public void setStaCurrentNetworkSsid(String v) { setString(staCurrentNetworkSsid, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "staCurrentNetworkAddress"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code staCurrentNetworkAddress} property.
   * @see #getStaCurrentNetworkAddress
   * @see #setStaCurrentNetworkAddress
   */
  public static final Property staCurrentNetworkAddress = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code staCurrentNetworkAddress} property.
   * @see #staCurrentNetworkAddress
   */
  public String getStaCurrentNetworkAddress() { return getString(staCurrentNetworkAddress); }

  /**
   * Set the {@code staCurrentNetworkAddress} property.
   * @see #staCurrentNetworkAddress
   */
  public void setStaCurrentNetworkAddress(String v) { setString(staCurrentNetworkAddress, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "staCurrentNetworkIpAddress"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code staCurrentNetworkIpAddress} property.
   * @see #getStaCurrentNetworkIpAddress
   * @see #setStaCurrentNetworkIpAddress
   */
  public static final Property staCurrentNetworkIpAddress = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code staCurrentNetworkIpAddress} property.
   * @see #staCurrentNetworkIpAddress
   */
  public String getStaCurrentNetworkIpAddress() { return getString(staCurrentNetworkIpAddress); }

  /**
   * Set the {@code staCurrentNetworkIpAddress} property.
   * @see #staCurrentNetworkIpAddress
   */
  public void setStaCurrentNetworkIpAddress(String v) { setString(staCurrentNetworkIpAddress, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "staSwitchDefaultGateway"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code staSwitchDefaultGateway} property.
   * @see #getStaSwitchDefaultGateway
   * @see #setStaSwitchDefaultGateway
   */
  public static final Property staSwitchDefaultGateway = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);

  /**
   * Get the {@code staSwitchDefaultGateway} property.
   * @see #staSwitchDefaultGateway
   */
  public boolean getStaSwitchDefaultGateway() { return getBoolean(staSwitchDefaultGateway); }

  /**
   * Set the {@code staSwitchDefaultGateway} property.
   * @see #staSwitchDefaultGateway
   */
  public void setStaSwitchDefaultGateway(boolean v) { setBoolean(staSwitchDefaultGateway, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "en0AdapterIp"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code en0AdapterIp} property.
   * @see #getEn0AdapterIp
   * @see #setEn0AdapterIp
   */
  public static final Property en0AdapterIp = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code en0AdapterIp} property.
   * @see #en0AdapterIp
   */
  public String getEn0AdapterIp() { return getString(en0AdapterIp); }

  /**
   * Set the {@code en0AdapterIp} property.
   * @see #en0AdapterIp
   */
  public void setEn0AdapterIp(String v) { setString(en0AdapterIp, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "en0AdapterNetmask"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code en0AdapterNetmask} property.
   * @see #getEn0AdapterNetmask
   * @see #setEn0AdapterNetmask
   */
  public static final Property en0AdapterNetmask = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code en0AdapterNetmask} property.
   * @see #en0AdapterNetmask
   */
  public String getEn0AdapterNetmask() { return getString(en0AdapterNetmask); }

  /**
   * Set the {@code en0AdapterNetmask} property.
   * @see #en0AdapterNetmask
   */
  public void setEn0AdapterNetmask(String v) { setString(en0AdapterNetmask, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "en1AdapterIp"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code en1AdapterIp} property.
   * @see #getEn1AdapterIp
   * @see #setEn1AdapterIp
   */
  public static final Property en1AdapterIp = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code en1AdapterIp} property.
   * @see #en1AdapterIp
   */
  public String getEn1AdapterIp() { return getString(en1AdapterIp); }

  /**
   * Set the {@code en1AdapterIp} property.
   * @see #en1AdapterIp
   */
  public void setEn1AdapterIp(String v) { setString(en1AdapterIp, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "en1AdapterNetmask"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code en1AdapterNetmask} property.
   * @see #getEn1AdapterNetmask
   * @see #setEn1AdapterNetmask
   */
  public static final Property en1AdapterNetmask = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code en1AdapterNetmask} property.
   * @see #en1AdapterNetmask
   */
  public String getEn1AdapterNetmask() { return getString(en1AdapterNetmask); }

  /**
   * Set the {@code en1AdapterNetmask} property.
   * @see #en1AdapterNetmask
   */
  public void setEn1AdapterNetmask(String v) { setString(en1AdapterNetmask, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapAdapterName"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapAdapterName} property.
   * @see #getSapAdapterName
   * @see #setSapAdapterName
   */
  public static final Property sapAdapterName = newProperty(Flags.READONLY | Flags.TRANSIENT, "Unknown", null);

  /**
   * Get the {@code sapAdapterName} property.
   * @see #sapAdapterName
   */
  public String getSapAdapterName() { return getString(sapAdapterName); }

  /**
   * Set the {@code sapAdapterName} property.
   * @see #sapAdapterName
   */
  public void setSapAdapterName(String v) { setString(sapAdapterName, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapAdapterIp"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapAdapterIp} property.
   * @see #getSapAdapterIp
   * @see #setSapAdapterIp
   */
  public static final Property sapAdapterIp = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code sapAdapterIp} property.
   * @see #sapAdapterIp
   */
  public String getSapAdapterIp() { return getString(sapAdapterIp); }

  /**
   * Set the {@code sapAdapterIp} property.
   * @see #sapAdapterIp
   */
  public void setSapAdapterIp(String v) { setString(sapAdapterIp, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapAdapterNetmask"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapAdapterNetmask} property.
   * @see #getSapAdapterNetmask
   * @see #setSapAdapterNetmask
   */
  public static final Property sapAdapterNetmask = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code sapAdapterNetmask} property.
   * @see #sapAdapterNetmask
   */
  public String getSapAdapterNetmask() { return getString(sapAdapterNetmask); }

  /**
   * Set the {@code sapAdapterNetmask} property.
   * @see #sapAdapterNetmask
   */
  public void setSapAdapterNetmask(String v) { setString(sapAdapterNetmask, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "countryCode"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code countryCode} property.
   * @see #getCountryCode
   * @see #setCountryCode
   */
  public static final Property countryCode = newProperty(Flags.READONLY | Flags.TRANSIENT, "US", null);

  /**
   * Get the {@code countryCode} property.
   * @see #countryCode
   */
  public String getCountryCode() { return getString(countryCode); }

  /**
   * Set the {@code countryCode} property.
   * @see #countryCode
   */
  public void setCountryCode(String v) { setString(countryCode, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapSsid"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapSsid} property.
   * @see #getSapSsid
   * @see #setSapSsid
   */
  public static final Property sapSsid = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code sapSsid} property.
   * @see #sapSsid
   */
  public String getSapSsid() { return getString(sapSsid); }

  /**
   * Set the {@code sapSsid} property.
   * @see #sapSsid
   */
  public void setSapSsid(String v) { setString(sapSsid, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "ignoreBroadcastSsid"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code ignoreBroadcastSsid} property.
   * @see #getIgnoreBroadcastSsid
   * @see #setIgnoreBroadcastSsid
   */
  public static final Property ignoreBroadcastSsid = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);

  /**
   * Get the {@code ignoreBroadcastSsid} property.
   * @see #ignoreBroadcastSsid
   */
  public int getIgnoreBroadcastSsid() { return getInt(ignoreBroadcastSsid); }

  /**
   * Set the {@code ignoreBroadcastSsid} property.
   * @see #ignoreBroadcastSsid
   */
  public void setIgnoreBroadcastSsid(int v) { setInt(ignoreBroadcastSsid, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapWpaPsk"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapWpaPsk} property.
   * @see #getSapWpaPsk
   * @see #setSapWpaPsk
   */
  public static final Property sapWpaPsk = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code sapWpaPsk} property.
   * @see #sapWpaPsk
   */
  public String getSapWpaPsk() { return getString(sapWpaPsk); }

  /**
   * Set the {@code sapWpaPsk} property.
   * @see #sapWpaPsk
   */
  public void setSapWpaPsk(String v) { setString(sapWpaPsk, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapWpaPassphrase"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapWpaPassphrase} property.
   * @see #getSapWpaPassphrase
   * @see #setSapWpaPassphrase
   */
  public static final Property sapWpaPassphrase = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code sapWpaPassphrase} property.
   * @see #sapWpaPassphrase
   */
  public String getSapWpaPassphrase() { return getString(sapWpaPassphrase); }

  /**
   * Set the {@code sapWpaPassphrase} property.
   * @see #sapWpaPassphrase
   */
  public void setSapWpaPassphrase(String v) { setString(sapWpaPassphrase, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapChannel"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapChannel} property.
   * @see #getSapChannel
   * @see #setSapChannel
   */
  public static final Property sapChannel = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);

  /**
   * Get the {@code sapChannel} property.
   * @see #sapChannel
   */
  public int getSapChannel() { return getInt(sapChannel); }

  /**
   * Set the {@code sapChannel} property.
   * @see #sapChannel
   */
  public void setSapChannel(int v) { setInt(sapChannel, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapHwMode"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapHwMode} property.
   * @see #getSapHwMode
   * @see #setSapHwMode
   */
  public static final Property sapHwMode = newProperty(Flags.READONLY | Flags.TRANSIENT, BHapdHwModeEnum.ieee802_11g, null);

  /**
   * Get the {@code sapHwMode} property.
   * @see #sapHwMode
   */
  public BHapdHwModeEnum getSapHwMode() { return (BHapdHwModeEnum)get(sapHwMode); }

  /**
   * Set the {@code sapHwMode} property.
   * @see #sapHwMode
   */
  public void setSapHwMode(BHapdHwModeEnum v) { set(sapHwMode, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapFreqBand"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapFreqBand} property.
   * @see #getSapFreqBand
   * @see #setSapFreqBand
   */
  public static final Property sapFreqBand = newProperty(Flags.READONLY | Flags.TRANSIENT, BWifiFreqBandEnum.band24, null);

  /**
   * Get the {@code sapFreqBand} property.
   * @see #sapFreqBand
   */
  public BWifiFreqBandEnum getSapFreqBand() { return (BWifiFreqBandEnum)get(sapFreqBand); }

  /**
   * Set the {@code sapFreqBand} property.
   * @see #sapFreqBand
   */
  public void setSapFreqBand(BWifiFreqBandEnum v) { set(sapFreqBand, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapHtCapab"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapHtCapab} property.
   * @see #getSapHtCapab
   * @see #setSapHtCapab
   */
  public static final Property sapHtCapab = newProperty(Flags.READONLY | Flags.TRANSIENT, BHtCapabilityEnum.ht20, null);

  /**
   * Get the {@code sapHtCapab} property.
   * @see #sapHtCapab
   */
  public BHtCapabilityEnum getSapHtCapab() { return (BHtCapabilityEnum)get(sapHtCapab); }

  /**
   * Set the {@code sapHtCapab} property.
   * @see #sapHtCapab
   */
  public void setSapHtCapab(BHtCapabilityEnum v) { set(sapHtCapab, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapWpa"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapWpa} property.
   * @see #getSapWpa
   * @see #setSapWpa
   */
  public static final Property sapWpa = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);

  /**
   * Get the {@code sapWpa} property.
   * @see #sapWpa
   */
  public int getSapWpa() { return getInt(sapWpa); }

  /**
   * Set the {@code sapWpa} property.
   * @see #sapWpa
   */
  public void setSapWpa(int v) { setInt(sapWpa, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapWpaKeyMgmt"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapWpaKeyMgmt} property.
   * @see #getSapWpaKeyMgmt
   * @see #setSapWpaKeyMgmt
   */
  public static final Property sapWpaKeyMgmt = newProperty(Flags.READONLY | Flags.TRANSIENT, "unknown", null);

  /**
   * Get the {@code sapWpaKeyMgmt} property.
   * @see #sapWpaKeyMgmt
   */
  public String getSapWpaKeyMgmt() { return getString(sapWpaKeyMgmt); }

  /**
   * Set the {@code sapWpaKeyMgmt} property.
   * @see #sapWpaKeyMgmt
   */
  public void setSapWpaKeyMgmt(String v) { setString(sapWpaKeyMgmt, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapWpaPairwise"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapWpaPairwise} property.
   * @see #getSapWpaPairwise
   * @see #setSapWpaPairwise
   */
  public static final Property sapWpaPairwise = newProperty(Flags.READONLY | Flags.TRANSIENT, "unknown", null);

  /**
   * Get the {@code sapWpaPairwise} property.
   * @see #sapWpaPairwise
   */
  public String getSapWpaPairwise() { return getString(sapWpaPairwise); }

  /**
   * Set the {@code sapWpaPairwise} property.
   * @see #sapWpaPairwise
   */
  public void setSapWpaPairwise(String v) { setString(sapWpaPairwise, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "sapTimeout"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sapTimeout} property.
   * @see #getSapTimeout
   * @see #setSapTimeout
   */
  public static final Property sapTimeout = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);

  /**
   * Get the {@code sapTimeout} property.
   * @see #sapTimeout
   */
  public int getSapTimeout() { return getInt(sapTimeout); }

  /**
   * Set the {@code sapTimeout} property.
   * @see #sapTimeout
   */
  public void setSapTimeout(int v) { setInt(sapTimeout, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dhcpdSettings"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code dhcpdSettings} property.
   * @see #getDhcpdSettings
   * @see #setDhcpdSettings
   */
  public static final Property dhcpdSettings = newProperty(Flags.READONLY | Flags.TRANSIENT, new BWifiDhcpdSettings(), null);

  /**
   * Get the {@code dhcpdSettings} property.
   * @see #dhcpdSettings
   */
  public BWifiDhcpdSettings getDhcpdSettings() { return (BWifiDhcpdSettings)get(dhcpdSettings); }

  /**
   * Set the {@code dhcpdSettings} property.
   * @see #dhcpdSettings
   */
  public void setDhcpdSettings(BWifiDhcpdSettings v) { set(dhcpdSettings, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "netCfgFilepath"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code netCfgFilepath} property.
   * @see #getNetCfgFilepath
   * @see #setNetCfgFilepath
   */
  public static final Property netCfgFilepath = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code netCfgFilepath} property.
   * @see #netCfgFilepath
   */
  public String getNetCfgFilepath() { return getString(netCfgFilepath); }

  /**
   * Set the {@code netCfgFilepath} property.
   * @see #netCfgFilepath
   */
  public void setNetCfgFilepath(String v) { setString(netCfgFilepath, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "useWhitelist"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code useWhitelist} property.
   * @see #getUseWhitelist
   * @see #setUseWhitelist
   */
  public static final Property useWhitelist = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);

  /**
   * Get the {@code useWhitelist} property.
   * @see #useWhitelist
   */
  public boolean getUseWhitelist() { return getBoolean(useWhitelist); }

  /**
   * Set the {@code useWhitelist} property.
   * @see #useWhitelist
   */
  public void setUseWhitelist(boolean v) { setBoolean(useWhitelist, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "whitelistFilepath"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code whitelistFilepath} property.
   * @see #getWhitelistFilepath
   * @see #setWhitelistFilepath
   */
  public static final Property whitelistFilepath = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  /**
   * Get the {@code whitelistFilepath} property.
   * @see #whitelistFilepath
   */
  public String getWhitelistFilepath() { return getString(whitelistFilepath); }

  /**
   * Set the {@code whitelistFilepath} property.
   * @see #whitelistFilepath
   */
  public void setWhitelistFilepath(String v) { setString(whitelistFilepath, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  /*@ The type for this class. */
  @Override
  public Type getType() { return TYPE; }
  // Every property of this class is READONLY and TRANSIENT, so
  // code fills them in and none survive a station restart. Each start therefore begins from the
  // defaults: adapter names "Unknown", country code "US", key management and pairwise "unknown",
  // integers 0, booleans false and other strings empty. Until real values are set, readers such as
  // the two methods below see these defaults, for example a channel of 0.
  public static final Type TYPE = Sys.loadType(BWifiSettings.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BWifiSettings() {
  }

  /*
  Builds the radio configuration string; currently it only holds the channel.
  */

  public String getRadioConfigString()
  {
    // Only the channel goes into this string. Hardware mode, frequency band and HT capability live
    // in their own properties and are not appended here, so any of them wanted in the radio string
    // has to be added in this method.
    StringBuilder sb = new StringBuilder();
    // With sapChannel 6 the result is "channel=6"; with the unset default it is "channel=0". The
    // result has no trailing newline, so a caller joining it with other lines must add its own
    // separator.
    sb.append("channel=").append(getSapChannel());
    return sb.toString();
  }

  // Builds a multi-line text of the SAP adapter and DHCP server settings for logging, with every
  // line, the last included, ending in "\n". It covers only these fields; STA state, the en0/en1
  // adapters and the hostapd settings are not printed.
  public String adapterSettingsDebug()
  {
    StringBuilder sb = new StringBuilder();
    // The SAP lines are prefixed with the adapter name, which reads "Unknown" until set, so an
    // empty address prints as "Unknown ip     :" with nothing after the colon.
    sb.append(getSapAdapterName()).append(" ip     :").append(getSapAdapterIp()).append("\n");
    sb.append(getSapAdapterName()).append(" netmask:").append(getSapAdapterNetmask()).append("\n");
    // The dhcpd labels are padded to one width so the colons line up in a fixed-width log.
    sb.append("dhcpd:subnet   :").append(getDhcpdSettings().getSubnet()).append("\n");
    sb.append("dhcpd:netmask  :").append(getDhcpdSettings().getSubnetMask()).append("\n");
    // The start and end addresses are printed exactly as stored, without parsing or range checks.
    sb.append("dhcpd:start ip :").append(getDhcpdSettings().getStartClientAddress()).append("\n");
    sb.append("dhcpd:end ip   :").append(getDhcpdSettings().getEndClientAddress()).append("\n");
    // Lease times are printed as raw integers with no unit. With the defaults these two lines read
    // "dhcpd:max lease:43200" and "dhcpd:def lease:21600", maximum first, the reverse of the order
    // the properties are declared.
    sb.append("dhcpd:max lease:").append(getDhcpdSettings().getMaxLeaseTime()).append("\n");
    sb.append("dhcpd:def lease:").append(getDhcpdSettings().getDefaultLeaseTime()).append("\n");
    return sb.toString();
  }

}
