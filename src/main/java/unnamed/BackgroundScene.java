/*
 * Declares BackgroundScene, which adds no members to ResultCallback2.
 */
package unnamed;

public interface BackgroundScene extends ResultCallback2
{
}
