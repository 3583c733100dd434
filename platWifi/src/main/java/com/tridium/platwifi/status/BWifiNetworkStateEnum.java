package com.tridium.platwifi.status;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Information on a Wifi Network's status
 *
 */
public final class BWifiNetworkStateEnum extends BFrozenEnum {
/*-
 class BWifiNetworkStateEnum
 {
   properties
   {
     unknown:BWifiNetworkStateEnum { ordinal = 0 flags = public, static, final }
     disconnected:BWifiNetworkStateEnum { ordinal = 1 flags = public, static, final }
     disconnecting:BWifiNetworkStateEnum { ordinal = 2 flags = public, static, final }
     connected:BWifiNetworkStateEnum { ordinal = 3 flags = public, static, final }
     connecting:BWifiNetworkStateEnum { ordinal = 4 flags = public, static, final }
     disabled:BWifiNetworkStateEnum { ordinal = 5 flags = public, static, final }
     unavailable:BWifiNetworkStateEnum { ordinal = 6 flags = public, static, final }
   }
 }
 -*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "unknown"

  /**
   * Slot for the <code>unknown</code> property.
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#unknown
   */
  public static final int UNKNOWN = 0;

  /**
   * Get the <code>unknown</code> property.
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#unknown
   */
  public static final BWifiNetworkStateEnum unknown = new BWifiNetworkStateEnum(UNKNOWN);

  //endregion Property "unknown"

  //region Property "disconnected"

  /**
   * Slot for the <code>disconnected</code> property.
   * Disconnected
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#disconnected
   */
  public static final int DISCONNECTED = 1;

  /**
   * Get the <code>disconnected</code> property.
   * Disconnected
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#disconnected
   */
  public static final BWifiNetworkStateEnum disconnected = new BWifiNetworkStateEnum(DISCONNECTED);

  //endregion Property "disconnected"

  //region Property "disconnecting"

  /**
   * Slot for the <code>disconnecting</code> property.
   * Disconnecting
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#disconnecting
   */
  public static final int DISCONNECTING = 2;

  /**
   * Get the <code>disconnecting</code> property.
   * Disconnecting
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#disconnecting
   */
  public static final BWifiNetworkStateEnum disconnecting = new BWifiNetworkStateEnum(DISCONNECTING);

  //endregion Property "disconnecting"

  //region Property "connected"

  /**
   * Slot for the <code>connected</code> property.
   * Connected
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#connected
   */
  public static final int CONNECTED = 3;

  /**
   * Get the <code>connected</code> property.
   * Connected
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#connected
   */
  public static final BWifiNetworkStateEnum connected = new BWifiNetworkStateEnum(CONNECTED);

  //endregion Property "connected"

  //region Property "connecting"

  /**
   * Slot for the <code>connecting</code> property.
   * Connecting
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#connecting
   */
  public static final int CONNECTING = 4;

  /**
   * Get the <code>connecting</code> property.
   * Connecting
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#connecting
   */
  public static final BWifiNetworkStateEnum connecting = new BWifiNetworkStateEnum(CONNECTING);

  //endregion Property "connecting"

  //region Property "disabled"

  /**
   * Slot for the <code>disabled</code> property.
   * Disabled
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#disabled
   */
  public static final int DISABLED = 5;

  /**
   * Get the <code>disabled</code> property.
   * Disabled
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#disabled
   */
  public static final BWifiNetworkStateEnum disabled = new BWifiNetworkStateEnum(DISABLED);

  //endregion Property "disabled"

  //region Property "unavailable"

  /**
   * Slot for the <code>unavailable</code> property.
   * Unavailable
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#unavailable
   */
  public static final int UNAVAILABLE = 6;

  /**
   * Get the <code>unavailable</code> property.
   * Unavailable
   * @see com.tridium.platwifi.status.BWifiNetworkStateEnum#unavailable
   */
  public static final BWifiNetworkStateEnum unavailable = new BWifiNetworkStateEnum(UNAVAILABLE);

  //endregion Property "unavailable"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  /**
   * TYPE registers this class with the Baja type system, and getType returns it. The seven
   * constants above are the whole set of values, numbered 0 (unknown) through 6 (unavailable).
   */
  public static final Type TYPE = Sys.loadType(BWifiNetworkStateEnum.class);

  //endregion Type

  public static final BWifiNetworkStateEnum make(int ordinal)
  {
    // The range is taken from the unknown constant, but any constant here shares it. For example,
    // make(3) gives connected and make(4) gives connecting. Connected comes before connecting in
    // numbering, so code must never assume the ordinals follow the order of a connection attempt.
    // Renumbering changes how stored or received numbers decode.
    return (BWifiNetworkStateEnum)unknown.getRange().get(ordinal, false);
  }

  /**
   * Looks a state up by its declared lower-case tag, for example "disabled" gives ordinal 5.
   */
  public static final BWifiNetworkStateEnum make(String tag)
  {
    // Only the tags declared in the property block match.
    return (BWifiNetworkStateEnum)unknown.getRange().get(tag);
  }

  /**
   * Default value is <code>unknown</code>
   */
  public static final BWifiNetworkStateEnum DEFAULT = unknown;

  /**
   *  Construct a single tag.
   */
  private BWifiNetworkStateEnum(int ordinal) { super(ordinal); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
