/*
 * ClassCastException that carries a caller-supplied message.
 */
package unnamed;

public class TypeMismatchException extends ClassCastException {
    public TypeMismatchException(String message) {
        super(message);
    }
}
