package com.tridium.platwifi.security;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class allows security settings for a wpa2 (RSN) network to be specified.
 */
public class BWifiWPA2Settings
  extends BWifiWPASettings
{

  /**
   * Slot for the read-only <i>policy</i> property.
   */
  public static final Property policy = newProperty(Flags.READONLY, BWifiSecurityPolicy.wpa2,
  															BWifiSecuritySettings.policy.getFacets()
  															);

////////////////////////////////////////////////////////////////
// Property: encryption
////////////////////////////////////////////////////////////////

  
  public static final Property encryption = newProperty(Flags.READONLY, BWifiEncryptionMethod.ccmp, 
		  	BWifiWPAPSKSettings.encryption.getFacets() );

////////////////////////////////////////////////////////////////
// Property: 	preauthenticationSupported
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>preauthenticationSupported</i> property.
   * Whether preauthentication is being used.
   * @see com.tridium.platwifi.security.BWifiWPA2Settings#getPreauthenticationSupported
   * @see com.tridium.platwifi.security.BWifiWPA2Settings#setPreauthenticationSupported
   */
  public static final Property preauthenticationSupported = newProperty(Flags.READONLY, false, null);

  /**
   * Get the <i>	preauthenticationSupported</i> property.
   * Whether preauthentication is being used.
   * @see com.tridium.platwifi.security.BWifiWPA2Settings#preauthenticationSupported
   */
  public boolean getPreauthenticationSupported() { return getBoolean(preauthenticationSupported); }

  /**
   * Set the <i>	preauthenticationSupported</i> property.
   * Whether preauthentication is being used.
   * @see com.tridium.platwifi.security.BWifiWPA2Settings#preauthenticationSupported
   */
  public void setPreauthenticationSupported(boolean v) { setBoolean(preauthenticationSupported,v,null); }


  /**
   * policy and encryption above hide the parent's slots, with wpa2 and ccmp as defaults. The
   * encryption facets come from BWifiWPAPSKSettings, not BWifiWPASettings. Both ranges are built
   * from the same ordinals and tags, so changing one without the other would make them differ.
   */
  public Type getType() { return TYPE; }
  /**
   * Declared last so every slot above is initialized before Sys.loadType runs.
   */
  public static final Type TYPE = Sys.loadType(BWifiWPA2Settings.class);

}
