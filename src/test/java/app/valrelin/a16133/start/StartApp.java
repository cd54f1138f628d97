package app.valrelin.a16133.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppConfig;
import app.valrelin.a16133.view.login.LoginActivity;
import backend.Backend;

/**
 * The start command (README): runs the app under Robolectric from the manifest's launcher, or
 * from the screen named by -Dscreen with -Dextras="key=value,...", grants the permissions a user
 * would, and follows the screens it opens. Each screen is printed with its visible texts and
 * saved as a picture under target/screens. The replacement backend runs beside it; with
 * -Dlogin=phone/password the sign-in screen is filled in and sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Backend backend = Backend.start();
        AppConfig.setApiBaseUrl(backend.apiBaseUrl());
        AppConfig.setH5BaseUrl(backend.h5BaseUrl());
        AppConfig.setDefaultShareImageUrl(backend.fileUrl("share_default.png"));
        String login = System.getProperty("login", "");
        Intent intent = screenIntent(app, System.getProperty("screen", ""), System.getProperty("extras", ""));
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = settle(activity);
            if (next == null && activity instanceof LoginActivity && login.contains("/")) {
                ((EditText) activity.findViewById(R.id.phone_et)).setText(login.substring(0, login.indexOf('/')));
                ((EditText) activity.findViewById(R.id.password_et)).setText(login.substring(login.indexOf('/') + 1));
                activity.findViewById(R.id.login_btn).performClick();
                next = settle(activity);
            }
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("== screen " + n + ": " + type.getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
            System.out.println("   texts: " + texts);
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("   picture: " + png.getPath());
            intent = next;
        }
        backend.stop();
    }

    static Intent screenIntent(Application app, String screen, String extras) throws ClassNotFoundException {
        if (screen.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        Intent intent = new Intent(app, Class.forName(screen.startsWith(".") ? app.getPackageName() + screen : screen));
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    /** Runs the main looper, giving background work up to three seconds, until a screen is started. */
    private static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                boolean secret = ((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod;
                texts.add(secret ? "•".repeat(text.length()) : text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
