/*
 * A screen fragment that shows the shop's web pages in a WebView and handles navigation, sign-in
 * and exit locally. Links go through the inner WebViewClient: three special pages open the drawer,
 * the sign-in dialog or the notification screen, and every other URL is loaded in place. Each such
 * URL is added to an in-memory history for the back key and also written to url.txt, which
 * pull-to-refresh reloads. Sign-in runs in a dialog whose input is sent by MyTask. The reply is
 * parsed in onPostExecute and routes the user to another activity.
 */
package dopost.dfshop;

import android.app.Activity;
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
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import dopost.Network.file_read_write;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment hosting the web view. It expects its activity to be an AppCompatActivity with a support
 * action bar, and for header links a DrawerLayout with id drawer_layout.
 */
public class Menu0withoutElec extends Fragment {
	View rootView;
	Dialog alertDialog;

	NiftyDialogBuilder materialDesignAnimatedDialog;

	SwipeRefreshLayout mySwipeRefreshLayout;

	TextView t1, t2;
	/**
	 * Connection flag returned by ConnectionTag. It starts at 0, and ConnectionTag only ever sets
	 * it to 1.
	 */
	int h = 0;
	/**
	 * Query string built by the sign-in button from the email and password. MyTask appends it to
	 * the login URL.
	 */
	String bundlevalue = null;
	private ProgressBar prg;
	public static Menu0withoutElec newInstance() {
		Menu0withoutElec fragment = new Menu0withoutElec();
		return fragment;
	}
	/**
	 * Back-navigation history, filled only by shouldOverrideUrlLoading, so the first page loaded
	 * in onCreateView is not in it.
	 */
	private List<String> urls = new ArrayList<String>();
	file_read_write rw = new file_read_write();
	AlertDialog.Builder builder = null;
	AlertDialog alert = null;
	/**
	 * Shared holder for URLs and the login reply. MyTask writes the reply here in the background,
	 * and onPostExecute reads it back on the UI thread.
	 */
	bean b = new bean();
	String check = null;
	public Menu0withoutElec() {
	}

	public WebView myWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		inflater.inflate(R.layout.pro_groweb, container, false);
		View rootView = inflater.inflate(R.layout.pro_home_internet, container,false);
		prg = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		mySwipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeContainer);
		myWebView = (WebView) rootView.findViewById(R.id.main_web_view);
		
		// Loads the start page and records it both in the bean and in url.txt, so a refresh before
		// any link is clicked reloads this page.
		myWebView.loadUrl(apis.melec);
		b.setGeturl(myWebView.getUrl());
		rw.outfile(apis.physical_folder + "/auth/url.txt",myWebView.getUrl());
		myWebView.getSettings().setJavaScriptEnabled(true);
		// The client must be set for links to reach shouldOverrideUrlLoading and for the progress
		// bar to be driven.
		myWebView.setWebViewClient(new Menu0withoutElec.WebViewClient());
		b.setSaveurl(myWebView.getUrl());
		/*
         * if for some reason you need to hide the horizontal and/or vertical
         * scrollbar
         */
		myWebView.setVerticalScrollBarEnabled(false);

		mySwipeRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Reloads whatever URL was last written to url.txt, not necessarily the
						// page on screen, then offers to close the app if the view is on the
						// hmewithout page.
						myWebView.loadUrl(rw.getfile(apis.physical_folder + "/auth/url.txt"));
						if (myWebView.getUrl().equalsIgnoreCase(apis.hmewithout))
							closeapp();
						mySwipeRefreshLayout.setRefreshing(false);
					}
				}
		);

		// Handles only key-down events, so each back press acts once. All other keys return false
		// and fall through to the WebView.
		myWebView.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					WebView webView = (WebView) v;

					switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							// With history [A, B], back removes B and loads A, returning true.
							// With only [A] or an empty list, it falls through to the exit
							// confirmation.
							if (urls.size() > 1) {
								urls.remove(urls.size() - 1);
								myWebView.loadUrl(urls.get(urls.size() - 1));
								b.setGeturl(myWebView.getUrl());
								rw.outfile(apis.physical_folder + "/auth/url.txt",myWebView.getUrl());
								return true;
							}

							// Finishes the whole activity only if the user confirms; "No" just
							// closes the dialog.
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
							return true;
					}
				}

				return false;
			}
		});



		return rootView;
	}

	@Override
	public void onResume() {
		// Hides the action bar while this full-screen web page is visible; onStop shows it again
		// for the next screen.
		super.onResume();
		((AppCompatActivity)getActivity()).getSupportActionBar().hide();
	}

	@Override
	public void onStop() {
		super.onStop();
		((AppCompatActivity)getActivity()).getSupportActionBar().show();
	}


	/**
	 * Returns 1 when the active network is connected. Otherwise it returns the current value of h.
	 */
	private int ConnectionTag() {
		ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			h = 1;
		}
		return h;
	}

	/**
	 * Configures and shows the animated dialog held in materialDesignAnimatedDialog. The view
	 * argument is not read.
	 */
	public void animatedDialog2(View view)
	{


		materialDesignAnimatedDialog.withTitle("Animated Slide Top Dialog Title")
				.withMessage("Add your dialog message here. Animated dialog description place.")
				.withDialogColor("#1c90ec")
				.withButton1Text("OK")
				.withButton2Text("Cancel")
				.withDuration(700)
				.withEffect(Effectstype.Slidetop)
				.show();

	}

	/**
	 * Builds a new sign-in dialog each time a login link is intercepted. t1 and t2 are fields
	 * because MyTask later reads the password from t2.
	 */
	public void signin()
	{

		alertDialog = new Dialog(getContext());
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sizes the dialog window to the full display width and height in pixels.
		DisplayMetrics metrics = getActivity().getApplicationContext().getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		alertDialog.getWindow().setLayout(width, height);
		alertDialog.setContentView(R.layout.signindemo);
		t1 = (TextView) alertDialog.findViewById(R.id.et_email);
		t2 = (TextView) alertDialog.findViewById(R.id.et_password);
		TextView t3 = (TextView) alertDialog.findViewById(R.id.tv_forgetpassword);
		TextView t4 = (TextView) alertDialog.findViewById(R.id.tv_signin);
		TextView t5 = (TextView) alertDialog.findViewById(R.id.tv_signup);
		t1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		t2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		t3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Forgot-password and sign-up both start the new screen and then finish the host
				// activity, so this fragment does not remain behind them.
				hideKeyboard(arg0);
				Intent i1 = new Intent(getActivity(), ForgotPassword.class);
				startActivityForResult(i1, 0);
				getActivity().overridePendingTransition(R.anim.trans_left_in,
						R.anim.trans_left_out);
				getActivity().finish();
			}
		});


		t4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard(v);
				// The email must match the platform email pattern and the password must have at
				// least 4 characters before any request is sent; otherwise a toast is shown and
				// nothing else happens.
				if(isValidEmail(t1.getText().toString()) != true)
					Toast.makeText(getContext().getApplicationContext(), "Wrong Email address", Toast.LENGTH_LONG).show();
				else if (t2.getText().toString().length() < 4)
					Toast.makeText(getContext().getApplicationContext(), "Wrong Password", Toast.LENGTH_LONG).show();
				else {
					bundlevalue = "emailid=" + pro_SCW.encodeParam(t1.getText()) + "&password=" + pro_SCW.encodeParam(t2.getText());
					try {
						// This local name shadows the bean field only inside this listener. Inside
						// MyTask, b still refers to the fragment's bean.
						MyTask b = new MyTask();
						b.execute();
					} catch (Exception ex) {

					}
				}
			}
		});

		t5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i1 = new Intent(getActivity(), SignUp.class);
				startActivityForResult(i1, 0);
				getActivity().overridePendingTransition(R.anim.trans_left_in,
						R.anim.trans_left_out);
				getActivity().finish();
			}
		});

		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		alertDialog.show();


	}

	public boolean isValidEmail(CharSequence email) {
		return (email == null) ? false : Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Sends the login request off the UI thread and stores the raw reply in the bean.
	 * onPostExecute then splits that reply on the shared delimiter to decide where to go.
	 */
	protected class MyTask extends AsyncTask<Void, Void, Void> {
		StringBuilder sb = new StringBuilder();
		/**
		 * Replaced by a fresh dialog in onPreExecute.
		 */
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		int y = 0;
		@Override
		protected Void doInBackground(Void... params) {
			BufferedReader reader = null;
			StringBuilder sbs = new StringBuilder();
			try {
				sbs.append(bundlevalue);
			} catch (Exception ex) {
			}
			// Send data
			try {

				// The credentials travel in the URL itself: apis.login followed by bundlevalue.
				// Any failure while building the URL or opening the connection stores the error
				// reply and ends the task.
				final URL url;
				try {
					url = new URL(apis.login + bundlevalue);
				} catch (Exception ex) {
					// Split on the delimiter, this reply gives an empty element 0 and "3" as
					// element 1, so onPostExecute takes the Network Problem branch.
					b.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
					return null;
				}
				final URLConnection conn;
				try {
					conn = url.openConnection();
				} catch (Exception ex) {
					b.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
					return null;
				}
				// The output stream is opened and flushed with nothing written, so the request
				// carries no body.
				conn.setDoOutput(true);
				final OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.flush();
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String line = null;
				// Lines are joined without separators, so the reply is treated as one delimited
				// string.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				b.setResponse(sb.toString());

				return null;
			} catch (Exception ex) {
				b.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
				return null;
			} finally {
				try {
					// If the connection failed before reader was assigned, close throws on null
					// and the exception is ignored.
					reader.close();
				} catch (Exception ex) {

				}
			}

		}
		@Override
		protected void onPreExecute() {
			// The progress dialog cannot be dismissed by back or an outside touch; it can only be
			// closed by the Cancel/Retry button or by onPostExecute.
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage(Html.fromHtml("<center><font color=#0000FF size=6>&nbsp;&nbsp;&nbsp;&nbsp;Logging in...&nbsp;&nbsp;&nbsp;&nbsp;</font>"));
			dialog.setCancelable(false);
			// Cancels the task and restarts MainActivity with loginvalue "12", then finishes the
			// current activity.
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel/Retry", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					cancel(true);
					Intent i12 = new Intent(getActivity(), MainActivity.class);
					i12.putExtra("loginvalue", "12");
					startActivityForResult(i12, 0);
					getActivity().finish();
				}
			});
			dialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			String values = b.getResponse();
			if (values != null || values != "") {
				try {
					dialog.dismiss();
				} catch (Exception ex) {
				}
				// Reply layout after the split: element 1 is the status (1 success, 0 wrong
				// password, 3 network problem), element 4 an id, element 5 the role, and element 6
				// an active flag. Any other status dismisses the progress dialog and stays on this
				// screen.
				if (values.split("vik!@tak")[1].equalsIgnoreCase("1")) {
					// Stores elements 1 to 7 joined with "==", followed by the typed password with
					// spaces removed, as one login row.
					insertlogin(values.split("vik!@tak")[1] + "==" + values.split("vik!@tak")[2] + "==" + values.split("vik!@tak")[3] + "==" + values.split("vik!@tak")[4] + "==" + values.split("vik!@tak")[5] + "==" + values.split("vik!@tak")[6] + "==" + values.split("vik!@tak")[7] + "==" + t2.getText().toString().replaceAll(" ",""));
					// Customers go straight to MainActivity. Other roles go there only if element
					// 6 is "1"; otherwise they are sent to Main with element 4 as its "id" extra.
					if (values.split("vik!@tak")[5].equalsIgnoreCase("Customer")) {
						try {
							alert.dismiss();
						} catch (Exception e) {
						}
						Intent i = new Intent(getActivity(), MainActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						getActivity().finish();
					} else if (values.split("vik!@tak")[6].equalsIgnoreCase("1")) {
						Intent i = new Intent(getActivity(), MainActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						getActivity().finish();
					} else {
						Toast.makeText(getActivity().getApplicationContext(), "InActive", Toast.LENGTH_LONG).show();
						Intent i = new Intent(getActivity(), Main.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("id", values.split("vik!@tak")[4]);
						startActivity(i);
						getActivity().finish();
					}
				} else if (values.split("vik!@tak")[1].equalsIgnoreCase("0")) {
					Toast.makeText(getActivity().getApplicationContext(), "Wrong Password", Toast.LENGTH_LONG).show();
					try {
						alert.dismiss();
					} catch (Exception e) {
					}
					Intent i = new Intent(getContext(), SignIn.class);
					startActivity(i);
					getActivity().finish();
				} else if (values.split("vik!@tak")[1].equalsIgnoreCase("3")) {
					Toast.makeText(getActivity().getApplicationContext(), "Network Problem", Toast.LENGTH_LONG).show();
					try {
						alert.dismiss();
					} catch (Exception e) {
					}
					Intent i12 = new Intent(getContext(), SignIn.class);
					startActivityForResult(i12, 0);
					getActivity().finish();
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Saves the login string under the key login1 through DBController. Any failure is ignored, so
	 * the caller continues even if nothing was stored.
	 */
	private void insertlogin(String dds) {
		try {
			DBController controller = new DBController(getActivity().getApplicationContext());
			HashMap<String, String> queryValuess = new HashMap<String, String>();

			queryValuess.put("login1", dds);
			controller.insertlogin(queryValuess);

		}
		catch(Exception ex)
		{}
		finally {
			System.gc();
		}
	}

 	public void hideKeyboard(View view) {
        // Uses the given view's window token to close the soft keyboard before leaving the dialog
        // or sending the request.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

	/**
	 * Shows the same exit confirmation as the back key; it is used by refresh when the view is on
	 * the hmewithout page.
	 */
	public void closeapp() {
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
	/**
	 * Shows the progress bar while a page loads and replaces failed loads with a bundled asset
	 * page. It also decides which link targets are handled natively instead of being loaded.
	 */
	public class WebViewClient extends android.webkit.WebViewClient {
		//Show loader on page started
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			prg.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}
		//Hide loader on page loaded
		@Override
		public void onPageFinished(WebView view, String url) {
			prg.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}
		@Override
		public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
			// Loads the error page from the app's assets folder into the main view, using the name
			// held in apis.error.
			myWebView.loadUrl("file:///android_asset/"+apis.error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			if(url!=null) {
				// URLs are compared case-insensitively against mainURL plus a fixed page path.
				// These three pages are never loaded or added to the history.
				if (url.equalsIgnoreCase(apis.mainURL + "/header.aspx")) {
					((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT);
				} else if (url.equalsIgnoreCase(apis.mainURL + "/login.aspx")) {
					signin();
				} else if (url.equalsIgnoreCase(apis.mainURL + "/notification.aspx")) {
					Intent i1 = new Intent(getActivity(), act_noti.class);
					startActivityForResult(i1, 0);
					getActivity().overridePendingTransition(R.anim.trans_left_in,
							R.anim.trans_left_out);
				} else {
					// Records the URL for the back key, for refresh via url.txt and in the bean,
					// before loading it in the same view.
					urls.add(url);
					rw.outfile(apis.physical_folder + "/auth/url.txt",url);
					b.setSaveurl(url);
					view.loadUrl(url);
				}
			}
				return true;
		}
	}
}
