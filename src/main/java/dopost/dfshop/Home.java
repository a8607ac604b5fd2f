/*
 * Decides at launch where the app goes next, based on network state and a login record kept in the
 * local database. onCreate prepares the storage folders and permissions. When online, it reads the
 * stored record and compares its version field with the installed app version. It then either
 * shows an update prompt or starts MyTask1 to log in again with the saved email and password.
 * MyTask1 and MyTask2 send the same login request, with loginBean carrying the credential query
 * from onCreate to the task and the server reply back to the UI thread.
 */
package dopost.dfshop;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import dopost.Network.file_read_write;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Home extends AppCompatActivity {

	/**
	 * Request code for the batched permission request; the single storage request in
	 * isStoragePermissionGranted uses code 1 instead.
	 */
	int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
	TextView continuehome;

	/**
	 * Last login record read from the database, as fields joined by "=="; the tasks reuse its
	 * field 7 when they rewrite the record.
	 */
	String check = null;
	TextView skip, tv_login, tv_signup;
	AlertDialog alert;
	file_read_write appInfo = new file_read_write();
	/**
	 * Version field (index 6) of the stored record; the update dialog shows only the text after
	 * its first "=".
	 */
	String latestVersion = null;
	String bundlevalue = null;

	String bundlevalue1 = null;
	AlertDialog.Builder builder = null;

	/**
	 * Shared between onCreate and the tasks: onCreate stores the "emailid=...&password=..." query,
	 * doInBackground stores the raw reply or the fallback string, and onPostExecute reads it back.
	 */
	bean loginBean = new bean();

	int updateShown = 0;
	/**
	 * Becomes 1 only when the active network reported itself connected during onCreate; at 0 the
	 * whole login flow is skipped.
	 */
	int connected = 0;
	/**
	 * Handler and runnable of the delayed re-check posted by update(); kept as fields so both
	 * dialog buttons can cancel it.
	 */
	Handler handler = null;
	Runnable runnable = null;

	/**
	 * Starts at 1; onCreate sets it to 0 when either storage folder had to be created, and
	 * ConnectionTag sets it back to 1 when online.
	 */
	int folderReady = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		// open the MIUI autostart settings on Xiaomi devices
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            // The explicit component targets a vendor settings screen, so it opens on every launch
            // on matching devices, before any other check runs.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            startActivity(intent);
        }
		// Runtime permissions exist only from API 23; below that they are granted at install, so
		// both calls are skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			// ask for the runtime permissions
			requestRuntimePermissions();

			isStoragePermissionGranted();
        }


		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}


		// The base folder is made before the "/auth" folder because mkdir creates a single level
		// and would fail while the parent is missing.
		File folder = new File(Environment.getExternalStorageDirectory()
				+ apis.physical_folder);
		boolean success = true;
		if (!folder.exists()) {
			success = folder.mkdir();
			folderReady = 0;
		}

		folder = new File(Environment.getExternalStorageDirectory()
				+ apis.physical_folder + "/auth");
		if (!folder.exists()) {
			success = folder.mkdir();
			folderReady = 0;
		}

		// Any failure here leaves connected at 0, so the offline branch runs.
		try {
			ConnectivityManager connMgr = (ConnectivityManager) (getApplication())
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnected()) {
				connected = 1;
			}
		} catch (Exception e) {
		}
		continuehome = (TextView) findViewById(R.id.continuehome);

		// The first online launch only stores the marker "vik" in the home-check table and leaves
		// the continue button visible; later launches find the marker and go on to the stored
		// login.
		if (connected == 1) {
			int mm = 0;
			if (checkhomemcheck() != null) {
				if (checkhomemcheck().equalsIgnoreCase("vik")) {
					mm = 1;
				}
			}

			if ((mm == 0)) {
				insertHomecheck("vik");
			} else {
				// Null means no record was returned or the read threw, and sends the user to
				// SignIn.
				check = checklogin();
				if (check != null) {
					continuehome.setVisibility(View.GONE);
					latestVersion = check.split("==")[6];

					// Both sides have dots and whitespace removed before comparing, so "1.2.3" and
					// "123" match, and any other difference in the remaining characters counts as
					// a new version.
					if (!latestVersion
							.replaceAll("\\.", "")
							.replaceAll("[\\s.]", "")
							.replaceAll("\\s", "")
							.replace("\n", "")
							.replaceAll(" ", "")
							.equalsIgnoreCase(
									appInfo.appversion
											.replaceAll("\\.", "")
											.replaceAll("[\\s.]", "")
											.replaceAll("\\s", "")
											.replace("\n", "")
											.replaceAll(" ", ""))) {
						// Credentials are saved before the dialog so that MyTask2, started by
						// update() after five seconds, can send them; record fields 2 and 7 give
						// the email and password.
						loginBean.setLoginCredentials(
								"emailid=" + pro_SCW.encodeParam(check.split("==")[2])
										+ "&password=" + pro_SCW.encodeParam(check.split("==")[7]));

						update(latestVersion.split("=")[1]);
						updateShown = 1;
					} else {

						// An index past the end of the split record, or any other exception in
						// this block, is swallowed and leaves the user on this screen.
						try {

							// Field 0 is the login status; only "1" leads to a new login, and any
							// other value leaves the screen as it is with the continue button
							// hidden.
							if ((check.split("==")[0]
									.equalsIgnoreCase("1"))) {
								loginBean.setLoginCredentials(
										"emailid="
												+ pro_SCW.encodeParam(check.split("==")[2])
												+ "&password="
												+ pro_SCW.encodeParam(check.split("==")[7]));
								// Customer accounts log in straight away; other accounts need
								// field 5 equal to "1", or they are sent to Main with the id from
								// field 3.
								if (check
										.split("==")[4]
										.equalsIgnoreCase("Customer")) {
									new MyTask1().execute();

								} else {

									if (check
											.split("==")[5]
											.equalsIgnoreCase("1")) {
										new MyTask1().execute();

									} else {
										Toast.makeText(
												getApplicationContext(),
												"InActive Account",
												Toast.LENGTH_LONG).show();
										Intent intent = new Intent(
												Home.this, Main.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.putExtra(
												"id",
												check.split("==")[3]);
										startActivity(intent);
										finish();

									}
								}

							}
						} catch (Exception e) {
						}
					}

				} else {
					Intent intent = new Intent(Home.this,
							SignIn.class);
					startActivity(intent);
					finish();
				}
			}
			// Continue opens SignIn and finishes Home, so Back does not return here.
			continuehome.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                    {
                    Intent intent = new Intent(Home.this,
							SignIn.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.trans_left_in,
							R.anim.trans_left_out);
					finish();
				}
                }
			});

		} else {
			// Offline, only a toast is shown and the continue button is hidden, so nothing leads
			// away from this screen.
			continuehome.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "No Internet Connection   ",
					Toast.LENGTH_SHORT).show();
		}

	}


    /**
     * Collects every missing permission, but names go into permissionsNeeded only when
     * addPermission returned false. If any names exist, the request waits for OK in an explanation
     * dialog such as "You need to grant access to WRITE_EXTERNAL_STORAGE, CAMERA"; otherwise it is
     * sent at once. When all four are granted, nothing is requested.
     */
    private void requestRuntimePermissions() {
        final List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("WRITE_EXTERNAL_STORAGE");
        if (!addPermission(permissionsList, Manifest.permission.INTERNET))
            permissionsNeeded.add("INTERNET");
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read External Storage");
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("CAMERA");

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }

    }

    /**
     * Adds the permission to the list when it is not granted, and in that case returns false only
     * if the system says no rationale should be shown; a granted permission returns true without
     * touching the list.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Cancel has no listener, so cancelling leaves the permissions unrequested.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(Home.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    /***** This is to prompt the user to give storage access (android users) ******/

	public boolean isStoragePermissionGranted() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {

				// Request code 1 keeps this single request apart from the batched one using 124;
				// false only means the prompt was raised, not that it was refused.
				requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);

				return false;
			}
		} else { //permission is automatically granted on sdk<23 upon installation
			return true;
		}
	}

	/**
	 * Returns whatever getLogin gives, or null when the database call throws; a new DBController
	 * is opened on every call, and onCreate treats null as no saved login.
	 */
	private String checklogin() {

		String v = null;
		try {

			DBController controller = new DBController(
                    getApplicationContext());

			v = controller.getLogin();
		} catch (Exception e) {
		} finally {
			System.gc();
		}
		return v;

	}

	/**
	 * Stores the given marker in the home-check table under "value1"; errors are swallowed, so the
	 * caller cannot tell whether it was saved.
	 */
	private void insertHomecheck(String dds) {
		try {
			DBController controller = new DBController(
					getApplicationContext());
			HashMap<String, String> queryValuess = new HashMap<String, String>();
			queryValuess.put("value1", dds);

			controller.inserthomecheck(queryValuess);

		} catch (Exception e) {
		} finally {
			System.gc();
		}
	}

	/**
	 * Returns whatever gethomecheck gives, or null when the database call throws.
	 */
	private String checkhomemcheck() {

		String v = null;
		try {

			DBController controller = new DBController(
                    getApplicationContext());

			v = controller.gethomecheck();
		} catch (Exception e) {
		} finally {
			System.gc();
		}
		return v;

	}

   /**
    * Returns folderReady after setting it to 1 when a connected network is active; offline it
    * returns the value left by onCreate, which is 0 if a folder was just created.
    */
   private int ConnectionTag()
   {
	   ConnectivityManager connMgr = (ConnectivityManager) (getApplication())
               .getSystemService(Context.CONNECTIVITY_SERVICE);
       NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
       if (networkInfo != null && networkInfo.isConnected()) {
    	   folderReady = 1;
       }
       
       return folderReady;
   }
   
	/**
	 * Shows a non-cancelable dialog naming version up: "Update Now" opens the market page for
	 * appInfo.packagename, and "Later" closes this activity. Both buttons remove the re-check
	 * posted below, which otherwise runs MyTask2 after 5000 ms while the dialog is still up.
	 */
	public void update(String up) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				Home.this);
		builder.setTitle("Update.. " + up + " version found");
		builder.setMessage("Do you want to update?");
		builder.setCancelable(false);

		builder.setPositiveButton("Update Now",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed first, then a 40 ms vibration gives click
						// feedback.
						dialog.dismiss();
						((Vibrator) getApplicationContext().getSystemService(
								Context.VIBRATOR_SERVICE)).vibrate(40);
						try {
							handler.removeCallbacks(runnable);
						} catch (Exception e2) {
						}
						try {
							// If no app handles the market URI, startActivity throws and the
							// exception is swallowed; by then the dialog is already dismissed.
							Uri marketUri = Uri.parse("market://details?id="
									+ appInfo.packagename);
							Intent myAppLinkToMarket = new Intent(
									Intent.ACTION_VIEW, marketUri);
							startActivity(myAppLinkToMarket);
							dialog.dismiss();
						} catch (Exception e) {
						}

					}
				});
		builder.setNegativeButton("Later",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						try {
							handler.removeCallbacks(runnable);
						} catch (Exception e2) {
						}
						finish();
					}
				});

		alert = builder.create();
		alert.show();

		try {
			// The runnable is assigned inside the postDelayed call, so the field holds the exact
			// instance the buttons remove.
			handler = new Handler();
			handler.postDelayed(runnable = new Runnable() {
				@Override
				public void run() {

					// check the login again after the delay
					try {

						new MyTask2().execute();
					} catch (Exception e1) {
					}

				}
			}, 5000);
		} catch (Exception e1) {
		}
	}

	/**
	 * Saves one login record under "login1"; the tasks call deletelogin first and then this.
	 */
	private void insertlogin(String dds) {
		try {
			DBController controller = new DBController(
					getApplicationContext());
			HashMap<String, String> queryValuess = new HashMap<String, String>();
			queryValuess.put("login1", dds);
			controller.insertlogin(queryValuess);

		} catch (Exception e) {
		} finally {
			System.gc();
		}
	}

	/**
	 * Clears the stored login through logoutdelete, swallowing errors.
	 */
	private void deletelogin() {
		try {
			DBController controller = new DBController(
					getApplicationContext());
			controller.logoutdelete();

		} catch (Exception e) {
		} finally {
			System.gc();
		}
	}

	/**
	 * Re-check started by the update dialog's timer. It sends the same request as MyTask1, but on
	 * success it restarts Home instead of opening MainActivity, so the version comparison runs
	 * again against the refreshed record.
	 */
	protected class MyTask2 extends AsyncTask<Void, Void, Void> {
		StringBuilder responseBuilder = new StringBuilder();
		private ProgressDialog dialog = new ProgressDialog(Home.this);
		int counter = 0;

		@Override
		protected Void doInBackground(Void... urls) {
			URL url;
			BufferedReader reader = null;
			StringBuilder sbs = new StringBuilder();

			try {
				sbs.append(bundlevalue);
			} catch (Exception e) {
			}

			try {
				// The credentials are appended straight to apis.login as a query string, and the
				// writer is flushed with nothing written, so all data travels in the URL.
				url = new URL(apis.login + loginBean.getLoginCredentials());
				URLConnection conn = url.openConnection();
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(
						conn.getOutputStream());

				wr.flush();

				// Get the response
				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String line = null;
				// Lines are joined without separators, so a multi-line reply becomes one string
				// before it is split.
				while ((line = reader.readLine()) != null) {
					responseBuilder.append(line);
				}
				loginBean.setResponse(responseBuilder.toString());
			} catch (Exception e) {
				// Fallback reply: split on the delimiter it gives ["", "3", "ERROR", "ERROR"], so
				// onPostExecute takes the "Network Problem" branch.
				loginBean.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
			} finally {
				try {
					// reader is still null when the connection failed before the stream was
					// opened, hence the guarded close.
					reader.close();
				} catch (Exception e2) {
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			// Replaces the dialog built at field initialisation; it cannot be cancelled, so it
			// stays until onPostExecute dismisses it.
			dialog = new ProgressDialog(Home.this);
			dialog.setMessage(Html
					.fromHtml("<center><font color=#0000FF size=6>Checking.Please wait</font>"));

			dialog.setCancelable(false);  dialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {

			String values = loginBean.getResponse();

			if ((values != null && !values.equals("")) ) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}

				// Index 0 is the text before the first delimiter and index 1 is the status: "1"
				// success, "0" wrong password, "3" network problem; any other value changes
				// nothing.
				if (values.split("vik!@tak")[1].equalsIgnoreCase("1")) {
					if (values.split("vik!@tak")[5]
							.equalsIgnoreCase("Customer")) {
						deletelogin();
						// Reply fields 1 to 7 become record fields 0 to 6, and the stored password
						// is kept as field 7. onCreate then reads the type at 4, the active flag
						// at 5 and the version at 6; reply field 7, for example, becomes
						// latestVersion on the next launch.
						insertlogin(values.split("vik!@tak")[1] + "=="
								+ values.split("vik!@tak")[2] + "=="
								+ values.split("vik!@tak")[3] + "=="
								+ values.split("vik!@tak")[4] + "=="
								+ values.split("vik!@tak")[5] + "=="
								+ values.split("vik!@tak")[6] + "=="
								+ values.split("vik!@tak")[7] + "=="
								+ check.split("==")[7]);
						try {
							alert.dismiss();
						} catch (Exception e) {
						}
						Intent intent = new Intent(Home.this, Home.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("loginvalue", bundlevalue1);
						startActivity(intent);
						finish();
					} else {
						// Non-customer accounts keep their old record; reply field 6 equal to "1"
						// means active, and otherwise Main opens with the id from reply field 4.
						if (values.split("vik!@tak")[6].equalsIgnoreCase("1"))
						{
							Toast.makeText(getApplicationContext(),
									"Active", Toast.LENGTH_LONG).show();
							Intent intent = new Intent(Home.this, Home.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("loginvalue", bundlevalue1);
							startActivity(intent);
							finish();
						} else {
							Toast.makeText(getApplicationContext(),
									"InActive", Toast.LENGTH_LONG).show();
							Intent intent = new Intent(Home.this,
									Main.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("id",values.split("vik!@tak")[4]);
							startActivity(intent);
							finish();
						}
					}

				} else if (values.split("vik!@tak")[1]
						.equalsIgnoreCase("0")) {
					Toast.makeText(getApplicationContext(), "Wrong Password",
							Toast.LENGTH_LONG).show();
					try {
						alert.dismiss();
					} catch (Exception e) {
					}
					// Wrong password drops the saved login flow and sends the user to SignIn to
					// type the credentials again.
					Intent intent = new Intent(Home.this, SignIn.class);
					startActivity(intent);
					finish();
				} else if (values.split("vik!@tak")[1]
						.equalsIgnoreCase("3")) {
					Toast.makeText(getApplicationContext(), "Network Problem",
							Toast.LENGTH_LONG).show();
					try {
						alert.dismiss();
					} catch (Exception e) {
					}
					Intent intent = new Intent(Home.this, SignIn.class);
					intent.putExtra("loginvalue", bundlevalue1);
					startActivityForResult(intent, 0);
					finish();
				}

			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Auto login started from onCreate; it sends the same request and handles the reply like
	 * MyTask2, except that success opens MainActivity.
	 */
	protected class MyTask1 extends AsyncTask<Void, Void, Void> {
		StringBuilder responseBuilder = new StringBuilder();
		private ProgressDialog dialog = new ProgressDialog(Home.this);
		int counter = 0;

		@Override
		protected Void doInBackground(Void... urls) {
			URL url;
			BufferedReader reader = null;
			StringBuilder sbs = new StringBuilder();

			try {
				sbs.append(bundlevalue);
			} catch (Exception e) {
			}

			try {
				url = new URL(apis.login + loginBean.getLoginCredentials());
				URLConnection conn = url.openConnection();
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(
						conn.getOutputStream());

				wr.flush();

				// Get the response
				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String line = null;
				while ((line = reader.readLine()) != null) {
					responseBuilder.append(line);
				}
				loginBean.setResponse(responseBuilder.toString());
			} catch (Exception e) {
				// Same fallback as MyTask2: after splitting, status "3" selects the
				// network-problem branch.
				loginBean.setResponse("vik!@tak3vik!@takERRORvik!@takERROR");
			} finally {
				try {
					reader.close();
				} catch (Exception e2) {
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(Home.this);
			dialog.setMessage(Html
					.fromHtml("<center><font color=#0000FF size=6>Auto Login...Please wait</font>"));

			dialog.setCancelable(false);
			dialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {

			String values = loginBean.getResponse();

			if ((values != null && !values.equals("")) ) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}

				if (values.split("vik!@tak")[1].equalsIgnoreCase("1")) {
					if (values.split("vik!@tak")[5]
							.equalsIgnoreCase("Customer")) {
						deletelogin();
						// Same record layout as in MyTask2; deleting first leaves the fresh reply
						// as the stored login.
						insertlogin(values.split("vik!@tak")[1] + "=="
								+ values.split("vik!@tak")[2] + "=="
								+ values.split("vik!@tak")[3] + "=="
								+ values.split("vik!@tak")[4] + "=="
								+ values.split("vik!@tak")[5] + "=="
								+ values.split("vik!@tak")[6] + "=="
								+ values.split("vik!@tak")[7] + "=="
								+ check.split("==")[7]);
						try {
							alert.dismiss();
						} catch (Exception e) {
						}
						Intent intent = new Intent(Home.this,
								MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("loginvalue", bundlevalue1);
						startActivity(intent);
						finish();
					} else {

						// Inactive non-customer accounts go to Main with the id in reply field 4,
						// as onCreate does with record field 3.
						if (values.split("vik!@tak")[6].equalsIgnoreCase("1"))
						{
							Toast.makeText(getApplicationContext(),
									"Active", Toast.LENGTH_LONG).show();
							Intent intent = new Intent(Home.this, MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("loginvalue", bundlevalue1);
							startActivity(intent);
							finish();
						} else {
							Toast.makeText(getApplicationContext(),
									"InActive", Toast.LENGTH_LONG).show();
							Intent intent = new Intent(Home.this,
									Main.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("id",values.split("vik!@tak")[4]);
							startActivity(intent);
							finish();
						}
					}

				} else if (values.split("vik!@tak")[1]
						.equalsIgnoreCase("0")) {
					Toast.makeText(getApplicationContext(), "Wrong Password",
							Toast.LENGTH_LONG).show();
					try {
						alert.dismiss();
					} catch (Exception e) {
					}
					Intent intent = new Intent(Home.this, SignIn.class);
					startActivity(intent);
					finish();
				} else if (values.split("vik!@tak")[1]
						.equalsIgnoreCase("3")) {
					Toast.makeText(getApplicationContext(), "Network Problem",
							Toast.LENGTH_LONG).show();
					try {
						alert.dismiss();
					} catch (Exception e) {
					}
					// Unlike the wrong-password branch, this one starts SignIn for a result with
					// request code 0 before finishing Home.
					Intent intent = new Intent(Home.this, SignIn.class);
					intent.putExtra("loginvalue", bundlevalue1);
					startActivityForResult(intent, 0);
					finish();
				}

			}

			super.onPostExecute(result);
		}
	}

}
