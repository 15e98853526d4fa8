/*
 * Abstract generic base type whose only state is a raw-typed ElementContainer delegate.
 */
package unnamed;

public abstract class Holder<T> {

    @SuppressWarnings("rawtypes")
    public ElementContainer delegate;
}
