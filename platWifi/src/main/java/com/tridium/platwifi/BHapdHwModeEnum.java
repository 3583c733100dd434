package com.tridium.platwifi;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The hardware mode of the soft access point (hostapd hw_mode).
 */
public final class BHapdHwModeEnum
  extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int IEEE802_11G = 0;

  public static final BHapdHwModeEnum ieee802_11g = new BHapdHwModeEnum(IEEE802_11G);

  /** This Type. */
  public static final Type TYPE = Sys.loadType(BHapdHwModeEnum.class);

  public final Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BHapdHwModeEnum(int ordinal) { super(ordinal); }
}
