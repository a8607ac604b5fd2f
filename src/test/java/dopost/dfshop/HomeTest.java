package dopost.dfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ShopTestCase {

    @Test
    public void firstRunShowsTheContinueLinkAndLaterRunsGoStraightToSignIn() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View link = home.findViewById(R.id.continuehome);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals("vik", new DBController(home).gethomecheck());

        link.performClick();
        assertEquals(SignIn.class.getName(), started(home));

        Home again = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(SignIn.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutNetworkItSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Home home = Robolectric.buildActivity(Home.class).setup().get();

        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast().trim());
        assertEquals(View.GONE, home.findViewById(R.id.continuehome).getVisibility());
        assertEquals(null, started(home));
    }
}
