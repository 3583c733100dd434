// Stand-in for the host's component: a complex with dynamic slots, actions, topics, links,
// subscriptions and a running state.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import javax.baja.util.Lexicon;

public class BComponent extends BComplex
{
////////////////////////////////////////////////////////////////
// Dynamic slots
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue value) { return add(name, value, 0, null, null); }
  public Property add(String name, BValue value, int flags) { return add(name, value, flags, null, null); }
  public Property add(String name, BValue value, int flags, BFacets facets) { return add(name, value, flags, facets, null); }

  /** Adds a dynamic property; a null name gets a generated one. A name already there is refused. */
  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (name == null)
    {
      String base = value.getType().getTypeName();
      name = base;
      for (int i = 1; getSlot(name) != null; i++) name = base + i;
    }
    if (getSlot(name) != null) throw new IllegalArgumentException("Duplicate name: " + name);
    if (value instanceof BComponent && !isChildLegal((BComponent)value))
      throw new IllegalArgumentException("Child not legal: " + value.getType() + " in " + getType());
    // The flags and the context are not used in this stub, unlike the host, which stores the flags
    // on the new property.
    Property p = new Property(value, facets, name);
    entries().add(new Entry(p, value));
    adopt(p, value);
    if (running && value instanceof BComponent) ((BComponent)value).start();
    dispatch(BComponentEvent.PROPERTY_ADDED, p);
    return p;
  }

  public void remove(String name)
  {
    Entry e = entry(name);
    if (e == null) return;
    if (e.slot.isFrozen()) throw new IllegalArgumentException("Cannot remove frozen slot " + name);
    entries().remove(e);
    if (e.value instanceof BComplex)
    {
      if (e.value instanceof BComponent) ((BComponent)e.value).stop();
      ((BComplex)e.value).orphan();
    }
    dispatch(BComponentEvent.PROPERTY_REMOVED, e.slot);
  }

  public void remove(Property p) { remove(p.getName()); }

  public void removeAll()
  {
    for (Property p : getDynamicPropertiesArray()) remove(p.getName());
  }

  /** Puts the given dynamic properties in the given order, after the frozen slots. */
  public void reorder(Property[] order)
  {
    List<Entry> list = entries();
    List<Entry> moved = new ArrayList<>();
    for (Property p : order)
    {
      Entry e = entry(p.getName());
      if (e != null && e.slot.isDynamic() && !moved.contains(e)) moved.add(e);
    }
    List<Entry> rest = new ArrayList<>(list);
    rest.removeAll(moved);
    int at = 0;
    while (at < rest.size() && rest.get(at).slot.isFrozen()) at++;
    rest.addAll(at, moved);
    list.clear();
    list.addAll(rest);
    dispatch(BComponentEvent.PROPERTY_REORDERED, null);
  }

  public boolean isChildLegal(BComponent child) { return true; }

////////////////////////////////////////////////////////////////
// Actions, topics and links
////////////////////////////////////////////////////////////////

  /** Invokes an action: calls the public do<Name> method with the argument (and context). */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    String name = action.getName();
    String methodName = "do" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    try
    {
      for (Method m : getClass().getMethods())
      {
        if (!m.getName().equals(methodName)) continue;
        Class<?>[] params = m.getParameterTypes();
        Object[] args;
        if (params.length == 0) args = new Object[0];
        else if (params.length == 1 && params[0] == Context.class) args = new Object[] { cx };
        else if (params.length == 1) args = new Object[] { arg };
        else if (params.length == 2) args = new Object[] { arg, cx };
        else continue;
        Object result = m.invoke(this, args);
        notifyLinks(action, arg);
        return result instanceof BValue ? (BValue)result : null;
      }
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new BajaRuntimeException(t);
    }
    catch (IllegalAccessException e)
    {
      throw new BajaRuntimeException(e);
    }
    throw new BajaRuntimeException("No method " + methodName + " on " + getType());
  }

  public void fire(Topic topic, BValue event, Context cx)
  {
    dispatch(BComponentEvent.TOPIC_FIRED, topic);
    notifyLinks(topic, event);
  }

  public void fire(Topic topic) { fire(topic, null, null); }

  /**
   * Links a source slot to a slot of this component: when the source fires the topic, invokes
   * the action or changes the property, this component invokes the target action.
   */
  public void linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    // The name is ignored and no link slot is added to this component, unlike the host, which adds
    // the link as a dynamic property under that name.
    source.links.add(new Link(this, sourceSlot, targetSlot));
  }

  private void notifyLinks(Slot slot, BValue value)
  {
    for (Link l : new ArrayList<>(links))
    {
      if (l.sourceSlot != slot && !l.sourceSlot.getName().equals(slot.getName())) continue;
      // A link whose target is a property does nothing in this stub, unlike the host, which copies
      // the source value into the target property.
      if (l.targetSlot instanceof Action) l.target.invoke((Action)l.targetSlot, value, null);
      else if (l.targetSlot instanceof Topic) l.target.fire((Topic)l.targetSlot, value, null);
    }
  }

  private static final class Link
  {
    Link(BComponent target, Slot sourceSlot, Slot targetSlot)
    {
      this.target = target; this.sourceSlot = sourceSlot; this.targetSlot = targetSlot;
    }
    final BComponent target;
    final Slot sourceSlot;
    final Slot targetSlot;
  }

////////////////////////////////////////////////////////////////
// Events and subscription
////////////////////////////////////////////////////////////////

  void fireChanged(Property p, Context cx)
  {
    changed(p, cx);
    dispatch(BComponentEvent.PROPERTY_CHANGED, p);
    notifyLinks(p, get(p));
  }

  /** Tells the subscribers of this component and of every component above it. */
  private void dispatch(int id, Slot slot)
  {
    BComponentEvent event = new BComponentEvent(id, this, slot);
    for (BComplex c = this; c != null; c = c.parent)
      if (c instanceof BComponent)
        for (Subscriber s : new ArrayList<>(((BComponent)c).subscribers)) s.event(event);
  }

  void addSubscriber(Subscriber s)
  {
    if (subscribers.contains(s)) return;
    subscribers.add(s);
    if (subscribers.size() == 1) subscribed();
  }

  void removeSubscriber(Subscriber s)
  {
    if (subscribers.remove(s) && subscribers.isEmpty()) unsubscribed();
  }

  public boolean isSubscribed() { return !subscribers.isEmpty(); }

  public void subscribed() {}
  public void unsubscribed() {}

  /** The component stays loaded while a user holds it: the stand-in keeps everything loaded. */
  public void lease() {}
  public void lease(int depth) {}

  /**
   * This stub gives the component itself, unlike the host, which gives the space the component is
   * mounted in, or null when it is not mounted.
   */
  public BComponent getComponentSpace() { return this; }
  public void sync() {}

////////////////////////////////////////////////////////////////
// Running state
////////////////////////////////////////////////////////////////

  public boolean isRunning() { return running; }

  /** Starts this component and every child component. */
  public void start()
  {
    if (running) return;
    running = true;
    started();
    for (Property p : getPropertiesArray())
      if (get(p) instanceof BComponent) ((BComponent)get(p)).start();
  }

  /** Stops every child component and then this one. */
  public void stop()
  {
    if (!running) return;
    for (Property p : getPropertiesArray())
      if (get(p) instanceof BComponent) ((BComponent)get(p)).stop();
    running = false;
    stopped();
  }

  public void started() {}
  public void stopped() {}

  public int getSlotFlags() { return 0; }

  public Lexicon getLexicon() { return getType().getModule().getLexicon(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponent.class);

  private final List<Subscriber> subscribers = new ArrayList<>();
  private final List<Link> links = new ArrayList<>();
  private boolean running;
}
