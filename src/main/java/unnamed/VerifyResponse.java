package unnamed;

/**
 * Answer to a registration or user-info request; it carries the user like a login answer.
 */
public class VerifyResponse extends LoginResponse {
}
