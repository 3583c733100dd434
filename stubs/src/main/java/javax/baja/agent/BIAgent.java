// Stand-in for the host's marker of agents: views and factories the registry offers on a type.
package javax.baja.agent;

public interface BIAgent
{
}
