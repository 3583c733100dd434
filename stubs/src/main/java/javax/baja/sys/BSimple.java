// Stand-in for the host's immutable simple value base class.
package javax.baja.sys;

public abstract class BSimple extends BValue
{
}
