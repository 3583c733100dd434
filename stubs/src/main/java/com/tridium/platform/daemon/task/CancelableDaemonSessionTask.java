// Stand-in for a task on a platform daemon session that the user may cancel: the code doing the
// work reads isCanceled() while it waits. The stand-in desktop offers no Cancel, so it stays false.
package com.tridium.platform.daemon.task;

import javax.baja.util.Lexicon;

public class CancelableDaemonSessionTask
{
  public CancelableDaemonSessionTask(Lexicon lexicon, String titleKey, String messageKey, int steps) {}

  public boolean isCanceled() { return false; }
}
