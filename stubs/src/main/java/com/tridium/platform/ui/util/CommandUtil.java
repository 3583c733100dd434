// Stand-in for the platform tools' report of a command that failed: an error dialog naming the
// command and the failure.
package com.tridium.platform.ui.util;

import javax.baja.ui.BDialog;
import javax.baja.ui.Command;

public final class CommandUtil
{
  public static void error(Command command, Throwable e)
  {
    BDialog.error(command.getOwner(), command.getLabel(), String.valueOf(e));
  }

  private CommandUtil() {}
}
