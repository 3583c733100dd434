/*
 * Abstract base component for per-network security settings, holding read-only supported and use
 * flags and the policy they belong to. The static make factory picks the concrete settings class
 * from a policy's ordinal. The protected policy constructor fixes the policy and clears both
 * flags.
 */
package com.tridium.platwifi.security;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/***
 * Class definition for all Security Settings done in Wifi
 **/
public abstract class BWifiSecuritySettings
  extends BComponent
{
  /***
   * This slot will reveal whether this security method is supported.
   */
  public boolean getSupported() { return getBoolean(supported); }
  public void setSupported(boolean b) { setBoolean(supported, b, null); }
  public static final Property supported = newProperty(Flags.READONLY, false, null);

  /***
   * This slot will reveal if this particular network uses this method of securing wifi communications
   */
  public boolean getUse() { return getBoolean(use); }
  public void setUse(boolean b) { setBoolean(use, b, null); }
  public static final Property use = newProperty(Flags.READONLY, false, null);

  /***
   * The security policy these settings belong to.
   */
  public BWifiSecurityPolicy getPolicy() { return (BWifiSecurityPolicy)get(policy); }
  public void setPolicy(BWifiSecurityPolicy v) { set(policy, v, null); }
  /**
   * The range facet lists all six policies with their display tags; the two PSK tags are passed
   * through SlotPath.escape, and the others are used as they are.
   */
  public static final Property policy = newProperty(Flags.READONLY, BWifiSecurityPolicy.none,
    BFacets.make("range", BEnumRange.make(null,
      new int[] { BWifiSecurityPolicy.NONE, BWifiSecurityPolicy.WEP,
                  BWifiSecurityPolicy.WPA, BWifiSecurityPolicy.WPA_PSK,
                  BWifiSecurityPolicy.WPA_2, BWifiSecurityPolicy.WPA_2_PSK },
      new String[] { BWifiSecurityPolicy.none.getDisplayTag(null),
                     BWifiSecurityPolicy.wep.getDisplayTag(null),
                     BWifiSecurityPolicy.wpa.getDisplayTag(null),
                     SlotPath.escape(BWifiSecurityPolicy.wpa_psk.getDisplayTag(null)),
                     BWifiSecurityPolicy.wpa2.getDisplayTag(null),
                     SlotPath.escape(BWifiSecurityPolicy.wpa2_psk.getDisplayTag(null)) } )));

  /***
   * @return the slot Type.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiSecuritySettings.class);

  /**
   * Returns a new instance of the subclass for WEP, WPA, WPA_PSK, WPA_2 or WPA_2_PSK. NONE and any
   * other ordinal give null, so make(none) returns null and callers must allow for it.
   */
  public static BWifiSecuritySettings make(BWifiSecurityPolicy policy)
  {
    switch (policy.getOrdinal())
    {
      case BWifiSecurityPolicy.WEP:
        return new BWifiWEPSettings();
      case BWifiSecurityPolicy.WPA:
        return new BWifiWPASettings();
      case BWifiSecurityPolicy.WPA_PSK:
        return new BWifiWPAPSKSettings();
      case BWifiSecurityPolicy.WPA_2:
        return new BWifiWPA2Settings();
      case BWifiSecurityPolicy.WPA_2_PSK:
        return new BWifiWPA2PSKSettings();
      case BWifiSecurityPolicy.NONE:
      default:
        return null;
    }
  }

  /**
   * Leaves every slot at its default: policy none, and use and supported false.
   */
  protected BWifiSecuritySettings()
  {
  }

  /**
   * Sets the policy slot to the given value; use and supported are set to false, which equals
   * their slot defaults.
   */
  protected BWifiSecuritySettings(BWifiSecurityPolicy policy)
  {
    this.setPolicy(policy);
    this.setUse(false);
    this.setSupported(false);
  }
}
