/*
 * Adds getters for the left, top, right and bottom edges of the content area to IPagerTitleView.
 */
package unnamed;

public interface ContentBounds extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
