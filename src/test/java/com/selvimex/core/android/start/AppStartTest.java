/*
 * Drives the whole app as a device would, with Robolectric as host and a local StubServer taking
 * all HTTP requests from before the Application exists. An ArrayDeque of activity controllers is
 * the back stack. open() pushes activities or hands intents to running ones by launch mode, and
 * idle() follows started activities, runs started services with their start ids, destroys
 * self-stopped services and pops finishing activities with their results. Scripts are lists of
 * step lines. run() applies each with step(), then idle() and report(), which prints the screen's
 * texts, windows, notifications, toasts and new server requests. The tests run scripts and wait
 * with waitUntil() for app states, reading texts out of every window root.
 */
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
import com.selvimex.core.android.testing.ShadowFresco;
import com.selvimex.core.android.testing.ShadowFusedLocation;
import com.selvimex.core.android.testing.ShadowReceiverRegistration;
import com.selvimex.core.android.testing.ShadowServiceStartIds;

import stubserver.StubServer;

/**
 * The start: Robolectric is the host. It creates the Application from the manifest, launches the launcher
 * activity, and runs a script of steps, one a line (README): type ID TEXT, enter ID, click ID, clickitem ID N, clickchild ID N,
 * scroll ID N, menu ID, tap X Y, longpress X Y, allow, back, browser, sms FROM TEXT, pick FILE, broadcast ACTION [KEY=VALUE ...], wait MS,
 * screenshot NAME, restart (wait lets the clock and real time pass). Run by itself with -Dstart.script=FILE (or - for standard
 * input) it takes that script; as a test it runs the default one.
 */
@RunWith(AppStartTest.Host.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {AppStartTest.Telecom.class, ShadowServiceStartIds.class, ShadowServiceStartIds.Intents.class, ShadowFresco.class, ShadowFusedLocation.class,
        ShadowReceiverRegistration.class, ShadowReceiverRegistration.Unregistered.class},
        instrumentedPackages = {"com.facebook.drawee.backends.pipeline.Fresco", "com.google.android.gms.location.FusedLocationProviderClient"})
public class AppStartTest {

    /** The phone: a ringing call that the app ends (a blocked caller's) is rejected, and the run says so. */
    @org.robolectric.annotation.Implements(android.telecom.TelecomManager.class)
    public static class Telecom extends org.robolectric.shadows.ShadowTelecomManager {
        @Override
        @org.robolectric.annotation.Implementation
        public boolean endCall() {
            System.out.println("  call: rejected");
            return true;
        }
    }

    /** First start: the consent screens and the location guide, then the map; a second start with the same app data: the map. */
    private static final String DEFAULT_SCRIPT = "wait 500\nscreenshot consent\nclick consent_view_accept\nwait 500\n"
            + "click consent_view_accept\nwait 1000\nscreenshot location-guide\nclick permission_guide_next_btn\nallow\nwait 1000\n"
            + "screenshot first-start\nrestart\nwait 1000\nscreenshot second-start\n";

    // The back stack, with the top activity at the head: push, peek and pop all work on that end.
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The activities started for a result, each with the intent that asked for it. */
    private final java.util.Map<Activity, Intent> forResult = new java.util.HashMap<>();
    /** The last page the app opened in the browser, and the last request for a result that went outside the app (a picker). */
    private Intent browsing;
    // Set together with outsideFrom in idle() when an activity outside the app is started for a
    // result. The pick step answers it and clears it.
    private org.robolectric.shadows.ShadowActivity.IntentForResult outside;
    private Activity outsideFrom;
    // Drawing target reused by frame() as long as the root keeps its size.
    private Bitmap frame;
    // The last activity created. idle() reads the app-wide started-activity list through its
    // shadow.
    private Activity created;
    /** The starts of services that the app asked for. */
    private final List<Intent> starts = new ArrayList<>();
    // How many of the server's requests report() has already printed.
    private int sent;
    // The toast count at the last report, so each toast is printed once.
    private int toasts;
    /** Started services that are still running, and the bound ones (kept while bound): a device hands them the next start of the same service. */
    private final java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<?>> running = new java.util.HashMap<>();
    // The services from AppServices.bindAll(). idle() never destroys them as self-stopped; only
    // restart does.
    private java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<?>> bound;
    // Static because routeHttp() runs before any test instance exists.
    private static StubServer server;
    private File outDir;

    /** The host: the stand-in server takes every http request before the Application is created (it builds its tracking client in onCreate). */
    public static class Host extends org.robolectric.RobolectricTestRunner {
        public Host(Class<?> test) throws org.junit.runners.model.InitializationError {
            super(test);
        }

        @Override
        protected void beforeTest(org.robolectric.internal.bytecode.Sandbox sandbox, org.junit.runners.model.FrameworkMethod method,
                java.lang.reflect.Method test) throws Throwable {
            // The method is found on the class of the test method passed in, so the static server
            // field it sets is the one the test instance reads. It runs before super.beforeTest,
            // which is what lets it precede the Application's creation.
            test.getDeclaringClass().getMethod("routeHttp").invoke(null);
            super.beforeTest(sandbox, method, test);
        }
    }

    /** Run by the host in the test's sandbox, before the Application is created. */
    public static void routeHttp() throws Exception {
        server = StubServer.start(0).routeHttp();
    }

    @Before
    public void setUpDevice() throws Exception {
        // Robolectric gives the app no native library folder, which Fresco's loader needs
        com.facebook.soloader.SoLoader.setInTestMode();
        AppServices.deviceLocation();
        // a device has an id, which the ad views read
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "4f2a9c81d07be35e");
        // a phone with a Swedish SIM: its network country is the app's market
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class)).setNetworkCountryIso("se");
        // Screenshots go to the folder in start.out, or target/start by default.
        outDir = new File(System.getProperty("start.out", "target/start"));
        outDir.mkdirs();
    }


    /** The app is closed, as at the end of a session on a device, so that nothing that it left behind runs in the next test. */
    @After
    public void stopServer() {
        closeApp();
        server.stop();
    }

    /** The activities go, top first: the top one is running (or paused under the permission dialog), those under it are stopped already. */
    private void closeApp() {
        // Only the top activity can still be started or resumed: open() stops every activity it
        // covers. So only the top one is stopped before being destroyed.
        if (!stack.isEmpty()) {
            // It is paused only when resumed, because under the permission dialog it is paused
            // already.
            ActivityController<? extends Activity> top = stack.pop();
            (top.get().isResumed() ? top.pause() : top).stop().destroy();
        }
        while (!stack.isEmpty()) {
            stack.pop().destroy();
        }
    }

    @Test
    public void startsFromTheLauncherAndRunsTheScript() throws Exception {
        launch();
        run(readScript());
        if (System.getProperty("start.script") == null) {
            // Only the default script has a known last screen; a script given through start.script
            // may end anywhere.
            org.junit.Assert.assertEquals("MapActivity", top().getClass().getSimpleName());
        }
    }

    /**
     * The host does what a device does: the tracking posts of the Application's first start reach the stand-in; a
     * search typed right after allowing location has suggestions (the GPS reports its fix); the services that the app
     * only binds are not started; the caller-ID popup goes at hang-up, so that a second call shows one popup, and each
     * call is identified once in the call log.
     */
    @Test
    public void firstStartSearchesWithTheFixAndTakesTwoCalls() throws Exception {
        // The lambda in the receiver needs an effectively final holder, and the count is read
        // later in waitUntil.
        java.util.concurrent.atomic.AtomicInteger identified = new java.util.concurrent.atomic.AtomicInteger();
        RuntimeEnvironment.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                identified.incrementAndGet();
            }
        }, new android.content.IntentFilter("com.selvimex.core.android.lookup.calllog.CallLogService.CALL_IDENTIFIED"));
        launch();
        run(java.util.Arrays.asList("wait 500", "click consent_view_accept", "wait 500", "click consent_view_accept", "wait 1000",
                "click permission_guide_next_btn", "allow", "wait 1000", "click number_lookup_agree_btn", "wait 500",
                "click search_fragment_search_text_box", "type search_fragment_search_text_box pizza"));
        // screen() leaves out the app's own windows, so this suggestion has to appear in the
        // activity or its dialogs.
        waitUntil("the suggestion Pizza Ronden", () -> screen().contains("Pizza Ronden"));
        waitUntil("the first start's tracking post", () -> server.requests.toString().contains("POST /type/pixel/"));
        // Each call must show exactly one popup, and it must be gone before the next call. So a
        // popup left from the first call fails the second call's size check.
        for (int call = 0; call < 2; call++) {
            run(java.util.Arrays.asList("broadcast android.intent.action.PHONE_STATE state=RINGING incoming_number=+46706243598"));
            waitUntil("the caller-ID popup", () -> !appWindows().isEmpty());
            org.junit.Assert.assertEquals(1, appWindows().size());
            run(java.util.Arrays.asList("broadcast android.intent.action.PHONE_STATE state=IDLE incoming_number=+46706243598", "wait 1000", "back"));
            waitUntil("the popup to go at hang-up", () -> appWindows().isEmpty());
        }
        waitUntil("both calls identified in the call log", () -> identified.get() == 2);
        // starts holds every service start idle() saw. Any start of a class whose name ends in
        // .LocationService fails the test, printing all starts.
        org.junit.Assert.assertTrue(starts.toString(), starts.stream().noneMatch(start -> start.getComponent().getClassName().endsWith(".LocationService")));
    }

    /**
     * The host does what a device does: a company page's gallery image is fetched and decoded (Fresco on Java-heap
     * memory), and a tap on a result list's People tab, a cancel and a new search started with their own ids, lists
     * the persons (the cancel no longer ends the service that runs the new search).
     */
    @Test
    public void companyImageDecodesAndThePeopleTabSearchesAgain() throws Exception {
        firstStartAndSearch("kanelen");
        waitUntil("Café Kanelen in the result list", () -> shownIn("android:list").toString().contains("Café Kanelen"));
        // Row at adapter position 1. clickitem taps its first text, or falls back to the list's
        // item click.
        run(java.util.Arrays.asList("clickitem android:list 1"));
        // The URI Fresco caches under is built from the server's base URL and the image path.
        android.net.Uri image = android.net.Uri.parse(server.baseUrl() + "/img/social/c005_1");
        waitUntil("the company's gallery image in memory", () -> com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInBitmapMemoryCache(image));
        run(java.util.Arrays.asList("click search_fragment_search_text_box", "type search_fragment_search_text_box kungsholmen",
                "enter search_fragment_search_text_box"));
        waitUntil("Pizza Ronden in the result list", () -> shownIn("android:list").toString().contains("Pizza Ronden"));
        // A plain click on the person hit-count view, which starts the new search with the people
        // filter.
        run(java.util.Arrays.asList("click active_search_selection_fragment_hit_count_person"));
        waitUntil("Erik Ek in the person list", () -> shownIn("android:list").toString().contains("Erik Ek"));
    }

    /**
     * The host does what a device does: the result list registers its receiver on each resume, and a device keeps one
     * registration for it, so that a search after back from a company page lists its new rows.
     */
    @Test
    public void aSearchAfterBackFromACompanyPageShowsItsNewRows() throws Exception {
        firstStartAndSearch("pizza");
        waitUntil("Bella Pizza in the result list", () -> shownIn("android:list").toString().contains("Bella Pizza"));
        run(java.util.Arrays.asList("clickitem android:list 1"));
        waitUntil("the company page of Pizzeria Napoli", () -> shownIn("company_name").toString().contains("Pizzeria Napoli"));
        run(java.util.Arrays.asList("back", "click search_fragment_search_text_box", "type search_fragment_search_text_box kaffe",
                "enter search_fragment_search_text_box"));
        waitUntil("Kaffebaren in the result list", () -> shownIn("android:list").toString().contains("Kaffebaren"));
    }

    /** A first start that declines caller ID, then a search for the term from the map's search field. */
    private void firstStartAndSearch(String term) throws Exception {
        // Same as the first start in the tests above, except that caller ID is refused, and it
        // ends with the search sent from the map's field.
        launch();
        run(java.util.Arrays.asList("wait 500", "click consent_view_accept", "wait 500", "click consent_view_accept", "wait 1000",
                "click permission_guide_next_btn", "allow", "wait 1000", "click number_lookup_refuse_btn", "wait 500",
                "click search_fragment_search_text_box", "type search_fragment_search_text_box " + term, "enter search_fragment_search_text_box"));
    }

    /** The clock and real time pass as in a wait step (AppServices.waitFor keeps the clock) until the app is ready; a minute at most, then the test fails. */
    private void waitUntil(String what, java.util.function.BooleanSupplier ready) throws Exception {
        // At most 60 rounds, each one wait step of one second of real and looper time followed by
        // idle(). The final assertion evaluates ready once more, so a state reached in the last
        // round still passes.
        for (int i = 0; i < 60 && !ready.getAsBoolean(); i++) {
            step("wait 1000");
            idle();
        }
        org.junit.Assert.assertTrue("waited 60 s for " + what, ready.getAsBoolean());
    }

    /** The texts shown in the views with that id on screen now; none while there is no such view. */
    private List<String> shownIn(String idName) {
        List<String> texts = new ArrayList<>();
        // An unknown name gives id 0. No view matches it, because views without an id hold
        // View.NO_ID (-1), so the result is an empty list.
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        for (View root : roots(top())) {
            shownIn(root, id, texts);
        }
        return texts;
    }

    private void shownIn(View view, int id, List<String> texts) {
        // A matching view's visible texts are all taken, and its children are not searched for the
        // id again. Hidden groups are not entered.
        if (view.getId() == id) {
            texts(view, texts);
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownIn(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /** The texts on screen now, but for the windows that the app adds itself. */
    private List<String> screen() {
        List<String> texts = new ArrayList<>();
        // The app's windows also appear among the roots, so they are skipped by identity.
        List<View> windows = appWindows();
        for (View root : roots(top())) {
            if (!windows.contains(root)) {
                texts(root, texts);
            }
        }
        return texts;
    }

    private void run(List<String> script) throws Exception {
        for (String line : script) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Every step is followed by idle(), so started activities and services and finished
            // activities are dealt with before the report.
            step(line);
            idle();
            report();
        }
    }

    private List<String> readScript() throws Exception {
        String path = System.getProperty("start.script");
        // No property selects the default script, "-" reads standard input, and any other value is
        // a file path.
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
        // Bound services also go into running, so that a later start of the same class reuses
        // their controller instead of creating a second instance.
        running.putAll(bound = AppServices.bindAll());
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity with the launcher intent filter; get(0) throws when the manifest has
        // none.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setComponent(new ComponentName(app, info.activityInfo.name));
        // A request code of -1 means the activity is not started for a result.
        open(main, -1);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        // A singleTask activity is reused wherever it sits in the stack, a singleTop one only when
        // it is on top. For example, a singleTop activity second from the top gets a new instance.
        for (ActivityController<? extends Activity> running : stack) {
            if (running.get().getClass() == type && (mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                    || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP && running == stack.peek())) {
                // the running instance takes the intent, and the activities above it go (singleTask)
                if (running != stack.peek()) {
                    // Activities above the reused one are destroyed, and their forResult entries
                    // are removed so no result is delivered for them later.
                    while (stack.peek() != running) {
                        forResult.remove(stack.peek().get());
                        stack.pop().pause().stop().destroy();
                    }
                    running.restart().resume();
                    // It comes back from stopped, so its GL surfaces are created again as after
                    // any resume.
                    surfaces(running.get().getWindow().getDecorView());
                }
                // The existing instance receives the intent through onNewIntent, and no new
                // activity is built.
                running.newIntent(intent);
                idle();
                return;
            }
        }
        if (!stack.isEmpty()) {
            // The activity underneath ends stopped before the new one is created.
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // Kept for idle(), which reads started activities through this activity's shadow.
        created = controller.get();
        if (requestCode >= 0) {
            // The requesting intent is remembered so that deliver() can hand back the result when
            // this activity finishes.
            forResult.put(controller.get(), intent);
        }
        if (controller.get().isFinishing()) {
            // finish() in onCreate: a device goes straight to onDestroy, without start or resume
            controller.destroy();
            if (!stack.isEmpty()) {
                // The activity below was stopped above, so it restarts, receives any result, then
                // resumes.
                stack.peek().restart();
                deliver(controller.get(), top());
                stack.peek().resume();
            }
        } else {
            // visible() attaches the window so the views lay out. Surfaces are created only after
            // the looper has run the layout, so the sizes are known.
            stack.push(controller.start().postCreate(null).resume().visible());
            idle();
            surfaces(controller.get().getWindow().getDecorView());
        }
        // A second idle catches anything the new activity started while it came up.
        idle();
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void step(String line) throws Exception {
        // The limit of 3 keeps the rest of the line whole, so "type field hello world" types
        // "hello world". The broadcast step splits the line again for its pairs.
        String[] words = line.split("\\s+", 3);
        Activity activity = top();
        switch (words[0]) {
            case "type": {
                // a view that is not a text field itself (a form's input) types into the text field inside it
                View view = find(activity, words[1]);
                // getFocusables(FOCUS_FORWARD) includes the view and its focusable descendants,
                // and the first EditText among them is used; get() throws when there is none.
                view = view instanceof EditText ? view : view.getFocusables(View.FOCUS_FORWARD).stream().filter(EditText.class::isInstance).findFirst().get();
                ((EditText) view).setText(words.length > 2 ? words[2] : "");
                break;
            }
            case "enter":
                // the keyboard's action key on a text field
                ((TextView) find(activity, words[1])).onEditorAction(((TextView) find(activity, words[1])).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                break;
            case "click": {
                View view = find(activity, words[1]);
                // isShown() is false when the view or any ancestor is not visible; the step then
                // only prints a note.
                if (!reachable(view, words[1])) {
                    // a finger can't reach it
                } else if (view instanceof EditText) {
                    // a text field is tapped: its touch listeners see the tap
                    tap(view, view);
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
                    // Children of an AdapterView are the visible rows only. For example, with
                    // position 5 and the first visible row 3, child 2 is used.
                    View row = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
                    // a tap on the row's first text (a company's name, above its offers), where a person opens it; a row
                    // that takes no taps itself passes it to the list's item click
                    View title = firstText(row);
                    // tap() reports false when no view takes the touch-down, and only then does
                    // the list's item click run.
                    if (!tap(row, title != null ? title : row)) {
                        adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
                    }
                }
                break;
            }
            case "clickchild": {
                // child N of a view, for views without an id of their own (the menu button)
                View child = ((ViewGroup) find(activity, words[1])).getChildAt(Integer.parseInt(words[2]));
                if (reachable(child, words[1] + " " + words[2])) {
                    // A child that cannot be reached is not clicked, as with the click step.
                    child.performClick();
                }
                break;
            }
            case "scroll": {
                // the list scrolled to row N: its scroll listeners hear it once it is laid out
                View list = find(activity, words[1]);
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(Integer.parseInt(words[2]));
                } else {
                    ((android.widget.AbsListView) list).setSelection(Integer.parseInt(words[2]));
                }
                break;
            }
            case "tap":
                // A short press of 50 ms. The long press keeps the finger down for 1500 ms of
                // looper time, long enough for long-press callbacks to run.
                finger(activity, Float.parseFloat(words[1]), Float.parseFloat(words[2]), 50);
                break;
            case "longpress":
                finger(activity, Float.parseFloat(words[1]), Float.parseFloat(words[2]), 1500);
                break;
            case "browser":
                browser();
                break;
            case "notification":
                // the person taps notification N in the shade
                shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class))
                        .getAllNotifications().get(Integer.parseInt(words[1])).contentIntent.send();
                break;
            case "sms": {
                // the radio hands over an incoming SMS as its PDU
                Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp")
                        .putExtra("pdus", new Object[] {pdu(words[1], words.length > 2 ? words[2] : "")});
                RuntimeEnvironment.getApplication().sendBroadcast(sms);
                break;
            }
            case "pick":
                // the system's picker: the person picks the file, and the app that asked gets it as its result
                shadowOf(outsideFrom).receiveResult(outside.intent, Activity.RESULT_OK,
                        new Intent().setData(android.net.Uri.fromFile(new File(words[1]).getAbsoluteFile())));
                // Cleared, so a second pick needs a new request from the app.
                outside = null;
                break;
            case "allow": {
                // the system's permission dialog: the person allows what the app asked for last
                org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // Every permission in the last request is granted, both in the shadow app and in
                // the result below.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every permission reads as granted.
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                // the dialog goes, and the activity under it resumes: a map's GL surface is created again
                stack.peek().resume();
                idle();
                surfaces(activity.getWindow().getDecorView());
                // With the permission now held, the device location is provided again.
                AppServices.deviceLocation();
                break;
            }
            case "menu": {
                // the options menu opens and the person chooses the item with that id
                androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
                activity.onCreateOptionsMenu(menu);
                activity.onPrepareOptionsMenu(menu);
                activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, menu.findItem(activity.getResources().getIdentifier(words[1], "id", activity.getPackageName())));
                break;
            }
            case "back":
                // Finishing caused by back is handled by the idle() that run() calls next, which
                // pops the activity and resumes the one below.
                activity.onBackPressed();
                break;
            case "broadcast": {
                // Each word after the action is a KEY=VALUE pair split at the first '=', so
                // "a=b=c" gives key a the value "b=c". Values are string extras and cannot hold
                // spaces.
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
                // the clock and the real time both pass, so that work on other threads (network) can land; the GPS
                // reports its fix again, and the screen draws its frames
                AppServices.deviceLocation();
                // Time passes in slices of at most 100 ms; "wait 250" runs slices of 100, 100 and
                // 50. Each slice sleeps in real time and advances the looper clock by the same
                // amount, draws every root, then runs what is due.
                for (long left = Long.parseLong(words[1]); left > 0; left -= 100) {
                    Thread.sleep(Math.min(left, 100));
                    ShadowLooper.idleMainLooper(Math.min(left, 100), java.util.concurrent.TimeUnit.MILLISECONDS);
                    for (View root : roots(activity)) {
                        frame(root);
                    }
                    ShadowLooper.idleMainLooper();
                }
                break;
            case "screenshot":
                screenshot(activity, words[1]);
                break;
            case "restart":
                // a new process for the app's services, as on a device: those started or bound before are destroyed and
                // the next start creates its service anew; the app's data stays
                closeApp();
                // Every controller is destroyed, bound ones included. launch() then binds them
                // again and replaces bound.
                running.values().forEach(org.robolectric.android.controller.ServiceController::destroy);
                running.clear();
                launch();
                break;
            default:
                // A misspelt step stops the run with the whole line in the message.
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** A finger put on the screen at X Y and lifted after the given time. */
    private static void finger(Activity activity, float x, float y, long ms) {
        View root = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Down and up share the down time. The up's event time is later by the press length, and
        // the looper is advanced by that length in between, so delayed press callbacks can run.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The browser loads the page the app opened and follows its redirects (the stand-in's sign-in) until one leads back into an app. */
    private void browser() throws Exception {
        // The page comes from the last http VIEW intent that idle() recorded; the step needs one.
        android.net.Uri at = browsing.getData();
        // Follows hops while the scheme is http or https. For example, http to https to an app
        // scheme takes two requests and stops at the app URI.
        while (at.getScheme().startsWith("http")) {
            java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(at.toString()).openConnection();
            // Redirects are followed by hand, so that a Location with an app scheme ends the loop
            // instead of being requested.
            page.setInstanceFollowRedirects(false);
            int status = page.getResponseCode();
            String location = page.getHeaderField("Location");
            page.disconnect();
            if (location == null) {
                throw new IllegalStateException("the page " + at + " answered " + status + " and leads nowhere");
            }
            at = android.net.Uri.parse(location);
        }
        System.out.println("  (the browser is sent to " + at + ")");
        Intent back = new Intent(Intent.ACTION_VIEW, at).addCategory(Intent.CATEGORY_BROWSABLE);
        // The first activity whose intent filter takes the URI is opened. open() loads its class
        // by name, so it has to be one of this app's activities.
        List<ResolveInfo> apps = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(back, 0);
        if (apps.isEmpty()) {
            throw new IllegalStateException("no activity's intent filter takes " + at);
        }
        back.setComponent(new ComponentName(apps.get(0).activityInfo.packageName, apps.get(0).activityInfo.name));
        // Cleared, so a later browser step needs a new page from the app.
        browsing = null;
        open(back, -1);
    }

    /** An SMS-DELIVER PDU (3GPP TS 23.040): no service centre, the sender's number, the time now and the text in UCS-2. */
    private static byte[] pdu(String from, String text) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        // The address length written next is the count of digits without '+', not the count of
        // bytes.
        String digits = from.replace("+", "");
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(digits.length());
        // The type-of-address byte is 0x91 for a number given with '+', and 0x81 otherwise.
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        // Digits are packed two per byte, low nibble first. "4670" gives 0x64 0x07, and an odd
        // count pads the last nibble with F, so "123" gives 0x21 0xF3.
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write((i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF) << 4 | digits.charAt(i) - '0');
        }
        pdu.write(0x00);
        pdu.write(0x08);
        java.util.Calendar now = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        // Seven fields: two-digit year, month from 1, day, hour, minute, second, and a last field
        // of 0, all in UTC.
        for (int part : new int[] {now.get(java.util.Calendar.YEAR) % 100, now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH),
                now.get(java.util.Calendar.HOUR_OF_DAY), now.get(java.util.Calendar.MINUTE), now.get(java.util.Calendar.SECOND), 0}) {
            // Each field is written with its digits swapped: 25 becomes 0x52.
            pdu.write(part % 10 << 4 | part / 10);
        }
        // UCS-2 is written as UTF-16BE, two bytes per character here, and the length byte before
        // it counts bytes: "hej" gives 6.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    /** The finished activity's result goes to the activity that started it for one. */
    private void deliver(Activity finished, Activity starter) {
        // Removing the entry means a result is delivered at most once, and only for activities
        // opened with a request code.
        Intent request = forResult.remove(finished);
        if (request != null) {
            shadowOf(starter).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    /** A tap on the view at the middle of a view inside it (or of itself); false when nothing in it takes the touch. */
    private static boolean tap(View view, View at) {
        int[] in = new int[2];
        int[] spot = new int[2];
        view.getLocationInWindow(in);
        at.getLocationInWindow(spot);
        // The spot is the middle of at, given relative to view. For example, view at (0,100) and
        // at at (20,140), sized 200 by 40, give x 120 and y 60.
        float x = spot[0] - in[0] + at.getWidth() / 2f;
        float y = spot[1] - in[1] + at.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // If nothing takes the touch-down, no up is sent and the caller falls back.
        if (!view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))) {
            return false;
        }
        // The up comes 100 ms after the down in event time, which is short enough to stay a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    /** The first text shown in a view (a row's title), or null. */
    private static View firstText(View view) {
        // Not visible means invisible or gone, and then nothing in it counts. The search is
        // depth-first and returns the first non-empty TextView.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return view;
        }
        View text = null;
        for (int i = 0; view instanceof ViewGroup && text == null && i < ((ViewGroup) view).getChildCount(); i++) {
            text = firstText(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    /** A finger reaches only a view shown on screen: one that is not (a hidden button) is not tapped, and the run says so. */
    private static boolean reachable(View view, String name) {
        if (!view.isShown()) {
            System.out.println("  (" + name + " is not shown on screen: nothing is tapped)");
        }
        return view.isShown();
    }

    private View find(Activity activity, String idName) {
        // An unknown name gives id 0, which no view has, so it ends in the exception below.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = null;
        for (View root : roots(activity)) {
            // Roots are searched in order and the first match wins. roots() puts shown dialogs
            // before the activity's window, so a dialog's view takes precedence over one with the
            // same id underneath.
            view = view != null ? view : root.findViewById(id);
        }
        if (view == null) {
            throw new IllegalStateException("no view with id " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    /** Lets the main looper run, follows activities that were started, and drops finished ones. */
    private void idle() throws Exception {
        // Runs everything already due on the main looper, so what the last step caused has been
        // started before the lists below are read.
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        // (the activities started are listed for the whole app; any activity's shadow reads the list)
        while ((started = shadowOf(created).getNextStartedActivityForResult()) != null) {
            Intent next = started.intent;
            // Only components of the app's own package are opened here; implicit intents and other
            // apps' activities are only printed and recorded.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                // open() calls idle() again, so activities started in a chain are followed before
                // this loop goes on.
                open(next, started.requestCode);
            } else {
                System.out.println("  (started outside the app: " + next + ")");
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    // the system's permission dialog comes over the activity, which pauses
                    stack.peek().pause();
                }
                // An http view intent is taken as a page for the browser step. Any other outside
                // request for a result is kept for the pick step.
                if (Intent.ACTION_VIEW.equals(next.getAction()) && next.getData() != null && String.valueOf(next.getData().getScheme()).startsWith("http")) {
                    browsing = next;
                } else if (started.requestCode >= 0) {
                    outside = started;
                    outsideFrom = top();
                }
            }
        }
        // Empties the application's list of started activities.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // the device runs the services that the app starts: each start has its service's next id from when it was sent
        List<Runnable> sent = new ArrayList<>();
        // Start commands collected in one round run at the start of the next. The loop ends only
        // after a round in which no new start was queued, because a start command may itself start
        // services.
        do {
            sent.forEach(Runnable::run);
            sent.clear();
            // a service that stopped itself with the id of its latest start is destroyed once nothing binds it
            for (java.util.Iterator<java.util.Map.Entry<Class<?>, org.robolectric.android.controller.ServiceController<?>>> it = running.entrySet().iterator(); it.hasNext(); ) {
                java.util.Map.Entry<Class<?>, org.robolectric.android.controller.ServiceController<?>> entry = it.next();
                // Services in bound are skipped, so a bound service outlives its own stopSelf
                // until restart.
                if (!bound.containsKey(entry.getKey()) && shadowOf((android.app.Service) entry.getValue().get()).isStoppedBySelf()) {
                    it.remove();
                    entry.getValue().destroy();
                    ShadowLooper.idleMainLooper();
                }
            }
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // Starts without a component are not run.
                if (service.getComponent() != null) {
                    starts.add(service);
                    @SuppressWarnings("unchecked")
                    Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName());
                    org.robolectric.android.controller.ServiceController<?> controller = running.get(type);
                    if (controller == null) {
                        // A service is created only on its first start and is reused for every
                        // later start until it is destroyed.
                        running.put(type, controller = Robolectric.buildService(type, service).create());
                    }
                    // Effectively final copies for the lambda below.
                    org.robolectric.android.controller.ServiceController<?> to = controller;
                    Intent start = service;
                    // The start id is taken now, when the start is seen, so ids follow the order
                    // of the starts even though the commands run in a later round.
                    int id = ((ShadowServiceStartIds) org.robolectric.shadow.api.Shadow.extract(controller.get())).nextStartId();
                    sent.add(() -> {
                        to.withIntent(start).startCommand(0, id);
                        ShadowLooper.idleMainLooper();
                    });
                }
            }
        } while (!sent.isEmpty());
        // The bottom activity is never popped here. Each finishing top activity is destroyed, and
        // the one below restarts, gets the result and resumes.
        while (stack.size() > 1 && top().isFinishing()) {
            Activity finished = stack.pop().pause().stop().destroy().get();
            stack.peek().restart();
            deliver(finished, top());
            stack.peek().resume();
            ShadowLooper.idleMainLooper();
            // a map's GL surface is created again on resume
            surfaces(top().getWindow().getDecorView());
        }
    }

    private void report() {
        Activity activity = top();
        StringBuilder out = new StringBuilder("  activity: " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Fragments that are not visible are marked as hidden in the report.
                out.append("\n  fragment: ").append(fragment.getClass().getSimpleName()).append(fragment.isVisible() ? "" : " (hidden)");
            }
        }
        out.append("\n  texts: ").append(screen());
        for (View window : appWindows()) {
            List<String> shown = new ArrayList<>();
            texts(window, shown);
            out.append("\n  window: ").append(shown);
            // Only the first word of the gravity text is printed.
            out.append(" gravity ").append(android.view.Gravity.toString(((android.view.WindowManager.LayoutParams) window.getLayoutParams()).gravity).split(" ")[0]);
        }
        android.app.NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        for (android.app.Notification notification : shadowOf(notifications).getAllNotifications()) {
            out.append("\n  notification: ").append(notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE))
                    .append(" / ").append(notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        // Only a toast shown since the last report is printed, and only the latest one when
        // several were shown.
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            out.append("\n  toast: ").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // The server's threads add to this list, so it is read under its own lock. The field sent
        // moves on so each request is printed once.
        synchronized (server.requests) {
            for (; sent < server.requests.size(); sent++) {
                out.append("\n  sent: ").append(server.requests.get(sent));
            }
        }
        System.out.println(out);
    }

    /** The device's GL thread: a renderer's surface is created and sized once its view is on screen. */
    private void surfaces(View view) {
        // The renderer is called with null GL objects and the view's current size, so a renderer
        // must not use them here.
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

    /** The windows that the app adds through WindowManager itself, over other apps (the caller-ID popup). */
    private static List<View> appWindows() {
        List<View> windows = new ArrayList<>();
        android.view.WindowManager manager = RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class);
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(manager)).getViews()) {
            // Only windows of a system type, at or above FIRST_SYSTEM_WINDOW, count as windows the
            // app adds over others; activity and dialog windows fall below it.
            if (view.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) view.getLayoutParams()).type >= android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                windows.add(view);
            }
        }
        return windows;
    }

    /** The activity's window, the windows of the dialogs it shows, and the app's own windows. */
    private List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // alert dialogs that no fragment holds
            android.content.Context owner = dialog.getContext();
            // Context wrappers are unwrapped until this activity is reached, so dialogs shown by
            // other activities are left out.
            while (owner instanceof android.content.ContextWrapper && owner != activity) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == activity) {
                add(roots, dialog.getWindow().getDecorView());
            }
        }
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            // the platform's dialog fragments too (the number-lookup consent)
            if (fragment instanceof android.app.DialogFragment && ((android.app.DialogFragment) fragment).getDialog() != null
                    && ((android.app.DialogFragment) fragment).getDialog().isShowing()) {
                add(roots, ((android.app.DialogFragment) fragment).getDialog().getWindow().getDecorView());
            }
        }
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null
                        && ((androidx.fragment.app.DialogFragment) fragment).getDialog().isShowing()) {
                    add(roots, ((androidx.fragment.app.DialogFragment) fragment).getDialog().getWindow().getDecorView());
                }
            }
        }
        // App windows go last, after the activity's window, so find() reaches them only when no
        // dialog or the activity has that id.
        roots.addAll(appWindows());
        return roots;
    }

    private static void add(List<View> roots, View window) {
        // A dialog of a dialog fragment is also among the shown dialogs; the check keeps it once.
        // New windows go to the front.
        if (!roots.contains(window)) {
            roots.add(0, window);
        }
    }

    private void texts(View view, List<String> texts) {
        // Hidden views and everything under them are skipped.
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

    /** A frame, drawn as a device draws its screen: scrollers compute their scroll and view animations step (and end). */
    private void frame(View root) {
        // Roots that are not laid out are not drawn.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // Drawing runs computeScroll and steps view animations, which a looper alone does not
            // do.
            root.draw(new android.graphics.Canvas(frame));
        }
    }

    private void screenshot(Activity activity, String name) throws Exception {
        // The first root is the front one: a shown dialog if there is one, else the activity's
        // window.
        View root = roots(activity).get(0);
        // A bitmap of at least 1 by 1, because createBitmap rejects a width or height of 0 from a
        // root that is not laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File(outDir, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument does not change the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  screenshot: " + file.getAbsolutePath());
    }
}
