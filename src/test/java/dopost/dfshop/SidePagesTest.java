/*
 * Checks that each side screen loads its expected shop address into the main web view, and that
 * the home menu item finishes the web screen. act_noti, act_add1, act_fav and Main are all passed
 * where an act_internet is expected.
 */
package dopost.dfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SidePagesTest extends ShopTestCase {

    /**
     * Only the last URL handed to the WebView counts, so a page that loads several addresses is
     * judged by its final one. The cast throws if main_web_view is not a WebView.
     */
    static String loaded(act_internet screen) {
        return shadowOf((WebView) screen.findViewById(R.id.main_web_view)).getLastLoadedUrl();
    }

    @Test
    public void eachSidePageLoadsItsShopPage() {
        assertEquals(apis.nt, loaded(Robolectric.buildActivity(act_noti.class).setup().get()));
        assertEquals(apis.af1, loaded(Robolectric.buildActivity(act_add1.class).setup().get()));
        assertEquals(apis.fav, loaded(Robolectric.buildActivity(act_fav.class).setup().get()));

        // The id extra is appended to apis.distri, so id BM1002 must load apis.distri + "BM1002".
        Intent distributor = new Intent(RuntimeEnvironment.getApplication(), Main.class).putExtra("id", "BM1002");
        assertEquals(apis.distri + "BM1002", loaded(Robolectric.buildActivity(Main.class, distributor).setup().get()));
    }

    @Test
    public void upArrowClosesThePage() {
        act_internet page = Robolectric.buildActivity(act_internet.class).setup().get();
        assertTrue(page.findViewById(R.id.main_web_view) instanceof WebView);

        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}
