package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

/**
 * A subscriber method together with its event type.
 */
public class EventSubscriber {
    /**
     * The subscriber method.
     */
    public final Method method;
    public final boolean sticky;
    /**
     * Class of the event parameter.
     */
    public final Class<?> eventType;
    /**
     * {@link ThreadMode} the method wants to run on.
     */
    public final ThreadMode threadMode;
    public final int priority;
    /**
     * Declaring class, method name and event type, built lazily for equals.
     */
    public String key;

    /**
     * key is left null here and built on first use by equals.
     */
    public EventSubscriber(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Synchronized so that concurrent equals calls build the key once. The format is
     * "Class#method(EventType" with no closing parenthesis.
     */
    public final synchronized void buildKey() {
        if (key != null) {
            return;
        }

        StringBuilder builder = new StringBuilder(64);
        builder.append(this.method.getDeclaringClass().getName());
        builder.append('#');
        builder.append(this.method.getName());
        builder.append('(');
        builder.append(this.eventType.getName());
        key = builder.toString();
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) {
            return true;
        }

        if (that instanceof EventSubscriber) {
            buildKey();
            EventSubscriber object = (EventSubscriber) that;
            object.buildKey();
            // Equal when declaring class, method name and event type match. Method.hashCode
            // combines declaring class and name, so equal keys also hash equal.
            return key.equals(object.key);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
