// Stand-in for the host's decoder of stored secrets: the inverse of BPassword.encodeToString.
package com.tridium.nre.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.baja.security.BPassword;

public final class LegacyStorageUtil
{
  /** Decodes a stored secret; text not in the stored form is refused. */
  public static String decode(String stored) throws java.io.IOException
  {
    if (!stored.startsWith(BPassword.STORED_PREFIX)) throw new java.io.IOException("Not a stored secret");
    return new String(Base64.getDecoder().decode(stored.substring(BPassword.STORED_PREFIX.length())), StandardCharsets.UTF_8);
  }

  private LegacyStorageUtil() {}
}
