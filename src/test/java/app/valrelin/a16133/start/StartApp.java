/*
 * Runs the app inside one Robolectric test as a scripted session. start() prepares the device
 * (permissions, Backend URLs, video metadata, pictures, SMS and contacts tables), opens the first
 * screen, then loops. In each turn, settle() runs the looper until something happens, report()
 * prints and photographs the top screen, open() and closeFinished() keep the Screen stack in step
 * with what activities start and finish, and step() performs the next scripted action. Results
 * travel back through each Screen's starter and request code. An open gallery or camera is held in
 * device until a pick or back step answers it.
 */
package app.valrelin.a16133.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.dalrovex.pldroidshortvideo.Settings;

import app.valrelin.a16133.R;
import app.valrelin.a16133.core.AppConfig;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.login.GuiderBean;
import app.valrelin.a16133.support.DeviceCamera;
import app.valrelin.a16133.support.TableProvider;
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
 * -Dlink=URI hands the first screen that link (ACTION_VIEW); an extra written ClassName{json} is
 * that object. A showing pop-up window is printed and tapped like a dialog. The device's gallery
 * and camera, opened for a result, answer a step pick=PATH (back cancels); its SMS app sends a
 * smsto: message at once into the SMS provider; -Dcontacts="name:number,..." fills its contacts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DeviceCamera.class)
public class StartApp {
    /**
     * Caps how many screens may open in a row without a step between them. chain resets at each
     * step, so a chain of screens that keep starting others stops after 8.
     */
    private static final int MAX_SCREENS = 8;

    /** A screen on the back stack, and who started it for which request (-1: no result). */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        String name;
        /**
         * header is printed once at the next report and then cleared. texts holds the texts
         * printed last, so an unchanged screen is neither printed nor photographed again.
         */
        String header;
        List<String> texts;
        Screen starter;
        int request;
    }

    /**
     * The last entry is the resumed top; every screen below it has been stopped.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Relative to the working directory, and emptied at the start of every run.
     */
    private final File dir = new File("target/screens");
    /**
     * screens numbers the headers and shots numbers the picture files.
     */
    private int screens;
    private int shots;
    /**
     * The number of toasts already printed, so each report prints only newer ones.
     */
    private int toasts;
    /**
     * The sign-in state printed last, compared as a string, so a change of guider or business is
     * printed once.
     */
    private String signedIn = "nobody";
    /**
     * The overlay seen at the last report, kept so its closing can be printed.
     */
    private Object shown;
    /** The device's gallery or camera, open for a result of the screen under it; null when none is. */
    private IntentForResult device;
    /**
     * The screen stopped under the device's gallery or camera; it receives that result.
     */
    private Screen deviceStarter;
    /**
     * Asked for started activities once the stack is empty, since the app may start a screen as
     * its last one closes.
     */
    private Activity lastClosed;

    /**
     * The whole session is this one test method, so it fails only if something throws.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            // Grants every permission the manifest requests, so permission checks pass as if the
            // user had allowed them.
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        // The API, H5 and share-image URLs point at the Backend before any screen reads AppConfig.
        Backend backend = Backend.start();
        AppConfig.setApiBaseUrl(backend.apiBaseUrl());
        AppConfig.setH5BaseUrl(backend.h5BaseUrl());
        AppConfig.setDefaultShareImageUrl(backend.fileUrl("share_default.png"));
        String video = System.getProperty("video", "");
        if (video.contains(":")) {
            // path:milliseconds, the duration the device's retriever would read; and the short-video settings
            int colon = video.lastIndexOf(':');
            // lastIndexOf keeps colons inside the path, e.g. "/v/a.mp4:15000" splits into
            // "/v/a.mp4" and "15000".
            ShadowMediaMetadataRetriever.addMetadata(video.substring(0, colon), MediaMetadataRetriever.METADATA_KEY_DURATION, video.substring(colon + 1));
            Settings.load();
        }
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String picture : System.getProperty("pictures", "").split(",")) {
            if (!picture.trim().isEmpty()) {
                // Each listed file is copied under its own name into the public pictures folder,
                // replacing an existing copy.
                Files.copy(Paths.get(picture.trim()), new File(pictures, new File(picture.trim()).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Registers tables with these columns for the sms and contacts authorities, so the inserts
        // below and in open() have somewhere to go.
        TableProvider.provide("sms", "address TEXT, body TEXT, type INTEGER, date INTEGER");
        TableProvider.provide("com.android.contacts", "display_name TEXT, data1 TEXT");
        for (String contact : System.getProperty("contacts", "").split(",")) {
            if (contact.contains(":")) {
                ContentValues row = new ContentValues();
                // The name is the text before the first colon and the number is the rest, each
                // trimmed, so "A: 123" gives A and 123.
                row.put("display_name", contact.substring(0, contact.indexOf(':')).trim());
                row.put("data1", contact.substring(contact.indexOf(':') + 1).trim());
                app.getContentResolver().insert(Uri.parse("content://com.android.contacts"), row);
            }
        }
        List<String> steps = new ArrayList<>();
        String login = System.getProperty("login", "");
        // screenIntent returns the launcher intent when -Dscreen is empty.
        Intent first = screenIntent(app, System.getProperty("screen", ""), System.getProperty("extras", ""));
        if (!System.getProperty("link", "").isEmpty()) {
            // The link sets the action and data on the same intent, whichever screen that intent
            // names.
            first.setAction(Intent.ACTION_VIEW).setData(Uri.parse(System.getProperty("link")));
        }
        int slash = login.indexOf('/');
        // slash > 0 requires a non-empty phone before the slash. With the launcher or the sign-in
        // screen first, the steps below are used instead.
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
        // Held apart from steps until a LoginActivity is on top.
        if (slash > 0 && (System.getProperty("screen", "").isEmpty() || first.getComponent().getClassName().equals(LoginActivity.class.getName()))) {
            // The third step taps whatever shows the text of R.string.login.
            loginSteps.addAll(Arrays.asList("phone_et=" + login.substring(0, slash), "password_et=" + login.substring(slash + 1), app.getString(R.string.login)));
        }
        // Steps are split on ';' and blank ones dropped, e.g. "a; ;back" gives a and back.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                steps.add(step.trim());
            }
        }
        dir.mkdirs();
        // Old pictures are deleted so that numbering from 1 belongs to this run alone.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        // Request -1 marks the first screen as one started without a result.
        open(new IntentForResult(first, -1));
        // next indexes steps; chain counts the screens opened since the last step.
        for (int next = 0, chain = 0; ; ) {
            IntentForResult started = settle();
            // Ends when every screen has closed and the app started nothing new.
            if (stack.isEmpty() && started == null) {
                break;
            }
            if (!stack.isEmpty()) {
                // Reports before opening a started screen, so the screen being left is printed in
                // its last state.
                report(top());
            }
            if (started != null && ++chain > MAX_SCREENS) {
                System.out.println("== stopped: more than " + MAX_SCREENS + " screens in a row");
                break;
            }
            if (started != null) {
                open(started);
            }
            // Runs after open, so a screen that finished while starting another is removed in the
            // same turn, e.g. a launcher screen that starts the main screen and finishes.
            boolean closed = closeFinished();
            if (!loginSteps.isEmpty() && !stack.isEmpty() && top().activity instanceof LoginActivity) {
                // Spliced in at next so the sign-in steps run before the remaining scripted ones.
                // Clearing the list stops a second insertion when LoginActivity comes back.
                steps.addAll(next, loginSteps);
                loginSteps.clear();
            }
            // A step runs only on a quiet turn, where nothing started and nothing closed; once the
            // steps are used up, such a turn ends the run.
            if (!stack.isEmpty() && started == null && !closed && next == steps.size()) {
                break;
            }
            if (!stack.isEmpty() && started == null && !closed) {
                chain = 0;
                // The printed number counts from 1, because next has already been incremented.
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

    /**
     * Intents without a component never become screens: smsto is sent, image picks and captures
     * become the device, and anything else is only printed. Otherwise the named class is built and
     * set up with the intent, after the old top has been stopped.
     */
    private void open(IntentForResult start) throws ClassNotFoundException {
        Intent intent = start.intent;
        if (intent.getComponent() == null && Intent.ACTION_SENDTO.equals(intent.getAction()) && "smsto".equals(intent.getScheme())) {
            // the device's SMS app sends it at once, and keeps it as sent (type 2)
            String number = intent.getData().getSchemeSpecificPart();
            ContentValues sms = new ContentValues();
            // The address is the scheme-specific part, e.g. 123 for smsto:123.
            sms.put("address", number);
            sms.put("body", intent.getStringExtra("sms_body"));
            sms.put("type", 2);
            sms.put("date", System.currentTimeMillis());
            RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms"), sms);
            System.out.println("   sms: to " + number);
            return;
        }
        // A gallery request is a PICK or GET_CONTENT asking for an image type or the external
        // images URI. String.valueOf turns a null type into "null", so startsWith cannot throw.
        boolean gallery = (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))
                && (String.valueOf(intent.getType()).startsWith("image/") || MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(intent.getData()));
        // Only a request for a result with a screen below it goes to the device; a plain start
        // falls through to the outside-the-app line.
        if (intent.getComponent() == null && start.requestCode >= 0 && !stack.isEmpty()
                && (gallery || MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()))) {
            device = start;
            deviceStarter = top();
            // The starter is stopped as a covered screen would be, and answerDevice restarts it.
            deviceStarter.controller.pause().stop();
            System.out.println("== " + (gallery ? "gallery" : "camera"));
            return;
        }
        if (intent.getComponent() == null) {
            System.out.println("== outside the app: " + intent.toUri(0));
            return;
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(start.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Screen screen = new Screen();
        if (!stack.isEmpty()) {
            screen.starter = top();
            // The old top is paused and stopped before the new screen is created and resumed by
            // setup().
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
        if (stack.isEmpty()) {
            return false;
        }
        // The top before any removal, kept to tell whether a new top must be resumed.
        Screen top = top();
        boolean closed = false;
        // Walks from the top down so that removing index i leaves the lower indices valid; any
        // screen may be finishing, not only the top.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (!screen.activity.isFinishing()) {
                continue;
            }
            closed = true;
            stack.remove(i);
            lastClosed = screen.activity;
            if (screen == top) {
                // Only the top is still resumed; lower screens were stopped when they were
                // covered.
                screen.controller.pause().stop();
            }
            screen.controller.destroy();
            System.out.println("== closed: " + screen.name);
            // The result goes only to a starter still on the stack, with the code and data the
            // closing activity set.
            if (screen.request >= 0 && stack.contains(screen.starter)) {
                int code = shadowOf(screen.activity).getResultCode();
                shadowOf(screen.starter.activity).callOnActivityResult(screen.request, code, shadowOf(screen.activity).getResultIntent());
                System.out.println("   result " + code + " to " + screen.starter.name);
            }
        }
        // Comparing against the saved top resumes a screen only when the top actually changed.
        if (!stack.isEmpty() && top() != top) {
            top().controller.restart().resume();
            // The header makes the next report print the returned-to screen again in full.
            top().header = "back to: " + top().name;
        }
        return closed;
    }

    /**
     * Answers the open gallery or camera as the device would: with the picture (the gallery its
     * file's URI, the camera by writing it to the output it was given), or cancelled for null.
     */
    private void answerDevice(File picture) throws Exception {
        int code = Activity.RESULT_CANCELED;
        Intent data = null;
        // With an EXTRA_OUTPUT, the camera writes the picture to that URI and returns no data;
        // otherwise the picture's file URI is returned as data.
        if (picture != null && device.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null) {
            Uri output = device.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                Files.copy(picture.toPath(), out);
            }
            code = Activity.RESULT_OK;
        } else if (picture != null) {
            code = Activity.RESULT_OK;
            data = new Intent().setData(Uri.fromFile(picture.getAbsoluteFile()));
        }
        System.out.println("== closed: " + (MediaStore.ACTION_IMAGE_CAPTURE.equals(device.intent.getAction()) ? "camera" : "gallery"));
        System.out.println("   result " + code + " to " + deviceStarter.name);
        // Calls onActivityResult with the request code the starter used, then resumes the starter;
        // clearing device sends later steps to screens again.
        shadowOf(deviceStarter.activity).callOnActivityResult(device.requestCode, code, data);
        deviceStarter.controller.restart().resume();
        deviceStarter.header = "back to: " + deviceStarter.name;
        device = null;
    }

    /**
     * Runs the main looper and its clock, giving background work time, until a screen is
     * started, the top one finishes, or the looper has had nothing to do for a second. With no
     * screen left, it waits for one that the application starts.
     */
    private IntentForResult settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 300 rounds of 10 ms (about 3 s of looper time). quiet counts consecutive idle
        // rounds, so 100 in a row ends the wait early.
        for (int i = 0, quiet = 0; i < 300 && quiet < 100; i++) {
            // Idle is checked before the clock advances, so any round with pending work resets the
            // count.
            quiet = looper.isIdle() ? quiet + 1 : 0;
            looper.idleFor(Duration.ofMillis(10));
            // the app's started screens, whichever screen is asked (the last closed one when none is left)
            IntentForResult next = shadowOf(stack.isEmpty() ? lastClosed : top().activity).getNextStartedActivityForResult();
            // By operator precedence this reads next != null || (stack non-empty && top
            // finishing). Returning null for a finishing top leaves it for closeFinished.
            if (next != null || !stack.isEmpty() && top().activity.isFinishing()) {
                return next;
            }
            // The real sleep lets background threads progress while the looper's clock moves on.
            Thread.sleep(10);
        }
        return null;
    }

    private static Dialog dialog() {
        // The latest dialog may already be dismissed, so only a showing one counts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The showing dialog, else the showing pop-up window: what is on top of the screen. */
    private static Object overlay() {
        // A dialog wins over a pop-up when both are showing.
        return dialog() != null ? dialog() : popup();
    }

    private static View overlayView(Object overlay) {
        return overlay instanceof Dialog ? ((Dialog) overlay).getWindow().getDecorView() : ((PopupWindow) overlay).getContentView().getRootView();
    }

    private static String kind(Object overlay) {
        return overlay instanceof Dialog ? "dialog" : "popup";
    }

    /** Prints a new toast, the screen's texts when new or changed, and a showing dialog or pop-up. */
    private void report(Screen screen) throws Exception {
        // Only the latest toast's text is printed, even when several appeared since the last
        // report.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        GuiderBean guider = AppSession.getGuider();
        // The business name is part of the printed state, so a change of business alone is printed
        // too.
        String who = guider == null ? "nobody" : "guider " + guider.getGuiderId() + " of " + guider.getBusinessName();
        if (!who.equals(signedIn)) {
            System.out.println("   signed in: " + (signedIn = who));
        }
        if (screen.header != null) {
            System.out.println("== " + screen.header);
            // Clearing texts forces the screen's texts and picture to be printed again under the
            // new header.
            screen.header = null;
            screen.texts = null;
        }
        List<String> texts = show(screen.activity.getWindow().getDecorView(), screen.name, "texts", screen.texts);
        screen.texts = texts;
        Object overlay = overlay();
        if (overlay != null) {
            show(overlayView(overlay), screen.name + "-" + kind(overlay), kind(overlay), null);
        } else if (shown != null) {
            // Printed once when an overlay seen last time is gone; shown is then updated below.
            System.out.println("   " + kind(shown) + " closed");
        }
        shown = overlay;
    }

    private List<String> show(View view, String name, String label, List<String> before) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        // A view whose texts equal before is neither printed nor photographed; passing null always
        // prints.
        if (!texts.equals(before)) {
            // "(closed)" marks the texts of a top that is already finishing.
            System.out.println("   " + label + ": " + texts + (label.equals("texts") && top().activity.isFinishing() ? " (closed)" : ""));
            // Pictures are numbered across the whole run, e.g. 3-LoginActivity-dialog.png.
            File png = new File(dir, ++shots + "-" + name + ".png");
            save(view, png);
            System.out.println("   picture: " + png.getPath());
        }
        return texts;
    }

    /**
     * Does one step on the dialog, pop-up or screen on top: id=text, back, or a tap on a visible
     * text; on the device's gallery or camera, pick=PATH or back.
     */
    private boolean step(Application app, String step) throws Exception {
        // While the gallery or camera is open, only back or pick=PATH naming an existing file is
        // accepted. Anything else returns false and leaves the device open.
        if (device != null) {
            File picture = step.startsWith("pick=") ? new File(step.substring(5)) : null;
            if (!step.equals("back") && (picture == null || !picture.isFile())) {
                return false;
            }
            answerDevice(picture);
            return true;
        }
        Object overlay = overlay();
        if (step.equals("back")) {
            // Back goes to the top layer: the dialog's own back handling, else dismissing the
            // pop-up, else the activity.
            if (overlay instanceof Dialog) {
                ((Dialog) overlay).onBackPressed();
            } else if (overlay != null) {
                ((PopupWindow) overlay).dismiss();
            } else {
                // the key itself, so that a screen's own onKeyDown sees it
                top().activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            return true;
        }
        View root = overlay != null ? overlayView(overlay) : top().activity.getWindow().getDecorView();
        int eq = step.indexOf('=');
        // id=text needs a non-empty name before '=' that is a real id in the app's package.
        // Otherwise getIdentifier returns 0 and the step falls through to text matching.
        int id = eq > 0 ? app.getResources().getIdentifier(step.substring(0, eq), "id", app.getPackageName()) : 0;
        if (id != 0) {
            View field = root.findViewById(id);
            if (field instanceof TextView) {
                ((TextView) field).setText(step.substring(eq + 1));
            }
            // Succeeds only if the id's view is a TextView; EditText is one.
            return field instanceof TextView;
        }
        // A bare word that names an id taps that view; an unknown word finds no view here and is
        // tried as text.
        View named = eq < 0 && step.matches("\\w+") ? root.findViewById(app.getResources().getIdentifier(step, "id", app.getPackageName())) : null;
        if (named != null) {
            named.performClick();
            return true;
        }
        // that text, else a text whose first word it is (a contact's row: name and number)
        View found = find(root, step, false);
        // The exact text or content description is tried first, so a full match anywhere wins over
        // a first-word match.
        if (found == null) {
            found = find(root, step, true);
        }
        // Climbs from the found view towards the root and acts at the first level that is a list
        // row or clickable.
        for (View view = found; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                // Adapter rows are clicked through the AdapterView, which passes the row's
                // position and id to its item-click listener.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return true;
            }
            // The tap is at the row's centre in the RecyclerView's own coordinates, e.g. left 0,
            // right 720, top 100 and bottom 200 give (360, 150).
            if (view.getParent() instanceof RecyclerView && !view.isClickable()) {
                // a row without a click listener: a tap in its middle, for the list's touch listeners
                touch((View) view.getParent(), (view.getLeft() + view.getRight()) / 2f, (view.getTop() + view.getBottom()) / 2f);
                return true;
            }
            if (view.isClickable()) {
                view.performClick();
                return true;
            }
        }
        if (found == null) {
            return false;
        }
        // nothing clickable holds it: a tap on its middle reaches what lies under it, as on a device
        int[] at = new int[2];
        found.getLocationInWindow(at);
        // The tap goes to root at the text's centre in window coordinates, e.g. a 100 × 20 view at
        // (40, 300) is tapped at (90, 310).
        touch(root, at[0] + found.getWidth() / 2f, at[1] + found.getHeight() / 2f);
        return true;
    }

    private static void touch(View receiver, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down then up at the same time and point make a tap with no movement.
        receiver.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        receiver.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View find(View view, String text, boolean firstWord) {
        // Views that are not visible, and all their children, are skipped, so hidden text never
        // matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        String shown = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : null;
        // By precedence this reads (a TextView whose text matches) or (a matching content
        // description). In first-word mode, the text "A 123" matches the step A.
        if (shown != null && text.equals(firstWord ? shown.trim().split("\\s+")[0] : shown) || text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        // Depth-first in child order, so the first match in layout order is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, firstWord);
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
        // A leading dot is prefixed with the app's package, e.g. .view.web.WebPageActivity.
        Intent intent = new Intent(app, Class.forName(screen.startsWith(".") ? app.getPackageName() + screen : screen));
        // Splits only at commas followed by key=, so a comma inside a value stays in it, e.g.
        // "a=1,b=x,y" gives a=1 and b="x,y".
        for (String pair : extras.split(",(?=\\s*\\w+=)")) {
            int eq = pair.indexOf('=');
            // A pair with no key before '=' is skipped.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            // At most 9 digits, so the value always fits an int; "1234567890" has 10 digits and
            // stays a String.
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.matches("-?\\d+\\.\\d+")) {
                intent.putExtra(key, Double.parseDouble(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("(?s)[\\w.$]+\\{.*}")) {
                // ClassName{json}: an object of that class (a leading dot: under the app's package)
                String type = value.substring(0, value.indexOf('{'));
                Object bean = JSON.parseObject(value.substring(type.length()), Class.forName(type.startsWith(".") ? app.getPackageName() + type : type));
                // Parcelable is preferred; anything else is cast to Serializable, which throws
                // ClassCastException for a class that is neither.
                if (bean instanceof Parcelable) {
                    intent.putExtra(key, (Parcelable) bean);
                } else {
                    intent.putExtra(key, (Serializable) bean);
                }
            } else {
                // Any other value, quotes included, becomes a plain String extra.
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
                // A password field prints one dot per character, so its length shows but not its
                // text.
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
        // A view not yet laid out has no size, and createBitmap would throw for a width or height
        // of 0.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
