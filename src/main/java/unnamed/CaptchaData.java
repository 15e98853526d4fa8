package unnamed;

/**
 * A captcha from the account server: the image bytes and the sc token sent back with the answer.
 */
public class CaptchaData {
    public String token;
    public byte[] image;
}
