// Stand-in for a CA certificate listed from a file space: each file of a folder that holds an
// X.509 certificate (PEM), read with the JDK's certificate parsing.
package com.tridium.platform.pki;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;

public class PemCertInfo
{
  public static final FilePath CA_CERTS_PATH = new FilePath("!security/ca");
  /** The entry that stands for no certificate. */
  public static final PemCertInfo BLANK_CERTIFICATE = new PemCertInfo(null, null);

  /** The certificates of the folder, in file name order; files holding none are left out. */
  public static PemCertInfo[] list(BFileSpace space, FilePath dir) throws Exception
  {
    List<PemCertInfo> list = new ArrayList<>();
    CertificateFactory factory = CertificateFactory.getInstance("X.509");
    for (BIFile f : space.listFiles(dir))
    {
      try { list.add(new PemCertInfo(f, (X509Certificate)factory.generateCertificate(new ByteArrayInputStream(f.read())))); }
      catch (CertificateException e) { /* not a certificate */ }
    }
    return list.toArray(new PemCertInfo[0]);
  }

  PemCertInfo(BIFile file, X509Certificate certificate)
  {
    this.file = file;
    this.certificate = certificate;
  }

  public final BIFile file;
  public final X509Certificate certificate;
}
