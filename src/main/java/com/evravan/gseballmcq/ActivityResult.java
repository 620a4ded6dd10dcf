/*
 * Shows the scores of a finished quiz and a list of its questions that can be narrowed by outcome.
 * onCreate copies the totals held in static fields of Chapter and the labels held in
 * BasicInfoFragment into text views, picks fonts by MainActivity.z_languagecode, and opens the
 * list on wrong answers. Tapping any of the four totals rebuilds the list through displayListView,
 * and MySimpleAdapter draws its rows. A banner and an interstitial ad are requested while the
 * screen is built, and the interstitial is shown from its load listener. saveBitmap writes a PNG
 * to external storage and passes its path to sendMail, which opens a mail chooser with that image
 * attached.
 */
package com.evravan.gseballmcq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The four total views double as filter buttons, handled by this class's own onClick.
 */
public class ActivityResult extends Activity implements View.OnClickListener {

	private TextView tvTot, tvRight, tvWrong, tvNA, tvshowresult, tvStd,
			tvSubject, tvQType;
	/**
	 * Assigned in onCreate before the first displayListView call, so displayListView can only run
	 * once onCreate has set it.
	 */
	public static ListView listView1;
	List<RowItemResult> rowItems;
	Bitmap myBitmap;

	private InterstitialAd interstitial;
	private Handler myHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_result);

		// The interstitial is built on the application context, and the banner below and this
		// interstitial share one AdRequest.
		interstitial = new InterstitialAd(ActivityResult.this
				.getApplication());
		// Set the ad unit ID for the interstitial ad
		interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Load Interstitial ad
		interstitial.loadAd(adRequest);
		// Once loading finishes, the listener calls displayInterstitial, so the ad appears without
		// further calls from onCreate.
		interstitial.setAdListener(new InterstitialLoadListener());

		tvTot = (TextView) findViewById(R.id.textTotal);
		tvRight = (TextView) findViewById(R.id.textRight);
		tvWrong = (TextView) findViewById(R.id.textWrong);
		tvNA = (TextView) findViewById(R.id.textNA);
		tvshowresult = (TextView) findViewById(R.id.textShowResult);
		tvStd = (TextView) findViewById(R.id.textStd);
		tvSubject = (TextView) findViewById(R.id.textSubject);
		tvQType = (TextView) findViewById(R.id.textQType);

		// This screen only reads these counters, so they must be filled before it starts.
		tvTot.setText(String.valueOf(Chapter.totque));
		tvRight.setText(String.valueOf(Chapter.totright));
		tvWrong.setText(String.valueOf(Chapter.totwrong));
		tvNA.setText(String.valueOf(Chapter.totna));

		// toString is called on each label, so a null label throws NullPointerException here.
		tvStd.setText(BasicInfoFragment.z_stdname.toString());
		tvSubject.setText(BasicInfoFragment.z_subjectname.toString());
		tvQType.setText(BasicInfoFragment.z_qtype.toString());

		// A code other than 0 or 1 matches no case, so these views keep their layout fonts and
		// tvshowresult keeps its layout text.
		switch (MainActivity.z_languagecode) {
		case 0: // Gujrati

			tvStd.setTypeface(BasicInfoFragment.myGujFont);
			tvSubject.setTypeface(BasicInfoFragment.myGujFont);
			tvQType.setTypeface(BasicInfoFragment.myGujFont);
			tvshowresult.setTypeface(BasicInfoFragment.myGujFont);
			tvshowresult
					.setText("Result \u0aa8\u0abe \u0a86\u0a82\u0a95\u0aa1\u0abe\u0a93 \u0aaa\u0ab0 \u0a95\u0acd\u0ab2\u0abf\u0a95 \u0a95\u0ab0\u0ab5\u0abe\u0aa5\u0ac0 details \u0a9c\u0acb\u0ab5\u0abe \u0aae\u0ab3\u0ab6\u0ac7.");

			break;

		case 1: // English

			tvStd.setTypeface(BasicInfoFragment.myEngFont);
			tvSubject.setTypeface(BasicInfoFragment.myEngFont);
			tvQType.setTypeface(BasicInfoFragment.myEngFont);
			tvshowresult.setTypeface(BasicInfoFragment.myEngFont);
			tvshowresult.setText("Tap on Result figure to see details");

			break;

		}

		// onClick maps the total, right, wrong and not-attempted views to filters 1 to 4.
		tvTot.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		tvWrong.setOnClickListener(this);
		tvNA.setOnClickListener(this);

		listView1 = (ListView) findViewById(R.id.listViewResult);

		// The list opens on wrong answers, the same view the user gets by tapping the wrong total.
		displayListView(3);
	}

	public void displayInterstitial() { // Show the ad if it's ready
		// If the ad is still loading, nothing happens here, and onAdLoaded calls this again when
		// loading ends.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the four total views are registered, so only these ids reach this switch.
		switch (v.getId()) {
		case R.id.textTotal:
			displayListView(1);
			break;

		case R.id.textRight:
			displayListView(2);
			break;

		case R.id.textWrong:
			displayListView(3);
			break;

		case R.id.textNA:
			displayListView(4);
			break;

		}

	}

	/**
	 * Filter: 1 all, 2 right, 3 wrong, 4 not attempted. A user answer of "0" means not attempted
	 * and never counts as right or wrong. The userans, ans and ch1..ch4 arrays must be at least as
	 * long as qdetails.
	 */
	private void displayListView(int filter) {

		// array of hashmaps
		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

		// from and to pair up by index: que fills txtquestion, ans fills txtanswer and rightans
		// fills txtrightans.
		String[] from = { "que", "ans", "rightans" };
		int[] to = { R.id.txtquestion, R.id.txtanswer, R.id.txtrightans };

		int addflag = 0;

		// With userans {"2","0","3"} and ans {"2","1","1"}, filter 2 lists row 0, filter 3 lists
		// row 2 and filter 4 lists row 1. A filter outside 1-4 leaves addflag at 0, so the list is
		// empty.
		for (int i = 0; i < Chapter.qdetails.length; i++) {

			switch (filter) {
			case 1:
				addflag = 1;
				break;
			case 2:
				if (!Chapter.userans[i].equals("0")) {
					if (Chapter.ans[i].equals(Chapter.userans[i])) {
						addflag = 1;
					} else {
						addflag = 0;
					}

				} else {
					addflag = 0;
				}
				break;
			case 3:
				if (!Chapter.userans[i].equals("0")) {
					if (Chapter.ans[i].equals(Chapter.userans[i])) {
						addflag = 0;
					} else {
						addflag = 1;
					}

				} else {
					addflag = 0;
				}
				break;
			case 4:
				if (!Chapter.userans[i].equals("0")) {
					addflag = 0;
				} else {
					addflag = 1;
				}
				break;

			}

			if (addflag == 1) {
				// create a new HashMap
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("que", Chapter.qdetails[i]);

				// ans[i] must parse as an integer, or parseInt throws NumberFormatException. For
				// example, "3" stores ch3[i]. A value outside 1 to 4 leaves rightans out of the
				// map.
				switch (Integer.parseInt(Chapter.ans[i])) {
				case 1:
					hm.put("rightans", Chapter.ch1[i]);
					break;
				case 2:
					hm.put("rightans", Chapter.ch2[i]);
					break;
				case 3:
					hm.put("rightans", Chapter.ch3[i]);
					break;
				case 4:
					hm.put("rightans", Chapter.ch4[i]);
					break;
				}

				// An unattempted question has userans "0", which matches no case. Its map then has
				// no ans entry, and under filters 1 and 4 that row's answer view gets null.
				switch (Integer.parseInt(Chapter.userans[i])) {
				case 1:
					hm.put("ans", Chapter.ch1[i]);
					break;
				case 2:
					hm.put("ans", Chapter.ch2[i]);
					break;
				case 3:
					hm.put("ans", Chapter.ch3[i]);
					break;
				case 4:
					hm.put("ans", Chapter.ch4[i]);
					break;
				}

				// add the hashmap into arrayList
				aList.add(hm);
			}

		}

		// linking the listview using SimpleAdapter
		MySimpleAdapter adapter = new MySimpleAdapter(getBaseContext(), aList,
				R.layout.listview_resultitem, from, to);

		// Setting a new adapter redraws the whole list for the chosen filter and drops the
		// previous adapter.
		listView1.setAdapter(adapter);
	}

	/**
	 * Draws each row itself instead of using SimpleAdapter's from/to binding, so it can also set
	 * the language font on the row views.
	 */
	public class MySimpleAdapter extends SimpleAdapter { // Extends simpleAdapter
		List<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();

		public MySimpleAdapter(Context context,
				List<HashMap<String, String>> data, int resource, String[] from,
				int[] to) { // Constructor
			super(context, data, resource, from, to);
			// results is the same list passed to the superclass, so the positions given to getView
			// index straight into it.
			this.results = data;

		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View v = convertView;
			// A recycled view is reused as it is, and only a null convertView is inflated, with no
			// parent.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.listview_resultitem, null);
			}

			TextView tvQuestion = (TextView) v.findViewById(R.id.txtquestion);
			tvQuestion.setText(results.get(position).get("que"));

			TextView tvAnswer = (TextView) v.findViewById(R.id.txtanswer);
			tvAnswer.setText(results.get(position).get("ans"));

			TextView tvRightAns = (TextView) v.findViewById(R.id.txtrightans);
			tvRightAns.setText(results.get(position).get("rightans"));

			// The rows take the font of the quiz's language.
			switch (MainActivity.z_languagecode) {
			case 0: // Gujrati

				tvQuestion.setTypeface(BasicInfoFragment.myGujFont);
				tvAnswer.setTypeface(BasicInfoFragment.myGujFont);
				tvRightAns.setTypeface(BasicInfoFragment.myGujFont);
				break;

			case 1: // English

				tvQuestion.setTypeface(BasicInfoFragment.myEngFont);
				tvAnswer.setTypeface(BasicInfoFragment.myEngFont);
				tvRightAns.setTypeface(BasicInfoFragment.myEngFont);
				break;
			}

			return v;

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		return super.onOptionsItemSelected(item);
	}

	public void saveBitmap(Bitmap bitmap) {
		// The file name is fixed, so each call overwrites the previous screenshot in the Pictures
		// folder of external storage.
		String filePath = Environment.getExternalStorageDirectory()
				+ File.separator + "Pictures/" + "screenshot.png";

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(new File(filePath));
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			// Mail is offered only after the file is written and closed. If opening or writing
			// fails, the exception is logged under tag GREC and no mail starts.
			sendMail(filePath);
		} catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
		}
	}

	public void sendMail(String path) {
		String[] recipients = new String[] { "bug@quizmaker.example",
				"admin@quizmaker.example" };
		// An ACTION_SEND aimed at the Gmail compose activity by class name, carrying fixed
		// recipients, subject and body text, with the PNG attached as a file URI stream.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setClassName("com.google.android.gm",
				"com.google.android.gm.ComposeActivityGmail");
		intent.putExtra(Intent.EXTRA_EMAIL, recipients);
		intent.putExtra(Intent.EXTRA_SUBJECT, "ERROR");
		intent.putExtra(Intent.EXTRA_TEXT, "Error ID ");
		intent.putExtra(Intent.EXTRA_TEXT, "This is Bug at your programme.");
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file://" + path));

		// createChooser wraps the intent and gives the picker its title.
		startActivity(Intent.createChooser(intent, "Send mail..."));
	}

	/**
	 * Registered in onCreate, and its one job is to show the interstitial as soon as it has
	 * loaded.
	 */
	class InterstitialLoadListener extends AdListener { // Implemented loading
														// listener
		@Override
		public void onAdLoaded() {
			displayInterstitial();
		}
	}

}
