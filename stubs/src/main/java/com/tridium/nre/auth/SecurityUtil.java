// Stand-in for the host's security helpers: secrets compared in time independent of where they
// differ.
package com.tridium.nre.auth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SecurityUtil
{
  public static boolean equals(String a, String b)
  {
    if (a == null || b == null) return a == b;
    return MessageDigest.isEqual(a.getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
  }

  private SecurityUtil() {}
}
