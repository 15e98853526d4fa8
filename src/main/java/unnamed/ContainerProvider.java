package unnamed;

/**
 * An account view that knows the container it lives in.
 */
public interface ContainerProvider {
    ViewContainer getContainer();
}
