// Stand-in for a file path: "/..." is local absolute, "!..." is below the system home.
package javax.baja.file;

public class FilePath
{
  public FilePath(String body) { this.body = body; }

  public String getBody() { return body; }
  public boolean isLocalAbsolute() { return body.startsWith("/"); }
  public boolean isSysHomeAbsolute() { return body.startsWith("!"); }
  public boolean isAbsolute() { return isLocalAbsolute() || isSysHomeAbsolute(); }
  public int depth() { return names().length; }
  public String nameAt(int i) { return names()[i]; }
  public String getName() { return depth() == 0 ? "" : nameAt(depth() - 1); }
  public FilePath merge(String name) { return new FilePath(body.endsWith("/") || body.equals("!") ? body + name : body + "/" + name); }

  private String[] names() { String s = body.replaceFirst("^[/!]+", ""); return s.isEmpty() ? new String[0] : s.split("/+"); }

  public String toString() { return body; }

  private final String body;
}
