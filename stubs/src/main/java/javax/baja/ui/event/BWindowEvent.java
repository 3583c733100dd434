// Stand-in for the desktop's window event (a dialog's window closing).
package javax.baja.ui.event;

public class BWindowEvent extends BWidgetEvent
{
}
