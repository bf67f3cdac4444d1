package com.belbevio.muse.desktop.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as Android would, with Robolectric as the host: the manifest's App, then the
 * launcher activity (MainActivity). It runs the main looper in real time, prints which screen
 * (fragment) is showing, writes a screenshot of the window to target/screens/ after the start and
 * after each input, and reads input lines from standard input until "quit" or the end of input:
 * a key name (DPAD_DOWN, DPAD_CENTER, BACK, MENU, a digit ...) is pressed on the remote control,
 * "text &lt;string&gt;" types into the focused text field. The cloud's stand-in (stubs/) runs on loopback
 * for the app. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartLauncher {

    private static final String MAIN_ACTIVITY = "com.belbevio.muse.desktop.MainActivity";
    private static final long TICK_MS = 50;

    /** Input commands besides key names; a part adds the OS events it needs here, one line each. */
    private final Map<String, BiConsumer<Activity, String>> commands = new LinkedHashMap<>();

    private final File screens = new File("target/screens");
    private int shot;
    private String lastScreen;

    /**
     * The host installs the app signed with its own certificate (the package's name as the
     * certificate's bytes), as a device gives an installed app its signature; Robolectric gives none.
     */
    public static void signApp() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature(app.getPackageName().getBytes(StandardCharsets.UTF_8))};
    }

    /** The host's network as the box sees it: the active network's link with this machine as its DNS. */
    public static void giveNetwork() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A box on Wi-Fi (Robolectric's default link is a phone's mobile data), which comes up a while after the
        // app starts (as on a box booted with it) and the system tells the app.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> org.robolectric.RuntimeEnvironment.getApplication()
                .sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)), 15_000);
        // Its Wi-Fi has scanned and found none in range (Robolectric answers no list at all, which no device does).
        shadowOf((android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE)).setScanResults(new java.util.ArrayList<>());
        android.net.LinkProperties link = new android.net.LinkProperties();
        link.setDnsServers(List.of(java.net.InetAddress.getLoopbackAddress()));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), link);
        // The system's Settings app, whose Wi-Fi page a box's network settings open.
        android.content.ComponentName wifi = new android.content.ComponentName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
        android.content.IntentFilter filter = new android.content.IntentFilter(android.provider.Settings.ACTION_WIFI_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wifi);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wifi, filter);
    }

    /** The box's free disk space (Robolectric's StatFs reports none; the download engine asks it before writing). */
    public static void giveDisk() {
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18);
    }

    /** The user allows every permission the manifest asks for (the system's permission dialog). */
    public static void grantPermissions() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
    }

    /**
     * As Android creates an app's own bound service on bindService, the host creates the manifest's
     * services of the app and hands their binders to the binding side (Robolectric binds to nothing).
     */
    @SuppressWarnings("unchecked")
    public static void bindOwnServices() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        for (android.content.pm.ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_SERVICES).services) {
            Class<?> cls = Class.forName(info.name);
            if (!info.name.startsWith("com.belbevio.") || android.inputmethodservice.InputMethodService.class.isAssignableFrom(cls)) continue;
            android.content.ComponentName name = new android.content.ComponentName(app, info.name);
            android.app.Service service = Robolectric.buildService((Class<? extends android.app.Service>) cls).create().get();
            SERVICES.put(info.name, service);
            android.os.IBinder binder = service.onBind(new Intent().setComponent(name));
            shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
            // A bind by the service's class alone reaches that service (the default is the last one).
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder);
        }
        // The box firmware's system service (an app of its own on the device) answers the app's bind for it.
        Intent ts = new Intent(com.belbevio.muse.desktop.AppUtil.getTsSystemServiceName()).setPackage(com.belbevio.muse.desktop.AppUtil.TS_PACKAGE);
        firmware = new com.pelmezo.ktv.tssystemservice_pangolin.TSSystemService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ts, new android.content.ComponentName(ts.getPackage(), ts.getAction()),
                firmware.onBind(ts));
        // So do the venue's manager app (silent installs) and companion device app (panel keys), each its own app on the box.
        manager = bindApp(com.belbevio.muse.manager.MainService.class, com.belbevio.muse.desktop.PackageResolver.selectPkg(2).getPkg(),
                com.belbevio.muse.desktop.PackageResolver.getManagerServiceName());
        companion = bindApp(com.belbevio.muse.device.MainService.class, com.belbevio.muse.desktop.PackageResolver.selectPkg(3).getPkg(),
                com.belbevio.muse.desktop.PackageResolver.getDeviceServiceName());
        installed = 0;
        firmwareRan = 0;
    }

    private static <S extends android.app.Service> S bindApp(Class<S> cls, String pkg, String action) {
        S service = Robolectric.buildService(cls).create().get();
        Intent intent = new Intent(action).setPackage(pkg);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new android.content.ComponentName(pkg, cls.getName()), service.onBind(intent));
        return service;
    }

    /** The firmware system service that the start binds (what it was sent). */
    public static com.pelmezo.ktv.tssystemservice_pangolin.TSSystemService firmware;
    /** The manager app and the companion device app that the start binds. */
    public static com.belbevio.muse.manager.MainService manager;
    public static com.belbevio.muse.device.MainService companion;
    private static int installed;
    private static int firmwareRan;

    /**
     * The system's package manager: installs each package file the manager app was asked to install silently and
     * runs each "pm uninstall" the firmware service was sent, then announces the change to the app's package receiver
     * (Robolectric matches manifest receivers by action alone, so a package: broadcast would reach none).
     */
    public static void runPackageManager() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        for (; manager != null && installed < manager.installs.size(); installed++) {
            android.content.pm.PackageInfo apk = app.getPackageManager().getPackageArchiveInfo(manager.installs.get(installed), 0);
            if (apk != null) {
                shadowOf(app.getPackageManager()).installPackage(apk);
                announce(Intent.ACTION_PACKAGE_ADDED, apk.packageName);
            }
        }
        for (; firmware != null && firmwareRan < firmware.commands.size(); firmwareRan++) {
            String cmd = firmware.commands.get(firmwareRan);
            if (cmd.startsWith("pm uninstall ")) {
                String pkg = cmd.substring("pm uninstall ".length()).trim();
                shadowOf(app.getPackageManager()).deletePackage(pkg);
                announce(Intent.ACTION_PACKAGE_REMOVED, pkg);
            }
        }
    }

    private static void announce(String action, String pkg) {
        new com.belbevio.muse.desktop.feature.system.InstallReceiver().onReceive(org.robolectric.RuntimeEnvironment.getApplication(),
                new Intent(action, android.net.Uri.fromParts("package", pkg, null)));
    }

    private static final Map<String, android.app.Service> SERVICES = new java.util.HashMap<>();

    /** As Android runs onStartCommand for each startService of an app's own service, the host hands each started intent on. */
    public static void deliverStartedServices() {
        for (Intent i; (i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            android.app.Service service = i.getComponent() == null ? null : SERVICES.get(i.getComponent().getClassName());
            if (service != null) service.onStartCommand(i, 0, 1);
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        commands.put("text", StartLauncher::typeText);
        commands.put("voice", (a, q) -> a.sendBroadcast(new Intent("com.belbevio.huiaichang.AI_ACTION").putExtra("uri", "huiaichang://?" + q)));
        commands.put("mount", UDiskHost::mount);
        commands.put("hold", (a, k) -> System.out.print(holdKey(a, k) ? "" : "unknown key: " + k + "\n"));
        commands.put("panel", StartLauncher::panel);

        // The network this host gives the box: the cloud's stand-in on loopback, which the app
        // reaches through the settings that name its address.
        CloudServer cloud = new CloudServer(0, new File("stubs/data/cloud"));
        System.setProperty("muse.cloud.url", cloud.startServer());
        System.setProperty("muse.push.url", cloud.pushUrl());

        // The media the player can decode and the microphone's input (PlaybackHost).
        PlaybackHost.install(new File("001_com/src/main/assets/default_db"));
        signApp();
        giveNetwork();
        giveDisk();
        grantPermissions();
        bindOwnServices();
        // -Dstart.skin=tradition (or tabs): the box keeps a tradition (tabs-tradition) skin package as its chosen one, as
        // the tradition header's skin dialog leaves it; the code then picks the tradition home shell by its flags.
        String skin = System.getProperty("start.skin", "");
        if (!skin.isEmpty()) {
            com.belbevio.muse.desktop.ui.tradition.main.TraditionShellTest.chooseSkin(!skin.equals("tabs"), skin.equals("tabs"));
            // The song server keeps another skin (blue) for the header's skin dialog to offer.
            com.belbevio.muse.desktop.ui.tradition.main.TraditionShellTest.serveBlueSkin();
        }

        // A TV has no touch screen: its windows are never in touch mode.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Frames come at vsync times, as on a device: an endless animation (e.g. the disco styles) would otherwise keep the looper from idling.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(MAIN_ACTIVITY);
        Activity activity = Robolectric.buildActivity(main).setup().get();
        runFor(activity, 1000);
        report(activity, "start");

        // Input is read on its own thread (Maven's stdin answers no ready()), while the looper runs here.
        java.util.concurrent.BlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String l; (l = in.readLine()) != null; ) lines.add(l);
            } catch (java.io.IOException ignored) {
            }
            lines.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        while (!activity.isFinishing()) {
            String line = lines.poll();
            if (line == null) {
                runFor(activity, TICK_MS);
                Thread.sleep(TICK_MS);
                continue;
            }
            if (line.trim().equals("quit")) {
                break;
            }
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            BiConsumer<Activity, String> command = commands.get(name);
            if (command != null) {
                command.accept(activity, space < 0 ? "" : line.substring(space + 1));
            } else if (!pressKey(activity, name)) {
                System.out.println("unknown input: " + line);
                continue;
            }
            runFor(activity, 300);
            report(activity, name);
        }
        System.out.println("program ended");
        cloud.stop();
    }

    /** Runs the main looper for the given time, as a device would. An uncaught crash goes to the app's handler. */
    private static void runFor(Activity activity, long millis) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            deliverStartedServices();
            runPackageManager();
            PlaybackHost.createSurfaces(activity.getWindow().getDecorView());
        } catch (RuntimeException e) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            if (handler != null) {
                handler.uncaughtException(Looper.getMainLooper().getThread(), e);
            }
            throw e;
        }
    }

    /** Presses and releases a remote-control key; false when the name is no key. */
    public static boolean pressKey(Activity activity, String name) {
        return key(activity, name, 0);
    }

    /**
     * Holds a remote-control key down as a remote's long press does: the down event, the repeats that Android sends
     * while it is held for twice the long-press timeout (the first flagged as a long press), then the up event; false
     * when the name is no key.
     */
    public static boolean holdKey(Activity activity, String name) {
        return key(activity, name, 2L * android.view.ViewConfiguration.getLongPressTimeout());
    }

    private static boolean key(Activity activity, String name, long holdMs) {
        int code = name.length() == 1 && Character.isDigit(name.charAt(0))
                ? KeyEvent.KEYCODE_0 + (name.charAt(0) - '0')
                : KeyEvent.keyCodeFromString("KEYCODE_" + name);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // As Android delivers a key: to the focused window's view root, whose input stages hand it to
        // the views and, when none takes an arrow key, move the focus.
        View window = focusedWindow(activity);
        android.view.ViewRootImpl root = window.getViewRootImpl();
        if (!window.hasWindowFocus()) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(root, "windowFocusChanged",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        }
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        // Held: Android repeats the down event from the key-repeat timeout on, the first repeat flagged as a long press.
        int repeat = 0;
        for (long t = android.view.ViewConfiguration.getKeyRepeatTimeout(); t <= holdMs; t += android.view.ViewConfiguration.getKeyRepeatDelay()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now + t - SystemClock.uptimeMillis())));
            repeat++;
            root.dispatchInputEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, code, repeat, 0,
                    android.view.KeyCharacterMap.VIRTUAL_KEYBOARD, 0, repeat == 1 ? KeyEvent.FLAG_LONG_PRESS : 0));
        }
        root.dispatchInputEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
        return true;
    }

    /** A key on the companion device's panel: volume_up, volume_down (music volume), call or cancel (room service). */
    private static void panel(Activity activity, String key) {
        try {
            switch (key) {
                case "volume_up": companion.incrMusicVolume(); break;
                case "volume_down": companion.decrMusicVolume(); break;
                case "call": case "cancel": companion.callService(key.equals("call")); break;
                default: System.out.println("unknown panel key: " + key);
            }
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The focused window: the topmost shown one that takes focus (a dialog over the activity), once it is
     * attached to its view root (a window just added has none until its first traversal).
     */
    private static View focusedWindow(Activity activity) {
        View window = activity.getWindow().getDecorView();
        for (View v : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isShown() && v.getViewRootImpl() != null && (((android.view.WindowManager.LayoutParams) v.getLayoutParams()).flags
                    & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) window = v;
        }
        return window;
    }

    /** Types into the focused window's focused text field (a dialog's field too), as a remote's input method does. */
    public static void typeText(Activity activity, String text) {
        View focus = focusedWindow(activity).findFocus();
        if (focus instanceof EditText) {
            EditText field = (EditText) focus;
            field.getText().replace(Math.max(field.getSelectionStart(), 0), Math.max(field.getSelectionEnd(), 0), text);
        } else {
            System.out.println("no text field has the focus");
        }
    }

    private void report(Activity activity, String label) throws IOException {
        String screen = screenName(activity);
        System.out.println((screen.equals(lastScreen) ? "screen: " : "screen now: ") + screen);
        lastScreen = screen;
        // The window's focus (Robolectric's Activity.getCurrentFocus answers only what a test set).
        View focus = activity.getWindow().getDecorView().findFocus();
        if (focus != null) {
            String id = focus.getId() == View.NO_ID || (focus.getId() >>> 24) == 0 ? "" : " " + activity.getResources().getResourceEntryName(focus.getId());
            System.out.println("focus: " + focus.getClass().getSimpleName() + id);
        }
        File png = screenshot(activity, label);
        System.out.println("screenshot: " + png.getPath());
    }

    /** The visible fragments from the top of the activity's stack down, e.g. "OttMainFragment > OttHomePagerFragment". */
    private static String screenName(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return activity.getClass().getSimpleName();
        }
        StringBuilder name = new StringBuilder();
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        for (Fragment top = topVisible(fm); top != null; top = topVisible(top.getChildFragmentManager())) {
            name.append(name.length() == 0 ? "" : " > ").append(top.getClass().getSimpleName());
        }
        return name.length() == 0 ? activity.getClass().getSimpleName() : name.toString();
    }

    private static Fragment topVisible(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f.isAdded() && !f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private File screenshot(Activity activity, String label) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        root.draw(canvas);
        // Dialogs are windows of their own: each shown one is drawn over the activity where it lies.
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window != root && window.isShown()) {
                int[] at = new int[2];
                window.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                window.draw(canvas);
                canvas.restore();
            }
        }
        screens.mkdirs();
        File png = new File(screens, String.format("%03d-%s.png", shot++, label.replaceAll("[^A-Za-z0-9_]", "_")));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
