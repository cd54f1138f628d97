/*
 * Wraps each test: before re-enables ButterKnife clicks, starts Backend and points AppConfig's
 * API, H5 and default share image URLs at it; after runs the main looper's queue, stops the
 * backend and restores only the API base URL. The static helpers give tests a signed-in guider and
 * a way to wait on answers from background threads.
 */
package app.valrelin.a16133.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import app.valrelin.a16133.core.AppConfig;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import backend.Backend;

/** Starts the replacement backend for each test and points the app at it. */
public class ServerRule extends ExternalResource {
    /**
     * Null until before runs; public so tests can reach the running backend.
     */
    public Backend backend;

    @Override
    protected void before() throws Throwable {
        // ButterKnife turns clicks back on by a post to the main thread after each click; a test
        // that ended before that post ran would leave them off for the next one.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is read without an instance, so setBoolean takes null as its target;
        // setAccessible lets the write go through whatever the field's access.
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        // Started before the AppConfig calls because the URLs come from the running backend.
        backend = Backend.start();
        AppConfig.setApiBaseUrl(backend.apiBaseUrl());
        AppConfig.setH5BaseUrl(backend.h5BaseUrl());
        AppConfig.setDefaultShareImageUrl(backend.fileUrl("share_default.png"));
    }

    @Override
    protected void after() {
        // runs what the test left queued, such as ButterKnife's static click debounce reset
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is drained first, so callbacks the test left queued still run while the
        // backend is up.
        backend.stop();
        AppConfig.setApiBaseUrl(AppConfig.DEFAULT_API_BASE_URL);
    }

    /** Signs in, as the app keeps it, a guider of the seed by its id and business. */
    public static GuiderBean signIn(int guiderId, String businessId) {
        // Only guider id and business id are set; every other field keeps its default.
        GuiderBean guider = new GuiderBean();
        guider.setGuiderId(guiderId);
        guider.setBusinessId(businessId);
        AppSession.setGuider(guider);
        return guider;
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep, about five seconds; the sleep gives background
        // threads time to answer, and the idle runs what they posted to the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs anything posted after the last check, even when the condition held on
        // entry.
        shadowOf(Looper.getMainLooper()).idle();
        // Checked again after that idle, so a condition that became true only in the final drain
        // still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
