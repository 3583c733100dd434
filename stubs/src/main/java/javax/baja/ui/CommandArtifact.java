// Stand-in for what a command's invocation leaves behind (the module's commands leave nothing).
package javax.baja.ui;

public interface CommandArtifact
{
}
