package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Monitoring data of the wifi module; BWifiSettings holds one instance as its monitorData child.
 */
@NiagaraType
public class BWifiMonitorData extends BComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiMonitorData.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BWifiMonitorData() {
  }
}
