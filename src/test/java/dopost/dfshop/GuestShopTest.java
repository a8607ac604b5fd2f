/*
 * Checks the guest shop, MainActivitywithout. Each drawer row must load its page, and the links
 * for the drawer, notifications and sign-in must be intercepted without leaving the page. The
 * sign-in dialog that the login link opens must validate the form, sign in and store the record.
 * Each dialog test builds its own shop through openSignIn, which keeps the controller in running
 * so a test can destroy the screen. Sign-in requests stay queued until runTasks, so a test can act
 * between the click and the answer.
 */
package dopost.dfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GuestShopTest extends ShopTestCase {

    ActivityController<MainActivitywithout> running;
    MainActivitywithout shop;

    WebView page() {
        return sectionPage(shop);
    }

    Dialog openSignIn() {
        return openSignIn(0);
    }

    /**
     * Fakes the page asking for /login.aspx through the web view's client; the guest shop answers
     * with a dialog, which must be on screen before it is returned.
     */
    Dialog openSignIn(int section) {
        running = Robolectric.buildActivity(MainActivitywithout.class).setup();
        shop = running.get();
        openSection(shop, section);
        shadowOf(page()).getWebViewClient().shouldOverrideUrlLoading(page(), apis.mainURL + "/login.aspx");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    void signIn(Dialog dialog, String email, String password) {
        ((EditText) dialog.findViewById(R.id.et_email)).setText(email);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.tv_signin).performClick();
    }

    @Test
    public void guestDrawerShowsEachGuestSection() {
        shop = Robolectric.buildActivity(MainActivitywithout.class).setup().get();
        assertTrue(shop.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu0without);
        assertEquals(apis.homewithout, shadowOf(page()).getLastLoadedUrl());

        String[] pages = {apis.homewithout, apis.melec, apis.mtv, apis.scW, apis.healthW};
        // Walks the rows backwards so that row 0 is checked after another section was shown, and
        // its home URL can't be left over from start-up.
        for (int i = pages.length - 1; i >= 0; i--) {
            openSection(shop, i);
            assertEquals(pages[i], shadowOf(page()).getLastLoadedUrl());
        }
    }

    @Test
    public void linksThatOpenTheDrawerOrAnotherScreenLeaveEachGuestSectionOnItsPage() {
        shop = Robolectric.buildActivity(MainActivitywithout.class).setup().get();
        for (int section = 0; section < 5; section++) {
            openSection(shop, section);
            String start = shadowOf(page()).getLastLoadedUrl();
            for (String link : new String[] {"/header.aspx", "/notification.aspx", "/login.aspx"}) {
                // true means the client took the link itself instead of letting the page load it.
                assertTrue(shadowOf(page()).getWebViewClient().shouldOverrideUrlLoading(page(), apis.mainURL + link));
            }
            assertEquals(start, shadowOf(page()).getLastLoadedUrl());
            // Closes the dialog that the login link opened before the next section is picked.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void signInDialogChecksTheFormBeforeAnyRequest() {
        Dialog dialog = openSignIn();

        // Neither a malformed email nor a three-letter password gets past the form, and each one
        // toasts its own message.
        signIn(dialog, "not-an-email", "secret");
        assertEquals("Wrong Email address", ShadowToast.getTextOfLatestToast());
        signIn(dialog, "guest@example.com", "abc");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());

        // An empty task queue and no started screen show that nothing reached the server.
        assertFalse(background.hasQueuedTasks());
        assertEquals(null, started(shop));
    }

    @Test
    public void signInDialogStoresTheRecordAndOpensTheShop() throws Exception {
        String email = registered("Customer");
        signIn(openSignIn(), email, "secret1");
        runTasks();

        assertEquals(record(email), new DBController(RuntimeEnvironment.getApplication()).getLogin());
        assertEquals(MainActivity.class.getName(), started(shop));
    }

    @Test
    public void eachSignInDialogSendsAPasswordWithAnAmpersandWhole() throws Exception {
        // The password is encoded when registered, and the stored record must end with the whole
        // password, ampersand included, for the dialog of each of the five sections.
        String email = registered("Customer", "secret&1");
        for (int section = 0; section < 5; section++) {
            signIn(openSignIn(section), email, "secret&1");
            runTasks();

            assertEquals(record(email, "secret&1"), new DBController(RuntimeEnvironment.getApplication()).getLogin());
            assertEquals(MainActivity.class.getName(), started(shop));
        }
    }

    @Test
    public void cancelRetryWhileSigningInStopsTheSignIn() throws Exception {
        signIn(openSignIn(2), registered("Customer"), "secret1");
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button of the progress dialog opens the shop at once, before the queued
        // sign-in has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), started(shop));

        running.destroy(); // as Android does with the finished screen
        // The sign-in task runs only after the screen is destroyed, and it must then store no
        // login record.
        runTasks();
        assertEquals(null, new DBController(RuntimeEnvironment.getApplication()).getLogin());
    }

    @Test
    public void backOnTheStartPageOfEachGuestSectionAsksAndKeepsTheShopOpen() {
        shop = Robolectric.buildActivity(MainActivitywithout.class).setup().get();
        for (int section = 0; section < 4; section++) { // healthcare steps back through the web view's own history
            openSection(shop, section);
            pressBack(page(), shop);
            // Back on a start page asks in a dialog and leaves the shop open.
            assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
            assertFalse(shop.isFinishing());
            ShadowAlertDialog.getLatestDialog().dismiss();
        }
    }
}
