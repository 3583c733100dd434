// Stand-in for a session with the platform daemon of a host. Requests ("servlet?query") go to the
// in-process stand-ins of the daemon's servlets (the wifi servlet: stub.daemon.WifiServlet, over
// the device model the station's natives share). The host's properties (full or restricted
// access, the servlets it supports) are set when the session is made; an expired login refuses
// every request.
package com.tridium.platform.daemon;

import com.tridium.platform.BSessionNavNode;
import com.tridium.platform.BSessionNavNodeFactory;
import com.tridium.platform.daemon.message.DaemonMessage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.baja.file.BFileSpace;
import javax.baja.security.AuthenticationException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import stub.daemon.WifiServlet;

public class BDaemonSession extends BComponent
{
  /** A session to a host with full (else restricted) access that supports the named servlets. */
  public BDaemonSession(boolean fullAccess, String... servlets)
  {
    hostProperties = new HostProperties(fullAccess, servlets);
  }

  /** Sends the message and gives the daemon's answer; a servlet the host lacks is an error. */
  public InputStream getInputStream(DaemonMessage message) throws Exception
  {
    if (loginExpired) throw new AuthenticationException("The login to the host has expired");
    String request = message.getMessageString();
    int q = request.indexOf('?');
    String servlet = q < 0 ? request : request.substring(0, q);
    if (!hostProperties.supportsServlet(servlet) || !servlet.equals("wifi"))
      throw new IOException("404 Not Found: no servlet \"" + servlet + "\" on the host");
    String reply = WifiServlet.service(q < 0 ? "" : request.substring(q + 1));
    return new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8));
  }

  /** Sends the message; the answer is not read. */
  public void sendMessage(DaemonMessage message) throws Exception
  {
    getInputStream(message).close();
  }

  public HostProperties getHostProperties() { return hostProperties; }

  /** The host ends (or restores) the session's login; requests made without one are refused. */
  public void setLoginExpired(boolean expired) { loginExpired = expired; }

  /** The host's files: a local folder, the working directory, as the daemon host's home. */
  public BFileSpace getFileSpace() { return fileSpace; }

  /**
   * The nodes the session shows in the nav tree: those of every nav node factory that the
   * registry holds as an agent on the session's type, each connected to this session.
   */
  public BSessionNavNode[] getNavChildren()
  {
    List<BSessionNavNode> nodes = new ArrayList<>();
    for (String spec : Sys.getAgentsOn(getType().toString()))
    {
      BObject agent = Sys.getType(spec).getInstance();
      if (!(agent instanceof BSessionNavNodeFactory)) continue;
      BSessionNavNodeFactory factory = (BSessionNavNodeFactory)agent;
      factory.setNavSession(this);
      factory.connect();
      nodes.addAll(Arrays.asList(factory.getNavNodes()));
    }
    return nodes.toArray(new BSessionNavNode[0]);
  }

  /** What the daemon tells of its host when the session opens. */
  public static final class HostProperties
  {
    HostProperties(boolean fullAccess, String[] servlets)
    {
      this.fullAccess = fullAccess;
      this.servlets = Arrays.asList(servlets.clone());
    }

    public boolean hasFullAccess() { return fullAccess; }
    public boolean supportsServlet(String name) { return servlets.contains(name); }

    private final boolean fullAccess;
    private final List<String> servlets;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonSession.class);

  private final HostProperties hostProperties;
  private volatile boolean loginExpired;
  private final BFileSpace fileSpace = new BFileSpace(Paths.get("").toAbsolutePath());
}
