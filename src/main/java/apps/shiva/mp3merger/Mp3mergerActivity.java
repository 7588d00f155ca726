/*
 * Lets the user pick two MP3 files and merge them into one output file under Music/Mp3 Merger on
 * external storage. The two pick buttons start FileExplorer for a result, and onActivityResult
 * stores the returned paths in the static path1 and path2. The combine button checks those paths,
 * asks for an output name, builds path3 and starts CombineTask. CombineTask copies both inputs
 * byte for byte into a timestamped temporary file through convert, has JLayer's Converter decode
 * that file into path3, and reports success by whether path3 exists. The options screen and the
 * back button open other screens, share text or close the app.
 */
package apps.shiva.mp3merger;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.SequenceInputStream;

import javazoom.jl.converter.Converter;

/**
 * Holds the selection state, the merge state and the UI for the single screen; the paths are
 * static, so every instance of this activity in the process sees the same values.
 */
public class Mp3mergerActivity extends Activity {
	TextView welcometv;
	private final Context context = this;

	/**
	 * First and second source paths as returned by FileExplorer. Both the empty string and the
	 * literal text "null" mean nothing is picked, and convert sets both back to "" after each
	 * merge.
	 */
	public static String path1 = "";
	public static String path2 = "";
	/**
	 * Reset to the storage root on each combine click, then replaced with the full output path in
	 * doubled-slash form before CombineTask runs.
	 */
	public static String path3 = "";
	TextView dialogtext;

	Button FirstMP3;
	Button SecondMP3;
	Button CombineMP3;
	ImageButton Help;

	/**
	 * Opened and closed inside convert for each merge; these streams are not used anywhere else.
	 */
	FileInputStream fistream1, fistream2;

	FileOutputStream fostream;

	/**
	 * Block size in bytes for the copy loops in convert. For example, a 1,234-byte file is read as
	 * 500, 500 and 234 bytes.
	 */
	public static int MAX_BYTE_WIDTH = 500;
	boolean printLog = false;
	/**
	 * Step counter set by convert (1 after the inputs open, up to 5 before closing, then back to
	 * 0); onPause reads it only to decide whether to log the paths.
	 */
	public int status;
	public byte b[] = new byte[MAX_BYTE_WIDTH];

	Intent intent;

	ProgressDialog pDialog;

	/**
	 * Request code passed with each runtime storage-permission request.
	 */
	final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 543;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android throws if the feature is
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"LSANSI.TTF");
		welcometv = (TextView) findViewById(R.id.welcometv);
		welcometv.setTypeface(custom_font);

		AdRequest adRequest = new AdRequest.Builder().build();

		AdView mAdView = (AdView) findViewById(R.id.ad);
		mAdView.loadAd(adRequest);

		// checkSelfPermission exists only from API 23, so the permission check and request are
		// gated on SDK_INT here and in both pick buttons.
		if (Build.VERSION.SDK_INT >= 23) {
			if (!checkAllPermissions()) {
				ActivityCompat.requestPermissions(Mp3mergerActivity.this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
			}
		}
		if (printLog)
			Log.v("Test", "Started");
		FirstMP3 = (Button) this.findViewById(R.id.button1);
		SecondMP3 = (Button) this.findViewById(R.id.button2);
		CombineMP3 = (Button) this.findViewById(R.id.button3);
		Help = (ImageButton) this.findViewById(R.id.imageButton1);
		FirstMP3.setTypeface(custom_font);
		SecondMP3.setTypeface(custom_font);
		CombineMP3.setTypeface(custom_font);

		// Request code 540 tags the first pick, so onActivityResult stores the returned path in
		// path1 and relabels this button.
		FirstMP3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Without the permission, a click only asks for it again; the user has to click
				// once more after granting to open the browser.
				if (Build.VERSION.SDK_INT >= 23) {
					if (!checkAllPermissions()) {
						ActivityCompat.requestPermissions(Mp3mergerActivity.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
					} else {
						intent = new Intent(Mp3mergerActivity.this,
								FileExplorer.class);
						startActivityForResult(intent, 540);
						overridePendingTransition(R.anim.animation3_enter,
								R.anim.animation3_leave);
					}
				}else{
					intent = new Intent(Mp3mergerActivity.this,
							FileExplorer.class);
					startActivityForResult(intent, 540);
					overridePendingTransition(R.anim.animation3_enter,
							R.anim.animation3_leave);
				}
			}
		});
		// Same flow as the first button but with request code 521, which routes the result to
		// path2.
		SecondMP3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= 23) {
					if (!checkAllPermissions()) {
						ActivityCompat.requestPermissions(Mp3mergerActivity.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
					} else {
						intent = new Intent(Mp3mergerActivity.this,
								FileExplorer.class);
						startActivityForResult(intent, 521);
						overridePendingTransition(R.anim.animation3_enter,
								R.anim.animation3_leave);
					}
				}else{
					intent = new Intent(Mp3mergerActivity.this,
							FileExplorer.class);
					startActivityForResult(intent, 521);
					overridePendingTransition(R.anim.animation3_enter,
							R.anim.animation3_leave);
				}
			}
		});

		CombineMP3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// path3 is reset to the storage root on every click, so an output path left from
				// an earlier merge never feeds the name dialog or the duplicate check below.
				path3 = "" + Environment.getExternalStorageDirectory();

				String externalSdDirectory_path = Environment
						.getExternalStorageDirectory() + "/external_sd";
				File dn;

				/**
				 * If External SD is found create a directory in it to save
				 * MP3 files
				 */
				if (new File(externalSdDirectory_path).exists()) {
					dn = new File(Environment.getExternalStorageDirectory()
							+ "/external_sd/Music/Mp3 Merger");
					dn.mkdirs();
				} // if external SD is not found store it in internal memory
				else {
					dn = new File(Environment.getExternalStorageDirectory()
							+ "/Music/Mp3 Merger");
					dn.mkdirs();
				}

				// FileExplorer hands back the literal text "null" when nothing was chosen, the
				// same value onActivityResult treats as no selection.
				if (path1.equals("null") || path2.equals("null")) {
					AlertDialog dialog = new AlertDialog.Builder(
							Mp3mergerActivity.this).setIcon(R.drawable.icon)
							.setMessage(R.string.refEmpty).show();
					dialogtext = (TextView) dialog.findViewById(android.R.id.message);
					dialogtext.setTypeface(custom_font);
				} else if (path1.equals("") || path2.equals("")) {
					AlertDialog dialog = new AlertDialog.Builder(
							Mp3mergerActivity.this).setIcon(R.drawable.icon)
							.setMessage(R.string.refEmpty).show();
					dialogtext = (TextView) dialog.findViewById(android.R.id.message);
					dialogtext.setTypeface(custom_font);
				} else {
					// Rejects picking one file twice, and picking the storage root itself, which
					// path3 holds at this point.
					if (path1.equals(path2) || path2.equals(path3)
							|| (path3.equals(path1))) {
						AlertDialog dialog = new AlertDialog.Builder(
								Mp3mergerActivity.this)
								.setIcon(R.drawable.icon)
								.setMessage(R.string.dontselect).show();
						dialogtext = (TextView) dialog.findViewById(android.R.id.message);
						dialogtext.setTypeface(custom_font);
					} else {
						// The typed name becomes the file name; IME_ACTION_DONE gives the keyboard
						// a Done key instead of a new-line key.
						final EditText input = new EditText(
								Mp3mergerActivity.this);
						input.setImeOptions(EditorInfo.IME_ACTION_DONE);
						input.setTypeface(custom_font);
						AlertDialog dialog = new AlertDialog.Builder(
								Mp3mergerActivity.this)
								.setMessage(R.string.ask_output_name)
								.setView(input)
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {

												// The same external_sd test as above is repeated, so
												// the output lands in the folder that was just
												// created.
												String externalSdDirectory_path = Environment
														.getExternalStorageDirectory()
														+ "/external_sd";

												if (new File(
														externalSdDirectory_path)
														.exists()) {
													// Slashes are doubled and the name is stripped of
													// every character that is not a Unicode letter or
													// digit. For example, root /sdcard and name "My
													// Mix!" give //sdcard//Music//Mp3 Merger//MyMix.mp3.
													path3 = path3
															.replaceAll("/",
																	"//")
															+ "//external_sd//Music//Mp3 Merger//"
															+ input.getText()
															.toString()
															.replaceAll(
																	"[^\\p{L}\\p{N}]",
																	"")
															+ ".mp3";
												} else {
													path3 = path3
															.replaceAll("/",
																	"//")
															+ "//Music//Mp3 Merger//"
															+ input.getText()
															.toString()
															.replaceAll(
																	"[^\\p{L}\\p{N}]",
																	"")
															+ ".mp3";
												}

												// Only a raw empty input gets Track.mp3. A name made
												// only of stripped characters, such as "!!!", is not
												// empty here and leaves the file name as .mp3.
												if (input.getText().toString()
														.length() == 0) {
													// An empty name leaves the path ending in "//.mp3",
													// which becomes "//Track.mp3". replaceAll takes a
													// regular expression, so the dot in ".mp3" matches
													// any character, not only a literal dot.
													path3 = path3.replaceAll(
															".mp3",
															"Track.mp3");
												}

												// The name is taken, so CombineTask runs only after the
												// user dismisses this dialog and a numbered name has
												// been picked.
												if (new File(
														path3.replaceAll("//",
																"/"))
														.exists()) {
													/***
													 * Alert Dialog telling that
													 * the file name is taken; a
													 * numbered name is picked
													 */
													AlertDialog dialog1 = new AlertDialog.Builder(
															context)
															.setMessage(
																	R.string.same_filename)
															.setCancelable(
																	false)
															.setPositiveButton(
																	"ok",
																	new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			// Builds a numbered name by inserting "(i)" before
																			// the final .mp3. The loop rebuilds with the current
																			// i before incrementing, so when Name(1).mp3 exists
																			// the first pass rebuilds Name(1).mp3 and the next
																			// pass tries Name(2).mp3.
																			int i = 1;
																			String temp = path3
																					.replaceAll(
																							"\\.mp3$",
																							"(" + i
																									+ ")"
																									+ ".mp3");
																			// Existence is tested on the single-slash form,
																			// while temp and path3 keep the doubled form.
																			while (new File(
																					temp.replaceAll(
																							"//",
																							"/"))
																					.exists()) {
																				temp = path3
																						.replaceAll(
																								"\\.mp3$",
																								"("
																										+ i
																										+ ")"
																										+ ".mp3");
																				i++;
																			}

																			// path3 keeps the doubled-slash form. CombineTask and the
																			// result dialog read it from here.
																			path3 = temp;
																			try {
																				new CombineTask()
																						.execute();
																			} catch (Exception e) {

																			}
																		}
																	}).show();
													dialogtext = (TextView) dialog1
															.findViewById(android.R.id.message);
													dialogtext
															.setTypeface(custom_font);
												} else {
													try {
														// The chosen name is free, so the merge starts at
														// once.
														new CombineTask().execute();
													} catch (Exception e) {

													}
												}

											}
										})
								.setNegativeButton("Cancel",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												if (printLog)
													Log.v("Test",
															"User cancelled");
											}
										}).show();
						dialogtext = (TextView) dialog
								.findViewById(android.R.id.message);
						dialogtext.setTypeface(custom_font);
					}
				}

			}
		});
		Help.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				intent = new Intent(Mp3mergerActivity.this, Help.class);
				startActivityForResult(intent, 8);
				overridePendingTransition(R.anim.animation5_enter,
						R.anim.animation5_leave);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request codes 540, 521 and States.options are handled; results from Help and the
		// store launches fall through.
		switch (requestCode) {
			case 521:
				// data and its extras are read only on RESULT_OK, so backing out of the browser
				// without a result leaves path2 and the label unchanged.
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					path2 = bundle.getString("Filepath");
					if (path2.equals("null")) {
						if (printLog)
							Log.v("Test", "Back from Browser");
						else if (printLog)
							Log.v("Test", "selected second song is"
									+ path2.replaceAll("//", "/"));
					}
					// The button label shows whether a real path is held, so a returned "null"
					// restores the prompt text.
					if (path2.equals("null")) {
						SecondMP3.setText(R.string.second);
					} else {
						SecondMP3.setText(R.string.Selected2);
					}
				}
				break;
			case 540:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					// Same handling as case 521, but for the first file and its button.
					path1 = bundle.getString("Filepath");
					if (path1.equals("null")) {
						if (printLog)
							Log.v("Test", "Back from Browser");
						else if (printLog)
							Log.v("Test", "selected first song is"
									+ path1.replaceAll("//", "/"));
					}
					if (path1.equals("null")) {
						FirstMP3.setText(R.string.first);
					} else {
						FirstMP3.setText(R.string.Selected1);
					}
				}
				break;
			// The Options screen returns a "Selected" extra whose text parses to an int from 0 to
			// 5. resultCode is not checked, and the choices mirror onOptionsItemSelected.
			case States.options: {
				int option = Integer.parseInt(data.getSerializableExtra(
						"Selected").toString());
				Intent intent;
				switch (option) {
					case 0:
						intent = new Intent(Mp3mergerActivity.this,
								AboutActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.animation2_enter,
								R.anim.animation2_leave);
						break;
					case 1:
						intent = new Intent(Mp3mergerActivity.this, Help.class);
						startActivityForResult(intent, 8);
						overridePendingTransition(R.anim.animation5_enter,
								R.anim.animation5_leave);
						break;
					case 2:
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse("market://details?id=apps.example.mp3merger"));
						startActivityForResult(intent, 123456);
						overridePendingTransition(R.anim.animation6_enter,
								R.anim.animation6_leave);
						break;
					case 3:
						intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"https://play.google.com/store/apps/details?id=apps.example.mp3merger&hl=en");
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
								"Check out this App!");
						startActivity(Intent.createChooser(intent, "Share"));
						overridePendingTransition(R.anim.animation5_enter,
								R.anim.animation5_leave);
						break;
					case 4:
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
						startActivityForResult(intent, 222082);
						overridePendingTransition(R.anim.animation6_enter,
								R.anim.animation6_leave);
						break;
					case 5:
						intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"https://play.google.com/store/apps/developer?id=Example+Studio");
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
								"Check out this App!");
						startActivity(Intent.createChooser(intent, "Share"));
						overridePendingTransition(R.anim.animation7_enter,
								R.anim.animation7_leave);
						break;
				}

			}
			break;
		}
	}

	/**
	 * Joins source1 and source2 by raw byte copy into source3, so the result is the first file's
	 * bytes followed directly by the second's. Afterwards path1 and path2 are cleared and status
	 * returns to 0, so a new merge needs two new picks.
	 */
	void convert(String source1, String source2, String source3) throws IOException {
		status = 0;
		status++;
		fistream1 = new FileInputStream(source1);
		fistream2 = new FileInputStream(source2);

		fostream = new FileOutputStream(source3);
		status++;
		// FileInputStream does not support mark, so these calls have no effect on reading.
		fistream1.mark(MAX_BYTE_WIDTH);
		fistream2.mark(MAX_BYTE_WIDTH);

		// The first file is copied in MAX_BYTE_WIDTH blocks while available() reports more
		// bytes. Only the bytes read are written; each block gets a new buffer after it is written.
		while ((fistream1.available() > 0)) {

			int read = fistream1.read(b);
			fostream.write(b, 0, read);
			b = new byte[MAX_BYTE_WIDTH];
		}
		status++;
		SequenceInputStream sistream = new SequenceInputStream(fistream1,
				fistream2);

		// The second file is appended with the same block loop. The SequenceInputStream above is
		// only closed, never read.
		while ((fistream2.available() > 0)) {
			int read = fistream2.read(b);
			fostream.write(b, 0, read);
			b = new byte[MAX_BYTE_WIDTH];
		}
		status++;
		// Closing the streams a second time in finally is harmless for file streams, and finally
		// also runs when the first close throws.
		try {
			status++;
			fostream.close();
			sistream.close();
			fistream1.close();
			fistream2.close();
		} catch (Exception e) {
		} finally {
			// An IOException from these closes leaves the method before the paths and status are
			// reset.
			fostream.close();
			sistream.close();
			fistream1.close();
			fistream2.close();

			path1 = "";
			path2 = "";
			status = 0;

		}
	}

	@Override
	public void onBackPressed() {

		// The Exit choice sits on the negative button, Get More Apps on the neutral button and Not
		// now on the positive button.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(R.string.app_name);
		builder.setIcon(R.drawable.icon);
		builder.setMessage("Would you like to exit");
		builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				// cleardata runs before finish, and the process is then killed outright; the state
				// in the static paths does not survive.
				cleardata();
				Mp3mergerActivity.this.finish();

				System.gc();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(-1);
			}

		});
		builder.setNeutralButton("Get More Apps", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
					startActivityForResult(intent, 123456);
					overridePendingTransition(R.anim.animation6_enter,R.anim.animation6_leave);

				} catch (Exception e) {
					// The catch launches the same store search intent again.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
					startActivityForResult(intent, 123456);
					overridePendingTransition(R.anim.animation6_enter,R.anim.animation6_leave);
				}
			}

		});
		builder.setPositiveButton("Not now", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}

		});

		builder.show();
	}

	/**
	 * Only logs the three paths when a merge is under way (status 1 to 5) and printLog is on;
	 * nothing is paused or saved.
	 */
	public void onPause() {
		super.onPause();
		switch (status) {
			case 5:
			case 4:

			case 3:
			case 2:

			case 1:
				if (printLog)
					Log.v("Test", path1 + "");
				if (printLog)
					Log.v("Test", path2 + "");
				if (printLog)
					Log.v("Test", path3 + "");
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Opens the Options screen instead of inflating a menu and returns false, so no system
		// menu is shown; the choice arrives in onActivityResult as States.options.
		Intent optns = new Intent(context, Options.class);
		startActivityForResult(optns, States.options);

		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Item ids 0 to 5 match the option numbers handled in onActivityResult, but the share
		// cases here send store links rather than web links.
		switch (item.getItemId()) {
			case 0:
				Intent intent = new Intent(Mp3mergerActivity.this,
						AboutActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.animation2_enter,
						R.anim.animation2_leave);
				break;
			case 1:
				intent = new Intent(Mp3mergerActivity.this, Help.class);
				startActivityForResult(intent, 8);
				overridePendingTransition(R.anim.animation5_enter,
						R.anim.animation5_leave);
				break;
			case 2:
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("market://details?id=apps.example.mp3merger"));
				startActivityForResult(intent, 123456);
				overridePendingTransition(R.anim.animation6_enter,
						R.anim.animation6_leave);
				break;
			case 3:
				intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(android.content.Intent.EXTRA_TEXT,"market://details?id=apps.example.mp3merger");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Check out this App!");
				startActivity(Intent.createChooser(intent, "Share"));
				overridePendingTransition(R.anim.animation5_enter,	R.anim.animation5_leave);
				break;
			case 4:
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
				startActivityForResult(intent, 222082);
				overridePendingTransition(R.anim.animation6_enter,R.anim.animation6_leave);
				break;
			case 5:
				intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(android.content.Intent.EXTRA_TEXT,"market://search?q=pub:Example+Studio");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Check out this App!");
				startActivity(Intent.createChooser(intent, "Share"));
				overridePendingTransition(R.anim.animation7_enter,R.anim.animation7_leave);
				break;
		}
		return true;
	}

	/***
	 * Checks the storage write permission needed on Android 6.0 and later
	 */
	private boolean checkAllPermissions() {
		// Only called behind an SDK_INT >= 23 check, because Activity.checkSelfPermission exists
		// from API 23.
		return (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Runs the package manager's clear command for this app's package, which wipes its data; any
	 * failure is only printed.
	 */
	public void cleardata(){
		try {
			String packageName = getApplicationContext().getPackageName();
			Runtime runtime = Runtime.getRuntime();
			runtime.exec("pm clear "+packageName);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the merge off the UI thread behind a progress dialog. It takes its inputs from the
	 * static path1, path2 and path3, not from execute arguments.
	 */
	private class CombineTask extends AsyncTask<String, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(Mp3mergerActivity.this);
			pDialog.setMessage("Combining Audio files, please wait..");
			pDialog.setTitle(R.string.app_name);
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected Void doInBackground(String... arg) {

			try {
				// The joined bytes go to a temporary file at the storage root, named by the
				// current time in milliseconds, so each run gets its own name.
				String newpath = Environment.getExternalStorageDirectory()
						+ "/" + System.currentTimeMillis() + ".mp3";
				PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
				pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
				// convert must finish before Converter reads newpath, and the temporary file is
				// deleted only after the decode. Any exception skips the remaining steps, and
				// success is judged later by whether path3 exists.
				convert(path1, path2, newpath);
				pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
				Converter c = new Converter();
				// JLayer's Converter decodes the joined MP3 data from newpath and writes the
				// decoded audio to path3.
				c.convert(newpath, path3);
				pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
				new File(newpath).delete();
			} catch (Exception e) {
				e.printStackTrace();
				if (printLog)
					Log.v("Exec", e.getMessage());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Both labels go back to the prompts, matching convert's reset of path1 and path2.
			if (pDialog.isShowing())
				pDialog.dismiss();
			Typeface custom_font = Typeface.createFromAsset(getAssets(),
					"LSANSI.TTF");
			FirstMP3.setText(R.string.first);
			SecondMP3.setText(R.string.second);
			// java.io.File collapses repeated separators, so the doubled-slash path3 resolves to
			// the same file as its single-slash form.
			if (new File(path3).exists()) {
				AlertDialog dialog = new AlertDialog.Builder(context)
						.setMessage(
								"files combiled and saved at "
										+ path3.replaceAll("//", "/")
										+ " , \n Do you want to play the output file ?")
						.setCancelable(false)
						.setPositiveButton(R.string.Play,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										intent = new Intent(
												Mp3mergerActivity.this,
												AudioPlayer.class);
										// The player gets path3 in its doubled-slash form under
										// the "sampleObject" key.
										intent.putExtra("sampleObject", path3);
										startActivity(intent);
									}
								})
						.setNegativeButton(R.string.Cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.cancel();

									}
								}).show();
				dialogtext = (TextView) dialog.findViewById(android.R.id.message);
				dialogtext.setTypeface(custom_font);
			} else {
				/***
				 * Alert Dialog reporting that combining failed
				 */
				AlertDialog dialog = new AlertDialog.Builder(
						Mp3mergerActivity.this)
						.setIcon(R.drawable.icon)
						.setTitle("Error")
						.setMessage(
								"An Error occured while combining, please try after some time ")
						.show();
				dialogtext = (TextView) dialog.findViewById(android.R.id.message);
				dialogtext.setTypeface(custom_font);
			}
		}

	}
}
