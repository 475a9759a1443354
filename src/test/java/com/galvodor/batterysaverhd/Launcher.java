/*
 * Runs the app inside Robolectric as a scripted phone. One JUnit test sets up settings, storage,
 * the write-settings permission and three other installed apps, then launches the app's launcher
 * activity. It then reads text commands from stdin and prints a textual screen after each one.
 * Activities and services that the app starts are taken from the shadow application's queues in
 * follow(), built with Robolectric controllers, and kept in a back-stack list and a service map
 * that the command methods share. Device time advances only through settle() and step(), which
 * idle the paused main looper in 50 ms slices and call follow() after each slice.
 */
package com.galvodor.batterysaverhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.BluetoothAdapter;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.*;
import android.os.Process;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.*;
import org.junit.runner.notification.Failure;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * The start: the device's part for the app, hosted by Robolectric. It opens the app as the launcher
 * icon does, follows the activities and services the app starts, reads commands from stdin (one a
 * line) and prints what a person would see after each. Not a test: surefire does not run this name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi", shadows = Launcher.DeviceActivityManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * Printed for any first word the switch in command() does not know, so "help" or a misspelled
     * command both show it.
     */
    static final String HELP = "commands (ID: a view's id name; for a view without id its class name or text): tap ID | menu ID | button positive|negative | seek ID N | back"
            + " | battery level=N plugged=N status=N health=N temperature=N voltage=N technology=S"
            + " | boot | allow-settings | state | wait MS | shot FILE.png | quit";

    /**
     * Runs the test class through JUnitCore so the file can be started as a plain program, prints
     * each failure's trace to stderr, and exits with 0 on success or 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The field initializers run when the runner creates the test instance inside its sandbox, so
     * RuntimeEnvironment already holds the app by then.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Activity controllers from bottom to top: open() appends, follow() removes the finishing
     * ones, and top(), windows() and shot() read the list.
     */
    final List<ActivityController<?>> stack = new ArrayList<>();
    /**
     * Keyed by service class name, so a second start of the same service reuses the created
     * instance and only delivers another start command.
     */
    final Map<String, ServiceController<?>> services = new HashMap<>();
    /**
     * Weak keys let the views of destroyed activities go, while add() returning false keeps each
     * GLSurfaceView from getting surfaceCreated twice.
     */
    final Set<View> surfaces = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * startId counts every start command, giving 1, 2, 3 and so on. toasts is the toast count
     * already printed, so show() reports only a new toast.
     */
    int startId, toasts;

    /**
     * The whole session runs inside this one test, so Robolectric's environment stays alive until
     * stdin ends or quit is read.
     */
    @Test
    public void run() throws Exception {
        // Device time passes only as the person acts or waits, not to finish animations at once.
        ShadowChoreographer.setPaused(true);
        // The settings a phone has from the start, and its storage: 32 GB of data with 12 GB
        // free, a 4 GB system partition with 400 MB free (blocks of 4 KB).
        ContentResolver cr = app.getContentResolver();
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.Global.putInt(cr, Settings.Global.AIRPLANE_MODE_ON, 0);
        // Free and available block counts are the same, so no blocks are held back from the app on
        // either partition.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8 << 20, 3 << 20, 3 << 20);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1 << 20, 100 << 10, 100 << 10);
        // As installed, the app may not modify system settings until the person allows it.
        writeSettings(AppOpsManager.MODE_DEFAULT);
        // Installed before the launch, so the first activity's package queries already see these
        // apps.
        installOtherApps();
        // The launcher intent comes from the package manager, as an icon tap would produce it, and
        // open() builds the activity it names.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        show();
        // The splash stays on screen until the app moves on by itself.
        Activity first = top();
        // Waits at most 5000 ms of device time, in 100 ms steps, for another activity to replace
        // the first one. For example, a splash that finishes after 2 s ends the loop after 20
        // steps. If nothing replaces it, the loop stops at 5 s anyway.
        for (int t = 0; t < 5000 && top() == first; t += 100) step(100);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // A blank line splits into a single empty word, which the check below skips along with
            // lines starting with "#".
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            // Echoing each command keeps the transcript readable, because every printed screen
            // then follows the command that led to it.
            System.out.println("> " + line.trim());
            if (w[0].equals("quit")) break;
            try {
                command(w);
            } catch (Exception e) {
                // Any failure, such as a missing argument, an unknown view or a bad number, is
                // printed with its cause, and the session goes on.
                System.out.println("error: " + e + (e.getCause() != null ? " <- " + e.getCause() : ""));
            }
            // Runs even after an error, so whatever the command changed before it failed still
            // settles and shows.
            settle();
            show();
        }
    }

    void command(String[] w) throws Exception {
        // On the home screen there is nothing of the app to tap, and Back does nothing.
        if (top() == null && Arrays.asList("tap", "menu", "button", "seek", "back").contains(w[0])) return;
        switch (w[0]) {
            // The remaining words are joined so that a text with spaces can be named. A link whose
            // span text matches is tried before any view.
            case "tap": String t = String.join(" ", Arrays.copyOfRange(w, 1, w.length));
                if (!link(screen(), t)) tap(need(t));
                break;
            case "menu": menu(ids(w[1])); break;
            // The system ids of an alert dialog's buttons: button1 for positive, button2 for
            // negative, and any other word picks button3.
            case "button": need(w[1].equals("positive") ? "android:button1"
                    : w[1].equals("negative") ? "android:button2" : "android:button3").performClick(); break;
            // A named view that is not a SeekBar throws ClassCastException, which run() prints as
            // an error.
            case "seek": seek((SeekBar) need(w[1]), Integer.parseInt(w[2])); break;
            case "back": back(); break;
            case "battery": battery(w); break;
            // Delivered to the app's receivers as the system sends it after startup, so a receiver
            // registered for boot runs.
            case "boot": app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); break;
            case "allow-settings": writeSettings(AppOpsManager.MODE_ALLOWED); break;
            case "state": state(); break;
            case "wait": step(Long.parseLong(w[1])); break;
            case "shot": shot(w[1]); break;
            default: System.out.println(HELP);
        }
    }

    // ---- the device: activities, services, time ----

    Activity top() {
        // The last controller's activity, or null when the stack is empty, which the rest of the
        // code treats as the home screen.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Builds an activity of this app on top of the stack; an intent for another app is printed. */
    void open(Intent intent) throws Exception {
        ComponentName cn = intent.getComponent();
        // Only an intent without an explicit component is resolved, and it takes the first
        // activity the package manager matches.
        ResolveInfo ri = cn == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        // Intents for the other installed apps, or ones that resolve to nothing, are only printed.
        // Nothing is built for them.
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            System.out.println("-> other app: " + describe(intent));
            return;
        }
        ActivityController<?> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // Follows the platform order: the activity below pauses first, the new one is created and
        // resumed by setup(), and only then does the one below stop.
        if (below != null) below.pause();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        // Built with the intent, so getIntent() in the new activity returns it. setup() drives it
        // through create, start, post-create and resume, and makes it visible.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        if (below != null) below.stop();
    }

    void startService(Intent intent) throws Exception {
        ComponentName cn = intent.getComponent();
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            System.out.println("-> other app's service: " + describe(intent));
            return;
        }
        ServiceController<?> c = services.get(cn.getClassName());
        if (c == null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(cn.getClassName());
            // The service is created only on its first start. Later starts reuse the stored
            // controller.
            services.put(cn.getClassName(), c = Robolectric.buildService(cls, intent).create());
        }
        // Each start delivers the new intent with flags 0 and the next startId.
        c.withIntent(intent).startCommand(0, ++startId);
    }

    /** Follows what the app started or finished until nothing more moves. */
    void follow() throws Exception {
        // Repeats until a full pass changes nothing, because one step can cause another. A started
        // activity may start a service, and a finished one may uncover an activity that starts
        // more.
        for (boolean moved = true; moved; ) {
            moved = false;
            Intent i;
            // Service starts are handled before activity starts within each pass. Both queues are
            // drained completely.
            while ((i = shadowOf(app).getNextStartedService()) != null) { startService(i); moved = true; }
            while ((i = shadowOf(app).getNextStartedActivity()) != null) { open(i); moved = true; }
            // Walks from the top down, so removing index k never shifts an index not yet visited.
            for (int k = stack.size() - 1; k >= 0; k--) {
                Activity a = stack.get(k).get();
                if (!a.isFinishing()) continue;
                // Only the top activity was resumed. It alone is paused and stopped, and it hands
                // the resumed state to the one below. A finishing activity lower down was already
                // stopped, so it is only destroyed.
                boolean wasTop = k == stack.size() - 1;
                ActivityController<?> c = stack.remove(k);
                if (wasTop) {
                    c.pause();
                    // The uncovered activity was stopped in open(), so it goes through restart and
                    // start before it resumes.
                    if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                    c.stop();
                }
                c.destroy();
                // As the system does on destroy: the activity's window and its leaked dialogs go.
                WindowManagerGlobal.getInstance().closeAllExceptView(a.getActivityToken(), null, a.getClass().getName(), "Activity");
                moved = true;
            }
            // A dismissed popup's exit animation ends at once: its window goes.
            for (View v : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
                // PopupDecorView is PopupWindow's inner class, and this$0 is the Java field
                // holding its outer PopupWindow. The list is copied because removeView changes the
                // window list.
                if (v.getClass().getSimpleName().equals("PopupDecorView") && !((PopupWindow) ReflectionHelpers.getField(v, "this$0")).isShowing()) {
                    WindowManagerGlobal.getInstance().removeView(v, true);
                }
            }
            // Runs main-thread work that the steps above posted, which may start or finish more
            // and trigger another pass.
            ShadowLooper.idleMainLooper();
        }
        // Read by DeviceActivityManager, possibly from the app's own threads, which is why the
        // field is volatile.
        appOnScreen = !stack.isEmpty();
        // The id pair {0, 0} makes find() match by the exact simple class name, so only a view
        // whose class is GLSurfaceView itself counts.
        View gl = top() == null ? null : find(top().getWindow().getDecorView(), new int[2], "GLSurfaceView");
        // mRenderer is read by reflection and may be null if no renderer was set. surfaceCreated()
        // returns at once in that case.
        if (gl != null && surfaces.add(gl)) surfaceCreated(ReflectionHelpers.getField(gl, "mRenderer"));
    }

    /** Lets the app react to a command: the 300 ms a person takes to look (animations end). */
    void settle() throws Exception {
        // Six rounds of 50 ms give 300 ms of device time. The 20 ms real sleep in each round lets
        // the app's background threads post their results.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            follow();
        }
    }

    /** Lets ms of device time pass, giving the app's own threads real time to run too. */
    void step(long ms) throws Exception {
        // Device time passes in slices of at most 50 ms. For example, 120 ms runs as 50, 50 and
        // 20.
        for (long t = 0; t < ms; t += 50) {
            long d = Math.min(50, ms - t);
            // Real time is matched to device time only for the first 5000 ms. After that each
            // slice sleeps 1 ms, so "wait 60000" takes about 5 s plus 1100 ms of real time.
            Thread.sleep(t < 5000 ? d : 1);
            ShadowLooper.idleMainLooper(d, TimeUnit.MILLISECONDS);
            follow();
        }
    }

    /** A phone holds other apps too: three plain user apps, each with a launcher activity. */
    void installOtherApps() throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String name : new String[] {"Chess", "Notes", "Weather"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = "com.example." + name.toLowerCase();
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = p.packageName;
            p.applicationInfo.nonLocalizedLabel = name;
            pm.installPackage(p);
            // Gives each package a launcher activity named after the package plus ".Main".
            ComponentName main = pm.addActivityIfNotPresent(new ComponentName(p.packageName, p.packageName + ".Main")).getComponentName();
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            // With this filter, queries for launcher activities list these apps next to this one.
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    // ---- the device: processes, memory, GPU (plain stand-ins) ----

    static final long MB = 1048576L;
    /** The MB each other app's background process holds. */
    static final Map<String, Long> HELD = Map.of("com.example.chess", 120 * MB, "com.example.notes", 45 * MB, "com.example.weather", 80 * MB);
    /** When each killed process ended; its app starts again 6 s later, as apps come back on a phone. */
    static final Map<String, Long> killedAt = new HashMap<>();
    /**
     * Written by follow() after each settle, so the process list reflects whether any activity of
     * the app is open.
     */
    static volatile boolean appOnScreen;

    /**
     * A package never killed is running. A killed one returns 6000 ms of uptime after its kill:
     * killed at 10000, it is absent until 16000. The lock is the same class lock that
     * killBackgroundProcesses takes around killedAt.
     */
    static synchronized boolean running(String pkg) {
        Long t = killedAt.get(pkg);
        return t == null || SystemClock.uptimeMillis() - t >= 6000;
    }

    /**
     * The device's processes: this app's is foreground while one of its activities is on screen,
     * cached otherwise; each other app has a cached one, which killBackgroundProcesses ends.
     */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        /**
         * Lists this app's process first, then one cached process for each other app that is
         * running now.
         */
        @Override
        @Implementation
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            List<ActivityManager.RunningAppProcessInfo> ps = new ArrayList<>();
            ps.add(process(RuntimeEnvironment.getApplication().getPackageName(), appOnScreen
                    ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED));
            // Map.of gives no fixed iteration order, so the other processes may come in any order.
            for (String p : HELD.keySet()) if (running(p)) ps.add(process(p, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED));
            return ps;
        }

        /**
         * Builds a process entry with pid 0 and the name as its only package.
         */
        static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
            ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(name, 0, new String[] {name});
            p.importance = importance;
            return p;
        }

        /**
         * Only the three known packages can be killed. This app's own name and unknown names are
         * ignored. Killing an app already killed does not push back its return.
         */
        @Override
        @Implementation
        protected void killBackgroundProcesses(String pkg) {
            synchronized (Launcher.class) {
                if (HELD.containsKey(pkg) && running(pkg)) killedAt.put(pkg, SystemClock.uptimeMillis());
            }
        }

        /** 2 GB in all; 900 MB available besides what the other apps' running processes hold. */
        @Override
        @Implementation
        protected void getMemoryInfo(ActivityManager.MemoryInfo mi) {
            mi.totalMem = 2048 * MB;
            mi.availMem = 900 * MB;
            // Each killed app's share returns to the pool until it comes back. After killing chess
            // and weather, availMem is 900 + 120 + 80 = 1100 MB for the next 6 s.
            for (String p : HELD.keySet()) if (!running(p)) mi.availMem += HELD.get(p);
            mi.threshold = 128 * MB;
        }
    }

    /** The GPU: a shown GLSurfaceView's renderer gets its surface on a GL thread of its own. */
    static void surfaceCreated(GLSurfaceView.Renderer renderer) {
        if (renderer == null) return;
        // Every GL10 call reaches the handler below. glGetString answers from this map by its
        // constant, and a name not in the map gives null.
        Map<Integer, String> gpu = Map.of(GL10.GL_VENDOR, "Stand-in GPU Vendor", GL10.GL_RENDERER, "Stand-in GPU 1",
                GL10.GL_VERSION, "OpenGL ES 3.2", GL10.GL_EXTENSIONS, "GL_OES_depth24 GL_OES_rgb8_rgba8");
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, m, a) -> m.getName().equals("glGetString") ? gpu.get(a[0]) : null);
        // The callback runs on its own thread with a null config and is not joined. Its results
        // arrive while settle() or step() give real time.
        new Thread(() -> renderer.onSurfaceCreated(gl, null), "GLThread").start();
    }

    // ---- the person's commands ----

    /** The ids a name may stand for: the app's (with the support library's), then the system's. */
    int[] ids(String name) {
        // Returns the app's id and the system's id for the name, where 0 means not found. An
        // "android:" prefix (8 characters) skips the app lookup. When both ids are 0, find()
        // matches by class name or text instead.
        String n = name.startsWith("android:") ? name.substring(8) : name;
        return new int[] {name.startsWith("android:") ? 0 : app.getResources().getIdentifier(n, "id", app.getPackageName()),
                app.getResources().getIdentifier(n, "id", "android")};
    }

    /**
     * Finds a shown view by id name (or, for a view without id, by class name or shown text) in the
     * open dialog or popup, which is modal, else in the screen.
     */
    View need(String name) {
        // Searches only the view that screen() returns, so while a dialog or popup is open, views
        // of the activity beneath cannot be found.
        View v = find(screen(), ids(name), name);
        if (v == null) throw new IllegalArgumentException("no view " + name + " on screen" + (windows().isEmpty() ? "" : " (a dialog or popup is open)"));
        return v;
    }

    /** What a tap can reach: the open dialog or popup, else the screen. */
    View screen() {
        // windows() lists bottom first, so the last entry is the topmost dialog or popup. When
        // there is none, the activity's decor view is used.
        List<View> ws = windows();
        return ws.isEmpty() ? top().getWindow().getDecorView() : ws.get(ws.size() - 1);
    }

    /** A tap on a link: the ClickableSpan whose text is name, in a shown text. */
    static boolean link(View v, String name) {
        // Invisible views and their children are skipped. The search is depth-first, and the first
        // span whose exact text equals the name is clicked.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((TextView) v).getText();
            for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
                if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals(name)) {
                    span.onClick(v);
                    return true;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (link(((ViewGroup) v).getChildAt(i), name)) return true;
        }
        return false;
    }

    /**
     * A depth-first search that returns the first visible match in tree order. The NO_ID check
     * keeps a view without an id from matching when one of the ids is 0.
     */
    static View find(View v, int[] ids, String name) {
        if (v.getVisibility() != View.VISIBLE) return null;
        boolean byId = ids[0] != 0 || ids[1] != 0;
        if (byId ? v.getId() != View.NO_ID && (v.getId() == ids[0] || v.getId() == ids[1])
                : v.getClass().getSimpleName().equals(name)
                || v instanceof TextView && ((TextView) v).getText().toString().equals(name)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), ids, name);
            if (f != null) return f;
        }
        return null;
    }

    /** A tap reaches the first view that takes clicks, from the view up; in a list, its row. */
    void tap(View v) {
        // Climbs while the parent is a View, stopping below the root. A clickable view is checked
        // before its parent list, so a clickable part of a row takes the tap over the row itself.
        for (View t = v; t.getParent() instanceof View; t = (View) t.getParent()) {
            if (t.isClickable() || t.hasOnClickListeners()) {
                t.performClick();
                return;
            }
            if (t.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) t.getParent();
                // Maps the row view to its adapter position, so the item click carries the
                // position and id the app's listener expects.
                int pos = list.getPositionForView(t);
                list.performItemClick(t, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        // Reached only when nothing up to the root takes clicks. The tap then goes to the named
        // view itself.
        v.performClick();
    }

    /** Picks an item of the open popup menu, else of the options menu. */
    void menu(int[] ids) {
        // Open popup menus are searched bottom first, and the first item whose id matches either
        // id is picked.
        for (View w : windows()) {
            AbsListView list = menuList(w);
            for (int p = 0; list != null && p < list.getCount(); p++) {
                int id = ((MenuItem) list.getItemAtPosition(p)).getItemId();
                if (id == ids[0] || id == ids[1]) {
                    list.performItemClick(null, p, list.getItemIdAtPosition(p));
                    return;
                }
            }
        }
        // Falls back to the options menu, trying the app's id before the system's. For example,
        // "menu home" reaches android:home for the up arrow.
        for (int id : ids) if (id != 0 && shadowOf(top()).clickMenuItem(id)) return;
        System.out.println("(menu item not handled)");
    }

    void seek(SeekBar bar, int n) {
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        if (l != null) l.onStartTrackingTouch(bar);
        // The listener is detached while the progress is set, so it hears onProgressChanged only
        // once, with fromUser true, as during a drag.
        bar.setOnSeekBarChangeListener(null);
        bar.setProgress(n);
        bar.setOnSeekBarChangeListener(l);
        if (l != null) {
            // Reports the stored progress, which the bar clamps. For example, "seek x 150" on a
            // bar with max 100 reports 100.
            l.onProgressChanged(bar, bar.getProgress(), true);
            l.onStopTrackingTouch(bar);
        }
    }

    /** Back closes the top dialog or popup, else goes to the activity. */
    void back() {
        List<View> ws = windows();
        if (ws.isEmpty()) {
            // The activity handles Back itself. If it finishes, the next settle() pops it from the
            // stack.
            top().onBackPressed();
            return;
        }
        View w = ws.get(ws.size() - 1);
        // Sends a down and an up event, as a real key press does, to the top window.
        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Starts from a full-scale, present battery. Each key=value pair becomes an extra named by its
     * key. "battery level=15 plugged=0" adds level 15 and plugged 0. A pair without "=" throws and
     * is printed as an error.
     */
    void battery(String[] w) {
        Intent i = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PRESENT, true);
        for (int k = 1; k < w.length; k++) {
            String[] kv = w[k].split("=", 2);
            // technology is the only string extra. Every other value must parse as an int.
            if (kv[0].equals(BatteryManager.EXTRA_TECHNOLOGY)) i.putExtra(kv[0], kv[1]);
            else i.putExtra(kv[0], Integer.parseInt(kv[1]));
        }
        // Sent sticky, so a later registration for battery changes gets this intent at once.
        app.sendStickyBroadcast(i);
    }

    void writeSettings(int mode) {
        // Sets the write-settings app-op for this app's uid. MODE_DEFAULT at startup withholds it,
        // and "allow-settings" grants it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    void state() {
        ContentResolver cr = app.getContentResolver();
        // The ringer mode is used as an index: silent 0, vibrate 1, normal 2.
        int ringer = app.getSystemService(AudioManager.class).getRingerMode();
        // A setting never written prints as null. For example, screen_off_timeout shows null until
        // the app sets it.
        System.out.println("state: screen_off_timeout=" + Settings.System.getString(cr, Settings.System.SCREEN_OFF_TIMEOUT)
                + " screen_brightness=" + Settings.System.getString(cr, Settings.System.SCREEN_BRIGHTNESS)
                + " accelerometer_rotation=" + Settings.System.getString(cr, Settings.System.ACCELEROMETER_ROTATION)
                + " wifi=" + app.getSystemService(WifiManager.class).isWifiEnabled()
                + " bluetooth=" + BluetoothAdapter.getDefaultAdapter().isEnabled()
                + " ringer=" + new String[] {"silent", "vibrate", "normal"}[ringer]
                + " master_sync=" + ContentResolver.getMasterSyncAutomatically()
                + " airplane_mode=" + Settings.Global.getString(cr, Settings.Global.AIRPLANE_MODE_ON)
                + " language=" + app.getSharedPreferences("CommonPrefs", 0).getString("Language", ""));
    }

    // ---- what a person sees ----

    /**
     * The app's dialogs and popups over the top activity, bottom first: those added after its
     * window, and its own shown before its window (in onCreate or onStart).
     */
    List<View> windows() {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> ws = new ArrayList<>();
        if (top() == null) return ws;
        View decor = top().getWindow().getDecorView();
        // Windows added after the decor view count. If the decor view is not in the list, the
        // index is -1 and every visible window other than it counts.
        int after = all.indexOf(decor);
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            Context c = v.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (v.getVisibility() == View.VISIBLE && v != decor && (i > after || c == top())) ws.add(v);
        }
        return ws;
    }

    /**
     * A list counts as a menu only when its first item is a MenuItem, so empty lists never match.
     */
    static AbsListView menuList(View v) {
        if (v instanceof AbsListView && ((AbsListView) v).getCount() > 0
                && ((AbsListView) v).getItemAtPosition(0) instanceof MenuItem) return (AbsListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AbsListView l = menuList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    void show() {
        Activity a = top();
        if (a == null) {
            System.out.println("== (no screen of the app: home screen)");
        } else {
            String bar = "";
            if (a instanceof AppCompatActivity) {
                ActionBar ab = ((AppCompatActivity) a).getSupportActionBar();
                // The "up" hint tells the person that the up arrow is reached with the command
                // "menu home".
                if (ab != null && ab.isShowing()) bar = "  title: \"" + ab.getTitle() + "\""
                        + ((ab.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0 ? "  up: menu home" : "");
            } else if (a.getActionBar() != null && a.getActionBar().isShowing()) {
                bar = "  title: \"" + a.getActionBar().getTitle() + "\"";
            }
            System.out.println("== " + a.getClass().getSimpleName() + bar);
            // Only the content view's children are listed, which leaves out the decor and the
            // action bar.
            ViewGroup content = a.findViewById(android.R.id.content);
            for (int i = 0; i < content.getChildCount(); i++) views(content.getChildAt(i), "  ");
            // onCreateOptionsMenu runs on a fresh RoboMenu every time, so the listed items follow
            // the activity's current state.
            Menu m = new RoboMenu(a);
            if (a.onCreateOptionsMenu(m) && m.size() > 0) {
                StringBuilder s = new StringBuilder("  menu:");
                for (int i = 0; i < m.size(); i++) s.append(' ').append(name(m.getItem(i).getItemId())).append(" \"").append(m.getItem(i).getTitle()).append('"');
                System.out.println(s);
            }
            for (View w : windows()) {
                int type = ((WindowManager.LayoutParams) w.getLayoutParams()).type;
                // A Dialog's window has TYPE_APPLICATION. Any other window type is labelled as a
                // popup.
                System.out.println("  " + (type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog:" : "popup:"));
                views(w, "    ");
            }
        }
        // Prints only when a new toast was shown since the last screen, and only the latest text
        // if several came at once.
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        // Every posted notification is printed on each screen until the app cancels it.
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            Bundle e = n.extras;
            CharSequence[] lines = e.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            System.out.println("  notification: \"" + e.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + e.getCharSequence(Notification.EXTRA_TEXT) + "\""
                    + (e.getCharSequence(Notification.EXTRA_SUB_TEXT) != null ? " sub \"" + e.getCharSequence(Notification.EXTRA_SUB_TEXT) + "\"" : "")
                    + (lines != null ? " lines " + Arrays.toString(lines) : ""));
        }
    }

    /**
     * Returns "-" when there is no id, the resource entry name when one exists, and the hex id
     * otherwise.
     */
    String name(int id) {
        if (id == 0 || id == View.NO_ID) return "-";
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "#" + Integer.toHexString(id);
        }
    }

    /** One line per visible view with an id, a text, a state or a click (layouts only when clickable). */
    void views(View v, String indent) {
        // An invisible view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        AbsListView menu = menuList(v) == v ? (AbsListView) v : null;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        boolean group = v instanceof ViewGroup;
        // Layouts are listed only when clickable. Other views are listed when they have an id, a
        // non-empty text, a progress or a checked state.
        if (group ? v.isClickable() : v.getId() != View.NO_ID || (text != null && text.length() > 0)
                || v instanceof ProgressBar || v instanceof Checkable) {
            StringBuilder s = new StringBuilder(indent).append(name(v.getId()))
                    .append(' ').append(v.getClass().getSimpleName());
            if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
            if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) {
                s.append(' ').append(((ProgressBar) v).getProgress()).append('/').append(((ProgressBar) v).getMax());
            }
            // Newlines are escaped, so each view stays on one output line.
            if (text != null) s.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            System.out.println(s);
        }
        // A menu list prints its items instead of its child views. Other groups recurse with the
        // same indent.
        if (menu != null) {
            for (int p = 0; p < menu.getCount(); p++) {
                MenuItem item = (MenuItem) menu.getItemAtPosition(p);
                System.out.println(indent + "item " + name(item.getItemId()) + " \"" + item.getTitle() + "\"");
            }
        } else if (group) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    /**
     * Builds one line from the action ("null" when there is none), then data, type, package,
     * component and every extra. A nested intent, such as a chooser's target, is described the
     * same way in brackets.
     */
    static String describe(Intent i) {
        StringBuilder s = new StringBuilder(String.valueOf(i.getAction()));
        if (i.getDataString() != null) s.append(' ').append(i.getDataString());
        if (i.getType() != null) s.append(" type=").append(i.getType());
        if (i.getPackage() != null) s.append(" package=").append(i.getPackage());
        if (i.getComponent() != null) s.append(" component=").append(i.getComponent().flattenToShortString());
        Bundle e = i.getExtras();
        for (String k : e == null ? new String[0] : e.keySet().toArray(new String[0])) {
            Object v = e.get(k);
            s.append(' ').append(k).append('=').append(v instanceof Intent ? "[" + describe((Intent) v) + "]"
                    : v instanceof Object[] ? Arrays.toString((Object[]) v) : v);
        }
        return s.toString();
    }

    /** Draws the screen (the top activity, the one below a floating one, dialogs and popups) into a PNG. */
    void shot(String file) throws Exception {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Bitmap bmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.BLACK);
        List<View> ws = new ArrayList<>();
        int k = stack.size() - 1;
        while (k > 0 && stack.get(k).get().getWindow().isFloating()) k--;
        // Drawn from bottom to top, then the dialogs and popups. With an empty stack k is -1 and
        // no activity is drawn.
        for (; k >= 0 && k < stack.size(); k++) ws.add(stack.get(k).get().getWindow().getDecorView());
        ws.addAll(windows());
        for (View w : ws) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            // Each window is measured against the screen and laid out at the origin. Gravity below
            // then places it.
            w.measure(spec(lp.width, dm.widthPixels), spec(lp.height, dm.heightPixels));
            w.layout(0, 0, w.getMeasuredWidth(), w.getMeasuredHeight());
            // The dim darkens everything already drawn before this window is painted. For example,
            // dimAmount 0.6 gives alpha 153.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            Rect r = new Rect();
            // Computes where the window's gravity and x/y offsets place it inside the screen
            // rectangle.
            Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, dm.widthPixels, dm.heightPixels), lp.x, lp.y, r);
            canvas.save();
            canvas.translate(r.left, r.top);
            w.draw(canvas);
            canvas.restore();
        }
        // The stream closes even if compressing fails. A bad path throws, and run() prints that as
        // an error.
        try (OutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file + " (" + dm.widthPixels + "x" + dm.heightPixels + ")");
    }

    /** A window's own size, the screen's for MATCH_PARENT, else (WRAP_CONTENT or none given) its content's. */
    static int spec(int size, int max) {
        // Width 200 becomes exactly 200. MATCH_PARENT (-1) becomes exactly the screen size.
        // WRAP_CONTENT (-2) or 0 becomes at most the screen size.
        return View.MeasureSpec.makeMeasureSpec(size > 0 ? size : max,
                size > 0 || size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }
}
