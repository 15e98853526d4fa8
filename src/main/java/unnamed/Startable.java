package unnamed;

/** A piece of start-up work that the Application runs after the first frame. */
public interface Startable {

    void runDelayedInit();

    void onFinished();
}
