// Stand-in for the host's file space, kept minimal: a local folder whose home path "!" the daemon
// session's users map to the folder's absolute path (getAltPath), and whose folders list their
// files.
package javax.baja.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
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

  /** The files of the folder at the path ("!..." below the home, "/..." local), by name; none if no such folder. */
  public BIFile[] listFiles(FilePath dir) throws IOException
  {
    Path p = dir.isSysHomeAbsolute() ? root : root.getRoot();
    for (int i = 0; i < dir.depth(); i++) p = p.resolve(dir.nameAt(i));
    if (!Files.isDirectory(p)) return new BIFile[0];
    try (Stream<Path> files = Files.list(p))
    {
      return files.filter(Files::isRegularFile).sorted().map(LocalFile::new).toArray(BIFile[]::new);
    }
  }

  private record LocalFile(Path path) implements BIFile
  {
    public String getFileName() { return path.getFileName().toString(); }
    public byte[] read() throws IOException { return Files.readAllBytes(path); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileSpace.class);

  private final Path root;
}
