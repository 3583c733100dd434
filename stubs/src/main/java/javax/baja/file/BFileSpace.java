// COMPILE-ONLY: replaced by the station/daemon stand-in
// Stand-in for a space of files (a station's or a daemon session's).
package javax.baja.file;

import javax.baja.sys.BObject;

public abstract class BFileSpace extends BObject
{
  public FilePath getAltPath(FilePath path) { return path; }
}
