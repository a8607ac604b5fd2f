/*
 * Shows a web app inside a WebView, starting at apis.sc followed by a customer id taken from the
 * stored login. Each link that loads in place is pushed onto an in-memory history list, written to
 * url.txt under apis.physical_folder and recorded in the bean. The back key pops that list, and
 * pull-to-refresh reloads whatever URL url.txt last received. A nested WebViewClient toggles the
 * progress bar, swaps failed loads for a bundled error page and sends a few fixed URLs to the
 * navigation drawer or to other activities. The action bar is hidden while the fragment is resumed
 * and shown again once it stops.
 */
package dopost.dfshop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import dopost.Network.file_read_write;

import java.util.ArrayList;
import java.util.List;

// WebApp
public class pro_SC extends Fragment {
    /**
     * ConnectionTag only ever sets this to 1 and never resets it, so after one connected check it
     * keeps returning 1.
     */
    int h=0;
    public WebView myWebView;
    /**
     * History stack whose last entry is the current page; the start page sits at index 0 and is
     * never popped, because back only removes while more than one entry remains.
     */
    private List<String> urls = new ArrayList<String>();
    file_read_write rw = new file_read_write();
    AlertDialog.Builder builder = null;
    AlertDialog alert=null;
    bean b= new bean();
   SwipeRefreshLayout mySwipeRefreshLayout;
   private ProgressBar prg;
   String check=null;
    public static pro_SC newInstance() {
       pro_SC fragment = new pro_SC();
        return fragment;
    }

    public pro_SC() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflater.inflate(R.layout.pro_groweb, container, false);
        // checklogin() returns null if the database read throws or no login is stored; the start
        // page then has no customer id. A stored login must split on "==" into at least four
        // parts, because the fourth part is appended to apis.sc as the start page.
        check=checklogin();
        View rootView = inflater.inflate(R.layout.pro_home_internet, container, false);
        prg = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        mySwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        // assign webview
        myWebView=(WebView) rootView.findViewById(R.id.main_web_view);
        //__ call link
        myWebView.loadUrl(apis.sc+ (check == null ? "" : check.split("==")[3]));
        // The URL read back from the WebView becomes the first history entry and is also saved to
        // the bean and url.txt, so refresh works before any link is followed.
        b.setGeturl(myWebView.getUrl());
        rw.outfile(apis.physical_folder +"/auth/url.txt",myWebView.getUrl());
        urls.add(myWebView.getUrl());
        myWebView.getSettings().setJavaScriptEnabled(true);

        // Installing this client sends link clicks through shouldOverrideUrlLoading, so navigation
        // history is kept in urls rather than left to the WebView.
        myWebView.setWebViewClient(new WebViewClient());
        b.setSaveurl(myWebView.getUrl());
        myWebView.setVerticalScrollBarEnabled(false);
       mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // reload the last saved link
                        myWebView.loadUrl(rw.getfile(apis.physical_folder +"/auth/url.txt"));
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        myWebView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                //This is the filter
                if (event.getAction()!=KeyEvent.ACTION_DOWN)
                    return false;

                WebView view=(WebView)v;
                switch(keyCode)
                {
                    //Back Button starts here
                    case KeyEvent.KEYCODE_BACK:
                        // Example: with urls [start, A, B], back removes B and loads A, leaving
                        // [start, A]; a second back leaves [start], and a third shows the exit
                        // dialog.
                        if(urls.size()>1) {
                            urls.remove(urls.size()-1);
                            // go back to the previous link
                            myWebView.loadUrl(urls.get(urls.size()-1));
                            b.setGeturl(myWebView.getUrl());
                            // Rewriting url.txt keeps refresh in step with the page reached by
                            // going back.
                            rw.outfile(apis.physical_folder +"/auth/url.txt",myWebView.getUrl());
                            return true;
                        }
                        else
                        {
                            // With only the start page left, ask before finishing the activity.
                            new AlertDialog.Builder(getContext())
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle("Exit!")
                                    .setMessage("Are you sure you want to close?")
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().finish();
                                        }
                                    })
                                    .setNegativeButton("No", null)
                                    .show();
                            return true;
                        }

                }
                // Keys other than back are left for default handling.
                return false;
            }
        });




        return rootView;
    }
    // this code will hide toolbar to show page in full screen
    @Override
    public void onResume()
    {
        super.onResume();
        // The host must be an AppCompatActivity with a support action bar, or the cast or the hide
        // call fails.
        AppCompatActivity dis = (AppCompatActivity)getActivity();
        dis.getSupportActionBar().hide();
    }
    // this code will show the hiding toolbar again
    @Override
    public void onStop()
    {
        super.onStop();
        AppCompatActivity dis = (AppCompatActivity)getActivity();
        dis.getSupportActionBar().show();
    }


    /**
     * Returns 1 when an active network is connected, otherwise the current value of h.
     */
    private int ConnectionTag(){
        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            h = 1;
        }
        return h;
    }
    /**
     * Any exception from opening the database or reading the login is swallowed and yields null;
     * the finally block runs on both paths.
     */
    private String checklogin(){
        String v=null;
        try {
            DBController controller = new DBController(getActivity().getApplicationContext());
            // Check for data in sqlite database
            v = controller.getLogin();
        } catch (Exception e) {
        }
        finally{
            System.gc();
        }
        return v;
    }

    /**
     * Works on the fragment's own progress bar, WebView and history list, so it is only valid
     * while the view is created.
     */
    public class WebViewClient extends android.webkit.WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            prg.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // The error page replaces the failed one without being added to urls or url.txt, so
            // back and refresh still use the last recorded link.
            myWebView.loadUrl("file:///android_asset/" +apis.error);
        }


        /**
         * Only links that load in place are pushed onto urls and written to url.txt; the special
         * pages, which the WebView never loads, are not recorded.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                // Matching ignores case but needs the whole string, query included; for example,
                // fund.aspx with any other msg value loads in place as an ordinary link.
                if (url.equalsIgnoreCase(apis.mainURL+"/header.aspx")){
                    DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.LEFT);
                } else if (url.equalsIgnoreCase(apis.mainURL+"/notification.aspx")){
                    Intent intent = new Intent(getActivity(), act_noti.class);
                    // Each diverted page opens an activity with request code 0 and a slide-left
                    // transition, leaving the WebView on its current page.
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else if (url.equalsIgnoreCase(apis.mainURL+"/fund.aspx?msg=balance")){
                    Intent intent = new Intent(getActivity(), act_add1.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else if (url.equalsIgnoreCase(apis.mainURL+"/favourite.aspx?msg=add")){
                    Intent intent = new Intent(getActivity(), act_fav.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    // show toast 'Added to Favourite' on function call
                    Toast.makeText(getActivity().getApplicationContext(), "Added to Favourite", Toast.LENGTH_SHORT).show();

                } else if (url.equalsIgnoreCase(apis.mainURL+"/logout.aspx")) {
                    // Logout returns to MainActivity and finishes the host activity, so this
                    // fragment goes with it.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    getActivity().finish();
                    Toast.makeText(getActivity().getApplicationContext(), "Network issue, Page Refresh", Toast.LENGTH_SHORT).show();
                } else {
                    urls.add(url);
                    rw.outfile(apis.physical_folder +"/auth/url.txt",url);
                    b.setSaveurl(url);
                    // Recording happens before the load, so a page that then fails still counts as
                    // the current history entry.
                    view.loadUrl(url);
                }

            }

            // Every URL is consumed, null included, so the WebView never navigates on its own;
            // pages load only through the explicit loadUrl in the last branch.
            return true;
        }
        // after web page is finished
        @Override
        public void onPageFinished(WebView view, String url) {
            // Pairs with onPageStarted so the bar is visible only while a page is loading.
            prg.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

    }

}
