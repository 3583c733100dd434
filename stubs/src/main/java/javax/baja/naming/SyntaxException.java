// Stand-in for the host's exception for text that does not parse.
package javax.baja.naming;

public class SyntaxException extends RuntimeException
{
}
