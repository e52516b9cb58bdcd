package com.eltator.qxzbazsy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app (MainActivity under Robolectric) and plays the game's side: reads the file named
 * by -Dcalls, one bridge call a line (the handler's name, then its payload, which may be empty),
 * and sends each through the engine. The log printed shows what native sends back to the game
 * (JniTool's AndroidCallJS lines) and what reached the SDK stand-in (tag TwAPI).
 * Not part of the test suite: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayCalls {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            if (line.isBlank()) continue;
            String[] call = line.trim().split("\\s+", 2);
            System.out.println(">>> game calls " + line.trim());
            activity.nativeAndroid.callFromGame(call[0], call.length > 1 ? call[1] : null);
        }
    }
}
