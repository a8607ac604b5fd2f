/*
 * Lets a user ask for a password reset by email. A submit tap checks the typed address, copies it
 * to bundlevalue and starts MyTask. MyTask shows a blocking progress dialog, sends the address to
 * apis.forget on a background thread and stores the raw reply in initialBean. Back on the UI
 * thread, the reply is stripped of dots and whitespace. The status code after the first "vik!@tak"
 * delimiter picks the outcome: "1" goes to SignIn, while "0" and "3" show a message. initToolbar
 * must run before the listeners are set, since it binds the views they use.
 */
package dopost.dfshop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class ForgotPassword extends AppCompatActivity {
    Toolbar toolbar;
    EditText et_email;
    TextView tv_submit, tv_signin,tv_signUp;
    SharedPreferences pref1;
    SharedPreferences.Editor edit1;
    String st_email;
    bean initialBean = new bean();
    ProgressDialog progressDialog;
    String bundlevalue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        pref1 = this.getSharedPreferences("signup", Context.MODE_PRIVATE);
        // Binds the views as well as the toolbar; without this call tv_submit and tv_signin would
        // be null when the listeners below are attached.
        initToolbar();

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                st_email=et_email.getText().toString();
                // bundlevalue is the copy MyTask reads on its background thread to build the
                // request URL.
                bundlevalue = st_email;

                boolean check= isValidEmail(st_email);
                if(!check)
                {
                    Toast.makeText(getApplicationContext(), "Wrong Email address",
                            Toast.LENGTH_LONG).show();
                }else{
                    try {
                        // Each tap starts a fresh task, since an AsyncTask instance runs only
                        // once; any exception from starting it is ignored.
                        new MyTask()
                                .execute();
                    } catch (Exception ex) {
                    }
                }
                // Runs after either branch, so an invalid address shows two toasts: the error,
                // then this one.
                Toast.makeText(getApplicationContext(), " Email address "+bundlevalue,
                        Toast.LENGTH_LONG).show();
            }
        });


        tv_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i= new Intent(ForgotPassword.this, SignIn.class);
                startActivity(i);
                finish();
            }
        });



    }

    // validating email id
    public boolean isValidEmail(CharSequence target) {
        // A null target is rejected before the matcher is used; an empty string fails the pattern
        // and is rejected too.
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target)
                    .matches();
        }
    }

    /**
     * Sets the toolbar as the action bar with a close icon as its home button, then looks up the
     * email field and the two text buttons.
     */
    private void initToolbar() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        //set textcolor to toolbar
        toolbar.setTitleTextColor(Color.parseColor("#545555"));

        //findViewById
        et_email = (EditText)findViewById(R.id.et_email);
        tv_submit = (TextView)findViewById(R.id.tv_submit);
        tv_signin = (TextView)findViewById(R.id.tv_signin);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the reset request off the UI thread; results reach onPostExecute through initialBean,
     * not through the return value, which is always null.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {
        /**
         * Collects the reply. readLine drops line breaks, so lines are joined with nothing between
         * them.
         */
        StringBuilder responseBuilder = new StringBuilder();
        private ProgressDialog dialog = new ProgressDialog(ForgotPassword.this);
        int counter = 0;

        @Override
        protected Void doInBackground(Void... params) {

            BufferedReader reader = null;

            try {
                try {

                    URL url = new URL(apis.forget + URLEncoder.encode(bundlevalue, "UTF-8"));

                    URLConnection conn = url.openConnection();

                    // For an HTTP URL, enabling output makes the request a POST. Nothing is
                    // written before the flush, so the email travels only in the URL.
                    conn.setDoOutput(true);
                    OutputStreamWriter wr = new OutputStreamWriter(
                            conn.getOutputStream());
                    wr.flush();

                    reader = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));

                    String line;

                    while ((line = reader.readLine()) != null) {
                        responseBuilder.append(line);
                    }
                    initialBean.setResponse(responseBuilder.toString());

                } catch (Exception ex) {
                    // failure marker: status "3" means network error
                    initialBean.setResponse("vik!@tak3" + "vik!@tak");

                }
            } finally {
                // reader is still null when the request fails before reading; the
                // NullPointerException from close lands in the empty catch.
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(ForgotPassword.this);
            dialog.setMessage(Html.fromHtml("<center>" + "<font color=#0000FF size=6>"
                    + "&nbsp;&nbsp;&nbsp;&nbsp;" + "Retrieving ..." + "&nbsp;&nbsp;&nbsp;&nbsp;" + "</font>"));
            // Back presses and outside taps do not dismiss it; the Cancel/Retry button is the only
            // way out while the request runs.
            dialog.setCancelable(false);

            dialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
                    "Cancel/Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // After cancel, AsyncTask calls onCancelled instead of onPostExecute,
                            // so no status toast or move to SignIn follows.
                            cancel(true);
                            // Moves to SignUp with loginvalue "12" and closes this screen. The
                            // background request is cancelled.
                            Intent intent = new Intent(ForgotPassword.this, SignUp.class);
                            intent.putExtra("loginvalue", "12");
                            startActivityForResult(intent, 0);
                            finish();
                        }
                    });

            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {

            String values = initialBean.getResponse();
            // Removes every dot and whitespace character; for example, "x vik!@tak1. vik!@tak"
            // becomes "xvik!@tak1vik!@tak".
            values = values.replaceAll("\\.",
                    "");
            values = values.replaceAll("[\\s.]",
                    "");
            values = values.replaceAll("\\s", "");
            values = values.replace("\n", "");
            values = values.replaceAll(" ","");

            if (values != null && !values.isEmpty()) {


                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                }

                // Expects the status right after the first delimiter. The failure marker
                // "vik!@tak3vik!@tak" splits into "" and "3" (trailing empty parts are dropped),
                // so element 1 is "3". Likewise, "xvik!@tak1vik!@tak" gives "1".
                if (values.split("vik!@tak")[1]
                        .equalsIgnoreCase("1")) {

                    // On success, returns to SignIn with a slide animation. The toast uses the
                    // application context, so finishing this screen first does not stop it.
                    Intent intent = new Intent(ForgotPassword.this, SignIn.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_bottom, R.anim.slide_up);
                    finish();
                    Toast.makeText(getApplicationContext(), "Password has sent to registered email id ",
                            Toast.LENGTH_LONG).show();
                }

                // Status 0 keeps the user on this screen so another address can be tried.
                if (values.split("vik!@tak")[1]
                        .equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(), "User not exists",
                            Toast.LENGTH_LONG).show();
                }

                if (values.split("vik!@tak")[1]
                        .equalsIgnoreCase("3")) {
                    Toast.makeText(getApplicationContext(), "Network Error",
                            Toast.LENGTH_LONG).show();
                }



                super.onPostExecute(result);
            }
        }
    }

}
