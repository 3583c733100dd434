/*
 * Connects the station's Wi-Fi settings component to the platform's native Wi-Fi layer through
 * static native methods, used only after WifiPlatformLibrary.load() succeeds. Reading goes one
 * way: doPoll, which runs every 3 seconds while the service is running, and
 * loadPlatformServiceProperties both call refreshProperties. That method copies adapter, daemon,
 * current-network and per-SSID data into the BWifiHostSettings network database, either as a full
 * rebuild or as a lighter update, chosen by the refreshRequired flag. Writing goes the other way:
 * doSavePlatformServiceProperties pushes every database network and its active security settings
 * to the natives, then calls saveHostSettings0 once. The action handlers call a native first and
 * change the database or current SSID only when that call succeeds.
 */
package com.tridium.platwifi;

import com.tridium.nre.util.LegacyStorageUtil;
import com.tridium.platform.BOperatingSystemEnum;
import com.tridium.platform.BPlatformService;
import com.tridium.platwifi.security.BWifiAuthenticationMethod;
import com.tridium.platwifi.security.BWifiEAPMethod;
import com.tridium.platwifi.security.BWifiEncryptionMethod;
import com.tridium.platwifi.security.BWifiKeyManagementMethod;
import com.tridium.platwifi.security.BWifiProtocol;
import com.tridium.platwifi.security.BWifiSecurityPolicy;
import com.tridium.platwifi.security.BWifiSecuritySettings;
import com.tridium.platwifi.security.BWifiWEPSettings;
import com.tridium.platwifi.security.BWifiWPA2PSKSettings;
import com.tridium.platwifi.security.BWifiWPA2Settings;
import com.tridium.platwifi.security.BWifiWPAPSKSettings;
import com.tridium.platwifi.security.BWifiWPASettings;
import com.tridium.platwifi.status.BWifiDaemonStateEnum;
import com.tridium.platwifi.status.BWifiNetworkStateEnum;

import java.io.File;
import java.util.HashSet;

import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BWifiPlatformService is a BPlatformService which provides an interface to the IEEE
 * 802.11 (Wi-Fi) sub-system of the embedded platform.
 */
public class BWifiPlatformService
  extends BPlatformService
{

////////////////////////////////////////////////////////////////
// Overridden methods
////////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Sets the poll period. Each poll ends in refreshProperties, so the network database lags the
   * platform by at most about this long while the service runs.
   */
  @Override
  public BRelTime getPollFrequency()
  {
    return BRelTime.makeSeconds(3);
  }

  /**
   * When the native library is available, unloadWifiSettings0 is called on stop. If it cannot be
   * loaded, stopping does nothing beyond returning.
   */
  @Override
  public void serviceStopped()
  {
    if (!WifiPlatformLibrary.load()) return;
    unloadWifiSettings0();
    log.trace( "wifi service stopped" );
  }

  /**
   * Starting reads no Wi-Fi state here. State arrives through loadPlatformServiceProperties and
   * through the poll timer.
   */
  @Override
  public void serviceStarted()
  {
    log.trace( "wifi service started" );
  }

  /**
   * Returning true makes the poll timer start when the service gains a subscriber, so doPoll
   * begins refreshing without any other trigger.
   */
  protected boolean startPollTimerOnSubscribe()
  {
    return true;
  }

  /**
   * Returns true only on QNX or Linux, and only when the supplicant pid file exists. Any other
   * operating system, or a missing file, gives false.
   */
  public boolean isValidPlatform()
  {
    if ( BOperatingSystemEnum.isOS(BOperatingSystemEnum.qnx) ||
         BOperatingSystemEnum.isOS(BOperatingSystemEnum.linux) )
     {
        // Check for a pid file, this ensures that wpa_supplicant is running
        File file = new File( "/var/run/wpa_supplicant.pid" );
        if ( file.exists() )
        {
          return true;
        }
     }
     return false;
  }

  /**
   * Returns no slot flags for this service.
   */
  @Override
  public int getSlotFlags() { return 0; }

  /**
   * Save the properties of this platform service to permanent storage.
   *
   * @throws Exception if saving fails
   */
  public void doSavePlatformServiceProperties()
    throws Exception
  {
    // No need to save wifi platform properties if not running
    if (!isRunning()) return;

    // Nothing to save unless the wifi library is loaded
    if (!WifiPlatformLibrary.load()) return;

    // The base class saves its own properties first. All the per-network native setters below
    // follow it, and saveHostSettings0 comes last.
    super.doSavePlatformServiceProperties();

    // Reused for every network in the loop and reassigned before each use.
    String adapter = null;
    String networkSsid = null;
    String bssid = null;

    // The adapter name comes from the settings, where refreshProperties stores the platform's
    // first adapter. Every network is written under this single adapter.
    adapter = getSettings().getAdapterName();
    // loadSlots makes sure the database children are loaded before the cursor walks them.
    // next(BWifiNetwork.class) skips any property of another type.
    SlotCursor networks = getSettings().getNetworkDatabase().loadSlots().getProperties();
    while(networks.next(BWifiNetwork.class))
    {
      BWifiNetwork network = (BWifiNetwork)networks.get();

      networkSsid = network.getSsid();
      // Plain network fields are pushed first, whatever security the network uses. Enum values
      // such as state and mode cross to native code as their ordinals.
      int signalStrength = network.getSignalStrength();

      setSsidBroadcasted0( adapter, networkSsid, network.getSsidBroadcasted() );

      bssid = network.getBssid();
      setPreferredBssid0(adapter, network.getSsid(), bssid);

      setSignalStrength0( adapter, network.getSsid(), signalStrength );
      setPriority0( adapter, network.getSsid(), network.getPriority() );

      setNetworkStatus0( adapter, network.getSsid(), network.getNetworkState().getOrdinal() );
      setNetworkMode0( adapter, network.getSsid(), network.getMode().getOrdinal() );

      // Add the security configurations
      BVector securityConfigurations = network.getSecurityConfigurations();

      // NOTE: the object, which may already exist (since the database was loaded) needs to be cast as
      // a more derived type here, in order to get() the correct type!
      if (securityConfigurations.getSlotCount() >= 1)
      {
        // Each configuration with use set to true is written in turn for this SSID. If
        // configurations exist but none is in use, no protocol, authentication, encryption or
        // key-management value is written for the network.
        SlotCursor configs = securityConfigurations.loadSlots().getProperties();
        while (configs.next(BWifiSecuritySettings.class))
        {
          BWifiSecuritySettings config = (BWifiSecuritySettings)configs.get();
          // Configurations with use false are skipped. refreshProperties marks every configuration
          // it builds as in use.
          if (config.getUse() == false)
            continue;
          // The instanceof tests run in order, and each branch ends with continue. The WPA2
          // classes are tested before their WPA counterparts, so if one derives from the other the
          // WPA2 branch is the one taken.
          if (config instanceof BWifiWEPSettings )
          {
            BWifiWEPSettings netSettings = (BWifiWEPSettings)config;
            setAuthentication0(adapter, network.getSsid(), netSettings.getAuthentication().getOrdinal());
            setEncryption0(adapter, network.getSsid(), netSettings.getEncryption().getOrdinal());
            setKeyManagement0(adapter, network.getSsid(), BWifiKeyManagementMethod.NONE); // key management 1: none
            setProtocol0(adapter, network.getSsid(), 3); // protocol 3: no WPA
            // The GUI keeps the key index as 1..4, while the native side is given 0..3. For
            // example, a GUI index of 2 is written as 1, and refreshProperties adds the 1 back
            // when reading.
            setWepIndex0(adapter, network.getSsid(), netSettings.getKeyIndex() - 1);
            // Writes the four WEP key slots at native positions 0 to 3, in the order key1 to key4.
            setWepKey0(adapter, network.getSsid(), 0, netSettings.getKey1());
            setWepKey0(adapter, network.getSsid(), 1, netSettings.getKey2());
            setWepKey0(adapter, network.getSsid(), 2, netSettings.getKey3());
            setWepKey0(adapter, network.getSsid(), 3, netSettings.getKey4());
            continue;
          }
          if (config instanceof BWifiWPA2Settings)
          {
            // Writes EAP with the RSN protocol. Passwords go through encodeToString, which is the
            // stored form that refreshProperties later reverses with LegacyStorageUtil.decode.
            BWifiWPA2Settings netSettings = (BWifiWPA2Settings)config;
            setAuthentication0(adapter, network.getSsid(), netSettings.getAuthentication().getOrdinal());
            setEncryption0(adapter, network.getSsid(), netSettings.getEncryption().getOrdinal());
            setKeyManagement0(adapter, network.getSsid(), BWifiKeyManagementMethod.WPA_EAP); // key management 4: EAP
            setProtocol0(adapter, network.getSsid(), BWifiProtocol.RSN); // protocol 2: WPA2
            setEAPMethod0(adapter, network.getSsid(), netSettings.getEap().getOrdinal());
            setEAPIdentity0(adapter, network.getSsid(), netSettings.getEapIdentity());
            setEAPAnonymousIdentity0(adapter, network.getSsid(), netSettings.getEapAnonymousIdentity());
            setEAPPassword0(adapter, network.getSsid(), netSettings.getEapPassword().encodeToString());
            setCACertificate0(adapter, network.getSsid(), netSettings.getCertAuthCertificate());
            setCACertificateDir0(adapter, network.getSsid(), netSettings.getCertAuthDirectoryPath());
            setClientCertificate0( adapter, network.getSsid(), netSettings.getClientCertificate());
            setPrivateKeyFile0(adapter, network.getSsid(), netSettings.getPrivateKeyFile());
            setPrivateKeyPassword0(adapter, network.getSsid(), netSettings.getPrivateKeyPassword().encodeToString());
            // Writes the phase 1 and phase 2 tunnel parameters, then the second set of
            // certificate, key-file and password values.
            setTunnelPhase10(adapter, network.getSsid(), netSettings.getTunnelPhase1());
            setTunnelPhase20(adapter, network.getSsid(), netSettings.getTunnelPhase2());
            setCACertificate20( adapter, network.getSsid(), netSettings.getCertAuthCertificate2());
            setCACertificateDir20( adapter, network.getSsid(), netSettings.getCertAuthDirectoryPath2());
            setClientCertificate20( adapter, network.getSsid(), netSettings.getClientCertificate2());
            setPrivateKeyFile20(adapter, network.getSsid(), netSettings.getPrivateKeyFile2());
            setPrivateKeyPassword20(adapter, network.getSsid(), netSettings.getPrivateKeyPassword2().encodeToString());
            continue;
          }
          if (config instanceof BWifiWPASettings)
          {
            // Same fields as the WPA2 branch. Only the protocol differs: WPA here, RSN there.
            BWifiWPASettings netSettings = (BWifiWPASettings)config;
            setAuthentication0( adapter, network.getSsid(), netSettings.getAuthentication().getOrdinal());
            setEncryption0( adapter, network.getSsid(), netSettings.getEncryption().getOrdinal());
            setKeyManagement0( adapter, network.getSsid(), BWifiKeyManagementMethod.WPA_EAP);
            setProtocol0( adapter, network.getSsid(), BWifiProtocol.WPA); // protocol 1: WPA
            setEAPMethod0(adapter, network.getSsid(), netSettings.getEap().getOrdinal());
            setEAPIdentity0(adapter, network.getSsid(), netSettings.getEapIdentity());
            setEAPAnonymousIdentity0(adapter, network.getSsid(), netSettings.getEapAnonymousIdentity());
            setEAPPassword0(adapter, network.getSsid(), netSettings.getEapPassword().encodeToString());
            setCACertificate0( adapter, network.getSsid(), netSettings.getCertAuthCertificate());
            setCACertificateDir0( adapter, network.getSsid(), netSettings.getCertAuthDirectoryPath());
            setClientCertificate0( adapter, network.getSsid(), netSettings.getClientCertificate());
            setPrivateKeyFile0( adapter, network.getSsid(), netSettings.getPrivateKeyFile());
            setPrivateKeyPassword0( adapter, network.getSsid(), netSettings.getPrivateKeyPassword().encodeToString() );
            setTunnelPhase10(adapter, network.getSsid(), netSettings.getTunnelPhase1());
            setTunnelPhase20(adapter, network.getSsid(), netSettings.getTunnelPhase2());
            setCACertificate20( adapter, network.getSsid(), netSettings.getCertAuthCertificate2());
            setCACertificateDir20( adapter, network.getSsid(), netSettings.getCertAuthDirectoryPath2());
            setClientCertificate20( adapter, network.getSsid(), netSettings.getClientCertificate2());
            setPrivateKeyFile20( adapter, network.getSsid(), netSettings.getPrivateKeyFile2());
            setPrivateKeyPassword20( adapter, network.getSsid(), netSettings.getPrivateKeyPassword2().encodeToString());
            continue;
          }
          if (config instanceof BWifiWPA2PSKSettings)
          {
            BWifiWPA2PSKSettings netSettings = (BWifiWPA2PSKSettings)config;
            // A pre-shared key is written only when it is non-empty. An empty key field leaves
            // whatever key the platform already holds, and only the other security values below
            // are updated.
            if (netSettings.getNetworkKey().getValue().length() != 0)
             setPreSharedKey0( adapter, network.getSsid(), netSettings.getNetworkKey().encodeToString());
            setEncryption0( adapter, network.getSsid(), netSettings.getEncryption().getOrdinal());
            setAuthentication0( adapter, network.getSsid(), netSettings.getAuthentication().getOrdinal());
            setKeyManagement0( adapter, network.getSsid(), BWifiKeyManagementMethod.WPA_PSK); // key management 2: PSK
            setProtocol0( adapter, network.getSsid(), BWifiProtocol.RSN);
            continue;
          }
          if (config instanceof BWifiWPAPSKSettings)
          {
            // Mirrors the WPA2-PSK branch, with the WPA protocol in place of RSN.
            BWifiWPAPSKSettings netSettings = (BWifiWPAPSKSettings)config;
            if (netSettings.getNetworkKey().getValue().length() != 0)
             setPreSharedKey0( adapter, network.getSsid(), netSettings.getNetworkKey().encodeToString());
            setEncryption0( adapter, network.getSsid(), netSettings.getEncryption().getOrdinal());
            setAuthentication0( adapter, network.getSsid(), netSettings.getAuthentication().getOrdinal());
            setKeyManagement0( adapter, network.getSsid(), BWifiKeyManagementMethod.WPA_PSK);
            setProtocol0( adapter, network.getSsid(), BWifiProtocol.WPA);
            continue;
          }
        }
      }
      else
      {
        // No security configured, fall back to the defaults
        setProtocol0( adapter, network.getSsid(), 3);
        // With no configurations at all, the network is written as open: no encryption and no key
        // management, under the same protocol value 3 that the WEP branch uses.
        setAuthentication0( adapter, network.getSsid(), BWifiAuthenticationMethod.OPEN);
        setEncryption0( adapter, network.getSsid(), BWifiEncryptionMethod.NONE);
        setKeyManagement0( adapter, network.getSsid(), BWifiKeyManagementMethod.NONE);
      }
    }
    // Write the properties
    saveHostSettings0();
    // saveHostSettings0 runs once, after the loop, so a single save covers every per-network value
    // set above.
    log.trace( "wifi network settings saved" );
  }

  public void loadPlatformServiceProperties()
  {
    // The base properties load first. Wi-Fi state is then read only if the native library loads.
    super.loadPlatformServiceProperties();

    // Nothing to load unless the wifi library is loaded
    if (!WifiPlatformLibrary.load()) return;
    // Do a refresh so that the current settings are read from the platform
    refreshProperties();
  }

  /**
   * Synchronized because both doPoll and loadPlatformServiceProperties call it, and both change
   * the shared network database and the refreshRequired flag.
   */
  protected synchronized void refreshProperties()
  {
    if (!WifiPlatformLibrary.load()) return;

    // Set the properties
    getSettings().setIsWifiEnabled( isWifiEnabled0( null ) );

    // Get the adapter name
    String [] adapters = getWifiAdapters0();

    // With no adapter, only the enabled flag has been updated. Adapter name, daemon state, current
    // SSID and the database keep their previous values.
    if (adapters == null || adapters.length == 0) return;

    // Only the first adapter reported is read. Every native query below uses adapters[0].
    getSettings().setAdapterName( adapters[0] );

    // The native integer is turned into the daemon-state enum through make.
    int state = getDaemonStatus0( adapters[0] );
    getSettings().setDaemonState( BWifiDaemonStateEnum.make( state ) );

    // A null current SSID is stored as an empty string, so later comparisons against it never meet
    // null.
    String currentSsid = getCurrentNetwork0( adapters[0] );
    if( currentSsid == null )
      currentSsid = "";
    getSettings().setCurrentNetworkSsid( currentSsid );

    // If the network database has not changed, then we only update some values rather
    // than actually setting new properties which is a more expensive process
    if (!refreshRequired)
    {
      // This path only refreshes state and strength for networks already in the database. An SSID
      // the platform reports but the database lacks sets refreshRequired, so the next call
      // rebuilds everything while this pass carries on with the rest. A null SSID list counts as
      // empty, as in the rebuild below.
      String [] dbSsids = getNetworkDatabaseSsids0( adapters[0] );
      if( dbSsids == null )
        dbSsids = new String[0];

      // Collects the escaped slot names of every SSID the platform reports. The removal pass below
      // uses it to find database entries that the platform no longer knows.
      HashSet escapedSsids = new HashSet();
      BWifiNetwork network = null;
      for( int i = 0; i < dbSsids.length; i++ )
      {
        escapedSsids.add( SlotPath.escape( dbSsids[i] ) );
        // Database slots are named by the escaped SSID, so the lookup has to escape the raw SSID
        // the same way that add and sync naming does.
        network = (BWifiNetwork)getSettings().getNetworkDatabase().get( SlotPath.escape( dbSsids[i] ) );
        if( network != null )
        {
          // The light path updates only state and signal strength. Security, priority, channel and
          // the other fields wait for the next full rebuild.
          state = getNetworkStatus0( adapters[0], network.getSsid() );
          network.setNetworkState( BWifiNetworkStateEnum.make(state) );
          network.setSignalStrength( getStrength0( adapters[0], network.getSsid() ) );
        }
        else
        {
          refreshRequired = true;
        }
      }

      // Any database property whose name is not a reported escaped SSID is removed. For example,
      // with entries A and B in the database and only A reported by the platform, B is dropped in
      // this pass.
      Property[] props = getSettings().getNetworkDatabase().getPropertiesArray();
      for(int i = 0; i < props.length; i++ )
      {
        if( !escapedSsids.contains( props[i].getName() ) )
          getSettings().getNetworkDatabase().remove( props[i].getName() );
      }
    }
    else
    {
      // Since the network database is new to us, we need to actually set all of the properties
      // and so we wipe clean the old database and start from scratch
      refreshRequired = false;

      // A null list skips the loop below, so the database is synced with an empty array.
      String [] dbSsids = getNetworkDatabaseSsids0( adapters[0] );

      String ssid = "";
      String bssid = "";
      boolean ssidBroadcasted = false;
      int eap = 0;
      String eapIdentity = null;
      String eapAnonymousIdentity = null;
      String eapPassword = null;
      String caCert = null;
      String caCertDir = null;
      String clientCert = null;
      String privateKeyFile = null;
      String privateKeyPassword = null;
      String tunnelPhase1 = null;
      String tunnelPhase2 = null;
      String caCert2 = null;
      String caCertDir2 = null;
      String clientCert2 = null;
      String privateKeyFile2 = null;
      String privateKeyPassword2 = null;
      // These initial values are only placeholders. Each one that is read later is reassigned from
      // the platform for the current SSID before it is used.
      int authentication = 2;
      String networkKey = null;
      int wepKeyIndex = 0;
      int strength = 0;
      int priority = 0;
      int channel = 0;
      int mode = 0;
      // Collects only the networks that make it through the whole loop body. Networks skipped by
      // continue never reach it.
      Array networkVector = new Array(BWifiNetwork.class);
      BVector wifiNetworkSecurity = null;
      BVector wifiSecurityConfigurations = null;
      if( dbSsids != null )
      {
        for( int i = 0; i < dbSsids.length; i++ )
        {
          // Fresh vectors are made for each network so that one network's security entries never
          // end up in another's.
          wifiNetworkSecurity = new BVector();
          wifiSecurityConfigurations = new BVector();
          // These per-network fields are reset on every pass so that values from the previous SSID
          // cannot carry over. In particular, the networkKey null test in the PSK branches depends
          // on this reset.
          eap = 0;
          eapIdentity = null;
          eapAnonymousIdentity = null;
          eapPassword = null;
          caCert = null;
          caCertDir = null;
          clientCert = null;
          privateKeyFile = null;
          privateKeyPassword = null;
          tunnelPhase1 = null;
          tunnelPhase2 = null;
          caCert2 = null;
          caCertDir2 = null;
          clientCert2 = null;
          privateKeyFile2 = null;
          privateKeyPassword2 = null;
          networkKey = null;

          // The BWifiNetwork contains information about the network itself
          BWifiNetwork network = new BWifiNetwork();

          // A null SSID or BSSID from the platform is stored as an empty string.
          ssid = dbSsids[i];
          network.setSsid(ssid != null ? ssid : "");

          bssid = getBssid0( adapters[0], dbSsids[i] );
          network.setBssid(bssid != null ? bssid : "");

          channel = getChannel0( adapters[0], dbSsids[i] );
          network.setChannel( channel );

          // Mode, channel, strength, priority and broadcast flag are copied straight from the
          // native values. Mode goes through BWifiNetworkMode.make.
          mode = getNetworkMode0( adapters[0], dbSsids[i] );
          network.setMode( BWifiNetworkMode.make(mode) );

          strength = getStrength0( adapters[0], dbSsids[i] );
          network.setSignalStrength( strength );

          priority = getPriority0( adapters[0], dbSsids[i] );
          network.setPriority( priority );

          ssidBroadcasted = getSsidBroadcasted0( adapters[0], dbSsids[i] );
          network.setSsidBroadcasted( ssidBroadcasted );

          // Here we get the security settings to ensure that proper security types are displayed in the GUI
          // The security type is determined based on what is set for Protocol and Key Management. Some cases are very
          // specific and leave no room for more than one security type. WARNING: IF THE PROTOCOL OR THE KEY
          // MANAGEMENT TYPE IS CHANGED THEN THE ALGORITHMS DETERMINING THE SECURITY TYPE HERE MUST BE CHANGED

          int supportedProtocol = getProtocol0( adapters[0], dbSsids[i] );
          // Protocol and key management together decide which security type the network gets. Any
          // combination not handled below makes the network skip via continue, so it is left out
          // of the database.
          int supportedKeyManagement = getKeyManagement0( adapters[0], dbSsids[i] );
          // A bit set, tested below against the BWifiEncryptionMethod masks. In the WPA branches
          // it is also passed whole to BWifiEncryptionMethod.make.
          int supportedEncryptionMethods = getSupportedEncrytptionMethods0( adapters[0], dbSsids[i] );

          // Read for every network. It is applied only in the branches that build a settings
          // object.
          authentication = getAuthentication0( adapters[0], dbSsids[i] );

          // We can tell what type of security is being used based on what the protocol is
          if( supportedProtocol == 3 )
          {
            // This block is executed if a WEP network was discovered. We need to check if the
            // network is set to allow for cleartext transmissions, or whether it is using
            // a WEP security protocol.
            if( supportedKeyManagement == BWifiKeyManagementMethod.NONE )
            {
              // The NONE bit is tested first. If it is set, the network is listed with the "none"
              // policy only, even if WEP bits are also present, and it gets no configuration
              // entry.
              if( (supportedEncryptionMethods & BWifiEncryptionMethod.NONE) != 0 )
              {
                wifiNetworkSecurity.add(
                  SlotPath.escape(BWifiSecurityPolicy.none.toString()),
                  BWifiSecurityPolicy.none,
                  Flags.READONLY | Flags.TRANSIENT);
              }
              else if( ((supportedEncryptionMethods & BWifiEncryptionMethod.WEP_104) != 0)
                       ||
                       ((supportedEncryptionMethods & BWifiEncryptionMethod.WEP_40) != 0)
                     )
              {
                // Built only when a WEP bit is set. The network gets both a "wep" policy entry and
                // a matching configuration marked supported and in use.
                BWifiWEPSettings netSettings = new BWifiWEPSettings();
                String [] wepKeys = getWepKeys0( adapters[0], dbSsids[i] );
                // The native index is 0-based. Adding 1 gives the 1..4 range that
                // doSavePlatformServiceProperties later reduces back by 1.
                wepKeyIndex = getWepIndex0( adapters[0], dbSsids[i] ) + 1; //Make it 1..4 for the GUI
                // The only key management type supported for WEP is "none"
                wifiNetworkSecurity.add(
                  SlotPath.escape(BWifiSecurityPolicy.wep.toString()),
                  BWifiSecurityPolicy.wep,
                  Flags.READONLY | Flags.TRANSIENT);

                netSettings.setSupported(true);
                netSettings.setUse(true);
                netSettings.setAuthentication( BWifiAuthenticationMethod.make(authentication) );
                try {
                  // Only the WEP bits are kept before make. If make rejects the masked value, the
                  // catch stores unknown instead.
                  netSettings.setEncryption( BWifiEncryptionMethod.make(supportedEncryptionMethods & (BWifiEncryptionMethod.WEP_104 | BWifiEncryptionMethod.WEP_40)) );
                } catch (InvalidEnumException e) {
                  log.error("Could not create wep encryption enum for network \"" +
                    dbSsids[i] + "\" with ordinal: " + supportedEncryptionMethods);
                  e.printStackTrace();
                  netSettings.setEncryption(BWifiEncryptionMethod.unknown);
                }
                netSettings.setKeyIndex( wepKeyIndex );
                // Keys beyond the length of the returned array keep their defaults. For example, a
                // two-key array fills key1 and key2 only.
                if(wepKeys.length >= 1)
                  netSettings.setKey1( wepKeys[0] );
                if(wepKeys.length >= 2)
                  netSettings.setKey2( wepKeys[1] );
                if(wepKeys.length >= 3)
                  netSettings.setKey3( wepKeys[2] );
                if(wepKeys.length == 4)
                  netSettings.setKey4( wepKeys[3] );

                // The fieldEditor facet picks the editor used for this configuration. The slot
                // name is the escaped policy name, so each network has at most one WEP
                // configuration.
                wifiSecurityConfigurations.add(
                  SlotPath.escape(BWifiSecurityPolicy.wep.toString()),
                  netSettings,
                  Flags.READONLY | Flags.TRANSIENT,
                  BFacets.make("fieldEditor", BString.make("platWifi:WifiWEPEditor")));
              }
              else
                // Neither plain text nor WEP encryption, not supported
                continue;
            }
            else
              // Someone has used the supplicant directly (or simply discovered a non-supported
              // type of network) and we do not support that at this time
              continue;
          }
          else if( supportedProtocol == BWifiProtocol.WPA )
          {
            // This is where we have determined that a network supporting WPA is available. Now we must
            // figure out which kind of WPA network we have (i.e. PSK or EAP)
            boolean networkKeyExists = false;
            // DEFAULT_KEY decides between PSK and EAP by whether a stored key is present. A null
            // key, or one that is only whitespace, becomes "" and leads to EAP. An exception from
            // the read or the decode also leaves networkKeyExists false.
            if (supportedKeyManagement == BWifiKeyManagementMethod.DEFAULT_KEY)
            {
              // Look to see if we have a non empty pre-shared key
              try {
                String psk = getPreSharedKey0( adapters[0], dbSsids[i] );
                networkKey = (psk != null && !psk.trim().equals(""))
                  ? LegacyStorageUtil.decode(psk) : "";
                if (networkKey.length() > 0) networkKeyExists = true;
              } catch (Exception e) {}
            }
            else if (supportedKeyManagement == BWifiKeyManagementMethod.WPA_PSK)
            {
              // WPA_PSK counts as PSK even when no key is stored. The key itself is fetched below.
              networkKeyExists = true;
            }
            else if (supportedKeyManagement != BWifiKeyManagementMethod.WPA_EAP)
            {
              // Unsupported key management type, skip the network
              continue;
            }
            // True selects the PSK settings. False, which comes from WPA_EAP or from DEFAULT_KEY
            // without a stored key, selects the EAP settings.
            if (networkKeyExists)
            {
              // Add this type of network to the BVector
              wifiNetworkSecurity.add(
                SlotPath.escape(BWifiSecurityPolicy.wpa_psk.toString()),
                BWifiSecurityPolicy.wpa_psk,
                Flags.READONLY | Flags.TRANSIENT);

              BWifiWPAPSKSettings netSettings = new BWifiWPAPSKSettings();
              // The key is fetched here only when the DEFAULT_KEY branch did not already read it,
              // which is the case under WPA_PSK.
              if (networkKey == null)
              {
                try {
                  String psk = getPreSharedKey0( adapters[0], dbSsids[i] );
                  networkKey = (psk != null && !psk.trim().equals(""))
                    ? LegacyStorageUtil.decode(psk) : "";
                } catch (Exception e) {}
              }
              netSettings.setSupported(true);
              netSettings.setUse(true);
              try {
                // Unlike the WEP branch, the full encryption bit set goes to make. A value make
                // cannot map falls back to unknown.
                netSettings.setEncryption( BWifiEncryptionMethod.make(supportedEncryptionMethods) );
              } catch (InvalidEnumException e) {
                log.error("Could not create wpa_psk encryption enum for network \"" +
                  dbSsids[i] + "\" with ordinal: " + supportedEncryptionMethods);
                e.printStackTrace();
                netSettings.setEncryption(BWifiEncryptionMethod.unknown);
              }
              netSettings.setAuthentication( BWifiAuthenticationMethod.make(authentication) );
              netSettings.setNetworkKey(BPassword.make(networkKey));

              // Add this configuration to the vector
              wifiSecurityConfigurations.add(
                SlotPath.escape(BWifiSecurityPolicy.wpa_psk.toString()),
                netSettings,
                Flags.READONLY | Flags.TRANSIENT,
                BFacets.make("fieldEditor", BString.make("platWifi:WifiWPAPSKEditor")));
            }
            else
            {
              // Add this type of network to the BVector
              wifiNetworkSecurity.add(
                SlotPath.escape(BWifiSecurityPolicy.wpa.toString()),
                BWifiSecurityPolicy.wpa,
                Flags.READONLY | Flags.TRANSIENT);

              BWifiWPASettings netSettings = new BWifiWPASettings();
              netSettings.setSupported(true);
              netSettings.setUse(true);
              try {
                netSettings.setEncryption( BWifiEncryptionMethod.make(supportedEncryptionMethods) );
              } catch (InvalidEnumException e) {
                log.error("Could not create wpa encryption enum for network \"" +
                  dbSsids[i] + "\" with ordinal: " + supportedEncryptionMethods);
                e.printStackTrace();
                netSettings.setEncryption(BWifiEncryptionMethod.unknown);
              }
              netSettings.setAuthentication( BWifiAuthenticationMethod.make(authentication) );

              // Each EAP string read from the platform becomes "" when null, so every settings
              // field gets a non-null value.
              eap = getEAPMethod0( adapters[0], dbSsids[i] );
              eapIdentity = getEAPIdentity0( adapters[0], dbSsids[i] );
              eapIdentity = (eapIdentity != null) ? eapIdentity : "";
              eapAnonymousIdentity = getEAPAnonymousIdentity0( adapters[0], dbSsids[i] );
              eapAnonymousIdentity = (eapAnonymousIdentity != null) ? eapAnonymousIdentity : "";
              caCert = getCACertificate0( adapters[0], dbSsids[i] );
              caCert = (caCert != null) ? caCert : "";
              caCertDir = getCACertificateDir0( adapters[0], dbSsids[i] );
              caCertDir = (caCertDir != null) ? caCertDir : "";
              clientCert = getClientCertificate0( adapters[0], dbSsids[i] );
              clientCert = (clientCert != null) ? clientCert : "";
              privateKeyFile = getPrivateKeyFile0( adapters[0], dbSsids[i] );
              privateKeyFile = (privateKeyFile != null) ? privateKeyFile : "";

              // Stored passwords are decoded with LegacyStorageUtil, the reverse of the
              // encodeToString used when saving. A blank value becomes "".
              try {
                String storedPassword = getEAPPassword0( adapters[0], dbSsids[i] );
                eapPassword = (storedPassword != null && !storedPassword.trim().equals(""))
                  ? LegacyStorageUtil.decode(storedPassword) : "";
                storedPassword = getPrivateKeyPassword0( adapters[0], dbSsids[i] );
                privateKeyPassword = (storedPassword != null && !storedPassword.trim().equals(""))
                  ? LegacyStorageUtil.decode(storedPassword) : "";
              } catch (Exception e) {}
              tunnelPhase1 = getTunnelPhase10( adapters[0], dbSsids[i] );
              tunnelPhase1 = (tunnelPhase1 != null) ? tunnelPhase1 : "";
              tunnelPhase2 = getTunnelPhase20( adapters[0], dbSsids[i] );
              tunnelPhase2 = (tunnelPhase2 != null) ? tunnelPhase2 : "";
              caCert2 = getCACertificate20( adapters[0], dbSsids[i] );
              caCert2 = (caCert2 != null) ? caCert2 : "";
              caCertDir2 = getCACertificateDir20( adapters[0], dbSsids[i] );
              caCertDir2 = (caCertDir2 != null) ? caCertDir2 : "";
              clientCert2 = getClientCertificate20( adapters[0], dbSsids[i] );
              clientCert2 = (clientCert2 != null) ? clientCert2 : "";
              privateKeyFile2 = getPrivateKeyFile20( adapters[0], dbSsids[i] );
              privateKeyFile2 = (privateKeyFile2 != null) ? privateKeyFile2 : "";
              try {
                String storedPassword = getPrivateKeyPassword20( adapters[0], dbSsids[i] );
                privateKeyPassword2 = (storedPassword != null && !storedPassword.trim().equals(""))
                  ? LegacyStorageUtil.decode(storedPassword) : "";
              } catch (Exception e) {}

              // The EAP method integer goes through BWifiEAPMethod.make. The passwords are wrapped
              // in BPassword.
              netSettings.setEap( BWifiEAPMethod.make( eap ) );
              netSettings.setEapIdentity( eapIdentity );
              netSettings.setEapAnonymousIdentity( eapAnonymousIdentity );
              netSettings.setEapPassword( BPassword.make( eapPassword ) );
              netSettings.setCertAuthCertificate( caCert );
              netSettings.setCertAuthDirectoryPath( caCertDir );
              netSettings.setClientCertificate( clientCert );
              netSettings.setPrivateKeyFile( privateKeyFile );
              netSettings.setPrivateKeyPassword( BPassword.make(privateKeyPassword) );
              netSettings.setTunnelPhase1(tunnelPhase1);
              netSettings.setTunnelPhase2(tunnelPhase2);
              netSettings.setCertAuthCertificate2( caCert2 );
              netSettings.setCertAuthDirectoryPath2( caCertDir2 );
              netSettings.setClientCertificate2( clientCert2 );
              netSettings.setPrivateKeyFile2( privateKeyFile2 );
              netSettings.setPrivateKeyPassword2( BPassword.make(privateKeyPassword2) );

              // Add this configuration to the vector
              wifiSecurityConfigurations.add(
                SlotPath.escape(BWifiSecurityPolicy.wpa.toString()),
                netSettings,
                Flags.READONLY | Flags.TRANSIENT,
                BFacets.make("fieldEditor", BString.make("platWifi:WifiWPAEditor")));
            }
          }
          else if( supportedProtocol == BWifiProtocol.RSN )
          {
            // This is where we have determined that a network supporting WPA2 is available. Now we must
            // figure out which kind of WPA2 network we have (i.e. PSK or EAP)
            boolean networkKeyExists = false;
            // Same PSK-or-EAP decision as the WPA branch, but it produces the wpa2_psk and wpa2
            // policies and their WPA2 settings classes.
            if (supportedKeyManagement == BWifiKeyManagementMethod.DEFAULT_KEY)
            {
              // Look to see if we have a non empty pre-shared key
              try {
                String psk = getPreSharedKey0( adapters[0], dbSsids[i] );
                networkKey = (psk != null && !psk.trim().equals(""))
                  ? LegacyStorageUtil.decode(psk) : "";
                if (networkKey.length() > 0) networkKeyExists = true;
              } catch (Exception e) {}
            }
            else if (supportedKeyManagement == BWifiKeyManagementMethod.WPA_PSK)
            {
              networkKeyExists = true;
            }
            else if (supportedKeyManagement != BWifiKeyManagementMethod.WPA_EAP)
            {
              // Unsupported key management type, skip the network
              continue;
            }
            // A PSK network gets the wpa2_psk policy and a BWifiWPA2PSKSettings configuration with
            // its key and encryption.
            if (networkKeyExists)
            {
              // Add this type of network to the BVector
              wifiNetworkSecurity.add(
                SlotPath.escape(BWifiSecurityPolicy.wpa2_psk.toString()),
                BWifiSecurityPolicy.wpa2_psk,
                Flags.READONLY | Flags.TRANSIENT);

              BWifiWPA2PSKSettings netSettings = new BWifiWPA2PSKSettings();
              if (networkKey == null)
              {
                try {
                  String psk = getPreSharedKey0( adapters[0], dbSsids[i] );
                  networkKey = (psk != null && !psk.trim().equals(""))
                    ? LegacyStorageUtil.decode(psk) : "";
                } catch (Exception e) {}
              }
              netSettings.setSupported(true);
              netSettings.setUse(true);
              try {
                netSettings.setEncryption( BWifiEncryptionMethod.make(supportedEncryptionMethods) );
              } catch (InvalidEnumException e) {
                log.error("Could not create wpa2_psk encryption enum for network \"" +
                  dbSsids[i] + "\" with ordinal: " + supportedEncryptionMethods);
                e.printStackTrace();
                netSettings.setEncryption(BWifiEncryptionMethod.unknown);
              }
              netSettings.setAuthentication( BWifiAuthenticationMethod.make(authentication) );
              netSettings.setNetworkKey(BPassword.make(networkKey));

              wifiSecurityConfigurations.add(
                SlotPath.escape(BWifiSecurityPolicy.wpa2_psk.toString()),
                netSettings,
                Flags.READONLY | Flags.TRANSIENT,
                BFacets.make("fieldEditor", BString.make("platWifi:WifiWPA2PSKEditor")));
            }
            else
            {
              // Add this type of network to the BVector
              wifiNetworkSecurity.add(
                SlotPath.escape(BWifiSecurityPolicy.wpa2.toString()),
                BWifiSecurityPolicy.wpa2,
                Flags.READONLY | Flags.TRANSIENT);

              // An EAP network gets the wpa2 policy and a BWifiWPA2Settings configuration filled
              // with the same EAP fields that the WPA branch reads.
              BWifiWPA2Settings netSettings = new BWifiWPA2Settings();
              netSettings.setSupported(true);
              netSettings.setUse(true);
              try {
                netSettings.setEncryption( BWifiEncryptionMethod.make(supportedEncryptionMethods) );
              } catch (InvalidEnumException e) {
                log.error("Could not create wpa2 encryption enum for network \"" +
                  dbSsids[i] + "\" with ordinal: " + supportedEncryptionMethods);
                e.printStackTrace();
                netSettings.setEncryption(BWifiEncryptionMethod.unknown);
              }
              netSettings.setAuthentication( BWifiAuthenticationMethod.make(authentication) );

              eap = getEAPMethod0( adapters[0], dbSsids[i] );
              eapIdentity = getEAPIdentity0( adapters[0], dbSsids[i] );
              eapIdentity = (eapIdentity != null) ? eapIdentity : "";
              eapAnonymousIdentity = getEAPAnonymousIdentity0( adapters[0], dbSsids[i] );
              eapAnonymousIdentity = (eapAnonymousIdentity != null) ? eapAnonymousIdentity : "";
              caCert = getCACertificate0( adapters[0], dbSsids[i] );
              caCert = (caCert != null) ? caCert : "";
              caCertDir = getCACertificateDir0( adapters[0], dbSsids[i] );
              caCertDir = (caCertDir != null) ? caCertDir : "";
              clientCert = getClientCertificate0( adapters[0], dbSsids[i] );
              clientCert = (clientCert != null) ? clientCert : "";
              privateKeyFile = getPrivateKeyFile0( adapters[0], dbSsids[i] );
              privateKeyFile = (privateKeyFile != null) ? privateKeyFile : "";

              try {
                String storedPassword = getEAPPassword0( adapters[0], dbSsids[i] );
                eapPassword = (storedPassword != null && !storedPassword.trim().equals(""))
                  ? LegacyStorageUtil.decode(storedPassword) : "";
                storedPassword = getPrivateKeyPassword0( adapters[0], dbSsids[i] );
                privateKeyPassword = (storedPassword != null && !storedPassword.trim().equals(""))
                  ? LegacyStorageUtil.decode(storedPassword) : "";
              } catch (Exception e) {}
              tunnelPhase1 = getTunnelPhase10( adapters[0], dbSsids[i] );
              tunnelPhase1 = (tunnelPhase1 != null) ? tunnelPhase1 : "";
              tunnelPhase2 = getTunnelPhase20( adapters[0], dbSsids[i] );
              tunnelPhase2 = (tunnelPhase2 != null) ? tunnelPhase2 : "";
              caCert2 = getCACertificate20( adapters[0], dbSsids[i] );
              caCert2 = (caCert2 != null) ? caCert2 : "";
              caCertDir2 = getCACertificateDir20( adapters[0], dbSsids[i] );
              caCertDir2 = (caCertDir2 != null) ? caCertDir2 : "";
              clientCert2 = getClientCertificate20( adapters[0], dbSsids[i] );
              clientCert2 = (clientCert2 != null) ? clientCert2 : "";
              privateKeyFile2 = getPrivateKeyFile20( adapters[0], dbSsids[i] );
              privateKeyFile2 = (privateKeyFile2 != null) ? privateKeyFile2 : "";
              try {
                String storedPassword = getPrivateKeyPassword20( adapters[0], dbSsids[i] );
                privateKeyPassword2 = (storedPassword != null && !storedPassword.trim().equals(""))
                  ? LegacyStorageUtil.decode(storedPassword) : "";
              } catch (Exception e) {}

              netSettings.setEap( BWifiEAPMethod.make( eap ) );
              netSettings.setEapIdentity( eapIdentity );
              netSettings.setEapAnonymousIdentity( eapAnonymousIdentity );
              netSettings.setEapPassword( BPassword.make( eapPassword ) );
              netSettings.setCertAuthCertificate( caCert );
              netSettings.setCertAuthDirectoryPath( caCertDir );
              netSettings.setClientCertificate( clientCert );
              netSettings.setPrivateKeyFile( privateKeyFile );
              netSettings.setPrivateKeyPassword( BPassword.make(privateKeyPassword) );
              netSettings.setTunnelPhase1(tunnelPhase1);
              netSettings.setTunnelPhase2(tunnelPhase2);
              netSettings.setCertAuthCertificate2( caCert2 );
              netSettings.setCertAuthDirectoryPath2( caCertDir2 );
              netSettings.setClientCertificate2( clientCert2 );
              netSettings.setPrivateKeyFile2( privateKeyFile2 );
              netSettings.setPrivateKeyPassword2( BPassword.make(privateKeyPassword2) );

              // Add this configuration to the vector
              wifiSecurityConfigurations.add(
                SlotPath.escape(BWifiSecurityPolicy.wpa2.toString()),
                netSettings,
                Flags.READONLY | Flags.TRANSIENT,
                BFacets.make("fieldEditor", BString.make("platWifi:WifiWPA2Editor")));
            }
          }
          else
            // Unsupported protocol, skip the network
            continue;

          // Set the proper state based on the networks current mode
          if (currentSsid != null && network.getSsid().equals(currentSsid))
          {
            // The network object here is new, so its state is whatever the default is. The network
            // matching the current SSID is shown as connecting unless that default is already
            // connected; the native status is not consulted for it.
            if (network.getNetworkState() != BWifiNetworkStateEnum.connected)
              network.setNetworkState(BWifiNetworkStateEnum.connecting);
          }
          else
          {
            // Every other network takes its state from the native status.
            state = getNetworkStatus0( adapters[0], dbSsids[i] );
            network.setNetworkState( BWifiNetworkStateEnum.make(state) );
          }

          // Sets the list of supported policies and the matching configurations, which are the
          // ones doSavePlatformServiceProperties reads back.
          network.setSecuritySupported(wifiNetworkSecurity);
          network.setSecurityConfigurations(wifiSecurityConfigurations);

          networkVector.add(network);
        }
      }
      // trim gives a BWifiNetwork array of just the collected networks. The rebuild hands that
      // whole set to the database in one sync call.
      getSettings().getNetworkDatabase().sync((BWifiNetwork[])networkVector.trim());
    }
  }

/////////////////////////////////////////////////////////////////
// BPlatformService
/////////////////////////////////////////////////////////////////
  public void doPoll(Context context)
  {
    // A stopped service does not poll. Otherwise the base poll runs first and then the Wi-Fi
    // refresh.
    if (!isRunning()) return;
    super.doPoll(context);
    refreshProperties();
  }

  public BWifiNetworkVector doDiscoverNetworks( BString adapter)
  {
    // Returns null, not an empty vector, when the native library cannot load.
    if (!WifiPlatformLibrary.load()) return null;

    // The adapter comes from the action argument as a string. Each native entry is parsed with
    // BWifiNetwork.makeNetwork.
    String[] foundNetworks = discoverNetworks0( adapter.toString() );
    BWifiNetworkVector networks = new BWifiNetworkVector();
    BWifiNetwork network = null;
    if( foundNetworks != null )
    {
      for( int i = 0; i < foundNetworks.length; i++ )
      {
        network = BWifiNetwork.makeNetwork( foundNetworks[i] );
        // Entries with no SSID are skipped, because the SSID names the slot.
        if(network.getSsid() == null || network.getSsid().length() == 0) continue;
        // An add that throws, for example because a second entry has the same escaped SSID as an
        // existing slot, is ignored. The first entry with that name is kept.
        try {
          networks.add(
            SlotPath.escape( network.getSsid() ),
            network,
            Flags.READONLY | Flags.TRANSIENT,
            BFacets.make("fieldEditor", BString.make("platWifi:WifiNetworkEditor")));
        } catch (Exception e) {
          // Entries that cannot be added are ignored
        }
      }
    }
    // The count logged is the number of networks actually added, after skips and failed adds.
    log.trace( "discovered " + networks.getSlotCount() + " 802.11 networks" );
    return networks;
  }

  public BBoolean doAddNetwork( BWifiCommandArgs args )
  {
    if ( !WifiPlatformLibrary.load() ) return BBoolean.make( false );

    // Works on a copy, so the network placed in the database is a separate object from the one the
    // action argument owns.
    BWifiNetwork network = (BWifiNetwork)args.getWifiNetwork().newCopy(true);
    String adapter = args.getAdapter();

    // Ad-hoc mode is rejected with an exception before any native call, so nothing is added on the
    // platform.
    if( network.getMode().getOrdinal() == BWifiNetworkMode.AD_HOC )
    {
      // Ad-hoc networks are not supported
      throw new BajaRuntimeException("WiFi network mode \"ad-hoc\" is not supported");
    }

    // Only the SSID goes to the native add. Most other fields reach the platform later, through
    // doSavePlatformServiceProperties.
    boolean success = addNetwork0( adapter, network.getSsid() );
    if( success == true )
    {
      // We can offer to set some properties here for a user who wants to do this
      // programatically from the wiresheet. We make these optional in case the end
      // user does not care to change them (i.e. they will operate at their default
      // levels if not set here)
      setSignalStrength0( adapter, network.getSsid(), network.getSignalStrength() );
      setNetworkStatus0( adapter, network.getSsid(), network.getNetworkState().getOrdinal() );

      // Stored under the escaped SSID with READONLY only. Discovered networks are also marked
      // TRANSIENT; entries added here are not.
      getSettings().getNetworkDatabase().add(
        SlotPath.escape(network.getSsid()),
        network,
        Flags.READONLY,
        BFacets.make("fieldEditor", BString.make("platWifi:WifiNetworkEditor")));
      log.trace( "successfully added 802.11 network " + network.getSsid() );
    }
    else
    {
      log.error( "failed to add 802.11 network " + network.getSsid() );
      // A failed native add leaves the database unchanged.
      return BBoolean.make( false );
    }
    return BBoolean.make( true );
  }

  public BBoolean doRemoveNetwork( BWifiCommandArgs  args )
  {
    if ( !WifiPlatformLibrary.load() ) return BBoolean.make( false );

    // Only the copy's SSID is used; the copy itself is not stored.
    BWifiNetwork network = (BWifiNetwork)args.getWifiNetwork().newCopy(true);
    String adapter = args.getAdapter();

    boolean success = removeNetwork0( adapter, network.getSsid() );

    if( success == true )
    {
      // After the native remove succeeds, the slot is removed. The current SSID is cleared if it
      // matches, ignoring case.
      getSettings().getNetworkDatabase().remove( SlotPath.escape( network.getSsid() ) );
      if( getSettings().getCurrentNetworkSsid() != null &&
          getSettings().getCurrentNetworkSsid().equalsIgnoreCase( network.getSsid() ) )
      {
        getSettings().setCurrentNetworkSsid( "" );
      }
      log.trace( "successfully removed 802.11 network " + network.getSsid() );
    }
    else
    {
      log.error( "failed to remove 802.11 network " + network.getSsid() );
      // A failed native remove leaves the database and the current SSID as they were.
      return BBoolean.make( false );
    }
    return BBoolean.make( true );
  }

  public BBoolean doDisconnectFromNetwork( BWifiCommandArgs args )
  {
    if ( !WifiPlatformLibrary.load() ) return BBoolean.make( false );

    BWifiNetwork network = (BWifiNetwork)args.getWifiNetwork().newCopy(true);
    String adapter = args.getAdapter();

    // The native disconnect is asked first. The database changes below happen only if it succeeds.
    boolean success = disconnectFromNetwork0( adapter, network.getSsid() );

    if( success == true )
    {
      BWifiNetwork dbNetwork = (BWifiNetwork) getSettings().getNetworkDatabase().
                                     get( SlotPath.escape( network.getSsid() ) );

      // A disabled network keeps its disabled state. Any other state becomes disconnected.
      if( dbNetwork != null &&
          dbNetwork.getNetworkState() != BWifiNetworkStateEnum.disabled )
        dbNetwork.setNetworkState( BWifiNetworkStateEnum.disconnected );

      if( dbNetwork != null &&
         getSettings().getCurrentNetworkSsid() != null &&
         getSettings().getCurrentNetworkSsid().equalsIgnoreCase( dbNetwork.getSsid() ) )
      {
        // The current SSID is cleared only when the database holds the network and its SSID
        // matches, ignoring case.
        getSettings().setCurrentNetworkSsid( "" );
      }
      // The daemon state is set to disconnected straight away. The next poll replaces it with the
      // native value.
      getSettings().setDaemonState( BWifiDaemonStateEnum.disconnected );

      log.trace( "successfully initiated disconnection from 802.11 network " +
        network.getSsid() );
    }
    else
    {
      log.error( "failed to disconnect from 802.11 network " + network.getSsid() );
      return BBoolean.make( false );
    }
    return BBoolean.make( true );
  }

  public BBoolean doRoamNetworks( BWifiCommandArgs args )
  {
    if ( !WifiPlatformLibrary.load() ) return BBoolean.make( false );

    String adapter = args.getAdapter();

    // Only the adapter is used. The network in the argument is ignored for roaming.
    boolean success = roamNetworks0( adapter );

    if( success == true )
    {
      log.trace( "successfully entered 802.11 network roaming mode" );
    }
    else
    {
      log.error( "failed to enter 802.11 network roaming mode" );
      return BBoolean.make( false );
    }
    return BBoolean.make( true );
  }

  public BBoolean doConnectToNetwork( BWifiCommandArgs  args )
  {
    if ( !WifiPlatformLibrary.load() ) return BBoolean.make( false );

    BWifiNetwork network = (BWifiNetwork)args.getWifiNetwork().newCopy(true);
    String adapter = args.getAdapter();

    // On success, the network in the argument becomes the current SSID and is marked connecting.
    // The next poll replaces this with the platform's own values.
    boolean success = connectToNetwork0( adapter, network.getSsid() );

    if( success == true )
    {
      // Set the current network
      if(getSettings().getCurrentNetworkSsid() != null &&
         !getSettings().getCurrentNetworkSsid().equalsIgnoreCase( network.getSsid() ))
      {
        BWifiNetwork prevNetwork = (BWifiNetwork) getSettings().getNetworkDatabase().
                                     get( SlotPath.escape( getSettings().getCurrentNetworkSsid() ) );
        if ( prevNetwork != null && prevNetwork.getNetworkState() != BWifiNetworkStateEnum.disabled )
          prevNetwork.setNetworkState( BWifiNetworkStateEnum.disconnected );
        getSettings().setCurrentNetworkSsid( "" );
      }
      // A current SSID equal to the new one, ignoring case, is kept as it is. Otherwise it is now
      // empty and is set to the new SSID.
      if(getSettings().getCurrentNetworkSsid() == null || getSettings().getCurrentNetworkSsid().length() == 0)
        getSettings().setCurrentNetworkSsid( network.getSsid() );

      // Mark the current network as connecting
      BWifiNetwork currentNetwork = (BWifiNetwork) getSettings().getNetworkDatabase().
                                 get( SlotPath.escape( network.getSsid() ) );
      // Nothing is marked when the SSID has no database entry. The current SSID is still set.
      if ( currentNetwork != null )
        currentNetwork.setNetworkState( BWifiNetworkStateEnum.connecting );

      log.trace( "successfully initiated connection to 802.11 network " +
        network.getSsid() );
    }
    else
    {
      log.error( "failed to connect to 802.11 network " + network.getSsid() );
      return BBoolean.make( false );
    }
    return BBoolean.make( true );
  }

  /**
   * Returns false when the library cannot load, and otherwise whatever the native call returns.
   */
  public BBoolean doHashCACertificates()
  {
    if ( !WifiPlatformLibrary.load() ) return BBoolean.make( false );
    return BBoolean.make(hashCACertificates0());
  }

////////////////////////////////////////////////////////////////////////
// BIService
////////////////////////////////////////////////////////////////////////  

  /**
   * Get the array of service types that the service container will install.
   */
  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  /**
   * Most implementers would want this to return false.
   */
  public boolean hasNavChildren() { return false; }

  /**
   * The icon is a shared static, loaded once for all instances.
   */
  public BIcon getIcon() { return icon; }

////////////////////////////////////////////////////////////////
// Native methods
////////////////////////////////////////////////////////////////

  private static final native String[] discoverNetworks0( String adapter );

  /**
   * The boolean native operations report success or failure. The action handlers above turn this
   * into their BBoolean result and change the database only on true.
   */
  private static final native boolean connectToNetwork0( String adapter, String ssid );

  private static final native boolean disconnectFromNetwork0( String adapter, String ssid );

  private static final native boolean addNetwork0( String adapter, String ssid );

  private static final native boolean removeNetwork0( String adapter, String ssid );

  private static final native boolean roamNetworks0( String adapter );

  /**
   * Called only at the end of doSavePlatformServiceProperties, after every per-network setter.
   */
  private static final native boolean saveHostSettings0();

  /**
   * Called from serviceStopped once the library has loaded.
   */
  private static final native boolean unloadWifiSettings0();

  private static final native boolean hashCACertificates0();

/////////////////////////////////////////////////////////////////
// GET Information from the platform.
/////////////////////////////////////////////////////////////////

  private static final native String[] getWifiAdapters0();

  /**
   * refreshProperties calls this with a null adapter, before any adapter is known.
   */
  private static final native boolean isWifiEnabled0( String adapter );

  private static final native int getDaemonStatus0( String adapter );

  private static final native int getNetworkStatus0( String adapter, String ssid );

  private static final native String getCurrentNetwork0( String adapter );

  /**
   * May return null. Both refresh paths treat null as no networks.
   */
  private static final native String[] getNetworkDatabaseSsids0( String adapter );

  private static final native String getBssid0( String adapter, String ssid );

  private static final native boolean getSsidBroadcasted0( String adapter, String ssid );

  private static final native int getStrength0( String adapter, String ssid );

  private static final native int getPriority0( String adapter, String ssid );

  private static final native int getChannel0( String adapter, String ssid );

  private static final native int getNetworkMode0( String adapter, String ssid );

  private static final native int getProtocol0( String adapter, String ssid );

  private static final native int getKeyManagement0( String adapter, String ssid );

  private static final native int getAuthentication0( String adapter, String ssid );

  /**
   * Returns a bit set, not an ordinal. refreshProperties masks it with BWifiEncryptionMethod
   * constants.
   */
  private static final native int getSupportedEncrytptionMethods0( String adapter, String ssid );

  /**
   * The returned array may have fewer than four keys. refreshProperties fills only as many key
   * fields as it contains.
   */
  private static final native String[] getWepKeys0( String adapter, String ssid );

  /**
   * The index is 0-based. refreshProperties adds 1 for the GUI range of 1..4.
   */
  private static final native int getWepIndex0( String adapter, String ssid );

  /**
   * Returns the stored form, which refreshProperties decodes with LegacyStorageUtil when it is not
   * blank.
   */
  private static final native String getPreSharedKey0( String adapter, String ssid );

  private static final native int getEAPMethod0( String adapter, String ssid );

  private static final native String getEAPAnonymousIdentity0( String adapter, String ssid );

  private static final native String getEAPIdentity0( String adapter, String ssid );

  /**
   * Like the other password getters, it returns a stored form that refreshProperties decodes.
   */
  private static final native String getEAPPassword0( String adapter, String ssid );

  private static final native String getCACertificate0( String adapter, String ssid );

  private static final native String getCACertificateDir0( String adapter, String ssid );

  private static final native String getClientCertificate0( String adapter, String ssid );

  private static final native String getPrivateKeyFile0( String adapter, String ssid );

  private static final native String getPrivateKeyPassword0( String adapter, String ssid );

  private static final native String getTunnelPhase10( String adapter, String ssid );

  private static final native String getTunnelPhase20( String adapter, String ssid );

  private static final native String getCACertificate20( String adapter, String ssid );

  private static final native String getCACertificateDir20( String adapter, String ssid );

  private static final native String getClientCertificate20( String adapter, String ssid );

  private static final native String getPrivateKeyFile20( String adapter, String ssid );

  private static final native String getPrivateKeyPassword20( String adapter, String ssid );

/////////////////////////////////////////////////////////////////
// SET Information for the platform.
/////////////////////////////////////////////////////////////////

  private static final native boolean setEncryption0( String adapter, String ssid, int encryptionOrdinal );

  /**
   * The int setters take enum ordinals, or the named constants for key management and protocol, as
   * doSavePlatformServiceProperties passes them.
   */
  private static final native boolean setAuthentication0( String adapter, String ssid, int authenticationOrdinal );

  private static final native boolean setKeyManagement0( String adapter, String ssid, int keyManagementOrdinal );

  private static final native boolean setProtocol0( String adapter, String ssid, int protocolOrdinal );

  private static final native boolean setPreferredBssid0( String adapter, String ssid, String bssid );

  private static final native boolean setSsidBroadcasted0( String adapter, String ssid, boolean ssidBroadcasted );

  private static final native boolean setSignalStrength0( String adapter, String ssid, int signalStrength );

  private static final native boolean setPriority0( String adapter, String ssid, int priority );

  private static final native boolean setNetworkStatus0( String adapter, String ssid, int ordinal );

  private static final native boolean setNetworkMode0( String adapter, String ssid, int ordinal );

  /**
   * Receives BPassword.encodeToString output. doSavePlatformServiceProperties never calls it with
   * an empty key.
   */
  private static final native boolean setPreSharedKey0( String adapter, String ssid, String preSharedKey );

  private static final native boolean setEAPIdentity0( String adapter, String ssid, String identity );

  private static final native boolean setEAPAnonymousIdentity0( String adapter, String ssid, String anonymousIdentity );

  private static final native boolean setEAPPassword0( String adapter, String ssid, String password );

  private static final native boolean setEAPMethod0( String adapter, String ssid, int eapMethodOrdinal );

  private static final native boolean setCACertificate0( String adapter, String ssid, String caCertificate );

  private static final native boolean setCACertificateDir0( String adapter, String ssid, String caCertificateDir );

  private static final native boolean setPrivateKeyFile0( String adapter, String ssid, String privateKeyFile );

  private static final native boolean setClientCertificate0( String adapter, String ssid, String clientCertificate );

  private static final native boolean setPrivateKeyPassword0( String adapter, String ssid, String privateKeyPassword );

  private static final native boolean setTunnelPhase10( String adapter, String ssid, String tunnelPhase1 );

  private static final native boolean setTunnelPhase20( String adapter, String ssid, String tunnelPhase2 );

  private static final native boolean setCACertificate20( String adapter, String ssid, String caCertificate20 );

  private static final native boolean setCACertificateDir20( String adapter, String ssid, String caCertificateDir20 );

  private static final native boolean setClientCertificate20( String adapter, String ssid, String clientCertificate20 );

  private static final native boolean setPrivateKeyFile20( String adapter, String ssid, String privateKeyFile20 );

  private static final native boolean setPrivateKeyPassword20( String adapter, String ssid, String privateKeyPassword20 );

  /**
   * Takes a 0-based index. doSavePlatformServiceProperties subtracts 1 from the GUI value.
   */
  private static final native boolean setWepIndex0( String adapter, String ssid, int index );

  /**
   * The keyIndex argument selects a key slot from 0 to 3.
   */
  private static final native boolean setWepKey0( String adapter, String ssid, int keyIndex, String key );

  /*-begin-properties-*/
  /**
   * Get the settings property.
   */
  public BWifiHostSettings getSettings() { return (BWifiHostSettings)get(settings); }

  /**
   * Set the settings property.
   */
  public void setSettings(BWifiHostSettings v) { set(settings,v,null); }
  /*-end-properties-*/

  public static final Property settings = newProperty(Flags.READONLY | Flags.TRANSIENT, new BWifiHostSettings(), null);

  /*-begin-actions-*/
  /**
   * Discover Wi-Fi 802.11 networks
   */
  public BWifiNetworkVector discoverNetworks(BString adapter) { return (BWifiNetworkVector)invoke(discoverNetworks,adapter,null); }

  /**
   * Add network
   */
  public BBoolean addNetwork(BWifiCommandArgs args) { return (BBoolean)invoke(addNetwork,args,null); }

  /**
   * Remove network
   */
  public BBoolean removeNetwork(BWifiCommandArgs args) { return (BBoolean)invoke(removeNetwork,args,null); }

  /**
   * Disconnect from network
   */
  public BBoolean disconnectFromNetwork(BWifiCommandArgs args) { return (BBoolean)invoke(disconnectFromNetwork,args,null); }

  /**
   * Connect to network
   */
  public BBoolean connectToNetwork(BWifiCommandArgs args) { return (BBoolean)invoke(connectToNetwork,args,null); }

  /**
   * Roam networks
   */
  public BBoolean roamNetworks(BWifiCommandArgs args) { return (BBoolean)invoke(roamNetworks,args,null); }

  /**
   * Hash CA certificates
   */
  public BBoolean hashCACertificates() { return (BBoolean)invoke(hashCACertificates,null,null); }
  /*-end-actions-*/

  public static final Action discoverNetworks = newAction(4, BString.make( "Enter wireless adapter" ), null);
  /**
   * Each command action takes a BWifiCommandArgs default, and the invoke wrappers above send each
   * one to its do method. The actions all share the same flags value.
   */
  public static final Action addNetwork = newAction(4, new BWifiCommandArgs(), null);
  public static final Action removeNetwork = newAction(4, new BWifiCommandArgs(), null);
  public static final Action disconnectFromNetwork = newAction(4, new BWifiCommandArgs(), null);
  public static final Action connectToNetwork = newAction(4, new BWifiCommandArgs(), null);
  public static final Action roamNetworks = newAction(4, new BWifiCommandArgs(), null);
  /**
   * Takes no argument. The result reports whether the native certificate hashing succeeded.
   */
  public static final Action hashCACertificates = newAction(4, null);

  public static final Type TYPE = Sys.loadType(BWifiPlatformService.class);
  private static final BIcon icon = BIcon.std("wireless.png");

  /**
   * Shared by every instance. Successes are logged at trace level and native failures at error
   * level.
   */
  protected static final Log log = Log.getLog("wifi.service");

  // When set, the next refresh rebuilds the whole network database
  private boolean refreshRequired = true;

  /**
   * The platform service description is taken from the lexicon entry
   * WifiPlatformService.description.
   */
  public BWifiPlatformService()
  {
    setPlatformServiceDescription(getLexicon().getText("WifiPlatformService.description"));
  }
  
}
