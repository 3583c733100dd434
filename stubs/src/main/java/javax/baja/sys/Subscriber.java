// Stand-in for the host's subscriber: receives the events of the components it subscribes to
// (changes of a component's own slots and of everything below it).
package javax.baja.sys;

public abstract class Subscriber
{
  public void subscribe(BComponent c)
  {
    if (c != null) c.addSubscriber(this);
  }

  public void unsubscribe(BComponent c)
  {
    if (c != null) c.removeSubscriber(this);
  }

  public abstract void event(BComponentEvent event);
}
