package com.tridium.platwifi;

import com.tridium.platwifi.security.BWifiAuthenticationMethod;
import com.tridium.platwifi.security.BWifiEncryptionMethod;
import com.tridium.platwifi.security.BWifiSecurityPolicy;
import com.tridium.platwifi.security.BWifiWEPSettings;
import com.tridium.platwifi.security.BWifiWPA2PSKSettings;
import com.tridium.platwifi.security.BWifiWPA2Settings;
import com.tridium.platwifi.security.BWifiWPAPSKSettings;
import com.tridium.platwifi.security.BWifiWPASettings;
import com.tridium.platwifi.status.BWifiNetworkStateEnum;

import java.util.StringTokenizer;

import javax.baja.data.BIDataValue;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 *  This class contains the data found in a Wi-Fi wireless
 *  network connection profile.
 * 
 */
public class BWifiNetwork 
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // bssid
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>bssid</code> property.
   * Base station ID (network id of connecting device hardware).
   * @see #getBssid
   * @see #setBssid
   */
  public static final Property bssid = newProperty(Flags.READONLY, "00:00:00:00:00:00", null);
  
  /**
   * Get the <code>bssid</code> property.
   * Base station ID (network id of connecting device hardware).
   * @see #bssid
   */
  public String getBssid() { return getString(bssid); }
  
  /**
   * Set the <code>bssid</code> property.
   * Base station ID (network id of connecting device hardware).
   * @see #bssid
   */
  public void setBssid(String v) { setString(bssid, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // ssid
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>ssid</code> property.
   * Network name.
   * @see #getSsid
   * @see #setSsid
   */
  public static final Property ssid = newProperty(Flags.READONLY, "New_Wireless_Network", null);
  
  /**
   * Get the <code>ssid</code> property.
   * Network name.
   * @see #ssid
   */
  public String getSsid() { return getString(ssid); }
  
  /**
   * Set the <code>ssid</code> property.
   * Network name.
   * @see #ssid
   */
  public void setSsid(String v) { setString(ssid, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // ssidBroadcasted
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>ssidBroadcasted</code> property.
   * Wireless network settings.
   * @see #getSsidBroadcasted
   * @see #setSsidBroadcasted
   */
  public static final Property ssidBroadcasted = newProperty(Flags.READONLY, true, null);
  
  /**
   * Get the <code>ssidBroadcasted</code> property.
   * Wireless network settings.
   * @see #ssidBroadcasted
   */
  public boolean getSsidBroadcasted() { return getBoolean(ssidBroadcasted); }
  
  /**
   * Set the <code>ssidBroadcasted</code> property.
   * Wireless network settings.
   * @see #ssidBroadcasted
   */
  public void setSsidBroadcasted(boolean v) { setBoolean(ssidBroadcasted, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // priority
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>priority</code> property.
   * Connection priority.
   * @see #getPriority
   * @see #setPriority
   */
  public static final Property priority = newProperty(Flags.READONLY, 0, BFacets.make(new String[]{"min", "max", "fieldWidth"}, new BIDataValue[]{BInteger.make(0), BInteger.make(10), BInteger.make(3)}));
  
  /**
   * Get the <code>priority</code> property.
   * Connection priority.
   * @see #priority
   */
  public int getPriority() { return getInt(priority); }
  
  /**
   * Set the <code>priority</code> property.
   * Connection priority.
   * @see #priority
   */
  public void setPriority(int v) { setInt(priority, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // mode
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>mode</code> property.
   * Wireless connection mode.
   * @see #getMode
   * @see #setMode
   */
  public static final Property mode = newProperty(Flags.READONLY, BWifiNetworkMode.managed, BFacets.make("range", BEnumRange.make(null, new int[] {BWifiNetworkMode.MANAGED,BWifiNetworkMode.AD_HOC}, new String[] {BWifiNetworkMode.managed.getDisplayTag(null),SlotPath.escape(BWifiNetworkMode.ad_hoc.getDisplayTag(null))})));
  
  /**
   * Get the <code>mode</code> property.
   * Wireless connection mode.
   * @see #mode
   */
  public BWifiNetworkMode getMode() { return (BWifiNetworkMode)get(mode); }
  
  /**
   * Set the <code>mode</code> property.
   * Wireless connection mode.
   * @see #mode
   */
  public void setMode(BWifiNetworkMode v) { set(mode, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // channel
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>channel</code> property.
   * Current Wireless network settings
   * @see #getChannel
   * @see #setChannel
   */
  public static final Property channel = newProperty(Flags.READONLY | Flags.TRANSIENT, 6, BFacets.make(new String[]{"min", "max", "fieldWidth"}, new BIDataValue[]{BInteger.make(1), BInteger.make(11), BInteger.make(3)}));
  
  /**
   * Get the <code>channel</code> property.
   * Current Wireless network settings
   * @see #channel
   */
  public int getChannel() { return getInt(channel); }
  
  /**
   * Set the <code>channel</code> property.
   * Current Wireless network settings
   * @see #channel
   */
  public void setChannel(int v) { setInt(channel, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // securitySupported
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>securitySupported</code> property.
   * List of supported security modes
   * @see #getSecuritySupported
   * @see #setSecuritySupported
   */
  public static final Property securitySupported = newProperty(Flags.READONLY, new BVector(), null);
  
  /**
   * Get the <code>securitySupported</code> property.
   * List of supported security modes
   * @see #securitySupported
   */
  public BVector getSecuritySupported() { return (BVector)get(securitySupported); }
  
  /**
   * Set the <code>securitySupported</code> property.
   * List of supported security modes
   * @see #securitySupported
   */
  public void setSecuritySupported(BVector v) { set(securitySupported, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // securityConfigurations
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>securityConfigurations</code> property.
   * 
   * @see #getSecurityConfigurations
   * @see #setSecurityConfigurations
   */
  public static final Property securityConfigurations = newProperty(Flags.READONLY, new BVector(), null);
  
  /**
   * Get the <code>securityConfigurations</code> property.
   * 
   * @see #securityConfigurations
   */
  public BVector getSecurityConfigurations() { return (BVector)get(securityConfigurations); }
  
  /**
   * Set the <code>securityConfigurations</code> property.
   * 
   * @see #securityConfigurations
   */
  public void setSecurityConfigurations(BVector v) { set(securityConfigurations, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // networkState
  ////////////////////////////////////////////////////////////////
  
  public static final Property networkState = newProperty(Flags.READONLY | Flags.TRANSIENT, BWifiNetworkStateEnum.unknown, null);
  
  public BWifiNetworkStateEnum getNetworkState() { return (BWifiNetworkStateEnum)get(networkState); }
  
  public void setNetworkState(BWifiNetworkStateEnum v) { set(networkState, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // signalStrength
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>signalStrength</code> property.
   * Signal strength.
   * @see #getSignalStrength
   * @see #setSignalStrength
   */
  public static final Property signalStrength = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, BFacets.make(new String[]{"min", "max", "fieldWidth", "units"}, new BIDataValue[]{BInteger.make(0), BInteger.make(100), BInteger.make(3), BUnit.getUnit("percent")}));
  
  /**
   * Get the <code>signalStrength</code> property.
   * Signal strength.
   * @see #signalStrength
   */
  public int getSignalStrength() { return getInt(signalStrength); }
  
  /**
   * Set the <code>signalStrength</code> property.
   * Signal strength.
   * @see #signalStrength
   */
  public void setSignalStrength(int v) { setInt(signalStrength, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  /** This Type. */
  public static final Type TYPE = Sys.loadType(BWifiNetwork.class);
  
  public static BWifiNetwork makeNetwork(String parseString)
  {
    return new BWifiNetwork(parseString);
  }

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BWifiNetwork()
  {
  }
  
  private BWifiNetwork(String parseString)
  {
    updateNetworkFromString(parseString);
  }
  
  /**
   * Parses one whitespace-separated scan line in the order BSSID, frequency in MHz, raw signal
   * level, an optional bracketed flags token, then the SSID, which may contain spaces. At least
   * three tokens are required, otherwise nextToken throws. A non-numeric frequency or level throws
   * NumberFormatException.
   */
  public void updateNetworkFromString(String parseString)
  {
    StringTokenizer st = new StringTokenizer(parseString);

    // Get the BSSID
    setBssid(st.nextToken());

    // Get the Channel
    String tmp = st.nextToken();
    // Maps 2.4 GHz centre frequencies, 5 MHz apart, to channels 1 to 11, so channel = (MHz - 2407)
    // / 5. For example, 2437 gives 6.
    switch (Integer.valueOf(tmp).intValue())
    {
      case 2412 :
      {
        setChannel(1);
        break;
      }
      case 2417 :
      {
        setChannel(2);
        break;
      }
      case 2422 :
      {
        setChannel(3);
        break;
      }
      case 2427 :
      {
        setChannel(4);
        break;
      }
      case 2432 :
      {
        setChannel(5);
        break;
      }
      case 2437 :
      {
        setChannel(6);
        break;
      }
      case 2442 :
      {
        setChannel(7);
        break;
      }
      case 2447 :
      {
        setChannel(8);
        break;
      }
      case 2452 :
      {
        setChannel(9);
        break;
      }
      case 2457 :
      {
        setChannel(10);
        break;
      }
      case 2462 :
      {
        setChannel(11);
        break;
      }
      default :
      {
        // Any other frequency, such as a 5 GHz one or channels 12 to 14, is reported as channel 6,
        // which is also the property default.
        setChannel(6);
        break;
      }
    }
    
    // Calculate the singal strength
    tmp = st.nextToken();
    // The worked mapping from raw level to percent works as follows. 200 becomes 40 after the
    // offset, then 0.8, then 80. 230 becomes 70, is capped at 50 and gives 100. 150 becomes -10
    // and gives 0. The value is truncated, so 199.9 gives 79.
    double level = Double.valueOf(tmp).doubleValue();
    
    // offset the raw level by 160
    level -= 160;
    
    // limit to 50
    if (level > 50) level = 50;
    
    // limit from zero to 50, and convert to a percentage
    if (level >= 0) level = level / 50;
    // After the division the value is already between 0 and 1, so this only catches levels that
    // were below 160 to begin with.
    if (level < 0)  level = 0;
    
    setSignalStrength((int)(level * 100));

    // managed unless an IBSS flag is found
    setMode(BWifiNetworkMode.managed);
    
    // Get the supported SecurityPolicies
    // out of the SecurityConfigurations
    BVector security_supported = new BVector();
    // Both lists and the mode are rebuilt on every call. Calling this again replaces the previous
    // security data instead of merging with it.
    BVector securityConfigurations = new BVector();
    tmp = null;
    
    // The fourth token counts as flags only if it contains both '[' and ']'. Otherwise it stays in
    // tmp and becomes the first word of the SSID.
    if (st.hasMoreElements()) tmp = st.nextToken();
    if (tmp != null && tmp.indexOf('[') != -1 && tmp.indexOf(']') != -1)
    {
      // parse out the supported security
      String knownSecurity = tmp;
      String flag = null;
      int beginIndex = 0;
      int endIndex   = 0;
      String knowSecurityConfig  = null;
      
      // boil off the brackets
      while (knownSecurity.length() != 0)
      {
        beginIndex = knownSecurity.indexOf('[');
        endIndex   = knownSecurity.indexOf(']');
        flag = knownSecurity.substring(beginIndex + 1, endIndex);
        if (endIndex + 1 != knownSecurity.length()) 
          knownSecurity = knownSecurity.substring(endIndex + 1);
        else 
          knownSecurity = "";
          
        // IBSS has its own if rather than being part of the else-if chain. A flag starting with
        // IBSS can never start with a WPA or WEP prefix, so both checks are safe to run.
        if (flag.startsWith("IBSS"))
        {
          // IBSS marks an ad-hoc network
          setMode(BWifiNetworkMode.ad_hoc);
      
          // ad-hoc networks are listed with no security
          security_supported.add(SlotPath.escape(BWifiSecurityPolicy.none.toString()), BWifiSecurityPolicy.none, Flags.READONLY);
        }
        // The order of this chain matters. "WPA" is a prefix of all three other WPA names, and
        // "WPA2" is a prefix of "WPA2-PSK". Testing the longer names later would file PSK or WPA2
        // networks under the wrong policy.
        if (flag.startsWith("WPA2-PSK"))
        {
          security_supported.add(SlotPath.escape(BWifiSecurityPolicy.wpa2_psk.toString()), BWifiSecurityPolicy.wpa2_psk, Flags.READONLY);
            
          // get whatever info we can as far as security configuration goes
          BWifiWPA2PSKSettings settings = new BWifiWPA2PSKSettings();
          settings.setSupported(true);

          // Removes the 8-character "WPA2-PSK" prefix, leaving for example "-CCMP+preauth" or "".
          // When the rest is empty, encryption and preauthentication keep the defaults of the
          // settings object.
          knowSecurityConfig = flag.substring(8);
          if (!knowSecurityConfig.equals(""))
          {
            // "TKIP+CCMP" has to be tested before "TKIP" and "CCMP" because it contains both of
            // them.
            if (knowSecurityConfig.indexOf("TKIP+CCMP") != -1)
            {
              settings.setEncryption(BWifiEncryptionMethod.tkipPLUSccmp);
            }
            else if (knowSecurityConfig.indexOf("TKIP") != -1)
            {
              settings.setEncryption(BWifiEncryptionMethod.tkip);
            }
            else if (knowSecurityConfig.indexOf("CCMP") != -1 
                  || knowSecurityConfig.indexOf("AES")  != -1)
            {
              settings.setEncryption(BWifiEncryptionMethod.ccmp);
            }
            else
            {
              settings.setEncryption(BWifiEncryptionMethod.unknown);
            }
            
            if (knowSecurityConfig.indexOf("preauth") != -1)
            {
              settings.setPreauthenticationSupported(true);
            }
            else
            {
              settings.setPreauthenticationSupported(false);
            }
          }

          // Each configuration is stored under the escaped policy name, the same name used in the
          // supported list. This keeps the two vectors matched by name.
          securityConfigurations.add(
            SlotPath.escape(BWifiSecurityPolicy.wpa2_psk.toString()),
            settings,
            Flags.READONLY,
            BFacets.make("fieldEditor", BString.make("platWifi:WifiWPA2PSKEditor"))
            );
        }
        else if (flag.startsWith("WPA-PSK"))
        {
          security_supported.add(SlotPath.escape(BWifiSecurityPolicy.wpa_psk.toString()), BWifiSecurityPolicy.wpa_psk, Flags.READONLY);

          // get whatever info we can as far as security configuration goes
          knowSecurityConfig = flag.substring(7);

          BWifiWPAPSKSettings settings = new BWifiWPAPSKSettings();
          settings.setSupported(true);

          if (!knowSecurityConfig.equals(""))
          {
            if (knowSecurityConfig.indexOf("TKIP+CCMP") != -1)
            {
              settings.setEncryption(BWifiEncryptionMethod.tkipPLUSccmp);
            }
            else if (knowSecurityConfig.indexOf("TKIP") != -1)
            {
              settings.setEncryption(BWifiEncryptionMethod.tkip);
            }
            else if (knowSecurityConfig.indexOf("CCMP") != -1
                  || knowSecurityConfig.indexOf("AES")  != -1)
            {
              settings.setEncryption(BWifiEncryptionMethod.ccmp);
            }
            else
            {
              settings.setEncryption(BWifiEncryptionMethod.unknown);
            }
          }

          securityConfigurations.add(
            SlotPath.escape(BWifiSecurityPolicy.wpa_psk.toString()), 
            settings,
            Flags.READONLY,
            BFacets.make("fieldEditor", BString.make("platWifi:WifiWPAPSKEditor"))
            );
        }
        else if (flag.startsWith("WPA2"))
        {
          security_supported.add(SlotPath.escape(BWifiSecurityPolicy.wpa2.toString()), BWifiSecurityPolicy.wpa2, Flags.READONLY);
            
          knowSecurityConfig = flag.substring(4);

          BWifiWPA2Settings settings = new BWifiWPA2Settings();
          settings.setSupported(true);

          // Unlike the PSK branches, text that matches no cipher and has no '?' leaves the
          // encryption at the settings default rather than setting unknown.
          if (!knowSecurityConfig.equals(""))
          {
            if (knowSecurityConfig.indexOf("TKIP+CCMP") != -1)
            {
              // TKIP+CCMP
              settings.setEncryption(BWifiEncryptionMethod.tkipPLUSccmp);
            }
            else if (knowSecurityConfig.indexOf("TKIP") != -1)
            {
              // TKIP
              settings.setEncryption(BWifiEncryptionMethod.tkip);
            }
            else if (knowSecurityConfig.indexOf("CCMP") != -1 
                  || knowSecurityConfig.indexOf("AES")  != -1)
            {
              // CCMP
              settings.setEncryption(BWifiEncryptionMethod.ccmp);
            }
            else if (knowSecurityConfig.indexOf("?") != -1)
            {
              settings.setEncryption(BWifiEncryptionMethod.unknown);
            }
            
            if (knowSecurityConfig.indexOf("preauth") != -1)
            {
              // preauth supported
              settings.setPreauthenticationSupported(true);
            }
            else
            {
              settings.setPreauthenticationSupported(false);
            }
          }
          
          securityConfigurations.add(
            SlotPath.escape(BWifiSecurityPolicy.wpa2.toString()), 
            settings,
            Flags.READONLY,
            BFacets.make("fieldEditor", BString.make("platWifi:WifiWPA2Editor"))
            );
        }
        else if (flag.startsWith("WPA"))
        {
          security_supported.add(SlotPath.escape(BWifiSecurityPolicy.wpa.toString()), BWifiSecurityPolicy.wpa, Flags.READONLY);
            
          knowSecurityConfig = flag.substring(3);

          BWifiWPASettings settings = new BWifiWPASettings();
          settings.setSupported(true);

          if (!knowSecurityConfig.equals(""))
          {
            if (knowSecurityConfig.indexOf("TKIP+CCMP") != -1)
            {
              settings.setEncryption(BWifiEncryptionMethod.tkipPLUSccmp);
            }
            else if (knowSecurityConfig.indexOf("TKIP") != -1)
            {
              settings.setEncryption(BWifiEncryptionMethod.tkip);
            }
            else if (knowSecurityConfig.indexOf("CCMP") != -1 
                  || knowSecurityConfig.indexOf("AES")  != -1)
            {
              settings.setEncryption(BWifiEncryptionMethod.ccmp);
            }
            else if (knowSecurityConfig.indexOf("?") != -1)
            {
              settings.setEncryption(BWifiEncryptionMethod.unknown);
            }
            
          }
          
          securityConfigurations.add(
            SlotPath.escape(BWifiSecurityPolicy.wpa.toString()), 
            settings,
            Flags.READONLY,
            BFacets.make("fieldEditor", BString.make("platWifi:WifiWPAEditor"))
            );
        }
        else if (flag.startsWith("WEP"))
        {
          security_supported.add(SlotPath.escape(BWifiSecurityPolicy.wep.toString()), BWifiSecurityPolicy.wep, Flags.READONLY);

          // WEP flags carry no cipher detail that is used here. Every WEP entry is recorded with
          // open authentication and wep40, whatever follows the prefix.
          knowSecurityConfig = flag.substring(3);
          BWifiWEPSettings settings = new BWifiWEPSettings();
          settings.setSupported(true);

          // authentication is assumed to be open
          settings.setAuthentication(BWifiAuthenticationMethod.open);

          settings.setEncryption(BWifiEncryptionMethod.wep40);
          if (!knowSecurityConfig.equals(""))
          {
            // no further settings are read from the WEP flags
          }
          
          securityConfigurations.add(
            SlotPath.escape(BWifiSecurityPolicy.wep.toString()), 
            settings,
            Flags.READONLY,
            BFacets.make("fieldEditor", BString.make("platWifi:WifiWEPEditor"))
            );
        }
      }
      
      // get the SSID
      if (st.hasMoreElements()) tmp = st.nextToken();
      else tmp = null;
    }
    else
    {
      // no security is supported on this network
      security_supported.add(SlotPath.escape(BWifiSecurityPolicy.none.toString()), BWifiSecurityPolicy.none);
    }

    // Set the supported SecurityPolicies.
    setSecuritySupported(security_supported);
    
    // Set the map of all security configurations supported.
    setSecurityConfigurations(securityConfigurations);

    // Get the SSID
    if (tmp != null)
    {
      // The SSID is all remaining tokens joined with single spaces, so tabs or runs of spaces
      // inside a name collapse to one space.
      StringBuffer buffer = new StringBuffer(tmp);
      
      while(st.hasMoreTokens()) 
      {
        buffer.append (" " + st.nextToken());
      }
      tmp = buffer.toString();
      setSsid(tmp);
      setNetworkState(BWifiNetworkStateEnum.disconnected);
    }
    // No SSID token left means the line described no usable network. It is marked disabled with a
    // fixed placeholder name, while a named network starts out disconnected.
    if (tmp == null)
    {
      setSsid("SSID N/A");
      setNetworkState(BWifiNetworkStateEnum.disabled);
    }
  }
  
}
