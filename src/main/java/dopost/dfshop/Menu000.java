/*
 * Loads a web page into a WebView fragment and keeps its own navigation history instead of the
 * WebView's. Each ordinary clicked link is pushed onto urls, written to url.txt under
 * apis.physical_folder and stored in urlState. The Back key pops that list, and a swipe reloads
 * whatever address the file holds. Some addresses under apis.mainURL are intercepted: one opens
 * the left drawer, others start act_noti, act_add1, act_fav or MainActivity instead of loading. A
 * load error shows a page from the app's assets.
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

public class Menu000 extends Fragment {

    int connected = 0;
    String check = null;
    SwipeRefreshLayout mySwipeRefreshLayout;
    private ProgressBar progressBar;
    public WebView myWebView;
    /**
     * In-app back stack of addresses, oldest first; it is seeded with the address read back after
     * the first load and only shrinks through Back, never below one entry.
     */
    private List<String> urls = new ArrayList<String>();
    /**
     * Writes and reads the current address in url.txt; creation, Back and ordinary links each
     * rewrite it, and the swipe reloads from it.
     */
    file_read_write fileStore = new file_read_write();
    AlertDialog.Builder builder = null;
    AlertDialog alert = null;
    bean urlState = new bean();
    public static Menu000 newInstance() {
        Menu000 fragment = new Menu000();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflater.inflate(R.layout.pro_groweb, container, false);
        // checklogin returns null when no login is stored or reading it throws, and the address
        // then gets no suffix.
        check=checklogin();

        View rootView;
        rootView = inflater.inflate(R.layout.pro_home_internet, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        mySwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        myWebView = (WebView) rootView.findViewById(R.id.main_web_view);
        // The online layout is always used with no connectivity check; a failed load is handled by
        // onReceivedError.
        myWebView.loadUrl(apis.hme + (check == null ? "" : check.split("==")[3]));
        urlState.setGeturl(myWebView.getUrl());
        // The first address is written to the file and becomes the bottom of urls, so Back and
        // refresh have a page to return to from the start.
        fileStore.outfile(apis.physical_folder + "/auth/url.txt", myWebView.getUrl());
        urls.add(myWebView.getUrl());
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient());
        urlState.setSaveurl(myWebView.getUrl());
        myWebView.setVerticalScrollBarEnabled(false);

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // This reloads the last target written to the file, not the WebView's own
                        // reload.
                        myWebView.loadUrl(fileStore.getfile(apis.physical_folder + "/auth/url.txt"));
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        myWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Example: with urls = [A, B, C], Back removes C and loads B, leaving
                            // [A, B]; the address then read back from the WebView is saved in
                            // urlState and the file.
                            if (urls.size() > 1) {
                                urls.remove(urls.size() - 1);
                                myWebView.loadUrl(urls.get(urls.size() - 1));
                                urlState.setGeturl(myWebView.getUrl());
                                fileStore.outfile(apis.physical_folder + "/auth/url.txt", myWebView.getUrl());
                                return true;
                            } else {
                                // With only the first page left, Back asks before closing: Yes
                                // finishes the host activity and No just dismisses the dialog.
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
                            }
                            // Back is consumed in both branches, so the activity never receives it
                            // while the WebView has focus.
                            return true;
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
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = 1;
        }
        return connected;
    }
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view,String url, Bitmap favicon) {
            // The progress bar is shown at each page start and hidden again in onPageFinished.
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // Handle the error
            myWebView.loadUrl("file:///android_asset/" + apis.error);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A null URL is dropped, but true is still returned, so nothing loads.
            if (url != null) {
                // Matches compare the whole URL, ignoring case, so only these exact forms are
                // intercepted; an intercepted address is never loaded or added to urls.
                if (url.equalsIgnoreCase(apis.mainURL + "/header.aspx")) {
                    ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
                } else if (url.equalsIgnoreCase(apis.mainURL + "/notification.aspx")) {
                    // Each intercepted screen is started for a result with request code 0, using
                    // the trans_left animations.
                    Intent intent = new Intent(getActivity(), act_noti.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else if (url.equalsIgnoreCase(apis.mainURL + "/fund.aspx?msg=balance")) {
                    Intent intent = new Intent(getActivity(), act_add1.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else if (url.equalsIgnoreCase(apis.mainURL + "/favourite.aspx?msg=add")) {
                    Intent intent = new Intent(getActivity(), act_fav.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    Toast.makeText(getActivity().getApplicationContext(), "Added to Favourite", Toast.LENGTH_SHORT).show();
                } else if (url.equalsIgnoreCase(apis.mainURL + "/logout.aspx")) {
                    // Opens MainActivity and finishes the host activity, which takes this fragment
                    // down with it.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    getActivity().finish();
                    Toast.makeText(getActivity().getApplicationContext(), "Network issue, Page Refresh", Toast.LENGTH_SHORT).show();
                } else {
                    // Ordinary links are recorded before loading: pushed on urls, written to the
                    // file and saved in urlState, so Back and refresh can return to them.
                    urls.add(url);
                    fileStore.outfile(apis.physical_folder + "/auth/url.txt", url);
                    urlState.setSaveurl(url);
                    view.loadUrl(url);
                }
            }
            return true;
        }
        /**
         * Notify the host application that a page has finished loading
         *
         * @param view The WebView that is initiating the callback
         *
         * @param url The url of the page
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar shown in onPageStarted, then lets the base class finish its handling.
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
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
