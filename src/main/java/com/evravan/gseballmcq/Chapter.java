/*
 * Runs one quiz screen. In the background it asks a SOAP service for multiple-choice questions and
 * fills shared static arrays, one slot per question. It then lists the questions, shows one at a
 * time, and lets the user move between them with buttons, the list or the position field. The
 * value of MainActivity.z_mode decides how answers work. In mode 1 each pick is stored and
 * highlighted, and the result button counts right, wrong and unanswered questions before opening
 * ActivityResult. In mode 0 each pick at once shows the correct option, and marks a wrong pick
 * red. The methods share the index cnt, which stays within first..last.
 */
package com.evravan.gseballmcq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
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
public class Chapter extends Activity {
	/**
	 * Set in onCreate and used as the context for the progress dialog, the toasts, the list
	 * adapter and the result intent.
	 */
	public Context cn;
	// Intializing Hander
	private Handler myHandler = new Handler();

	/**
	 * Parallel arrays that share one index per question row, each sized to the row count of the
	 * last response. userans holds "0" for unanswered, or "1" to "4" for the picked option, which
	 * is compared as a string with ans.
	 */
	public static String[] qdetails, userans, ans, qno, autoid;
	public static String[] ch1, ch2, ch3, ch4;
	/**
	 * first is always set to 0. last is the index of the final question, or -1 when there are
	 * none. cnt is the index on screen, and every navigation path clamps it to first..last.
	 */
	public static int first, last, cnt;

	public static String txtheading;
	Bitmap myBitmap;

	// Question Master Table Declaration
	public TextView question, heading;
	/**
	 * The four answer buttons. Their colours are reset by dispdata and showans, and set again when
	 * an answer is shown.
	 */
	public Button optiona, optionb, optionc, optiond;

	/**
	 * Shows the total as "/N", next to curritem.
	 */
	public EditText totitem;
	/**
	 * Shows the 1-based position. A typed number takes effect when the field loses focus.
	 */
	public EditText curritem;
	public EditText et1;

	public Button result;
	public static ListView listView1;

	/**
	 * Tallies written by the result button just before ActivityResult starts. resultIndex is the
	 * loop cursor.
	 */
	public static int totque, totright, totwrong, totna, resultIndex;

	public Button button1;

	/**
	 * Loaded once in onCreate. animScale marks the correct option and animRotate a wrong pick.
	 */
	public static Animation animScale, animRotate, animAlpha;
	/**
	 * Scratch string that dispdata reuses for each value it shows.
	 */
	public static String text;

	/*
	 * Ads Code Start Here
	 */
	private AdView mAdView;
	/**
	 * Loaded in onCreate. Shown only from onBackPressed, and then only if it has finished loading.
	 */
	private InterstitialAd mInterstitialAd;

	/**
	 * Heading text built from the last parsed row, one string per language code. SetupListRunnable
	 * picks one of them.
	 */
	public static String headingtextguj, headingtexteng;

	/*
	 * web services
	 */

	private final String METHOD_NAME = "SelectQuestion";
	/**
	 * Namespace, action and endpoint for the SelectQuestion call. The action is the namespace
	 * followed by the method name.
	 */
	private final String NAMESPACE = "http://tempuri.org/";
	private final String SOAP_ACTION = "http://tempuri.org/SelectQuestion";
	private final String URL = "http://quizservice.example/Service.asmx";

	/**
	 * One listener handles every button on the screen and tells them apart by view id.
	 */
	private View.OnClickListener btnListener = new ButtonClickListener();

	/**
	 * Pauses the banner ad before the activity pauses. onResume resumes it after super.onResume.
	 */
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

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (mAdView != null) {
			// Releases the banner before the activity is torn down.
			mAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Shows the ad only if it has finished loading. Otherwise it does nothing.
	 */
	private void showInterstitial() {
		// Show the ad if it's ready.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/**
	 * If an interstitial is ready, the screen closes when the ad is closed. Otherwise it closes at
	 * once.
	 */
	@Override
	public void onBackPressed() {
		if (mInterstitialAd.isLoaded()) {
			showInterstitial();
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					finish();
				}
			});
		}

		else {
			finish();
		}
	}

	/**
	 * Sets up ads, fonts, views and listeners, resets the tallies, then starts loading the
	 * questions. filldata runs on every path.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapter);

		/*
		 * Ads Code Start Here
		 */
		// Look up the AdView as a resource and load a request.
		this.mAdView = (AdView) this.findViewById(R.id.adView);

		// The banner and the interstitial each get their own request. The interstitial's unit id
		// comes from a string resource.
		AdRequest adRequest = new AdRequest.Builder().build();
		this.mAdView.loadAd(adRequest);
		// Create an interstitial ad.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

		// Begin loading your interstitial.

		AdRequest adRequest1 = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest1);
		/*
		 * Ads Code End Here
		 */

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			// permitAll turns off StrictMode thread checks for the main thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
					.build();
			StrictMode.setThreadPolicy(policy);

			cn = this;

			animScale = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
			animRotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
			animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

			// Clears the tallies left by any earlier quiz, because they are static.
			totque = 0;
			totright = 0;
			totwrong = 0;
			totna = 0;

			heading = (TextView) findViewById(R.id.textHeading);

			totitem = (EditText) findViewById(R.id.textTotItem);

			curritem = (EditText) findViewById(R.id.textCurrItem);
			// TYPE_NULL gives the field no input type. The focus listener still parses whatever
			// text the field holds.
			curritem.setInputType(InputType.TYPE_NULL);
			question = (TextView) findViewById(R.id.textQSize);
			question.setMovementMethod(new ScrollingMovementMethod());

			optiona = (Button) findViewById(R.id.textOptionA);
			optiona.setOnClickListener(btnListener);
			optiona.setMovementMethod(new ScrollingMovementMethod());

			optionb = (Button) findViewById(R.id.textOptionB);
			optionb.setOnClickListener(btnListener);
			optionb.setMovementMethod(new ScrollingMovementMethod());

			optionc = (Button) findViewById(R.id.textOptionC);
			optionc.setOnClickListener(btnListener);
			optionc.setMovementMethod(new ScrollingMovementMethod());

			optiond = (Button) findViewById(R.id.textOptionD);
			optiond.setOnClickListener(btnListener);
			optiond.setMovementMethod(new ScrollingMovementMethod());

			// Code 0 uses myGujFont and code 1 uses myEngFont. Any other value keeps the default
			// typeface.
			switch (MainActivity.z_languagecode) {
			case 0:
				this.heading.setTypeface(BasicInfoFragment.myGujFont);
				question.setTypeface(BasicInfoFragment.myGujFont);
				optiona.setTypeface(BasicInfoFragment.myGujFont);
				optionb.setTypeface(BasicInfoFragment.myGujFont);
				optionc.setTypeface(BasicInfoFragment.myGujFont);
				optiond.setTypeface(BasicInfoFragment.myGujFont);
				break;
			case 1:
				this.heading.setTypeface(BasicInfoFragment.myEngFont);
				question.setTypeface(BasicInfoFragment.myEngFont);
				optiona.setTypeface(BasicInfoFragment.myEngFont);
				optionb.setTypeface(BasicInfoFragment.myEngFont);
				optionc.setTypeface(BasicInfoFragment.myEngFont);
				optiond.setTypeface(BasicInfoFragment.myEngFont);
				break;
			}

			// Navigation by the position field happens on focus loss. See
			// CurrentItemFocusListener.
			curritem.setOnFocusChangeListener(new CurrentItemFocusListener());
			listView1 = (ListView) findViewById(R.id.listView1);

			Button btnPrev = (Button) findViewById(R.id.btnPrev);
			btnPrev.setOnClickListener(btnListener);

			Button btnNext = (Button) findViewById(R.id.btnNext);
			btnNext.setOnClickListener(btnListener);

			Button btnFirst = (Button) findViewById(R.id.btnFirst);
			btnFirst.setOnClickListener(btnListener);

			Button btnLast = (Button) findViewById(R.id.btnLast);
			btnLast.setOnClickListener(btnListener);

			result = (Button) findViewById(R.id.btnResult);
			result.setOnClickListener(btnListener);
			// Mode 0 shows answers straight away and never records them, so there is nothing to
			// score.
			if (MainActivity.z_mode == 0) {
				result.setVisibility(View.GONE);
			}
		}
		filldata();
	}

	/**
	 * Blocks the screen with a progress ring and calls the service on a new thread. That thread
	 * fills the static arrays, then posts SetupListRunnable to the main-thread handler. All view
	 * updates therefore happen after loading, on the UI thread.
	 */
	private void filldata() {

		final ProgressDialog myPd_ring = ProgressDialog.show(cn, "Please wait",
				"Loading please wait..", true);
		// The ring can be cancelled, but that does not stop the worker thread.
		myPd_ring.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				try {
					int zselectionmode = MainActivity.z_mode;
					int zqsize;
					// Mode 0 asks for up to 1000 questions. Mode 1 asks for the size chosen in
					// BasicInfoFragment.
					if (MainActivity.z_mode == 0) {
						zqsize = 1000;
					} else {
						zqsize = BasicInfoFragment.z_qsize;
					}

					String zchaptercode = BasicInfoFragment.z_chaptercode
							.toString();

					// A non-numeric type code throws here. The outer catch then sets last to -1
					// and the screen closes.
					int zqtypecode = Integer
							.parseInt(BasicInfoFragment.z_qtypecode.toString());

					// The four property names and types must match the parameters of the service
					// method.
					SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

					PropertyInfo propSelectionMode = new PropertyInfo();
					propSelectionMode.setName("SelectionMode");
					propSelectionMode.setValue(zselectionmode);
					propSelectionMode.setType(Integer.class);
					Request.addProperty(propSelectionMode);

					PropertyInfo propQSize = new PropertyInfo();
					propQSize.setName("QSize");
					propQSize.setValue(zqsize);
					propQSize.setType(Integer.class);
					Request.addProperty(propQSize);

					PropertyInfo propChapterCode = new PropertyInfo();
					propChapterCode.setName("ChapterCode");
					propChapterCode.setValue(zchaptercode);
					propChapterCode.setType(String.class);
					Request.addProperty(propChapterCode);

					PropertyInfo propQTypeCode = new PropertyInfo();
					propQTypeCode.setName("QTypeCode");
					propQTypeCode.setValue(zqtypecode);
					propQTypeCode.setType(Integer.class);
					Request.addProperty(propQTypeCode);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);

					// Sets the envelope's dotNet flag, so the request is serialized in the form
					// that .NET services expect.
					envelope.dotNet = true;

					envelope.setOutputSoapObject(Request);
					HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
					// Blocking network call on this worker thread. A failure goes to the outer
					// catch.
					androidHttpTransport.call(SOAP_ACTION, envelope);

					// get the SoapResult from the envelope body.
					final SoapObject response = (SoapObject) envelope.getResponse();

					// The question table is the first property of the response's second property.
					// Each property of the table is one question row.
					SoapObject responseBody = (SoapObject) response.getProperty(1);

					SoapObject table = (SoapObject) responseBody.getProperty(0);

					// All arrays take the row count, so indices 0..count-1 line up across them.
					qno = new String[table.getPropertyCount()];
					qdetails = new String[table.getPropertyCount()];
					ch1 = new String[table.getPropertyCount()];
					ch2 = new String[table.getPropertyCount()];
					ch3 = new String[table.getPropertyCount()];
					ch4 = new String[table.getPropertyCount()];
					ans = new String[table.getPropertyCount()];
					autoid = new String[table.getPropertyCount()];
					userans = new String[table.getPropertyCount()];

					first = 0;
					// -1 until a row is read, so a response with no rows leaves no questions.
					last = -1;

					for (int ii = 0; ii < table.getPropertyCount(); ii++) {

						SoapObject row = (SoapObject) table
								.getProperty(ii);

						// List labels are 1-based. Row 0 is labelled "1".
						qno[ii] = String.valueOf(ii + 1);
						switch (MainActivity.z_languagecode) {
						case 0:
							qdetails[ii] = String.valueOf(row
									.getProperty("QDetailsGuj").toString());
							ch1[ii] = String.valueOf(row.getProperty(
									"Option1Guj").toString());
							ch2[ii] = String.valueOf(row.getProperty(
									"Option2Guj").toString());
							ch3[ii] = String.valueOf(row.getProperty(
									"Option3Guj").toString());
							ch4[ii] = String.valueOf(row.getProperty(
									"Option4Guj").toString());
							ans[ii] = String.valueOf(row
									.getProperty("AnsGuj").toString());
							autoid[ii] = String.valueOf(row.getProperty(
									"autoid").toString());
							// Every question starts unanswered.
							userans[ii] = "0";

							// Overwritten for each row, so the last row's values win.
							BasicInfoFragment.z_stdname = row.getProperty(
									"StdNameGuj").toString();
							headingtextguj = row.getProperty("StdNameGuj")
									.toString()
									+ " \u0ab5\u0abf\u0ab7\u0aaf : "
									+ row.getProperty("SubNameGuj")
											.toString();

							break;
						case 1:
							// Here a missing field is logged and the loop moves to the next row,
							// leaving that row's unset entries empty and its answers "0". Case 0
							// has no such guard, so a missing field there ends parsing at the
							// outer catch.
							qdetails[ii] = ch1[ii] = ch2[ii] = ch3[ii] = ch4[ii] = autoid[ii] = "";
							ans[ii] = userans[ii] = "0";
							try {
								qdetails[ii] = String.valueOf(row
										.getProperty("QDetailsEng").toString());
								ch1[ii] = String.valueOf(row.getProperty(
										"Option1Eng").toString());
								ch2[ii] = String.valueOf(row.getProperty(
										"Option2Eng").toString());
								ch3[ii] = String.valueOf(row.getProperty(
										"Option3Eng").toString());
								ch4[ii] = String.valueOf(row.getProperty(
										"Option4Eng").toString());
								ans[ii] = String.valueOf(row.getProperty(
										"Ans").toString());
								autoid[ii] = String.valueOf(row.getProperty(
										"autoid").toString());
								userans[ii] = "0";

								BasicInfoFragment.z_stdname = row
										.getProperty("StdNameEng").toString();
								headingtexteng = row
										.getProperty("StdNameEng").toString()
										+ " Sub "
										+ "Name :"
										+ row.getProperty("SubNameEng")
												.toString();
							} catch (Exception e) {
								Log.d("Error ", e.toString());
							}
							break;
						}

						// last ends as the index of the final row. If the response has no rows,
						// the loop body never runs and last stays -1.
						last = ii;
						// Keeps the first question as the starting position.
						cnt = first;
					}

					// The ring is dismissed, then the thread waits one second before posting the
					// UI update.
					myPd_ring.dismiss();
					Thread.sleep(1000);
				} catch (Exception e) {
					// A failed call or reply leaves no questions to show.
					Log.d("Error", e.toString());
					myPd_ring.dismiss();
					last = -1;
				}
				// Updating UI with the fetched data.
				myHandler.post(new SetupListRunnable());
			}

			// Runs on the main thread through myHandler. It reads the arrays only after the worker
			// has finished writing them.
			class SetupListRunnable implements Runnable {
				public void run() {
					// With no questions the screen has nothing to show, so it closes.
					if (last < first) {
						Toast.makeText(Chapter.this.cn, "No Question Found", Toast.LENGTH_LONG).show();
						finish();
						return;
					}
					// List position i maps straight to array index i, through the qno labels.
					listView1.setAdapter(new ArrayAdapter<String>(Chapter.this.cn,
							android.R.layout.simple_list_item_1,
							android.R.id.text1, qno));
					listView1.setOnItemClickListener(new ItemClickListener());

					// Other language codes leave the heading unchanged.
					if (MainActivity.z_languagecode == 0) {
						heading.setText(headingtextguj);
					}
					if (MainActivity.z_languagecode == 1) {
						heading.setText(headingtexteng);
					}
					dispdata(cnt);
				}

				/**
				 * Jumps to the tapped question, whose list position is its array index.
				 */
				class ItemClickListener implements AdapterView.OnItemClickListener {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						cnt = position;
						dispdata(cnt);
					}
				}
			}
		}).start();

	}

	/*
	 * Define the Button.OnClickListener to listen for any clicks on Buttons.
	 */

	class ButtonClickListener implements View.OnClickListener {
		/**
		 * Each navigation case sets cnt within first..last, then redraws with dispdata.
		 */
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btnFirst:
				cnt = first;
				Toast.makeText(Chapter.this.cn, "This is first record", Toast.LENGTH_SHORT).show();
				dispdata(cnt);
				break;

			case R.id.btnLast:
				cnt = last;
				Toast.makeText(Chapter.this.cn, "This is last record", Toast.LENGTH_SHORT).show();
				dispdata(cnt);
				break;

			// With last 19 and cnt 19, Next makes cnt 20. That is past last, so the user gets a
			// toast and cnt goes back to 19.
			case R.id.btnNext:
				cnt++;
				if (cnt > last) {
					Toast.makeText(Chapter.this.cn, "This is last record", Toast.LENGTH_SHORT)
							.show();
					cnt = last;
				}
				dispdata(cnt);
				break;

			case R.id.btnPrev:
				cnt--;
				if (cnt < first) {
					Toast.makeText(Chapter.this.cn, "This is first record", Toast.LENGTH_SHORT)
							.show();
					cnt = first;
				}
				dispdata(cnt);
				break;

			// Counts every question from index 0 to last. Unanswered ("0") questions go to totna,
			// and the rest to totright or totwrong by string equality with ans. For example, ans
			// {"1","2","4"} and userans {"0","2","3"} give totque 3, totna 1, totright 1 and
			// totwrong 1.
			case R.id.btnResult:

				totque = 0;
				totright = 0;
				totwrong = 0;
				totna = 0;

				resultIndex = 0;
				while (resultIndex <= last) {
					totque++;
					if (userans[resultIndex].equals("0")) {
						totna++;
					} else {
						if (ans[resultIndex].equals(userans[resultIndex])) {
							totright++;
						} else {
							totwrong++;
						}
					}

					resultIndex++;
				}

				// The tallies are set before the activity starts, so they are ready for it.
				startActivity(new Intent(Chapter.this.cn, ActivityResult.class));

				break;

			// Option buttons B, C and D below follow the same pattern, with values "2", "3" and
			// "4".
			case R.id.textOptionA:
				// Mode 1 stores the pick for scoring and highlights it, replacing any earlier
				// pick.
				if (MainActivity.z_mode == 1) {
					userans[cnt] = "1";
					showans(Integer.parseInt(userans[cnt]));
				} else {
					// Mode 0 always reveals the correct option. The reveal runs first because
					// showans resets every text colour; the red marking added afterwards survives.
					if (ans[cnt].equals("1")) {
						showans(Integer.parseInt(ans[cnt]));
					} else {
						showans(Integer.parseInt(ans[cnt]));
						optiona.setTextColor(getApplication().getResources()
								.getColor(R.color.White));
						optiona.setBackgroundColor(getApplication().getResources()
								.getColor(R.color.Red));
						optiona.startAnimation(animRotate);
					}
				}
				break;
			// Same as option A, with value "2".
			case R.id.textOptionB:
				if (MainActivity.z_mode == 1) {
					userans[cnt] = "2";
					showans(Integer.parseInt(userans[cnt]));
				} else {
					if (ans[cnt].equals("2")) {
						showans(Integer.parseInt(ans[cnt]));
					} else {
						showans(Integer.parseInt(ans[cnt]));
						optionb.setTextColor(getApplication().getResources()
								.getColor(R.color.White));
						optionb.setBackgroundColor(getApplication().getResources()
								.getColor(R.color.Red));
						optionb.startAnimation(animRotate);
					}
				}
				break;
			// Same as option A, with value "3".
			case R.id.textOptionC:
				if (MainActivity.z_mode == 1) {
					userans[cnt] = "3";
					showans(Integer.parseInt(userans[cnt]));
				} else {

					if (ans[cnt].equals("3")) {
						showans(Integer.parseInt(ans[cnt]));
					} else {
						showans(Integer.parseInt(ans[cnt]));
						optionc.setTextColor(getApplication().getResources()
								.getColor(R.color.White));
						optionc.setBackgroundColor(getApplication().getResources()
								.getColor(R.color.Red));
						optionc.startAnimation(animRotate);
					}

				}
				break;
			// Same as option A, with value "4".
			case R.id.textOptionD:
				if (MainActivity.z_mode == 1) {
					userans[cnt] = "4";
					showans(Integer.parseInt(userans[cnt]));
				} else {
					if (ans[cnt].equals("4")) {
						showans(Integer.parseInt(ans[cnt]));
					} else {
						showans(Integer.parseInt(ans[cnt]));
						optiond.setTextColor(getApplication().getResources()
								.getColor(R.color.White));
						optiond.setBackgroundColor(getApplication().getResources()
								.getColor(R.color.Red));
						optiond.startAnimation(animRotate);
					}
				}
				break;

			}

		}
	}

	class CurrentItemFocusListener implements View.OnFocusChangeListener {
		public void onFocusChange(View v, boolean hasFocus) {
			// Acts only when the field loses focus, not when it gains it.
			if (hasFocus == false) {

				// The field holds a 1-based number. It is converted to an index and clamped to
				// first..last; for example, 25 with last 19 becomes 24, then 19. Empty or
				// non-numeric text shows the current question again.
				try {
					cnt = Integer.parseInt(curritem.getText().toString());
				} catch (NumberFormatException e) {
					dispdata(cnt);
					return;
				}

				cnt--;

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
	 * Redraws the whole question at index cnt2, which must be within first..last. All four options
	 * go back to white and black first, so no highlight carries over from the question shown
	 * before. For example, cnt2 4 with last 19 shows "5" and "/20".
	 */
	private void dispdata(int cnt2) {

		optiona.setBackgroundColor(getApplication().getResources().getColor(
				R.color.White));
		optiona.setTextColor(getApplication().getResources().getColor(
				R.color.Black));

		optionb.setBackgroundColor(getApplication().getResources().getColor(
				R.color.White));
		optionb.setTextColor(getApplication().getResources().getColor(
				R.color.Black));

		optionc.setBackgroundColor(getApplication().getResources().getColor(
				R.color.White));
		optionc.setTextColor(getApplication().getResources().getColor(
				R.color.Black));

		optiond.setBackgroundColor(getApplication().getResources().getColor(
				R.color.White));
		optiond.setTextColor(getApplication().getResources().getColor(
				R.color.Black));

		// Uses the parameter for the position, and the shared last for the total.
		text = String.valueOf(cnt + 1);
		curritem.setText(Html.fromHtml(text));

		text = "/" + String.valueOf(last + 1);
		totitem.setText(text);

		// Question and options come from the same index in the parallel arrays.
		text = qdetails[cnt];
		question.setText("" + text);

		text = ch1[cnt];
		optiona.setText("" + text);

		text = ch2[cnt];
		optionb.setText("" + text);

		text = ch3[cnt];
		optionc.setText("" + text);

		text = ch4[cnt];
		optiond.setText("" + text);

		// Brings back a stored pick. Only mode 1 stores picks, so in mode 0 this never fires.
		if (!userans[cnt].equals("0")) {
			showans(Integer.parseInt(userans[cnt]));
		}

	}

	/**
	 * option is the option's number, from 1 to 4. Any other value only resets the text colours.
	 */
	private void showans(int option) {

		// Text colours are reset first, so only the option highlighted below shows white text.
		optiona.setTextColor(getApplication().getResources().getColor(
				R.color.Black));

		optionb.setTextColor(getApplication().getResources().getColor(
				R.color.Black));

		optionc.setTextColor(getApplication().getResources().getColor(
				R.color.Black));

		optiond.setTextColor(getApplication().getResources().getColor(
				R.color.Black));

		// In mode 1 every background is cleared first, so changing an answer moves the green
		// highlight and does not add a second one.
		if (MainActivity.z_mode == 1) {

			optiona.setBackgroundColor(getApplication().getResources().getColor(
					R.color.White));
			optionb.setBackgroundColor(getApplication().getResources().getColor(
					R.color.White));
			optionc.setBackgroundColor(getApplication().getResources().getColor(
					R.color.White));
			optiond.setBackgroundColor(getApplication().getResources().getColor(
					R.color.White));

			switch (option) {
			case 1:
				optiona.setBackgroundColor(getApplication().getResources()
						.getColor(R.color.DarkGreen));
				optiona.setTextColor(getApplication().getResources().getColor(
						R.color.White));
				break;
			case 2:
				optionb.setBackgroundColor(getApplication().getResources()
						.getColor(R.color.DarkGreen));
				optionb.setTextColor(getApplication().getResources().getColor(
						R.color.White));
				break;
			case 3:
				optionc.setBackgroundColor(getApplication().getResources()
						.getColor(R.color.DarkGreen));
				optionc.setTextColor(getApplication().getResources().getColor(
						R.color.White));
				break;
			case 4:
				optiond.setBackgroundColor(getApplication().getResources()
						.getColor(R.color.DarkGreen));
				optiond.setTextColor(getApplication().getResources().getColor(
						R.color.White));
				break;
			}
		} else {

			// Mode 0 clears no backgrounds. A red wrong pick, set by the click handler after this
			// call, stays next to the green correct option.
			switch (option) {
			case 1:
				optiona.startAnimation(animScale);
				optiona.setBackgroundColor(getApplication().getResources()
						.getColor(R.color.DarkGreen));
				optiona.setTextColor(getApplication().getResources().getColor(
						R.color.White));
				break;
			case 2:
				optionb.startAnimation(animScale);
				optionb.setBackgroundColor(getApplication().getResources()
						.getColor(R.color.DarkGreen));
				optionb.setTextColor(getApplication().getResources().getColor(
						R.color.White));
				break;
			case 3:
				optionc.startAnimation(animScale);
				optionc.setBackgroundColor(getApplication().getResources()
						.getColor(R.color.DarkGreen));
				optionc.setTextColor(getApplication().getResources().getColor(
						R.color.White));
				break;
			case 4:
				optiond.startAnimation(animScale);
				optiond.setBackgroundColor(getApplication().getResources()
						.getColor(R.color.DarkGreen));
				optiond.setTextColor(getApplication().getResources().getColor(
						R.color.White));
				break;
			}

		}

	}

	/**
	 * Inflates the shared main menu. No item gets special handling here.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/*
	 * Screen Shot Send By Mail Crash to admin start
	 */

	public void saveBitmap(Bitmap bitmap) {
		// Writes the bitmap as a PNG to a fixed path under external storage, replacing any earlier
		// file. It then offers it by mail. A write failure is only logged, and no mail is sent.
		String path = Environment.getExternalStorageDirectory() + File.separator
				+ "Pictures/screenshot.png";
		try {
			FileOutputStream fos = new FileOutputStream(new File(path));
			// The quality argument is ignored for PNG, because PNG is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			// Runs only after the stream has been flushed and closed without error.
			sendMail(path);
		} catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
		}
	}

	/**
	 * * Email the File
	 * 
	 * @param path
	 */
	public void sendMail(final String path) {

		// Builds a mail intent with the saved image attached. The subject carries the current
		// question's autoid, so the report points to that row.
		Intent e = new Intent(android.content.Intent.ACTION_SEND);

		// Aims the intent at one compose activity, named by package and class, and then wraps it
		// in a chooser.
		e.setClassName("com.google.android.gm",
				"com.google.android.gm.ComposeActivityGmail");
		e.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
				"bug@quizservice.example", "admin@quizservice.example" });

		e.putExtra(android.content.Intent.EXTRA_SUBJECT, "ERROR : ID "
				+ autoid[cnt]);
		e.putExtra(android.content.Intent.EXTRA_TEXT,
				"There is a Bug in programme.\nCorrect Ans is : ");
		e.setType("image/png");

		e.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" +path));
		startActivity(Intent.createChooser(e, "Send mail..."));
	}

	/*
	 * Screen Shot Send By Mail Crash to admin stop
	 */

}
