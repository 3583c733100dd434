// Stand-in for the host's exception whose message is a lexicon key of a module.
package javax.baja.sys;

import javax.baja.util.Lexicon;

public class LocalizableRuntimeException extends BajaRuntimeException
{
  public LocalizableRuntimeException(String module, String key, Throwable cause)
  {
    super(Lexicon.make(module).getText(key), cause);
  }
}
