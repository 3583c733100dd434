/*
 * Frozen enum of WPA protocol selections with bit-flag ordinals. The values 0 to 3 each have a
 * member, so any combination of the two bits resolves, and lookups go through the range shared by
 * all members via unknown.
 */
package com.tridium.platwifi.security;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWifiProtocol
  extends BFrozenEnum
{
  public static final int UNKNOWN = 0;
  public static final int WPA     = 1;
  public static final int RSN     = 2;
  /**
   * 3 = WPA | RSN (1 | 2), declared as a member of its own.
   */
  public static final int PROTO_DEFAULT = WPA | RSN;

  public static final BWifiProtocol unknown = new BWifiProtocol(UNKNOWN);
  public static final BWifiProtocol wpa     = new BWifiProtocol(WPA);
  public static final BWifiProtocol rsn     = new BWifiProtocol(RSN);
  public static final BWifiProtocol proto_default   = new BWifiProtocol(PROTO_DEFAULT);

  /**
   * Ordinal 3 gives proto_default, not wpa or rsn; 4 and above give no member.
   */
  public static final BWifiProtocol make(int ordinal)
  {
    return (BWifiProtocol)unknown.getRange().get(ordinal, false);
  }

  public static final BWifiProtocol make(String tag)
  {
    return (BWifiProtocol)unknown.getRange().get(tag);
  }

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiProtocol.class);

  /**
   * DEFAULT is unknown (0), not proto_default (3).
   */
  public static final BWifiProtocol DEFAULT = unknown;
  
  /**
   * Private, so the four declared singletons are the only instances.
   */
  private BWifiProtocol(int ordinal)
  {
    super(ordinal);
  }

}
