// Stand-in for the host's growable array of one element class: trim() gives a Java array of that
// class, sort(Comparator) gives a new sorted Array.
package javax.baja.nre.util;

import java.util.Comparator;

public class Array
{
  public Array()
  {
    this(Object.class);
  }

  public Array(Class<?> elementClass)
  {
    this.elementClass = elementClass;
    this.items = new Object[10];
  }

  public void add(Object item)
  {
    elementClass.cast(item);
    if (size == items.length)
    {
      Object[] bigger = new Object[size * 2 + 1];
      System.arraycopy(items, 0, bigger, 0, size);
      items = bigger;
    }
    items[size++] = item;
  }

  public Object get(int index)
  {
    if (index < 0 || index >= size) throw new ArrayIndexOutOfBoundsException(index);
    return items[index];
  }

  public int size()
  {
    return size;
  }

  public boolean contains(Object item)
  {
    return indexOf(item) >= 0;
  }

  /** Removes the element at index and returns it. */
  public Object remove(int index)
  {
    Object old = get(index);
    System.arraycopy(items, index + 1, items, index, size - index - 1);
    items[--size] = null;
    return old;
  }

  /** Removes the first element equal to item; false when there is none. */
  public boolean remove(Object item)
  {
    int index = indexOf(item);
    if (index < 0) return false;
    remove(index);
    return true;
  }

  public void clear()
  {
    for (int i = 0; i < size; i++) items[i] = null;
    size = 0;
  }

  /** A new Java array of the element class holding exactly the elements. */
  public Object[] trim()
  {
    Object[] result = (Object[])java.lang.reflect.Array.newInstance(elementClass, size);
    System.arraycopy(items, 0, result, 0, size);
    return result;
  }

  /** A new Array of the same element class with the elements in comparator order (stable). */
  @SuppressWarnings("unchecked")
  public Array sort(Comparator<?> comparator)
  {
    Object[] copy = new Object[size];
    System.arraycopy(items, 0, copy, 0, size);
    java.util.Arrays.sort(copy, (Comparator<Object>)comparator);
    Array sorted = new Array(elementClass);
    for (Object o : copy) sorted.add(o);
    return sorted;
  }

  private int indexOf(Object item)
  {
    for (int i = 0; i < size; i++)
      if (item == null ? items[i] == null : item.equals(items[i])) return i;
    return -1;
  }

  private final Class<?> elementClass;
  private Object[] items;
  private int size;
}
