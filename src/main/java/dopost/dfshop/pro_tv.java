/*
 * Shows a TV and appliances web page in a WebView inside a fragment and keeps a list of visited
 * addresses as its own back stack. The start address is built from a login record in the local
 * database. The inner client catches link clicks: certain site addresses open the drawer or other
 * activities, and other addresses are pushed onto the list, saved to url.txt and loaded. Back pops
 * the list or offers to close the activity, and swipe-to-refresh reloads the address stored in
 * url.txt.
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

public class pro_tv extends Fragment {
    /**
     * Raised to 1 by ConnectionTag when a connected network is seen; no code here resets it to 0.
     */
    int connectionFlag = 0;
    public WebView myWebView;
    /**
     * Back stack of visited addresses; the last entry counts as current, and the first (start
     * page) is kept because back pops only while the size is above one.
     */
    private List<String> urls = new ArrayList<String>();
    /**
     * Handles url.txt under apis.physical_folder/auth, which stores the latest recorded address
     * for refresh.
     */
    file_read_write fileStore = new file_read_write();
    AlertDialog.Builder builder = null;
    AlertDialog alert = null;
    /**
     * Kept in step with urls and url.txt through setGeturl and setSaveurl.
     */
    bean urlState = new bean();
    private ProgressBar progressBar;
    SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Login record from checklogin, null if absent or if reading failed.
     */
    String check = null;

    public static pro_tv newInstance() {
        pro_tv fragment = new pro_tv();
        return fragment;
    }

    public pro_tv() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflater.inflate(R.layout.pro_groweb, container, false);
        check = checklogin();
        View rootView = inflater.inflate(R.layout.pro_home_internet, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        mySwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        myWebView = (WebView) rootView.findViewById(R.id.main_web_view);
        // Appends the fourth "=="-separated field of the login record to apis.TVAppliances;
        // "a==b==c==d" adds "d", and a null record adds nothing. A non-null record needs at least
        // four fields.
        myWebView.loadUrl(apis.TVAppliances+ (check == null ? "" : check.split("==")[3]));
        urlState.setGeturl(myWebView.getUrl());
        // Recording the start address in the file, stack and bean gives refresh and back a first
        // entry.
        fileStore.outfile(apis.physical_folder+"/auth/url.txt", myWebView.getUrl());
        urls.add(myWebView.getUrl());
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Link clicks after this point are decided by the inner client's shouldOverrideUrlLoading.
        myWebView.setWebViewClient(new pro_tv.WebViewClient());
        urlState.setSaveurl(myWebView.getUrl());
        myWebView.setVerticalScrollBarEnabled(false);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads url.txt's content, which the start load, link clicks and back
                        // presses overwrite.
                        myWebView.loadUrl(fileStore.getfile(apis.physical_folder+"/auth/url.txt"));
                        // The refresh spinner stops straight away; loading is shown by the
                        // progress bar instead.
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        myWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so one press does not act twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView wv = (WebView) v;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // For a stack [start, A, B], back removes B, loads A and records A in
                            // the bean and the file.
                            if (urls.size() > 1) {
                                urls.remove(urls.size() - 1);
                                myWebView.loadUrl(urls.get(urls.size() - 1));
                                urlState.setGeturl(myWebView.getUrl());
                                fileStore.outfile(apis.physical_folder+"/auth/url.txt", myWebView.getUrl());
                                return true;
                            } else {
                                // When only the start page remains, a dialog asks before finishing
                                // the activity; true is returned either way so the key is
                                // consumed.
                                new android.support.v7.app.AlertDialog.Builder(getContext())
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

                }
                // Everything except a back press is passed on.
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onResume(){
        // Hides the action bar while resumed; onStop shows it again, and both casts require an
        // AppCompatActivity host.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop(){
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    //to check the connection
    private int ConnectionTag(){
        // With no active network getActiveNetworkInfo gives null, and the flag stays unchanged.
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            connectionFlag = 1;
        }
        return connectionFlag;
    }
    /**
     * Any failure reading the login is swallowed and gives null; System.gc runs whether or not it
     * failed.
     */
    private String checklogin() {
        String data = null;
        try {
            DBController controller = new DBController(getActivity().getApplicationContext());
            data = controller.getLogin();
        } catch (Exception ex) {
        } finally {
            System.gc();
        }
        return data;
    }

    /**
     * Inner class so the callbacks can use the fragment's progress bar, stack and file store.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * A load error swaps in the asset page apis.error without recording it, so refresh and
         * back still use the recorded address.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {//internet issue
            myWebView.loadUrl("file:///android_asset/" +  apis.error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matches are exact and case-insensitive on the full URL including the query; any
            // other address counts as ordinary navigation.
            if (url != null) {
                if (url.equalsIgnoreCase(apis.mainURL + "/header.aspx")) {
                    // Opens the drawer without loading or recording the header address.
                    DrawerLayout drawer = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.LEFT);
                } else if (url.equalsIgnoreCase(apis.mainURL + "/notification.aspx")) {
                    // Screen-opening addresses start an activity with request code 0 and never
                    // enter the stack.
                    Intent i = new Intent(getActivity(), act_noti.class);
                    startActivityForResult(i, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else if (url.equalsIgnoreCase(apis.mainURL + "/fund.aspx?msg=balance")) {
                    Intent i = new Intent(getActivity(), act_add1.class);
                    startActivityForResult(i, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else if (url.equalsIgnoreCase(apis.mainURL + "/favourite.aspx?msg=add")) {
                    Intent i = new Intent(getActivity(), act_fav.class);
                    startActivityForResult(i, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    Toast.makeText(getActivity().getApplicationContext(), "Added to Favourite", Toast.LENGTH_SHORT).show();
                } else if (url.equalsIgnoreCase(apis.mainURL + "/logout.aspx")) {
                    // Returns to MainActivity and finishes the host activity.
                    Intent rtn = new Intent(getActivity(), MainActivity.class);
                    startActivityForResult(rtn, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    getActivity().finish();
                    Toast.makeText(getActivity().getApplicationContext(), "Network issue, Page Refresh", Toast.LENGTH_SHORT).show();
                } else {
                    // Ordinary links are recorded in the stack, file and bean before loading in
                    // this WebView.
                    urls.add(url);
                    fileStore.outfile(apis.physical_folder+"/auth/url.txt", url);
                    urlState.setSaveurl(url);
                    view.loadUrl(url);
                }
            }
            // True marks the URL as handled, so the WebView loads only what the else branch passes
            // to loadUrl; a null url loads nothing.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }
}
