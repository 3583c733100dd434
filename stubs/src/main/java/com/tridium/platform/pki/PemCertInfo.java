// COMPILE-ONLY: replaced by the station/daemon stand-in
// Stand-in for a CA certificate (PEM file) listed from a file space.
package com.tridium.platform.pki;

import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;

public class PemCertInfo
{
  public static final FilePath CA_CERTS_PATH = new FilePath("!security/ca");
  public static final PemCertInfo BLANK_CERTIFICATE = new PemCertInfo();

  public static PemCertInfo[] list(BFileSpace space, FilePath dir) throws Exception { throw new UnsupportedOperationException(); }

  public BIFile file;
}
