package dopost.dfshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the screen tests share: the app's background tasks held until a test runs them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

    PausedExecutorService background;

    @Before
    public void holdBackgroundTasks() {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Runs the app's tasks and what they post, until nothing is left to run. */
    void runTasks() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    static String started(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null && next.getComponent() == null) { // the runtime permission request
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    static void storeLogin(String record) {
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("login1", record);
        new DBController(RuntimeEnvironment.getApplication()).insertlogin(row);
    }

    static void click(View screen, int id) {
        screen.findViewById(id).performClick();
    }
}
