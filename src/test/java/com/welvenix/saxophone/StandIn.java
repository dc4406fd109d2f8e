package com.welvenix.saxophone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs stubs/AppServer.java, the stand-in for the app's server, in its own JVM. */
public class StandIn {

    static Process start(String... settings) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "stubs/AppServer.java"));
        cmd.addAll(List.of(settings));
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The stand-in prints a line once its port answers, or exits on failure.
        if (new BufferedReader(new InputStreamReader(p.getInputStream())).readLine() == null) {
            throw new IllegalStateException("stand-in did not start");
        }
        return p;
    }

    static void stop(Process p) throws Exception {
        p.destroy();
        p.waitFor();
    }

    /** Runs the main looper until done holds, for answers from other threads; at most 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
