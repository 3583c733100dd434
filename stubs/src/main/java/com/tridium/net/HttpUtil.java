// Stand-in for the host's HTTP helpers: URL-encoding of a query parameter value (UTF-8, space
// as %20 so any URL decoder restores it).
package com.tridium.net;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class HttpUtil
{
  private HttpUtil() {}

  public static String encodeUrl(String s)
  {
    if (s == null) return "";
    return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
  }
}
