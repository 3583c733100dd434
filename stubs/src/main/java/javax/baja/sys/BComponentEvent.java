// Stand-in for the host's component event: which component changed, and which slot.
package javax.baja.sys;

public final class BComponentEvent
{
  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED = 1;
  public static final int PROPERTY_REMOVED = 2;
  public static final int PROPERTY_REORDERED = 3;
  public static final int TOPIC_FIRED = 4;

  BComponentEvent(int id, BComponent source, Slot slot)
  {
    this.id = id; this.source = source; this.slot = slot;
  }

  public BComponent getSourceComponent() { return source; }
  public Slot getSlot() { return slot; }
  public String getSlotName() { return slot == null ? null : slot.getName(); }

  public String toString() { return "event " + id + " on " + source.getType() + "." + getSlotName(); }

  private final int id;
  private final BComponent source;
  private final Slot slot;
}
