// Stand-in for the host's marker of values that facets may hold.
package javax.baja.data;

public interface BIDataValue
{
}
