// COMPILE-ONLY: replaced by the station/daemon stand-in
// Stand-in for a daemon session task the user may cancel.
package com.tridium.platform.daemon.task;

import javax.baja.util.Lexicon;

public class CancelableDaemonSessionTask
{
  public CancelableDaemonSessionTask(Lexicon lexicon, String titleKey, String messageKey, int steps) {}

  public boolean isCanceled() { return false; }
}
