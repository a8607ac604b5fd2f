/*
 * Activity that shows the act_pro layout with a WebView and an Up arrow in the action bar that
 * closes the screen. onCreate finds the WebView, turns on the Up arrow, then runs a reflective
 * lookup on the telephony service. Nothing from that lookup is kept, and any exception is
 * swallowed, so the screen opens whether or not the lookup succeeds. No page is loaded into the
 * WebView here.
 */
package dopost.dfshop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class act_internet extends AppCompatActivity
{
    Context context;
    public WebView myWebView;
    SwipeRefreshLayout mySwipeRefreshLayout;
    private ProgressBar prg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pro);
        myWebView = (WebView) findViewById(R.id.main_web_view);
        // This must run after setContentView and super.onCreate so that the support action bar
        // exists.
        setupActionBar();
        // Reaches the hidden telephony stub through reflection; any failure is ignored
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager)
            context.getSystemService(TELEPHONY_SERVICE);
            Class<?> mTelephonyClass = Class.forName(mTelephonyManager.getClass().getName());
            Method mTelephonyMethod = mTelephonyClass.getDeclaredMethod("getITelephony");
            mTelephonyMethod.setAccessible(true);
            Object mTelephonyStub = mTelephonyMethod.invoke(mTelephonyManager);
            Class<?> mTelephonyStubClass = Class.forName(mTelephonyStub.getClass().getName());
            Class<?> mClass = mTelephonyStubClass.getDeclaringClass();
            Field field = mClass.getDeclaredField("TRANSACTION_setDataEnabled");
            field.setAccessible(true);
        } catch (Exception e) {
            }
    }

    /**
     * The Up arrow finishes this activity and returns to whichever screen launched it; returning
     * true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        return true;
    }

    /**
     * The action bar can be null under a theme without one, so the Up arrow is only enabled when
     * it exists.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
