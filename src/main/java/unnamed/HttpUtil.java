package unnamed;

/** NetworkUtils2 under the name the older weather and location requests call it by. */
public class HttpUtil extends NetworkUtils2 {
}
