package unnamed;

/**
 * A presenter that a screen starts once its views exist and stops when it is destroyed.
 */
public interface BaseRepository {
    void init();

    void unregister();
}
