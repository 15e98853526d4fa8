// Stands in for the voice-pack CDN (img1.voice-pack.example): the local weather server serves voice.zip of its data folder.
package weatherserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The zip of voice clips VoiceHelper downloads (made by build/voice-pack.sh). */
public class VoicePack {
    public static final String PATH = "/c0/file/weather/v2/voice.zip";

    public static void register(WeatherServer server, Path dataDir) throws IOException {
        Path zip = dataDir.resolve("voice.zip");
        if (Files.exists(zip)) {
            server.register(PATH, Files.readAllBytes(zip));
        }
    }
}
