/*
 * Runs a login request off the UI thread and routes the user by the status code in the server's
 * reply. onCreate reads the auth query string and a login value from the launching intent, styles
 * the action bar, then starts MyTask. MyTask shows a progress dialog, appends the auth string to
 * the login URL, and reads the whole reply into the shared bean. onPostExecute splits that reply
 * on the marker string to get a status: 1 saves the returned fields plus the password locally and
 * opens MainActivity, 0 returns to SignIn, and 3 reports a network problem, each after a
 * one-second dialog.
 */
package dopost.dfshop;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class waiting extends Activity {
	/**
	 * Kept as a field so that the Runnable posted a second later can dismiss the outcome dialog.
	 */
	AlertDialog alert;
	String bundlevalue=null;
	String bundlevalue1=null;
	AlertDialog.Builder builder = null;
	/**
	 * Holds the raw server reply. doInBackground writes it and onPostExecute reads it, so both
	 * threads share this one object.
	 */
	bean responseStore=new bean();

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xwaiting);
		try {
             Bundle extras = getIntent().getExtras();  
            if(extras !=null)
             { 
            	 // Query string that is appended verbatim to the login URL. On success,
            	 // onPostExecute takes the text after "password=" from it.
            	 bundlevalue = extras.getString("auth");
        		 extras.remove("auth");
        		 // Forwarded to MainActivity after a successful login or a network problem.
        		 bundlevalue1 = extras.getString("loginvalue");
           		 extras.remove("loginvalue");
            }
        } catch(Exception e) {}  
		// getActionBar only exists from API 11, so older devices skip the styling.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        try{
        ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        ab.setTitle(Html.fromHtml("&nbsp;<font color=black>Logging in..."));
        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C2DFFF")));
        }catch(Exception e){}
		}
       
        try{
        	new MyTask().execute();
         }catch(Exception e){}
}
		
		public boolean onOptionsItemSelected(MenuItem item) 
		 {
			// Any menu item, including Up, discards the stored reply and closes the screen.
			responseStore.setResponse(null);
			finish();
			return super.onOptionsItemSelected(item);
		 }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater();
	    return true;
	}
	/**
	 * Saves one "=="-joined login record through DBController under the key login1. Any failure is
	 * swallowed.
	 */
	private void insertlogin(String dds){
    	try{
    	DBController controller = new DBController(getApplicationContext());
 		HashMap<String, String> queryValuess = new HashMap<String, String>();
 		queryValuess.put("login1",dds);
 		controller.insertlogin(queryValuess);
    	}catch(Exception e){}
    	finally{System.gc();}
    }
	protected class MyTask extends AsyncTask<Void, Void, Void> 
	{
		StringBuilder sb =new StringBuilder();
		private ProgressDialog dialog = new ProgressDialog(waiting.this);;
		int counter=0;


		protected Void doInBackground(Void... arg0) 
		{
			BufferedReader reader =null;
			StringBuilder sbs =new StringBuilder();
			try{
				sbs.append(bundlevalue);
				
			}catch(Exception e){}
			
			try{
				// Defined URL  where to send data
				URL url;
				try {
					//Defined URL  where to send data
					url = new URL(apis.login+bundlevalue);
					// Send POST data request

					URLConnection conn = url.openConnection(); 
					// setDoOutput turns the request into a POST. Nothing is written, so the body
					// is empty and all data travels in the URL.
					conn.setDoOutput(true); 
					OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
					wr.flush();
					wr.close();
					// Get the server response

					reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

					String line = null;

					// Read Server Response
					while((line = reader.readLine()) != null)
					{
						// readLine drops line breaks, so a multi-line reply is joined into one
						// string.
						sb.append(line);
					}
					responseStore.setResponse(sb.toString());
				} catch (Exception e) {
					
					// On any failure, a reply is built whose first segment after the marker starts
					// with "3". Splitting gives ["", "3==ERROR==ERROR"], so onPostExecute takes
					// the Network Problem path.
					responseStore.setResponse("vik!@tak3==ERROR==ERROR");
				}


			}
			finally
			{
				try{reader.close();}catch(Exception v){}
			} 

			return null;
		}


		protected void onPreExecute() 
		{


			dialog =new  ProgressDialog(waiting.this);
			dialog.setMessage(Html.fromHtml("<center><font color=#0000FF size=6>&nbsp;&nbsp;&nbsp;&nbsp;Logging in...&nbsp;&nbsp;&nbsp;&nbsp;</font>"));
			// The dialog is not cancelable, so while waiting the only way out is the Cancel/Retry
			// button.
			dialog.setCancelable(false);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel/Retry", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
					// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no
					// outcome dialog appears after leaving.
					cancel(true);
					Intent intent=new Intent(waiting.this, MainActivity.class);
					intent.putExtra("loginvalue", "12");
					startActivityForResult(intent,0);
					finish();
				}
			});
			dialog.show();
		}



		protected void onPostExecute(Void result) 
		{
			String values=null;
			values=responseStore.getResponse();

			// With no reply, no branch runs and the progress dialog stays up.
			if (values != null && !values.isEmpty())
			{

				try{dialog.dismiss();}catch(Exception e){}


				// The status is the text before the first "==" in the segment after the first
				// marker. For example, "...vik!@tak1==a" gives "1".
				if(values.split("vik!@tak")[1].split("==")[0].contentEquals("1"))
				{
					builder = new AlertDialog.Builder(waiting.this);
					builder.setMessage(Html.fromHtml("<center><font color=#008000 size=4>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Success</font>"));
					alert = builder.create();
					alert.setCancelable(false);
					alert.show();
					// Joins segments 1 to 7 with "==" and appends the password found after
					// "password=" in the auth string. The reply therefore needs at least eight
					// marker-separated segments.
					insertlogin(values.split("vik!@tak")[1]+"=="+values.split("vik!@tak")[2]+"=="+values.split("vik!@tak")[3]+"=="+values.split("vik!@tak")[4]+"=="+values.split("vik!@tak")[5]+"=="+values.split("vik!@tak")[6]+"=="+values.split("vik!@tak")[7]+"=="+bundlevalue.split("password=")[1]);
					Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();
					try
					{
					// After one second the Success dialog closes and MainActivity opens with the
					// original login value.
					new Handler().postDelayed(new Runnable()
					{
						public void run() 
						{
							try{alert.dismiss();}catch(Exception e){}
							Intent intent=new Intent(waiting.this, MainActivity.class);
							intent.putExtra("loginvalue", bundlevalue1);
							startActivityForResult(intent,0);
							finish();
						}
					}, 1000L);
					}catch(Exception e){}
				}
				else if(values.split("vik!@tak")[1].split("==")[0].contentEquals("0"))
				{
					Toast.makeText(getApplicationContext(), "Wrong Password", Toast.LENGTH_LONG).show();
					builder = new AlertDialog.Builder(waiting.this);
					builder.setMessage(Html.fromHtml("<center><font color=RED size=4>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Wrong Password</font>"));
					alert = builder.create();
					alert.setCancelable(false);
					alert.show();
					try
					{
					new Handler().postDelayed(new Runnable()
					{
						public void run() 
						{
							try{alert.dismiss();}catch(Exception e){}
							// A wrong password goes back to SignIn with no extras.
							Intent intent=new Intent(waiting.this, SignIn.class);
							startActivity(intent);
							finish();
						}
					}, 1000L);
					}catch(Exception e){}
				}
				else if(values.split("vik!@tak")[1].split("==")[0].contentEquals("3"))
				{
					builder = new AlertDialog.Builder(waiting.this);
					builder.setMessage(Html.fromHtml("<center><font color=#008000 size=5>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Network Problem</font>"));
					alert = builder.create();
					alert.setCancelable(false);
					alert.show();
					Toast.makeText(getApplicationContext(), "Network Problem", Toast.LENGTH_LONG).show();
					try
					{
					new Handler().postDelayed(new Runnable()
					{
						public void run() 
						{
							try{alert.dismiss();}catch(Exception e){}
							// A network problem also returns to SignIn, but forwards the login
							// value.
							Intent intent=new Intent(waiting.this, SignIn.class);
							intent.putExtra("loginvalue", bundlevalue1);
							startActivityForResult(intent,0);
							finish();
						}
					}, 1000L);
					}catch(Exception e){}
				}


			}
			super.onPostExecute(result);
		}


	}


}
