// Stand-in for a client's private key with its certificate, listed from a file space: each file of
// the keys folder holding a PEM PKCS#8 private key ("PRIVATE KEY", read with the JDK's key
// factories), paired with the certificate of the certificates folder whose public key verifies a
// signature the key makes. Keys without a certificate are left out.
package com.tridium.platform.pki;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;

public class ClientPrivateKeyInfo
{
  public static final FilePath CLIENT_KEYS_PATH = new FilePath("!security/keys");
  public static final FilePath CLIENT_CERTS_PATH = new FilePath("!security/certs");
  /** The entry that stands for no key. */
  public static final ClientPrivateKeyInfo BLANK_KEY_CERTIFICATE = new ClientPrivateKeyInfo(null, null);

  /** The keys of the keys folder that have a certificate, in key file name order. */
  public static ClientPrivateKeyInfo[] list(BFileSpace space, FilePath keysDir, FilePath certsDir) throws Exception
  {
    PemCertInfo[] certs = PemCertInfo.list(space, certsDir);
    List<ClientPrivateKeyInfo> list = new ArrayList<>();
    for (BIFile f : space.listFiles(keysDir))
    {
      PrivateKey key = parse(new String(f.read(), StandardCharsets.US_ASCII));
      for (int i = 0; key != null && i < certs.length; i++)
      {
        if (!pairs(key, certs[i].certificate.getPublicKey())) continue;
        list.add(new ClientPrivateKeyInfo(f, certs[i].file));
        break;
      }
    }
    return list.toArray(new ClientPrivateKeyInfo[0]);
  }

  private static PrivateKey parse(String pem)
  {
    Matcher m = Pattern.compile("-----BEGIN PRIVATE KEY-----([^-]*)-----END PRIVATE KEY-----").matcher(pem);
    if (!m.find()) return null;
    PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(m.group(1)));
    for (String algorithm : new String[] { "RSA", "EC", "DSA" })
    {
      try { return KeyFactory.getInstance(algorithm).generatePrivate(spec); }
      catch (GeneralSecurityException e) { /* another algorithm */ }
    }
    return null;
  }

  private static boolean pairs(PrivateKey key, PublicKey pub) throws GeneralSecurityException
  {
    if (!key.getAlgorithm().equals(pub.getAlgorithm())) return false;
    Signature s = Signature.getInstance("SHA256with" + (key.getAlgorithm().equals("EC") ? "ECDSA" : key.getAlgorithm()));
    byte[] data = "pair".getBytes(StandardCharsets.US_ASCII);
    s.initSign(key);
    s.update(data);
    byte[] signature = s.sign();
    s.initVerify(pub);
    s.update(data);
    return s.verify(signature);
  }

  ClientPrivateKeyInfo(BIFile keyFile, BIFile certFile)
  {
    this.keyFile = keyFile;
    this.certFile = certFile;
  }

  public final BIFile keyFile;
  public final BIFile certFile;
}
