package com.tridium.platwifi.security;

import javax.baja.naming.SlotPath;
import javax.baja.security.BPassword;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class allows security settings for a wpa network to be specified.
 */
public class BWifiWPASettings
  extends BWifiSecuritySettings
{
	
////////////////////////////////////////////////////////////////
// Property "policy"
////////////////////////////////////////////////////////////////

 /**
   * Slot for the read-only <i>policy</i> property.
   */
  public static final Property policy = newProperty(Flags.READONLY, BWifiSecurityPolicy.wpa,
  															BWifiSecuritySettings.policy.getFacets()
  															);

////////////////////////////////////////////////////////////////
// Property: authentication
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>authentication</i> property.
   * @see com.tridium.platwifi.security.BWifiWPASettings#getAuthentication
   * @see com.tridium.platwifi.security.BWifiWPASettings#setAuthentication
   */
  public static final Property authentication = newProperty(Flags.READONLY, BWifiAuthenticationMethod.auto,
		  	BFacets.make("range", BEnumRange.make(null, new int[] {BWifiAuthenticationMethod.OPEN, BWifiAuthenticationMethod.LEAP, BWifiAuthenticationMethod.AUTO} , new String[] {BWifiAuthenticationMethod.open.getDisplayTag(null), BWifiAuthenticationMethod.leap.getDisplayTag(null), BWifiAuthenticationMethod.auto.getDisplayTag(null)} )) );

  /**
   * Get the <i>authentication</i> property.
   * What method of authentication to use
   * @see com.tridium.platwifi.security.BWifiWPASettings#authentication
   */
  public BWifiAuthenticationMethod getAuthentication() { return (BWifiAuthenticationMethod)get(authentication); }

  /**
   * Set the <i>authentication</i> property.
   * What method of authentication to use
   * @see com.tridium.platwifi.security.BWifiWPASettings#authentication
   */
  public void setAuthentication(BWifiAuthenticationMethod v) { set(authentication,v,null); }


////////////////////////////////////////////////////////////////
// Property: encryption
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>encryption</i> property.
   * @see com.tridium.platwifi.security.BWifiWPASettings#getEncryption
   * @see com.tridium.platwifi.security.BWifiWPASettings#setEncryption
   */
  public static final Property encryption = newProperty(Flags.READONLY, BWifiEncryptionMethod.tkip,
		  	BFacets.make("range", BEnumRange.make(null, new int[] {BWifiEncryptionMethod.CCMP, BWifiEncryptionMethod.TKIP, BWifiEncryptionMethod.TKIP_PLUSCCMP}, new String[] {BWifiEncryptionMethod.ccmp.getDisplayTag(null) , BWifiEncryptionMethod.tkip.getDisplayTag(null), SlotPath.escape( BWifiEncryptionMethod.tkipPLUSccmp.getDisplayTag(null))})));

  /**
   * Get the <i>encryption</i> property.
   * @see com.tridium.platwifi.security.BWifiWPASettings#encryption
   */
  public BWifiEncryptionMethod getEncryption() { return (BWifiEncryptionMethod)get(encryption); }

  /**
   * Set the <i>encryption</i> property.
   * @see com.tridium.platwifi.security.BWifiWPASettings#encryption
   */
  public void setEncryption(BWifiEncryptionMethod v) { set(encryption,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	eap
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>eap</i> property.
   * Which EAP method to use
   * @see com.tridium.platwifi.security.BWifiWPASettings#getEap
   * @see com.tridium.platwifi.security.BWifiWPASettings#setEap
   */
  public static final Property eap = newProperty(Flags.READONLY, BWifiEAPMethod.tls, 
				  	BFacets.make("range", BEnumRange.make(null, new int[] {BWifiEAPMethod.TLS, BWifiEAPMethod.LEAP, BWifiEAPMethod.TTLS, BWifiEAPMethod.PEAP}, new String[] {BWifiEAPMethod.tls.getDisplayTag(null) , BWifiEAPMethod.leap.getDisplayTag(null), BWifiEAPMethod.ttls.getDisplayTag(null), BWifiEAPMethod.peap.getDisplayTag(null)})));

  /**
   * Get the <i>	eap</i> property.
   * Which EAP method to use
   * @see com.tridium.platwifi.security.BWifiWPASettings#eap
   */
  public BWifiEAPMethod getEap() { return (BWifiEAPMethod)get(eap); }

  /**
   * Set the <i>	eap</i> property.
   * Which EAP method to use
   * @see com.tridium.platwifi.security.BWifiWPASettings#eap
   */
  public void setEap(BWifiEAPMethod v) { set(eap,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	eapIdentity
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>eapIdentity</i> property.
   * Username or client id for authentication (plain-text)
   * @see com.tridium.platwifi.security.BWifiWPASettings#getEapIdentity
   * @see com.tridium.platwifi.security.BWifiWPASettings#setEapIdentity
   */
  public static final Property eapIdentity = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>	eapIdentity</i> property.
   * Username or client id for authentication (plain-text)
   * @see com.tridium.platwifi.security.BWifiWPASettings#eapIdentity
   */
  public String getEapIdentity() { return getString(eapIdentity); }

  /**
   * Set the <i>	eapIdentity</i> property.
   * Username or client id for authentication (plain-text)
   * @see com.tridium.platwifi.security.BWifiWPASettings#eapIdentity
   */
  public void setEapIdentity(String v) { setString(eapIdentity,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	eapAnonymousIdentity
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>eapAnonymousIdentity</i> property.
   * Anonymous identity string for EAP (to be used as the identity in external, unencrypted communication)
   * @see com.tridium.platwifi.security.BWifiWPASettings#getEapAnonymousIdentity
   * @see com.tridium.platwifi.security.BWifiWPASettings#setEapAnonymousIdentity
   */
  public static final Property eapAnonymousIdentity = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>	eapAnonymousIdentity</i> property.
   * Anonymous identity string for EAP (to be used as the identity in external, unencrypted communication)
   * @see com.tridium.platwifi.security.BWifiWPASettings#eapAnonymousIdentity
   */
  public String getEapAnonymousIdentity() { return getString(eapAnonymousIdentity); }

  /**
   * Set the <i>	eapAnonymousIdentity</i> property.
   * Anonymous identity string for EAP (to be used as the identity in external, unencrypted communication)
   * @see com.tridium.platwifi.security.BWifiWPASettings#eapAnonymousIdentity
   */
  public void setEapAnonymousIdentity(String v) { setString(eapAnonymousIdentity,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	eapPassword
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>eapPassword</i> property.
   * Password string for EAP
   * @see com.tridium.platwifi.security.BWifiWPASettings#getEapPassword
   * @see com.tridium.platwifi.security.BWifiWPASettings#setEapPassword
   */
  public static final Property eapPassword = newProperty(Flags.READONLY, BPassword.make(""), null);

  /**
   * Get the <i>	eapPassword</i> property.
   * Password string for EAP
   * @see com.tridium.platwifi.security.BWifiWPASettings#eapPassword
   */
  public BPassword getEapPassword() { return (BPassword)get(eapPassword); }

  /**
   * Set the <i>	eapPassword</i> property.
   * Password string for EAP
   * @see com.tridium.platwifi.security.BWifiWPASettings#eapPassword
   */
  public void setEapPassword(BPassword v) { set(eapPassword,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	certAuthCertificate
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>certAuthCertificate</i> property.
   * File path to file with all trusted CA certificates, PEM PKCS#7 format and only for EAP-TTLS/EAP-PEAP.
   * @see com.tridium.platwifi.security.BWifiWPASettings#getCertAuthCertificate
   * @see com.tridium.platwifi.security.BWifiWPASettings#setCertAuthCertificate
   */
  public static final Property certAuthCertificate = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>	certAuthCertificate</i> property.
   * File path to file with all trusted CA certificates, PEM PKCS#7 format and only for EAP-TTLS/EAP-PEAP.
   * @see com.tridium.platwifi.security.BWifiWPASettings#certAuthCertificate
   */
  public String getCertAuthCertificate() { return getString(certAuthCertificate); }

  /**
   * Set the <i>	certAuthCertificate</i> property.
   * File path to file with all trusted CA certificates, PEM PKCS#7 format and only for EAP-TTLS/EAP-PEAP.
   * @see com.tridium.platwifi.security.BWifiWPASettings#certAuthCertificate
   */
  public void setCertAuthCertificate(String v) { setString(certAuthCertificate,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	certAuthDirectoryPath
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>certAuthDirectoryPath</i> property.
   * Path to directory with all other trusted CA certificates (only for EAP-TTLS/EAP-PEAP).
   * @see com.tridium.platwifi.security.BWifiWPASettings#getCertAuthDirectoryPath
   * @see com.tridium.platwifi.security.BWifiWPASettings#setCertAuthDirectoryPath
   */
  public static final Property certAuthDirectoryPath = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>	certAuthDirectoryPath</i> property.
   * Path to directory with all other trusted CA certificates (only for EAP-TTLS/EAP-PEAP).
   * @see com.tridium.platwifi.security.BWifiWPASettings#certAuthDirectoryPath
   */
  public String getCertAuthDirectoryPath() { return getString(certAuthDirectoryPath); }

  /**
   * Set the <i>	certAuthDirectoryPath</i> property.
   * Path to directory with all other trusted CA certificates (only for EAP-TTLS/EAP-PEAP).
   * @see com.tridium.platwifi.security.BWifiWPASettings#certAuthDirectoryPath
   */
  public void setCertAuthDirectoryPath(String v) { setString(certAuthDirectoryPath,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	clientCertificate
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>clientCertificate</i> property.
   * File path to client certificate file, PEM PKCS#7
   * @see com.tridium.platwifi.security.BWifiWPASettings#getClientCertificate
   * @see com.tridium.platwifi.security.BWifiWPASettings#setClientCertificate
   */
  public static final Property clientCertificate = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>	clientCertificate</i> property.
   * File path to client certificate file, PEM PKCS#7
   * @see com.tridium.platwifi.security.BWifiWPASettings#clientCertificate
   */
  public String getClientCertificate() { return getString(clientCertificate); }

  /**
   * Set the <i>	clientCertificate</i> property.
   * File path to client certificate file, PEM PKCS#7
   * @see com.tridium.platwifi.security.BWifiWPASettings#clientCertificate
   */
  public void setClientCertificate(String v) { setString(clientCertificate,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	privateKeyFile
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>privateKeyFile</i> property.
   * File path to client private key file
   * @see com.tridium.platwifi.security.BWifiWPASettings#getPrivateKeyFile
   * @see com.tridium.platwifi.security.BWifiWPASettings#setPrivateKeyFile
   */
  public static final Property privateKeyFile = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>	privateKeyFile</i> property.
   * File path to client private key file
   * @see com.tridium.platwifi.security.BWifiWPASettings#privateKeyFile
   */
  public String getPrivateKeyFile() { return getString(privateKeyFile); }

  /**
   * Set the <i>	privateKeyFile</i> property.
   * File path to client private key file
   * @see com.tridium.platwifi.security.BWifiWPASettings#privateKeyFile
   */
  public void setPrivateKeyFile(String v) { setString(privateKeyFile,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	privateKeyPassword
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>privateKeyPassword</i> property.
   * Password for the client private key if it is in encrypted PEM format.
   * @see com.tridium.platwifi.security.BWifiWPASettings#getPrivateKeyPassword
   * @see com.tridium.platwifi.security.BWifiWPASettings#setPrivateKeyPassword
   */
  public static final Property privateKeyPassword = newProperty(Flags.READONLY, BPassword.make(""), null);

  /**
   * Get the <i>	privateKeyPassword</i> property.
   * Password for the client private key if it is in encrypted PEM format.
   * @see com.tridium.platwifi.security.BWifiWPASettings#privateKeyPassword
   */
  public BPassword getPrivateKeyPassword() { return (BPassword)get(privateKeyPassword); }

  /**
   * Set the <i>	privateKeyPassword</i> property.
   * Password for the client private key if it is in encrypted PEM format.
   * @see com.tridium.platwifi.security.BWifiWPASettings#privateKeyPassword
   */
  public void setPrivateKeyPassword(BPassword v) { set(privateKeyPassword,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	tunnelPhase1
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>tunnelPhase1</i> property.
   * Some optionals fields for phase1 options for PEAP or TTLS.
   * @see com.tridium.platwifi.security.BWifiWPASettings#getTunnelPhase1
   * @see com.tridium.platwifi.security.BWifiWPASettings#setTunnelPhase1
   */
  public static final Property tunnelPhase1 = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>	tunnelPhase1</i> property.
   * Some optionals fields for phase1 options for PEAP or TTLS.
   * @see com.tridium.platwifi.security.BWifiWPASettings#tunnelPhase1
   */
  public String getTunnelPhase1() { return getString(tunnelPhase1); }

  /**
   * Set the <i>	tunnelPhase1</i> property.
   * Some optionals fields for phase1 options for PEAP or TTLS.
   * @see com.tridium.platwifi.security.BWifiWPASettings#tunnelPhase1
   */
  public void setTunnelPhase1(String v) { setString(tunnelPhase1,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	tunnelPhase2
////////////////////////////////////////////////////////////////
  /**
   * Inner authentication type
   * Slot for the <i>tunnelPhase2</i> property.
   * Some optionals fields for phase2 options for PEAP or TTLS.
   * @see com.tridium.platwifi.security.BWifiWPASettings#getTunnelPhase2
   * @see com.tridium.platwifi.security.BWifiWPASettings#setTunnelPhase2
   */
  public static final Property tunnelPhase2 = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>	tunnelPhase2</i> property.
   * Inner authentication type
   * Some optionals fields for phase2 options for PEAP or TTLS.
   * @see com.tridium.platwifi.security.BWifiWPASettings#tunnelPhase2
   */
  public String getTunnelPhase2() { return getString(tunnelPhase2); }

  /**
   * Set the <i>	tunnelPhase2</i> property.
   * Inner authentication type
   * Some optionals fields for phase2 options for PEAP or TTLS.
   * @see com.tridium.platwifi.security.BWifiWPASettings#tunnelPhase2
   */
  public void setTunnelPhase2(String v) { setString(tunnelPhase2,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	certAuthCertificate2
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>certAuthCertificate2</i> property.
   * File path to file with phase2 trusted CA certificates, PEM PKCS#7 format and only for EAP-TTLS/EAP-PEAP.
   * @see com.tridium.platwifi.security.BWifiWPASettings#getCertAuthCertificate2
   * @see com.tridium.platwifi.security.BWifiWPASettings#setCertAuthCertificate2
   */
  public static final Property certAuthCertificate2 = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>	certAuthCertificate2</i> property.
   * File path to file with phase2 trusted CA certificates, PEM PKCS#7 format and only for EAP-TTLS/EAP-PEAP.
   * @see com.tridium.platwifi.security.BWifiWPASettings#certAuthCertificate2
   */
  public String getCertAuthCertificate2() { return getString(certAuthCertificate2); }

  /**
   * Set the <i>	certAuthCertificate2</i> property.
   * File path to file with phase2 trusted CA certificates, PEM PKCS#7 format and only for EAP-TTLS/EAP-PEAP.
   * @see com.tridium.platwifi.security.BWifiWPASettings#certAuthCertificate2
   */
  public void setCertAuthCertificate2(String v) { setString(certAuthCertificate2,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	certAuthDirectoryPath2
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>certAuthDirectoryPath2</i> property.
   * Path to directory with all other trusted phase2 CA certificates (only for EAP-TTLS/EAP-PEAP).
   * @see com.tridium.platwifi.security.BWifiWPASettings#getCertAuthDirectoryPath2
   * @see com.tridium.platwifi.security.BWifiWPASettings#setCertAuthDirectoryPath2
   */
  public static final Property certAuthDirectoryPath2 = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>	certAuthDirectoryPath2</i> property.
   * Path to directory with all other trusted phase 2 CA certificates (only for EAP-TTLS/EAP-PEAP).
   * @see com.tridium.platwifi.security.BWifiWPASettings#certAuthDirectoryPath2
   */
  public String getCertAuthDirectoryPath2() { return getString(certAuthDirectoryPath2); }

  /**
   * Set the <i>	certAuthDirectoryPath2</i> property.
   * Path to directory with all other trusted phase 2 CA certificates (only for EAP-TTLS/EAP-PEAP).
   * @see com.tridium.platwifi.security.BWifiWPASettings#certAuthDirectoryPath2
   */
  public void setCertAuthDirectoryPath2(String v) { setString(certAuthDirectoryPath2,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	clientCertificate2
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>clientCertificate2</i> property.
   * File path to phase2 client certificate file, PEM PKCS#7
   * @see com.tridium.platwifi.security.BWifiWPASettings#getClientCertificate2
   * @see com.tridium.platwifi.security.BWifiWPASettings#setClientCertificate2
   */
  public static final Property clientCertificate2 = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>	clientCertificate2</i> property.
   * File path to phase2 client certificate file, PEM PKCS#7
   * @see com.tridium.platwifi.security.BWifiWPASettings#clientCertificate2
   */
  public String getClientCertificate2() { return getString(clientCertificate2); }

  /**
   * Set the <i>	clientCertificate2</i> property.
   * File path to phase2 client certificate file, PEM PKCS#7
   * @see com.tridium.platwifi.security.BWifiWPASettings#clientCertificate2
   */
  public void setClientCertificate2(String v) { setString(clientCertificate2,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	privateKeyFile2
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>privateKeyFile2</i> property.
   * File path to phase2 client private key file
   * @see com.tridium.platwifi.security.BWifiWPASettings#getPrivateKeyFile2
   * @see com.tridium.platwifi.security.BWifiWPASettings#setPrivateKeyFile2
   */
  public static final Property privateKeyFile2 = newProperty(Flags.READONLY, "", null);

  /**
   * Get the <i>	privateKeyFile2</i> property.
   * File path to phase2 client private key file
   * @see com.tridium.platwifi.security.BWifiWPASettings#privateKeyFile2
   */
  public String getPrivateKeyFile2() { return getString(privateKeyFile2); }

  /**
   * Set the <i>	privateKeyFile2</i> property.
   * File path to phase2 client private key file
   * @see com.tridium.platwifi.security.BWifiWPASettings#privateKeyFile2
   */
  public void setPrivateKeyFile2(String v) { setString(privateKeyFile2,v,null); }

////////////////////////////////////////////////////////////////
// Property: 	privateKeyPassword2
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <i>privateKeyPassword2</i> property.
   * Password for the phase2 client private key if it is in encrypted PEM format.
   * @see com.tridium.platwifi.security.BWifiWPASettings#getPrivateKeyPassword2
   * @see com.tridium.platwifi.security.BWifiWPASettings#setPrivateKeyPassword2
   */
  public static final Property privateKeyPassword2 = newProperty(Flags.READONLY, BPassword.make(""), null);

  /**
	 * Get the <i>	privateKeyPassword2</i> property.
	 * Password for the phase2 client private key if it is in encrypted PEM format.
	 * @see com.tridium.platwifi.security.BWifiWPASettings#privateKeyPassword2
	 */
	public BPassword getPrivateKeyPassword2() { return (BPassword)get(privateKeyPassword2); }

  /**
   * Set the <i>	privateKeyPassword2</i> property.
   * Password for the phase2 client private key if it is in encrypted PEM format.
   * @see com.tridium.platwifi.security.BWifiWPASettings#privateKeyPassword2
   */
  public void setPrivateKeyPassword2(BPassword v) { set(privateKeyPassword2,v,null); }

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  // wpa_supplicant phase1 options
  public static final String PHASE1_BLANK 				= "";
  /**
   * Each phase1 constant holds one option, or several, in the form wpa_supplicant's phase1 string
   * takes them: name=value, with options joined by a single space. tunnelPhase1 defaults to the
   * empty string, the same value as PHASE1_BLANK, which adds no option. peaplabel chooses the
   * label used when PEAP keys are derived; this constant sets it to 0.
   */
  public static final String PHASE1_PEAPLABEL_0 		= "peaplabel=0";
  /**
   * Same option with value 1. The 0 and 1 forms are alternatives; a phase1 string carries one of
   * them.
   */
  public static final String PHASE1_PEAPLABEL_1 		= "peaplabel=1";
  /**
   * peapver forces the PEAP version instead of leaving it to negotiation; this forces version 0.
   */
  public static final String PHASE1_PEAPVER_0 			= "peapver=0";
  /**
   * Forces PEAP version 1.
   */
  public static final String PHASE1_PEAPVER_1 			= "peapver=1";
  /**
   * The four combined constants pair one peapver with one peaplabel, in that order, separated by
   * one space. They are distinct String values from the single options, so code that matches
   * tunnelPhase1 with equals treats "peapver=0 peaplabel=0" and "peapver=0" as different settings.
   * Swapping the order of the two options would also fail such a match.
   */
  public static final String PHASE1_PEAPVER_0_PEAPLABEL_0 	= "peapver=0 peaplabel=0";
  /**
   * PEAP version 1 with label 0.
   */
  public static final String PHASE1_PEAPVER_1_PEAPLABEL_0	= "peapver=1 peaplabel=0";
  /**
   * PEAP version 0 with label 1.
   */
  public static final String PHASE1_PEAPVER_0_PEAPLABEL_1 	= "peapver=0 peaplabel=1";
  /**
   * The combined constants cover all four version and label pairs. Adding a value to either option
   * means adding the matching combined constants too.
   */
  public static final String PHASE1_PEAPVER_1_PEAPLABEL_1 	= "peapver=1 peaplabel=1";
  /**
   * fast_provisioning is a phase1 option for EAP-FAST. Value 1 allows unauthenticated
   * provisioning.
   */
  public static final String PHASE1_FAST_PROVISIONING_1		= "fast_provisioning=1";
  /**
   * Value 3 allows both unauthenticated and authenticated provisioning.
   */
  public static final String PHASE1_FAST_PROVISIONING_3		= "fast_provisioning=3";

  // wpa_supplicant phase2 options: either "autheap=" or "auth="
  public static final String PHASE2_BLANK = "";
  // for peap...
  public static final String PHASE2_PEAP_AUTH_MSCHAPV2 		= "auth=MSCHAPV2";
  /**
   * PEAP inner methods are written only with the auth= prefix. PHASE2_PEAP_AUTH_MSCHAPV2 has the
   * same value as PHASE2_TTLS_AUTH_MSCHAPV2, so a stored tunnelPhase2 string alone cannot tell
   * which tunnel it was chosen for; the eap property settles that. This constant selects TLS
   * inside the PEAP tunnel.
   */
  public static final String PHASE2_PEAP_AUTH_TLS   		= "auth=TLS";
  /**
   * MD5 inside the PEAP tunnel, written with auth=.
   */
  public static final String PHASE2_PEAP_AUTH_MD5   		= "auth=MD5";
  /**
   * GTC inside the PEAP tunnel, written with auth=.
   */
  public static final String PHASE2_PEAP_AUTH_GTC   		= "auth=GTC";
  // for ttls, EAP-based inner authentication
  public static final String PHASE2_TTLS_AUTHEAP_MSCHAPV2 	= "autheap=MSCHAPV2";
  /**
   * For TTLS, autheap= asks for an EAP method inside the tunnel and auth= asks for a non-EAP
   * method. So the prefix, not the method name, separates this group from the next. This one
   * selects TLS as the inner EAP method.
   */
  public static final String PHASE2_TTLS_AUTHEAP_TLS   		= "autheap=TLS";
  /**
   * MD5 as the inner EAP method for TTLS.
   */
  public static final String PHASE2_TTLS_AUTHEAP_MD5   		= "autheap=MD5";
  /**
   * GTC as the inner EAP method for TTLS.
   */
  public static final String PHASE2_TTLS_AUTHEAP_GTC   		= "autheap=GTC";
  // for ttls, non-EAP inner authentication
  public static final String PHASE2_TTLS_AUTH_MSCHAPV2 		= "auth=MSCHAPV2";
  /**
   * MSCHAP as a non-EAP inner method for TTLS. Unlike the autheap group, this group shares the
   * auth= prefix with the PEAP constants, so equal method names give equal strings.
   */
  public static final String PHASE2_TTLS_AUTH_MSCHAP   		= "auth=MSCHAP";
  /**
   * CHAP as a non-EAP inner method for TTLS.
   */
  public static final String PHASE2_TTLS_AUTH_CHAP 		    = "auth=CHAP";
  /**
   * PAP as a non-EAP inner method for TTLS. tunnelPhase2 defaults to the empty string, which
   * equals PHASE2_BLANK.
   */
  public static final String PHASE2_TTLS_AUTH_PAP   		= "auth=PAP";

  /**
   * Settings for the WPA policy. authentication lists ordinals 1, 3 and 4, paired with the open,
   * leap and auto tags, and defaults to auto. eap lists ordinals 1, 16, 4 and 2, paired with the
   * tls, leap, ttls and peap tags, and defaults to tls. In both, the int and String arrays are
   * parallel. eapPassword, privateKeyPassword and
   * privateKeyPassword2 are BPassword values, while eapIdentity, eapAnonymousIdentity, every
   * certificate or key path, and both tunnel options are plain Strings. All of them start empty.
   * The slots ending in 2 mirror their unsuffixed partners for the phase2 side. The PHASE
   * constants are compile-time String constants, so javac copies their values into any class that
   * uses them; after a value changes, those classes must be recompiled to see it.
   */
  public Type getType() { return TYPE; }
  /**
   * Declared after every Property field so they are initialized before Sys.loadType reads them.
   * BWifiWPA2Settings extends this class and inherits every slot here except the ones it declares
   * again.
   */
  public static final Type TYPE = Sys.loadType(BWifiWPASettings.class);

}
