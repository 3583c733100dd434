/*
 * Moves Wi-Fi host settings, their network database and each network's security configurations
 * between component objects and a daemon reached through a BDaemonSession. Requests are query
 * strings of the form "wifi?<command>=true&name=value...", built by small message classes or
 * anonymous DaemonMessage subclasses, with string values URL-encoded. Replies are XML parsed with
 * XParser; they are either checked for a statusCode of 200 or copied into components by the three
 * updateFields overloads, which cascade from host to network to security settings. Each level
 * reconciles its child slots by escaped name, so slots named in the XML are added or refreshed and
 * all others are removed. The get...Xml methods build the reverse XML tree, and
 * pollStatusFromSession records in the shared static lastExternalChangeDetectedTicks when the
 * daemon reports a network the host does not hold.
 */
package com.tridium.platwifi;

import com.tridium.net.HttpUtil;
import com.tridium.nre.util.LegacyStorageUtil;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.message.DaemonMessage;
import com.tridium.platform.daemon.message.XmlResponseMessage;
import com.tridium.platwifi.security.BWifiAuthenticationMethod;
import com.tridium.platwifi.security.BWifiEAPMethod;
import com.tridium.platwifi.security.BWifiEncryptionMethod;
import com.tridium.platwifi.security.BWifiKeyManagementMethod;
import com.tridium.platwifi.security.BWifiSecurityPolicy;
import com.tridium.platwifi.security.BWifiSecuritySettings;
import com.tridium.platwifi.security.BWifiWEPSettings;
import com.tridium.platwifi.security.BWifiWPA2PSKSettings;
import com.tridium.platwifi.security.BWifiWPA2Settings;
import com.tridium.platwifi.security.BWifiWPAPSKSettings;
import com.tridium.platwifi.security.BWifiWPASettings;
import com.tridium.platwifi.status.BWifiDaemonStateEnum;
import com.tridium.platwifi.status.BWifiNetworkStateEnum;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.security.BPassword;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Static helpers only; the one piece of mutable state is the public static tick counter, which
 * every caller in the VM shares.
 */
public class WifiUtil
{
  /**
   * Sends the pollWifiSettings request and copies the whole reply into settings through
   * updateFields(BWifiHostSettings, XElem). The reply is parsed completely before anything is
   * written, so a read or parse failure throws and leaves settings untouched.
   */
  public static void loadFromSession(BWifiHostSettings settings, BDaemonSession session)
    throws Exception
  {
    // The request is a fixed string with no adapter parameter; getNetworkDatabaseFromSession sends
    // the same request.
    XParser parser = XParser.make(session.getInputStream(new DaemonMessage()
    {
      public final String getMessageString()
      {
        return "wifi?pollWifiSettings=true";
      }
    }));
    XElem elem = parser.parse();
    // Adds, updates and removes network slots in settings so that they match the reply's
    // wifiNetworkDatabase element.
    updateFields(settings, elem);
  }

  /**
   * Builds the updateHostSettings request once, in the constructor; getMessageString only returns
   * the finished text.
   */
  public static class UpdateWifiHostSettingsMessage extends XmlResponseMessage
  {
    public UpdateWifiHostSettingsMessage(BWifiHostSettings settings)
    {
      // The field initialiser runs before this constructor body, so path already holds the command
      // prefix when these parameters are appended. Booleans go out as the literals true or false,
      // and the daemon state goes out as its ordinal.
      path.append("&wifiEnabled=").append(settings.getIsWifiEnabled() ? "true" : "false");
      path.append("&currentDaemonState=").append(settings.getDaemonState().getOrdinal());
      // A null current SSID is sent as an empty value, giving "&currentNetwork=". The adapter name
      // on the next line has no such null guard.
      path.append("&currentNetwork=").append(settings.getCurrentNetworkSsid() == null ? "" : HttpUtil.encodeUrl(settings.getCurrentNetworkSsid()));
      path.append("&adapter=").append(HttpUtil.encodeUrl(settings.getAdapterName()));
    }

    public String getMessageString()
    {
      return path.toString();
    }

    private StringBuffer path = new StringBuffer("wifi?updateHostSettings=true");
  }

  /**
   * Builds one updateNetworkSettings request per network. It carries the network's own fields, a
   * single comma-joined list of supported policy tags, and the parameters of every security
   * configuration marked as in use.
   */
  public static class UpdateWifiNetworkMessage extends XmlResponseMessage
  {
    public UpdateWifiNetworkMessage(String adapter, BWifiNetwork network)
    {
      // The adapter is passed in separately rather than read from the network, because
      // saveToSession takes it from the host settings.
      path.append("&adapter=").append(HttpUtil.encodeUrl(adapter));
      path.append("&ssid=").append(HttpUtil.encodeUrl(network.getSsid()));
      path.append("&bssid=").append(HttpUtil.encodeUrl(network.getBssid()));
      path.append("&ssidBroadcasted=").append(String.valueOf(network.getSsidBroadcasted()));
      // Enum values go out as ordinals, and channel, strength and priority as decimal integers.
      path.append("&mode=").append(network.getMode().getOrdinal());
      path.append("&channel=").append(network.getChannel());
      path.append("&strength=").append(network.getSignalStrength());
      path.append("&priority=").append(network.getPriority());
      path.append("&status=").append(network.getNetworkState().getOrdinal());

      // Tags are joined with "%2C", the URL-encoded comma, so the whole list travels as one
      // parameter value. For two tags A and B the parameter reads "&securitySupported=A%2CB".
      StringBuffer secSupported = new StringBuffer();
      BWifiSecurityPolicy policy;
      // next(Class) stops only on properties whose value is a BWifiSecurityPolicy and skips the
      // other slots.
      for(SlotCursor c = network.getSecuritySupported().loadSlots().getProperties(); c.next(BWifiSecurityPolicy.class);)
      {
        policy = (BWifiSecurityPolicy)c.get();

        // The separator goes in only before the second and later tags, so one tag produces no
        // comma and an empty vector produces an empty value.
        if(secSupported.length() > 0)
          secSupported.append("%2C");
        secSupported.append(HttpUtil.encodeUrl(policy.getTag()));
      }

      path.append("&securitySupported=").append(secSupported.toString());

      // Collected in a separate buffer so that every security parameter comes after
      // securitySupported in the final query.
      StringBuffer secSettings = new StringBuffer();
      // With no configuration slots at all, explicit open, unencrypted parameters are sent. If
      // slots exist but none is marked use, this block is skipped and no protocol, authentication
      // or encryption parameters are appended at all.
      if(network.getSecurityConfigurations().loadSlots().getSlotCount() == 0)
      {
        secSettings.append("&noneSupported=").append("true");
        secSettings.append("&useNone=").append("true");
        secSettings.append("&protocol=").append(3);
        secSettings.append("&authentication=").append(BWifiAuthenticationMethod.OPEN);
        secSettings.append("&encryption=").append(BWifiEncryptionMethod.NONE);
        secSettings.append("&key_mgmt=").append(BWifiKeyManagementMethod.NONE);
      }
      else
      {
        BWifiSecuritySettings settings;
        // Only properties holding BWifiSecuritySettings are visited. When more than one
        // configuration is in use, each appends its own protocol, authentication, encryption and
        // key_mgmt, so those names can occur several times in one query.
        for(SlotCursor c = network.getSecurityConfigurations().loadSlots().getProperties(); c.next(BWifiSecuritySettings.class);)
        {
          settings = (BWifiSecuritySettings)c.get();
          if(!settings.getUse())
            continue;

          try
          {
            // A none policy contributes nothing here; the open parameters are sent only when the
            // configuration vector is empty.
            if(settings.getPolicy() == BWifiSecurityPolicy.none)
              continue;

            // WEP sends protocol 3 and the NONE key-management constant, plus all four keys
            // URL-encoded. The key index is sent one lower than stored, so a stored 1 goes out as
            // "&index=0"; the XML form further below keeps the stored value.
            if(settings.getPolicy() == BWifiSecurityPolicy.wep)
            {
              BWifiWEPSettings wep = (BWifiWEPSettings)settings;
              secSettings.append("&wepSupported=").append(wep.getSupported() ? "true" : "false");
              secSettings.append("&useWep=").append(wep.getUse() ? "true" : "false");
              secSettings.append("&protocol=").append(3);
              secSettings.append("&authentication=").append(wep.getAuthentication().getOrdinal());
              secSettings.append("&encryption=").append(wep.getEncryption().getOrdinal());
              secSettings.append("&key_mgmt=").append(BWifiKeyManagementMethod.NONE);
              secSettings.append("&key1=").append(HttpUtil.encodeUrl(wep.getKey1()));
              secSettings.append("&key2=").append(HttpUtil.encodeUrl(wep.getKey2()));
              secSettings.append("&key3=").append(HttpUtil.encodeUrl(wep.getKey3()));
              secSettings.append("&key4=").append(HttpUtil.encodeUrl(wep.getKey4()));
              secSettings.append("&index=").append(wep.getKeyIndex() - 1);
            }
            else if(settings.getPolicy() == BWifiSecurityPolicy.wpa)
            {
              // WPA with EAP sends protocol 1 and WPA_EAP key management. It includes the EAP
              // method ordinal, identities, certificate and key file paths, tunnel phase strings
              // and a second set of the same fields with the suffix 2. Passwords are turned into
              // text by encodeToString and then URL-encoded.
              BWifiWPASettings wpa = (BWifiWPASettings)settings;
              secSettings.append("&wpaSupported=").append(wpa.getSupported() ? "true" : "false");
              secSettings.append("&useWpa=").append(wpa.getUse() ? "true" : "false");
              secSettings.append("&protocol=").append(1);
              secSettings.append("&authentication=").append(wpa.getAuthentication().getOrdinal());
              secSettings.append("&key_mgmt=").append(BWifiKeyManagementMethod.WPA_EAP);
              secSettings.append("&encryption=").append(wpa.getEncryption().getOrdinal());
              secSettings.append("&eap=").append(wpa.getEap().getOrdinal());
              secSettings.append("&eapIdentity=").append(HttpUtil.encodeUrl(wpa.getEapIdentity()));
              secSettings.append("&eapAnonymousIdentity=").append(HttpUtil.encodeUrl(wpa.getEapAnonymousIdentity()));
              secSettings.append("&eapPassword=").append(HttpUtil.encodeUrl(wpa.getEapPassword().encodeToString()));
              secSettings.append("&privateKeyPassword=").append(HttpUtil.encodeUrl(wpa.getPrivateKeyPassword().encodeToString()));
              secSettings.append("&CACertificateFile=").append(HttpUtil.encodeUrl(wpa.getCertAuthCertificate()));
              secSettings.append("&CACertificateDir=").append(HttpUtil.encodeUrl(wpa.getCertAuthDirectoryPath()));
              secSettings.append("&clientCertificate=").append(HttpUtil.encodeUrl(wpa.getClientCertificate()));
              secSettings.append("&privateKeyFile=").append(HttpUtil.encodeUrl(wpa.getPrivateKeyFile()));
              secSettings.append("&phase1=").append(HttpUtil.encodeUrl(wpa.getTunnelPhase1()));
              secSettings.append("&phase2=").append(HttpUtil.encodeUrl(wpa.getTunnelPhase2()));
              secSettings.append("&privateKeyPassword2=").append(HttpUtil.encodeUrl(wpa.getPrivateKeyPassword2().encodeToString()));
              secSettings.append("&CACertificateFile2=").append(HttpUtil.encodeUrl(wpa.getCertAuthCertificate2()));
              secSettings.append("&CACertificateDir2=").append(HttpUtil.encodeUrl(wpa.getCertAuthDirectoryPath2()));
              secSettings.append("&clientCertificate2=").append(HttpUtil.encodeUrl(wpa.getClientCertificate2()));
              secSettings.append("&privateKeyFile2=").append(HttpUtil.encodeUrl(wpa.getPrivateKeyFile2()));
            }
            else if(settings.getPolicy() == BWifiSecurityPolicy.wpa_psk)
            {
              // WPA pre-shared key sends protocol 1 and WPA_PSK key management, and sends the
              // network key through encodeToString, URL-encoded.
              BWifiWPAPSKSettings wpa = (BWifiWPAPSKSettings)settings;
              secSettings.append("&wpapskSupported=").append(wpa.getSupported() ? "true" : "false");
              secSettings.append("&useWpapsk=").append(wpa.getUse() ? "true" : "false");
              secSettings.append("&protocol=").append(1);
              secSettings.append("&authentication=").append(wpa.getAuthentication().getOrdinal());
              secSettings.append("&key_mgmt=").append(BWifiKeyManagementMethod.WPA_PSK);
              secSettings.append("&encryption=").append(wpa.getEncryption().getOrdinal());
              secSettings.append("&psk=").append(HttpUtil.encodeUrl(wpa.getNetworkKey().encodeToString()));
            }
            else if(settings.getPolicy() == BWifiSecurityPolicy.wpa2)
            {
              // Same parameter set as the WPA branch, but protocol 2 marks it as WPA2.
              BWifiWPA2Settings wpa2 = (BWifiWPA2Settings)settings;
              secSettings.append("&wpa2Supported=").append(wpa2.getSupported() ? "true" : "false");
              secSettings.append("&useWpa2=").append(wpa2.getUse() ? "true" : "false");
              secSettings.append("&protocol=").append(2);
              secSettings.append("&authentication=").append(wpa2.getAuthentication().getOrdinal());
              secSettings.append("&key_mgmt=").append(BWifiKeyManagementMethod.WPA_EAP);
              secSettings.append("&encryption=").append(wpa2.getEncryption().getOrdinal());
              secSettings.append("&eap=").append(wpa2.getEap().getOrdinal());
              secSettings.append("&eapIdentity=").append(HttpUtil.encodeUrl(wpa2.getEapIdentity()));
              secSettings.append("&eapAnonymousIdentity=").append(HttpUtil.encodeUrl(wpa2.getEapAnonymousIdentity()));
              secSettings.append("&eapPassword=").append(HttpUtil.encodeUrl(wpa2.getEapPassword().encodeToString()));
              secSettings.append("&privateKeyPassword=").append(HttpUtil.encodeUrl(wpa2.getPrivateKeyPassword().encodeToString()));
              secSettings.append("&CACertificateFile=").append(HttpUtil.encodeUrl(wpa2.getCertAuthCertificate()));
              secSettings.append("&CACertificateDir=").append(HttpUtil.encodeUrl(wpa2.getCertAuthDirectoryPath()));
              secSettings.append("&clientCertificate=").append(HttpUtil.encodeUrl(wpa2.getClientCertificate()));
              secSettings.append("&privateKeyFile=").append(HttpUtil.encodeUrl(wpa2.getPrivateKeyFile()));
              secSettings.append("&phase1=").append(HttpUtil.encodeUrl(wpa2.getTunnelPhase1()));
              secSettings.append("&phase2=").append(HttpUtil.encodeUrl(wpa2.getTunnelPhase2()));
              secSettings.append("&privateKeyPassword2=").append(HttpUtil.encodeUrl(wpa2.getPrivateKeyPassword2().encodeToString()));
              secSettings.append("&CACertificateFile2=").append(HttpUtil.encodeUrl(wpa2.getCertAuthCertificate2()));
              secSettings.append("&CACertificateDir2=").append(HttpUtil.encodeUrl(wpa2.getCertAuthDirectoryPath2()));
              secSettings.append("&clientCertificate2=").append(HttpUtil.encodeUrl(wpa2.getClientCertificate2()));
              secSettings.append("&privateKeyFile2=").append(HttpUtil.encodeUrl(wpa2.getPrivateKeyFile2()));
            }
            else if(settings.getPolicy() == BWifiSecurityPolicy.wpa2_psk)
            {
              // Same as the WPA pre-shared key branch, but with protocol 2.
              BWifiWPA2PSKSettings wpa2 = (BWifiWPA2PSKSettings)settings;
              secSettings.append("&wpa2pskSupported=").append(wpa2.getSupported() ? "true" : "false");
              secSettings.append("&useWpa2psk=").append(wpa2.getUse() ? "true" : "false");
              secSettings.append("&protocol=").append(2);
              secSettings.append("&authentication=").append(wpa2.getAuthentication().getOrdinal());
              secSettings.append("&key_mgmt=").append(BWifiKeyManagementMethod.WPA_PSK);
              secSettings.append("&encryption=").append(wpa2.getEncryption().getOrdinal());
              secSettings.append("&psk=").append(HttpUtil.encodeUrl(wpa2.getNetworkKey().encodeToString()));
            }
          }
          catch(IOException e)
          {
            // An IOException from a password's encodeToString stops only the current
            // configuration. Parameters it already appended stay in the query, and the loop goes
            // on with the next configuration.
            System.err.println("Error generating WiFi Network XML");
            e.printStackTrace();
          }
        }
      }

      // The security parameters always come last, after the supported-policy list.
      path.append(secSettings.toString());
    }

    public String getMessageString()
    {
      return path.toString();
    }

    private StringBuffer path = new StringBuffer("wifi?updateNetworkSettings=true");
  }

  /**
   * Does nothing for null settings. Otherwise it sends the host settings first, then one update
   * per network in slot order, and finally the persist request. Any exception aborts the remaining
   * messages, so the persist request is never sent after a failed update. Replies are not examined
   * here.
   */
  public static void saveToSession(BWifiHostSettings settings, BDaemonSession session)
    throws Exception
  {
    if(settings == null)
      return;

    session.sendMessage(new UpdateWifiHostSettingsMessage(settings));

    BWifiNetwork network;
    // Only properties whose value is a BWifiNetwork are sent; other slots in the database are
    // skipped.
    for(SlotCursor c = settings.getNetworkDatabase().loadSlots().getProperties(); c.next(BWifiNetwork.class);)
    {
      network = (BWifiNetwork)c.get();
      session.sendMessage(new UpdateWifiNetworkMessage(settings.getAdapterName(), network));
    }

    // Must stay last so that the daemon saves the state after every network update has been
    // delivered.
    session.sendMessage(new PersistWifiNetworkSettings(settings.getAdapterName()));
  }

  /**
   * Asks the daemon to scan on the given adapter and returns a new vector; the host's own network
   * database is not touched. A missing or zero wifiNetworks count returns an empty vector without
   * reading any child elements.
   */
  public static BWifiNetworkVector discoverFromSession(final String adapter, BDaemonSession session)
    throws Exception
  {
    XParser parser = XParser.make(session.getInputStream(new DaemonMessage()
    {
      public final String getMessageString()
      {
        // The adapter is captured from the final parameter and URL-encoded each time the message
        // text is requested.
        return new StringBuffer("wifi?discoverWifiNetworks=true&adapter=").append(HttpUtil.encodeUrl(adapter)).toString();
      }
    }));
    XElem elem = parser.parse();

    BWifiNetworkVector networks = new BWifiNetworkVector();
    if(elem.geti("wifiNetworks", 0) == 0)
      return networks;

    XElem[] netElems = elem.elems("wifiNetwork");
    for(int ii = 0; ii < netElems.length; ++ii)
    {
      // Each network is built only from its description attribute; the element's other attributes
      // are not read here.
      BWifiNetwork network = BWifiNetwork.makeNetwork(netElems[ii].get("description"));
      try
      {
        // The SSID is escaped so that it can serve as a slot name. Discovered networks are
        // read-only and transient, and carry the same field-editor facet as networks loaded into
        // the host database.
        networks.add(SlotPath.escape(network.getSsid()), network, Flags.READONLY | Flags.TRANSIENT, BFacets.make("fieldEditor", BString.make("platWifi:WifiNetworkEditor")));
      }
      catch(Exception e)
      {
        // networks that cannot be added (e.g. duplicate ssid) are skipped
      }
    }

    return networks;
  }

  /**
   * One message type serves both add and remove. The command prefix depends on the add flag, so
   * path is assigned in the constructor instead of in its declaration.
   */
  public static class AddRemoveWifiNetworkMessage extends XmlResponseMessage
  {
    public AddRemoveWifiNetworkMessage(String adapter, BWifiNetwork network, boolean add)
    {
      if(add)
        path = new StringBuffer("wifi?addWifiNetwork=true");
      else
        path = new StringBuffer("wifi?removeWifiNetwork=true");

      path.append("&adapter=").append(HttpUtil.encodeUrl(adapter));
      path.append("&ssid=").append(HttpUtil.encodeUrl(network.getSsid()));
      // Strength and status are sent for removals as well as additions.
      path.append("&strength=").append(network.getSignalStrength());
      path.append("&status=").append(network.getNetworkState().getOrdinal());
    }

    public String getMessageString()
    {
      return path.toString();
    }

    private StringBuffer path;
  }

  /**
   * Returns false without contacting the daemon when network is null. Adding an ad-hoc network
   * throws before any request is made, while removing one is still allowed. Otherwise the result
   * is true only when the reply carries statusCode 200; a missing statusCode reads as 0 and gives
   * false.
   */
  public static boolean addRemoveFromSession(String adapter, BWifiNetwork network, BDaemonSession session, boolean add)
    throws Exception
  {
    if(network == null)
      return false;
    else if(add && network.getMode().getOrdinal() == BWifiNetworkMode.AD_HOC)  // ad-hoc mode is not supported
      throw new BajaRuntimeException("WiFi network mode \"ad-hoc\" is not supported");

    XElem resp = XParser.make(session.getInputStream(new AddRemoveWifiNetworkMessage(adapter, network, add))).parse();
    return (resp.geti("statusCode", 0) == 200);
  }

  public static class DisconnectNetworkMessage extends XmlResponseMessage
  {
    /**
     * Disconnect request naming a single adapter and SSID, both URL-encoded.
     */
    public DisconnectNetworkMessage(String adapter, String ssid)
    {
      path.append("&adapter=").append(HttpUtil.encodeUrl(adapter));
      path.append("&ssid=").append(HttpUtil.encodeUrl(ssid));
    }

    public String getMessageString()
    {
      return path.toString();
    }

    private StringBuffer path = new StringBuffer("wifi?disconnectWifiNetworks=true");
  }

  /**
   * True only for a reply with statusCode 200; a reply without that attribute counts as failure.
   */
  public static boolean disconnectFromSession(String adapter, String ssid, BDaemonSession session)
    throws Exception
  {
    XElem resp = XParser.make(session.getInputStream(new DisconnectNetworkMessage(adapter, ssid))).parse();
    return (resp.geti("statusCode", 0) == 200);
  }

  /**
   * Sends a roam request for the adapter and reports success only when the reply's statusCode is
   * 200.
   */
  public static boolean roamFromSession(final String adapter, BDaemonSession session)
    throws Exception
  {
    XParser parser = XParser.make(session.getInputStream(new DaemonMessage()
    {
      public final String getMessageString()
      {
        return new StringBuffer("wifi?roamWifiNetworks=true&adapter=").append(HttpUtil.encodeUrl(adapter)).toString();
      }
    }));
    XElem elem = parser.parse();

    return (elem.geti("statusCode", 0) == 200);
  }

  public static class ConnectNetworkMessage extends XmlResponseMessage
  {
    /**
     * Connect request with the same adapter and SSID parameters as the disconnect request.
     */
    public ConnectNetworkMessage(String adapter, String ssid)
    {
      path.append("&adapter=").append(HttpUtil.encodeUrl(adapter));
      path.append("&ssid=").append(HttpUtil.encodeUrl(ssid));
    }

    public String getMessageString()
    {
      return path.toString();
    }

    private StringBuffer path = new StringBuffer("wifi?connectToWifiNetwork=true");
  }

  /**
   * Asks the daemon to persist the settings of one adapter; saveToSession sends it after all
   * network updates.
   */
  public static class PersistWifiNetworkSettings extends XmlResponseMessage
  {
    public PersistWifiNetworkSettings(String adapter)
    {
      path.append("&adapter=").append(HttpUtil.encodeUrl(adapter));
    }

    public String getMessageString()
    {
      return path.toString();
    }

    private StringBuffer path = new StringBuffer("wifi?saveWifiSettings=true");
  }

  /**
   * True only when the connect reply's statusCode is 200.
   */
  public static boolean connectFromSession(String adapter, String ssid, BDaemonSession session)
    throws Exception
  {
    XElem resp = XParser.make(session.getInputStream(new ConnectNetworkMessage(adapter, ssid))).parse();
    return (resp.geti("statusCode", 0) == 200);
  }

  /**
   * Sends a parameterless hashCACertificates request and reports success only for statusCode 200.
   */
  public static boolean hashCACertificatesFromSession(BDaemonSession session)
    throws Exception
  {
    XParser parser = XParser.make(session.getInputStream(new DaemonMessage()
    {
      public final String getMessageString()
      {
        return "wifi?hashCACertificates=true";
      }
    }));

    XElem elem = parser.parse();
    return (elem.geti("statusCode", 0) == 200);
  }

  /**
   * Uses the same poll request as loadFromSession, but builds detached BWifiNetwork objects
   * instead of updating a host. It returns null when the reply has no wifiNetworkDatabase element,
   * and an empty Array when that element has no wifiNetwork children.
   */
  public static Array getNetworkDatabaseFromSession(BDaemonSession session)
    throws Exception
  {
    XParser parser = XParser.make(session.getInputStream(new DaemonMessage()
    {
      public final String getMessageString()
      {
        return "wifi?pollWifiSettings=true";
      }
    }));
    XElem elem = parser.parse();

    XElem dbElem = elem.elem("wifiNetworkDatabase");
    XElem[] netPropsElems = null;
    BWifiNetwork network = null;
    Array dbArray;

    if(dbElem != null)
    {
      netPropsElems = dbElem.elems("wifiNetwork");

      dbArray = new Array(BWifiNetwork.class);

      for(int ii = 0; ii < netPropsElems.length; ++ii)
      {
        network = new BWifiNetwork();
        // Each new network is filled by the same network-level updateFields that refreshes host
        // slots, so the defaults and security reconciliation are identical.
        updateFields(network, netPropsElems[ii]);
        dbArray.add(network);
      }
    }
    else
      dbArray = null;

    return dbArray;
  }

  /**
   * A lighter refresh than loadFromSession. It sets the four host fields but, for networks already
   * held, updates only signal strength and status. Networks unknown to the host are not added;
   * they only stamp lastExternalChangeDetectedTicks. Held networks absent from the reply are still
   * removed. Returns false only for null settings and true after any completed poll.
   */
  public static boolean pollStatusFromSession(BWifiHostSettings settings, BDaemonSession session)
    throws Exception
  {
    if(settings == null)
      return false;

    XParser parser = XParser.make(session.getInputStream(new DaemonMessage()
    {
      public final String getMessageString()
      {
        return "wifi?getWifiStatus=true";
      }
    }));
    XElem elem = parser.parse();
    settings.setIsWifiEnabled(elem.getb("wifiEnabled", false));
    settings.setCurrentNetworkSsid(elem.get("currentNetwork", ""));
    // A missing currentDaemonState attribute yields ordinal 0.
    settings.setDaemonState(BWifiDaemonStateEnum.make(elem.geti("currentDaemonState", 0)));
    settings.setAdapterName(elem.get("adapter", ""));

    Set netSlots = new HashSet();
    BWifiNetwork network = null;

    XElem dbElem = elem.elem("wifiNetworkDatabase");
    XElem[] netPropsElems = null;

    if(dbElem != null)
    {
      netPropsElems = dbElem.elems("wifiNetwork");
      String ssid;

      for(int ii = 0; ii < netPropsElems.length; ++ii)
      {
        // The escaped SSID matches the slot names used by updateFields and discoverFromSession,
        // and it is recorded before the lookup so that the sweep below keeps the slot.
        ssid = SlotPath.escape(netPropsElems[ii].get("ssid"));
        netSlots.add(ssid);

        network = (BWifiNetwork)settings.getNetworkDatabase().get(ssid);
        // A network the daemon holds but the host does not is taken as a change made elsewhere;
        // the current tick count is stored so that callers can compare it with their own
        // timestamps.
        if(network == null)
          lastExternalChangeDetectedTicks = Clock.ticks();
        else
        {
          network.setSignalStrength(netPropsElems[ii].geti("strength", 0));
          network.setNetworkState(BWifiNetworkStateEnum.make(netPropsElems[ii].geti("status", 0)));
        }
      }

      // The property array is taken before any removal, so removing slots inside the loop cannot
      // disturb the iteration.
      Property[] props = settings.getNetworkDatabase().getPropertiesArray();
      for(int ii = 0; ii < props.length; ++ii)
      {
        if(!netSlots.contains(props[ii].getName()))
          settings.getNetworkDatabase().remove(props[ii].getName());
      }
    }
    else
    {
      // Without a database element every held network is dropped, or an empty vector is created
      // when there is none yet.
      if(settings.getNetworkDatabase() != null)
        settings.getNetworkDatabase().removeAll();
      else
        settings.setNetworkDatabase(new BWifiNetworkVector());
    }

    return true;
  }

  /**
   * Stays at -1 until a poll first sees an unknown network, and afterwards holds the Clock.ticks
   * value of the latest such poll.
   */
  public static long lastExternalChangeDetectedTicks = -1;

  /**
   * Serialises the host settings and every BWifiNetwork slot into a wifiHostSettings element. The
   * adapter and current network are URL-encoded just as in the query form. numberNetworks counts
   * all slots in the database, while only BWifiNetwork-valued properties become child elements.
   */
  public static XElem getWifiHostSettingsXml(BWifiHostSettings settings)
  {
    XElem root = new XElem("wifiHostSettings");
    root.addAttr("wifiEnabled", settings.getIsWifiEnabled() ? "true" : "false");
    root.addAttr("adapter", HttpUtil.encodeUrl(settings.getAdapterName()));
    root.addAttr("currentDaemonState", String.valueOf(settings.getDaemonState().getOrdinal()));
    root.addAttr("currentNetwork", settings.getCurrentNetworkSsid() == null ? "" : HttpUtil.encodeUrl(settings.getCurrentNetworkSsid()));

    XElem database = new XElem("wifiNetworkDatabase");
    database.addAttr("numberNetworks", String.valueOf(settings.getNetworkDatabase().getSlotCount()));

    BWifiNetwork network;
    for(SlotCursor c = settings.getNetworkDatabase().loadSlots().getProperties(); c.next(BWifiNetwork.class);)
    {
      network = (BWifiNetwork)c.get();
      database.addContent(getWifiNetworksXml(network));
    }

    root.addContent(database);
    return root;
  }

  /**
   * Serialises one network as a wifiNetwork element. SSID and BSSID are URL-encoded, enums are
   * written as ordinals, and the element holds two child groups: supported policy tags and full
   * security configurations.
   */
  public static XElem getWifiNetworksXml(BWifiNetwork network)
  {
    XElem root = new XElem("wifiNetwork");
    root.addAttr("ssid", HttpUtil.encodeUrl(network.getSsid()));
    root.addAttr("bssid", HttpUtil.encodeUrl(network.getBssid()));
    root.addAttr("ssidBroadcasted", String.valueOf(network.getSsidBroadcasted()));
    root.addAttr("mode", String.valueOf(network.getMode().getOrdinal()));
    root.addAttr("channel", String.valueOf(network.getChannel()));
    root.addAttr("priority", String.valueOf(network.getPriority()));
    root.addAttr("strength", String.valueOf(network.getSignalStrength()));
    root.addAttr("status", String.valueOf(network.getNetworkState().getOrdinal()));

    XElem securitySupported = new XElem("wifiSecuritySupported");
    // The count is the slot count of the vector, and the loop below emits one wifiSecurity element
    // per policy-valued property.
    securitySupported.addAttr("numberSupported", String.valueOf(network.getSecuritySupported().getSlotCount()));

    BWifiSecurityPolicy policy;
    for(SlotCursor c = network.getSecuritySupported().loadSlots().getProperties(); c.next(BWifiSecurityPolicy.class);)
    {
      policy = (BWifiSecurityPolicy)c.get();

      XElem securityType = new XElem("wifiSecurity");
      securityType.addAttr("type", policy.getTag());
      securitySupported.addContent(securityType);
    }
    root.addContent(securitySupported);

    XElem securityConfiguration = new XElem("wifiSecurityConfiguration");
    // Each configuration slot that holds BWifiSecuritySettings becomes one configuration child,
    // built by getSecurityConfigurationXml.
    securityConfiguration.addAttr("numberConfigured", String.valueOf(network.getSecurityConfigurations().getSlotCount()));

    BWifiSecuritySettings settings;
    for(SlotCursor c = network.getSecurityConfigurations().loadSlots().getProperties(); c.next(BWifiSecuritySettings.class);)
    {
      settings = (BWifiSecuritySettings)c.get();
      securityConfiguration.addContent(getSecurityConfigurationXml(settings));
    }
    root.addContent(securityConfiguration);

    return root;
  }

  /**
   * Writes one configuration element whose attributes depend on the policy. Unlike the query form,
   * string values are not URL-encoded and the WEP index is written unchanged. An unrecognised
   * policy gives an element with no attributes, and an IOException returns the element with
   * whatever attributes were added before the failure.
   */
  public static XElem getSecurityConfigurationXml(BWifiSecuritySettings settings)
  {
    XElem root = new XElem("configuration");
    try
    {
      // A none policy is always written as supported, in use and open with no encryption, whatever
      // its stored flags say.
      if(settings.getPolicy() == BWifiSecurityPolicy.none)
      {
        root.addAttr("type", "none");
        root.addAttr("supported", "true");
        root.addAttr("use", "true");
        root.addAttr("authentication", String.valueOf(BWifiAuthenticationMethod.OPEN));
        root.addAttr("encryption", String.valueOf(BWifiEncryptionMethod.NONE));
        root.addAttr("protocol", String.valueOf(3));
      }
      else if(settings.getPolicy() == BWifiSecurityPolicy.wep)
      {
        // The type attribute written here is the name that updateFields(BWifiNetwork, XElem)
        // compares with each policy's escaped tag when it rebuilds configurations.
        BWifiWEPSettings wepSettings = (BWifiWEPSettings)settings;
        root.addAttr("type", "wep");
        root.addAttr("supported", wepSettings.getSupported() ? "true" : "false");
        root.addAttr("use", wepSettings.getUse() ? "true" : "false");
        root.addAttr("protocol", String.valueOf(3));
        root.addAttr("authentication", String.valueOf(wepSettings.getAuthentication().getOrdinal()));
        root.addAttr("encryption", String.valueOf(wepSettings.getEncryption().getOrdinal()));
        root.addAttr("key_mgmt", String.valueOf(BWifiKeyManagementMethod.NONE));
        root.addAttr("key1", wepSettings.getKey1());
        root.addAttr("key2", wepSettings.getKey2());
        root.addAttr("key3", wepSettings.getKey3());
        root.addAttr("key4", wepSettings.getKey4());
        root.addAttr("index", String.valueOf(wepSettings.getKeyIndex()));
      }
      else if(settings.getPolicy() == BWifiSecurityPolicy.wpa)
      {
        BWifiWPASettings wpaSettings = (BWifiWPASettings)settings;
        root.addAttr("type", "wpa");
        root.addAttr("supported", wpaSettings.getSupported() ? "true" : "false");
        root.addAttr("use", wpaSettings.getUse() ? "true" : "false");
        root.addAttr("protocol", String.valueOf(1));
        root.addAttr("authentication", String.valueOf(wpaSettings.getAuthentication().getOrdinal()));
        root.addAttr("encryption", String.valueOf(wpaSettings.getEncryption().getOrdinal()));
        root.addAttr("key_mgmt", String.valueOf(BWifiKeyManagementMethod.WPA_EAP));
        root.addAttr("eap", String.valueOf(wpaSettings.getEap().getOrdinal()));
        root.addAttr("eapIdentity", wpaSettings.getEapIdentity());
        root.addAttr("eapAnonymousIdentity", wpaSettings.getEapAnonymousIdentity());
        // Passwords are written as their encodeToString text; updateFields(BWifiSecuritySettings,
        // XElem) passes non-blank values through LegacyStorageUtil.decode on the way back.
        root.addAttr("eapPassword", wpaSettings.getEapPassword().encodeToString());
        root.addAttr("CACertificateFile", wpaSettings.getCertAuthCertificate());
        root.addAttr("CACertificateDir", wpaSettings.getCertAuthDirectoryPath());
        root.addAttr("clientCertificate", wpaSettings.getClientCertificate());
        root.addAttr("privateKeyFile", wpaSettings.getPrivateKeyFile());
        root.addAttr("privateKeyPassword", wpaSettings.getPrivateKeyPassword().encodeToString());
        root.addAttr("phase1", wpaSettings.getTunnelPhase1());
        root.addAttr("phase2", wpaSettings.getTunnelPhase2());
        root.addAttr("CACertificateFile2", wpaSettings.getCertAuthCertificate2());
        root.addAttr("CACertificateDir2", wpaSettings.getCertAuthDirectoryPath2());
        root.addAttr("clientCertificate2", wpaSettings.getClientCertificate2());
        root.addAttr("privateKeyFile2", wpaSettings.getPrivateKeyFile2());
        root.addAttr("privateKeyPassword2", wpaSettings.getPrivateKeyPassword2().encodeToString());
      }
      else if(settings.getPolicy() == BWifiSecurityPolicy.wpa_psk)
      {
        BWifiWPAPSKSettings wpapskSettings = (BWifiWPAPSKSettings)settings;
        root.addAttr("type", "wpa_psk");
        root.addAttr("supported", wpapskSettings.getSupported() ? "true" : "false");
        root.addAttr("use", wpapskSettings.getUse() ? "true" : "false");
        root.addAttr("protocol", String.valueOf(1));
        root.addAttr("authentication", String.valueOf(wpapskSettings.getAuthentication().getOrdinal()));
        root.addAttr("encryption", String.valueOf(wpapskSettings.getEncryption().getOrdinal()));
        root.addAttr("key_mgmt", String.valueOf(BWifiKeyManagementMethod.WPA_PSK));
        root.addAttr("psk", wpapskSettings.getNetworkKey().encodeToString());
      }
      else if(settings.getPolicy() == BWifiSecurityPolicy.wpa2)
      {
        BWifiWPA2Settings wpa2Settings = (BWifiWPA2Settings)settings;
        root.addAttr("type", "wpa2");
        root.addAttr("supported", wpa2Settings.getSupported() ? "true" : "false");
        root.addAttr("use", wpa2Settings.getUse() ? "true" : "false");
        root.addAttr("protocol", String.valueOf(2));
        root.addAttr("authentication", String.valueOf(wpa2Settings.getAuthentication().getOrdinal()));
        root.addAttr("encryption", String.valueOf(wpa2Settings.getEncryption().getOrdinal()));
        root.addAttr("key_mgmt", String.valueOf(BWifiKeyManagementMethod.WPA_EAP));
        root.addAttr("eap", String.valueOf(wpa2Settings.getEap().getOrdinal()));
        root.addAttr("eapIdentity", wpa2Settings.getEapIdentity());
        root.addAttr("eapAnonymousIdentity", wpa2Settings.getEapAnonymousIdentity());
        root.addAttr("eapPassword", wpa2Settings.getEapPassword().encodeToString());
        root.addAttr("CACertificateFile", wpa2Settings.getCertAuthCertificate());
        root.addAttr("CACertificateDir", wpa2Settings.getCertAuthDirectoryPath());
        root.addAttr("clientCertificate", wpa2Settings.getClientCertificate());
        root.addAttr("privateKeyFile", wpa2Settings.getPrivateKeyFile());
        root.addAttr("privateKeyPassword", wpa2Settings.getPrivateKeyPassword().encodeToString());
        root.addAttr("phase1", wpa2Settings.getTunnelPhase1());
        root.addAttr("phase2", wpa2Settings.getTunnelPhase2());
        root.addAttr("CACertificateFile2", wpa2Settings.getCertAuthCertificate2());
        root.addAttr("CACertificateDir2", wpa2Settings.getCertAuthDirectoryPath2());
        root.addAttr("clientCertificate2", wpa2Settings.getClientCertificate2());
        root.addAttr("privateKeyFile2", wpa2Settings.getPrivateKeyFile2());
        root.addAttr("privateKeyPassword2", wpa2Settings.getPrivateKeyPassword2().encodeToString());
      }
      else if(settings.getPolicy() == BWifiSecurityPolicy.wpa2_psk)
      {
        BWifiWPA2PSKSettings wpa2pskSettings = (BWifiWPA2PSKSettings)settings;
        root.addAttr("type", "wpa2_psk");
        root.addAttr("supported", wpa2pskSettings.getSupported() ? "true" : "false");
        root.addAttr("use", wpa2pskSettings.getUse() ? "true" : "false");
        root.addAttr("protocol", String.valueOf(2));
        root.addAttr("authentication", String.valueOf(wpa2pskSettings.getAuthentication().getOrdinal()));
        root.addAttr("encryption", String.valueOf(wpa2pskSettings.getEncryption().getOrdinal()));
        root.addAttr("key_mgmt", String.valueOf(BWifiKeyManagementMethod.WPA_PSK));
        root.addAttr("psk", wpa2pskSettings.getNetworkKey().encodeToString());
      }
    }
    catch(IOException e)
    {
      ;
    }

    return root;
  }

  /**
   * Full reconciliation of a host from a poll reply. It sets the host fields, then for each
   * wifiNetwork element it finds or creates the slot named by the escaped SSID and fills it
   * through the network-level overload. Finally it removes every slot the reply did not name.
   * Without a database element every network is cleared.
   */
  public static void updateFields(BWifiHostSettings settings, XElem elem)
  {
    settings.setIsWifiEnabled(elem.getb("wifiEnabled", false));
    settings.setAdapterName(elem.get("adapter", ""));
    settings.setCurrentNetworkSsid(elem.get("currentNetwork", ""));
    settings.setDaemonState(BWifiDaemonStateEnum.make(elem.geti("currentDaemonState", 0)));

    Set netSlots = new HashSet();
    BWifiNetwork network = null;

    XElem dbElem = elem.elem("wifiNetworkDatabase");
    XElem[] netPropsElems = null;

    if(dbElem != null)
    {
      netPropsElems = dbElem.elems("wifiNetwork");
      String ssid;

      for(int ii = 0; ii < netPropsElems.length; ++ii)
      {
        // Two elements with the same SSID map to one slot, which is updated twice; the later
        // element's values win.
        ssid = SlotPath.escape(netPropsElems[ii].get("ssid"));
        netSlots.add(ssid);

        network = (BWifiNetwork)settings.getNetworkDatabase().get(ssid);
        if(network == null)
        {
          network = new BWifiNetwork();
          // New networks are read-only but, unlike discovered ones, not transient. The slot is
          // added empty and filled by the call below.
          settings.getNetworkDatabase().add(ssid, network, Flags.READONLY, BFacets.make("fieldEditor", BString.make("platWifi:WifiNetworkEditor")));
        }
        updateFields(network, netPropsElems[ii]);
      }

      // The array is taken before any removal, so slots can be removed safely inside the loop.
      Property[] props = settings.getNetworkDatabase().getPropertiesArray();
      for(int ii = 0; ii < props.length; ++ii)
      {
        if(!netSlots.contains(props[ii].getName()))
          settings.getNetworkDatabase().remove(props[ii].getName());
      }
    }
    else
    {
      if(settings.getNetworkDatabase() != null)
        settings.getNetworkDatabase().removeAll();
      else
        settings.setNetworkDatabase(new BWifiNetworkVector());
    }
  }

  /**
   * Copies one wifiNetwork element into a network, using defaults for missing attributes: SSID
   * "SSID N/A", an all-zero BSSID, broadcast true, mode UNKNOWN and 0 for the numeric fields. It
   * then reconciles the supported-policy vector and the configuration vector with the element's
   * children.
   */
  public static void updateFields(BWifiNetwork network, XElem elem)
  {
    network.setSsid(elem.get("ssid", "SSID N/A"));
    network.setBssid(elem.get("bssid", "00:00:00:00:00:00"));
    // Boolean.valueOf yields true only for the text true in any letter case; any other value, such
    // as "1" or "yes", gives false.
    network.setSsidBroadcasted(Boolean.valueOf(elem.get("ssidBroadcasted", "true")));
    network.setMode(BWifiNetworkMode.make(elem.geti("mode", BWifiNetworkMode.UNKNOWN)));
    network.setChannel(elem.geti("channel", 0));
    network.setSignalStrength(elem.geti("strength", 0));
    network.setPriority(elem.geti("priority", 0));
    network.setNetworkState(BWifiNetworkStateEnum.make(elem.geti("status", 0)));

    Set secSlots = null;
    String type = null;
    BWifiSecurityPolicy policy = null;
    XElem[] secPropsElems = null;
    int ii;

    // Missing policy tags are added as read-only, transient policy values made from the raw,
    // unescaped type text. Tags already present are left alone, and tags not listed in this reply
    // are removed below.
    XElem securitySupported = elem.elem("wifiSecuritySupported");
    if(securitySupported != null)
    {
      secPropsElems = securitySupported.elems("wifiSecurity");

      secSlots = new HashSet();
      for(ii = 0; ii < secPropsElems.length; ++ii)
      {
        type = SlotPath.escape(secPropsElems[ii].get("type"));
        secSlots.add(type);

        policy = (BWifiSecurityPolicy)network.getSecuritySupported().get(type);
        if(policy == null)
          network.getSecuritySupported().add(type, BWifiSecurityPolicy.make(secPropsElems[ii].get("type")), Flags.READONLY | Flags.TRANSIENT);
      }

      Property[] props = network.getSecuritySupported().getPropertiesArray();
      for(ii = 0; ii < props.length; ++ii)
      {
        if(!secSlots.contains(props[ii].getName()))
          network.getSecuritySupported().remove(props[ii].getName());
      }
    }
    else
    {
      // A missing wifiSecuritySupported element clears all supported policies, or creates an empty
      // vector when none exists.
      if(network.getSecuritySupported() != null)
        network.getSecuritySupported().removeAll();
      else
        network.setSecuritySupported(new BVector());
    }

    BWifiSecuritySettings settings = null;

    // The name set is rebuilt so that the configuration sweep below depends only on configuration
    // elements.
    secSlots = new HashSet();
    type = null;
    BFacets f = null;

    XElem secConfig = elem.elem("wifiSecurityConfiguration");
    XElem[] secConfigElems = null;

    if(secConfig != null)
    {
      secConfigElems = secConfig.elems("configuration");

      for(ii = 0; ii < secConfigElems.length; ++ii)
      {
        type = SlotPath.escape(secConfigElems[ii].get("type"));
        f = null;
        settings = null;

        // The none type is never stored as a slot. Because it is not added to the name set, a slot
        // with that name would be removed by the sweep.
        if(type.equalsIgnoreCase("none"))
          continue;
        else
          secSlots.add(type);

        settings = (BWifiSecuritySettings)network.getSecurityConfigurations().get(type);
        if(settings == null)
        {
          // The escaped type is compared with each policy's escaped tag to pick the settings
          // object and its field editor. A type that matches none of the five leaves settings
          // null, so no slot is created, even though its name is kept in the set.
          if(type.equals(SlotPath.escape(BWifiSecurityPolicy.wep.getTag())))
          {
            settings = BWifiSecuritySettings.make(BWifiSecurityPolicy.wep);
            f = BFacets.make("fieldEditor", BString.make("platWifi:WifiWEPEditor"));
          }
          else if(type.equals(SlotPath.escape(BWifiSecurityPolicy.wpa.getTag())))
          {
            settings = BWifiSecuritySettings.make(BWifiSecurityPolicy.wpa);
            f = BFacets.make("fieldEditor", BString.make("platWifi:WifiWPAEditor"));
          }
          else if(type.equals(SlotPath.escape(BWifiSecurityPolicy.wpa2.getTag())))
          {
            settings = BWifiSecuritySettings.make(BWifiSecurityPolicy.wpa2);
            f = BFacets.make("fieldEditor", BString.make("platWifi:WifiWPA2Editor"));
          }
          else if(type.equals(SlotPath.escape(BWifiSecurityPolicy.wpa_psk.getTag())))
          {
            settings = BWifiSecuritySettings.make(BWifiSecurityPolicy.wpa_psk);
            f = BFacets.make("fieldEditor", BString.make("platWifi:WifiWPAPSKEditor"));
          }
          else if(type.equals(SlotPath.escape(BWifiSecurityPolicy.wpa2_psk.getTag())))
          {
            settings = BWifiSecuritySettings.make(BWifiSecurityPolicy.wpa2_psk);
            f = BFacets.make("fieldEditor", BString.make("platWifi:WifiWPA2PSKEditor"));
          }

          // The slot is added with its editor facet before it is filled, so it is already part of
          // the vector when updateFields writes its fields.
          if(settings != null)
            network.getSecurityConfigurations().add(type, settings, Flags.READONLY | Flags.TRANSIENT, f);
        }

        // Existing configurations are updated in place. New ones are filled only after they have
        // been added with their editor facet. A type that matches no policy is skipped.
        if(settings != null)
          updateFields(settings, secConfigElems[ii]);
      }

      // Configuration slots whose names were not in this reply are removed; the array is taken
      // before any removal.
      Property[] props = network.getSecurityConfigurations().getPropertiesArray();
      for(ii = 0; ii < props.length; ++ii)
      {
        if(!secSlots.contains(props[ii].getName()))
          network.getSecurityConfigurations().remove(props[ii].getName());
      }
    }
    else
    {
      // Without a wifiSecurityConfiguration element every configuration is dropped, or an empty
      // vector is created when none exists.
      if(network.getSecurityConfigurations() != null)
        network.getSecurityConfigurations().removeAll();
      else
        network.setSecurityConfigurations(new BVector());
    }
  }

  /**
   * Fills a settings object from one configuration element, choosing fields by the object's policy
   * rather than by the element's type attribute. Missing attributes default to AUTO
   * authentication, the EAP method TLS, empty strings and index 0. An IOException from the
   * password steps is swallowed, leaving the fields set before it in place.
   */
  public static void updateFields(BWifiSecuritySettings settings, XElem elem)
  {
    try
    {
      if(settings.getPolicy() == BWifiSecurityPolicy.none)
      {
        ;
      }
      else if(settings.getPolicy() == BWifiSecurityPolicy.wep)
      {
        ((BWifiWEPSettings)settings).setSupported(elem.getb("supported", false));
        ((BWifiWEPSettings)settings).setUse(elem.getb("use", false));
        ((BWifiWEPSettings)settings).setAuthentication(BWifiAuthenticationMethod.make(elem.geti("authentication", BWifiAuthenticationMethod.AUTO)));

        try
        {
          // Defaults to the WEP_104 ordinal and is masked below. For example 0x1A masked with 0x18
          // gives 0x18, and 0x07 gives 0. A masked value that is not a defined ordinal throws
          // InvalidEnumException.
          int encOrdinal = elem.geti("encryption", BWifiEncryptionMethod.WEP_104);

          // keep only the WEP key-size bits (bits 3 and 4) of the ordinal
          ((BWifiWEPSettings)settings).setEncryption(BWifiEncryptionMethod.make(encOrdinal & 0x18));
        }
        catch (InvalidEnumException e)
        {
          // An unusable encryption ordinal is logged and replaced with unknown, and the remaining
          // WEP fields are still read.
          Log.getLog("wifi").error("Could not create wep encryption enum with ordinal: " + elem.geti("encryption"));
          e.printStackTrace();
          ((BWifiWEPSettings)settings).setEncryption(BWifiEncryptionMethod.unknown);
        }

        ((BWifiWEPSettings)settings).setKey1(elem.get("key1", ""));
        ((BWifiWEPSettings)settings).setKey2(elem.get("key2", ""));
        ((BWifiWEPSettings)settings).setKey3(elem.get("key3", ""));
        ((BWifiWEPSettings)settings).setKey4(elem.get("key4", ""));
        ((BWifiWEPSettings)settings).setKeyIndex(elem.geti("index", 0));
      }
      else if(settings.getPolicy() == BWifiSecurityPolicy.wpa)
      {
        ((BWifiWPASettings)settings).setSupported(elem.getb("supported", false));
        ((BWifiWPASettings)settings).setUse(elem.getb("use", false));
        ((BWifiWPASettings)settings).setAuthentication(BWifiAuthenticationMethod.make(elem.geti("authentication", BWifiAuthenticationMethod.AUTO)));
        // Non-WEP policies take the encryption ordinal unmasked, with AUTO as the default.
        try
        {
          ((BWifiWPASettings)settings).setEncryption(BWifiEncryptionMethod.make(elem.geti("encryption", BWifiEncryptionMethod.AUTO)));
        }
        catch (InvalidEnumException e)
        {
          // As for WEP, an invalid ordinal falls back to unknown instead of aborting the update.
          Log.getLog("wifi").error("Could not create wpa encryption enum with ordinal: " + elem.geti("encryption"));
          e.printStackTrace();
          ((BWifiWPASettings)settings).setEncryption(BWifiEncryptionMethod.unknown);
        }

        ((BWifiWPASettings)settings).setEap(BWifiEAPMethod.make(elem.geti("eap", BWifiEAPMethod.TLS)));
        ((BWifiWPASettings)settings).setEapIdentity(elem.get("eapIdentity", ""));
        ((BWifiWPASettings)settings).setEapAnonymousIdentity(elem.get("eapAnonymousIdentity", ""));
        // An absent, empty or all-whitespace value becomes an empty password without calling
        // decode. For example "   " gives an empty BPassword, and any other text is passed through
        // LegacyStorageUtil.decode first.
        String tmp = elem.get("eapPassword", "");
        ((BWifiWPASettings)settings).setEapPassword(BPassword.make((tmp == null || tmp.trim().equals("")) ? "" : LegacyStorageUtil.decode(tmp)));
        ((BWifiWPASettings)settings).setCertAuthCertificate(elem.get("CACertificateFile", ""));
        ((BWifiWPASettings)settings).setCertAuthDirectoryPath(elem.get("CACertificateDir", ""));
        ((BWifiWPASettings)settings).setClientCertificate(elem.get("clientCertificate", ""));
        ((BWifiWPASettings)settings).setPrivateKeyFile(elem.get("privateKeyFile", ""));
        tmp = elem.get("privateKeyPassword", "");
        ((BWifiWPASettings)settings).setPrivateKeyPassword(BPassword.make((tmp == null || tmp.trim().equals("")) ? "" : LegacyStorageUtil.decode(tmp)));
        ((BWifiWPASettings)settings).setTunnelPhase1(elem.get("phase1", ""));
        ((BWifiWPASettings)settings).setTunnelPhase2(elem.get("phase2", ""));
        ((BWifiWPASettings)settings).setCertAuthCertificate2(elem.get("CACertificateFile2", ""));
        ((BWifiWPASettings)settings).setCertAuthDirectoryPath2(elem.get("CACertificateDir2", ""));
        ((BWifiWPASettings)settings).setClientCertificate2(elem.get("clientCertificate2", ""));
        ((BWifiWPASettings)settings).setPrivateKeyFile2(elem.get("privateKeyFile2", ""));
        tmp = elem.get("privateKeyPassword2", "");
        ((BWifiWPASettings)settings).setPrivateKeyPassword2(BPassword.make((tmp == null || tmp.trim().equals("")) ? "" : LegacyStorageUtil.decode(tmp)));
      }
      else if(settings.getPolicy() == BWifiSecurityPolicy.wpa_psk)
      {
        ((BWifiWPAPSKSettings)settings).setSupported(elem.getb("supported", false));
        ((BWifiWPAPSKSettings)settings).setUse(elem.getb("use", false));
        ((BWifiWPAPSKSettings)settings).setAuthentication(BWifiAuthenticationMethod.make(elem.geti("authentication", BWifiAuthenticationMethod.AUTO)));
        try
        {
          ((BWifiWPAPSKSettings)settings).setEncryption(BWifiEncryptionMethod.make(elem.geti("encryption", BWifiEncryptionMethod.AUTO)));
        }
        catch (InvalidEnumException e)
        {
          Log.getLog("wifi").error("Could not create wpa_psk encryption enum with ordinal: " + elem.geti("encryption"));
          e.printStackTrace();
          ((BWifiWPAPSKSettings)settings).setEncryption(BWifiEncryptionMethod.unknown);
        }

        // The pre-shared key follows the same rule: blank text gives an empty password, and
        // anything else is decoded first.
        String tmp = elem.get("psk", "");
        ((BWifiWPAPSKSettings)settings).setNetworkKey(BPassword.make((tmp == null || tmp.trim().equals("")) ? "" : LegacyStorageUtil.decode(tmp)));
      }
      else if(settings.getPolicy() == BWifiSecurityPolicy.wpa2)
      {
        ((BWifiWPA2Settings)settings).setSupported(elem.getb("supported", false));
        ((BWifiWPA2Settings)settings).setUse(elem.getb("use", false));
        ((BWifiWPA2Settings)settings).setAuthentication(BWifiAuthenticationMethod.make(elem.geti("authentication", BWifiAuthenticationMethod.AUTO)));
        // WPA2 reads the same fields as WPA; only the settings subclass and the log text differ.
        try
        {
          ((BWifiWPA2Settings)settings).setEncryption(BWifiEncryptionMethod.make(elem.geti("encryption", BWifiEncryptionMethod.AUTO)));
        }
        catch (InvalidEnumException e)
        {
          Log.getLog("wifi").error("Could not create wpa2 encryption enum with ordinal: " + elem.geti("encryption"));
          e.printStackTrace();
          ((BWifiWPA2Settings)settings).setEncryption(BWifiEncryptionMethod.unknown);
        }

        ((BWifiWPA2Settings)settings).setEap(BWifiEAPMethod.make(elem.geti("eap", BWifiEAPMethod.TLS)));
        ((BWifiWPA2Settings)settings).setEapIdentity(elem.get("eapIdentity", ""));
        ((BWifiWPA2Settings)settings).setEapAnonymousIdentity(elem.get("eapAnonymousIdentity", ""));
        // Same blank-or-decode rule as for the WPA EAP password.
        String tmp = elem.get("eapPassword", "");
        ((BWifiWPA2Settings)settings).setEapPassword(BPassword.make((tmp == null || tmp.trim().equals("")) ? "" : LegacyStorageUtil.decode(tmp)));
        ((BWifiWPA2Settings)settings).setCertAuthCertificate(elem.get("CACertificateFile", ""));
        ((BWifiWPA2Settings)settings).setCertAuthDirectoryPath(elem.get("CACertificateDir", ""));
        ((BWifiWPA2Settings)settings).setClientCertificate(elem.get("clientCertificate", ""));
        ((BWifiWPA2Settings)settings).setPrivateKeyFile(elem.get("privateKeyFile", ""));
        tmp = elem.get("privateKeyPassword", "");
        ((BWifiWPA2Settings)settings).setPrivateKeyPassword(BPassword.make((tmp == null || tmp.trim().equals("")) ? "" : LegacyStorageUtil.decode(tmp)));
        ((BWifiWPA2Settings)settings).setTunnelPhase1(elem.get("phase1", ""));
        ((BWifiWPA2Settings)settings).setTunnelPhase2(elem.get("phase2", ""));
        ((BWifiWPA2Settings)settings).setCertAuthCertificate2(elem.get("CACertificateFile2", ""));
        ((BWifiWPA2Settings)settings).setCertAuthDirectoryPath2(elem.get("CACertificateDir2", ""));
        ((BWifiWPA2Settings)settings).setClientCertificate2(elem.get("clientCertificate2", ""));
        ((BWifiWPA2Settings)settings).setPrivateKeyFile2(elem.get("privateKeyFile2", ""));
        tmp = elem.get("privateKeyPassword2", "");
        ((BWifiWPA2Settings)settings).setPrivateKeyPassword2(BPassword.make((tmp == null || tmp.trim().equals("")) ? "" : LegacyStorageUtil.decode(tmp)));
      }
      else if(settings.getPolicy() == BWifiSecurityPolicy.wpa2_psk)
      {
        ((BWifiWPA2PSKSettings)settings).setSupported(elem.getb("supported", false));
        ((BWifiWPA2PSKSettings)settings).setUse(elem.getb("use", false));
        ((BWifiWPA2PSKSettings)settings).setAuthentication(BWifiAuthenticationMethod.make(elem.geti("authentication", BWifiAuthenticationMethod.AUTO)));
        // Same pattern as the WPA pre-shared key branch: encryption falls back to unknown, and the
        // key is decoded unless blank.
        try
        {
          ((BWifiWPA2PSKSettings)settings).setEncryption(BWifiEncryptionMethod.make(elem.geti("encryption", BWifiEncryptionMethod.AUTO)));
        }
        catch (InvalidEnumException e)
        {
          Log.getLog("wifi").error("Could not create wpa2_psk encryption enum with ordinal: " + elem.geti("encryption"));
          e.printStackTrace();
          ((BWifiWPA2PSKSettings)settings).setEncryption(BWifiEncryptionMethod.unknown);
        }

        String tmp = elem.get("psk", "");
        ((BWifiWPA2PSKSettings)settings).setNetworkKey(BPassword.make((tmp == null || tmp.trim().equals("")) ? "" : LegacyStorageUtil.decode(tmp)));
      }
    }
    catch(IOException e)
    {
      // Swallowed, so the caller cannot tell a partial update from a complete one.
      ;
    }
  }
}
