/*
 * Exercises the SignUp form. submit builds a fresh screen, fills a valid form, optionally
 * overwrites one field and taps tv_signup, then leaves the screen in the shared screen field for
 * later checks. An invalid field must be rejected with a toast before any background work is
 * queued. A valid form must register, store the login and open MainActivity. A duplicate email or
 * a server failure must show a popup and start nothing, and the sponsor id is checked when its
 * field loses focus.
 */
package dopost.dfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends ShopTestCase {

    /**
     * Set by submit or directly by a test. fill reads it, so it must hold a built screen before
     * fill is called.
     */
    SignUp screen;

    void fill(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills a valid form for email, then changes one field and submits. */
    SignUp submit(String email, int field, String value) {
        screen = Robolectric.buildActivity(SignUp.class).setup().get();
        fill(R.id.et_name, "Asha Rao");
        fill(R.id.et_email, email);
        // Gives a new phone number on each call from the shared accounts counter: accounts 5 gives
        // "9810000005". This keeps repeated registrations from clashing, since ShopServer answers
        // "2" when a phone number is already taken.
        fill(R.id.et_phone, "98" + (10000000 + accounts++));
        fill(R.id.et_password, "secret1");
        fill(R.id.et_passwordconfirm, "secret1");
        // A field of 0 keeps the valid form unchanged. value is then unused, so callers pass null.
        if (field != 0) {
            fill(field, value);
        }
        screen.findViewById(R.id.tv_signup).performClick();
        return screen;
    }

    @Test
    public void eachFormMistakeHasItsToastAndSendsNothing() {
        // Ids are kept as strings so that each row fits a String[][], and they are parsed back
        // with Integer.parseInt. Each row breaks one rule in one field, such as a two-letter name
        // or a five-digit phone number.
        String[][] mistakes = {
                {"" + R.id.et_name, "Al", "Please enter valid Name"},
                {"" + R.id.et_email, "asha.example.com", "Please enter valid email address"},
                {"" + R.id.et_phone, "98765", "Please enter valid mobile number"},
                {"" + R.id.et_password, "abc", "Password length must be minimum 4 characters!"},
                {"" + R.id.et_passwordconfirm, "secret2", "Both password must be same"}};
        for (String[] mistake : mistakes) {
            submit("asha@example.com", Integer.parseInt(mistake[0]), mistake[1]);
            assertEquals(mistake[2], ShadowToast.getTextOfLatestToast());
        }
        // This is checked once, after all five submissions, so it passes only if none of them
        // queued background work.
        assertFalse(background.hasQueuedTasks());
    }

    @Test
    public void validFormRegistersSignsInAndOpensTheShop() throws Exception {
        String email = "new" + accounts + "@example.com";
        submit(email, 0, null);
        runTasks();

        assertTrue(ShadowToast.showedToast("You registered successfully "));
        // The stored record must equal the one for a registered account except for the name part,
        // which holds the form's name in place of User.
        assertEquals(record(email).replace("==User==", "==Asha Rao=="),
                new DBController(RuntimeEnvironment.getApplication()).getLogin());
        assertEquals(MainActivity.class.getName(), started(screen));
    }

    @Test
    public void registeredEmailGetsTheRedPopup() throws Exception {
        submit(registered("Customer"), 0, null);
        runTasks();

        assertEquals("UserName already exists",
                ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        // A null from started means that no activity was launched.
        assertEquals(null, started(screen));
    }

    @Test
    public void unreachableServerGetsTheNetworkIssuePopup() throws Exception {
        whileServerIsDown(() -> {
            submit("down" + accounts + "@example.com", 0, null);
            runTasks();
            assertEquals("Network Issue",
                    ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
            assertEquals(null, started(screen));
        });
    }

    @Test
    public void sponsorIdIsCheckedWhenItsFieldLosesFocus() throws Exception {
        // The fourth "=="-separated field of a registered account's record is taken as a known
        // sponsor id.
        String sponsor = record(registered("Customer")).split("==")[3];
        screen = Robolectric.buildActivity(SignUp.class).setup().get();
        EditText id = (EditText) screen.findViewById(R.id.et_id);
        TextView verify = (TextView) screen.findViewById(R.id.verify);

        id.setText(sponsor);
        // The listener is called directly with hasFocus false, because no real focus change
        // happens in the test.
        id.getOnFocusChangeListener().onFocusChange(id, false);
        runTasks();
        assertEquals("Verified", verify.getText().toString());

        // ShopServer numbers its ids from BM1001 upward, so BM0 belongs to no account.
        id.setText("BM0");
        id.getOnFocusChangeListener().onFocusChange(id, false);
        runTasks();
        assertEquals("not found!", verify.getText().toString());
    }
}
