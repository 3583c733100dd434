// Stand-in for the host's file space, kept minimal: a local folder whose home path "!" the daemon
// session's users map to the folder's absolute path (getAltPath).
package javax.baja.file;

import java.nio.file.Path;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFileSpace extends BObject
{
  public BFileSpace(Path root) { this.root = root.toAbsolutePath(); }

  /** The local absolute form of a path relative to the home "!": "/" then the folder's path. */
  public FilePath getAltPath(FilePath path)
  {
    String body = path.toString().replaceFirst("^!/?", "");
    String home = root.toString().replace('\\', '/').replaceFirst("^/", "");
    return new FilePath("/" + home + (body.isEmpty() ? "" : "/" + body));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileSpace.class);

  private final Path root;
}
