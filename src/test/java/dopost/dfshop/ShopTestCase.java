/*
 * Base for every test class. It holds one ShopServer for the whole run, whose URL goes into the
 * mainURL property, and a paused executor that holds the app's background tasks until runTasks.
 * Tests create accounts through registered and ask, store login records with storeLogin, compare
 * them with record, and read the next screen with started. openSection, sectionPage and pressBack
 * drive the shop's drawer, web view and back key.
 */
package dopost.dfshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

/**
 * What the tests share: the server stand-in, which the app reaches through the mainURL setting
 * (read once, before any test touches apis), and the app's background tasks, held until a test
 * runs them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

    static ShopServer server;
    /**
     * Counts the accounts made in this run, so each registered email is new to the shared server.
     */
    static int accounts;

    static {
        try {
            server = new ShopServer(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("mainURL", server.url());
    }

    PausedExecutorService background;

    @Before
    public void holdBackgroundTasks() {
        // A fresh executor for each test, so tasks left from an earlier test never run in the
        // next.
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Runs the app's tasks and what they post, until nothing is left to run. */
    void runTasks() {
        // Idles the main thread first so that posted work which queues tasks runs, then runs those
        // tasks. It repeats while a round ran any, as when a task's result on the main thread
        // starts another task.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    /** The screen that screen opened last, passing over the runtime permission request. */
    static Intent nextScreen(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Intents without a component are skipped. Both nextScreen and started consume what they
        // read, so a second call sees only later screens.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    static String started(Activity screen) {
        Intent next = nextScreen(screen);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Picks a section from the shop's drawer. */
    static void openSection(Activity shop, int section) {
        shadowOf((ListView) shop.findViewById(R.id.left_drawer)).performItemClick(section);
        // Lets the fragment transaction that the click commits run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web view of the section that the shop shows. */
    static WebView sectionPage(MainActivity shop) {
        return (WebView) shop.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getView().findViewById(R.id.main_web_view);
    }

    static void storeLogin(String record) {
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("login1", record);
        new DBController(RuntimeEnvironment.getApplication()).insertlogin(row);
    }

    /** Asks the stand-in directly, as another device would. */
    static String ask(String query) throws IOException {
        try (InputStream in = new URL(server.url() + "/api/webservice.aspx?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers a new account with the password "secret1" and returns its email. */
    static String registered(String regtype) throws IOException {
        return registered(regtype, "secret1");
    }

    static String registered(String regtype, String password) throws IOException {
        accounts++;
        String email = "user" + accounts + "@example.com";
        // The password is URL-encoded so an & stays inside the value, and the phone grows with the
        // count: account 7 gets 9000010007.
        ask("type=register&regtype=" + regtype + "&name=User&sponsorid=&emailid=" + email
                + "&password=" + URLEncoder.encode(password, "UTF-8") + "&phoneno=90000" + (10000 + accounts));
        return email;
    }

    /** The stored login record that a sign-in of email would renew: the server's answer, then the password. */
    static String record(String email) throws IOException {
        return record(email, "secret1");
    }

    static String record(String email, String password) throws IOException {
        // The answer begins with a marker, which is dropped, and each later marker becomes ==. For
        // M1MAsha, with M the marker and password secret1, the record is 1==Asha==secret1.
        return ask("type=login&emailid=" + email + "&password=" + URLEncoder.encode(password, "UTF-8"))
                .substring("vik!@tak".length()).replace("vik!@tak", "==") + "==" + password;
    }

    /** Presses back on a section's page; a key that the page leaves unconsumed goes on to the activity. */
    static void pressBack(WebView page, Activity shop) {
        // as View.dispatchKeyEvent does: the fake WebView of the host hands keys to no listener
        Object listeners = ReflectionHelpers.getField(page, "mListenerInfo");
        View.OnKeyListener onKey = ReflectionHelpers.getField(listeners, "mOnKeyListener");
        // A true answer ends the press at the page.
        if (!onKey.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            shop.onBackPressed();
        }
    }

    /** Runs what the screen does while the server can't be reached. */
    static void whileServerIsDown(Runnable action) throws IOException {
        // The mainURL property was read once, so the new server reopens on the same port; finally
        // restarts it even when the action fails.
        int port = server.port();
        server.stop();
        try {
            action.run();
        } finally {
            server = new ShopServer(port);
        }
    }
}
