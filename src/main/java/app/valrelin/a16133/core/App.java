/*
 * Keeps this process's Application in a static field, so the session and helpers can reach it
 * without a Context. The deep-link router is created once with it and lives as long as the
 * process.
 */
package app.valrelin.a16133.core;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.dalrovex.pldroidshortvideo.ReflectMethodRegistry;
import com.umeng.message.PushAgent;

import org.litepal.LitePal;

import app.valrelin.a16133.sdk.shortvideo.ShortVideoHelper;
import app.valrelin.a16133.sdk.umeng.push.PushMessageHandler;

/**
 * The application: sets up the shared utilities and push (clicks go to PushMessageHandler) and
 * hands out the deep-link router that the welcome screen fills and dispatches.
 */
public class App extends Application {
    private static App instance;
    private final DeepLinkRouter deepLinkRouter = new DeepLinkRouter();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so code run by the setup below can already call
        // getInstance().
        instance = this;
        Utils.init(this);
        LitePal.initialize(this);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationClickHandler(new PushMessageHandler(this));
        pushAgent.register();
        // Registers ShortVideoHelper's goShortVideoPublish as the method the short-video library
        // invokes through its registry.
        ReflectMethodRegistry.getInstance().invokeMethod.setTarget(ShortVideoHelper.getInstance(), "goShortVideoPublish");
    }

    public DeepLinkRouter getDeepLinkRouter() {
        return deepLinkRouter;
    }
}
