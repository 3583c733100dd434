// Stand-in for the desktop's menu separator.
package javax.baja.ui;

public class BSeparator extends BWidget
{
}
