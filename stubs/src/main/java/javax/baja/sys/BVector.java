// Stand-in for the host's vector: a component that holds an ordered list of dynamic values.
package javax.baja.sys;

public class BVector extends BComponent
{
  public BVector() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVector.class);
}
