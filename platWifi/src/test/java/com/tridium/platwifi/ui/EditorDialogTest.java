/*
 * Drives the Wi-Fi network editor dialog and its security editors through a scripted user, on a
 * station whose home directory holds generated PEM files. Each test opens the dialog through
 * open(). That method installs a dialog responder that hands the editor dialog to a user callback
 * and records the message of every other dialog in errors. Assertions then check the dialog result
 * and the network or security settings it saved. The assertions show result 0 while the dialog is
 * open, 1 after a successful OK, and 2 after Cancel or when the callback returns with the dialog
 * still open.
 */
package com.tridium.platwifi.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platform.BSystemPlatformService;
import com.tridium.platwifi.BWifiNetwork;
import com.tridium.platwifi.BWifiNetworkMode;
import com.tridium.platwifi.BWifiPlatformService;
import com.tridium.platwifi.security.*;
import com.tridium.platwifi.ui.security.*;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Consumer;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BFacets;
import javax.baja.sys.BasicContext;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stub.device.WifiDevice;
import stub.station.Station;

/**
 * The network editor dialog and its security editors, opened as the networks manager opens it (its
 * table pane as owner) in the Wi-Fi service's view on a station whose home holds PEM files.
 */
class EditorDialogTest
{
  @TempDir static Path home;
  Station station;
  BWifiPlatformService service;
  BWifiNetworksManager manager;
  /**
   * Filled by the responder with the messages of non-editor dialogs; refused clears it per case,
   * and other tests assert it stays empty.
   */
  final List<String> errors = new ArrayList<>();

  /** A CA certificate, and a client key with its certificate, made with keytool and written as PEM. */
  @BeforeAll
  static void pemFiles() throws Exception
  {
    // Both key pairs go into this one PKCS12 store, password secret, under the aliases ca and
    // client.
    Path store = home.resolve("store.p12");
    for (String alias : new String[] { "ca", "client" })
    {
      // Runs the keytool of the running JDK, so no tool on the PATH is needed; error output is
      // merged into standard output.
      Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
          "-alias", alias, "-keyalg", "EC", "-dname", "CN=" + alias, "-keystore", store.toString(), "-storepass", "secret")
          .redirectErrorStream(true).start();
      // Draining the output before waitFor keeps keytool from blocking on a full pipe; a nonzero
      // exit fails the class setup.
      p.getInputStream().readAllBytes();
      assertEquals(0, p.waitFor());
    }
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = Files.newInputStream(store)) { ks.load(in, "secret".toCharArray()); }
    // The CA certificate goes under ca, the client certificate under certs and its private key
    // under keys; the WPA tests later expect the client certificate path to be filled in when only
    // client.key is picked.
    pem("security/ca/corp-ca.pem", "CERTIFICATE", ks.getCertificate("ca").getEncoded());
    pem("security/certs/client.pem", "CERTIFICATE", ks.getCertificate("client").getEncoded());
    pem("security/keys/client.key", "PRIVATE KEY", ks.getKey("client", "secret".toCharArray()).getEncoded());
  }

  /**
   * Writes DER bytes as a PEM file under home, creating parent directories first; the MIME encoder
   * breaks the Base64 text into 76-character lines.
   */
  static void pem(String path, String type, byte[] der) throws Exception
  {
    Files.createDirectories(home.resolve(path).getParent());
    Files.writeString(home.resolve(path), "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder().encodeToString(der)
        + "\n-----END " + type + "-----\n");
  }

  @BeforeEach
  void start()
  {
    // Set before the station starts so the service finds the PEM files in this home.
    System.setProperty("baja.home", home.toString());
    WifiDevice.loadSample();
    station = new Station(new BSystemPlatformService(), new BWifiPlatformService());
    station.start();
    // The service is looked up by ord on the started station, so the test works on the instance
    // the station holds.
    service = (BWifiPlatformService)BOrd.make("service:platWifi:WifiPlatformService").get(station);
    // Opening the service in a shell builds its view; the first networks manager in it supplies
    // the table used as the dialog owner.
    manager = new BWbShell().open(service).find(BWifiNetworksManager.class).get(0);
  }

  @AfterEach
  void stop()
  {
    // Cleared so a responder from one test cannot answer dialogs in the next.
    BDialog.responder = null;
    station.stop();
    System.clearProperty("baja.home");
  }

  /** Opens the dialog as the manager does; the user acts on it; error dialogs' texts are kept. */
  BWifiNetworkEditorDialog open(int mode, BWifiNetwork network, Consumer<BWifiNetworkEditorDialog> user) throws Exception
  {
    // Only the editor dialog reaches the callback; any other dialog, such as a save refusal, has
    // its message recorded.
    BDialog.responder = d -> {
      if (d instanceof BWifiNetworkEditorDialog) user.accept((BWifiNetworkEditorDialog)d);
      else errors.add(d.getMessage());
    };
    // The owner is the manager's titled database table, as when the manager opens the dialog; the
    // tests use mode 0 for editing, 1 where the SSID can be typed, and 2 for a network added from
    // discovery.
    BWifiNetworkEditorDialog dialog = new BWifiNetworkEditorDialog(manager.titledDatabaseTable, "Edit", mode, network);
    // Returns after the responder has run the user callback, so the returned dialog already
    // carries its result.
    dialog.open();
    return dialog;
  }

  /**
   * Networks are stored under escaped slot names, so an SSID with a space such as Corp Secure must
   * be escaped to be found.
   */
  BWifiNetwork net(String ssid) { return (BWifiNetwork)service.getSettings().getNetworkDatabase().get(SlotPath.escape(ssid)); }
  /**
   * Builds a network from a scan line of BSSID, two numbers, the flag list and the SSID; the tests
   * rely on the flags to decide which security policies the dialog offers.
   */
  static BWifiNetwork scanned(String flags, String ssid) { return BWifiNetwork.makeNetwork("00:1a:2b:3c:4d:09 2412 190 " + flags + " " + ssid); }
  /**
   * Unchecked cast; the type the caller assigns to names the settings class expected for the
   * policy key.
   */
  static <T> T config(BWifiNetwork n, String policy) { return (T)n.getSecurityConfigurations().get(policy); }
  static BTextField text(BWidget w, String label) { return w.findLabeled(label, BTextField.class); }
  static BListDropDown list(BWidget w, String label) { return w.findLabeled(label, BListDropDown.class); }
  static String picked(BWidget w, String label) { return String.valueOf(list(w, label).getSelectedItem()); }
  static BCheckBox box(BWidget w, String label) { return w.findLabeled(label, BCheckBox.class); }
  static boolean ok(BWidget d) { return d.findButton("OK").click(); }
  /**
   * The absolute path the dialog is expected to store for a file picked from the security
   * directory, joined with forward slashes.
   */
  static String dest(String path) { return home.toAbsolutePath() + "/security/" + path; }

  @Test
  void editingANetworkLoadsItsFieldsSavesThemOnOkAndLeavesThemOnCancel() throws Exception
  {
    // Scanned with WPA-PSK and WPA2-PSK flags, so the Security list starts on WPA-PSK and also
    // offers WPA2-PSK.
    BWifiNetwork cafe = scanned("[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]", "Cafe");
    // One script is used twice, first ending in Cancel and then in OK, so the same entries are
    // shown to be dropped and then saved.
    Consumer<BWifiNetworkEditorDialog> user = d -> {
      assertEquals("Cafe", text(d, "SSID").getText());
      // While editing in mode 0, the SSID field refuses typing.
      assertFalse(text(d, "SSID").type("Other"));
      assertEquals("00:1a:2b:3c:4d:09", text(d, "BSSID").getText());
      // Refused BSSIDs: a non-hex digit, a group of three digits, and a seventh group.
      for (String refused : new String[] { "00:1a:2b:3c:4d:0g", "00:1a:2b:3c:4d:099", "00:1a:2b:3c:4d:09:10" })
        assertFalse(text(d, "BSSID").type(refused), refused);
      // Mixed-case hex is accepted and is saved exactly as typed.
      assertTrue(text(d, "BSSID").type("0A:1b:2C:3d:4E:5f"));
      assertTrue(box(d, "SSID Broadcasted").isSelected());
      assertEquals("1", text(d, "Channel").getText());
      assertEquals("0", text(d, "Priority").getText());
      assertEquals("Managed", picked(d, "Mode"));
      assertEquals("WPA-PSK", picked(d, "Security"));
      assertTrue(box(d, "SSID Broadcasted").click());
      assertTrue(text(d, "Channel").type("11"));
      assertTrue(text(d, "Priority").type("7"));
      assertTrue(list(d, "Mode").select("Ad-Hoc"));
      assertTrue(list(d, "Security").select("WPA2-PSK"));
      // Selecting WPA2-PSK in the Security list only shows its editor; the policy is used only
      // after its Enabled box is ticked.
      assertTrue(box(d, "WPA2-PSK Enabled").click());
      assertTrue(text(d, "Network Key").type("cafe-key-1"));
      assertTrue(text(d, "Confirm Network Key").type("cafe-key-1"));
    };
    // Cancel gives result 2 and leaves every field of the network as scanned, including the
    // WPA2-PSK use flag.
    BWifiNetworkEditorDialog dialog = open(0, cafe, user.andThen(d -> assertTrue(d.findButton("Cancel").click())));
    assertEquals(2, dialog.getResult());
    assertEquals("00:1a:2b:3c:4d:09", cafe.getBssid());
    assertTrue(cafe.getSsidBroadcasted());
    assertEquals(1, cafe.getChannel());
    assertSame(BWifiNetworkMode.managed, cafe.getMode());
    assertFalse(((BWifiWPA2PSKSettings)config(cafe, "wpa2_psk")).getUse());

    // The same entries followed by OK save into the same network object; WPA-PSK stays unused,
    // since only WPA2-PSK was enabled.
    dialog = open(0, cafe, user.andThen(d -> assertTrue(ok(d))));
    assertEquals(List.of(), errors);
    assertEquals(1, dialog.getResult());
    assertSame(cafe, dialog.getNetwork());
    assertEquals("Cafe", cafe.getSsid());
    assertEquals("0A:1b:2C:3d:4E:5f", cafe.getBssid());
    assertFalse(cafe.getSsidBroadcasted());
    assertEquals(11, cafe.getChannel());
    assertEquals(7, cafe.getPriority());
    assertSame(BWifiNetworkMode.ad_hoc, cafe.getMode());
    BWifiWPA2PSKSettings chosen = config(cafe, "wpa2_psk");
    assertTrue(chosen.getUse());
    assertEquals("cafe-key-1", chosen.getNetworkKey().getValue());
    assertFalse(((BWifiWPAPSKSettings)config(cafe, "wpa_psk")).getUse());
  }

  @Test
  void eachSecurityEditorLoadsItsSettingsAndSavesWhatTheUserEntered() throws Exception
  {
    // WEP: a 13-character key under WEP-104, then WEP-40 with 10 hex digits and 5 characters
    BWifiNetwork legacy = net("LegacyWEP");
    // The loaded WEP settings start on WEP104 with key index 2 and a 26-character key 2; key 3
    // gets 13 characters, which WEP-104 accepts.
    open(0, legacy, d -> {
      assertTrue(text(d, "BSSID").type("00:1a:2b:3c:4d:03"));
      assertEquals("WEP104", picked(d, "Encryption"));
      assertEquals("2", picked(d, "Key Index"));
      assertEquals("a1b2c3d4e5f60718293a4b5c6d", text(d, "Key 2").getText());
      assertTrue(text(d, "Key 3").type("thirteen-char"));
      assertTrue(list(d, "Key Index").select("3"));
      assertTrue(ok(d));
    });
    BWifiWEPSettings wep = config(legacy, "wep");
    assertEquals("thirteen-char", wep.getKey3());
    assertEquals(3, wep.getKeyIndex());
    // Under WEP40, key 1 holds 10 hex digits and key 2 five characters; the emptied key 3 is saved
    // as an empty string, like the untouched key 4.
    open(0, legacy, d -> {
      assertTrue(list(d, "Encryption").select("WEP40"));
      assertTrue(text(d, "Key 1").type("0a1B2c3D4e"));
      assertTrue(text(d, "Key 2").type("k-e-y"));
      assertTrue(text(d, "Key 3").type(""));
      assertTrue(list(d, "Key Index").select("2"));
      assertTrue(ok(d));
    });
    assertSame(BWifiEncryptionMethod.wep40, wep.getEncryption());
    assertEquals(List.of("0a1B2c3D4e", "k-e-y", "", "", 2), List.of(wep.getKey1(), wep.getKey2(), wep.getKey3(), wep.getKey4(), wep.getKeyIndex()));

    // WPA-PSK and WPA2-PSK: the key with its confirmation (8 to 63 characters, or 64 hex digits)
    for (String[] c : new String[][] { { "OfficeWPA", "wpa_psk", "office-pass-7", "new office key" }, { "HomeNet WPA2", "wpa2_psk", "home-secret-42", "0123456789abcdef".repeat(4) } })
    {
      // c holds the SSID, the policy key, the stored key and the new key; the WPA2 case's new key
      // is 64 hex digits and the other is a 14-character passphrase.
      BWifiNetwork n = net(c[0]);
      open(0, n, d -> {
        // A BSSID is typed, since an empty one is refused on save (see the nullBSSID case).
        assertTrue(text(d, "BSSID").type("00:1a:2b:3c:4d:02"));
        assertEquals(c[2], text(d, "Network Key").getText());
        assertEquals(c[2], text(d, "Confirm Network Key").getText());
        assertTrue(text(d, "Network Key").type(c[3]));
        assertTrue(text(d, "Confirm Network Key").type(c[3]));
        // Both PSK editors switch to TKIP+CCMP, and the saved method is checked by identity
        // against the enum constant.
        assertTrue(list(d, "Encryption").select("TKIP+CCMP"));
        assertTrue(ok(d));
      });
      BWifiWPAPSKSettings psk = config(n, c[1]);
      assertEquals(c[3], psk.getNetworkKey().getValue());
      assertSame(BWifiEncryptionMethod.tkipPLUSccmp, psk.getEncryption());
    }

    // WPA (added from discovery, EAP-TLS): CA certificate and client key chosen from the station's files
    BWifiNetwork lab = scanned("[WPA-EAP-TKIP][ESS]", "Lab");
    // Mode 2, as for a network added from discovery; the EAP flags give a WPA editor that starts
    // on TLS with no CA certificate chosen.
    open(2, lab, d -> {
      assertEquals("TLS", picked(d, "EAP Method"));
      assertEquals("NONE", picked(d, "CA Certificate"));
      assertTrue(text(d, "Identity").type("device-42"));
      // Files are listed by name only, but the saved values are absolute paths under
      // home/security, and picking client.key also sets the client certificate to
      // certs/client.pem.
      assertTrue(list(d, "CA Certificate").select("corp-ca.pem"));
      assertTrue(list(d, "Client Key").select("client.key"));
      assertTrue(text(d, "Private Key Password").type("key-pw"));
      assertTrue(ok(d));
    });
    BWifiWPASettings wpa = config(lab, "wpa");
    assertSame(BWifiEAPMethod.tls, wpa.getEap());
    assertEquals("device-42", wpa.getEapIdentity());
    assertEquals(dest("ca/corp-ca.pem"), wpa.getCertAuthCertificate());
    assertEquals(dest("keys/client.key"), wpa.getPrivateKeyFile());
    assertEquals(dest("certs/client.pem"), wpa.getClientCertificate());
    assertEquals("key-pw", wpa.getPrivateKeyPassword().getValue());

    // WPA2 (PEAP, loaded from the device): switched to TTLS with TLS inside, phase 2 certificate and key chosen
    BWifiNetwork corp = net("Corp Secure");
    // The loaded PEAP settings are checked first; the method then becomes TTLS with autheap=TLS as
    // phase 2, which offers the phase 2 certificate and key lists.
    open(0, corp, d -> {
      assertTrue(text(d, "BSSID").type("00:1a:2b:3c:4d:06"));
      assertEquals("PEAP", picked(d, "EAP Method"));
      assertEquals("alice@corp.example", text(d, "Identity").getText());
      assertEquals("anonymous@corp.example", text(d, "Anonymous Identity").getText());
      assertEquals("corp-alice-pw", text(d, "Password").getText());
      assertEquals("corp-ca.pem", picked(d, "CA Certificate"));
      assertEquals("peaplabel=0", picked(d, "Phase 1"));
      assertEquals("auth=MSCHAPV2", picked(d, "Phase 2"));
      assertTrue(list(d, "EAP Method").select("TTLS"));
      assertTrue(list(d, "Phase 2").select("autheap=TLS"));
      assertTrue(list(d, "Phase 2 CA Certificate").select("corp-ca.pem"));
      assertTrue(list(d, "Phase 2 Client Key").select("client.key"));
      assertTrue(text(d, "Identity").type("bob@corp.example"));
      assertTrue(text(d, "Password").type("bob-pw"));
      assertTrue(ok(d));
    });
    BWifiWPA2Settings wpa2 = config(corp, "wpa2");
    assertSame(BWifiEAPMethod.ttls, wpa2.getEap());
    // The anonymous identity survives the switch, while phase 1 is saved empty although PEAP had
    // peaplabel=0.
    assertEquals(List.of("bob@corp.example", "anonymous@corp.example", "bob-pw", "", "autheap=TLS"),
        List.of(wpa2.getEapIdentity(), wpa2.getEapAnonymousIdentity(), wpa2.getEapPassword().getValue(), wpa2.getTunnelPhase1(), wpa2.getTunnelPhase2()));
    assertEquals(dest("ca/corp-ca.pem"), wpa2.getCertAuthCertificate());
    // The phase 2 picks land in the second set of certificate fields, and the first CA certificate
    // keeps the loaded corp-ca.pem as a full path.
    assertEquals(dest("ca/corp-ca.pem"), wpa2.getCertAuthCertificate2());
    assertEquals(dest("keys/client.key"), wpa2.getPrivateKeyFile2());
    assertEquals(dest("certs/client.pem"), wpa2.getClientCertificate2());
    assertEquals(List.of(), errors);
  }

  @Test
  void saveErrorsAreRefusedWithTheirLexiconMessageWhileTheDialogStaysOpen() throws Exception
  {
    // Flag sets for the scanned networks: both PSK policies, one PSK policy, WEP, and WPA2 with
    // EAP.
    String two = "[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]", psk = "[WPA-PSK-TKIP][ESS]", wep = "[WEP][ESS]", eap = "[WPA2-EAP-CCMP][ESS]";
    // Each case gives its lexicon key, the dialog mode, the flags and the user's entries; trailing
    // values are the message's format arguments.
    refused("nullSSID", 1, two, d -> text(d, "SSID").type(""));
    refused("nullBSSID", 0, two, d -> text(d, "BSSID").type(""));
    // 13 is refused as a channel and 11 as a priority, although the first test saved 11 as a
    // channel and 7 as a priority.
    refused("invalidChannel", 0, two, d -> text(d, "Channel").type("13"));
    refused("invalidPriority", 0, two, d -> text(d, "Priority").type("11"));
    // Changing only the priority lets OK be clicked but leaves no policy in use.
    refused("useNotSet", 0, two, d -> text(d, "Priority").type("1"));
    // Enabling both PSK policies is refused with a single message.
    refused("simulataenousActiveConfiguration", 0, two, d -> {
      box(d, "WPA-PSK Enabled").click();
      list(d, "Security").select("WPA2-PSK");
      box(d, "WPA2-PSK Enabled").click();
    });
    // Ten hex digits fit WEP-40 but not WEP-104, so key 1 is refused and the message gets 1; for
    // key 2 under WEP-40, the g makes its ten characters non-hex, so the message gets 2.
    refused("invalidWepKey104", 0, wep, d -> {
      list(d, "Encryption").select("WEP104");
      text(d, "Key 1").type("0a1b2c3d4e");
    }, 1);
    refused("invalidWepKey40", 0, wep, d -> text(d, "Key 2").type("0a1b2c3d4g"), 2);
    refused("mismatch", 0, psk, d -> {
      text(d, "Network Key").type("key-one-1");
      text(d, "Confirm Network Key").type("key-one-2");
    });
    // A seven-character passphrase is one short of eight; the 64-character key ends in g, so it is
    // neither hex nor a passphrase of at most 63 characters.
    for (String key : new String[] { "seven77", "0123456789abcdef".repeat(3) + "0123456789abcdeg" })
      refused("invalidPreSharedKey", 0, psk, d -> {
        text(d, "Network Key").type(key);
        text(d, "Confirm Network Key").type(key);
      });
    // In mode 2, a PSK network left without a key is refused, and so is a WPA2 EAP network without
    // an identity; an identity of only spaces counts as invalid.
    refused("pskMustBeSet", 2, psk, d -> text(d, "Priority").type("1"));
    refused("invalidIdentity", 0, eap, d -> text(d, "Identity").type("  "));
    refused("eapIdentityMustBeSet", 2, eap, d -> text(d, "Priority").type("1"));
  }

  /** On a scanned network with the flags, OK refuses what the user entered with the message of the key. */
  void refused(String key, int mode, String flags, Consumer<BWidget> user, Object... args) throws Exception
  {
    // Cleared per case so each case checks only its own refusal message.
    errors.clear();
    BWifiNetworkEditorDialog dialog = open(mode, scanned(flags, "Net"), d -> {
      user.accept(d);
      // OK can be clicked but the save is refused: the dialog stays open with result 0.
      assertTrue(ok(d), key);
      assertTrue(d.isOpen(), key);
      assertEquals(0, d.getResult(), key);
    });
    // The expected text comes from the platWifi lexicon under the cannotSave prefix, so a missing
    // key fails at assertNotNull rather than as a message mismatch.
    String text = Lexicon.make("platWifi").get("WifiNetworkConfigurationEditor.cannotSave." + key);
    assertNotNull(text, key);
    // Exactly one error dialog is expected; with arguments, its text goes through MessageFormat,
    // for example key index 1 filled in for invalidWepKey104.
    assertEquals(List.of(args.length == 0 ? text : MessageFormat.format(text, args)), errors, key);
    // The callback returned with the dialog still open, which leaves result 2.
    assertEquals(2, dialog.getResult());
  }

  /** Keys and identities saved by an OK that was then refused count as entered when OK is retried. */
  @Test
  void okRetriedAfterARefusalKeepsTheKeysAndIdentitiesAlreadySaved() throws Exception
  {
    // The refusal expected for the first OK, when both policies of a pair are enabled.
    String both = Lexicon.make("platWifi").get("WifiNetworkConfigurationEditor.cannotSave.simulataenousActiveConfiguration");
    // Each pair is tried in both orders, for the PSK policies and for the EAP policies.
    for (String[] c : new String[][] { { "WPA-PSK", "WPA2-PSK" }, { "WPA2-PSK", "WPA-PSK" }, { "WPA", "WPA2" }, { "WPA2", "WPA" } })
    {
      errors.clear();
      boolean psk = c[0].endsWith("PSK");
      BWifiNetworkEditorDialog dialog = open(2, scanned(psk ? "[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]" : "[WPA-EAP-TKIP][WPA2-EAP-CCMP][ESS]", "Net"), d -> {
        for (String policy : c)
        {
          // Selecting a policy shows its editor, then its Enabled box is ticked and its key or
          // identity is filled in.
          assertTrue(list(d, "Security").select(policy) && box(d, policy + " Enabled").click());
          assertTrue(psk ? text(d, "Network Key").type("net-key-123") && text(d, "Confirm Network Key").type("net-key-123")
              : text(d, "Identity").type("device-7"));
        }
        // The first OK is refused because two policies are enabled, and the dialog stays open.
        assertTrue(ok(d) && d.isOpen());
        // Unticking the second policy leaves the first, whose key or identity was entered before
        // the refused OK; the retried OK must succeed with result 1 and add no further error.
        assertTrue(box(d, c[1] + " Enabled").click() && ok(d));
      });
      assertEquals(List.of(both), errors, c[0]);
      assertEquals(1, dialog.getResult(), c[0]);
    }
  }

  /** Lifting read-only restores the network editor's fields but not what the load's facets locked. */
  @Test
  void readonlyLiftedRestoresTheFieldsButNotTheFacetLocks() throws Exception
  {
    open(0, net("OfficeWPA"), d -> {
      // The network editor inside the dialog, whose read-only flag is toggled directly.
      BWifiNetworkEditor editor = d.find(BWifiNetworkEditor.class).get(0);
      editor.setReadonly(true);
      assertFalse(text(d, "Channel").type("11"));
      editor.setReadonly(false);
      assertTrue(text(d, "Channel").type("11"));
      assertTrue(d.findButton("Cancel").click());
    });

    // Facets passed on load; the assertions show that useSetAndReadonly and showSupported lock the
    // Enabled and Supported boxes.
    BFacets locks = BFacets.make(BFacets.make("useSetAndReadonly", true), BFacets.make("showSupported", true));
    BWbView[] editors = { new BWifiWEPEditor(), new BWifiWPAEditor(), new BWifiWPAPSKEditor(), new BWifiWPA2Editor(), new BWifiWPA2PSKEditor() };
    String[] names = { "WEP", "WPA", "WPA-PSK", "WPA2", "WPA2-PSK" };
    for (int i = 0; i < editors.length; i++)
    {
      // The policy made from i + 1 is paired with editors[i] and names[i].
      BWifiSecuritySettings s = BWifiSecuritySettings.make(BWifiSecurityPolicy.make(i + 1));
      s.setSupported(true);
      editors[i].loadValue(s, new BasicContext(locks));
      // The locks are checked right after load, and again after read-only was set and lifted,
      // which must not unlock them.
      for (boolean lifted : new boolean[] { false, true })
      {
        if (lifted) { editors[i].setReadonly(true); editors[i].setReadonly(false); }
        assertTrue(box(editors[i], names[i] + " Enabled").isSelected(), names[i]);
        assertFalse(box(editors[i], names[i] + " Enabled").click(), names[i]);
        assertFalse(box(editors[i], names[i] + " Supported").click(), names[i]);
      }
    }
  }

  @Test
  void addingAnOpenNetworkFromDiscoveryHasOkEnabledFromTheStart() throws Exception
  {
    // No flags, so the network has only the none policy and nothing to fill in.
    BWifiNetwork guest = scanned("", "GuestOpen");
    assertEquals(1, open(2, guest, d -> assertTrue(ok(d))).getResult());
    assertSame(BWifiSecurityPolicy.none, guest.getSecuritySupported().get("none"));
    assertEquals(List.of(), errors);
    // with a configuration to fill in, OK waits for a change
    assertEquals(2, open(2, scanned("[WPA2-PSK-CCMP][ESS]", "Home"), d -> assertFalse(ok(d))).getResult());
  }
}
