/*
 * Shows a men's fashion web page in a WebView inside a fragment and keeps its own list of visited
 * addresses to act as a back stack. The start address is built from a login record read from the
 * local database. Link clicks go through the inner client: a few fixed site addresses open the
 * navigation drawer or other app screens, and every other address is pushed onto the list, written
 * to url.txt and loaded. The back key pops the list and reloads the previous page, and
 * swipe-to-refresh reloads whatever address url.txt holds, so the list and the file together track
 * the page shown.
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

public class pro_men extends Fragment {
    /**
     * ConnectionTag sets this to 1 once it sees a connected network; nothing in this class sets it
     * back to 0.
     */
    int connectionFlag = 0;
    public WebView myWebView;
    /**
     * In-app back stack whose last element is treated as the current page; the first element is
     * the start page and stays because back only removes entries while more than one remain.
     */
    private List<String> urls = new ArrayList<String>();
    /**
     * Writes and reads url.txt under apis.physical_folder/auth, which holds the most recently
     * recorded address.
     */
    file_read_write fileStore = new file_read_write();
    AlertDialog.Builder builder = null;
    AlertDialog alert = null;
    /**
     * Receives the current address through setGeturl and the last saved one through setSaveurl,
     * alongside the updates to urls and url.txt.
     */
    bean urlState = new bean();
    private ProgressBar progressBar;
    SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Login record from the database, or null when checklogin got nothing or failed.
     */
    String check = null;

    public static pro_men newInstance() {
        pro_men fragment = new pro_men();
        return fragment;
    }

    public pro_men() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflater.inflate(R.layout.pro_groweb, container, false);
        // The login record must be read before the start address can be built below.
        check = checklogin();
        View rootView = inflater.inflate(R.layout.pro_home_internet, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        mySwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        myWebView = (WebView) rootView.findViewById(R.id.main_web_view);
        // The start address is apis.MenFashion plus the fourth "=="-separated field of the login
        // record; for "a==b==c==d" it appends "d", and with no record nothing is appended. A
        // non-null record needs at least four fields for index 3 to exist.
        myWebView.loadUrl(apis.MenFashion+ (check == null ? "" : check.split("==")[3]));
        urlState.setGeturl(myWebView.getUrl());
        // The start address seeds the file, the stack and the bean so that refresh and back have a
        // base entry before any link is followed.
        fileStore.outfile(apis.physical_folder+"/auth/url.txt", myWebView.getUrl());
        urls.add(myWebView.getUrl());
        myWebView.getSettings().setJavaScriptEnabled(true);
        // From here on, link navigation passes through the inner client's
        // shouldOverrideUrlLoading.
        myWebView.setWebViewClient(new WebViewClient());
        urlState.setSaveurl(myWebView.getUrl());
        myWebView.setVerticalScrollBarEnabled(false);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads the address last written to url.txt, which the start load, link
                        // clicks and back presses keep up to date.
                        myWebView.loadUrl(fileStore.getfile(apis.physical_folder + "/auth/url.txt"));
                        // The spinner is cleared at once instead of waiting for the page; the
                        // progress bar shows loading instead.
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        myWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-down handles a press once instead of on both down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView wv = (WebView) v;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // With more than one entry, the current page is dropped and the
                            // previous one loaded and recorded; for [start, A, B] it removes B,
                            // loads A and leaves [start, A].
                            if (urls.size() > 1) {
                                urls.remove(urls.size() - 1);
                                myWebView.loadUrl(urls.get(urls.size() - 1));
                                urlState.setGeturl(myWebView.getUrl());
                                fileStore.outfile(apis.physical_folder + "/auth/url.txt", myWebView.getUrl());
                                return true;
                            } else {
                                // On the last entry the user must confirm before the activity is
                                // finished; returning true consumes the key in both branches so
                                // default back handling does not also run.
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
                // Any key other than a back press is reported as unhandled.
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onResume(){
        // The action bar is hidden while this fragment is resumed and shown again in onStop; both
        // casts expect an AppCompatActivity host.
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
        // getActiveNetworkInfo returns null when no network is active, in which case the flag is
        // left as it was.
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            connectionFlag = 1;
        }
        return connectionFlag;
    }
    /**
     * Returns DBController.getLogin's value; any exception is swallowed and yields null, and
     * System.gc runs in every case.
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
     * An inner (non-static) class, so it can reach the fragment's progressBar, urls, fileStore and
     * urlState.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar is shown when a load starts and hidden again in onPageFinished.
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {//internet issue
            // The bundled asset page named by apis.error replaces the failed page; it is not
            // recorded in urls or url.txt, so refresh or back reload a recorded address.
            myWebView.loadUrl("file:///android_asset/" +  apis.error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Special addresses are matched case-insensitively against full URLs under
            // apis.mainURL, query included, so "/fund.aspx?msg=balance" matches but
            // "/fund.aspx?msg=other" falls through to normal loading.
            if (url != null) {
                if (url.equalsIgnoreCase(apis.mainURL + "/header.aspx")) {
                    // The drawer opens over the current page; the header address itself is not
                    // loaded or recorded.
                    DrawerLayout drawer = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.LEFT);
                } else if (url.equalsIgnoreCase(apis.mainURL + "/notification.aspx")) {
                    // Addresses that open screens start an activity with request code 0 and are
                    // not pushed onto urls.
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
                    // Starts MainActivity and finishes the host activity.
                    Intent rtn = new Intent(getActivity(), MainActivity.class);
                    startActivityForResult(rtn, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    getActivity().finish();
                    Toast.makeText(getActivity().getApplicationContext(), "Network issue, Page Refresh", Toast.LENGTH_SHORT).show();
                } else {
                    // An ordinary link is pushed onto the stack, written to the file and the bean,
                    // then loaded in the same WebView.
                    urls.add(url);
                    fileStore.outfile(apis.physical_folder+"/auth/url.txt", url);
                    urlState.setSaveurl(url);
                    view.loadUrl(url);
                }
            }
            // Returning true tells the WebView that the host handled the URL, so it loads nothing
            // by itself; only the else branch calls loadUrl, and a null url does nothing.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }
}
