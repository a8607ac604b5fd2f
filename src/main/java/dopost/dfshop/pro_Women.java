/*
 * Hosts one WebView that opens apis.WomenFashion, with a field of the stored login record added
 * when there is one, and then handles all navigation itself. Each link goes through the inner
 * WebViewClient. It either turns a few known server pages into native actions, or it pushes the
 * URL onto urls, writes it to auth/url.txt and loads it. The urls list is the Back-key history,
 * and url.txt holds the page that swipe-to-refresh reloads, so both are updated whenever a page is
 * loaded. The action bar is hidden from onResume until onStop.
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

public class pro_Women extends Fragment {

    public WebView myWebView;

    /**
     * Back stack of visited URLs, oldest first; the last entry is the page on screen and the Back
     * key pops it. It starts with the first page added in onCreateView.
     */
    private List<String> urls=new ArrayList<String>();

    //**---------- Declaration -----------------**//
    int connectedFlag = 0;

    private ProgressBar prg;

    /**
     * Writes and reads auth/url.txt under apis.physical_folder, the single stored URL that
     * swipe-to-refresh reloads.
     */
    file_read_write fileStore = new file_read_write();
    SwipeRefreshLayout mySwipeRefreshLayout;

    AlertDialog.Builder builder = null;
    AlertDialog alert = null;


    /**
     * Holds the current and saved URLs through setGeturl and setSaveurl; this fragment only writes
     * to it.
     */
    bean urlStore = new bean();


    /**
     * Login record returned by checklogin, or null when none could be read.
     */
    String check=null;

    /**
     * Returns a plain instance with no arguments bundle, so the start page depends only on apis
     * and the login record.
     */
    public static pro_Women newInstance() {


        pro_Women fragment = new pro_Women();
        return fragment;
    }

    /**
     * Builds the view, loads the start page, records it in the back stack, bean and file, then
     * wires refresh and Back handling.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootViewuser = inflater.inflate(R.layout.pro_groweb,container, false);


        // Read before the start URL is built, because a field of it is appended to that URL.
        check =checklogin();

        View rootView = inflater.inflate(
                R.layout.pro_home_internet, container, false);


        prg =(ProgressBar)rootView.findViewById(R.id.progressBar1);

        mySwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        myWebView = (WebView) rootView.findViewById(R.id.main_web_view);

        // Appends the fourth "=="-separated field of the login record, so "a==b==c==d" adds "d"; a
        // record with fewer than four fields makes this index throw. With no record, the base URL
        // loads alone.
        myWebView.loadUrl(apis.WomenFashion+ (check == null ? "" : check.split("==")[3]));



        urlStore.setGeturl(myWebView.getUrl());
        fileStore.outfile(apis.physical_folder+"/auth/url.txt",myWebView.getUrl());

        urls.add(myWebView.getUrl());



        myWebView.getSettings().setJavaScriptEnabled(true);



       // Routes link clicks, page start and finish, and load errors to the inner client that keeps
       // urls and the progress bar up to date.
       myWebView.setWebViewClient(new WebViewClient());



        urlStore.setSaveurl(myWebView.getUrl());

        myWebView.setVerticalScrollBarEnabled(false);



        // Refresh reloads the URL last written to url.txt rather than asking the WebView, so that
        // file must stay in step with the page shown.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the last stored URL, then ends the refresh indicator.
                myWebView.loadUrl(fileStore.getfile(apis.physical_folder+"/auth/url.txt"));
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });





        myWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-down keeps one Back press from being handled twice, once for
                // down and once for up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // With more than one entry, Back stays inside the fragment: for
                            // example [A, B, C] drops C and loads B, leaving [A, B].
                            if (urls.size() > 1) {

                                urls.remove(urls.size() - 1);
                                myWebView.loadUrl(urls.get(urls.size() - 1));

                                // The page reached by Back becomes the stored URL, so a later
                                // refresh reloads it and not the page just left.
                                urlStore.setGeturl(myWebView.getUrl());
                                fileStore.outfile(apis.physical_folder + "/auth/url.txt", myWebView.getUrl());

                                return true;
                            } else {
                                // Only one entry left: the user is asked before closing. Yes
                                // finishes the host activity; No just dismisses the dialog.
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
                                // Back is consumed in both branches, so the WebView's own history
                                // is never used.
                                return true;

                            }
                    }
                }
                // Key-up events and other keys return false, leaving the event unconsumed.
                return false;
            }
        });











        return rootView;
    }



    /**
     * Client that drives the progress bar, replaces failed loads with a bundled error page and
     * decides every navigation.
     */
    public class WebViewClient extends android.webkit.WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            prg.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A failed load shows the bundled asset named by apis.error instead of the page.
            myWebView.loadUrl("file:///android_asset/"+apis.error);

        }

        /**
         * Returns true for every URL, so the WebView never navigates on its own; each link is
         * either mapped to a native action below or loaded explicitly.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {






            // A null URL skips every branch and is simply dropped.
            if(url != null) {


                // Each match compares the whole URL without regard to case, query included, so
                // "/fund.aspx?msg=balance&x=1" misses its branch and loads as an ordinary page.
                // Matched URLs are never pushed onto urls.
                if (url.equalsIgnoreCase(apis.mainURL+"/header.aspx")) {

                    // Opens the host activity's left drawer; the host layout must contain
                    // R.id.drawer_layout.
                    DrawerLayout lay = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    lay.openDrawer(Gravity.LEFT);

                }else if(url.equalsIgnoreCase(apis.mainURL+"/notification.aspx")){

                    // Each native screen is started with request code 0 and a left-slide
                    // transition.
                    Intent iopen = new Intent(getActivity(),act_noti.class);
                    startActivityForResult(iopen,0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                }else if(url.equalsIgnoreCase(apis.mainURL+"/fund.aspx?msg=balance")){

                    Intent iopen = new Intent(getActivity(),act_add1.class);
                    startActivityForResult(iopen,0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                }else if(url.equalsIgnoreCase(apis.mainURL+"/favourite.aspx?msg=add")){

                    Intent iopen = new Intent(getActivity(),act_fav.class);
                    startActivityForResult(iopen,0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                    Toast.makeText(getActivity().getApplicationContext(),"Added to Favourite",Toast.LENGTH_SHORT).show();

                }else if(url.equalsIgnoreCase(apis.mainURL+"/logout.aspx")){



                    // Logout starts MainActivity and finishes the current activity.
                    Intent iopen = new Intent(getActivity(),MainActivity.class);
                    startActivityForResult(iopen,0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                    getActivity().finish();
                    Toast.makeText(getActivity().getApplicationContext(),"Network issue, Page Refresh",Toast.LENGTH_SHORT).show();





                }else{

                    // Ordinary link: it is pushed onto the back stack, saved for refresh and
                    // stored in the bean before loading, keeping all three in step.
                    urls.add(url);
                    fileStore.outfile(apis.physical_folder+"/auth/url.txt",url);
                    urlStore.setSaveurl(url);
                    view.loadUrl(url);
                }
            }


            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the progress bar that onPageStarted showed.
            prg.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }


    /**
     * Hides the action bar while the fragment is showing; the host must be an AppCompatActivity
     * with a support action bar, or the cast or the hide call fails.
     */
    @Override
    public void onResume() {
        super.onResume();


        //-- Hide the ActionBar -----//

        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        appCompatActivity.getSupportActionBar().hide();


    }


    /**
     * Restores the action bar that onResume hid.
     */
    @Override
    public void onStop(){
        super.onStop();

        //-- Show the ActionBar -----//

        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        appCompatActivity.getSupportActionBar().show();

    }


    /**
     * Returns 1 once the active network reports connected; otherwise connectedFlag keeps its
     * previous value, which starts at 0.
     */
    private int ConnectionTag(){ //-- code for network checkup -//

        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {

            connectedFlag = 1;
        }



        return connectedFlag;

    }


    /**
     * Reads the login record from DBController; any exception leaves the result null, which
     * onCreateView treats as no suffix.
     */
    private String checklogin(){


        String checkLogin = null;

        try {


            DBController controller = new DBController(getActivity().getApplicationContext());

            checkLogin=controller.getLogin();

        }catch(Exception x){
        } finally {
            System.gc();
        }


        return checkLogin;
    }
}
