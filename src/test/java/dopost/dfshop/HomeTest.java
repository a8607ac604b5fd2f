/*
 * Checks the Home screen on each path its start can take: the first run with its continue link, no
 * network, and a later run that signs in again from the stored login record. returning() prepares
 * a later run. The sign-in outcome then decides the next screen: the shop, the distributor page,
 * SignIn when the server is down, or an update offer when the server reports a newer version.
 */
package dopost.dfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ShopTestCase {

    @Test
    public void firstRunShowsTheContinueLinkAndLaterRunsGoStraightToSignIn() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View link = home.findViewById(R.id.continuehome);
        assertEquals(View.VISIBLE, link.getVisibility());
        // The first run stores the flag value "vik", which returning() also writes to mark a later
        // run.
        assertEquals("vik", new DBController(home).gethomecheck());

        link.performClick();
        assertEquals(SignIn.class.getName(), started(home));

        Home again = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(SignIn.class.getName(), started(again));
        // A later run hands over to SignIn and finishes Home.
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutNetworkItSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to Home.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Home home = Robolectric.buildActivity(Home.class).setup().get();

        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast().trim());
        assertEquals(View.GONE, home.findViewById(R.id.continuehome).getVisibility());
        assertEquals(null, started(home));
    }

    /** A later start: the first-run flag set and the login record of email stored, renewed by name. */
    static DBController returning(String email) throws Exception {
        return returning(email, "secret1");
    }

    static DBController returning(String email, String password) throws Exception {
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        HashMap<String, String> flag = new HashMap<String, String>();
        flag.put("value1", "vik");
        db.inserthomecheck(flag);
        // The name is changed from User, the name registered gives, so a renewed record can be
        // told apart from the stored one.
        storeLogin(record(email, password).replace("==User==", "==Old name=="));
        return db;
    }

    @Test
    public void storedRecordSignsInAgainRenewsTheRecordAndOpensTheShop() throws Exception {
        String email = registered("Customer");
        DBController db = returning(email);

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        runTasks();

        // After sign-in, the stored record equals the server's fresh answer plus the password.
        assertEquals(record(email), db.getLogin());
        assertEquals(MainActivity.class.getName(), started(home));
    }

    @Test
    public void storedPasswordWithAnAmpersandSignsInAgain() throws Exception {
        String email = registered("Customer", "secret&1");
        DBController db = returning(email, "secret&1");

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        runTasks();

        // The renewed record ends with the whole password, ampersand included.
        assertEquals(record(email, "secret&1"), db.getLogin());
        assertEquals(MainActivity.class.getName(), started(home));
    }

    @Test
    public void inactiveDistributorGetsTheDistributorPage() throws Exception {
        String email = registered("Distributor");
        returning(email);

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        runTasks();

        Intent next = nextScreen(home);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        // The id extra is the fourth field of the record when split on "==".
        assertEquals(record(email).split("==")[3], next.getStringExtra("id"));
    }

    @Test
    public void newVersionOnTheServerOffersTheUpdate() throws Exception {
        String email = registered("Customer");
        returning(email);
        // The server reports r=3.2 for the first start only; finally puts r=3.1 back even when
        // that start throws, so later tests see the usual version.
        server.setVersion("r=3.2");
        try {
            Robolectric.buildActivity(Home.class).setup();
            runTasks();
        } finally {
            server.setVersion("r=3.1");
        }

        // A second start shows the offer, titled with the number that follows "r=".
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update.. 3.2 version found", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the offer opens the market page for doPost.dfshop.
        assertEquals("market://details?id=doPost.dfshop", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverDownSaysNetworkProblemAndOpensSignIn() throws Exception {
        returning(registered("Customer"));
        whileServerIsDown(() -> {
            Home home = Robolectric.buildActivity(Home.class).setup().get();
            runTasks();
            // A failed sign-in request toasts and falls back to SignIn.
            assertEquals("Network Problem", ShadowToast.getTextOfLatestToast());
            assertEquals(SignIn.class.getName(), started(home));
        });
    }
}
