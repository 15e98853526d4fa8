package unnamed;

/** Addresses of the news server's requests. */
public class UrlConfig {

    /** The home screen's banner ad (HomePresenter.refreshWeather): answers isVisible, theClickUrl, thePictureUrl. */
    public static String getNewsUrl() {
        return ServerConfig.resolve("http://news.example:8080/news_app/getAdInfomation");
    }
}
