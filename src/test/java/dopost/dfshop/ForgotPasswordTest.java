/*
 * Drives the forgot-password screen: it types an email and presses submit, then checks the toast,
 * the server's list of reminders and the next screen.
 */
package dopost.dfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends ShopTestCase {

    /**
     * Runs the background tasks after the click, so the request finishes and its result reaches
     * the screen before the test asserts.
     */
    ForgotPassword remind(String email) {
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        screen.findViewById(R.id.tv_submit).performClick();
        runTasks();
        return screen;
    }

    @Test
    public void knownEmailGetsTheReminderAndGoesToSignIn() throws Exception {
        String email = registered("Customer");
        ForgotPassword screen = remind(email);

        assertEquals("Password has sent to registered email id ", ShadowToast.getTextOfLatestToast());
        assertTrue(server.reminders().contains(email));
        assertEquals(SignIn.class.getName(), started(screen));
    }

    @Test
    public void unknownEmailIsNotAUser() {
        ForgotPassword screen = remind("nobody@example.com");

        assertEquals("User not exists", ShadowToast.getTextOfLatestToast());
        // null means the screen opened nothing that has a component.
        assertEquals(null, started(screen));
    }

    @Test
    public void badEmailSendsNothing() {
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_email)).setText("nobody");
        screen.findViewById(R.id.tv_submit).performClick();

        assertTrue(ShadowToast.showedToast("Wrong Email address"));
        // Tasks are never run here, so an empty queue shows that the format check stopped the
        // request before it was queued.
        assertFalse(background.hasQueuedTasks());
    }
}
