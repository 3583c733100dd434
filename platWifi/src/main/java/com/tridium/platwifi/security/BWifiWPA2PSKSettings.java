package com.tridium.platwifi.security;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Settings for the WPA2 PSK policy, built on BWifiWPAPSKSettings. Only defaults change here:
 * policy becomes wpa2_psk and encryption becomes ccmp. Both reuse their parents' facets, so the
 * allowed values are the parents' ranges, and edits to the BWifiWPAPSKSettings encryption range
 * apply here too. preauthenticationSupported is new and defaults to false.
 */
public class BWifiWPA2PSKSettings
  extends BWifiWPAPSKSettings
{

  /**
   * Slot for the read-only <i>policy</i> property.
   */
  public static final Property policy = newProperty(Flags.READONLY, BWifiSecurityPolicy.wpa2_psk,
  															BWifiSecuritySettings.policy.getFacets()
  															);

////////////////////////////////////////////////////////////////
// Property: encryption
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>encryption</i> property.
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#getEncryption
   * @see com.tridium.platwifi.security.BWifiWPAPSKSettings#setEncryption
   */
  public static final Property encryption = newProperty(Flags.READONLY, BWifiEncryptionMethod.ccmp,
                                                        BWifiWPAPSKSettings.encryption.getFacets() );

////////////////////////////////////////////////////////////////
// Property: 	preauthenticationSupported
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>preauthenticationSupported</i> property.
   * Whether preauthentication is being used.
   * @see com.tridium.platwifi.security.BWifiWPA2PSKSettings#getPreauthenticationSupported
   * @see com.tridium.platwifi.security.BWifiWPA2PSKSettings#setPreauthenticationSupported
   */
  public static final Property preauthenticationSupported = newProperty(Flags.READONLY, false, null);

  /**
   * Get the <i>	preauthenticationSupported</i> property.
   * Whether preauthentication is being used.
   * @see com.tridium.platwifi.security.BWifiWPA2PSKSettings#preauthenticationSupported
   */
  public boolean getPreauthenticationSupported() { return getBoolean(preauthenticationSupported); }

  /**
   * Set the <i>	preauthenticationSupported</i> property.
   * Whether preauthentication is being used.
   * @see com.tridium.platwifi.security.BWifiWPA2PSKSettings#preauthenticationSupported
   */
  public void setPreauthenticationSupported(boolean v) { setBoolean(preauthenticationSupported,v,null); }

  public Type getType() { return TYPE; }
  /**
   * Kept after the Property fields so static initialization creates the slots before Sys.loadType
   * reads the class.
   */
  public static final Type TYPE = Sys.loadType(BWifiWPA2PSKSettings.class);

}
