// Stand-in for the platform daemon's request message whose answer is XML.
package com.tridium.platform.daemon.message;

public abstract class XmlResponseMessage extends DaemonMessage
{
}
