/*
 * Holds one read-only BWifiNetwork property per network, named by the slot-escaped SSID, and sync
 * brings that set in line with a fresh list of networks. The element type comes from a constructor
 * argument, from the first existing property, or from the parent's elementType slot facet. While
 * running, that type limits which children isChildLegal accepts. When the vector is subscribed or
 * unsubscribed, it subscribes or unsubscribes a private Subscriber to its grandparent if the
 * grandparent is a BWifiPlatformService.
 */
package com.tridium.platwifi;

import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * BWifiNetworkVector is a collection of same type of components.
 */
public class BWifiNetworkVector
  extends BVector
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiNetworkVector.class);

  /**
   * Each network is keyed by its SSID passed through SlotPath.escape. An existing slot of that
   * name is overwritten with set, a new one is added read-only with the platWifi:WifiNetworkEditor
   * field editor, and unmatched BWifiNetwork slots are removed. For example, slots A and B synced
   * with [B, C] update B, add C, remove A and end in the order B, C.
   */
  public void sync(BWifiNetwork[] children)
  {
    // Names of the current BWifiNetwork slots; each match removes its name, so whatever is left
    // afterwards is removed.
    Array current = new Array();
    SlotCursor c = getProperties();
      while (c.next(BWifiNetwork.class))
        current.add(c.property().getName());

    Property[] newProperties = new Property[children.length];
    for(int i = 0; i < children.length; i++)
    {
      String escapedName = SlotPath.escape(children[i].getSsid());
      if (current.contains(escapedName))
      {
        current.remove(escapedName);
        // set to update the values
        set(escapedName, children[i]);
      }
      else
      {
        // add
        add(escapedName, children[i], Flags.READONLY, BFacets.make("fieldEditor", BString.make("platWifi:WifiNetworkEditor")));
      }
      // Collected in input order so reorder lays the slots out as the children array lists them.
      newProperties[i] = getProperty(escapedName);
    }
    // clean up old
    for(int i = 0; i < current.size(); i++)
    {
      remove(current.get(i).toString());
    }
    if (newProperties.length > 1)
    {
      reorder(newProperties);
    }
  }

////////////////////////////////////////////////////////////////
// Element Type
////////////////////////////////////////////////////////////////  
 
  public void setElementType(Type elementType)
  {
    setElementType(elementType.getTypeSpec().getTypeInfo());
  }

  public void setElementType(BTypeSpec elementType)
  {
    setElementType(elementType.getTypeInfo());
  }

  /**
   * Loads the slots first, then throws IllegalArgumentException if any existing property's type is
   * not this type or a subtype of it; the field changes only when every property passes.
   */
  public void setElementType(TypeInfo elementType)
  {
    SlotCursor c = loadSlots().getProperties();
    while(c.next())
    {
      if (c.property().getType().getTypeInfo().is(elementType))
        continue;
      throw new IllegalArgumentException(
        "Existing elements exist which are not of type " + elementType);
    }    
    this.elementType = elementType;  
  }
  
  /**
   * Resolved lazily and cached. It first takes the type of the first property; with no properties,
   * it parses the elementType facet on this vector's slot in its parent as a type spec. Returns
   * null when neither source gives a type.
   */
  public TypeInfo getElementType()
  {
    if (elementType == null)
    {
      SlotCursor c = loadSlots().getProperties();
      if (c.next())
        elementType = c.property().getType().getTypeInfo();
    }
    if (elementType == null)
    {
      BComplex parent = getParent();
      if (parent != null)
      {
        // try to get from our "elementType" slot facet
        BString facet = (BString)parent.loadSlots().getSlotFacets(getPropertyInParent()).get(ELEMENT_TYPE_FACET);
        if (facet != null)
          elementType = BTypeSpec.make(facet.toString()).getTypeInfo();
      }
    }
    return elementType;
  }

////////////////////////////////////////////////////////////////
// Subscription
////////////////////////////////////////////////////////////////  
  
  public boolean isChildLegal(BComponent child)
  {
    // While running with a known element type, the child must be of that type; otherwise any
    // BWifiNetwork is accepted.
    if (isRunning() && getElementType() != null)
      return child.getType().getTypeSpec().getTypeInfo().is(elementType);
    return child instanceof BWifiNetwork;
  }
  
  /**
   * Subscribes the private subscriber to the grandparent service, so the service stays subscribed
   * while this vector is; unsubscribed undoes it.
   */
  public void subscribed()
  {
    if (getParent().getParent() instanceof BWifiPlatformService)
      subscriber.subscribe((BWifiPlatformService)getParent().getParent());
  }
  
  public void unsubscribed()
  {
    if (getParent().getParent() instanceof BWifiPlatformService)
      subscriber.unsubscribe((BWifiPlatformService)getParent().getParent());
  }

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  private void init()
  {
    this.elementType = null;
    // The handler ignores every event and serves only to hold a subscription.
    subscriber = new Subscriber()
    {
      public final void event(BComponentEvent event)
      {
      }
    };
  }

  public BWifiNetworkVector()
  {
    init();
  }

  public BWifiNetworkVector(Type elementType)
  {
    init();
    setElementType(elementType);
  }

  public BWifiNetworkVector(BTypeSpec elementType)
  {
    init();
    setElementType(elementType);
  }

  public BWifiNetworkVector(TypeInfo elementType)
  {
    init();
    setElementType(elementType);
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  public static final String ELEMENT_TYPE_FACET = "elementType";

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private TypeInfo elementType;
  private Subscriber subscriber;

}
