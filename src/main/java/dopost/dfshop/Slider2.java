/*
 * Shows the bundled asset page index.html full screen in a WebView. Its button opens Home with a
 * left slide animation and finishes this screen.
 */
package dopost.dfshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

public class Slider2 extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide2);
        // Hides the status bar for this window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WebView webView = (WebView) findViewById(R.id.web);
        webView.loadUrl("file:///android_asset/index.html");
        Button b1 = (Button) findViewById(R.id.slide2);
        b1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg)
            {
                Intent intent = new Intent(Slider2.this,Home.class);
                startActivityForResult(intent, 0);
                // Applies the left slide animations to the switch just started.
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                finish();
            }
        });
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
        // Reports the options menu as shown without adding any items.
        return true;
    }
    private void setupActionBar()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
}
    }
}
