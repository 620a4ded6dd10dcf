/*
 * Shows a chapter's questions one at a time, each with a single option button. filldata calls a
 * SOAP service on a worker thread and fills parallel static arrays, where index i in every array
 * is question i+1. It then posts back to the main thread to fill the list of numbers and show
 * question 0. The Prev/Next/First/Last buttons, the list and the number field all set the shared
 * static index cnt, keep it within first..last, and call dispdata to redraw. Tapping the option
 * button records or reveals the answer depending on MainActivity.z_mode.
 */
package com.evravan.gseballmcq;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("ResourceAsColor")
public class ShortChapter extends AppCompatActivity {
	public Button button1;
	public TextView heading;
	/**
	 * Question labels "1", "2", … shown in the list; a list position is also the array index.
	 */
	public static String[] qno;
	public static String[] qdetails;
	public static String[] ch1;
	public static String[] ch2;
	public static String[] ch3;
	public static String[] ch4;
	public static String[] ans;
	/**
	 * Per-question answer chosen by the user; "0" means none yet, and it is only written in mode
	 * 1.
	 */
	public static String[] userans;
	public static String[] autoid;
	/**
	 * Index bounds of the loaded questions; last stays -1 when none were loaded.
	 */
	public static int first = 0;
	public static int last = 0;
	/**
	 * Static totals, reset to zero in onCreate for each new screen.
	 */
	public static int totque = 0;
	public static int totright = 0;
	public static int totwrong = 0;
	public static int totna = 0;
	public static int k;
	public Context cn;
	private final String METHOD_NAME = "SelectQuestion";
	private final String NAMESPACE = "http://tempuri.org/";
	private final String SOAP_ACTION = "http://tempuri.org/SelectQuestion";
	private final String URL = "http://quizservice.example/Service.asmx";
	public static String text;
	/**
	 * Index of the question on screen, shared by every handler and by dispdata.
	 */
	public static int cnt;
	public EditText totitem;
	public EditText curritem;
	public TextView question;
	public Button optiona;
	public static ListView listView1;
	public static String headingtextguj;
	public static String headingtexteng;
	public static Animation animScale;
	public static Animation animRotate;
	public static Animation animAlpha;
	public static String txtheading;
	
	public EditText et1;
	
	Bitmap myBitmap;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	/**
	 * Created with the activity, so runnables posted from the worker thread run on the main
	 * thread.
	 */
	private Handler myHandler = new Handler();

	/**
	 * Runs the SOAP call on a worker thread, fills the parallel arrays, then posts
	 * ShowListRunnable to the main thread through myHandler. An exception during the fetch is
	 * logged and leaves no questions, and the runnable is still posted.
	 */
	private void filldata() {
		// The worker thread dismisses this dialog, both after parsing and in the catch.
		final ProgressDialog myPd_ring = ProgressDialog.show(cn, "Please wait",
				"Loading please wait..", true);
		myPd_ring.setCancelable(true);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Calling SOAP
					int zselectionmode = MainActivity.z_mode;
					int zqsize;
					
					// Mode 0 asks for up to 1000 questions; any other mode uses the size picked in
					// BasicInfoFragment.
					if (MainActivity.z_mode == 0) {
						zqsize = 1000;
					} else {
						zqsize = BasicInfoFragment.z_qsize;
					}
					String zchaptercode = BasicInfoFragment.z_chaptercode.toString();
					// A non-numeric type code throws here, and the outer catch ends the fetch with
					// no questions.
					int zqtypecode = Integer.parseInt(BasicInfoFragment.z_qtypecode.toString());
					// Create request
					SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					PropertyInfo propSelectionMode = new PropertyInfo();
					propSelectionMode.setName("SelectionMode");
					propSelectionMode.setValue(zselectionmode);
					propSelectionMode.setType(Integer.class);
					request.addProperty(propSelectionMode);
					PropertyInfo propQSize = new PropertyInfo();
					propQSize.setName("QSize");
					propQSize.setValue(zqsize);
					propQSize.setType(Integer.class);
					request.addProperty(propQSize);
					PropertyInfo propChapterCode = new PropertyInfo();
					propChapterCode.setName("ChapterCode");
					propChapterCode.setValue(zchaptercode);
					propChapterCode.setType(String.class);
					request.addProperty(propChapterCode);
					PropertyInfo propQTypeCode = new PropertyInfo();
					propQTypeCode.setName("QTypeCode");
					propQTypeCode.setValue(zqtypecode);
					propQTypeCode.setType(Integer.class);
					request.addProperty(propQTypeCode);
					// Create envelope
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					// Makes ksoap2 encode the request the way a .NET asmx service expects.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
					androidHttpTransport.call(SOAP_ACTION, envelope);
					SoapObject response = (SoapObject) envelope.getResponse();
					// Rows are read from the second property of the response, then the first child
					// of that. Each child of table is one question.
					SoapObject responseBody = (SoapObject) response.getProperty(1);
					SoapObject table = (SoapObject) responseBody.getProperty(0);
					// All nine arrays get the row count as length, so the same index lines up
					// across them.
					qno = new String[table.getPropertyCount()];
					qdetails = new String[table.getPropertyCount()];
					ch1 = new String[table.getPropertyCount()];
					ch2 = new String[table.getPropertyCount()];
					ch3 = new String[table.getPropertyCount()];
					ch4 = new String[table.getPropertyCount()];
					ans = new String[table.getPropertyCount()];
					autoid = new String[table.getPropertyCount()];
					userans = new String[table.getPropertyCount()];
					// last is -1 until the loop reads a row, so zero rows leave no questions.
					first = 0;
					last = -1;
					for (int i = 0; i < table.getPropertyCount(); i++) {
						SoapObject row = (SoapObject) table.getProperty(i);
						// Labels are 1-based, so row 0 gets "1".
						qno[i] = String.valueOf(i + 1);
						// A language code other than 0 or 1 matches no case, so that row's entries
						// stay null while last still advances.
						switch (MainActivity.z_languagecode) {
						case 0:
							qdetails[i] = String.valueOf(row.getProperty("QDetailsGuj").toString());
							ch1[i] = String.valueOf(row.getProperty("Option1Guj").toString());
							ch2[i] = String.valueOf(row.getProperty("Option2Guj").toString());
							ch3[i] = String.valueOf(row.getProperty("Option3Guj").toString());
							ch4[i] = String.valueOf(row.getProperty("Option4Guj").toString());
							ans[i] = String.valueOf(row.getProperty("AnsGuj").toString());
							autoid[i] = String.valueOf(row.getProperty("autoid").toString());
							userans[i] = "0";
							// Rewritten for each row, so the values of the last row read are the
							// ones kept.
							BasicInfoFragment.z_stdname = row.getProperty("StdNameGuj").toString();
							headingtextguj = row.getProperty("StdNameGuj").toString()+" વિષય : "+row.getProperty("SubNameGuj").toString();

							break;
						case 1:
							// A missing English column is logged and the loop goes on, with that
							// row's later entries left empty and its answers "0". In the Guj case
							// the same error ends the whole loop through the outer catch.
							qdetails[i] = ch1[i] = ch2[i] = ch3[i] = ch4[i] = autoid[i] = "";
							ans[i] = userans[i] = "0";
							try {
								qdetails[i] = String.valueOf(row.getProperty("QDetailsEng").toString());
								ch1[i] = String.valueOf(row.getProperty("Option1Eng").toString());
								ch2[i] = String.valueOf(row.getProperty("Option2Eng").toString());
								ch3[i] = String.valueOf(row.getProperty("Option3Eng").toString());
								ch4[i] = String.valueOf(row.getProperty("Option4Eng").toString());
								ans[i] = String.valueOf(row.getProperty("Ans").toString());
								autoid[i] = String.valueOf(row.getProperty("autoid").toString());
								userans[i] = "0";
								BasicInfoFragment.z_stdname = row.getProperty("StdNameEng").toString();
								headingtexteng = row.getProperty("StdNameEng").toString() + " Sub Name :"+ row.getProperty("SubNameEng").toString();
							} catch (Exception e) {
								Log.d("Error ", e.toString());
							}
							break;
						}
						// After the loop, last is the final row index, e.g. 9 for 10 rows, and cnt
						// starts at 0.
						last = i;
						cnt = first;
					}
					myPd_ring.dismiss();
					// Holds the worker for one second after the dialog closes, before the result
					// is posted.
					Thread.sleep(1000);
				} catch (Exception e) {
					Log.d("Error", e.toString());
					myPd_ring.dismiss();
					last = -1;
				}
				// Posted whether the fetch worked or not; ShowListRunnable decides whether to show
				// questions or close.
				myHandler.post(new ShowListRunnable());

			}

			class ShowListRunnable implements Runnable {
				public void run() {
					// With no questions the screen has nothing to show, so it closes.
					if (last < first) {
						Toast.makeText(cn, "No Question Found", Toast.LENGTH_LONG).show();
						finish();
						return;
					}
					listView1.setAdapter(new ArrayAdapter<String>(cn,
							android.R.layout.simple_list_item_1,
							android.R.id.text1, qno));
					listView1
							.setOnItemClickListener(new ListItemClickListener());
					// Only codes 0 and 1 set the heading; any other code leaves it unchanged.
					if (MainActivity.z_languagecode == 0) {
						heading.setText(headingtextguj);
					}
					if (MainActivity.z_languagecode == 1) {
						heading.setText(headingtexteng);
					}
					dispdata(cnt);
				}

				class ListItemClickListener implements AdapterView.OnItemClickListener {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The list position is used directly as the array index.
						cnt = position;
						dispdata(cnt);
					}
				}
			}
		});
		thread.start();
	}

	private void showInterstitial() {
		// Show the ad if it's ready.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// When an ad is loaded, the screen closes only after the user closes the ad; otherwise it
		// closes at once.
		if (mInterstitialAd.isLoaded()) {
			showInterstitial();
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					ShortChapter.this.finish();
				}

			});
		} else {
			ShortChapter.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shortchapter);
		// Advertising one
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Interstitial Ad
		mInterstitialAd = new InterstitialAd(this);
		// The interstitial's ad unit id comes from a string resource.
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest1);

		// permitAll lifts the thread policy, so disk and network calls on the main thread are not
		// flagged.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			// Context used by toasts, the progress dialog and the list adapter, including code run
			// from the worker thread.
			cn = this;
			animScale = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
			animRotate = AnimationUtils
					.loadAnimation(this, R.anim.anim_rotate);
			animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
			// These totals are static, so they would keep earlier values without this reset.
			totque = 0;
			totright = 0;
			totwrong = 0;
			totna = 0;
			heading = (TextView) findViewById(R.id.textHeading);
			totitem = (EditText) findViewById(R.id.textTotItem);
			curritem = (EditText) findViewById(R.id.textCurrItem);
			// TYPE_NULL keeps the soft keyboard from opening for this field.
			curritem.setInputType(InputType.TYPE_NULL);
			question = (TextView) findViewById(R.id.textQSize);
			question.setMovementMethod(new ScrollingMovementMethod());
			optiona = (Button) findViewById(R.id.textOptionA);
			// The option button shares btnListener with the navigation buttons; onClick tells them
			// apart by view id.
			optiona.setOnClickListener(btnListener);
			// Lets long option text scroll inside the button.
			optiona.setMovementMethod(new ScrollingMovementMethod());
			switch (MainActivity.z_languagecode) {
			case 0:
				heading.setTypeface(BasicInfoFragment.myGujFont);
				question.setTypeface(BasicInfoFragment.myGujFont);
				optiona.setTypeface(BasicInfoFragment.myGujFont);
				break;
			case 1:
				heading.setTypeface(BasicInfoFragment.myEngFont);
				question.setTypeface(BasicInfoFragment.myEngFont);
				optiona.setTypeface(BasicInfoFragment.myEngFont);
				break;
			}
			// Set on Focus Change
			curritem.setOnFocusChangeListener(new CurrItemFocusListener());
			listView1 = (ListView) findViewById(R.id.listView1);
			Button btnPrev = (Button) findViewById(R.id.btnPrev);
			btnPrev.setOnClickListener(btnListener);
			Button btnNext = (Button) findViewById(R.id.btnNext);
			btnNext.setOnClickListener(btnListener);
			Button btnFirst = (Button) findViewById(R.id.btnFirst);
			btnFirst.setOnClickListener(btnListener);
			Button btnLast = (Button) findViewById(R.id.btnLast);
			btnLast.setOnClickListener(btnListener);
		}
		filldata();
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}
	
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Set when the object is built, before onCreate runs, so onCreate can attach it to the
	 * buttons.
	 */
	private View.OnClickListener btnListener = new ButtonClickListener();
	/********************
	 * Buttons Click Events
	 ************************/
	class ButtonClickListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnPrev:
				// Steps back, then clamps; at index 0 this gives -1, which returns to 0 with a
				// toast.
				cnt = cnt - 1;
				if (cnt < first) {
					Toast.makeText(cn, "This is first record",
							Toast.LENGTH_SHORT).show();
					cnt = first;
				}
				dispdata(cnt);
				break;
			case R.id.btnNext:
				// Steps forward and clamps to last; e.g. at last 9, Next gives 10, then back to 9
				// with a toast.
				cnt = cnt + 1;
				if (cnt > last) {
					Toast.makeText(cn, "This is last record", Toast.LENGTH_SHORT)
							.show();
					cnt = last;
				}
				dispdata(cnt);
				break;
			case R.id.btnFirst:
				cnt = first;
				Toast.makeText(cn, "This is first record", Toast.LENGTH_SHORT)
						.show();
				dispdata(cnt);
				break;
			case R.id.btnLast:
				cnt = last;
				Toast.makeText(cn, "This is last record", Toast.LENGTH_SHORT)
						.show();
				dispdata(cnt);
				break;
			// Mode 1 stores "1" as the user's answer so dispdata can show it again later. Other
			// modes compare with the key: if ans is "1", showans turns the button green with a
			// scale animation. Otherwise, e.g. ans "3", showans(3) changes no colour, and the
			// button then turns red with white text and rotates.
			case R.id.textOptionA:
				if (MainActivity.z_mode == 1) {
					userans[cnt] = "1";
					showans(Integer.parseInt(userans[cnt]));
				} else {
					if (ans[cnt].equals("1")) {
						showans(Integer.parseInt(ans[cnt]));
					} else {
						showans(Integer.parseInt(ans[cnt]));
						optiona.setTextColor(getApplication().getResources()
								.getColor(R.color.White));
						optiona.setBackgroundColor(getApplication()
								.getResources().getColor(R.color.Red));
						optiona.startAnimation(animRotate);
					}
				}
				break;
			}
		}
	}

	/************** Current Focus Change ****************/
	class CurrItemFocusListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Values are clamped, e.g. 0 gives index -1 and becomes first, and 50 with 10
			// questions gives 49 and becomes last.
			if (!hasFocus) {
				// The field shows a 1-based number, so entering 5 gives index 4 before clamping.
				// Empty or non-numeric text shows the current question again.
				try {
					cnt = Integer.parseInt(curritem.getText().toString());
				} catch (NumberFormatException e) {
					dispdata(cnt);
					return;
				}
				cnt = cnt - 1;
				if (cnt > last) {
					cnt = last;
				}
				if (cnt < first) {
					cnt = first;
				}
				dispdata(cnt);
			}
		}
	}

	/**
	 * Redraws the question at the shared index cnt. It first resets the button to white with black
	 * text so a highlight from another question does not carry over. For example, cnt 4 and last 9
	 * show "5" and "/10". Only option 1 is shown. A stored user answer is highlighted again.
	 */
	private void dispdata(int m) {
		optiona.setBackgroundColor(getApplication().getResources().getColor(R.color.White));
		optiona.setTextColor(getApplication().getResources().getColor(R.color.Black));
		// text is a static buffer reused for each field set below.
		text = String.valueOf(cnt + 1);
		curritem.setText(Html.fromHtml(text));
		text = "/" + String.valueOf(last + 1);
		totitem.setText(text);
		text = qdetails[cnt];
		question.setText("" + text);
		// options
		text = ch1[cnt];
		optiona.setText("" + text);
		// In mode 0 userans stays "0", so a revealed answer is not shown again on return.
		if (!userans[cnt].equals("0")) {
			showans(Integer.parseInt(userans[cnt]));
		}
	}

	/**
	 * Only option 1 turns the button green. Any other value leaves it plain; mode 0 also plays the
	 * scale animation.
	 */
	private void showans(int option) {
		// Mode 1 first resets the background to white, so a colour set earlier for this question
		// is cleared before the stored choice is applied.
		optiona.setTextColor(getApplication().getResources().getColor(R.color.Black));
		if (MainActivity.z_mode == 1) {
			optiona.setBackgroundColor(getApplication().getResources().getColor(R.color.White));
			switch (option) {
			case 1:
				optiona.setBackgroundColor(getApplication().getResources().getColor(R.color.DarkGreen));
				optiona.setTextColor(getApplication().getResources().getColor(R.color.White));
				break;
			}
		} else {
			switch (option) {
			case 1:
				optiona.startAnimation(animScale);
				optiona.setBackgroundColor(getApplication().getResources().getColor(R.color.DarkGreen));
				optiona.setTextColor(getApplication().getResources().getColor(R.color.White));
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Writes the bitmap as a full-quality PNG to Pictures/screenshot.png on external storage,
	 * replacing any earlier file, and passes its path to sendMail. If the write fails, the error
	 * is logged and no mail is started.
	 */
	public void saveBitmap(Bitmap bitmap) {
		String imagePath = Environment.getExternalStorageDirectory()
				+ File.separator + "Pictures/screenshot.png";
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(new File(imagePath));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			sendMail(imagePath);
		} catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
		}
	}

	/**
	 * Builds a send intent aimed at one mail app's compose screen by class name, with fixed
	 * recipients. The subject includes the autoid of the question at cnt, and the image is
	 * attached through a file URI. The intent is wrapped in a chooser.
	 */
	public void sendMail(String path) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { "bug@quizservice.example", "admin@quizservice.example" });
		i.putExtra(Intent.EXTRA_SUBJECT, "ERROR : ID "+autoid[cnt]);
		
		i.putExtra(Intent.EXTRA_TEXT, "There is a Bug in programme.\nCorrect Ans is : ");
		i.setType("image/png");
		i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
		startActivity(Intent.createChooser(i, "Send mail..."));
	}
}
