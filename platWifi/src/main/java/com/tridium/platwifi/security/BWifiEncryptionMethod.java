/*
 * Defines a frozen enum of Wi-Fi encryption methods with one shared instance per ordinal, unknown
 * as the default, and make methods that resolve ordinals or tags through unknown's range. Ordinals
 * other than 0 are bit values, and two entries combine them.
 */
package com.tridium.platwifi.security;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWifiEncryptionMethod
  extends BFrozenEnum
{
  public static final int UNKNOWN = 0;
  public static final int NONE    = 1;
  public static final int TKIP    = 2;
  public static final int CCMP    = 4;
  /**
   * TKIP | CCMP is 2 | 4 = 6, so tkipPLUSccmp has ordinal 6.
   */
  public static final int TKIP_PLUSCCMP = TKIP | CCMP;
  public static final int WEP_104 = 8;
  public static final int WEP_40  = 16;
  /**
   * 30 is the OR of TKIP, CCMP, WEP_104 and WEP_40 (2 | 4 | 8 | 16).
   */
  public static final int AUTO    = 30;

  public static final BWifiEncryptionMethod unknown = new BWifiEncryptionMethod(UNKNOWN);
  public static final BWifiEncryptionMethod none    = new BWifiEncryptionMethod(NONE);
  public static final BWifiEncryptionMethod tkip    = new BWifiEncryptionMethod(TKIP);
  public static final BWifiEncryptionMethod ccmp    = new BWifiEncryptionMethod(CCMP);
  public static final BWifiEncryptionMethod tkipPLUSccmp = new BWifiEncryptionMethod(TKIP_PLUSCCMP);
  public static final BWifiEncryptionMethod wep104    = new BWifiEncryptionMethod(WEP_104);
  public static final BWifiEncryptionMethod wep40     = new BWifiEncryptionMethod(WEP_40);
  public static final BWifiEncryptionMethod auto      = new BWifiEncryptionMethod(AUTO);

  public static final BWifiEncryptionMethod make(int ordinal)
  {
    // Only the eight listed ordinals are range members; for example, make(6) returns tkipPLUSccmp.
    return (BWifiEncryptionMethod)unknown.getRange().get(ordinal, false);
  }

  public static final BWifiEncryptionMethod make(String tag)
  {
    return (BWifiEncryptionMethod)unknown.getRange().get(tag);
  }

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiEncryptionMethod.class);

  public static final BWifiEncryptionMethod DEFAULT = unknown;
  
  private BWifiEncryptionMethod(int ordinal)
  {
    super(ordinal);
  }
}
