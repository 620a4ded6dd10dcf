/*
 * Lists downloadable files for one school standard at a time, saves a chosen file under external
 * storage and then offers to open it as a PDF. A standard button runs fillsubject, which asks a
 * SOAP service for the subjects and their file counts. It then runs createGroupList, which calls
 * fillchapter once per subject to collect chapter names and append each file's details to flat
 * arrays, and finally splits those arrays into per-subject rows. The expandable list shows
 * subjects as groups and chapters as children; confirming a child tap makes startDownload pass the
 * matching URL, folder and file name to DownloadFileAsync. Nearly all of this passes through
 * static fields, so fillsubject must run before createGroupList for the same standard.
 */
package com.evravan.gseballmcq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Serves as the click listener for the five standard buttons, and hosts a banner ad and two
 * interstitial ads.
 */
public class Download extends Activity implements View.OnClickListener {


	public static String z_stdcode;
	public static String z_subjectcode;
	public static String z_subjectname;
	public static String z_stdname;
	public static String z_chaptercode;
	public static String z_qtype;
	public static String z_qtypecode;
	public static String z_subjectfonttype;

	public static TextView tv_textStd;
	public static ImageButton ib_btnNext;
	public static TextView tv_totquestion;
	public static TextView tv_textQtype;

	List<RowItem> rowItems;
	public static String xNoticeTextEng;
	public static String xNoticeTextGuj;
	/**
	 * Write cursor into DownLoadPath, DownLoadName and PdfName; fillchapter advances it once per
	 * file row across every subject of the standard, so it is zeroed before each standard is
	 * loaded.
	 */
	public static int tsrno = 0;
	/**
	 * Sum of TotRec over the current standard's subjects, set by fillsubject and used as the
	 * length of the flat download arrays.
	 */
	public static int ttotrec = 0;

	/**
	 * Id passed to showDialog and dismissDialog; onCreateDialog builds the progress dialog for it.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private ProgressDialog mProgressDialog;

	// Chapter

	public static String[] ChapterCode;
	public static String[] ChapterNameEng;
	public static String[] ChapterNameGuj;
	public static String[] ChapterSelection;
	public static String[] ChapterTotRec;

	public static String[] SubjectCode;
	public static String[] SubjectNameEng;
	public static String[] SubjectNameGuj;
	public static String[] SubjectTotRec;
	public static String[] SubjectFontType;

	public static String[] QTypeCode;
	public static String[] QTypeNameEng;
	public static String[] QTypeNameGuj;

	public static String[] StdCode;
	public static String[] StdNameEng;
	public static String[] StdNameGuj;

	/**
	 * One entry per file of the whole standard, stored in the order fillchapter receives the rows,
	 * subject after subject.
	 */
	public static String[] DownLoadName;
	public static String[] PdfName;
	public static String[] DownLoadPath;

	/**
	 * The same entries regrouped as [subject][chapter], so list group and child positions index
	 * them directly.
	 */
	public static String[][] xDownLoadName;
	public static String[][] xPdfName;
	public static String[][] xDownLoadPath;

	public static View popupView;
	/**
	 * Folder and file name of the pending download, set by startDownload and read by
	 * DownloadFileAsync on its worker thread.
	 */
	public static String xpath;
	public static String xpdfname;

	/**
	 * Each SOAP action is the namespace followed by the method name; fillsubject uses the summary
	 * call and fillchapter the details call.
	 */
	private final String METHOD_NAME_GetDownloadDetails = "GetDownloadDetails";
	private final String METHOD_NAME_GetNoticeBoard = "GetDownloadNoticeBoard";
	private final String METHOD_NAME_Subject = "GetDownloadSummary";
	private final String NAMESPACE = "http://tempuri.org/";
	private final String SOAP_ACTION_GetDownloadDetails = "http://tempuri.org/GetDownloadDetails";
	private final String SOAP_ACTION_GetNoticeBoard = "http://tempuri.org/GetDownloadNoticeBoard";
	private final String SOAP_ACTION_Subject = "http://tempuri.org/GetDownloadSummary";
	private final String URL = "http://quiz-backend.example/Service.asmx";

	public static ImageButton bStd10;
	public static ImageButton bStd11S1;
	public static ImageButton bStd11S2;
	public static ImageButton bStd12S1;
	public static ImageButton bStd12S2;
	public static PopupWindow popupWindow;
	public static View basicinfo;
	public static ListView listView;

	public Context cn;

	public static Typeface myGujFont;
	public static Typeface myEngFont;
	private static final String[] LANGUAGE = new String[] { "ગુજરાતી", "English", };

	TextView item;
	public View row;
	ExpandableListView expListView;
	List<String> groupList;
	List<String> childList;
	Map<String, List<String>> downloadCollection;
	public static ExpandableListAdapter expListAdapter;
	/**
	 * Kept from the child tap so the confirmation dialog's Yes handler knows which file to fetch.
	 */
	public static int selectedGroup;
	public static int selectedChild;

	@Override
	public void onPause() {
		// Forwards the activity lifecycle to the banner ad so it stops refreshing while hidden and
		// releases itself on destroy.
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

	// ///admob start
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;

	private void showInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@Override
	public void onBackPressed() {

		// With a loaded interstitial, the activity finishes only when the ad is closed; otherwise
		// it finishes at once.
		if (mInterstitialAd.isLoaded()) {
			showInterstitial();
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					finish();
				}
			});
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		// fillsubject and fillchapter call the service on the UI thread, as the other screens do.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			// permitAll removes the main-thread network check, which would otherwise make the
			// blocking SOAP calls throw NetworkOnMainThreadException on Honeycomb and later.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Admob_start
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// prepare the Interstitial Ad
		mInterstitialAd = new InterstitialAd(Download.this);
		// Insert the Ad Unit ID
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest1);

		// Admob_End
		xNoticeTextEng = "";
		xNoticeTextGuj = "";

		// Single-slot arrays so these fields are non-null before the first service call;
		// fillsubject and fillchapter replace them with sized arrays.
		ChapterCode = new String[1];
		ChapterNameEng = new String[1];
		ChapterNameGuj = new String[1];
		ChapterSelection = new String[1];
		ChapterTotRec = new String[1];
		DownLoadName = new String[1];
		PdfName = new String[1];
		DownLoadPath = new String[1];

		ChapterCode[0] = "";
		bStd10 = (ImageButton) findViewById(R.id.ImageStd10);
		bStd10.setOnClickListener(this);

		bStd11S1 = (ImageButton) findViewById(R.id.ImageStd11S1);
		bStd11S1.setOnClickListener(this);
		bStd11S2 = (ImageButton) findViewById(R.id.ImageStd11S2);
		bStd11S2.setOnClickListener(this);

		bStd12S1 = (ImageButton) findViewById(R.id.ImageStd12S1);
		bStd12S1.setOnClickListener(this);
		bStd12S2 = (ImageButton) findViewById(R.id.ImageStd12S2);
		bStd12S2.setOnClickListener(this);

		expListView = (ExpandableListView) findViewById(R.id.laptop_list);
		showads();

		// The screen opens on standard code 1, with the cursor and total reset just as a button
		// tap does.
		ttotrec = 0;
		tsrno = 0;
		z_stdcode = "1";
		fillsubject(z_stdcode);

		createGroupList();

		expListAdapter = new ExpandableListAdapter(Download.this, groupList, downloadCollection);
		expListView.setAdapter(expListAdapter);
		// This highlights the standard 10 button; the call with 0 then resets every button because
		// 0 matches no case, and the next line highlights standard 10 again, so the end state is
		// the same.
		SetStdImageNormal(Integer.parseInt(z_stdcode));
		expListView.setOnChildClickListener(new ChildClickListener());

		SetStdImageNormal(0);
		bStd10.setImageResource(R.drawable.std10);

	}



	
	/**
	 * Loads the banner into the same view as onCreate and a second interstitial whose listener
	 * shows it the moment it loads, so calling this after a download brings up an ad once one is
	 * ready.
	 */
	private void showads() {

		// InterstitialAd ads
		interstitial = new InterstitialAd(Download.this.getApplication());

		// Set the AdUnit ID
		interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

		// Load the banner from google play
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// Banner Ad same banner unit id as before
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Load Interstitial ad
		interstitial.loadAd(adRequest);
		// Prepare ad listener
		interstitial.setAdListener(new InterstitialLoadListener());

	}

	private void stdimageclick(View v) {
		fillsubject(z_stdcode);
		createGroupList();
		expListView = (ExpandableListView) basicinfo.findViewById(R.id.laptop_list);
		expListAdapter = new ExpandableListAdapter(Download.this, groupList, downloadCollection);
		expListView.setAdapter(expListAdapter);
	}

	/**
	 * Each button clears the counters, sets its service code, refetches subjects and chapters over
	 * the network, rebuilds the adapter and highlights itself; the codes sent are 1, 2, 3, 6 and 5
	 * in button order.
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ImageStd10:
			// tsrno must restart at 0 because fillsubject resizes the flat arrays to this
			// standard's total, and fillchapter writes from tsrno onward.
			ttotrec = 0;
			tsrno = 0;
			z_stdcode = "1";
			// Set Child
			fillsubject(z_stdcode);
			createGroupList();
			expListAdapter = new ExpandableListAdapter(Download.this, groupList, downloadCollection);
			expListView.setAdapter(expListAdapter);
			SetStdImageNormal(Integer.parseInt(z_stdcode));

			break;

		case R.id.ImageStd11S1:
			ttotrec = 0;
			tsrno = 0;
			z_stdcode = "2";
			// Set Child
			fillsubject(z_stdcode);
			createGroupList();
			expListAdapter = new ExpandableListAdapter(Download.this, groupList, downloadCollection);
			expListView.setAdapter(expListAdapter);

			SetStdImageNormal(Integer.parseInt(z_stdcode));
			break;

		case R.id.ImageStd11S2:
			ttotrec = 0;
			tsrno = 0;
			z_stdcode = "3";
			fillsubject(z_stdcode);
			createGroupList();
			SetStdImageNormal(Integer.parseInt(z_stdcode));

			expListAdapter = new ExpandableListAdapter(Download.this, groupList, downloadCollection);
			expListView.setAdapter(expListAdapter);

			break;

		case R.id.ImageStd12S1:
			ttotrec = 0;
			tsrno = 0;
			// Code 6 matches case 6 of SetStdImageNormal, which puts a different highlighted image
			// on this same button.
			z_stdcode = "6";
			fillsubject(z_stdcode);
			createGroupList();
			expListAdapter = new ExpandableListAdapter(Download.this, groupList, downloadCollection);
			expListView.setAdapter(expListAdapter);

			SetStdImageNormal(Integer.parseInt(z_stdcode));
			break;

		case R.id.ImageStd12S2:
			ttotrec = 0;
			tsrno = 0;
			z_stdcode = "5";
			{
				fillsubject(z_stdcode);
				createGroupList();
				expListAdapter = new ExpandableListAdapter(Download.this, groupList, downloadCollection);
				expListView.setAdapter(expListAdapter);
				SetStdImageNormal(Integer.parseInt(z_stdcode));

			}
			break;

		}

	}

	/**
	 * Sets all five buttons to their plain images, then switches the one matching i to its
	 * highlighted image; a value matching no case, such as 0, leaves all plain. Cases 4 and 6 both
	 * change bStd12S1.
	 */
	public void SetStdImageNormal(int i) {

		bStd10.setImageResource(R.drawable.std10s);
		bStd11S1.setImageResource(R.drawable.std11sem1s);
		bStd11S2.setImageResource(R.drawable.std11sem2s);
		bStd12S1.setImageResource(R.drawable.std12coms);
		bStd12S2.setImageResource(R.drawable.std12sem2s);

		switch (i) {
		case 1:
			bStd10.setImageResource(R.drawable.std10);
			break;
		case 2:
			bStd11S1.setImageResource(R.drawable.std11sem1);
			break;
		case 3:
			bStd11S2.setImageResource(R.drawable.std11sem2);
			break;
		case 4:
			bStd12S1.setImageResource(R.drawable.std12sem1);
			break;
		case 5:
			bStd12S2.setImageResource(R.drawable.std12sem2);
			break;
		case 6:
			bStd12S1.setImageResource(R.drawable.std12comsi);
			break;

		}
	}

	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	private InterstitialAd interstitial;

	class InterstitialLoadListener extends AdListener {
		@Override
		public void onAdLoaded() {
			displayInterstitial();
		}
	}

	public int counter = 0;

	private void createGroupList() {
		groupList = new ArrayList<String>();

		downloadCollection = new HashMap<String, List<String>>();

		int i = 0;
		int maxcol = 0;
		// One network call per subject: fillchapter overwrites the chapter arrays each time, so
		// the names are copied into a fresh list before moving on. A failed call leaves
		// ChapterCode empty and the subject with no children.
		for (i = 0; i <= SubjectCode.length - 1; i++) {
			int l = 0;
			groupList.add(SubjectNameEng[i].toString());
			fillchapter(z_stdcode, SubjectCode[i]);

			List<String> downloadNames = new ArrayList<String>();
			for (int m = 0; m <= ChapterCode.length - 1; m++) {
				downloadNames.add(ChapterNameEng[m]);
				l++;
			}

			// maxcol ends as the largest chapter count of any subject and becomes the column count
			// of the two-dimensional arrays.
			if (l >= maxcol) {
				maxcol = l;
			}

			// Keyed by English subject name, so two subjects with the same name share one entry
			// and the later list replaces the earlier.
			downloadCollection.put(groupList.get(i), downloadNames);

		}

		// Sized [subjects][maxcol]; for counts 4, 2 and 3 that is 3 by 4, and shorter rows keep
		// nulls in their unused columns.
		xDownLoadPath = new String[SubjectCode.length][maxcol];
		xDownLoadName = new String[SubjectCode.length][maxcol];
		xPdfName = new String[SubjectCode.length][maxcol];

		int x = 0;

		// distribute the flat download lists into per-subject rows
		for (i = 0; i <= SubjectCode.length - 1; i++) {
			int y = Integer.parseInt(SubjectTotRec[i]);
			for (int m = 0; m <= y - 1; m++) {
				if (x <= tsrno) {
					xDownLoadPath[i][m] = DownLoadPath[x];
					xDownLoadName[i][m] = DownLoadName[x];
					xPdfName[i][m] = PdfName[x];
					x++;
				}
			}

		}

	}

	/**
	 * Fetches the chapter rows of one subject, filling the chapter arrays afresh and appending
	 * each row's download fields to the flat arrays at tsrno. Failures of any kind end in the
	 * catch with an empty ChapterCode.
	 */
	private void fillchapter(String istdcode, String isubcode) {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_GetDownloadDetails);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			PropertyInfo pi = new PropertyInfo();
			pi.setName("StdCode");
			pi.setValue(istdcode);
			pi.setType(Integer.class);
			request.addProperty(pi);

			PropertyInfo pi2 = new PropertyInfo();
			pi2.setName("SubCode");
			pi2.setValue(isubcode);
			pi2.setType(Integer.class);
			request.addProperty(pi2);

			PropertyInfo pi3 = new PropertyInfo();
			pi3.setName("MedFlag");
			pi3.setValue(MainActivity.z_languagecode);
			pi3.setType(Integer.class);
			request.addProperty(pi3);

			// Reset before the call so a failure never leaves the previous subject's chapters in
			// place.
			ChapterCode = new String[1];
			ChapterNameEng = new String[1];
			ChapterNameGuj = new String[1];
			ChapterSelection = new String[1];
			ChapterTotRec = new String[1];
			ChapterCode[0] = "";

			androidHttpTransport.call(SOAP_ACTION_GetDownloadDetails, envelope);
			SoapObject result = (SoapObject) envelope.getResponse();
			// The rows sit under the second property of the response and then its first property;
			// each row is a SoapObject read by column name.
			SoapObject DownloadDetails = (SoapObject) result.getProperty(1);
			SoapObject table = (SoapObject) DownloadDetails.getProperty(0);

			ChapterCode = new String[table.getPropertyCount()];
			ChapterNameEng = new String[table.getPropertyCount()];
			ChapterNameGuj = new String[table.getPropertyCount()];
			ChapterTotRec = new String[table.getPropertyCount()];
			ChapterSelection = new String[table.getPropertyCount()];

			// Chapter arrays are indexed by j, the row within this subject, while the flat arrays
			// use the shared tsrno; ChapterNameGuj and ChapterTotRec are allocated but not filled
			// here.
			for (int j = 0; j < table.getPropertyCount(); j++) {
				SoapObject row = (SoapObject) table.getProperty(j);
				ChapterCode[j] = String.valueOf(row.getProperty("SubCode").toString());
				ChapterNameEng[j] = String.valueOf(row.getProperty("DisplayName").toString());
				// More rows than the space fillsubject reserved throws
				// ArrayIndexOutOfBoundsException, which the catch turns into an empty chapter list
				// for this subject.
				DownLoadPath[tsrno] = String.valueOf(row.getProperty("downloadpath")
						.toString());
				DownLoadName[tsrno] = String.valueOf(row.getProperty("downloadname")
						.toString());
				PdfName[tsrno] = String.valueOf(row.getProperty("PdfName").toString());
				tsrno++;
				ChapterSelection[j] = "0";

			}
		} catch (Exception ex) {
			// A subject whose files could not be read lists none.
			ChapterCode = new String[0];
			try {
				Log.d("Error", ex.toString());
			} catch (Exception exx) {

			}

		}
	}

	/**
	 * Fetches the subjects of one standard in the chosen medium and sizes the flat download arrays
	 * to the total number of files they report.
	 */
	private void fillsubject(String istdcode) {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Subject);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			PropertyInfo pi = new PropertyInfo();
			pi.setName("StdCode");
			pi.setValue(istdcode);
			pi.setType(Integer.class);
			request.addProperty(pi);
			PropertyInfo pi1 = new PropertyInfo();
			pi1.setName("MedFlag");
			pi1.setValue(MainActivity.z_languagecode);
			pi1.setType(Integer.class);
			request.addProperty(pi1);

			androidHttpTransport.call(SOAP_ACTION_Subject, envelope);
			SoapObject result = (SoapObject) envelope.getResponse();

			SoapObject DownloadDetails = (SoapObject) result.getProperty(1);

			SoapObject table = (SoapObject) DownloadDetails.getProperty(0);
			// One row per subject; an empty table gives zero-length arrays and so an empty list.
			int i = table.getPropertyCount();

			SubjectCode = new String[i];
			SubjectNameEng = new String[i];
			SubjectNameGuj = new String[i];
			SubjectTotRec = new String[i];
			ttotrec = 0;
			for (int j = 0; j < i; j++) {
				SoapObject row = (SoapObject) table.getProperty(j);
				SubjectCode[j] = String.valueOf(row.getProperty("SubCode").toString());
				SubjectNameEng[j] = String.valueOf(row.getProperty("SubNameEng").toString());
				SubjectNameGuj[j] = String.valueOf(row.getProperty("SubNameGuj").toString());
				SubjectTotRec[j] = String.valueOf(row.getProperty("TotRec").toString());
				// For TotRec values 4, 2 and 3, ttotrec ends at 9. A non-numeric TotRec throws
				// NumberFormatException and lands in the catch, listing no subjects.
				ttotrec = ttotrec + Integer.parseInt(String.valueOf(row.getProperty("TotRec").toString()));
			}

			// The only place the flat arrays are sized; fillchapter writes into them but never
			// grows them.
			DownLoadPath = new String[ttotrec];
			DownLoadName = new String[ttotrec];
			PdfName = new String[ttotrec];

		} catch (Exception e) {
			Log.d("Error", e.toString());
			// No subjects could be read, so none are listed.
			SubjectCode = new String[0];
		}

	}

	private void setGroupIndicatorToRight() {

		/* Get the screen width */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		// Places the group indicator from 35 to 5 dp in from the right edge. getDipsFromPixel
		// actually turns dp into pixels by multiplying by the density and adding 0.5 to round: 35
		// at density 1.5 gives 52.5 + 0.5, which is 53.
		expListView.setIndicatorBounds(width - getDipsFromPixel(35), width - getDipsFromPixel(5));
	}

	// Convert pixel to dip
	public int getDipsFromPixel(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}

	/**
	 * Downloads one file on a worker thread while the progress dialog shows the percentage, then
	 * asks the system to open it as a PDF. The result string is null on success and the exception
	 * text on failure.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the dialog is up before any bytes
			// arrive.
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;

			try {

				// aurl[0] is the downloadname value chosen in startDownload, used here as the full
				// file URL.
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();

				// The percentage below relies on this reported length; a length of 0 makes the
				// division throw, which the outer catch reports as a failed download.
				int lenghtOfFile = conexion.getContentLength();

				File base = Environment.getExternalStorageDirectory();
				File dir = new File(base.getAbsolutePath() + "/" + xpath);
				File file = new File(dir, xpdfname);
				// The canonical path check runs before anything is opened or written, so an xpath
				// or xpdfname containing ".." that resolves outside external storage stops here
				// with an IOException.
				if (!isInsideFolder(base, file)) {
					throw new IOException("Invalid download path: " + xpath + "/" + xpdfname);
				}

				InputStream input = new BufferedInputStream(url.openStream());

				// Creates the whole folder chain first, because FileOutputStream does not create
				// missing parent folders.
				dir.mkdirs();

				OutputStream output = new FileOutputStream(file);

				byte data[] = new byte[1024];

				long total = 0;

				// total is a long so total * 100 cannot overflow on large files; for a 2048-byte
				// file the first 1024-byte chunk reports 50 and the second 100.
				while ((count = input.read(data)) != -1) {
					total += count;
					publishProgress(""+(int)((total*100)/lenghtOfFile));
					output.write(data, 0, count);
				}
				output.flush();
				output.close();
				input.close();

				// NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
				Intent target = new Intent(Intent.ACTION_VIEW);
				target.setDataAndType(Uri.fromFile(file), "application/pdf");
				target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

				try {
					startActivity(Intent.createChooser(target, "Open File"));
				} catch (ActivityNotFoundException e) {
					// Instruct the user to install a PDF reader here, or something
				}
			} catch (Exception e) {
				Log.d("Error in downloading", e.toString());
				// Returning the exception text instead of null is how onPostExecute tells failure
				// from success.
				return e.toString();
			}
			return null;

		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
			// Progress arrives as the string published above and is parsed back to an int from 0
			// to 100.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String error) {
			// dismissDialog hides the managed dialog but keeps it, so the next showDialog reuses
			// the same instance without calling onCreateDialog again.
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			if (error == null)
				Toast.makeText(getBaseContext(), "Download Completed.. Saved to " + xpath + "Pls wait While opening PDF Files.", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(getBaseContext(), "Download Failed.. " + error, Toast.LENGTH_LONG).show();
			// Starts loading a new interstitial, which InterstitialLoadListener shows as soon as
			// it is ready.
			showads();

		}
	}

	// Listener's itemclick //////////////
	class ChildClickListener implements ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

			// Stored in fields because the dialog buttons run later and get no list positions of
			// their own.
			selectedGroup = groupPosition;
			selectedChild = childPosition;
			Toast.makeText(getBaseContext(), expListAdapter.getGroup(groupPosition) + "-" + expListAdapter.getChild(groupPosition, childPosition), Toast.LENGTH_LONG).show();

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Download.this);

			// set dialog message
			alertDialogBuilder.setMessage("Do you want to Download?");
			alertDialogBuilder.setCancelable(false);

			// The dialog is not cancelable, so it closes only through Yes or No.
			alertDialogBuilder.setPositiveButton("Yes", new StartDownloadClickListener());
			alertDialogBuilder.setNegativeButton("No", new CancelClickListener());
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			return true;
		}

		class CancelClickListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();

			}
		}

		class StartDownloadClickListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int id) {
				// Uses the stored positions, which index the two-dimensional arrays built by
				// createGroupList.
				startDownload(selectedGroup, selectedChild);
			}

		}

	}

	/**
	 * Resolves both paths canonically, removing ".." parts and symbolic links, and checks that the
	 * target lies under the base folder.
	 */
	private static boolean isInsideFolder(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		// The trailing separator keeps a sibling such as /storage/emulated/01 from matching base
		// /storage/emulated/0 by plain prefix.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

	private void startDownload(int group, int child) {
		// The downloadname column is the URL to fetch, downloadpath becomes the folder under
		// external storage and PdfName the saved file name.
		String downloadUrl = xDownLoadName[group][child];
		xpath = xDownLoadPath[group][child];
		xpdfname = xPdfName[group][child];

		// xpath and xpdfname are set before execute, so the task reads values for this tap.
		new DownloadFileAsync().execute(downloadUrl);
	}

	////// progress dialog
	@Override
	protected Dialog onCreateDialog(int id) {
		// Called by showDialog only when the dialog is first needed; later calls reuse the
		// returned ProgressDialog, whose horizontal bar holds the percentages from
		// onProgressUpdate.
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Downloading file..");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}
}
