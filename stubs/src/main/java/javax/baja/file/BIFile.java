// Stand-in for a file of a file space: here a file of the local folder the space maps.
package javax.baja.file;

import java.io.IOException;

public interface BIFile
{
  String getFileName();

  /** The file's content. */
  byte[] read() throws IOException;
}
