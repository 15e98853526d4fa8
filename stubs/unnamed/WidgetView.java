// Stand-in for the maker's launcher SDK widget-view plug-in interface (not published): the launcher hosts views that implement it.
package unnamed;

/** A view that the launcher places on its workspace and drives through its life-cycle calls. */
public interface WidgetView {
}
