package com.yd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.yd.config.http.ResponseCall;
import com.yd.config.utils.DeviceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** The ad server stand-in, the SDK's contexts as the app's agent sets them, and waiting on the main looper. */
public final class AdTestSupport {

    private AdTestSupport() {
    }

    public static BackendServer start() throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("busride.backend", backend.address());
        Context app = RuntimeEnvironment.getApplication();
        DeviceUtil.setContext(app);
        ResponseCall.setContext(app);
        return backend;
    }

    public static void stop(BackendServer backend) {
        System.clearProperty("busride.backend");
        backend.stop();
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper in step with real time until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
