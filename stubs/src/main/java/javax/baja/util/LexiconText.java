// Stand-in for the host's deferred lexicon text: a key of a type's module lexicon.
package javax.baja.util;

import javax.baja.sys.Type;

public final class LexiconText
{
  public static LexiconText make(Type type, String key) { return new LexiconText(type.getModuleName(), key); }
  public static LexiconText make(String module, String key) { return new LexiconText(module, key); }

  public String getText() { return Lexicon.make(module).getText(key); }

  public String toString() { return getText(); }

  private LexiconText(String module, String key) { this.module = module; this.key = key; }
  private final String module;
  private final String key;
}
