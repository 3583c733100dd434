// Stand-in for the desktop's widget: a component in a widget tree (children are its widget-valued
// slots, so getParent() walks up to the view or dialog holding it). Nothing is rendered. The
// find methods let tests reach the widgets a view built, as a user sees them.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWidget extends BComponent
{
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  /** Whether the user can act on this widget: it and every widget holding it take input. */
  public boolean isUsable()
  {
    for (BComplex c = this; c instanceof BWidget; c = c.getParent())
      if (!((BWidget)c).acceptsInput()) return false;
    return true;
  }

  protected boolean acceptsInput() { return enabled; }

  /** Puts a child in the named slot (null empties it), taking it from any previous parent. */
  protected void setChild(String name, BWidget child)
  {
    if (get(name) != null) remove(name);
    if (child == null) return;
    if (child.getParent() instanceof BComponent) ((BComponent)child.getParent()).remove(child.getPropertyInParent());
    add(name, child);
  }

  public void setPreferredSize(double width, double height) { prefWidth = width; prefHeight = height; }
  public void computePreferredSize() {}
  public double getPreferredWidth() { return prefWidth; }
  public double getPreferredHeight() { return prefHeight; }

  /** The on-screen support of the widget: none, since nothing is shown. */
  protected Object widgetSupport(Object unused) { return null; }

  /** Every widget of the class below this one, depth first in slot order. */
  public <T extends BWidget> List<T> find(Class<T> cls)
  {
    List<T> list = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (!(v instanceof BWidget)) continue;
      if (cls.isInstance(v)) list.add(cls.cast(v));
      list.addAll(((BWidget)v).find(cls));
    }
    return list;
  }

  /** The first widget of the class at or in the widget that follows the label with this text. */
  public <T extends BWidget> T findLabeled(String label, Class<T> cls)
  {
    for (BLabel l : find(BLabel.class))
    {
      if (!label.equals(l.getText())) continue;
      Property[] siblings = l.getParent().getPropertiesArray();
      for (int i = 0; i + 1 < siblings.length; i++)
      {
        if (l.getParent().get(siblings[i]) != l) continue;
        BWidget next = (BWidget)l.getParent().get(siblings[i + 1]);
        if (cls.isInstance(next)) return cls.cast(next);
        List<T> in = next.find(cls);
        if (!in.isEmpty()) return in.get(0);
      }
    }
    return null;
  }

  /** The button below this widget whose command has the label. */
  public BButton findButton(String label)
  {
    for (BButton b : find(BButton.class))
      if (label.equals(b.getCommand().getLabel())) return b;
    return null;
  }

  public Type getType() { return Sys.loadType(getClass()); }

  private boolean enabled = true;
  private double prefWidth;
  private double prefHeight;
}
