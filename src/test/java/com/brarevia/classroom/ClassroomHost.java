package com.brarevia.classroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brarevia.classroom.server.ClassroomServer;
import com.brarevia.classroom.util.CacheUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The start: does the host's part that a device does for the app, under Robolectric. It starts the
 * classroom stand-in server and points the app's API setting at it, keeps the app's cache between
 * runs in target/device-cache.properties as a device keeps an app's data, starts App and opens
 * MainActivity by the launcher or by the zhtzapp:// link given as -Dlink, taps the views whose
 * texts -Dtap lists, comma-separated (as a user's finger would), runs the main looper while the
 * answers come in, and prints what the screen shows (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomHost {
    private static final Path CACHE = Paths.get("target/device-cache.properties");

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("classroom.api", new ClassroomServer(Paths.get("stubs/accounts.tsv")).url());
        Result result = new JUnitCore().run(ClassroomHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Properties cache = new Properties();
        if (Files.exists(CACHE)) cache.load(Files.newBufferedReader(CACHE));
        cache.forEach((key, value) -> CacheUtils.setCacheValue(app, (String) key, (String) value));
        app.onCreate(); // the app's process starts on the device's cache

        String link = System.getProperty("link");
        Intent intent = link != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(link)) : new Intent(Intent.ACTION_MAIN);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        for (String text : System.getProperty("tap", "").split(",")) {
            if (text.isEmpty()) continue;
            System.out.println("tap: " + text);
            tap(screen(activity), text);
            settle();
        }
        print(screen(activity));
        for (Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + (started.getData() != null ? started.getData()
                    : started.getComponent() != null ? started.getComponent().getShortClassName() : started.getAction()));
        }
        if (ShadowProcess.wasKilled(Process.myPid())) System.out.println("the app ended its process");
        cache.clear();
        cache.putAll(app.getSharedPreferences(CacheUtils.NAME, 0).getAll());
        try (Writer writer = Files.newBufferedWriter(CACHE)) {
            cache.store(writer, "the app's cache on the device");
        }
    }

    /** Runs the main looper for three seconds, while the server and the meeting SDK answer. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The showing dialog's views, else the activity's. */
    private static View screen(MainActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    /** Taps the first view showing that text. */
    private static void tap(View screen, String text) {
        textViews(screen, new ArrayList<>()).stream().filter(view -> text.equals(view.getText().toString()))
                .findFirst().ifPresent(View::performClick);
    }

    private static void print(View screen) {
        for (TextView view : textViews(screen, new ArrayList<>())) {
            CharSequence text = view.getText().length() > 0 ? view.getText() : view.getHint();
            if (view.isShown() && text != null) {
                System.out.println(text + (view instanceof CompoundButton ? ((CompoundButton) view).isChecked() ? " [on]" : " [off]" : ""));
            }
        }
    }

    /** The text views under view, in layout order. */
    private static List<TextView> textViews(View view, List<TextView> found) {
        if (view instanceof TextView) found.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textViews(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
