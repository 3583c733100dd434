/*
 * Frozen enum of Wi-Fi key management choices whose ordinals are bit flags. Each int constant has
 * one singleton built with the same ordinal, and both make methods look members up in the range
 * they all share, reached through unknown. Only declared values resolve, so a combination such as
 * 4 | 8 = 12 names no member.
 */
package com.tridium.platwifi.security;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWifiKeyManagementMethod
  extends BFrozenEnum
{
  /**
   * Ordinals are bit flags. Combined values exist only where declared as members, and make(int)
   * resolves just those listed.
   */
  public static final int UNKNOWN     = 0;
  public static final int NONE        = 1;
  public static final int WPA_PSK     = 2;
  public static final int WPA_EAP     = 4;
  /**
   * 6 = WPA_PSK | WPA_EAP (2 | 4), declared as a member of its own.
   */
  public static final int DEFAULT_KEY = 6;
  public static final int IEEE_8021X  = 8;
  public static final int WPA_NONE    = 16;

  public static final BWifiKeyManagementMethod unknown     = new BWifiKeyManagementMethod(UNKNOWN);
  public static final BWifiKeyManagementMethod none        = new BWifiKeyManagementMethod(NONE);
  public static final BWifiKeyManagementMethod wpa_psk     = new BWifiKeyManagementMethod(WPA_PSK);
  public static final BWifiKeyManagementMethod wpa_eap     = new BWifiKeyManagementMethod(WPA_EAP);
  public static final BWifiKeyManagementMethod default_key = new BWifiKeyManagementMethod(DEFAULT_KEY);
  public static final BWifiKeyManagementMethod ieee8021x   = new BWifiKeyManagementMethod(IEEE_8021X);
  public static final BWifiKeyManagementMethod wpa_none    = new BWifiKeyManagementMethod(WPA_NONE);

  /**
   * Needs an exact declared ordinal: 2 | 4 = 6 gives default_key, but 16 | 2 = 18 gives no member.
   */
  public static final BWifiKeyManagementMethod make(int ordinal)
  {
    return (BWifiKeyManagementMethod)unknown.getRange().get(ordinal, false);
  }

  public static final BWifiKeyManagementMethod make(String tag)
  {
    return (BWifiKeyManagementMethod)unknown.getRange().get(tag);
  }

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiKeyManagementMethod.class);

  /**
   * DEFAULT is unknown (0), not none (1).
   */
  public static final BWifiKeyManagementMethod DEFAULT = unknown;
  
  /**
   * Private, so the seven declared singletons are the only instances.
   */
  private BWifiKeyManagementMethod(int ordinal)
  {
    super(ordinal);
  }

}
