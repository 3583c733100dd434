// Stand-in for the host's exception for failed authentication.
package javax.baja.security;

public class AuthenticationException extends RuntimeException
{
  public AuthenticationException(String msg) { super(msg); }
}
