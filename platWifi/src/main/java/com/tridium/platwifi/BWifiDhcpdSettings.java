package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Settings for the DHCP server used while the wifi module is in AP mode; BWifiSettings holds one
 * instance as its dhcpdSettings child. Every property is READONLY and TRANSIENT: users cannot edit
 * them, code can through the setters, and none are saved with the station, so they start from the
 * defaults again after each start. The lease defaults are written as minutes times 60: 360 * 60 =
 * 21600 and 720 * 60 = 43200, so the default lease is half the maximum. The setters take any int
 * and any string, so nothing here keeps the default at or below the maximum or checks the form of
 * the subnet, mask and address strings, which all start empty.
 */
@NiagaraType
@NiagaraProperty(
  name = "defaultLeaseTime",
  type = "baja:Integer",
  defaultValue = "BInteger.make(360 * 60)",
  flags = Flags.READONLY | Flags.TRANSIENT
)
@NiagaraProperty(
  name = "maxLeaseTime",
  type = "baja:Integer",
  defaultValue = "BInteger.make(720 * 60)",
  flags = Flags.READONLY | Flags.TRANSIENT
)
@NiagaraProperty(
  name = "subnet",
  type = "baja:String",
  defaultValue = "BString.make(\"\")",
  flags = Flags.READONLY | Flags.TRANSIENT
)
@NiagaraProperty(
  name = "subnetMask",
  type = "baja:String",
  defaultValue = "BString.make(\"\")",
  flags = Flags.READONLY | Flags.TRANSIENT
)
@NiagaraProperty(
  name = "startClientAddress",
  type = "baja:String",
  defaultValue = "BString.make(\"\")",
  flags = Flags.READONLY | Flags.TRANSIENT
)
@NiagaraProperty(
  name = "endClientAddress",
  type = "baja:String",
  defaultValue = "BString.make(\"\")",
  flags = Flags.READONLY | Flags.TRANSIENT
)
public class BWifiDhcpdSettings extends BComponent

{

 // @formatter:off
 /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

 //region Property "defaultLeaseTime"

 /**
  * Slot for the {@code defaultLeaseTime} property.
  * @see #getDefaultLeaseTime
  * @see #setDefaultLeaseTime
  */
 public static final Property defaultLeaseTime = newProperty(Flags.READONLY | Flags.TRANSIENT, 360 * 60, null);

 /**
  * Get the {@code defaultLeaseTime} property.
  * @see #defaultLeaseTime
  */
 public int getDefaultLeaseTime() { return getInt(defaultLeaseTime); }

 /**
  * Set the {@code defaultLeaseTime} property.
  * @see #defaultLeaseTime
  */
 public void setDefaultLeaseTime(int v) { setInt(defaultLeaseTime, v, null); }

 //endregion Property "defaultLeaseTime"

 //region Property "maxLeaseTime"

 /**
  * Slot for the {@code maxLeaseTime} property.
  * @see #getMaxLeaseTime
  * @see #setMaxLeaseTime
  */
 public static final Property maxLeaseTime = newProperty(Flags.READONLY | Flags.TRANSIENT, 720 * 60, null);

 /**
  * Get the {@code maxLeaseTime} property.
  * @see #maxLeaseTime
  */
 public int getMaxLeaseTime() { return getInt(maxLeaseTime); }

 /**
  * Set the {@code maxLeaseTime} property.
  * @see #maxLeaseTime
  */
 public void setMaxLeaseTime(int v) { setInt(maxLeaseTime, v, null); }

 //endregion Property "maxLeaseTime"

 //region Property "subnet"

 /**
  * Slot for the {@code subnet} property.
  * @see #getSubnet
  * @see #setSubnet
  */
 public static final Property subnet = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

 /**
  * Get the {@code subnet} property.
  * @see #subnet
  */
 public String getSubnet() { return getString(subnet); }

 /**
  * Set the {@code subnet} property.
  * @see #subnet
  */
 public void setSubnet(String v) { setString(subnet, v, null); }

 //endregion Property "subnet"

 //region Property "subnetMask"

 /**
  * Slot for the {@code subnetMask} property.
  * @see #getSubnetMask
  * @see #setSubnetMask
  */
 public static final Property subnetMask = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

 /**
  * Get the {@code subnetMask} property.
  * @see #subnetMask
  */
 public String getSubnetMask() { return getString(subnetMask); }

 /**
  * Set the {@code subnetMask} property.
  * @see #subnetMask
  */
 public void setSubnetMask(String v) { setString(subnetMask, v, null); }

 //endregion Property "subnetMask"

 //region Property "startClientAddress"

 /**
  * Slot for the {@code startClientAddress} property.
  * @see #getStartClientAddress
  * @see #setStartClientAddress
  */
 public static final Property startClientAddress = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

 /**
  * Get the {@code startClientAddress} property.
  * @see #startClientAddress
  */
 public String getStartClientAddress() { return getString(startClientAddress); }

 /**
  * Set the {@code startClientAddress} property.
  * @see #startClientAddress
  */
 public void setStartClientAddress(String v) { setString(startClientAddress, v, null); }

 //endregion Property "startClientAddress"

 //region Property "endClientAddress"

 /**
  * Slot for the {@code endClientAddress} property.
  * @see #getEndClientAddress
  * @see #setEndClientAddress
  */
 public static final Property endClientAddress = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

 /**
  * Get the {@code endClientAddress} property.
  * @see #endClientAddress
  */
 public String getEndClientAddress() { return getString(endClientAddress); }

 /**
  * Set the {@code endClientAddress} property.
  * @see #endClientAddress
  */
 public void setEndClientAddress(String v) { setString(endClientAddress, v, null); }

 //endregion Property "endClientAddress"

 //region Type

 @Override
 public Type getType() { return TYPE; }
 /**
  * This block is generated from the annotations above the class, so properties are added or
  * changed there, not by hand. TYPE comes after the Property fields, and static fields initialize
  * in the order written, so the slots already exist when the type is loaded.
  */
 public static final Type TYPE = Sys.loadType(BWifiDhcpdSettings.class);

 //endregion Type

 /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
 // @formatter:on

}
