// COMPILE-ONLY: replaced by the station/daemon stand-in
// Stand-in for the factory of the nav nodes offered under a platform daemon session.
package com.tridium.platform;

import javax.baja.sys.BObject;

public abstract class BSessionNavNodeFactory extends BObject
{
  public BObject getNavSession() { return null; }
  public void setNavNodes(BSessionNavNode[] nodes) {}
}
