// Stand-in for the desktop's view of a component. Unless autoRegisterForComponentEvents is turned
// off while loading, it registers for the events of the component it loads; a registered
// component's changes (and those of everything below it) reach handleComponentEvent. Each load
// drops the earlier registrations. Changes the view itself makes while it handles an event are
// not handed back to it (they would echo its own update).
package javax.baja.workbench.view;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;

public abstract class BWbComponentView extends BWbView
{
  public void loadValue(BObject value, Context cx)
  {
    for (BComponent c : registered) subscriber.unsubscribe(c);
    registered.clear();
    super.loadValue(value, cx);
    if (autoRegisterForComponentEvents && value instanceof BComponent) registerForComponentEvents((BComponent)value, 1);
  }

  public void registerForComponentEvents(BComponent component, int depth)
  {
    registered.add(component);
    subscriber.subscribe(component);
  }

  public void handleComponentEvent(BComponentEvent event) {}

  protected boolean autoRegisterForComponentEvents = true;

  private boolean handling;
  private final List<BComponent> registered = new ArrayList<>();
  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent event)
    {
      if (handling) return;
      handling = true;
      try
      {
        handleComponentEvent(event);
      }
      catch (RuntimeException e)
      {
        e.printStackTrace();
      }
      finally
      {
        handling = false;
      }
    }
  };
}
