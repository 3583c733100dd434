// Stand-in for the desktop's focus event.
package javax.baja.ui.event;

public class BFocusEvent extends BWidgetEvent
{
}
