package com.selvimex.core.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.selvimex.core.android.testing.AppServices;

import stubserver.StubServer;

/**
 * The start: Robolectric is the host. It creates the Application from the manifest, launches the launcher
 * activity, and runs a script of steps, one a line (README): type ID TEXT, enter ID, click ID, clickitem ID N, longpress X Y, allow, back,
 * broadcast ACTION [KEY=VALUE ...], wait MS, screenshot NAME, restart (wait lets the clock and real time pass). Run by itself with
 * -Dstart.script=FILE (or - for standard input) it takes that script; as a test it runs the default one.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** First start: the consent screens and the location guide, then the map; a second start with the same app data: the map. */
    private static final String DEFAULT_SCRIPT = "wait 500\nscreenshot consent\nclick consent_view_accept\nwait 500\n"
            + "click consent_view_accept\nwait 1000\nscreenshot location-guide\nclick permission_guide_next_btn\nallow\nwait 1000\n"
            + "screenshot first-start\nrestart\nwait 1000\nscreenshot second-start\n";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Started services that are still running, and the bound ones (kept while bound): a device hands them the next start of the same service. */
    private final java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<?>> running = new java.util.HashMap<>();
    private java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<?>> bound;
    private StubServer server;
    private File outDir;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0).routeHttp();
        // Robolectric gives the app no native library folder, which Fresco's loader needs
        com.facebook.soloader.SoLoader.setInTestMode();
        deviceLocation();
        // a device has an id, which the ad views read
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "4f2a9c81d07be35e");
        outDir = new File(System.getProperty("start.out", "target/start"));
        outDir.mkdirs();
    }

    /** The device's position, as its GPS and network providers report it: in the city of the server's data. */
    private void deviceLocation() {
        android.location.LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
        for (String provider : new String[] {android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            android.location.Location here = new android.location.Location(provider);
            here.setLatitude(59.3326);
            here.setLongitude(18.0649);
            here.setAccuracy(20);
            here.setTime(System.currentTimeMillis());
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).simulateLocation(here);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startsFromTheLauncherAndRunsTheScript() throws Exception {
        launch();
        for (String line : readScript()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            step(line);
            idle();
            report();
        }
        if (System.getProperty("start.script") == null) {
            org.junit.Assert.assertEquals("MapActivity", top().getClass().getSimpleName());
        }
    }

    private List<String> readScript() throws Exception {
        String path = System.getProperty("start.script");
        BufferedReader reader = path == null ? new BufferedReader(new StringReader(DEFAULT_SCRIPT))
                : "-".equals(path) ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(new File(path).toPath());
        List<String> lines = new ArrayList<>();
        for (String line; (line = reader.readLine()) != null; ) {
            lines.add(line);
        }
        return lines;
    }

    private void launch() throws Exception {
        running.putAll(bound = AppServices.bindAll());
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setComponent(new ComponentName(app, info.activityInfo.name));
        open(main);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (controller.get().isFinishing()) {
            // finish() in onCreate: a device goes straight to onDestroy, without start or resume
            controller.destroy();
            if (!stack.isEmpty()) {
                stack.peek().start().resume();
            }
        } else {
            stack.push(controller.start().postCreate(null).resume().visible());
            idle();
            surfaces(controller.get().getWindow().getDecorView());
        }
        idle();
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void step(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        Activity activity = top();
        switch (words[0]) {
            case "type":
                ((EditText) find(activity, words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "enter":
                // the keyboard's action key on a text field
                ((TextView) find(activity, words[1])).onEditorAction(((TextView) find(activity, words[1])).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                break;
            case "click": {
                View view = find(activity, words[1]);
                if (view instanceof EditText) {
                    // a text field is tapped: its touch listeners see the tap
                    tap(view);
                } else {
                    view.performClick();
                }
                break;
            }
            case "clickitem": {
                View list = find(activity, words[1]);
                int position = Integer.parseInt(words[2]);
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
                } else {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    View row = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
                    // a tap in the row's middle; a row that takes no taps itself passes it to the list's item click
                    if (!tap(row)) {
                        adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
                    }
                }
                break;
            }
            case "longpress": {
                View root = activity.getWindow().getDecorView();
                float x = Float.parseFloat(words[1]);
                float y = Float.parseFloat(words[2]);
                long down = SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
                root.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "allow": {
                // the system's permission dialog: the person allows what the app asked for last
                org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                idle();
                deviceLocation();
                break;
            }
            case "back":
                activity.onBackPressed();
                break;
            case "broadcast": {
                String[] parts = line.split("\\s+");
                Intent intent = new Intent(parts[1]);
                for (int i = 2; i < parts.length; i++) {
                    String[] kv = parts[i].split("=", 2);
                    intent.putExtra(kv[0], kv[1]);
                }
                RuntimeEnvironment.getApplication().sendBroadcast(intent);
                break;
            }
            case "wait":
                // the clock and the real time both pass, so that work on other threads (network) can land
                for (long left = Long.parseLong(words[1]); left > 0; left -= 100) {
                    Thread.sleep(Math.min(left, 100));
                    ShadowLooper.idleMainLooper(Math.min(left, 100), java.util.concurrent.TimeUnit.MILLISECONDS);
                    for (View root : roots(activity)) {
                        runViewAnimations(root);
                    }
                    ShadowLooper.idleMainLooper();
                }
                break;
            case "screenshot":
                screenshot(activity, words[1]);
                break;
            case "restart":
                while (!stack.isEmpty()) {
                    stack.pop().pause().stop().destroy();
                }
                launch();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** A tap in the view's middle; false when nothing in it takes the touch. */
    private static boolean tap(View view) {
        long down = SystemClock.uptimeMillis();
        if (!view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0))) {
            return false;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        return true;
    }

    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = null;
        for (View root : roots(activity)) {
            view = view != null ? view : root.findViewById(id);
        }
        if (view == null) {
            throw new IllegalStateException("no view with id " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    /** Lets the main looper run, follows activities that were started, and drops finished ones. */
    private void idle() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                open(next);
            } else {
                System.out.println("  (started outside the app: " + next + ")");
            }
        }
        // the device runs the services that the app starts
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName());
                org.robolectric.android.controller.ServiceController<?> controller = running.get(type);
                if (controller == null || !bound.containsKey(type) && shadowOf((android.app.Service) controller.get()).isStoppedBySelf()) {
                    running.put(type, controller = Robolectric.buildService(type, service).create());
                }
                controller.withIntent(service).startCommand(0, 1);
                ShadowLooper.idleMainLooper();
            }
        }
        while (stack.size() > 1 && top().isFinishing()) {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume();
            ShadowLooper.idleMainLooper();
        }
    }

    private void report() {
        Activity activity = top();
        StringBuilder out = new StringBuilder("  activity: " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                out.append("\n  fragment: ").append(fragment.getClass().getSimpleName()).append(fragment.isVisible() ? "" : " (hidden)");
            }
        }
        List<String> texts = new ArrayList<>();
        for (View root : roots(activity)) {
            texts(root, texts);
        }
        out.append("\n  texts: ").append(texts);
        System.out.println(out);
    }

    /** The device's GL thread: a renderer's surface is created and sized once its view is on screen. */
    private void surfaces(View view) {
        if (view instanceof android.opengl.GLSurfaceView.Renderer) {
            ((android.opengl.GLSurfaceView.Renderer) view).onSurfaceCreated(null, null);
            ((android.opengl.GLSurfaceView.Renderer) view).onSurfaceChanged(null, view.getWidth(), view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The activity's window, then the windows of the dialogs its fragments show, topmost last. */
    private List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            // the platform's dialog fragments too (the number-lookup consent)
            if (fragment instanceof android.app.DialogFragment && ((android.app.DialogFragment) fragment).getDialog() != null
                    && ((android.app.DialogFragment) fragment).getDialog().isShowing()) {
                roots.add(0, ((android.app.DialogFragment) fragment).getDialog().getWindow().getDecorView());
            }
        }
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null
                        && ((androidx.fragment.app.DialogFragment) fragment).getDialog().isShowing()) {
                    roots.add(0, ((androidx.fragment.app.DialogFragment) fragment).getDialog().getWindow().getDecorView());
                }
            }
        }
        return roots;
    }

    private void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A device's draw steps each view's running animation (and ends it); no draw happens here, so the host does it. */
    private static void runViewAnimations(View view) {
        android.view.animation.Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            animation.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(), new android.view.animation.Transformation());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                runViewAnimations(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void screenshot(Activity activity, String name) throws Exception {
        View root = roots(activity).get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File(outDir, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  screenshot: " + file.getAbsolutePath());
    }
}
