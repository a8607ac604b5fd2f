/*
 * Fragment that shows the electronics category page in a WebView and keeps its own in-app history.
 * It builds the first address from the stored login, then records each page it moves to both in
 * the urls list and in auth/url.txt under the app folder. Links to a few fixed server pages are
 * caught to open the drawer or other activities instead. All other links are added to the list and
 * loaded. Back removes the last entry, and when only one page is left it asks before closing the
 * activity. Pull-to-refresh reloads the address last written to the file.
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

public class pro_ELECTRONICS extends Fragment {

    //Initializaion variables
    public WebView myWebView;
    /**
     * h starts at 0. ConnectionTag sets it to 1 when a network is connected, and nothing shown
     * sets it back to 0.
     */
    int h = 0;
    private ProgressBar prg;
    SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * urls works as a history stack; its last element is the current page, and it starts with the
     * first loaded address.
     */
    private List<String> urls = new ArrayList<String>();
    file_read_write rw = new file_read_write();
    AlertDialog.Builder builder = null;
    AlertDialog alert = null;
    bean b = new bean();

    /**
     * check holds the raw login string from DBController.getLogin. It is null when there is no
     * login or when the lookup threw.
     */
    String check =null;

    public static pro_ELECTRONICS newInstance() {
        pro_ELECTRONICS fragment = new pro_ELECTRONICS();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        inflater.inflate(R.layout.pro_groweb, container, false);

        check = checklogin();
        View rootView = inflater.inflate(R.layout.pro_home_internet, container, false);
        prg = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        mySwipeRefreshLayout =(SwipeRefreshLayout)rootView.findViewById(R.id.swipeContainer);
        myWebView = (WebView) rootView.findViewById(R.id.main_web_view);
        // The login is split on "==" and the fourth field is used as the customer id. For example,
        // "a==b==c==42" loads ".../product.aspx?category=electronics&customerid=42". A null login
        // appends nothing, leaving customerid empty. A login with fewer than four fields throws
        // ArrayIndexOutOfBoundsException.
        myWebView.loadUrl(apis.Electronics+ (check == null ? "" : check.split("==")[3]));
        b.setGeturl(myWebView.getUrl());
        // The refresh listener reads this file back, so it must hold the address of the current
        // page.
        rw.outfile(apis.physical_folder +"/auth/url.txt",myWebView.getUrl());
        urls.add(myWebView.getUrl());
        myWebView.getSettings().setJavaScriptEnabled(true);
        // WebViewClient here means the inner class below, which shadows the platform class of the
        // same name and extends it.
        myWebView.setWebViewClient(new WebViewClient());
        b.setSaveurl(myWebView.getUrl());

        myWebView.setVerticalScrollBarEnabled(false);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                        @Override
                        public void onRefresh() {
                                      // Refresh reloads the address stored in url.txt, not the
                                      // WebView's own current URL. That file is rewritten on the
                                      // first load, on every followed link and on Back. The
                                      // spinner is cleared at once instead of waiting for the page
                                      // to finish.
                                      myWebView.loadUrl(rw.getfile(apis.physical_folder + "/auth/url.txt"));
                                      mySwipeRefreshLayout.setRefreshing(false);
                                  }
                        });

        myWebView.setOnKeyListener(new View.OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only ACTION_DOWN is handled, so one Back press acts once rather than again on
                // key up. All other keys return false and are left to the WebView.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    WebView webView = (WebView) v;

                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_BACK:
                            {
                                // With two or more entries, the current page is dropped and the
                                // previous one loaded. For example, [A, B, C] becomes [A, B] and B
                                // is loaded, then recorded in the bean and in url.txt.
                                if (urls.size() > 1)
                                {
                                    urls.remove(urls.size() - 1);
                                    myWebView.loadUrl(urls.get(urls.size() - 1));
                                    b.setGeturl(myWebView.getUrl());
                                    rw.outfile(apis.physical_folder +"/auth/url.txt",myWebView.getUrl());
                                    return true;
                                }
                                // With one page left, Back shows a confirm dialog: Yes finishes
                                // the host activity, No just closes the dialog. Returning true
                                // consumes the key, so the activity never closes without the user
                                // confirming.
                                new AlertDialog.Builder(getContext()).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit!")
                                .setMessage("Are you sure you want to close?")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        getActivity().finish();
                                    }
                                }).setNegativeButton("No", null).show();
                                return true;

                            }
                    }
                }
                return false;
            }
        });

        return rootView;
    }



    /**
     * Shows the progress bar while a page loads, replaces a failed page with the bundled error
     * page, and decides what each clicked link does.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            prg.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // The failing address is not recorded, so url.txt still holds the last good address
            // and a pull-to-refresh retries it.
            myWebView.loadUrl("file:///android_asset/" + apis.error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if(url!=null)
            {

                // Each match compares the full address, including mainURL, ignoring case. A
                // different host or any extra query string falls through to the default branch and
                // is loaded as a normal page.
                if(url.equalsIgnoreCase(apis.mainURL+"/header.aspx"))
                {
                    // The header page is never loaded. Instead the host activity's drawer_layout
                    // opens from the left.
                    DrawerLayout mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                else if(url.equalsIgnoreCase(apis.mainURL+"/notification.aspx"))
                {
                    Intent myIntent = new Intent(getActivity(), act_noti.class);
                    startActivityForResult(myIntent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
                else if(url.equalsIgnoreCase(apis.mainURL+"/fund.aspx?msg=balance")) {
                    Intent myIntent = new Intent(getActivity(), act_add1.class);
                    startActivityForResult(myIntent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
                else  if(url.equalsIgnoreCase(apis.mainURL+"/favourite.aspx?msg=add")) {
                    Intent myIntent = new Intent(getActivity(), act_fav.class);
                    startActivityForResult(myIntent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    Toast.makeText(getActivity().getApplicationContext(),"Added to Favourite",Toast.LENGTH_SHORT).show();

                }
                else  if(url.equalsIgnoreCase(apis.mainURL+"/logout.aspx")) {
                    // A logout link returns to MainActivity and finishes the host activity. The
                    // toast uses the application context, so it still shows after the activity
                    // finishes.
                    Intent myIntent = new Intent(getActivity(), MainActivity.class);
                    startActivityForResult(myIntent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    getActivity().finish();
                    Toast.makeText(getActivity().getApplicationContext(),"Network issue, Page Refresh",Toast.LENGTH_SHORT).show();

                }
                else
                {


                    // Default branch: the link is added to the history, saved to url.txt and the
                    // bean, then loaded in the same view. Returning true below tells the WebView
                    // that this method handled every link itself, so intercepted links are never
                    // loaded and a null url loads nothing.
                    urls.add(url);
                    rw.outfile(apis.physical_folder+"/auth/url.txt",url);
                    b.setSaveurl(url);
                    view.loadUrl(url);
                }
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            prg.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onResume() {
        // The host's action bar is hidden while this fragment is resumed and shown again in
        // onStop. Both casts assume the host is an AppCompatActivity.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onStop(){
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

/**
 * Returns 1 when the active network reports it is connected; otherwise it returns h's current
 * value.
 */
private int ConnectionTag()
    {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if(networkInfo != null  && networkInfo.isConnected())
        {
            h = 1;
        }
        return h;
    }
 /**
  * Returns the login string from DBController.getLogin. Any exception, such as the database
  * failing to open, gives null, and the page then loads with an empty customerid. System.gc only
  * requests a collection.
  */
 private String checklogin()
    {
        String str_Details =null;
        try {
            DBController controller = new DBController(getActivity().getApplicationContext());

            str_Details = controller.getLogin();
        }
        catch(Exception e)
        {

        }
        finally
        {
            System.gc();
        }
        return str_Details;
    }

}
