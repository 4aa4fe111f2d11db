/*
 * Stand-in for the phone the app runs on. Under Robolectric it starts the manifest's launcher
 * activity with the server stand-in (FeedServer) serving the sample data in stubs/server/data, or
 * the folder named by -Ddata=..., then does the taps named by -Dtaps=a,b,c in order:
 *   an id name (t2008, mostrun, btnLiveScore), a list row (listview:0), a menu item
 *   (menu:action_share), a text shown on screen (a tab, a dialog button), back, offline (the
 *   phone has no active network, as with the network switched off) or online (the network the
 *   phone started with is back).
 * It follows the activities and dialogs a tap opens and prints the intent of one that leaves the
 * app. After each step it lets the background work finish, fires the alarms that are due, prints
 * the notifications posted and the texts on screen, and saves the screen as target/phone/step-N.png.
 * Run: mvn -q test -Dtest=Phone -Dsurefire.failIfNoSpecifiedTests=false -Dtaps=t2008,mostrun
 * Its name does not end in Test, so a plain mvn test does not run it.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager network =
            (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final NetworkInfo startNetwork = network.getActiveNetworkInfo();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int notificationsShown;

    @Test
    public void run() throws Exception {
        String data = System.getProperty("data", FeedServer.SAMPLE_DATA.toString());
        String taps = System.getProperty("taps", "");
        try (FeedServer server = new FeedServer(Paths.get(data)).useAsProxy()) {
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            settle(0, "start");
            int step = 0;
            for (String tap : taps.split(",")) {
                if (tap.isBlank()) continue;
                tap(tap.trim());
                settle(++step, tap.trim());
            }
        }
    }

    private Activity activity() {
        return stack.peek().get();
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View screen() {
        return dialog() != null ? dialog().getWindow().getDecorView()
                : activity().getWindow().getDecorView();
    }

    private void open(Intent intent) throws Exception {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    private void tap(String tap) {
        View root = screen();
        int id = app.getResources().getIdentifier(tap.replaceAll("^menu:|:\\d+$", ""), "id",
                app.getPackageName());
        if (tap.equals("offline")) {
            // Only what ConnectivityManager reports changes here. Connections the app opens
            // without checking are not blocked, as they would be on a phone with its network
            // switched off.
            shadowOf(network).setActiveNetworkInfo(null);
        } else if (tap.equals("online")) {
            shadowOf(network).setActiveNetworkInfo(startNetwork);
        } else if (tap.equals("back")) {
            if (dialog() != null) dialog().onBackPressed();
            else back();
        } else if (tap.startsWith("menu:")) {
            Toolbar bar = find(activity().getWindow().getDecorView(), Toolbar.class);
            if (bar == null || !bar.getMenu().performIdentifierAction(id, 0)) fail("no menu item " + tap);
        } else if (tap.matches(".+:\\d+")) {
            ListView list = root.findViewById(id);
            if (list == null) fail("no list " + tap);
            int row = Integer.parseInt(tap.replaceAll(".*:", ""));
            if (row >= list.getCount()) fail(tap + ": the list has " + list.getCount() + " rows");
            list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row,
                    list.getItemIdAtPosition(row));
        } else if (id != 0 && root.findViewById(id) != null) {
            root.findViewById(id).performClick();
        } else {
            View v = withText(root, tap);
            while (v != null && !v.hasOnClickListeners() && !v.isClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v == null) fail("nothing to tap named " + tap);
            v.performClick();
        }
    }

    private void back() {
        Activity current = activity();
        current.onBackPressed();
        // On a phone, finishing the last activity shows the home screen. Here the last activity
        // stays on the stack and is reported as "(closed)".
        if (current.isFinishing() && stack.size() > 1) {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume();
        }
    }

    /** Lets delayed posts, background threads and alarms run, then shows the screen. */
    private void settle(int step, String tap) throws Exception {
        System.out.println("step " + step + ": " + tap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int quiet = 0, waited = 0; quiet < 5 && waited < 200; waited++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            quiet = busy() ? 0 : quiet + 1;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; quiet = 0) {
                Intent out = next;
                if (out.getComponent() != null
                        && out.getComponent().getPackageName().equals(app.getPackageName())) {
                    // Only activities of this app are actually started. Any other intent is
                    // printed, where a phone would open the other app.
                    open(out);
                } else {
                    System.out.println("  leaves the app: action=" + out.getAction() + " data="
                            + out.getDataString() + " type=" + out.getType() + " extras="
                            + (out.getExtras() == null ? "[]" : out.getExtras().keySet().stream()
                            .map(k -> k + "=" + out.getExtras().get(k)).toList()));
                }
            }
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm due = alarms.peekNextScheduledAlarm();
            // Alarms fire only while settle runs between taps, one per pass and only once their
            // trigger time has passed. A phone fires them at their time.
            if (due != null && due.getTriggerAtMs() <= System.currentTimeMillis()) {
                alarms.fireAlarm(due);
                quiet = 0;
            }
        }
        List<Notification> posted = shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (; notificationsShown < posted.size(); notificationsShown++) {
            Notification n = posted.get(notificationsShown);
            System.out.println("  notification: " + shadowOf(n).getContentTitle() + " | "
                    + shadowOf(n).getContentText());
        }
        System.out.println("  on " + activity().getClass().getSimpleName()
                + (dialog() != null ? " with a dialog" : "")
                + (activity().isFinishing() ? " (closed)" : "") + ", screen saved as " + save(step));
        texts(activity().getWindow().getDecorView());
        if (dialog() != null) {
            System.out.println("  dialog:");
            texts(dialog().getWindow().getDecorView());
        }
    }

    /** True while an AsyncTask or an OkHttp call (Retrofit) is running. */
    private static boolean busy() {
        if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) return true;
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    private File save(int step) throws Exception {
        View decor = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog() != null) {
            View d = dialog().getWindow().getDecorView();
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File png = new File("target/phone/step-" + step + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    private static void texts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  | " + ((TextView) v).getText().toString().replace('\n', ' '));
        } else if (v instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) v);
            String page = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadedUrl();
            System.out.println("  | [web page] " + (page == null ? "" : page
                    .replaceAll("(?s)<style.*?</style>|<[^>]*>", " ").replaceAll("\\s+", " ").trim()));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(text)) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void fail(String why) {
        throw new IllegalArgumentException(why);
    }
}
