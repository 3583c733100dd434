// Stand-in for the platform's operating system enum; isOS compares with the JVM's os.name.
package com.tridium.platform;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOperatingSystemEnum extends BFrozenEnum
{
  public static final BOperatingSystemEnum unknown = new BOperatingSystemEnum(0);
  public static final BOperatingSystemEnum linux = new BOperatingSystemEnum(1);
  public static final BOperatingSystemEnum qnx = new BOperatingSystemEnum(2);

  public static boolean isOS(BOperatingSystemEnum os)
  {
    return System.getProperty("os.name", "").toLowerCase().startsWith(os.getTag());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOperatingSystemEnum.class);

  private BOperatingSystemEnum(int ordinal) { super(ordinal); }
}
