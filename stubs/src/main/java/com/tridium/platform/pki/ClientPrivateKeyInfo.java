// COMPILE-ONLY: replaced by the station/daemon stand-in
// Stand-in for a client private key with its certificate, listed from a file space.
package com.tridium.platform.pki;

import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;

public class ClientPrivateKeyInfo
{
  public static final FilePath CLIENT_KEYS_PATH = new FilePath("!security/keys");
  public static final FilePath CLIENT_CERTS_PATH = new FilePath("!security/certs");
  public static final ClientPrivateKeyInfo BLANK_KEY_CERTIFICATE = new ClientPrivateKeyInfo();

  public static ClientPrivateKeyInfo[] list(BFileSpace space, FilePath keysDir, FilePath certsDir) throws Exception { throw new UnsupportedOperationException(); }

  public BIFile keyFile;
  public BIFile certFile;
}
