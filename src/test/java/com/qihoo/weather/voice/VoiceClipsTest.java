/*
 * Checks how VoiceBroadcaster builds one WAV from the clips in the clock voice directory. Each
 * test writes clips whose bytes are just their own name followed by ';'. That way, once the
 * 44-byte header is skipped, the WAV body reads back as the list of clips in the order they were
 * joined. Clips that are missing from the directory are expected to be skipped without failing the
 * save.
 */
package com.qihoo.weather.voice;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.VoiceBroadcaster;
import unnamed.VoiceBroadcaster2;

/** The report's clips are joined in speaking order into one WAV (44-byte header + the clips' PCM). */
@RunWith(RobolectricTestRunner.class)
public class VoiceClipsTest {

    /**
     * Writes one clip whose body is its file name without ".pcm" plus ';', e.g. "n_10.pcm" holds
     * "n_10;". The directory is created first so the clip can be written even on a fresh file
     * system.
     */
    private static void clip(String name) throws Exception {
        File dir = new File(VoiceBroadcaster2.clockVoiceDir);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write((name.replace(".pcm", "") + ";").getBytes(StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void temperatureAndWindClipsAreJoinedInOrder() throws Exception {
        for (String n : new String[] {"degree_lingxia.pcm", "n_2.pcm", "n_3.pcm", "n_10.pcm", "degree_sheshidu.pcm",
                "wind_xifeng.pcm", "n_4.pcm", "n_5.pcm", "p_dao.pcm", "wind_ji.pcm", "blank.pcm"}) {
            clip(n);
        }
        // The builder collects clip names through its add calls; nothing is written until
        // saveWav().
        VoiceBroadcaster builder = new VoiceBroadcaster(RuntimeEnvironment.getApplication());
        builder.addTemperature(-23);
        builder.addPause();
        builder.addWind(3);
        builder.addWindRange(4, 5);
        assertEquals(true, builder.saveWav());

        // The WAV goes to a fixed output path, and each save overwrites it.
        byte[] wav = Files.readAllBytes(new File(VoiceBroadcaster.outputWavPath).toPath());
        assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
        // Skipping the 44-byte header leaves only the joined clip bodies.
        String spoken = new String(wav, 44, wav.length - 44, StandardCharsets.US_ASCII);
        // Traced: -23 gives degree_lingxia, then n_2, n_10, n_3, then degree_sheshidu; addPause
        // gives blank; addWind(3) gives wind_xifeng; addWindRange(4, 5) gives n_4, p_dao, n_5,
        // wind_ji.
        assertEquals("degree_lingxia;n_2;n_10;n_3;degree_sheshidu;blank;wind_xifeng;n_4;p_dao;n_5;wind_ji;", spoken);
    }

    @Test
    public void missingClipIsLeftOut() throws Exception {
        clip("n_10.pcm");
        clip("degree_sheshidu.pcm");
        // Removes n_7 in case an earlier test in the same run left it behind, so it is sure to be
        // absent.
        new File(VoiceBroadcaster2.clockVoiceDir, "n_7.pcm").delete();
        VoiceBroadcaster builder = new VoiceBroadcaster(RuntimeEnvironment.getApplication());
        builder.addTemperature(17); // n_10, n_7 (missing), degree_sheshidu
        builder.saveWav();
        byte[] wav = Files.readAllBytes(new File(VoiceBroadcaster.outputWavPath).toPath());
        // n_7 is dropped and its neighbours keep their order, so a missing clip leaves no gap or
        // placeholder bytes.
        assertEquals("n_10;degree_sheshidu;", new String(wav, 44, wav.length - 44, StandardCharsets.US_ASCII));
    }
}
