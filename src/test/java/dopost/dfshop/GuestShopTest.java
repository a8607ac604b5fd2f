package dopost.dfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GuestShopTest extends ShopTestCase {

    MainActivitywithout shop;

    WebView page() {
        return sectionPage(shop);
    }

    Dialog openSignIn() {
        shop = Robolectric.buildActivity(MainActivitywithout.class).setup().get();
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
        ListView drawer = (ListView) shop.findViewById(R.id.left_drawer);
        for (int i = pages.length - 1; i >= 0; i--) {
            shadowOf(drawer).performItemClick(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], shadowOf(page()).getLastLoadedUrl());
        }
    }

    @Test
    public void signInDialogChecksTheFormBeforeAnyRequest() {
        Dialog dialog = openSignIn();

        signIn(dialog, "not-an-email", "secret");
        assertEquals("Wrong Email address", ShadowToast.getTextOfLatestToast());
        signIn(dialog, "guest@example.com", "abc");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());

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
}
