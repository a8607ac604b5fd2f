/*
 * Checks the launch path. The splash act_full_wait makes the app folder on external storage if it
 * is missing and opens Home, and the Slider2 intro opens Home from its button.
 */
package dopost.dfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends ShopTestCase {

    @Test
    public void firstLaunchMakesTheAppFolderAndOpensHome() {
        File folder = new File(Environment.getExternalStorageDirectory() + apis.physical_folder);
        act_full_wait splash = Robolectric.buildActivity(act_full_wait.class).setup().get();

        // With no folder yet, Home opens at once and the splash finishes.
        assertTrue(folder.isDirectory());
        assertEquals(Home.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchOpensHomeAfterTheSplash() {
        new File(Environment.getExternalStorageDirectory() + apis.physical_folder).mkdirs();
        act_full_wait splash = Robolectric.buildActivity(act_full_wait.class).setup().get();
        // With the folder present, nothing opens until one second of main-looper time has passed.
        assertEquals(null, started(splash));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Home.class.getName(), started(splash));
    }

    @Test
    public void introButtonOpensHome() {
        Slider2 intro = Robolectric.buildActivity(Slider2.class).setup().get();
        // The intro shows the bundled index.html from the app's assets.
        assertEquals("file:///android_asset/index.html",
                shadowOf((android.webkit.WebView) intro.findViewById(R.id.web)).getLastLoadedUrl());

        ((Button) intro.findViewById(R.id.slide2)).performClick();
        assertEquals(Home.class.getName(), started(intro));
    }
}
