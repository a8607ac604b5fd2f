/*
 * Loads into the inherited web view the page at apis.distri followed by the customer id passed in
 * the "id" extra.
 */
package dopost.dfshop;

import android.os.Bundle;

/**
 * The page of a distributor whose account is not active yet, for the customer id in "id".
 */
public class Main extends act_internet
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myWebView.loadUrl(apis.distri + getIntent().getStringExtra("id"));
    }
}
