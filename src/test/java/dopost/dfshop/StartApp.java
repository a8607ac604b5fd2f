/*
 * Walks the app screen by screen, starting from the launch intent. Each activity is built, its
 * main looper runs for two simulated seconds and queued work is finished. Its visible texts are
 * then printed, and continuehome is tapped when it shows. nextScreen supplies the following
 * intent, and the walk ends when that is null or after ten screens. Finally it reports whether the
 * app folder exists on external storage.
 */
package dopost.dfshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, with Robolectric as the host and the shop server's stand-in
 * (stubs/) in the same JVM: the manifest's launcher activity,
 * then each screen it opens in turn, printing what each one shows. On a first run Home waits for
 * its continue link, which is tapped as a user would. Run it with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends ShopTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("shop server stand-in at " + apis.mainURL);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of ten ends the walk even if screens keep opening one another in a loop.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            // The class named by the intent's component is loaded by reflection, and asSubclass
            // throws if it is not an Activity. The intent is passed along so that its extras reach
            // the screen.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Advances the main looper's clock by two seconds so that delayed posts run before the
            // screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            runTasks();
            System.out.println("screen: " + screen.getClass().getSimpleName() + texts(screen.getWindow().getDecorView()));
            View link = screen.findViewById(R.id.continuehome);
            // isShown also requires every ancestor to be visible, so a link inside a hidden parent
            // is not tapped.
            if (link != null && link.getVisibility() == View.VISIBLE && link.isShown()) {
                System.out.println("  tap: " + ((TextView) link).getText());
                link.performClick();
            }
            intent = nextScreen(screen);
        }
        File folder = new File(Environment.getExternalStorageDirectory() + apis.physical_folder);
        System.out.println("app folder " + folder + (folder.isDirectory() ? " made" : " missing"));
    }

    /**
     * Collects the text of visible TextViews depth first, giving for example " [Sign In] [Email]".
     * An invisible or gone view hides its whole subtree, because the method returns before
     * visiting its children.
     */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        String shown = view instanceof TextView && ((TextView) view).getText().length() > 0
                ? " [" + ((TextView) view).getText() + "]" : "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return shown;
    }
}
