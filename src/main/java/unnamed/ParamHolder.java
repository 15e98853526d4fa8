/*
 * Holds nothing: its constructor takes an EventBus and an object and ignores both.
 */
package unnamed;

public final class ParamHolder
{
    public ParamHolder(EventBus eventBus, Object o)
    {
    }
}
