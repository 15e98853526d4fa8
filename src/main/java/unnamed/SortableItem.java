/*
 * Declares no members; its type parameter must be comparable to itself or to a supertype.
 */
package unnamed;

public interface SortableItem<T extends Comparable<? super T>> {

}
