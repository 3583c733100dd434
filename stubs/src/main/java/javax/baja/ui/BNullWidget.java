// Stand-in for the desktop's empty placeholder widget.
package javax.baja.ui;

public class BNullWidget extends BWidget
{
}
