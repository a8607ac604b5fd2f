/*
 * Starts the two screens that take a ready query in the "auth" extra: waiting for sign-in and
 * waitingreg for sign-up. It runs their requests, then checks the message shown, the stored record
 * and the next screen. The message stays up for a while before the next screen opens, so each test
 * idles the main looper for a second between the two checks. Depending on the answer, failures go
 * back to SignIn, SignUp or ForgotPassword.
 */
package dopost.dfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HandedInQueryTest extends ShopTestCase {

    <T extends Activity> T start(Class<T> screen, String auth) {
        // Passes "loginvalue" with the query; start then runs the request to its end before
        // handing back the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("auth", auth).putExtra("loginvalue", "asha");
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        runTasks();
        return started;
    }

    String shown() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * One second of main-looper time is enough for the delayed move to the next screen in these
     * tests.
     */
    void afterTheMessage() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void loginQuerySignsInAndStoresTheRecord() throws Exception {
        String email = registered("Customer");
        waiting screen = start(waiting.class, "emailid=" + email + "&password=secret1");

        assertTrue(shown().contains("Success"));
        assertEquals(record(email), new DBController(RuntimeEnvironment.getApplication()).getLogin());
        afterTheMessage();
        assertEquals(MainActivity.class.getName(), started(screen));
    }

    @Test
    public void cancelRetryWhileTheLoginQueryRunsStopsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), waiting.class)
                .putExtra("auth", "emailid=" + registered("Customer") + "&password=secret1");
        waiting screen = Robolectric.buildActivity(waiting.class, intent).setup().get();
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The queued login runs only after Cancel/Retry was pressed.
        runTasks();

        // The first call takes the shop that Cancel/Retry opened. After the login ran, the second
        // call shows that no further screen opened, and the null record shows that nothing was
        // stored.
        assertEquals(MainActivity.class.getName(), started(screen));
        assertEquals(null, new DBController(RuntimeEnvironment.getApplication()).getLogin());
        assertEquals(null, started(screen));
    }

    @Test
    public void loginQueryWithWrongPasswordGoesBackToSignIn() throws Exception {
        waiting screen = start(waiting.class, "emailid=" + registered("Customer") + "&password=wrong");

        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        afterTheMessage();
        assertEquals(SignIn.class.getName(), started(screen));
    }

    @Test
    public void registerQueryRegistersThenOpensSignIn() throws Exception {
        String email = "query" + accounts++ + "@example.com";
        waitingreg screen = start(waitingreg.class, "type=register&regtype=Customer&name=Asha&sponsorid=&emailid="
                + email + "&password=secret1&phoneno=97" + (10000000 + accounts));

        assertTrue(shown().contains("Success"));
        // The record the server gives for a login begins with 1, the name and the email, so the
        // new account exists and signs in.
        assertTrue(record(email).startsWith("1==Asha==" + email));
        afterTheMessage();
        assertEquals(SignIn.class.getName(), started(screen));
    }

    @Test
    public void registerQueryForATakenEmailOpensForgotPassword() throws Exception {
        // registered already made this email, so the server answers that it is taken.
        waitingreg screen = start(waitingreg.class, "type=register&regtype=Customer&name=Asha&sponsorid=&emailid="
                + registered("Customer") + "&password=secret1&phoneno=9600000000");

        assertTrue(shown().contains("UserName already exists"));
        afterTheMessage();
        assertEquals(ForgotPassword.class.getName(), started(screen));
    }

    @Test
    public void registerQueryWhileTheServerIsDownGoesBackToSignUp() throws Exception {
        whileServerIsDown(() -> {
            waitingreg screen = start(waitingreg.class, "type=register&regtype=Customer&name=Asha&sponsorid=&emailid="
                    + "down@example.com&password=secret1&phoneno=9500000000");

            assertTrue(shown().contains("Network Problem"));
            // A failed connection both shows in the dialog and toasts.
            assertEquals("Network Problem", ShadowToast.getTextOfLatestToast());
            afterTheMessage();
            assertEquals(SignUp.class.getName(), started(screen));
        });
    }
}
