// Stand-in for the host's frozen enum: the range comes from the class's public static final
// instances (field name = tag, constructor argument = ordinal).
package javax.baja.sys;

public abstract class BFrozenEnum extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  public String getTag() { return getRange().getTag(ordinal); }

  public BEnumRange getRange() { return BEnumRange.frozen(getClass()); }

  public boolean equals(Object o) { return o == this || (o instanceof BFrozenEnum && o.getClass() == getClass() && ((BFrozenEnum)o).ordinal == ordinal); }
  public int hashCode() { return ordinal; }

  private final int ordinal;
}
