package app.valrelin.a16133.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dalrovex.pldroidshortvideo.Settings;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppConfig;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.support.DeviceCamera;
import app.valrelin.a16133.view.login.LoginActivity;
import backend.Backend;

/**
 * The start command (README): runs the app under Robolectric from the manifest's launcher, or
 * from the screen named by -Dscreen with -Dextras="key=value,...", grants the permissions a user
 * would, and follows the screens it opens. Each screen is printed with its visible texts and
 * saved as a picture under target/screens. The replacement backend runs beside it. -Dsteps="a;b"
 * then types (id=text), presses back, or taps a text on the screen or dialog on top; toasts and
 * dialogs are printed. -Dlogin=phone/password is short for the sign-in screen's three steps, done
 * when that screen is reached;
 * with another -Dscreen it signs in before that screen opens.
 * -Dvideo=path:ms gives a video file its duration and loads the short-video settings.
 * -Dpictures=path,... puts pictures in the device's picture folder; a step naming a view id taps it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DeviceCamera.class)
public class StartApp {
    private static final int MAX_SCREENS = 8;

    /** A screen on the back stack, and who started it for which request (-1: no result). */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        String name;
        String header;
        List<String> texts;
        Screen starter;
        int request;
    }

    private final List<Screen> stack = new ArrayList<>();
    private final File dir = new File("target/screens");
    private int screens;
    private int shots;
    private int toasts;
    private String signedIn = "nobody";
    private Dialog shown;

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
        String video = System.getProperty("video", "");
        if (video.contains(":")) {
            // path:milliseconds, the duration the device's retriever would read; and the short-video settings
            int colon = video.lastIndexOf(':');
            ShadowMediaMetadataRetriever.addMetadata(video.substring(0, colon), MediaMetadataRetriever.METADATA_KEY_DURATION, video.substring(colon + 1));
            Settings.load();
        }
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String picture : System.getProperty("pictures", "").split(",")) {
            if (!picture.trim().isEmpty()) {
                Files.copy(Paths.get(picture.trim()), new File(pictures, new File(picture.trim()).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        List<String> steps = new ArrayList<>();
        String login = System.getProperty("login", "");
        Intent first = screenIntent(app, System.getProperty("screen", ""), System.getProperty("extras", ""));
        int slash = login.indexOf('/');
        if (slash > 0 && !System.getProperty("screen", "").isEmpty() && !first.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            // another first screen: sign in on the sign-in screen, out of sight, then open it
            Activity signIn = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) signIn.findViewById(R.id.phone_et)).setText(login.substring(0, slash));
            ((EditText) signIn.findViewById(R.id.password_et)).setText(login.substring(slash + 1));
            signIn.findViewById(R.id.login_btn).performClick();
            // until it opens its next screen, which is not followed
            for (int i = 0; i < 300 && shadowOf(signIn).getNextStartedActivityForResult() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        }
        // else the sign-in screen's three steps, done when that screen is reached
        List<String> loginSteps = new ArrayList<>();
        if (slash > 0 && (System.getProperty("screen", "").isEmpty() || first.getComponent().getClassName().equals(LoginActivity.class.getName()))) {
            loginSteps.addAll(Arrays.asList("phone_et=" + login.substring(0, slash), "password_et=" + login.substring(slash + 1), app.getString(R.string.login)));
        }
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                steps.add(step.trim());
            }
        }
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        open(new IntentForResult(first, -1));
        for (int next = 0, chain = 0; ; ) {
            IntentForResult started = settle();
            report(top());
            if (started != null && ++chain > MAX_SCREENS) {
                System.out.println("== stopped: more than " + MAX_SCREENS + " screens in a row");
                break;
            }
            if (started != null) {
                open(started);
            }
            boolean closed = closeFinished();
            if (!loginSteps.isEmpty() && !stack.isEmpty() && top().activity instanceof LoginActivity) {
                steps.addAll(next, loginSteps);
                loginSteps.clear();
            }
            if (stack.isEmpty() || started == null && !closed && next == steps.size()) {
                break;
            }
            if (started == null && !closed) {
                chain = 0;
                String step = steps.get(next++);
                System.out.println("-- step " + next + ": " + step);
                if (!step(app, step)) {
                    System.out.println("   found nothing");
                }
            }
        }
        backend.stop();
    }

    private Screen top() {
        return stack.get(stack.size() - 1);
    }

    private void open(IntentForResult start) throws ClassNotFoundException {
        if (start.intent.getComponent() == null) {
            System.out.println("== outside the app: " + start.intent.toUri(0));
            return;
        }
        Class<? extends Activity> type = Class.forName(start.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Screen screen = new Screen();
        if (!stack.isEmpty()) {
            screen.starter = top();
            screen.starter.controller.pause().stop();
        }
        screen.name = type.getSimpleName();
        screen.header = "screen " + ++screens + ": " + screen.name;
        screen.request = start.requestCode;
        stack.add(screen);
        screen.controller = Robolectric.buildActivity(type, start.intent).setup();
        screen.activity = screen.controller.get();
        DeviceCamera.showSurfaces(screen.activity.getWindow().getDecorView());
    }

    /** Closes finishing screens, hands each result to its starter, and resumes the new top. */
    private boolean closeFinished() {
        Screen top = top();
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (!screen.activity.isFinishing()) {
                continue;
            }
            closed = true;
            stack.remove(i);
            if (screen == top) {
                screen.controller.pause().stop();
            }
            screen.controller.destroy();
            System.out.println("== closed: " + screen.name);
            if (screen.request >= 0 && stack.contains(screen.starter)) {
                int code = shadowOf(screen.activity).getResultCode();
                shadowOf(screen.starter.activity).callOnActivityResult(screen.request, code, shadowOf(screen.activity).getResultIntent());
                System.out.println("   result " + code + " to " + screen.starter.name);
            }
        }
        if (!stack.isEmpty() && top() != top) {
            top().controller.restart().resume();
            top().header = "back to: " + top().name;
        }
        return closed;
    }

    /**
     * Runs the main looper and its clock, giving background work time, until a screen is
     * started, the top one finishes, or the looper has had nothing to do for a second.
     */
    private IntentForResult settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0, quiet = 0; i < 300 && quiet < 100; i++) {
            quiet = looper.isIdle() ? quiet + 1 : 0;
            looper.idleFor(Duration.ofMillis(10));
            IntentForResult next = shadowOf(top().activity).getNextStartedActivityForResult();
            if (next != null || top().activity.isFinishing()) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Prints a new toast, the screen's texts when new or changed, and a showing dialog. */
    private void report(Screen screen) throws Exception {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        GuiderBean guider = AppSession.getGuider();
        String who = guider == null ? "nobody" : "guider " + guider.getGuiderId() + " of " + guider.getBusinessName();
        if (!who.equals(signedIn)) {
            System.out.println("   signed in: " + (signedIn = who));
        }
        if (screen.header != null) {
            System.out.println("== " + screen.header);
            screen.header = null;
            screen.texts = null;
        }
        List<String> texts = show(screen.activity.getWindow().getDecorView(), screen.name, "texts", screen.texts);
        screen.texts = texts;
        if (dialog() != null) {
            show(dialog().getWindow().getDecorView(), screen.name + "-dialog", "dialog", null);
        } else if (shown != null) {
            System.out.println("   dialog closed");
        }
        shown = dialog();
    }

    private List<String> show(View view, String name, String label, List<String> before) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        if (!texts.equals(before)) {
            System.out.println("   " + label + ": " + texts + (label.equals("texts") && top().activity.isFinishing() ? " (closed)" : ""));
            File png = new File(dir, ++shots + "-" + name + ".png");
            save(view, png);
            System.out.println("   picture: " + png.getPath());
        }
        return texts;
    }

    /** Does one step on the dialog or screen on top: id=text, back, or a tap on a visible text. */
    private boolean step(Application app, String step) {
        Dialog dialog = dialog();
        if (step.equals("back")) {
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                // the key itself, so that a screen's own onKeyDown sees it
                top().activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            return true;
        }
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().activity.getWindow().getDecorView();
        int eq = step.indexOf('=');
        int id = eq > 0 ? app.getResources().getIdentifier(step.substring(0, eq), "id", app.getPackageName()) : 0;
        if (id != 0) {
            View field = root.findViewById(id);
            if (field instanceof TextView) {
                ((TextView) field).setText(step.substring(eq + 1));
            }
            return field instanceof TextView;
        }
        View named = eq < 0 && step.matches("\\w+") ? root.findViewById(app.getResources().getIdentifier(step, "id", app.getPackageName())) : null;
        if (named != null) {
            named.performClick();
            return true;
        }
        for (View view = find(root, step); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return true;
            }
            if (view.getParent() instanceof RecyclerView && !view.isClickable()) {
                // a row without a click listener: a tap in its middle, for the list's touch listeners
                long now = SystemClock.uptimeMillis();
                float x = (view.getLeft() + view.getRight()) / 2f;
                float y = (view.getTop() + view.getBottom()) / 2f;
                ((View) view.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                ((View) view.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                return true;
            }
            if (view.isClickable()) {
                view.performClick();
                return true;
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) || text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Intent screenIntent(Application app, String screen, String extras) throws ClassNotFoundException {
        if (screen.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        Intent intent = new Intent(app, Class.forName(screen.startsWith(".") ? app.getPackageName() + screen : screen));
        for (String pair : extras.split(",(?=\\s*\\w+=)")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.matches("-?\\d+\\.\\d+")) {
                intent.putExtra(key, Double.parseDouble(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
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
        } else if (view.getContentDescription() != null) {
            texts.add("[" + view.getContentDescription() + "]");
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
