/*
 * Shows a web page in a WebView, building the start address from apis.health plus a field of the
 * login record read through DBController. A custom WebViewClient keeps ordinary links inside the
 * view, sends a few fixed server addresses to native screens or the navigation drawer, and shows
 * the progress bar while a page loads. The shared bean urlState holds the last link the user
 * followed, and the pull-to-refresh handler reloads it. The support action bar is hidden while the
 * fragment is resumed and shown again when it stops.
 */
package dopost.dfshop;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class pro_health extends Fragment {

    SwipeRefreshLayout mySwipeRefreshLayout;
    private ProgressBar prg;
    int connectionState = 0;
    private List<String> urls = new ArrayList<String>();

    AlertDialog.Builder builder = null;
    AlertDialog alert = null;
    /**
     * Holds the last address passed to shouldOverrideUrlLoading (saveurl), which pull-to-refresh
     * reloads, and the address read back after loads and back steps (geturl).
     */
    bean urlState = new bean();
    /**
     * Raw login record from the local database, or null when the read threw or returned nothing.
     */
    String check=null;

    public static pro_health newInstance() {
        pro_health fragment = new pro_health();
        return fragment;
    }

    public WebView myWebView;

    public pro_health() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pro_groweb, container,
                false);
        // Must run before the page load below, because the start address is built from this
        // record.
        check =checklogin();


        rootView = inflater.inflate(R.layout.pro_home_internet, container, false);

        prg = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        mySwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(
                R.id.swipeContainer);

        myWebView = (WebView) rootView.findViewById(R.id.main_web_view);
        // With a stored record, its fourth "=="-separated field (index 3) is appended to
        // apis.health, so the record must hold at least four such fields. With no record,
        // apis.health is loaded alone.
        myWebView.loadUrl(apis.health+ (check == null ? "" : check.split("==")[3]));

        urlState.setGeturl(myWebView.getUrl());
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Uses the inner WebViewClient below rather than the platform class, so link routing and
        // the progress bar apply to this view.
        myWebView.setWebViewClient(new WebViewClient());

        // Seeds the refresh address from the view's current address before any link has been
        // followed.
        urlState.setSaveurl(myWebView.getUrl());
        myWebView.setVerticalScrollBarEnabled(false);

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads the last followed link rather than the start page. The swipe
                        // spinner is stopped at once, and the page's progress bar tracks the real
                        // load.
                        myWebView.loadUrl(urlState.getSaveurl());
                        urlState.setGeturl(myWebView.getUrl());
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        myWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so the matching key-up does not trigger a second back
                // step.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back is consumed only while the WebView has history. Returning false
                            // otherwise lets the activity handle Back as usual.
                            if (webView.canGoBack()) {
                                webView.goBack();
                                urlState.setGeturl(webView.getUrl());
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

    @Override
    public void onResume() {
        // Hidden here and restored in onStop, so the page gets the full height only while this
        // fragment is in front.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();



    }


    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();


    }


    /**
     * Returns 1 once the active network is connected. connectionState starts at 0 and is never set
     * back, so every later call also returns 1 after one connected check.
     */
    private int ConnectionTag() {

        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {

            connectionState = 1;
        }
        return connectionState;
    }
    /**
     * Reads the stored login record through DBController. Any exception is swallowed and yields
     * null, which onCreateView treats as no record.
     */
    private String checklogin() {
        DBController controller =null;
        String v=null;
        try {
            controller = new DBController(getActivity().getApplicationContext());
            v = controller.getLogin();
        } catch (Exception ex) {
            /* Do nothing. */
        } finally {
            controller=null;
            System.gc();
        }
        return v;
    }

    /**
     * Shows the progress bar from page start to page finish, swaps in a bundled page on load
     * errors, and intercepts fixed server addresses before they load.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            prg.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Loads a bundled asset page in place of the failed one.
            myWebView.loadUrl("file:///android_asset/index1.html");
        } // load error page

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Recorded before the checks, so even intercepted addresses become the refresh target.
            urlState.setSaveurl(url);

            if (url != null) {

                // Matches are case-insensitive but exact, query string included. An address with
                // extra parameters falls through to the in-view load.
                if (url.equalsIgnoreCase(apis.mainURL + "/header.aspx")) {

                    ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout))
                            .openDrawer(Gravity.LEFT);
                    return true;
                }  else if (url.equalsIgnoreCase(apis.mainURL + "/notification.aspx")) {

                    Intent intent = new Intent(getActivity(), act_noti.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                    return true;
                }else if (url.equalsIgnoreCase(apis.mainURL + "/fund.aspx?msg=balance")) {

                    Intent intent = new Intent(getActivity(), act_add1.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                    return true;
                }else if (url.equalsIgnoreCase(apis.mainURL+"/favourite.aspx?msg=add")) {
                    Intent intent = new Intent(getActivity(), act_fav.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                    return true;
                }else if (url.equalsIgnoreCase(apis.mainURL+"/logout.aspx")) {
                    // Logout starts MainActivity and finishes the hosting activity, which takes
                    // this fragment with it.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                    getActivity().finish();
                    Toast.makeText(getActivity().getApplicationContext(), "Network issue, Page Refresh", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    // Any other address stays in this WebView. The true returned below tells
                    // WebView not to handle the link itself as well.
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished address is appended to urls, in load order.
            urls.add(url);
            prg.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }
}
