// COMPILE-ONLY: replaced by the station/daemon stand-in
// Stand-in for a file of a file space.
package javax.baja.file;

public interface BIFile
{
  String getFileName();
}
