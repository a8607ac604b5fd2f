/*
 * Splash screen shown at startup: it shows the menu0wait layout full screen, makes sure the app's
 * folder exists on external storage, then opens Home and closes itself. On a first run, when the
 * folder is missing, it creates the folder and moves on at once with a slide animation. Otherwise
 * it waits one second before opening Home.
 */
package dopost.dfshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.WindowManager;

import java.io.File;

public class act_full_wait extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu0wait);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The path is the external storage root with apis.physical_folder appended, which ends in
        // "/store_Bright Market".
        File file = new File(Environment.getExternalStorageDirectory()+apis.physical_folder);
        if(!file.exists())
        {
            // mkdir makes only the last directory level, and its result is not checked, so Home
            // opens even when the folder could not be made.
            file.mkdir();
            Intent myIntent = new Intent(act_full_wait.this, Home.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(myIntent, 0);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            // finish removes the splash from the back stack, so Back from Home does not return
            // here.
            finish();
        }
        else
        {
            // The Handler is created on the main thread, so run executes there after the 1000 ms
            // delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent myIntent = new Intent(act_full_wait.this, Home.class);
                    startActivityForResult(myIntent, 0);
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public boolean onNavigateUp()
    {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    /**
     * getSupportActionBar returns null when the theme gives no action bar, so the Up arrow is only
     * set when one exists.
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
