/*
 * Builds a fragment that loads apis.hme plus a field of the login string, read through
 * DBController, into a WebView. A connectivity check at creation picks the online or offline
 * layout. A swipe reloads the current page whether or not a network is seen. Clicked links stay
 * inside the same WebView, the Back key walks WebView history, and the action bar is hidden from
 * onResume until onStop.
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

public class Menu00 extends Fragment {


    bean urlState = new bean();
    ProgressDialog progressDialog;
    String check = null;
    /**
     * Cached flag from ConnectionTag; it is only ever set to 1, so once one call sees a network
     * every later call returns 1.
     */
    int connected = 0;
    public WebView myWebView;
    Dialog alertDialog;
    Bundle mBundle;
    String urldetect;
    SwipeRefreshLayout mySwipeRefreshLayout;
    private ProgressBar progressBar;
    public static Menu00 newInstance() {
        Menu00 fragment = new Menu00();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBundle = new Bundle();
        mBundle = getArguments();
        View rootView;
        // checklogin returns null when no login is stored or reading it throws, and the address
        // then gets no suffix.
        check=checklogin();

        // With a network the internet layout is used; otherwise the offline layout is inflated and
        // a toast is shown, but both branches load the same address into their WebView.
        if (ConnectionTag() == 1) {
            rootView = inflater.inflate(R.layout.pro_home_internet, container, false);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
            mySwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
            myWebView = (WebView) rootView.findViewById(R.id.main_web_view);

            // The address suffix is the fourth "=="-separated field of the login. "a==b==c==d"
            // gives "d", so at least four fields are required. With no stored login there is no suffix.
            myWebView.loadUrl(apis.hme + (check == null ? "" : check.split("==")[3]));
        } else {
            rootView = inflater.inflate(R.layout.pro_home_no_internet, container, false);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
            mySwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
            Toast.makeText(getActivity().getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            myWebView = (WebView) rootView.findViewById(R.id.main_web_view);
            myWebView.loadUrl(apis.hme + (check == null ? "" : check.split("==")[3]));
        }
        // Setup after the branch applies to whichever WebView was found, so both layouts must
        // contain main_web_view and swipeContainer for these calls to succeed.
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.setVerticalScrollBarEnabled(false);

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A swipe always reloads the current page, with or without a network, and
                        // setRefreshing(false) clears the spinner at once instead of waiting for
                        // the page to finish.
                        myWebView.reload();
                        if (ConnectionTag() == 1) {

                        }
                        Toast.makeText(getActivity().getApplicationContext(), "Refresh", Toast.LENGTH_SHORT).show();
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
                            // page the event is not consumed and the activity handles Back.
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
     * Customises link handling; onPageStarted just defers to the base class.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view,String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each clicked link is loaded in this same WebView, and returning true tells the
            // WebView the host has handled the navigation.
            view.loadUrl(url);
            if(urlState.getGeturl()!=null) {
                if(urlState.getGeturl().equalsIgnoreCase(url)){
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
            if(alertDialog != null && alertDialog.isShowing()){
                alertDialog.dismiss();
            }
        }
    }
    private void popup(){
        alertDialog = new Dialog(getContext());
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = getActivity().getApplicationContext().getResources().getDisplayMetrics();
        int dialogWindowWidth  = displayMetrics.widthPixels;
        int dialogWindowHeight = displayMetrics.heightPixels-100;
//set layout width and height
        alertDialog.getWindow().setLayout(dialogWindowHeight, dialogWindowWidth);
        alertDialog.setContentView(R.layout.demo);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();
        ImageButton img5 = (ImageButton) alertDialog.findViewById(R.id.button5);
        img5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
            }
        });

    }
    /**
     * Reads the stored login through DBController. Any exception is swallowed and null is
     * returned, which onCreateView treats as no login; System.gc runs in every case.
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
