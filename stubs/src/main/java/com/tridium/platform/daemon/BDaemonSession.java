// Stand-in for a session with the platform daemon.
package com.tridium.platform.daemon;

import com.tridium.platform.daemon.message.DaemonMessage;
import java.io.InputStream;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDaemonSession extends BComponent
{
  /** Sends the message and gives the daemon's answer. */
  public InputStream getInputStream(DaemonMessage message) throws Exception
  {
    throw new UnsupportedOperationException("no daemon");
  }

  /** Sends the message; the answer is not read. */
  public void sendMessage(DaemonMessage message) throws Exception
  {
    getInputStream(message).close();
  }

  // COMPILE-ONLY: replaced by the daemon stand-in (the members the desktop views call)
  public HostProperties getHostProperties() { throw new UnsupportedOperationException("no daemon"); }
  public javax.baja.file.BFileSpace getFileSpace() { throw new UnsupportedOperationException("no daemon"); }
  public interface HostProperties { boolean supportsServlet(String name); boolean hasFullAccess(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonSession.class);
}
