/*
 * Loads a web page into a WebView fragment at apis.hme plus a field of the login string read
 * through DBController. When a network is seen, it covers the page with a full-screen,
 * non-cancellable dialog until the first page finishes loading. Without a network it inflates the
 * offline layout and still tries the same address. A nested WebViewClient drives the progress bar,
 * keeps clicked links inside the same WebView, and opens the activity's left drawer when a link
 * equals the address saved in urlState. Back walks WebView history, a swipe reloads, and the
 * action bar is hidden while the fragment is resumed.
 */
package dopost.dfshop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

public class Menu0 extends Fragment {
    /**
     * Holds the address read back from the WebView right after the first load;
     * shouldOverrideUrlLoading compares each clicked link against it.
     */
    bean urlState = new bean();
    String check = null;
    /**
     * Cached flag from ConnectionTag; it is only ever set to 1, so once one call sees a network
     * every later call returns 1.
     */
    int connected = 0;
    ProgressDialog progressDialog;
    public WebView myWebView;
    /**
     * The dialog created by popup; onPageFinished dismisses it and sets it back to null, so it is
     * closed by the first finished page load.
     */
    Dialog alertDialog;
    SwipeRefreshLayout mySwipeRefreshLayout;

    private ProgressBar progressBar;
    public static Menu0 newInstance() {
        Menu0 fragment = new Menu0();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The online layout is inflated first; without a network the else branch replaces
        // rootView, progressBar, the swipe layout and the WebView with views from the offline
        // layout, so all later setup acts on whichever layout is returned.
        View rootView = inflater.inflate(R.layout.pro_healthweb, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        mySwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        // checklogin returns null when no login is stored or reading it throws, and the address
        // then gets no suffix.
        check=checklogin();

        myWebView = (WebView) rootView.findViewById(R.id.main_web_view);

        if (ConnectionTag() == 1) {
            // The address is apis.hme followed by the fourth "=="-separated field of the login
            // string. For "a==b==c==d" the suffix is "d", so the stored login needs at least four
            // fields. With no stored login there is no suffix.
            myWebView.loadUrl(apis.hme + (check == null ? "" : check.split("==")[3]));
            // Shown after loadUrl has started, so the dialog sits over the page while it loads
            // until onPageFinished or its own button closes it.
            popup();
        } else {
            rootView = inflater.inflate(R.layout.pro_home_no_internet, container, false);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
            mySwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
            Toast.makeText(getActivity().getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            myWebView = (WebView) rootView.findViewById(R.id.main_web_view);
            myWebView.loadUrl(apis.hme + (check == null ? "" : check.split("==")[3]));
        }

        WebSettings webSettings = myWebView.getSettings();
        // JavaScript is enabled for loaded pages, and the client set next takes over progress
        // display and link handling.
        webSettings.setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.setVerticalScrollBarEnabled(false);

        urlState.setGeturl(myWebView.getUrl());

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The reload only runs when a network is seen, but the spinner is stopped
                        // either way, so the gesture never leaves it spinning.
                        if (ConnectionTag() == 1) {
                            myWebView.reload();
                        }
                        Toast.makeText(getActivity().getApplicationContext(), "SWIPE", Toast.LENGTH_SHORT).show();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        myWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled, so the matching key-up falls through to return
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back steps through WebView history while any exists; on the first
                            // page the event is not consumed, so the activity handles Back.
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });
        return rootView;
    }

    //*************hide menu**************
    @Override
    public void onResume() {
        // The action bar is hidden here and shown again in onStop, so the two overrides must stay
        // paired.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    //*****ConnectionTag****//
    private int ConnectionTag() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // before isConnected.
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = 1;
        }
        return connected;
    }

    /**
     * Replaces the default client; onPageStarted and onPageFinished show and hide progressBar
     * around each page load.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view,String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each clicked link is loaded in this same WebView, and true is returned so the system
            // does not open it elsewhere. If the link equals the saved start address, ignoring
            // case, a toast shows both URLs and the left drawer also opens.
            view.loadUrl(url);
            if(urlState.getGeturl()!=null) {
                if(urlState.getGeturl().equalsIgnoreCase(url)){
                    Toast.makeText(getActivity().getApplicationContext(),myWebView.getUrl()+"===" + url,Toast.LENGTH_SHORT).show();
                    ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
                }
            }
            return true;
        }
        /**
         * Notify the host application that a resource has started loading.
         *
         * @param view The WebView that is initiating the callback.
         *
         * @param url The url of the resource which is being loaded.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
        }
        /**
         * Notify the host application that a page has finished loading
         *
         * @param view The WebView that is initiating the callback
         *
         * @param url The url of the page
         */
        @Override
        public void onPageFinished( WebView view, String url) {
            // The bar is hidden and the popup closed on every finish; nulling alertDialog keeps
            // later finishes from touching the dismissed dialog.
            progressBar.setVisibility(View.GONE);
            if(alertDialog != null && alertDialog.isShowing()){
                alertDialog.dismiss();
                alertDialog=null;
            }
        }
    }

    private void popup(){
        alertDialog = new Dialog(getContext());
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = getActivity().getApplicationContext().getResources().getDisplayMetrics();
        int dialogWindowWidth  = displayMetrics.widthPixels;
        // The dialog takes the full screen width and 100 pixels less than the full height; on a
        // 1080 by 1920 display that is 1080 by 1820.
        int dialogWindowHeight = displayMetrics.heightPixels-100;
//set layout width and height
        alertDialog.getWindow().setLayout(dialogWindowWidth, dialogWindowHeight);
        // Because it is not cancellable, Back and outside taps do not close it; only button5 or a
        // finished page load does.
        alertDialog.setCancelable(false);
        alertDialog.setContentView(R.layout.demo);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();
        // button5 from the demo layout lets the user close the dialog before the page finishes.
        ImageButton img5 = (ImageButton) alertDialog.findViewById(R.id.button5);
        img5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                alertDialog.dismiss();
            }
        });

    }
    /**
     * Reads the stored login through DBController. Any exception is swallowed and null is
     * returned, which the callers treat as no login; System.gc runs whether or not the read
     * succeeds.
     */
    private String checklogin(){
        String uname=null;
        DBController controller;
        try {
            controller = new DBController(getActivity().getApplicationContext());
            uname=controller.getLogin();

        } catch (Exception e) { }
        finally {
            System.gc();
        }

        return uname;
    }
}
