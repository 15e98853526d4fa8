/*
 * Abstract factory for LayeredBitmapView items: it builds them by index, with optional used and
 * focused flags.
 */
package unnamed;

public abstract class ItemFactory {
    public abstract LayeredBitmapView createItem(int n);
    public abstract LayeredBitmapView createItemWithFlags(int n, boolean used, boolean focused);
}
