// Stand-in for the host's system entry point: loads types and holds the type registry,
// which reads every module's manifest (META-INF/module.xml on the class path).
package javax.baja.sys;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Sys
{
  public static synchronized Type loadType(Class<?> cls)
  {
    return TYPES.computeIfAbsent(cls, Type::new);
  }

  /** The type a spec such as "platWifi:WifiNetwork" names. */
  public static Type getType(String typeSpec)
  {
    String className = registry().classNames.get(typeSpec);
    if (className == null)
    {
      synchronized (Sys.class)
      {
        for (Type t : TYPES.values())
          if (t.toString().equals(typeSpec)) return t;
      }
      throw new IllegalArgumentException("Unknown type: " + typeSpec);
    }
    try
    {
      return loadType(Class.forName(className));
    }
    catch (ClassNotFoundException e)
    {
      throw new IllegalArgumentException("Unknown type: " + typeSpec, e);
    }
  }

  /** The specs of the types registered as agents on the given type spec. */
  public static java.util.List<String> getAgentsOn(String typeSpec)
  {
    return registry().agents.getOrDefault(typeSpec, java.util.List.of());
  }

  static synchronized Registry registry()
  {
    if (registry == null) registry = new Registry();
    return registry;
  }

  static final class Registry
  {
    Registry()
    {
      try
      {
        Enumeration<URL> urls = Sys.class.getClassLoader().getResources("META-INF/module.xml");
        while (urls.hasMoreElements())
        {
          try (InputStream in = urls.nextElement().openStream())
          {
            Element module = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            String moduleName = module.getAttribute("name");
            NodeList types = module.getElementsByTagName("type");
            for (int i = 0; i < types.getLength(); i++)
            {
              Element t = (Element)types.item(i);
              String spec = moduleName + ":" + t.getAttribute("name");
              classNames.put(spec, t.getAttribute("class"));
              specs.put(t.getAttribute("class"), spec);
              if (t.hasAttribute("agentOn"))
                agents.computeIfAbsent(t.getAttribute("agentOn"), k -> new java.util.ArrayList<>()).add(spec);
            }
          }
        }
      }
      catch (Exception e)
      {
        throw new IllegalStateException("Cannot read the module manifests", e);
      }
    }

    /** A class no manifest names is a host class: its module follows from its package. */
    String moduleOf(Class<?> cls)
    {
      String spec = specs.get(cls.getName());
      if (spec != null) return spec.substring(0, spec.indexOf(':'));
      String pkg = cls.getPackageName();
      if (pkg.startsWith("javax.baja.sys")) return "baja";
      if (pkg.startsWith("com.tridium.platform")) return "platform";
      return pkg.substring(pkg.lastIndexOf('.') + 1);
    }

    String nameOf(Class<?> cls)
    {
      String spec = specs.get(cls.getName());
      if (spec != null) return spec.substring(spec.indexOf(':') + 1);
      String name = cls.getSimpleName();
      return name.startsWith("B") && name.length() > 1 && Character.isUpperCase(name.charAt(1)) ? name.substring(1) : name;
    }

    final Map<String, String> classNames = new HashMap<>();
    final Map<String, String> specs = new HashMap<>();
    final Map<String, java.util.List<String>> agents = new HashMap<>();
  }

  private static final Map<Class<?>, Type> TYPES = new HashMap<>();
  private static Registry registry;

  private Sys() {}
}
