// Stand-in for the host's file path, kept minimal: the path text.
package javax.baja.file;

public class FilePath
{
  public FilePath(String path) { this.path = path; }

  public String toString() { return path; }

  private final String path;
}
