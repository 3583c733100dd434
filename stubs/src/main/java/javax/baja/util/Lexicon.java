// Stand-in for the host's lexicon: a module's texts, read from <module>.lexicon on the class path
// (java.util.Properties format). A missing key's getText gives the key back.
package javax.baja.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class Lexicon
{
  public static synchronized Lexicon make(String module)
  {
    return CACHE.computeIfAbsent(module, Lexicon::new);
  }

  public String get(String key) { return texts.getProperty(key); }
  public String get(String key, String def) { return texts.getProperty(key, def); }
  public String getText(String key) { return texts.getProperty(key, key); }
  public String getText(String key, Object[] args) { return MessageFormat.format(getText(key), args); }

  private Lexicon(String module)
  {
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream(module + ".lexicon"))
    {
      if (in != null) texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (java.io.IOException e)
    {
      throw new IllegalStateException("Cannot read the lexicon of " + module, e);
    }
  }

  private final Properties texts = new Properties();
  private static final Map<String, Lexicon> CACHE = new HashMap<>();
}
