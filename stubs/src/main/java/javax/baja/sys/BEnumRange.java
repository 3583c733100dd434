// Stand-in for the host's enum range: ordinals with tags, either a frozen enum class's instances
// or a list given to make(). Display tags come from the module lexicon, else a friendly form of
// the tag.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.data.BIDataValue;
import javax.baja.naming.SlotPath;

public final class BEnumRange extends BSimple implements BIDataValue
{
  public static final BEnumRange NULL = new BEnumRange(null, new LinkedHashMap<>(), new LinkedHashMap<>());
  public static final BEnumRange DEFAULT = NULL;

  /** A range of the given ordinals and tags (the frozen part is not used by this stand-in). */
  public static BEnumRange make(BFrozenEnum frozen, int[] ordinals, String[] tags)
  {
    Map<Integer, String> m = new LinkedHashMap<>();
    for (int i = 0; i < ordinals.length; i++) m.put(ordinals[i], tags[i]);
    return new BEnumRange(null, m, new LinkedHashMap<>());
  }

  static synchronized BEnumRange frozen(Class<?> cls)
  {
    BEnumRange r = FROZEN.get(cls);
    if (r != null) return r;
    Map<Integer, String> tags = new LinkedHashMap<>();
    Map<Integer, BEnum> values = new LinkedHashMap<>();
    boolean complete = true;
    for (Field f : cls.getDeclaredFields())
    {
      int m = f.getModifiers();
      if (!Modifier.isStatic(m) || !Modifier.isPublic(m) || f.getType() != cls) continue;
      try
      {
        BFrozenEnum e = (BFrozenEnum)f.get(null);
        if (e == null) complete = false;
        if (e == null || values.containsKey(e.getOrdinal())) continue;
        tags.put(e.getOrdinal(), f.getName());
        values.put(e.getOrdinal(), e);
      }
      catch (IllegalAccessException ex)
      {
        throw new IllegalStateException(ex);
      }
    }
    r = new BEnumRange(cls, tags, values);
    if (complete) FROZEN.put(cls, r);
    return r;
  }

  private BEnumRange(Class<?> frozenClass, Map<Integer, String> tags, Map<Integer, BEnum> values)
  {
    this.frozenClass = frozenClass;
    this.tags = tags;
    this.values = values;
  }

  public int[] getOrdinals() { return tags.keySet().stream().mapToInt(Integer::intValue).toArray(); }

  public String getTag(int ordinal)
  {
    String t = tags.get(ordinal);
    if (t == null) throw new InvalidEnumException("Invalid ordinal " + ordinal);
    return t;
  }

  public int tagToOrdinal(String tag)
  {
    for (Map.Entry<Integer, String> e : tags.entrySet())
      if (e.getValue().equals(tag)) return e.getKey();
    throw new InvalidEnumException("Invalid tag " + tag);
  }

  public String getDisplayTag(int ordinal, Context cx)
  {
    String tag = getTag(ordinal);
    if (frozenClass != null)
    {
      String text = Sys.loadType(frozenClass).getModule().getLexicon().get(tag);
      if (text != null) return text;
    }
    return friendly(SlotPath.unescape(tag));
  }

  public BEnum get(int ordinal) { return get(ordinal, false); }

  /** The frozen instance of the ordinal; an ordinal the range lacks throws InvalidEnumException. */
  public BEnum get(int ordinal, boolean unused)
  {
    if (!tags.containsKey(ordinal)) throw new InvalidEnumException("Invalid ordinal " + ordinal);
    BEnum e = values.get(ordinal);
    return e != null ? e : new BDynamicEnum(ordinal, this);
  }

  public BEnum get(String tag) { return get(tagToOrdinal(tag), false); }

  private static String friendly(String tag)
  {
    if (tag.isEmpty()) return tag;
    StringBuilder sb = new StringBuilder().append(Character.toUpperCase(tag.charAt(0)));
    for (int i = 1; i < tag.length(); i++)
    {
      char c = tag.charAt(i);
      if (c == '_') { sb.append(' '); continue; }
      if (Character.isUpperCase(c) && Character.isLowerCase(tag.charAt(i - 1))) sb.append(' ');
      sb.append(c);
    }
    return sb.toString();
  }

  public boolean equals(Object o) { return o instanceof BEnumRange && ((BEnumRange)o).tags.equals(tags) && ((BEnumRange)o).frozenClass == frozenClass; }
  public int hashCode() { return tags.hashCode(); }
  public String toString() { return tags.toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumRange.class);

  private static final Map<Class<?>, BEnumRange> FROZEN = new HashMap<>();

  private final Class<?> frozenClass;
  private final Map<Integer, String> tags;
  private final Map<Integer, BEnum> values;
}
