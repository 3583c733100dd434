package com.tridium.platwifi.status;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * State of the daemon
 *
 */
public final class BWifiDaemonStateEnum extends BFrozenEnum {
/*-
 class BWifiDaemonStateEnum
{
  properties
  {
    unknown:BWifiDaemonStateEnum { ordinal = 0 flags = public, static, final }
    disconnected:BWifiDaemonStateEnum { ordinal = 1 flags = public, static, final }
    idle:BWifiDaemonStateEnum { ordinal = 2 flags = public, static, final }
    scanning:BWifiDaemonStateEnum { ordinal = 3 flags = public, static, final }
    associating:BWifiDaemonStateEnum { ordinal = 4 flags = public, static, final }
    associated:BWifiDaemonStateEnum { ordinal = 5 flags = public, static, final }
    fourwayhandshake:BWifiDaemonStateEnum { ordinal = 6 flags = public, static, final }
    grouphandshake:BWifiDaemonStateEnum { ordinal = 7 flags = public, static, final }
    completed:BWifiDaemonStateEnum { ordinal = 8 flags = public, static, final }
  }
}
 -*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "unknown"

  /**
   * Slot for the <code>unknown</code> property.
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#unknown
   */
  public static final int UNKNOWN = 0;

  /**
   * Get the <code>unknown</code> property.
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#unknown
   */
  public static final BWifiDaemonStateEnum unknown = new BWifiDaemonStateEnum(UNKNOWN);

  //endregion Property "unknown"

  //region Property "disconnected"

  /**
   * Slot for the <code>disconnected</code> property.
   * Disconnected
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#disconnected
   */
  public static final int DISCONNECTED = 1;

  /**
   * Get the <code>disconnected</code> property.
   * Disconnected
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#disconnected
   */
  public static final BWifiDaemonStateEnum disconnected = new BWifiDaemonStateEnum(DISCONNECTED);

  //endregion Property "disconnected"

  //region Property "idle"

  /**
   * Slot for the <code>idle</code> property.
   * Idle
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#idle
   */
  public static final int IDLE = 2;

  /**
   * Get the <code>idle</code> property.
   * Idle
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#idle
   */
  public static final BWifiDaemonStateEnum idle = new BWifiDaemonStateEnum(IDLE);

  //endregion Property "idle"

  //region Property "scanning"

  /**
   * Slot for the <code>scanning</code> property.
   * Scanning
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#scanning
   */
  public static final int SCANNING = 3;

  /**
   * Get the <code>scanning</code> property.
   * Scanning
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#scanning
   */
  public static final BWifiDaemonStateEnum scanning = new BWifiDaemonStateEnum(SCANNING);

  //endregion Property "scanning"

  //region Property "associating"

  /**
   * Slot for the <code>associating</code> property.
   * Associating
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#associating
   */
  public static final int ASSOCIATING = 4;

  /**
   * Get the <code>associating</code> property.
   * Associating
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#associating
   */
  public static final BWifiDaemonStateEnum associating = new BWifiDaemonStateEnum(ASSOCIATING);

  //endregion Property "associating"

  //region Property "associated"

  /**
   * Slot for the <code>associated</code> property.
   * Associated
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#associated
   */
  public static final int ASSOCIATED = 5;

  /**
   * Get the <code>associated</code> property.
   * Associated
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#associated
   */
  public static final BWifiDaemonStateEnum associated = new BWifiDaemonStateEnum(ASSOCIATED);

  //endregion Property "associated"

  //region Property "fourwayhandshake"

  /**
   * Slot for the <code>fourwayhandshake</code> property.
   * Fourwayhandshake
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#fourwayhandshake
   */
  public static final int FOURWAYHANDSHAKE = 6;

  /**
   * Get the <code>fourwayhandshake</code> property.
   * Fourwayhandshake
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#fourwayhandshake
   */
  public static final BWifiDaemonStateEnum fourwayhandshake = new BWifiDaemonStateEnum(FOURWAYHANDSHAKE);

  //endregion Property "fourwayhandshake"

  //region Property "grouphandshake"

  /**
   * Slot for the <code>grouphandshake</code> property.
   * Grouphandshake
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#grouphandshake
   */
  public static final int GROUPHANDSHAKE = 7;

  /**
   * Get the <code>grouphandshake</code> property.
   * Grouphandshake
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#grouphandshake
   */
  public static final BWifiDaemonStateEnum grouphandshake = new BWifiDaemonStateEnum(GROUPHANDSHAKE);

  //endregion Property "grouphandshake"

  //region Property "completed"

  /**
   * Slot for the <code>completed</code> property.
   * Completed
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#completed
   */
  public static final int COMPLETED = 8;

  /**
   * Get the <code>completed</code> property.
   * Completed
   * @see com.tridium.platwifi.status.BWifiDaemonStateEnum#completed
   */
  public static final BWifiDaemonStateEnum completed = new BWifiDaemonStateEnum(COMPLETED);

  //endregion Property "completed"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  /**
   * TYPE registers this class with the Baja type system, and getType returns it. The nine
   * constants above are the whole set of values, numbered 0 (unknown) through 8 (completed).
   */
  public static final Type TYPE = Sys.loadType(BWifiDaemonStateEnum.class);

  //endregion Type

  public static final BWifiDaemonStateEnum make(int ordinal)
  {
    // The range is taken from the unknown constant, but any constant of this enum would give the
    // same range. Ordinals 0 to 8 come back as the matching constant, for example make(6) gives
    // fourwayhandshake. The cast holds because every entry in this range is a
    // BWifiDaemonStateEnum. Because numbers map straight onto constants, renumbering or reordering
    // the states changes which state a stored or received number decodes to.
    return (BWifiDaemonStateEnum)unknown.getRange().get(ordinal, false);
  }

  /**
   * Looks a state up by its tag, which is the lower-case name declared in the property block, such
   * as "grouphandshake" for ordinal 7 or "completed" for ordinal 8.
   */
  public static final BWifiDaemonStateEnum make(String tag)
  {
    // The tag must match a declared name exactly. Display text such as "Fourwayhandshake" is not a
    // tag.
    return (BWifiDaemonStateEnum)unknown.getRange().get(tag);
  }

  /**
   * Default value is <code>unknown</code>
   */
  public static final BWifiDaemonStateEnum DEFAULT = unknown;

  /**
   *  Construct a single tag.
   */
  private BWifiDaemonStateEnum(int ordinal) { super(ordinal); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
