package com.tridium.platwifi;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The HT capability of the soft access point (hostapd ht_capab).
 */
public final class BHtCapabilityEnum
  extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int HT20 = 0;

  public static final BHtCapabilityEnum ht20 = new BHtCapabilityEnum(HT20);

  /** This Type. */
  public static final Type TYPE = Sys.loadType(BHtCapabilityEnum.class);

  public final Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BHtCapabilityEnum(int ordinal) { super(ordinal); }
}
