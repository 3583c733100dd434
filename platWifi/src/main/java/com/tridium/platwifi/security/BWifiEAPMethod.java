/*
 * Defines a frozen enum of EAP methods. Apart from unknown at 0, the ordinals are distinct powers
 * of two from 1 to 1024, with one shared instance per value and unknown as the default. The make
 * methods map an ordinal or tag back to those instances through the range of unknown.
 */
package com.tridium.platwifi.security;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWifiEAPMethod
  extends BFrozenEnum
{
  public static final int UNKNOWN = 0;
  public static final int TLS     = 1;
  public static final int PEAP    = 2;
  public static final int TTLS    = 4;
  public static final int MD_5     = 8;
  public static final int LEAP    = 16;
  public static final int MSCHAPV_2 = 32;
  public static final int GTC     = 64;
  public static final int OTP     = 128;
  public static final int PSK     = 256;
  public static final int PAX     = 512;
  public static final int FAST    = 1024;
  
  public static final BWifiEAPMethod unknown = new BWifiEAPMethod(UNKNOWN);
  public static final BWifiEAPMethod tls     = new BWifiEAPMethod(TLS);
  public static final BWifiEAPMethod peap    = new BWifiEAPMethod(PEAP);
  public static final BWifiEAPMethod ttls    = new BWifiEAPMethod(TTLS);
  public static final BWifiEAPMethod md5      = new BWifiEAPMethod(MD_5);
  public static final BWifiEAPMethod leap    = new BWifiEAPMethod(LEAP);
  public static final BWifiEAPMethod mschapv2 = new BWifiEAPMethod(MSCHAPV_2);
  public static final BWifiEAPMethod gtc     = new BWifiEAPMethod(GTC);
  public static final BWifiEAPMethod otp     = new BWifiEAPMethod(OTP);
  public static final BWifiEAPMethod psk     = new BWifiEAPMethod(PSK);
  public static final BWifiEAPMethod pax     = new BWifiEAPMethod(PAX);
  public static final BWifiEAPMethod fast    = new BWifiEAPMethod(FAST);
  
  public static final BWifiEAPMethod make(int ordinal)
  {
    // Matches only the listed ordinals: make(4) yields ttls, while a sum such as 3 (TLS plus PEAP)
    // is not one of them.
    return (BWifiEAPMethod)unknown.getRange().get(ordinal, false);
  }
  
  public static final BWifiEAPMethod make(String tag)
  {
    // Looks up by tag in the same range that make(int) uses.
    return (BWifiEAPMethod)unknown.getRange().get(tag);
  }

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiEAPMethod.class);

  /**
   * unknown is the default, so an unset value reads as ordinal 0 rather than any real method.
   */
  public static final BWifiEAPMethod DEFAULT = unknown;
  
  private BWifiEAPMethod(int ordinal)
  {
    super(ordinal);
  }

}
