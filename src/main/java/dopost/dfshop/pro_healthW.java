/*
 * Shows the same kind of in-app web page for users who are not signed in. It loads apis.healthW
 * and routes fixed server addresses much like pro_health, and adds a login address that opens a
 * full-screen sign-in dialog. The dialog checks the email and password, form-encodes them into
 * bundlevalue and starts MyTask. MyTask requests apis.login with that query off the main thread
 * and stores the reply in urlState. onPostExecute then reads a status code from the reply: on
 * success it saves the login record through DBController and restarts MainActivity, and on failure
 * it shows a message and opens SignIn after one second.
 */
package dopost.dfshop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

public class pro_healthW extends Fragment {

    SwipeRefreshLayout mySwipeRefreshLayout;
    Button button1;
    private ProgressBar prg;
    int connectionState = 0;
    AlertDialog alert;
    NiftyDialogBuilder materialDesignAnimatedDialog;
    Dialog alertDialog;

    bean urlState = new bean();
    /**
     * Form-encoded credentials built by the sign-in button and read by MyTask, so they must be set
     * before the task starts.
     */
    String bundlevalue=null;

    AlertDialog.Builder builder = null;
    public static pro_healthW newInstance() {
        pro_healthW fragment = new pro_healthW();
        return fragment;
    }
    View rootView;
    public WebView myWebView;

    public pro_healthW() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pro_home_internet_without, container, false);
        prg = (ProgressBar)rootView.findViewById(R.id.progressBar1);
        mySwipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(
                R.id.swipeContainer);

        myWebView = (WebView) rootView.findViewById(R.id.main_web_view);


        // Loaded without any stored login data, unlike pro_health.
        myWebView.loadUrl(apis.healthW);

        myWebView.getSettings().setJavaScriptEnabled(true);
        urlState.setGeturl(myWebView.getUrl());

        myWebView.setWebViewClient(new WebViewClient());

        urlState.setSaveurl(myWebView.getUrl());
        myWebView.setVerticalScrollBarEnabled(false);

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads the last followed link and clears the swipe spinner at once. The
                        // page's own progress bar tracks the load.
                        myWebView.loadUrl(urlState.getSaveurl());
                        urlState.setGeturl(myWebView.getUrl());
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        myWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    WebView webView = (WebView) v;

                    switch(keyCode){
                        case KeyEvent.KEYCODE_BACK:
                            // Back is consumed only while there is history to go back to.
                            // Otherwise the activity receives it.
                            if(webView.canGoBack()){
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

    @Override
    public void onResume() {
        // Hidden here and shown again in onStop, so the page fills the screen only while this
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
     * Returns 1 once an active connected network is seen. connectionState is never reset to 0, so
     * later calls keep returning 1.
     */
    private int ConnectionTag() {

        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {

            connectionState = 1;
        }
        return connectionState;
    }
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            prg.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the failed page with the bundled asset whose file name is apis.error.
            myWebView.loadUrl("file:///android_asset/"+apis.error);
        } // load error page

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Stored before routing, so a pull-to-refresh reloads whatever link was tapped last,
            // whether it was intercepted or not.
            urlState.setSaveurl(url);
            if (url != null) {


                // Comparisons are exact and case-insensitive, including any query. A variant
                // address falls through to the in-view load.
                if (url.equalsIgnoreCase(apis.mainURL + "/header.aspx")) {

                    ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout))
                            .openDrawer(Gravity.LEFT);
                    return true;
                }else if (url.equalsIgnoreCase(apis.mainURL + "/login.aspx")) {

                    // The login address is never loaded. It opens the native sign-in dialog
                    // instead.
                    signin();
                    return true;
                }else if (url.equalsIgnoreCase(apis.mainURL + "/notification.aspx")) {

                    Intent intent = new Intent(getActivity(), act_noti.class);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                    return true;
                } else {
                    // Other links stay in this WebView. The true returned below stops WebView from
                    // also handling them.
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
    public void animatedDialog2(View view) {

        materialDesignAnimatedDialog
                .withTitle("Animated Slide Top Dialog Title")
                .withMessage("Add your dialog message here. Animated dialog description place.")
                .withDialogColor("#1c90ec")
                .withButton1Text("OK")
                .withButton2Text("Cancel")
                .withDuration(700)

                .withEffect(Effectstype.Slidetop)
                .show();
    }
    /**
     * Builds and shows a title-less sign-in dialog from R.layout.signindemo. Its views are looked
     * up after setContentView, and the sign-in listener closes over t1 and t2, so it reads their
     * text at tap time.
     */
    public void signin() {
        alertDialog = new Dialog(getContext());
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = getActivity().getApplicationContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Sized to the whole screen from the display metrics.
        alertDialog.getWindow().setLayout(width, height);
        alertDialog.setContentView(R.layout.signindemo);

        final TextView t1 =(TextView)alertDialog.findViewById(R.id.et_email);
        final TextView t2 =(TextView)alertDialog.findViewById(R.id.et_password);
        TextView t3 =(TextView)alertDialog.findViewById(R.id.tv_forgetpassword);
        TextView t4 =(TextView)alertDialog.findViewById(R.id.tv_signin);
        TextView t5 =(TextView)alertDialog.findViewById(R.id.tv_signup);
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        // Forgot password hides the keyboard, opens ForgotPassword and finishes the hosting
        // activity.
        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideKeyboard(arg0);
                Intent intent = new Intent(getActivity(), ForgotPassword.class);
                startActivityForResult(intent,0);
                getActivity().overridePendingTransition(R.anim.trans_left_in,R.anim.trans_left_out);
                getActivity().finish();

            }
        });


        t4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // The email must match Patterns.EMAIL_ADDRESS and the password must have at least
                // four characters. The first failed check shows a toast, and nothing is sent.
                if (isValidEmail(t1.getText().toString())!= true) {
                    Toast.makeText(getContext().getApplicationContext(), "Wrong Email address", Toast.LENGTH_LONG).show();
                } else if (t2.getText().toString().length()<4) {
                    Toast.makeText(getContext().getApplicationContext(), "Wrong Password", Toast.LENGTH_LONG).show();
                }else {


                    bundlevalue = "emailid="+encodeParam(t1.getText())+"&password="+encodeParam(t2.getText());

                    try{
                        // A new MyTask is created for each tap, because an AsyncTask instance can
                        // execute only once.
                        new MyTask().execute();
                    }catch (Exception e){}
                }


            }
        });
        // Sign up opens SignUp and finishes the hosting activity.
        t5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(getActivity(), SignUp.class);
                startActivityForResult(i, 0);
                getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                getActivity().finish();

            }
        });
        // Window styling is applied before show, so the transparent background and the dialog
        // animation take effect.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();


    }

    // Encodes a value for use in the login query string
    private static String encodeParam(CharSequence value) {
        // UTF-8 is a charset every Java platform must support, so the raw-value fallback is not
        // reached in practice.
        try {
            return URLEncoder.encode(value.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value.toString();
        }
    }

    /**
     * Null is rejected before matching.
     */
    public boolean isValidEmail(CharSequence email) {
        return (email == null) ? false : Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    /**
     * Sends the login request off the main thread. onPreExecute shows a blocking progress dialog,
     * doInBackground stores the reply or an error marker in urlState, and onPostExecute acts on it
     * back on the main thread.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {
        /**
         * Collects the reply lines joined with no separator between them.
         */
        StringBuilder responseBuffer = new StringBuilder();
        private ProgressDialog dialog = new ProgressDialog(getActivity());
        int retryCount = 0;

        @Override
        protected void onPreExecute() {

            // A fresh dialog is built each time the task starts. setCancelable(false) leaves the
            // Cancel/Retry button as the only way to close it.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(Html.fromHtml("<center><font color=#0000FF size=6>&nbsp;&nbsp;&nbsp;&nbsp;Logging in...&nbsp;&nbsp;&nbsp;&nbsp;</font>"));
            dialog.setCancelable(false);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel/Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute.
                    // MainActivity is then started with extra loginvalue set to "12", and the host
                    // activity is finished.
                    cancel(true);


                    Intent i = new Intent(getActivity(), MainActivity.class);
                    i.putExtra("loginvalue", "12");
                   startActivityForResult(i, 0);
                    getActivity().finish();
                }
            });
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... Void) {
            StringBuilder sbs=new StringBuilder();
            try {
                sbs.append(bundlevalue);
            } catch (Exception e) {
            }
            BufferedReader reader = null;
            String line = null;
            try {


                // The request address is apis.login followed directly by bundlevalue. No separator
                // is added here.
                StringBuilder sb = new StringBuilder(apis.login);
                sb.append(bundlevalue);
                URL url = null;
                try {
                    url = new URL(sb.toString());
                } catch (Exception ex) {
                    // A malformed address stores the same marker as a failed request, so
                    // onPostExecute handles both the same way.
                    urlState.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
                    return null;
                }
                URLConnection conn1 = url.openConnection();
                // setDoOutput(true) makes an HTTP connection send a POST. Nothing is written to
                // the body, so the credentials travel only in the URL.
                conn1.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn1.getOutputStream());
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(conn1.getInputStream()));

                while ((line = reader.readLine()) != null) {
                    responseBuffer.append(line);
                }
                // Written to the shared bean, which onPostExecute reads back on the main thread.
                urlState.setResponse(responseBuffer.toString());

            } catch (Exception e) {
                urlState.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
            } finally {
                try {
                    // reader is still null if the request failed before the response was opened.
                    // The resulting exception is swallowed here.
                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {

            String values = urlState.getResponse();
            // A null or empty reply leaves both dialogs open, and nothing else happens.
            if (values != null && !values.equals("")) {

                try {

                    dialog.dismiss();
                } catch (Exception e) {
                }

				// The reply is split on a fixed delimiter, and the first "=" "="-separated part of
				// field 1 is the status: "1" success, "0" wrong password, "3" network problem. Any
				// other value only closes the progress dialog.
				if(values.split("vik!@tak")[1].split("==")[0].contentEquals("1")) {

                    // Stores fields 1 to 7 joined with "==", then the typed password with spaces
                    // removed, as one record, so the reply must hold at least eight fields.
                    // pro_health later splits this record on "==" to build its start address.
                    insertlogin(values.split("vik!@tak")[1]+"=="+values.split("vik!@tak")[2]+"=="+values.split("vik!@tak")[3]+"=="+values.split("vik!@tak")[4]+"=="+values.split("vik!@tak")[5]+"=="+values.split("vik!@tak")[6]+"=="+values.split("vik!@tak")[7]+"=="+((TextView) alertDialog.findViewById(R.id.et_password)).getText().toString().replaceAll(" ", ""));
                    try{
                        alertDialog.dismiss();
                    }catch (Exception e){
                    }

                    try {

                        Intent i = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TOP removes activities above an existing MainActivity, and
                        // finish() then closes the current one.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        getActivity().finish();
                    } catch (Exception e) {
                    }
                } else if (values.split("vik!@tak")[1].split("==")[0].contentEquals("0")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Wrong Password", Toast.LENGTH_LONG).show();
                    try {
                        // The one-second delay lets the toast appear before SignIn replaces this
                        // activity.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent i = new Intent(getActivity(), SignIn.class);
                                startActivity(i);
                                getActivity().finish();
                            }
                        }, 1000);
                    } catch (Exception ex) {
                    }
                }else if (values.split("vik!@tak")[1].split("==")[0].contentEquals("3")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Network Problem", Toast.LENGTH_LONG).show();
                    try {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent i = new Intent(getActivity(), SignIn.class);
                                startActivityForResult(i,0);
                                getActivity().finish();
                            }
                        }, 1000);
                    } catch (Exception ex) {
                    }
                }
            }

            super.onPostExecute(unused);
        }
    }
    /**
     * Saves the record under key login1 through DBController. Any failure is swallowed silently,
     * and the caller still restarts MainActivity.
     */
    private void insertlogin(String dds){
        DBController controller = null;
        try{
            controller = new DBController(getActivity().getApplicationContext());
            HashMap<String, String> queryValuess = new HashMap<String, String>();

            queryValuess.put("login1", dds);
            controller.insertlogin(queryValuess);
        }catch (Exception e ){}finally{

            controller=null;
            System.gc();
        }
    }
    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
