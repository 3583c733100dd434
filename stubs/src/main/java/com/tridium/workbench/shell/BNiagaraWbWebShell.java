// Stand-in for the desktop's shell inside a web browser.
package com.tridium.workbench.shell;

import javax.baja.workbench.BWbShell;

public class BNiagaraWbWebShell extends BWbShell
{
}
