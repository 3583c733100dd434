/*
 * Defines a fixed set of three wireless connection modes, each a shared constant that can be
 * looked up by its ordinal or its tag.
 */
package com.tridium.platwifi;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWifiNetworkMode 
  extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int MANAGED = 0;
  public static final int AD_HOC = 1;
  /**
   * UNKNOWN is not among the choices that BWifiNetwork's mode property offers, since that
   * property's range lists only MANAGED and AD_HOC.
   */
  public static final int UNKNOWN = 2;

  public static final BWifiNetworkMode managed = new BWifiNetworkMode(MANAGED);
  public static final BWifiNetworkMode ad_hoc = new BWifiNetworkMode(AD_HOC);
  public static final BWifiNetworkMode unknown = new BWifiNetworkMode(UNKNOWN);  

  /** This Type. */
  public static final Type TYPE = Sys.loadType(BWifiNetworkMode.class);

  /**
   * DEFAULT is managed, the same mode that a parsed network keeps unless an IBSS flag is found.
   */
  public static final BWifiNetworkMode DEFAULT = managed;

  public static final BWifiNetworkMode make(int ordinal)
  {
    // Looks the ordinal up in the enum's range, so make(1) returns the existing ad_hoc constant.
    return (BWifiNetworkMode)managed.getRange().get(ordinal, false);
  }

  public static final BWifiNetworkMode make(String tag)
  {
    return (BWifiNetworkMode)managed.getRange().get(tag);
  }

  public final Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BWifiNetworkMode(int ordinal) { super(ordinal); }

}
