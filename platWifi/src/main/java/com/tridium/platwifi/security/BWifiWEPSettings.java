package com.tridium.platwifi.security;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Settings for the WEP security policy. policy is declared again with wep as its default and the
 * facets of BWifiSecuritySettings.policy, so its range stays the one the base class defines. A
 * reference through BWifiSecuritySettings.policy still reaches the base slot, because these static
 * fields hide the base ones rather than replace them. authentication has a one-entry range,
 * ordinal 1 with open's display tag, so an editor driven by the facets offers only open.
 * encryption has two entries: ordinal 16 with wep40's tag and ordinal 8 with wep104's tag. The
 * int and String arrays are parallel and must keep the same length and order. The display tags
 * are read once, with a null context, when the class loads. key1 to key4 are plain Strings that
 * default to empty. keyIndex defaults to 1 and carries no facets, so its setter accepts any int.
 */
public class BWifiWEPSettings
  extends BWifiSecuritySettings
{
	
////////////////////////////////////////////////////////////////
// Property "policy"
////////////////////////////////////////////////////////////////

 /**
   * Slot for the read-only <i>policy</i> property.
   */
  public static final Property policy = newProperty(Flags.READONLY, BWifiSecurityPolicy.wep,
  															BWifiSecuritySettings.policy.getFacets()
  															);

////////////////////////////////////////////////////////////////
// Property: authentication
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>authentication</i> property.
   * @see com.tridium.platwifi.security.BWifiWEPSettings#getAuthentication
   * @see com.tridium.platwifi.security.BWifiWEPSettings#setAuthentication
   */
  public static final Property authentication = newProperty(Flags.READONLY, BWifiAuthenticationMethod.open,
		  	BFacets.make("range", BEnumRange.make(null, new int[] {BWifiAuthenticationMethod.OPEN}, new String[] {BWifiAuthenticationMethod.open.getDisplayTag(null)} )) );

  /**
   * Get the <i>authentication</i> property.
   * What method of authentication to use
   * @see com.tridium.platwifi.security.BWifiWEPSettings#authentication
   */
  public BWifiAuthenticationMethod getAuthentication() { return (BWifiAuthenticationMethod)get(authentication); }

  /**
   * Set the <i>authentication</i> property.
   * What method of authentication to use
   * @see com.tridium.platwifi.security.BWifiWEPSettings#authentication
   */
  public void setAuthentication(BWifiAuthenticationMethod v) { set(authentication,v,null); }

////////////////////////////////////////////////////////////////
// Property: encryption
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>encryption</i> property.
   * @see com.tridium.platwifi.security.BWifiWEPSettings#getEncryption
   * @see com.tridium.platwifi.security.BWifiWEPSettings#setEncryption
   */
  public static final Property encryption = newProperty(Flags.READONLY, BWifiEncryptionMethod.wep40, 
		  													BFacets.make("range", BEnumRange.make(null, new int[] {BWifiEncryptionMethod.WEP_40, BWifiEncryptionMethod.WEP_104}, new String[] {BWifiEncryptionMethod.wep40.getDisplayTag(null) , BWifiEncryptionMethod.wep104.getDisplayTag(null)})));

  /**
   * Get the <i>encryption</i> property.
   * @see com.tridium.platwifi.security.BWifiWEPSettings#encryption
   */
  public BWifiEncryptionMethod getEncryption() { return (BWifiEncryptionMethod)get(encryption); }

  /**
   * Set the <i>encryption</i> property.
   * @see com.tridium.platwifi.security.BWifiWEPSettings#encryption
   */
  public void setEncryption(BWifiEncryptionMethod v) { set(encryption,v,null); }

////////////////////////////////////////////////////////////////
// Property: key1
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>key1</i> property.
   * @see com.tridium.platwifi.security.BWifiWEPSettings#getKey1
   * @see com.tridium.platwifi.security.BWifiWEPSettings#setKey1
   */
  public static final Property key1 = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>key1</i> property.
   * Wep key #1
   * @see com.tridium.platwifi.security.BWifiWEPSettings#key1
   */
  public String getKey1() { return getString(key1); }

  /**
   * Set the <i>key1</i> property.
   * Wep key #1
   * @see com.tridium.platwifi.security.BWifiWEPSettings#key1
   */
  public void setKey1(String v) { setString(key1,v,null); }

////////////////////////////////////////////////////////////////
// Property: key2
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>key2</i> property.
   * @see com.tridium.platwifi.security.BWifiWEPSettings#getKey2
   * @see com.tridium.platwifi.security.BWifiWEPSettings#setKey2
   */
  public static final Property key2 = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>key2</i> property.
   * Wep key #2
   * @see com.tridium.platwifi.security.BWifiWEPSettings#key2
   */
  public String getKey2() { return getString(key2); }

  /**
   * Set the <i>key2</i> property.
   * Wep key #2
   * @see com.tridium.platwifi.security.BWifiWEPSettings#key2
   */
  public void setKey2(String v) { setString(key2,v,null); }

////////////////////////////////////////////////////////////////
// Property: key3
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>key3</i> property.
   * @see com.tridium.platwifi.security.BWifiWEPSettings#getKey3
   * @see com.tridium.platwifi.security.BWifiWEPSettings#setKey3
   */
  public static final Property key3 = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>key3</i> property.
   * Wep key #3
   * @see com.tridium.platwifi.security.BWifiWEPSettings#key3
   */
  public String getKey3() { return getString(key3); }

  /**
   * Set the <i>key3</i> property.
   * Wep key #3
   * @see com.tridium.platwifi.security.BWifiWEPSettings#key3
   */
  public void setKey3(String v) { setString(key3,v,null); }

////////////////////////////////////////////////////////////////
// Property: key4
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>key4</i> property.
   * @see com.tridium.platwifi.security.BWifiWEPSettings#getKey4
   * @see com.tridium.platwifi.security.BWifiWEPSettings#setKey4
   */
  public static final Property key4 = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>key4</i> property.
   * Wep key #4
   * @see com.tridium.platwifi.security.BWifiWEPSettings#key4
   */
  public String getKey4() { return getString(key4); }

  /**
   * Set the <i>key4</i> property.
   * Wep key #4
   * @see com.tridium.platwifi.security.BWifiWEPSettings#key4
   */
  public void setKey4(String v) { setString(key4,v,null); }

////////////////////////////////////////////////////////////////
// Property: keyIndex
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>keyIndex</i> property indicates which of the 4 wep keys are in use
   * @see com.tridium.platwifi.security.BWifiWEPSettings#getKeyIndex
   * @see com.tridium.platwifi.security.BWifiWEPSettings#setKeyIndex
   */
  public static final Property keyIndex = newProperty(Flags.READONLY, 1, null);

  /**
   * Get the <i>keyIndex</i> property.
   * Indicates which of the 4 wep keys are in use
   * @see com.tridium.platwifi.security.BWifiWEPSettings#keyIndex
   */
  public int getKeyIndex() { return getInt(keyIndex); }

  /**
   * Set the <i>keyIndex</i> property.
   * Indicates which of the 4 wep keys are in use
   * @see com.tridium.platwifi.security.BWifiWEPSettings#keyIndex
   */
  public void setKeyIndex(int v) { setInt(keyIndex,v,null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * TYPE is declared after every Property field. Java runs static initializers in textual order,
   * so the slots already exist when Sys.loadType builds the type from this class. getType returns
   * this class's own TYPE, which is why each subclass in this package overrides it.
   */
  public static final Type TYPE = Sys.loadType(BWifiWEPSettings.class);

}
