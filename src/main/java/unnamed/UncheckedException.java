package unnamed;

/** Thrown where the code reaches a point it holds unreachable (NullChecks.throwUnreachable). */
public class UncheckedException extends RuntimeException {
}
