/*
 * Drives the SignIn screen through Robolectric. signIn fills the email and password fields, taps
 * tv_signin and runs queued work before it returns, so the checks that follow see the outcome of
 * the login. The tests then compare the login record kept by DBController, the toast and the
 * started activity against expected values. The cases are a good login, a password containing an
 * ampersand, a wrong password, an unreachable server and the three links.
 */
package dopost.dfshop;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends ShopTestCase {

    SignIn signIn(String email, String password) {
        SignIn screen = Robolectric.buildActivity(SignIn.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.tv_signin).performClick();
        // runTasks is called before returning so that the caller's checks run after the work
        // queued by the click.
        runTasks();
        return screen;
    }

    @Test
    public void registeredAccountSignsInAndItsRecordIsStored() throws Exception {
        String email = registered("Customer");
        SignIn screen = signIn(email, "secret1");

        assertEquals(record(email), new DBController(RuntimeEnvironment.getApplication()).getLogin());
        assertEquals(MainActivity.class.getName(), started(screen));
    }

    @Test
    public void passwordWithAnAmpersandSignsIn() throws Exception {
        // An unescaped & would split the value in a query string, so this case shows that the
        // whole password arrives and matches.
        String email = registered("Customer", "secret&1");
        SignIn screen = signIn(email, "secret&1");

        assertEquals(record(email, "secret&1"), new DBController(RuntimeEnvironment.getApplication()).getLogin());
        assertEquals(MainActivity.class.getName(), started(screen));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        SignIn screen = signIn(registered("Customer"), "wrong");

        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertEquals(SignIn.class.getName(), started(screen));
        // A refused login must leave no login record stored.
        assertEquals(null, new DBController(RuntimeEnvironment.getApplication()).getLogin());
    }

    @Test
    public void serverDownSaysNetworkProblem() throws Exception {
        whileServerIsDown(() -> {
            SignIn screen = signIn("user@example.com", "secret1");
            assertEquals("Network Problem", ShadowToast.getTextOfLatestToast());
            assertEquals(SignIn.class.getName(), started(screen));
        });
    }

    /**
     * There is no runTasks call here, because these links are expected to start their screens
     * straight from the click.
     */
    @Test
    public void linksOpenForgotPasswordSignUpAndTheGuestShop() {
        SignIn screen = Robolectric.buildActivity(SignIn.class).setup().get();
        screen.findViewById(R.id.tv_forgetpassword).performClick();
        assertEquals(ForgotPassword.class.getName(), started(screen));
        screen.findViewById(R.id.tv_signup).performClick();
        assertEquals(SignUp.class.getName(), started(screen));
        screen.findViewById(R.id.continueguest).performClick();
        assertEquals(MainActivitywithout.class.getName(), started(screen));
    }
}
