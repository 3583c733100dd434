/*
 * Defines a frozen enum of Wi-Fi authentication methods with ordinals 0 to 4, one shared instance
 * per value, and unknown as the default. Both make methods look values up in the range of unknown,
 * so they hand back these same instances rather than new ones.
 */
package com.tridium.platwifi.security;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWifiAuthenticationMethod
  extends BFrozenEnum
{
  public static final int UNKNOWN = 0;
  public static final int OPEN    = 1;
  public static final int SHARED  = 2;
  public static final int LEAP    = 3;
  public static final int AUTO    = 4;

  public static final BWifiAuthenticationMethod unknown = new BWifiAuthenticationMethod(UNKNOWN);
  public static final BWifiAuthenticationMethod open    = new BWifiAuthenticationMethod(OPEN);
  public static final BWifiAuthenticationMethod shared  = new BWifiAuthenticationMethod(SHARED);
  public static final BWifiAuthenticationMethod leap    = new BWifiAuthenticationMethod(LEAP);
  public static final BWifiAuthenticationMethod auto    = new BWifiAuthenticationMethod(AUTO);

  public static final BWifiAuthenticationMethod make(int ordinal)
  {
    // Looks the ordinal up in the enum's range; for example, make(2) gives shared.
    return (BWifiAuthenticationMethod)unknown.getRange().get(ordinal, false);
  }

  public static final BWifiAuthenticationMethod make(String tag)
  {
    // Finds the instance whose tag matches, in the same range that make(int) uses.
    return (BWifiAuthenticationMethod)unknown.getRange().get(tag);
  }

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiAuthenticationMethod.class);

  public static final BWifiAuthenticationMethod DEFAULT = unknown;
  
  private BWifiAuthenticationMethod(int ordinal)
  {
    super(ordinal);
  }
}
