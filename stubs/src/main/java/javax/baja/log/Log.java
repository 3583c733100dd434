// Stand-in for the host's named logs: one Log per name, each line printed to System.err with its
// level.
package javax.baja.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Log
{
  public static Log getLog(String name)
  {
    return logs.computeIfAbsent(name, Log::new);
  }

  private Log(String name)
  {
    this.name = name;
  }

  public void error(String msg)   { print("ERROR", msg); }
  public void message(String msg) { print("MESSAGE", msg); }
  public void trace(String msg)   { print("TRACE", msg); }

  private void print(String level, String msg)
  {
    System.err.println("[" + name + "] " + level + ": " + msg);
  }

  private static final Map<String, Log> logs = new ConcurrentHashMap<>();
  private final String name;
}
