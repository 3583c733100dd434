package com.tridium.platwifi;

import com.tridium.platwifi.status.BWifiDaemonStateEnum;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  This class holds the wifi state of a host, including
 *  the scanned network data.
 */
public class BWifiHostSettings 
  extends BComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // isWifiEnabled
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>isWifiEnabled</code> property.
   * Boolean flag to indicate whether or not the host is wifienabled.
   * @see #getIsWifiEnabled
   * @see #setIsWifiEnabled
   */
  public static final Property isWifiEnabled = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  
  /**
   * Get the <code>isWifiEnabled</code> property.
   * Boolean flag to indicate whether or not the host is wifienabled.
   * @see #isWifiEnabled
   */
  public boolean getIsWifiEnabled() { return getBoolean(isWifiEnabled); }
  
  /**
   * Set the <code>isWifiEnabled</code> property.
   * Boolean flag to indicate whether or not the host is wifienabled.
   * @see #isWifiEnabled
   */
  public void setIsWifiEnabled(boolean v) { setBoolean(isWifiEnabled, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // adapterName
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>adapterName</code> property.
   * Adapter name.
   * @see #getAdapterName
   * @see #setAdapterName
   */
  public static final Property adapterName = newProperty(Flags.READONLY | Flags.TRANSIENT, "Unknown", null);
  
  /**
   * Get the <code>adapterName</code> property.
   * Adapter name.
   * @see #adapterName
   */
  public String getAdapterName() { return getString(adapterName); }
  
  /**
   * Set the <code>adapterName</code> property.
   * Adapter name.
   * @see #adapterName
   */
  public void setAdapterName(String v) { setString(adapterName, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // networkDatabase
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>networkDatabase</code> property.
   * Scanned network data struct.
   * @see #getNetworkDatabase
   * @see #setNetworkDatabase
   */
  public static final Property networkDatabase = newProperty(Flags.READONLY | Flags.TRANSIENT, new BWifiNetworkVector(),
    BFacets.make("elementType", "platWifi:WifiNetwork"));
  
  /**
   * Get the <code>networkDatabase</code> property.
   * Scanned network data struct.
   * @see #networkDatabase
   */
  public BWifiNetworkVector getNetworkDatabase() { return (BWifiNetworkVector)get(networkDatabase); }
  
  /**
   * Set the <code>networkDatabase</code> property.
   * Scanned network data struct.
   * @see #networkDatabase
   */
  public void setNetworkDatabase(BWifiNetworkVector v) { set(networkDatabase, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // daemonState
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>daemonState</code> property.
   * Wi-Fi daemon state.
   * @see #getDaemonState
   * @see #setDaemonState
   */
  public static final Property daemonState = newProperty(Flags.READONLY | Flags.TRANSIENT, BWifiDaemonStateEnum.unknown, null);
  
  /**
   * Get the <code>daemonState</code> property.
   * Wi-Fi daemon state.
   * @see #daemonState
   */
  public BWifiDaemonStateEnum getDaemonState() { return (BWifiDaemonStateEnum)get(daemonState); }
  
  /**
   * Set the <code>daemonState</code> property.
   * Wi-Fi daemon state.
   * @see #daemonState
   */
  public void setDaemonState(BWifiDaemonStateEnum v) { set(daemonState, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // currentNetworkSsid
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>currentNetworkSsid</code> property.
   * Current network.
   * @see #getCurrentNetworkSsid
   * @see #setCurrentNetworkSsid
   */
  public static final Property currentNetworkSsid = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  
  /**
   * Get the <code>currentNetworkSsid</code> property.
   * Current network.
   * @see #currentNetworkSsid
   */
  public String getCurrentNetworkSsid() { return getString(currentNetworkSsid); }
  
  /**
   * Set the <code>currentNetworkSsid</code> property.
   * Current network.
   * @see #currentNetworkSsid
   */
  public void setCurrentNetworkSsid(String v) { setString(currentNetworkSsid, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  /** This Type. */
  public static final Type TYPE = Sys.loadType(BWifiHostSettings.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
}
