/*
 * Defines the frozen enum of Wi-Fi security policies with consecutive ordinals 0 to 5, one shared
 * instance each, and none as the default. Unlike the other enums here, lookups go through the
 * range of none, since there is no unknown entry.
 */
package com.tridium.platwifi.security;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWifiSecurityPolicy
  extends BFrozenEnum
{
  public static final int NONE    = 0;
  public static final int WEP     = 1;
  public static final int WPA     = 2;
  public static final int WPA_PSK = 3;
  public static final int WPA_2   = 4;
  public static final int WPA_2_PSK = 5;

  public static final BWifiSecurityPolicy none       = new BWifiSecurityPolicy(NONE);
  public static final BWifiSecurityPolicy wep        = new BWifiSecurityPolicy(WEP);
  public static final BWifiSecurityPolicy wpa        = new BWifiSecurityPolicy(WPA);
  public static final BWifiSecurityPolicy wpa_psk    = new BWifiSecurityPolicy(WPA_PSK);
  public static final BWifiSecurityPolicy wpa2       = new BWifiSecurityPolicy(WPA_2);
  public static final BWifiSecurityPolicy wpa2_psk   = new BWifiSecurityPolicy(WPA_2_PSK);

  public static final BWifiSecurityPolicy make(int ordinal)
  {
    // For example, make(3) yields wpa_psk; BWifiSecuritySettings.make switches on these same
    // ordinals.
    return (BWifiSecurityPolicy)none.getRange().get(ordinal, false);
  }

  public static final BWifiSecurityPolicy make(String tag)
  {
    return (BWifiSecurityPolicy)none.getRange().get(tag);
  }

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiSecurityPolicy.class);

  /**
   * none is also the default of the policy slot in BWifiSecuritySettings.
   */
  public static final BWifiSecurityPolicy DEFAULT = none;
  
  private BWifiSecurityPolicy(int ordinal)
  {
    super(ordinal);
  }
}
