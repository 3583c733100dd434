// Stand-in for a task on a platform daemon session that the user may cancel: the code doing the
// work reads isCanceled() while it waits; the desktop's task handler ends the task when the work
// is over, after which the user's Cancel has no effect.
package com.tridium.platform.daemon.task;

import javax.baja.util.Lexicon;

public class CancelableDaemonSessionTask
{
  public CancelableDaemonSessionTask(Lexicon lexicon, String titleKey, String messageKey, int steps) {}

  /** The user's Cancel while the task runs. */
  public synchronized void cancel() { if (!done) canceled = true; }
  public synchronized boolean isCanceled() { return canceled; }

  /** The task is over (canceled or not). */
  public synchronized void finish() { done = true; }

  private boolean canceled;
  private boolean done;
}
