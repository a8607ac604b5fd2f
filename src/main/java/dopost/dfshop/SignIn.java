/*
 * Shows a sign-in screen that reads an email and password, checks for an active network, and sends
 * both as a query string to a login address on a background task. The tv_signin click listener
 * builds bundlevalue and bundlevalue1 and starts MyTask. MyTask stores the raw server reply, or a
 * fixed error reply, in dataBean. onPostExecute then splits that reply on a delimiter and chooses
 * the next screen from its fields, saving a successful login locally through insertlogin first.
 * Other links open password recovery, sign-up or guest browsing, and back or any toolbar item
 * closes the screen.
 */
package dopost.dfshop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignIn extends AppCompatActivity {

    Toolbar toolbar;
    TextView tv_forgetpassword,tv_signin,tv_continuequest;
    TextView tv_signUp;
    EditText et_email;
    EditText et_password;
    /**
     * bundlevalue holds the query string built at click time and read later by MyTask.
     * bundlevalue1 keeps the email as typed, spaces included, and is forwarded as the loginvalue
     * extra.
     */
    String st_email, st_password,tokn,bundlevalue=null,bundlevalue1=null;
    android.app.AlertDialog.Builder builder=null;
    android.app.AlertDialog alert;
    ProgressDialog progressDialog;
   SharedPreferences.Editor editor;
    SharedPreferences pref1;
    SharedPreferences.Editor edit1;
    /**
     * Shared between MyTask's threads: doInBackground writes the reply here and onPostExecute
     * reads it back on the UI thread.
     */
    bean dataBean= new bean();
    int connectionStatus=0;
    int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin);
        initToolbar();
        tv_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                st_email = et_email.getText().toString();
                st_password = et_password.getText().toString();
                bundlevalue="emailid="+pro_SCW.encodeParam(st_email.replaceAll(" ",""))+"&password="+pro_SCW.encodeParam(st_password.replaceAll(" ",""));
                bundlevalue1=st_email;
                // MyTask starts only when ConnectionTag reports 1. Otherwise only a toast is shown
                // and nothing is sent.
                if (ConnectionTag() == 1) {
                    try{
                        new MyTask().execute();
                    }catch (Exception e)
                    {

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "\tCheck Internet Connection ", Toast.LENGTH_LONG).show();
                }

            }
        });

        tv_forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SignIn.this,ForgotPassword.class);
                startActivity(intent);
            }
        });
        tv_signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SignIn.this,SignUp.class);
                startActivity(intent);
                // Finishing here removes the sign-in screen from the back stack, unlike the
                // forgot-password link above, which leaves it underneath.
                finish();
            }
        });
        tv_continuequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SignIn.this,MainActivitywithout.class);
                startActivity(intent);
                finish();
            }
        });
    }



    /**
     * Returns false for null. Otherwise the whole input must match Patterns.EMAIL_ADDRESS, because
     * matches() rejects a partial hit.
     */
    public boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        else {
            Pattern EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS;
            Matcher matcher = EMAIL_ADDRESS_PATTERN.matcher(target);
            return matcher.matches();
        }
    }

    /**
     * Must run right after setContentView: besides the toolbar it binds every view the click
     * listeners in onCreate use, so registering listeners before it would dereference null fields.
     */
    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(
                R.drawable.ic_close);


        tv_forgetpassword = (TextView) findViewById(R.id.tv_forgetpassword);
        tv_signUp = (TextView) findViewById(R.id.tv_signup);
        tv_signin = (TextView) findViewById(R.id.tv_signin);
        tv_continuequest = (TextView) findViewById(R.id.continueguest);

        et_email = (EditText) findViewById(R.id.et_email);
        et_password = (EditText) findViewById(R.id.et_password);

        toolbar.setTitleTextColor(Color.parseColor("#545555"));

    }

    private void loginAccount() {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the close icon set as the home indicator, finishes the
        // activity before the default handling runs.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the joined login record to DBController under the key login1. Any failure is
     * swallowed, so the caller goes on to the next screen whether or not the record was stored.
     */
    private void insertlogin(String string)
    {
        try {
            DBController controller = new DBController(getApplicationContext());
            HashMap<String, String> queryValuess = new HashMap<String, String>();
            queryValuess.put("login1", string);
            controller.insertlogin(queryValuess);
        } catch (Exception e) {
        } finally {
            System.gc();
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    private int ConnectionTag() {

        ConnectivityManager connMgr = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Reset on every call so an earlier 1 is not reused after the network drops. The result is
        // 1 only for a non-null, connected active network.
        connectionStatus = 0;
        if (networkInfo != null && networkInfo.isConnected()) {
            connectionStatus = 1;
        }

        return connectionStatus;

    }
    /**
     * Runs one login request: onPreExecute shows a progress dialog, doInBackground fills dataBean,
     * and onPostExecute routes the user by the reply.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {
        StringBuilder responseBuilder=new StringBuilder();
        private ProgressDialog dialog;

        public MyTask() {

            dialog = new ProgressDialog(SignIn.this);
        }

        // Called before doInBackground()
        @Override
        protected void onPreExecute() {

            // Replaces the dialog made in the constructor, so only this instance is shown and
            // later dismissed.
            dialog = new ProgressDialog(SignIn.this);
            dialog.setMessage(Html.fromHtml("<center><font color=#0000FF size=6>&nbsp;&nbsp;&nbsp;&nbsp;Logging in...&nbsp;&nbsp;&nbsp;&nbsp;</font>"));
            dialog.setCancelable(false);
            // Because setCancelable(false) blocks back-key dismissal, this button is the only way
            // out. It cancels the task, opens MainActivity with loginvalue "12" and closes this
            // screen.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel/Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancel(true);
                    Intent i = new Intent(SignIn.this, MainActivity.class);
                    i.putExtra("loginvalue", "12");
                    startActivityForResult(i, 0);
                    finish();
                }
            });
            dialog.show();
        }
        int retryCount=0;
        // Called after onPreExecute()
        @Override
        protected Void doInBackground(Void... urls) {

            BufferedReader rd = null;
            StringBuilder sb = new StringBuilder();
            try {
                sb.append(bundlevalue);
            } catch (Exception e) {
            }
            try {
                URL url;
                try {
                    // The parameters travel in the URL itself. The output stream opened below is
                    // flushed and closed without writing a body.
                    url = new URL(apis.login + bundlevalue);
                } catch (Exception e) {
                    // This fixed reply splits to "" at index 0 and "3" at index 1, so a malformed
                    // URL ends in the Network Problem branch of onPostExecute.
                    dataBean.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
                    return null;
                }
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.flush();
                wr.close();
                rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = rd.readLine()) != null) {
                    // Lines are appended without separators, so a multi-line reply becomes one
                    // string before it is split.
                    responseBuilder.append(line);
                }
                dataBean.setResponse(responseBuilder.toString());
            } catch (Exception e)
            {
                // Any connection or read failure produces the same fixed reply as a bad URL, which
                // also leads to the Network Problem branch.
                dataBean.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
            }finally {
                try{
                    rd.close();
                }catch (Exception e)
                {

                }
            }
            return null;
        }

        // Called after doInBackground()
        @Override
        protected void onPostExecute(Void result) {
            String values = dataBean.getResponse();
            // Only a non-empty reply is routed. In each split, index 0 is whatever text precedes
            // the first delimiter.
            if (values==null||values.equals(""))
            {

            }else
            {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                // Field 1 is the status. 1 means success, 0 means wrong password and 3 means
                // network problem. Any other value matches no branch, so nothing navigates.
                if (values.split("vik!@tak")[1].equalsIgnoreCase("1")) {
                    // The stored record is fields 1 through 7 joined with "==" and followed by the
                    // space-stripped password, so a success reply must split into at least eight
                    // parts.
                    insertlogin(values.split("vik!@tak")[1] + "==" + values.split("vik!@tak")[2] + "==" + values.split("vik!@tak")[3] +
                            "==" + values.split("vik!@tak")[4] + "==" + values.split("vik!@tak")[5] + "==" + values.split("vik!@tak")[6]+"=="+values.split("vik!@tak")[7]+"=="+st_password.replaceAll(" ", ""));
                    // Field 5 selects the route. "Customer", in any case, goes straight to
                    // MainActivity; any other value is treated as a distributor and checked again
                    // on field 6.
                    if (values.split("vik!@tak")[5].equalsIgnoreCase("Customer")) {
                        try {
                            alert.dismiss();
                        } catch (Exception e) {
                        }
                        Intent intent = new Intent(SignIn.this, MainActivity.class);
                        // CLEAR_TOP clears any screens above an existing MainActivity in the task,
                        // and this screen finishes right after starting it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("loginvalue", bundlevalue1
                        );
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Distributor", Toast.LENGTH_LONG).show();

                        // Field 6 equal to 1 lets the distributor into MainActivity. Any other
                        // value opens Main with field 4 passed as the id extra.
                        if (values.split("vik!@tak")[6].equalsIgnoreCase("1")) {
                            Toast.makeText(getApplicationContext(), "Active", Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(SignIn.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("loginvalue", bundlevalue1
                            );
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "InActive", Toast.LENGTH_LONG).show();

                            Intent intent = new Intent(SignIn.this, Main.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", values.split("vik!@tak")[4]
                            );
                            startActivity(intent);
                            finish();
                        }
                    }

                } else if (values.split("vik!@tak")[1].equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(), "Wrong Password", Toast.LENGTH_LONG).show();

                    try {
                        alert.dismiss();
                    } catch (Exception e) {
                    }
                    // A wrong password starts a new SignIn and finishes this one, so the form
                    // comes back empty.
                    Intent intent = new Intent(SignIn.this, SignIn.class);
                    startActivity(intent);
                    finish();


                } else if (values.split("vik!@tak")[1].equalsIgnoreCase("3")) {
                    Toast.makeText(getApplicationContext(), "Network Problem", Toast.LENGTH_LONG).show();

                    try {
                        alert.dismiss();
                    } catch (Exception e) {
                    }
                    // Relaunches SignIn with the typed email attached as loginvalue, then finishes
                    // this instance.
                    Intent i = new Intent(SignIn.this, SignIn.class);
                    i.putExtra("loginvalue", bundlevalue1
                    );
                    startActivityForResult(i, 0);
                    finish();
                }
            }
            super.onPostExecute(result);
        }
    }


}
