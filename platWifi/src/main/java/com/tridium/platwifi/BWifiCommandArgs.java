package com.tridium.platwifi;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the adapter name and network passed to a wifi command.
 */
public class BWifiCommandArgs 
  extends BComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // adapter
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>adapter</code> property.
   * Adapter name if command relates to an adapter.  
   * @see #getAdapter
   * @see #setAdapter
   */
  public static final Property adapter = newProperty(0, "Enter an adapter", null);
  
  /**
   * Get the <code>adapter</code> property.
   * Adapter name if command relates to an adapter.  
   * @see #adapter
   */
  public String getAdapter() { return getString(adapter); }
  
  /**
   * Set the <code>adapter</code> property.
   * Adapter name if command relates to an adapter.  
   * @see #adapter
   */
  public void setAdapter(String v) { setString(adapter, v, null); }
  
  //////////////////////////////////////////////////////////////
  // wifiNetwork
  ////////////////////////////////////////////////////////////
  
  public static final Property wifiNetwork = newProperty(0, new BWifiNetwork(), null);
  
  /**
   * Wi-Fi network profile structure.
   * @see com.tridium.platwifi.BWifiNetwork
   */
  public BWifiNetwork getWifiNetwork() { return (BWifiNetwork)get(wifiNetwork); }
  
  /**
   * Wi-Fi network profile structure.
   * @see com.tridium.platwifi.BWifiNetwork
   */
  public void setWifiNetwork(BWifiNetwork v) { set(wifiNetwork, v, null); }
  
  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  /** This Type. */
  public static final Type TYPE = Sys.loadType(BWifiCommandArgs.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
  
  public BWifiCommandArgs()
  {
    // The placeholder adapter text here is the same as the property default. A default-built
    // instance therefore starts with a fresh, independent network profile and the prompt text.
    setWifiNetwork(new BWifiNetwork());
    setAdapter("Enter an adapter");
  }
  
  /**
   * The caller's network is deep-copied with newCopy(true), so later edits on either side do not
   * affect the other. A null network is replaced by a default profile. The adapter string is
   * stored exactly as passed.
   */
  public BWifiCommandArgs(String adapter, BWifiNetwork wifiNetwork)
  {
    if (wifiNetwork != null)
    {
      setWifiNetwork((BWifiNetwork)wifiNetwork.newCopy(true));
    }
    else
    {
      setWifiNetwork(new BWifiNetwork());
    }
    setAdapter(adapter);
  }
  
}
