/*
 * Checks the signed-in shop, MainActivity. Each drawer row must load its section page with the
 * customer id appended. Links the client takes over open the drawer or other screens, other links
 * load in place, and back steps through the page history before asking to close. signedIn stores
 * RECORD as the login record before the activity starts, since the customer id in the URLs comes
 * from it.
 */
package dopost.dfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ShopTest extends ShopTestCase {

    /**
     * Fields are split on "=="; the fourth, BM1001, is the customer id appended to each section
     * URL.
     */
    static final String RECORD = "1==Asha==asha@example.com==BM1001==Customer==1==r=3.1==secret";

    MainActivity shop;

    MainActivity signedIn() {
        storeLogin(RECORD);
        return shop = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    WebView page() {
        return sectionPage(shop);
    }

    String shown() {
        return shadowOf(page()).getLastLoadedUrl();
    }

    /**
     * Fails unless the client takes the link itself instead of letting the page load it.
     */
    void follow(String url) {
        WebViewClient client = shadowOf(page()).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page(), url));
    }

    void back() {
        pressBack(page(), shop);
    }

    @Test
    public void opensOnHomeAndTheDrawerShowsEachSectionWithTheCustomerId() {
        signedIn();
        assertTrue(shop.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu000);
        assertEquals(apis.hme + "BM1001", shown());

        String[] pages = {apis.hme, apis.Electronics, apis.TVAppliances, apis.DailyUsages,
                apis.MenFashion, apis.WomenFashion, apis.sc, apis.gro, apis.health};
        // Walks backwards, so row 0 is checked after another section replaced the start-up page.
        for (int i = pages.length - 1; i >= 0; i--) {
            openSection(shop, i);
            assertEquals(pages[i] + "BM1001", shown());
        }
    }

    @Test
    public void sectionLinksOpenTheDrawerAndTheSidePages() {
        signedIn();
        DrawerLayout drawer = (DrawerLayout) shop.findViewById(R.id.drawer_layout);
        follow(apis.mainURL + "/header.aspx");
        // One second lets the drawer's slide run; computeScroll and a last idle then finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the slide: the host draws none
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        follow(apis.mainURL + "/notification.aspx");
        assertEquals(act_noti.class.getName(), started(shop));
        follow(apis.mainURL + "/fund.aspx?msg=balance");
        assertEquals(act_add1.class.getName(), started(shop));
        follow(apis.mainURL + "/favourite.aspx?msg=add");
        assertEquals(act_fav.class.getName(), started(shop));
        // The favourite link toasts as well as opening act_fav, and none of these links change the
        // shown page.
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(apis.hme + "BM1001", shown());

        follow(apis.mainURL + "/logout.aspx");
        // Logging out starts MainActivity again and finishes this one.
        assertEquals(MainActivity.class.getName(), started(shop));
        assertTrue(shop.isFinishing());
    }

    @Test
    public void healthSectionSendsTheBalanceLinkToTheFundPage() {
        signedIn();
        // Row 8 is the health section, pro_health.
        openSection(shop, 8);

        follow(apis.mainURL + "/fund.aspx?msg=balance");
        assertEquals(act_add1.class.getName(), started(shop));
    }

    @Test
    public void otherLinksLoadInPlaceAndBackStepsThroughThemThenAsksToClose() {
        signedIn();
        follow(apis.mainURL + "/product.aspx?id=1");
        assertEquals(apis.mainURL + "/product.aspx?id=1", shown());
        follow(apis.mainURL + "/product.aspx?id=2");

        back();
        assertEquals(apis.mainURL + "/product.aspx?id=1", shown());
        back();
        // The second back returns to the home page without a dialog; only a back with no page
        // history left asks.
        assertEquals(apis.hme + "BM1001", shown());
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
        back();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(shop.isFinishing());
    }

    @Test
    public void withoutALoginRecordEachSectionOpensWithoutACustomerId() {
        // as the sign-in screens' Cancel/Retry opens it
        shop = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("loginvalue", "12"))
                .setup().get();
        // With no record, the home URL is apis.hme alone and every other section ends in an empty
        // customerid=.
        assertEquals(apis.hme, shown());
        for (int section = 1; section < 9; section++) {
            openSection(shop, section);
            // The URL doubles as the failure message.
            assertTrue(shown(), shown().endsWith("customerid="));
        }
    }

    @Test
    public void backOnTheStartPageOfEachSectionAsksAndKeepsTheShopOpen() {
        signedIn();
        for (int section = 0; section < 8; section++) { // healthcare steps back through the web view's own history
            openSection(shop, section);
            back();
            // Back on each start page asks to close and leaves the shop open.
            assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
            assertFalse(shop.isFinishing());
            ShadowAlertDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void aLinkThatOpensTheDrawerIsNotTheLastPageForRefresh() {
        new File(Environment.getExternalStorageDirectory() + apis.physical_folder + "/auth").mkdirs(); // as Home makes it
        signedIn();
        // A pull to refresh after the header link must reload the section's start page, not the
        // link the client took over; the listener is read from the layout's mListener field and
        // called directly.
        for (int section = 0; section < 8; section++) {
            openSection(shop, section);
            String start = shown();
            follow(apis.mainURL + "/header.aspx");
            SwipeRefreshLayout pull = (SwipeRefreshLayout) page().getRootView().findViewById(R.id.swipeContainer);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
            assertEquals(start, shown());
        }
    }

    @Test
    public void aPageThatFailsToLoadShowsTheErrorPage() {
        signedIn();
        // A refused connection reported for the shown page replaces it with the bundled
        // error.html.
        shadowOf(page()).getWebViewClient().onReceivedError(page(), WebViewClient.ERROR_CONNECT, "refused", shown());
        assertEquals("file:///android_asset/error.html", shown());
    }
}
