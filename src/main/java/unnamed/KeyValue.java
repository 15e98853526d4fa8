/*
 * Holds no fields; the constructor takes a key and a value and keeps neither.
 */
package unnamed;

public class KeyValue {

    public KeyValue(String key, String value) {
    }
}
