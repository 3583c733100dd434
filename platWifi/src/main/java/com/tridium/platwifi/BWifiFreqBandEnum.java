package com.tridium.platwifi;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The frequency band of the soft access point.
 */
public final class BWifiFreqBandEnum
  extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int BAND24 = 0;

  public static final BWifiFreqBandEnum band24 = new BWifiFreqBandEnum(BAND24);

  /** This Type. */
  public static final Type TYPE = Sys.loadType(BWifiFreqBandEnum.class);

  public final Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BWifiFreqBandEnum(int ordinal) { super(ordinal); }
}
