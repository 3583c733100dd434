// Stand-in for the host's module: a name and its lexicon.
package javax.baja.sys;

import javax.baja.util.Lexicon;

public final class BModule
{
  public static BModule make(String name) { return new BModule(name); }

  public Lexicon getLexicon() { return Lexicon.make(name); }

  private BModule(String name) { this.name = name; }
  private final String name;
}
