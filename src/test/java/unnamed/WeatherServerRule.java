package unnamed;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;

import weatherserver.WeatherServer;

/** Starts the local weather server stand-in on a free port and points ServerConfig's setting at it. */
public class WeatherServerRule extends ExternalResource {
    public WeatherServer server;

    @Override
    protected void before() throws Throwable {
        server = WeatherServer.start(0, Paths.get("stubs/weatherserver"));
        System.setProperty(ServerConfig.SERVER_PROPERTY, "127.0.0.1:" + server.port());
        WeatherFacade.WeatherInfoManager.instance = null;
        WeatherDatabaseManager.instance = null;
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(ServerConfig.SERVER_PROPERTY);
    }
}
