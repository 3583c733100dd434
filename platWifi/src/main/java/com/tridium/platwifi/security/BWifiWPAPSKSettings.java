package com.tridium.platwifi.security;

import javax.baja.naming.SlotPath;
import javax.baja.security.BPassword;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Settings for the WPA PSK policy. authentication allows only ordinal 1, tagged with open's
 * display tag. networkKey is a BPassword with an empty default. encryption lists ordinals 4, 2 and
 * 6, paired in that order with the ccmp, tkip and tkipPLUSccmp tags, and defaults to tkip. Only
 * the last tag goes through SlotPath.escape, which encodes characters not allowed in a slot name.
 * BWifiWPA2PSKSettings and BWifiWPA2Settings both take this encryption range through getFacets(),
 * so a change here reaches them as well.
 */
public class BWifiWPAPSKSettings
  extends BWifiSecuritySettings
{

  /**
   * Slot for the read-only <i>policy</i> property.
   */
  public static final Property policy = newProperty(Flags.READONLY, BWifiSecurityPolicy.wpa_psk,
  															BWifiSecuritySettings.policy.getFacets()
  															);
																

////////////////////////////////////////////////////////////////
// Property: authentication
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>authentication</i> property.
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#getAuthentication
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#setAuthentication
   */
  public static final Property authentication = newProperty(Flags.READONLY, BWifiAuthenticationMethod.open,
		  	BFacets.make("range", BEnumRange.make(null, new int[] {BWifiAuthenticationMethod.OPEN}, new String[] {BWifiAuthenticationMethod.open.getDisplayTag(null)} )) );

  /**
   * Get the <i>authentication</i> property.
   * What method of authentication to use
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#authentication
   */
  public BWifiAuthenticationMethod getAuthentication() { return (BWifiAuthenticationMethod)get(authentication); }

  /**
   * Set the <i>authentication</i> property.
   * What method of authentication to use
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#authentication
   */
  public void setAuthentication(BWifiAuthenticationMethod v) { set(authentication,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	networkKey
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>networkKey</i> property.
   * The network key for the psk parameter
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#getNetworkKey
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#setNetworkKey
   */
  public static final Property networkKey = newProperty(Flags.READONLY, BPassword.make(""), null);

  /**
   * Get the <i>	networkKey</i> property.
   * The network key for the psk parameter
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#networkKey
   */
  public BPassword getNetworkKey() { return (BPassword)get(networkKey); }

  /**
   * Set the <i>	networkKey</i> property.
   * The network key for the psk parameter
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#networkKey
   */
  public void setNetworkKey(BPassword v) { set(networkKey,v,null); }

////////////////////////////////////////////////////////////////
// Property: encryption
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>encryption</i> property.
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#getEncryption
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#setEncryption
   */
  public static final Property encryption = newProperty(Flags.READONLY, BWifiEncryptionMethod.tkip,
		  	BFacets.make("range", BEnumRange.make(null, new int[] {BWifiEncryptionMethod.CCMP, BWifiEncryptionMethod.TKIP, BWifiEncryptionMethod.TKIP_PLUSCCMP}, new String[] {BWifiEncryptionMethod.ccmp.getDisplayTag(null) , BWifiEncryptionMethod.tkip.getDisplayTag(null), SlotPath.escape( BWifiEncryptionMethod.tkipPLUSccmp.getDisplayTag(null))})));

  /**
   * Get the <i>encryption</i> property.
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#encryption
   */
  public BWifiEncryptionMethod getEncryption() { return (BWifiEncryptionMethod)get(encryption); }

  /**
   * Set the <i>encryption</i> property.
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#encryption
   */
  public void setEncryption(BWifiEncryptionMethod v) { set(encryption,v,null); }


  public Type getType() { return TYPE; }
  /**
   * Declared after the Property fields, since static initializers run top to bottom and
   * Sys.loadType needs the slots in place.
   */
  public static final Type TYPE = Sys.loadType(BWifiWPAPSKSettings.class);

}
