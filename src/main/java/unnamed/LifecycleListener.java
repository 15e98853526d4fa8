package unnamed;

/** Told by BackgroundStyleManager when the background style changed. */
public interface LifecycleListener {
    void onStyleChanged();
}
