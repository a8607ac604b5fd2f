/*
 * Runs a sign-up screen: it checks the form fields, sends a registration request as a URL query
 * string and, if the server accepts it, sends an automatic login request whose reply is stored
 * locally before moving on to the next screen. The network calls run in AsyncTask subclasses that
 * share state through fields. bundlevalue holds the encoded query for the next request. The bean
 * instance session carries the login credentials and the last raw reply from doInBackground to
 * onPostExecute. Replies are split on "vik!@tak", and element 1 is read as the status. When the id
 * field loses focus, a lookup marks the id as verified or not found.
 */
package dopost.dfshop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignUp extends AppCompatActivity

{
    TextView tv_signUp,tv_signin,verify;
    EditText et_id,et_name,et_password,et_passwordconfirm,et_email,et_phone;
    Toolbar toolbar;
    String st_name;
    String st_email;
    private Spinner customer1;
    /**
     * Holds the encoded query suffix for the next request. Both the sign-up click and a focus loss
     * on the id field overwrite it, so whichever ran last decides what the next task sends.
     */
    String bundlevalue = null;
    String bundlevalue1 = null;
    String st_id;
    String st_passwordconfirm;
    String st_phone;
    Dialog dialog;
    String st_password,value;
    SharedPreferences.Editor editor;
    AlertDialog alert;

    ProgressDialog progress;
    AlertDialog.Builder builder = null;
    /**
     * Shared reply holder: each task stores its reply with setResponse, and the matching
     * onPostExecute reads it back with getResponse.
     */
    bean session = new bean();
    /**
     * Set by ConnectionTag: 1 when an active network is connected, otherwise 0.
     */
    int connected = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.signup);

        // initToolbar also binds every view field, so it must run before the listeners below use
        // them.
        initToolbar();
        // Installs a thread policy that permits every operation, so StrictMode detects and
        // penalizes nothing on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Sent as regtype in the registration query; this file assigns it only here, so the value
        // is always "Customer".
        value="Customer";
        tv_signUp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {


                st_name = et_name.getText().toString();
                st_id = et_id.getText().toString();
                st_email = et_email.getText().toString();
                st_phone = et_phone.getText().toString();
                st_password = et_password.getText().toString();
                st_passwordconfirm = et_passwordconfirm.getText().toString();


                // The checks run in order and only the first failing one shows a toast. For
                // example, a two-letter name is reported even when the email is also invalid. The
                // request is built only when every check passes.
                if (st_name.length() < 3)
                {

                    Toast.makeText(getApplicationContext(), "Please enter valid Name", Toast.LENGTH_LONG).show();
                } else if (!isValidEmail(st_email))
                {

                    Toast.makeText(getApplicationContext(), "Please enter valid email address", Toast.LENGTH_LONG).show();
                }
                else if(st_phone.length()!=10)
                {
                    Toast.makeText(getApplicationContext(), "Please enter valid mobile number", Toast.LENGTH_LONG).show();

                }

                else if (st_password.length() < 4)
                {

                    Toast.makeText(getApplicationContext(), "Password length must be minimum 4 characters!", Toast.LENGTH_LONG).show();
                }
                else if (st_password.length() < 4)
                {

                    Toast.makeText(getApplicationContext(), "Password length must be minimum 6 characters!", Toast.LENGTH_LONG).show();
                }
                else if (!st_password.equals(st_passwordconfirm))
                {

                    Toast.makeText(getApplicationContext(), "Both password must be same", Toast.LENGTH_LONG).show();
                }

                else
                {
                        // Each value is URL-encoded. URLEncoder turns spaces into "+", and the
                        // name then has "+" replaced with "%20", so "Ann Lee" is sent as
                        // "Ann%20Lee". A literal plus was already encoded as %2B and stays as it
                        // is. Spaces are removed from the email, password and phone before
                        // encoding.
                        bundlevalue = "type=register&regtype=" + encodeParam(value) + "&name=" + encodeParam(st_name).replace("+", "%20") + "&sponsorid=" + encodeParam(st_id) + "&emailid=" + encodeParam(st_email.replaceAll(" ", "")) + "&password=" + encodeParam(st_password.replaceAll(" ", "")) + "&phoneno=" + encodeParam(st_phone.replaceAll(" ", ""));

                        // Stored before the request is sent, so that MyTask1 can build the login
                        // URL from them after registration succeeds.
                        session.setLoginCredentials("emailid="+encodeParam(st_email)+"&password="+encodeParam(st_password));
                        // The request starts only when ConnectionTag reports a connected network;
                        // otherwise a toast is shown.
                        if(ConnectionTag()==1)
                        {
                            try
                            {
                                new MyTask().execute();}
                            catch(Exception e)
                            {

                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "\tCheck Internet Connection ", Toast.LENGTH_LONG).show();
                        }
                    }


            }
        });


        // Each time the id field loses focus, the id is encoded into bundlevalue and getempname
        // looks it up, even when the field is empty.
        et_id.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(!hasFocus)
                {
                    // Moves the cursor to the end of the entered id.
                    et_id.setSelection(et_id.getText().length());

                    bundlevalue = encodeParam(et_id.getText().toString());
                        try
                        {
                            new getempname().execute();}
                        catch(Exception e)
                        {
                        }

                }

            }
        });

        tv_signin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent=new Intent(SignUp.this,SignIn.class);
                startActivity(intent);
                finish();
            }
        });

        // A view keeps only one click listener, so this registration replaces the identical one
        // set just above.
        tv_signin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent=new Intent(SignUp.this,SignIn.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Sends the registration. All data travels in the URL query. For an HTTP URL, setDoOutput
     * together with opening the output stream makes HttpURLConnection send the request as a POST
     * with an empty body. The joined reply, or a failure marker, goes to session for
     * onPostExecute.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Collects the reply lines. readLine strips line breaks, so the lines are joined without
         * separators.
         */
        StringBuilder sb = new StringBuilder();
        private ProgressDialog dialog = new ProgressDialog(SignUp.this);
        int attempts = 0;

        @Override
        protected Void doInBackground(Void... params) {
            BufferedReader reader = null;

            StringBuilder sbs = new StringBuilder();
            try {
                sbs.append(bundlevalue);}
            catch(Exception e)
            {
            }
            try {

                URL url = null;
                try {
                    url = new URL(apis.registration + bundlevalue);
                }
                catch(Exception e)
                {
                    // Failure markers start with the delimiter so that onPostExecute still finds a
                    // status. After whitespace and dots are removed,
                    // "vik!@takzvik!@tak====javaioIOException" splits into "", "z",
                    // "====javaioIOException", so element 1 is "z" and shows the "Network Issue"
                    // popup.
                    session.setResponse("vik!@takzvik!@tak ===="+e);
                    return null;
                }

                URLConnection conn = null;
                try
                {
                    conn = url.openConnection();
                }
                catch(Exception e)
                {
                    session.setResponse("vik!@takzvik!@tak ===="+e);
                    return null;
                }
                conn.setDoOutput(true);
                OutputStreamWriter wr = null;
                try {
                    wr = new OutputStreamWriter(conn.getOutputStream());
                }
                catch(Exception e)
                {
                    session.setResponse("vik!@takzvik!@tak ===="+e);
                    return null;
                }
                wr.flush();
                // Get the response
                reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                }
                catch(Exception e)
                {
                    session.setResponse("vik!@takzvik!@tak ===="+e);
                    return null;
                }
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                // Only a reply that was read completely is stored here; every failure path stores
                // a marker instead.
                session.setResponse(sb.toString());
            } catch (Exception ex) {
                session.setResponse("vik!@takzvik!@tak ===="+ex);
            } finally
            {
                try {
                    reader.close();
                }     catch(Exception e)
                {
                }
            }
            return null;
        }

        /**
         * The dialog cannot be dismissed by tapping outside or pressing back. Its Cancel/Retry
         * button cancels this task, opens a fresh SignUp with extra loginvalue "12" and finishes
         * the current one.
         */
        protected void onPreExecute() {
            dialog = new ProgressDialog(SignUp.this);
            dialog.setMessage(Html.fromHtml("<center><font color=#0000FF size=6>&nbsp;&nbsp;&nbsp;&nbsp;Logging in...&nbsp;&nbsp;&nbsp;&nbsp;</font>"));
            dialog.setCancelable(false);

            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel/Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancel(true);

                    Intent intent = new Intent(SignUp.this, SignUp.class);
                    intent.putExtra("loginvalue", "12");
                    startActivityForResult(intent, 0);
                    finish();

                }
            });
            dialog.show();

        }

        @Override
        protected void onPostExecute(Void result) {
            // Removes dots and all whitespace, so padding or line breaks around the status do not
            // affect the comparisons below.
            String values = session.getResponse().replaceAll("\\.", "").replaceAll("[\\s.]", "").replaceAll("\\s", "").replace("\n", "").replaceAll(" ", "");
            if (values != null && !values.equals("")) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                // Status "1" means registration succeeded; the stored credentials are then used
                // for an automatic login through MyTask1.
                if (values.split("vik!@tak")[1].equalsIgnoreCase("1")) {
                    Toast.makeText(getApplicationContext(), "You registered successfully ", Toast.LENGTH_LONG).show();

                    if(ConnectionTag()==1)
                    {
                        try
                        {
                            new MyTask1().execute();}
                        catch(Exception e)
                        {

                        }

                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "\tCheck Internet Connection ", Toast.LENGTH_LONG).show();
                    }

                } else if (values.split("vik!@tak")[1].equalsIgnoreCase("3")) {
                    Toast.makeText(getApplicationContext(), "Failed to Register", Toast.LENGTH_LONG).show();
                    try
                    {
                        alert.dismiss();

                    }
                    catch(Exception e)
                    {

                    }

                }
                else if (values.split("vik!@tak")[1].equalsIgnoreCase("2")) {
                    redgreen(0,"Sponserid or Mobile NO. Already used with us.");

                }
                else if (values.split("vik!@tak")[1].equalsIgnoreCase("7")) {
                    redgreen(0,"UserName already exists");

                }

                // "z" comes only from this task's own failure markers in doInBackground.
                if (values.split("vik!@tak")[1].equalsIgnoreCase("z")) {
                    redgreen(0,"Network Issue");
                }
                super.onPostExecute(result);
            }
        }

        /**
         * Logs in with the credentials saved at sign-up. As an inner class of MyTask, it is
         * created only from MyTask's onPostExecute. Every failure stores a fixed marker that
         * routes to the "Network Problem" branch.
         */
        protected class MyTask1 extends AsyncTask<Void, Void, Void> {
            StringBuilder sb = new StringBuilder();
            private ProgressDialog dialog = new ProgressDialog(SignUp.this);
            int attempts = 0;

            @Override
            protected Void doInBackground(Void... params) {
                BufferedReader reader = null;

                StringBuilder sbs = new StringBuilder();
                try {
                    sbs.append(bundlevalue);
                } catch (Exception e) {
                }
                try {

                    URL url = null;
                    try {
                        url = new URL(apis.login + session.getLoginCredentials());
                    } catch (Exception e) {
                        // This marker splits into "", "3", "ERROR", "ERROR", so element 1 is "3".
                        session.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
                        return null;
                    }

                    URLConnection conn = null;
                    try {
                        conn = url.openConnection();
                    } catch (Exception e) {
                        session.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
                        return null;
                    }
                    conn.setDoOutput(true);
                    OutputStreamWriter wr = null;
                    try {
                        wr = new OutputStreamWriter(conn.getOutputStream());
                    } catch (Exception e) {
                        session.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
                        return null;
                    }
                    wr.flush();
                    // Get the response
                    reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    } catch (Exception e) {
                        session.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
                        return null;
                    }
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    session.setResponse(sb.toString());
                } catch (Exception ex) {
                    session.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
                    return null;
                } finally {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
                return null;
            }

            protected void onPreExecute() {
                dialog = new ProgressDialog(SignUp.this);
                dialog.setMessage(Html.fromHtml("<center><font color=#0000FF size=6>Auto Login...Please wait</font>"));
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            protected void onPostExecute(Void result) {
                // Unlike the registration reply, this one is not stripped of whitespace, because
                // its fields are stored as they arrive.
                String values = session.getResponse();
                if (values != null && !values.equals("")) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                    // On status "1", elements 1 to 7 are joined with "==" and the password, with
                    // spaces removed, is appended. A reply with elements
                    // "1","a","b","c","d","e","f" gives "1==a==b==c==d==e==f==pw". The reply needs
                    // at least eight split elements.
                    if (values.split("vik!@tak")[1].equalsIgnoreCase("1")) {
                        insertlogin(values.split("vik!@tak")[1] + "==" + values.split("vik!@tak")[2] + "==" + values.split("vik!@tak")[3] + "==" + values.split("vik!@tak")[4] + "==" + values.split("vik!@tak")[5] + "==" + values.split("vik!@tak")[6]+ "==" + values.split("vik!@tak")[7] + "==" + st_password.replaceAll(" ", ""));

                        // If element 5 is "Customer", MainActivity opens directly. Otherwise
                        // element 6 decides: "1" opens MainActivity, and any other value opens
                        // Main with element 4 passed as the "id" extra.
                        if (values.split("vik!@tak")[5].equalsIgnoreCase("Customer")) {
                            try {
                                alert.dismiss();
                            } catch (Exception e) {

                            }
                            Intent intent = new Intent(SignUp.this, MainActivity.class);
                            // CLEAR_TOP removes activities above an existing MainActivity;
                            // NEW_TASK starts it in its own task if needed.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("loginvalue", bundlevalue1);
                            startActivity(intent);

                            finish();

                            }


                        else {
                            if (values.split("vik!@tak")[6].equalsIgnoreCase("1"))
                            {
                                Toast.makeText(getApplicationContext(),"Active",Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(SignUp.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("loginvalue", bundlevalue1);
                                startActivity(intent);
                                finish();
                            }

                            else
                            {
                                Toast.makeText(getApplicationContext(),"InActive",Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(SignUp.this, Main.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("id",values.split("vik!@tak")[4]);

                                startActivity(intent);
                                finish();
                            }
                            }

                        } else if (values.split("vik!@tak")[1].equalsIgnoreCase("0"))
                    {
                            Toast.makeText(getApplicationContext(), "Wrong Password", Toast.LENGTH_LONG).show();
                            try
                            {
                                alert.dismiss();
                            }
                            catch(Exception e)
                            {

                            }

                        Intent intent = new Intent(SignUp.this, SignIn.class);
                        startActivity(intent);

                        finish();

                        } else if (values.split("vik!@tak")[1].equalsIgnoreCase("3")) {
                        Toast.makeText(getApplicationContext(), "Network Problem", Toast.LENGTH_LONG).show();
                        try
                        {
                            alert.dismiss();
                        }
                        catch(Exception e)
                        {

                        }
                        Intent intent = new Intent(SignUp.this, SignIn.class);
                        intent.putExtra("loginvalue", bundlevalue1);
                        startActivityForResult(intent, 0);
                        finish();
                    }

                    }
                super.onPostExecute(result);
                super.onPostExecute(result);
                }
        }

        /**
         * Wraps the login string in a map under the key "login1" and hands it to
         * DBController.insertlogin. Exceptions are swallowed, so a failed insert does not stop the
         * navigation that follows. The finally block only asks the VM to run garbage collection.
         */
        private void insertlogin(String dds)
        {
            try
            { final DBController controller = new DBController(
                    getApplicationContext());

                final HashMap<String, String> queryValuess;
                queryValuess = new HashMap<String, String>();
                queryValuess.put("login1", dds);
                controller.insertlogin(queryValuess);


            }
            catch(Exception e)
            {
                return;
            }
            finally
            {
                System.gc();
            }
        }

    }

    /**
     * UTF-8 is a charset every Java platform must support, so the IllegalStateException path is
     * not expected to run. Spaces come out as "+".
     */
    private static String encodeParam(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns false for null; otherwise the whole input must match Patterns.EMAIL_ADDRESS, so an
     * address with a trailing space fails.
     */
    public boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Sets up the toolbar with a close icon as the up indicator, and binds every view the
     * listeners in onCreate use.
     */
    private void initToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        tv_signUp = (TextView)findViewById(R.id.tv_signup);
        tv_signin=(TextView) findViewById(R.id.tv_signin);
        et_name=(EditText)findViewById(R.id.et_name);
        verify=(TextView)findViewById(R.id.verify);
        et_id=(EditText)findViewById(R.id.et_id);
        et_email=(EditText)findViewById(R.id.et_email);
        et_phone=(EditText)findViewById(R.id.et_phone);
        et_password=(EditText)findViewById(R.id.et_password);
        et_passwordconfirm=(EditText)findViewById(R.id.et_passwordconfirm);
        toolbar.setTitleTextColor(Color.parseColor("#545555"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        boolean flag;
        // The toolbar's close icon reports android.R.id.home, which simply finishes the activity.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            flag = true;
        }
        else
        {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    public void hideKeyboard(View view)
    {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Fills customer1 with two options; customer1 must already refer to a Spinner when this is
     * called.
     */
    public void Spincustomer()
    {
        List<String> list = new ArrayList<String>();
        list.add("Customer");
        list.add("Distributor");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        customer1.setAdapter(dataAdapter);
    }
    /**
     * Looks up the entered id with a GET request to apis.getempname plus bundlevalue. The reply is
     * stored in session; a protocol or I/O failure stores "3" instead.
     */
    protected class getempname extends AsyncTask<Void,Void, Void>
    {

        /**
         * Both timeouts are in milliseconds, so each is 15 seconds.
         */
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";
        StringBuilder sb = new StringBuilder();
        @Override
        protected Void doInBackground(Void... params)
        {
            StringBuilder result = new StringBuilder();
            try
            {
                //Connect
                URL myUrl =new URL(apis.getempname+bundlevalue);
                HttpURLConnection connection = (HttpURLConnection)myUrl.openConnection();
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);
                connection.connect();
                InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());

                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String inputLine = null;
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                session.setResponse(stringBuilder.toString());
                reader.close();
                streamReader.close();
            }
            catch (ProtocolException e)
            {
                session.setResponse("3");
                e.printStackTrace();
            }
            catch (IOException e)
            {
                session.setResponse("3");
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // Starts as "0". If any step throws, value keeps its last assignment. For example, the
            // failure reply "3" has no delimiter, so element 1 throws and value stays "3", which
            // leaves the label unchanged.
            String value = "0";
            try {
                value = session.getResponse().replaceAll("\\.", "").replaceAll("[\\s.]", "").replaceAll("\\s", "");
                value = value.split("vik!@tak")[1];
            }
            catch(Exception e)
            {

            }
            if (value == null) {

                Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
            } else
                {
                    // "1" shows a green Verified label, "2" a red not found label; any other value
                    // leaves the label as it is.
                    if (value.equalsIgnoreCase("1")) {

                        verify.setText(Html.fromHtml("<font color=#28B463 ><i>Verified</i></font>"));

                    }if (value.equalsIgnoreCase("2")) {

                        verify.setText(Html.fromHtml("<font color=#FF0000 ><i>not found!</i></font>"));

                    }

            }
            super.onPostExecute(result);
        }
    }


    /**
     * Returns 1 only when an active network exists and is connected, and also stores the result in
     * connected.
     */
    private int ConnectionTag()
    {
        ConnectivityManager connMgr = (ConnectivityManager)getApplication().getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo(); // Query Connection Manager for Active Connection
        connected = 0;

        if (networkInfo != null && networkInfo.isConnected())
        {

            connected = 1;
        }

        return  connected;
    }
    /**
     * Shows a popup with the given text: status 1 uses the green layout and 0 the red one. The
     * minimum width is the screen width minus 10 pixels and the minimum height is 240 pixels. The
     * popup closes itself after 2000 ms.
     */
    public void redgreen(int status,String popup)
    {
        dialog = new Dialog(SignUp.this);
        if (status == 1)   //green
        {

            dialog.setContentView(R.layout.green);
        }
        if (status == 0)   //red
        {

            dialog.setContentView(R.layout.red);
        }
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Button msg = (Button) dialog.findViewById(R.id.msg);
        msg.setText(popup);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.pass_layout);
        int w = displaymetrics.widthPixels;
        layout.setMinimumWidth(w - 10);
        layout.setMinimumHeight(240);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        // The Handler is created on the main thread, so the delayed dismiss runs there two seconds
        // later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                dialog.dismiss();
            }
        }, 2000);
    }
}
