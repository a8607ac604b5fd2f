/*
 * Loads apis.nt into the inherited myWebView once super.onCreate has run.
 */
package dopost.dfshop;

import android.os.Bundle;

public class act_noti extends act_internet
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myWebView.loadUrl(apis.nt);
    }
}
