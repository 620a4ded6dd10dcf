/*
 * Lets the user pick a standard, a subject, a question type and a set of chapters from a SOAP web
 * service, then opens the Chapter or ShortChapter activity. onCreateView loads the notice board
 * and question types and wires the widgets. A standard button runs SetStdImageNormal and then
 * stdimageclick, which fetches subjects into a popup. Dismissing the popup fetches chapters into
 * the list. Chapter clicks build the comma-separated z_chaptercode and the question total that
 * enables Start. Each step writes public static fields and parallel arrays that the next step
 * reads, so these calls must run in that order.
 */
package com.evravan.gseballmcq;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment is the click listener for the six standard buttons and for Start, and onClick tells
 * them apart by view id.
 */
@SuppressLint("ResourceAsColor")
public class BasicInfoFragment extends Fragment implements View.OnClickListener {
	/**
	 * onClick maps these buttons, in this order, to standard codes "1" to "6" and to
	 * SetStdImageNormal indexes 1 to 6.
	 */
	public static ImageButton bStd10, bStd11S1, bStd11S2, bStd12S1, bStd12S2,
			bStd12Com;
	public Context cn;
	public View row;
	public static int x1 = 0;
	public static String tStdName;
	/**
	 * These hold the current choices. onClick sets z_stdcode, QTypeSelectionListener sets the
	 * three question-type values, and ChapterClickListener sets z_chaptercode to chapter codes
	 * joined by commas.
	 */
	public static String z_stdcode, z_qtype, z_qtypecode, z_qtypeflag, z_chaptercode;
	public static String z_stdname;
	public static String z_subjectfonttype;

	/**
	 * Arrays declared together are parallel: the same index names one record in each. For the
	 * QType arrays that index is the question-type spinner position.
	 */
	public static String[] StdCode, StdNameEng, StdNameGuj, mVersion, QTypeCode,QTypeNameEng,
	QTypeNameGuj,QTypeFlag;
	/**
	 * The chapter arrays are indexed by list row, and ChapterSelection holds "0" or "1" per row.
	 * Before any chapter fetch, fillnoticeboard puts the notice text in ChapterNameEng[0] and
	 * ChapterNameGuj[0], while ChapterCode[0] stays "", so the list first shows one notice row.
	 */
	public static String[] ChapterCode, ChapterNameEng, ChapterNameGuj, ChapterTotRec,
	ChapterSelection;
	/**
	 * fillsubject replaces these arrays, and their index is the position in the popup subject
	 * spinner.
	 */
	public static String[] SubjectCode, SubjectNameEng, SubjectNameGuj,
			SubjectFontType;
	public static String z_subjectname, z_subjectcode;

	/**
	 * The inflated root view is kept here while it is shown. onCreateView inflates again only when
	 * this is null.
	 */
	public static View basicinfo;
	/**
	 * QSizeSelectionListener sets this from QSIZE. For example, position 2 gives "25", which
	 * becomes 25.
	 */
	public static int z_qsize;
	public static Button btn_start;
	public static ListView listView;
	// Language
	private static final String[] LANGUAGE = new String[] { "ગુજરાતી",
			"English" };
	/**
	 * The sizes are parsed with Integer.parseInt, so "05" gives 5.
	 */
	private static final String[] QSIZE = new String[] { "50", "30", "25",
			"20", "10", "05" };
	private Spinner myLangSpinner;
	private Spinner myQSizeSpinner;
	public static Typeface myEngFont, myGujFont;
	public static TextView tv_textStd;
	public static TextView tv_totquestion;
	List<RowItem> rowItems;
	private MyTask mTask;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	public static Spinner popupSubject, popupQtype;

	public static PopupWindow popupWindow;
	public static View popupView;

	// Web service settings
	private final String METHOD_NAME_Chapter = "GetChapter";
	private final String METHOD_NAME_GetNoticeBoard = "GetNoticeBoardAll";
	private final String METHOD_NAME_QType = "GetQType";
	private final String METHOD_NAME_Std = "GetStd";
	private final String METHOD_NAME_Subject = "GetSubject";
	private final String NAMESPACE = "http://tempuri.org/";
	private final String SOAP_ACTION_Chapter = "http://tempuri.org/GetChapter";
	private final String SOAP_ACTION_GetNoticeBoard = "http://tempuri.org/GetNoticeBoardAll";
	private final String SOAP_ACTION_QType = "http://tempuri.org/GetQType";
	private final String SOAP_ACTION_Std = "http://tempuri.org/GetStd";
	private final String SOAP_ACTION_Subject = "http://tempuri.org/GetSubject";
	private final String URL = "http://quiz-service.example/Service.asmx";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// With the instance retained, onCreate and its font loading do not run again when the
		// activity is re-created, but onCreateView still does.
		setRetainInstance(true);
		// Load the fonts
		myEngFont = Typeface.createFromAsset(getActivity().getAssets(),
				"Carlito-Regular.ttf");
		// The fonts are static so the spinner adapters and CustomListViewAdapter can use them
		// without a fragment reference.
		myGujFont = Typeface.createFromAsset(getActivity().getAssets(),
				"shrutib.ttf");

	}

	@Override
	public void onPause() {
		// The banner ad is paused, resumed and destroyed together with the fragment.
		if (mAdView != null)
			mAdView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null)
			mAdView.resume();
	}

	@Override
	public void onDestroy() {
		if (mAdView != null)
			mAdView.destroy();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The next onCreateView inflates a new view, with its own ad, in the activity that shows it.
		if (basicinfo == getView())
			basicinfo = null;
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept in a static field while it is shown, and inflated again after
		// onDestroyView. The StrictMode and cn setup run with each inflation.
		if (basicinfo == null) {

			basicinfo = inflater.inflate(R.layout.fragment_basicinfo,
					container, false);
			// A permitAll policy lets the blocking SOAP calls run on the main thread without
			// StrictMode stopping them. This covers fillnoticeboard and fillqtype below and the
			// fetches later made from listeners.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			cn = basicinfo.getContext();
		}

		// A new interstitial is built and requested each time the view is created. Its listener
		// shows the ad once loading finishes.
		mInterstitialAd = new InterstitialAd(getActivity());
		// Set the ad unit ID for the interstitial ad
		mInterstitialAd
				.setAdUnitId(getString(R.string.interstitial_full_screen));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest1);
		mInterstitialAd.setAdListener(new InterstitialLoadListener());

		// Look up the AdView as a resource and load a request.
		mAdView = (AdView) basicinfo.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The interstitial is shown now if it is already loaded; otherwise its listener shows it
		// once it loads.
		showInterstitial();

		btn_start = (Button) basicinfo.findViewById(R.id.btnStart);
		btn_start.setOnClickListener(this);
		// Start stays disabled until ChapterClickListener counts more than zero questions among
		// the picked chapters.
		btn_start.setEnabled(false);

		Toast.makeText(basicinfo.getContext(), "Mode is connected", Toast.LENGTH_LONG).show();
		// CustomListViewAdapter colours rows only when z_flag is 1, so resetting it to 0 makes the
		// list draw without selection colours.
		MainActivity.z_flag = 0;
		// Each array starts with one element so reads of index 0 work before any fetch.
		// QTypeFlag[0] is "1", so before a fetch the flag does not select ShortChapter.
		StdCode = new String[1];
		StdNameEng = new String[1];
		StdNameGuj = new String[1];
		mVersion = new String[1];
		StdCode[0] = "";
		StdNameEng[0] = "";
		StdNameGuj[0] = "";
		mVersion[0] = "";
		SubjectCode = new String[1];
		SubjectNameEng = new String[1];
		SubjectNameGuj = new String[1];
		SubjectFontType = new String[1];
		SubjectCode[0] = "";
		SubjectNameEng[0] = "";
		SubjectNameGuj[0] = "";
		SubjectFontType[0] = "";
		QTypeCode = new String[1];
		QTypeNameEng = new String[1];
		QTypeNameGuj = new String[1];
		QTypeFlag = new String[1];
		QTypeCode[0] = "";
		QTypeNameEng[0] = "";
		QTypeNameGuj[0] = "";
		QTypeFlag[0] = "1";
		ChapterCode = new String[1];
		ChapterNameEng = new String[1];
		ChapterNameGuj = new String[1];
		ChapterSelection = new String[1];
		ChapterTotRec = new String[1];
		ChapterCode[0] = "";
		// fillnoticeboard needs ChapterNameEng and ChapterNameGuj already allocated. When the
		// notice is cached, it writes into index 0 of these arrays instead of making new ones.
		fillnoticeboard();
		ChapterSelection[0] = "";
		ChapterTotRec[0] = "";
		// The popup layout is inflated once per onCreateView. Every PopupWindow that stdimageclick
		// builds reuses it.
		popupView = inflater.inflate(R.layout.popup, container, false);

		tv_textStd = (TextView) basicinfo.findViewById(R.id.textStd);
		tv_textStd.setText("Subject : ");
		myLangSpinner = (Spinner) basicinfo.findViewById(R.id.spinnerpaper);
		// Position 0, the Gujarati label, uses the Gujarati font and the rest use the English
		// font. The closed spinner shows white, centred text.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				basicinfo.getContext(), android.R.layout.simple_spinner_dropdown_item,
				LANGUAGE) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				if (position == 0) {
					((TextView) v).setTypeface(myGujFont);
					((TextView) v).setTextColor(Color.WHITE);
					((TextView) v).setGravity(Gravity.CENTER);
				} else {
					((TextView) v).setTypeface(myEngFont);
					((TextView) v).setTextColor(Color.WHITE);
					((TextView) v).setGravity(Gravity.CENTER);
				}
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				if (position == 0) {
					((TextView) v).setTypeface(myGujFont);
				} else {
					((TextView) v).setTypeface(myEngFont);
				}
				return v;
			}
		};

		myQSizeSpinner = (Spinner) basicinfo.findViewById(R.id.spinnerqsize);
		// The size adapter uses the same font scheme by position, so "50" at position 0 gets the
		// Gujarati font.
		ArrayAdapter<String> adapterqsize = new ArrayAdapter<String>(
				basicinfo.getContext(), android.R.layout.simple_spinner_dropdown_item,
				QSIZE) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				if (position == 0) {
					((TextView) v).setTypeface(myGujFont);
					((TextView) v).setTextColor(Color.WHITE);
					((TextView) v).setGravity(Gravity.CENTER);
				} else {
					((TextView) v).setTypeface(myEngFont);
					((TextView) v).setTextColor(Color.WHITE);
					((TextView) v).setGravity(Gravity.CENTER);
				}
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				if (position == 0) {
					((TextView) v).setTypeface(myGujFont);
				} else {
					((TextView) v).setTypeface(myEngFont);
				}
				return v;
			}
		};

		// z_mode 0 hides the question-size spinner. Both branches reset z_flag to 0.
		if (MainActivity.z_mode == 0) {
			Toast.makeText(basicinfo.getContext(), "Mode Selected is Learning ",
					Toast.LENGTH_SHORT).show();
			myQSizeSpinner.setVisibility(View.GONE);
			MainActivity.z_flag = 0;
		} else {
			Toast.makeText(basicinfo.getContext(), "Mode Selected is Exam ",
					Toast.LENGTH_SHORT).show();
			MainActivity.z_flag = 0;
			myQSizeSpinner.setVisibility(1);
		}

		// A Spinner reports its first selection after layout, so z_qsize becomes 50 without any
		// user action.
		myQSizeSpinner.setAdapter(adapterqsize);
		try {
			myQSizeSpinner.setOnItemSelectedListener(new QSizeSelectionListener());
		} catch (Exception ec) {
		}



		listView = (ListView) basicinfo.findViewById(R.id.listview1);
		listView.setOnItemClickListener(new ChapterClickListener());
		// The language listener also fires for position 0 after layout. That call runs
		// displayListView, which lists the notice row before any chapter fetch.
		myLangSpinner.setAdapter(adapter);
		try {

			myLangSpinner
					.setOnItemSelectedListener(new LanguageSelectionListener());
		} catch (Exception ec) {
		}



		tv_totquestion = (TextView) basicinfo.findViewById(R.id.textTotQuestion);

		bStd10 = (ImageButton) basicinfo.findViewById(R.id.ImageStd10);
		bStd10.setOnClickListener(this);
		bStd11S1 = (ImageButton) basicinfo.findViewById(R.id.ImageStd11S1);
		bStd11S1.setOnClickListener(this);
		bStd11S2 = (ImageButton) basicinfo.findViewById(R.id.ImageStd11S2);
		bStd11S2.setOnClickListener(this);
		bStd12S1 = (ImageButton) basicinfo.findViewById(R.id.ImageStd12S1);
		bStd12S1.setOnClickListener(this);
		bStd12S2 = (ImageButton) basicinfo.findViewById(R.id.ImageStd12S2);
		bStd12S2.setOnClickListener(this);
		bStd12Com = (ImageButton) basicinfo.findViewById(R.id.ImageStd12Com);
		bStd12Com.setOnClickListener(this);
		// Index 0 matches no case, so every button shows its unselected image. This call reads
		// listView, so listView has to be assigned first.
		SetStdImageNormal(0);
		// fillqtype must finish before the adapter below is built, because the adapter keeps the
		// array reference it is given. If the call fails before the table is read, the one-element
		// placeholders stay.
		fillqtype();
		// fillchapter parses z_qtypecode as an int. A placeholder "" makes that parse fail, and
		// fillchapter then returns before calling the service.
		z_qtypecode = QTypeCode[0];
		popupQtype = (Spinner) basicinfo.findViewById(R.id.spinnerqtype);

		ArrayAdapter<String> qtypeadapter = new ArrayAdapter<String>(
				basicinfo.getContext(), android.R.layout.simple_spinner_item, QTypeNameGuj) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				if (position == 0) {
					((TextView) v).setTypeface(myGujFont);
					((TextView) v).setTextColor(Color.GREEN);
				} else {
					((TextView) v).setTypeface(myEngFont);
					((TextView) v).setTextColor(Color.GREEN);
				}
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				if (position == 0) {
					((TextView) v).setTypeface(myGujFont);
				} else {
					((TextView) v).setTypeface(myEngFont);
				}
				return v;
			}
		};

		qtypeadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		popupQtype.setAdapter(qtypeadapter);

		try {

			// Each question-type selection, including the first one reported after layout, fetches
			// the chapter list again.
			popupQtype.setOnItemSelectedListener(new QTypeSelectionListener());
		} catch (Exception ec) {
		}

		return basicinfo;

	}

	/**
	 * Showing happens only when the ad has loaded; otherwise nothing is done here.
	 */
	private void showInterstitial() {
		// Show the ad if it's ready.

		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}

	}

	/**
	 * onAdLoaded calls showInterstitial, so the ad is shown as soon as the request made in
	 * onCreateView completes.
	 */
	class InterstitialLoadListener extends AdListener {
		@Override
		public void onAdLoaded() {
			showInterstitial();
		}
	}

	/**
	 * Starts at zero and goes down by one on each popup dismissal; after two dismissals it is -2.
	 */
	public int dismissCount = 0;

	/**
	 * Fetches the subjects for z_stdcode, which onClick sets before calling this, and shows them
	 * in a new centred popup. Names are Gujarati or English depending on z_languagecode. The
	 * popup's dismiss button fetches the chapters and redraws the list.
	 */
	private void stdimageclick(View v) {

		// This call replaces the subject arrays, so it must finish before the adapters below take
		// their references.
		fillsubject(z_stdcode);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Button btnDismiss = (Button) popupView.findViewById(R.id.dismiss);
		popupSubject = (Spinner) popupView.findViewById(R.id.popupsubject);
		// Subject List Dailog Box to select paper type
		if (MainActivity.z_languagecode == 0) {

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					basicinfo.getContext(), android.R.layout.simple_spinner_item,
					SubjectNameGuj) { // for Gujarati
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					((TextView) v).setTypeface(myGujFont);
					return v;
				}

				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView,
							parent);
					((TextView) v).setTypeface(myGujFont);
					return v;
				}
			};
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			popupSubject.setAdapter(adapter);
		} else {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					basicinfo.getContext(), android.R.layout.simple_spinner_item,
					SubjectNameEng) { // for English
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					((TextView) v).setTypeface(myEngFont);
					return v;
				}

				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView,
							parent);
					((TextView) v).setTypeface(myEngFont);
					return v;
				}
			};
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			popupSubject.setAdapter(adapter);
		}
		try {

			popupSubject
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, int pos, long id) {
							// The Gujarati name is stored first. In English mode it is overwritten
							// with the English name a few lines below.
							z_subjectname = SubjectNameGuj[pos];
							z_subjectcode = SubjectCode[pos];
							z_subjectfonttype = SubjectFontType[pos];
							if (MainActivity.z_languagecode == 0) {
								tv_textStd.setTypeface(myGujFont);
								tv_textStd
										.setText("Subject : "
												+ SubjectNameGuj[pos]);
							} else {
								z_subjectname = SubjectNameEng[pos];
								tv_textStd.setTypeface(myEngFont);
								tv_textStd
										.setText("Subject : "
												+ SubjectNameEng[pos]);
							}

						}

						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
		} catch (Exception ec) {
		}

		// fillchapter must run before displayListView because the display reads the arrays
		// fillchapter replaces. Dismissing comes last.
		btnDismiss.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				dismissCount = dismissCount - 1;
				fillchapter(z_stdcode, z_subjectcode);
				displayListView();
				popupWindow.dismiss();
			}
		});
		// The clicked standard button is used only to reach its window; the popup is centred with
		// zero offset.
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * Dismisses any open subject popup, sets all six buttons to their unselected images, then
	 * gives index i, from 1 to 6, its selected image. Any other index leaves all six unselected.
	 */
	public void SetStdImageNormal(int i) {
		if (popupWindow != null) {
			MainActivity.z_flag = 0;
			popupWindow.dismiss();
		}
		bStd10.setImageResource(R.drawable.std10s);
		bStd11S1.setImageResource(R.drawable.std11sem1s);
		bStd11S2.setImageResource(R.drawable.std11sem2s);
		bStd12S1.setImageResource(R.drawable.std12sem1s);
		bStd12S2.setImageResource(R.drawable.std12sem2s);
		bStd12Com.setImageResource(R.drawable.std12coms);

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
			bStd12Com.setImageResource(R.drawable.std12comsi);
			break;
		default:
			break;
		}
		// getChildCount counts the row views currently shown, so a list with no visible rows keeps
		// its adapter.
		if (listView.getChildCount() > 0) {
			listView.setAdapter(null);
		}

	}

	@Override
	public void onClick(View v) {
		// For each standard, highlighting comes first and also closes any earlier popup. The code
		// is then set, because stdimageclick reads z_stdcode.
		switch (v.getId()) {
		case R.id.ImageStd10:
			SetStdImageNormal(1);
			z_stdcode = "1";
			stdimageclick(v);
			break;
		case R.id.ImageStd11S1:
			SetStdImageNormal(2);
			z_stdcode = "2";
			stdimageclick(v);
			break;
		case R.id.ImageStd11S2:
			SetStdImageNormal(3);
			z_stdcode = "3";
			Log.d("Std COde", z_stdcode);
			stdimageclick(v);
			break;
		case R.id.ImageStd12S1:
			SetStdImageNormal(4);
			z_stdcode = "4";
			stdimageclick(v);
			break;
		case R.id.ImageStd12S2:
			SetStdImageNormal(5);
			z_stdcode = "5";
			stdimageclick(v);
			break;
		case R.id.ImageStd12Com:
			SetStdImageNormal(6);
			z_stdcode = "6";
			stdimageclick(v);
			break;
		case R.id.btnNext:
			tStdName = "";
			// Codes 1 to 6 choose a title, and any other number leaves tStdName empty.
			// Integer.parseInt throws NumberFormatException on a null or non-numeric code.
			switch (Integer.parseInt(z_stdcode)) {
			case 1:
				tStdName = "GSEB ALL MCQ - Std - 10";
				break;
			case 2:
				tStdName = "GSEB ALL MCQ - Std - 11 Sem 1 ";
				break;
			case 3:
				tStdName = "GSEB ALL MCQ - Std - 11 Sem 2 ";
				break;
			case 4:
				tStdName = "GSEB ALL MCQ - Std - 12 Sem 1 ";
				break;
			case 5:
				tStdName = "GSEB ALL MCQ - Std - 12 Sem 2 ";
				break;
			case 6:
				tStdName = "GSEB ALL MCQ - Std - 12 Commerece";
				break;
			default:
				break;
			}

			Intent it;
			// A flag of exactly "2" opens ShortChapter, and any other value opens Chapter.
			if (z_qtypeflag.equals("2"))
				it = new Intent(basicinfo.getContext(), ShortChapter.class);
			else
				it = new Intent(basicinfo.getContext(), Chapter.class);
			startActivity(it);

			break;

		// Start builds the same title and makes the same activity choice as the btnNext case.
		case R.id.btnStart:
			tStdName = "";
			switch (Integer.parseInt(z_stdcode)) {
			case 1:
				tStdName = "GSEB ALL MCQ - Std - 10";
				break;
			case 2:
				tStdName = "GSEB ALL MCQ - Std - 11 Sem 1 ";
				break;
			case 3:
				tStdName = "GSEB ALL MCQ - Std - 11 Sem 2 ";
				break;
			case 4:
				tStdName = "GSEB ALL MCQ - Std - 12 Sem 1 ";
				break;
			case 5:
				tStdName = "GSEB ALL MCQ - Std - 12 Sem 2 ";
				break;
			case 6:
				tStdName = "GSEB ALL MCQ - Std - 12 Commerece";
				break;
			default:
				break;
			}
			
			Intent it1;
			if (z_qtypeflag.equals("2"))
				it1 = new Intent(basicinfo.getContext(),ShortChapter.class);
			else
				it1 = new Intent(basicinfo.getContext(), Chapter.class);
			startActivity(it1);
			break;
		default:
			break;
		}
	}

	// Utility to fill up the notice board messages and version
	private void fillnoticeboard() {
		// z_noticeflag 0 means the notice board has not been fetched yet. A full successful pass
		// sets it to 1 so later view creations reuse the cached MainActivity strings.
		if (MainActivity.z_noticeflag == 0) {
			SoapObject Request = new SoapObject(
					NAMESPACE,
					METHOD_NAME_GetNoticeBoard);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL);

			try {
				androidHttpTransport.call(
						SOAP_ACTION_GetNoticeBoard, envelope);

				SoapObject ResponseSet = (SoapObject) envelope.getResponse();
				// The rows are at property 0 of the response's property 1. Each row is a
				// SoapObject read by column name.
				SoapObject responseBody = (SoapObject) ResponseSet.getProperty(1);

				Log.i("WebCall", "Response: " + responseBody);

				SoapObject table = (SoapObject) responseBody.getProperty(0);

				int p = table.getPropertyCount();

				// New one-element arrays replace those made in onCreateView, and ChapterCode[0]
				// stays "". The notice row therefore reads as a row that cannot be picked.
				ChapterNameEng = new String[1];
				ChapterNameGuj = new String[1];
				mVersion = new String[1];

				// Only the first two rows are used. Row 0 gives the first message pair and the
				// version, row 1 gives the second message pair, and any further rows are skipped.
				for (int i = 0; i < p; i++) {
					SoapObject notice = (SoapObject) table.getProperty(i);
					switch (i) {
					case 0:
						ChapterNameEng[0] = String.valueOf(notice.getProperty(
								"English").toString());
						ChapterNameGuj[0] = String.valueOf(notice.getProperty(
								"Gujarati").toString());
						mVersion[0] = String.valueOf(notice.getProperty(
								"version").toString());
						MainActivity.z_noticeboardMessage1Eng = ChapterNameEng[0];
						MainActivity.z_noticeboardMessage1Guj = ChapterNameGuj[0];
						MainActivity.z_version = mVersion[0];
						break;
					case 1:
						MainActivity.z_noticeboardMessage2Eng = String.valueOf(notice
								.getProperty("English").toString());
						MainActivity.z_noticeboardMessage2Guj = String.valueOf(notice
								.getProperty("Gujarati").toString());
						break;
					default:
						break;
					}

				}
				// The flag is set only after every row is read. Any exception leaves it 0, so the
				// next view creation tries again.
				MainActivity.z_noticeflag = 1;
			} catch (Exception e) {
				Log.d("Error", e.toString());
			}

		} else { // value for noticeboard already fill up then reuse it. No need
					// to call webservice.
			ChapterNameEng[0] = MainActivity.z_noticeboardMessage1Eng;
			// The cached first message and version go into index 0 of the arrays onCreateView just
			// allocated.
			ChapterNameGuj[0] = MainActivity.z_noticeboardMessage1Guj;
			mVersion[0] = MainActivity.z_version;
		}
	}

	// Utility to fill up the Subject Name and Code for a standard
	private void fillsubject(String istdcode) {
		// Sends StdCode to GetSubject and sizes each subject array to the number of returned rows.
		// Only SubjectCode, SubjectNameEng and SubjectNameGuj are filled. On any exception the
		// error is logged and the arrays keep whatever state they reached.
		SoapObject Request = new SoapObject(NAMESPACE,
				METHOD_NAME_Subject);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				URL);
		try {
			{ // Set property to request
				PropertyInfo number = new PropertyInfo();
				number.setName("StdCode");
				number.setValue(istdcode);
				number.setType(Integer.class);
				Request.addProperty(number);
			}
			{
				// Get the subject list
				androidHttpTransport.call(SOAP_ACTION_Subject,
						envelope);

				SoapObject ResponseSet = (SoapObject) envelope.getResponse();
				SoapObject table = (SoapObject) ((SoapObject) ResponseSet
						.getProperty(1)).getProperty(0);

				int p = table.getPropertyCount();

				// With zero rows the arrays become empty, and the popup spinner then offers
				// nothing to pick.
				SubjectCode = new String[p];
				SubjectNameEng = new String[p];
				SubjectNameGuj = new String[p];
				SubjectFontType = new String[p];
				for (int i = 0; i < p; i++) {
					SoapObject subject = (SoapObject) table.getProperty(i);
					SubjectCode[i] = String.valueOf(subject.getProperty(
							"SubCode").toString());

					SubjectNameEng[i] = String.valueOf(subject.getProperty(
							"SubNameEng").toString());
					SubjectNameGuj[i] = String.valueOf(subject.getProperty(
							"SubNameGuj").toString());
				}

			}

		} catch (Exception e) {
			Log.d("Error", e.toString());
		}

	}

	// Utility to fill up the chapter Name and Code and selection to No
	private void fillchapter(String istdcode, String isubcode) {
		// Clears the current pick, then asks GetChapter for the chapters of a standard, subject
		// and the current question type. Each row starts unselected, and a single placeholder row
		// stands in when there are none.
		MainActivity.z_flag = 0; // reinitialized the select chapter flag.
		// The new list starts with nothing picked, so the old pick and Start go too.
		z_chaptercode = "";
		btn_start.setEnabled(false);
		tv_totquestion.setText("Total Question : 0");
		SoapObject Request = new SoapObject(NAMESPACE,
				METHOD_NAME_Chapter);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				URL);
		try {
			{ // Set property to request
				PropertyInfo number = new PropertyInfo();
				number.setName("StdCode");
				number.setValue(istdcode);
				number.setType(Integer.class);
				Request.addProperty(number);
			}
			{
				PropertyInfo number = new PropertyInfo();
				number.setName("SubCode");
				number.setValue(isubcode);
				number.setType(Integer.class);
				Request.addProperty(number);
			}
			
			{
				PropertyInfo number = new PropertyInfo();
				number.setName("QTypeCode");
				// If z_qtypecode does not parse, for example "" or null, the method returns here.
				// The old chapter arrays stay, but the pick and Start have already been cleared
				// above.
				number.setValue(Integer.parseInt(z_qtypecode));
				number.setType(Integer.class);
				Request.addProperty(number);
			}
		} catch (Exception e) {
			return;
		}
		try {
			androidHttpTransport.call(SOAP_ACTION_Chapter,
					envelope);

			SoapObject ResponseSet = (SoapObject) envelope.getResponse();
			SoapObject table = (SoapObject) ((SoapObject) ResponseSet
					.getProperty(1)).getProperty(0);

			// No rows gives one placeholder with code "0", which ChapterClickListener ignores.
			if (table.getPropertyCount() > 0) {
				ChapterCode = new String[table.getPropertyCount()];
				ChapterNameEng = new String[table.getPropertyCount()];
				ChapterNameGuj = new String[table.getPropertyCount()];
				ChapterTotRec = new String[table.getPropertyCount()];
				ChapterSelection = new String[table.getPropertyCount()];
				for (int i = 0; i < table.getPropertyCount(); i++) {

					SoapObject chapter = (SoapObject) table.getProperty(i);
					ChapterCode[i] = String.valueOf(chapter.getProperty(
							"ChapterCode").toString());
					ChapterNameEng[i] = String.valueOf(chapter.getProperty(
							"ChapterNameEng").toString());
					ChapterNameGuj[i] = String.valueOf(chapter.getProperty(
							"ChapterNameGuj").toString());
					ChapterTotRec[i] = String.valueOf(chapter.getProperty(
							"ChapterTotRec").toString());
					// Every fetched chapter starts unselected, so a new list never carries picks
					// over from an earlier one.
					ChapterSelection[i] = "0";
				}
			} else { // no chapters: show a single placeholder entry
				ChapterCode = new String[1];
				ChapterNameEng = new String[1];
				ChapterNameGuj = new String[1];
				ChapterTotRec = new String[1];
				ChapterSelection = new String[1];
				ChapterCode[0] = "0";
				ChapterNameEng[0] = "No Chapter Found";
				ChapterNameGuj[0] = "No Chapter Found";
				ChapterTotRec[0] = "0";
				ChapterSelection[0] = "0";
			}

		} catch (Exception e) {
			// A network or parse failure only logs, leaving the arrays from before the call.
			try {
				Log.d("Error", e.toString());
			} catch (Exception e1) {

			}
		}
	}

	// Utility to fill up the QuestionType Code and QuestionTypeName
	private void fillqtype() {
		// Calls GetQType without parameters and fills the four parallel question-type arrays, one
		// entry per returned row, in row order.
		SoapObject Request = new SoapObject(NAMESPACE,
				METHOD_NAME_QType);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				URL);
		try {
			androidHttpTransport
					.call(SOAP_ACTION_QType, envelope);

			SoapObject ResponseSet = (SoapObject) envelope.getResponse();
			SoapObject table = (SoapObject) ((SoapObject) ResponseSet
					.getProperty(1)).getProperty(0);

			QTypeCode = new String[table.getPropertyCount()];
			QTypeNameEng = new String[table.getPropertyCount()];
			QTypeNameGuj = new String[table.getPropertyCount()];
			QTypeFlag = new String[table.getPropertyCount()];
			
			for (int i = 0; i < table.getPropertyCount(); i++) {

				SoapObject qtype = (SoapObject) table.getProperty(i);
				QTypeCode[i] = String.valueOf(
						qtype.getProperty("QTypeCode").toString());
				QTypeNameEng[i] = String.valueOf(
						qtype.getProperty("QTypeNameEng").toString());
				QTypeNameGuj[i] = String.valueOf(
						qtype.getProperty("QTypeNameGuj").toString());
				QTypeFlag[i] = String.valueOf(
						qtype.getProperty("QTypeFlag").toString());
			}

		} catch (Exception e) {
			try {
				Log.d("Error", e.toString());
			} catch (Exception e1) {

			}

		}
	}

	/**
	 * The position becomes the language code: 0 is Gujarati and 1 is English. The list is redrawn
	 * in that language with every pick cleared.
	 */
	class LanguageSelectionListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			MainActivity.z_languagecode = pos;
			MainActivity.z_flag = 0; // when selection language, chapter
										// selection to be treated as 0.
			for (int k = 0; k < ChapterSelection.length; k++)
				ChapterSelection[k] = "0";
			// Clearing the code list, Start and the total as well as each ChapterSelection entry
			// keeps all four in step after the redraw.
			z_chaptercode = "";
			btn_start.setEnabled(false);
			tv_totquestion.setText("Total Question : 0");
			displayListView();
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	class QSizeSelectionListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// The position indexes QSIZE directly. For example, position 5 is "05", which gives 5.
			z_qsize = Integer.parseInt(QSIZE[pos]);
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	class QTypeSelectionListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// All three values come from the same position because the QType arrays are parallel.
			z_qtypecode =QTypeCode[pos];
			z_qtype=QTypeNameGuj[pos];
			z_qtypeflag=QTypeFlag[pos];
			// The chapters are fetched again for the new type, which clears the earlier picks.
			fillchapter(z_stdcode, z_subjectcode);

			displayListView();
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	// Chapter Selection list
	class ChapterClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Toggles the clicked chapter row, then rebuilds the code list and total from every
		 * selected row. For example, picking chapters 3 and 7 with 12 and 8 questions gives
		 * z_chaptercode "3,7", shows a total of 20 and enables Start.
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Clicks change nothing on the notice row (code "") or the "No Chapter Found" row
			// (code "0"). Only the row's selected state is set below.
			if (!ChapterCode[position].equals("") && !ChapterCode[position].equals("0")) { // only a real chapter
				if (ChapterSelection[position].equals("0")) {
					MainActivity.z_flag = 1; // when atleast one chapter selected from
										// list. Then set as 1.
					ChapterSelection[position] = "1";
					view.setBackgroundResource(R.color.GreenYellow);
				} else {
					ChapterSelection[position] = "0";
					// z_flag stays 1 after a deselect too, so the adapter keeps drawing rows with
					// selection colours.
					MainActivity.z_flag=1;
					view.setBackgroundResource(R.color.White);
				}
				// To Compute the Selected chapter list here
				int j = 0;
				z_chaptercode = "";
				for (int k = 0; k < ChapterSelection.length; k++) {
					if (ChapterSelection[k].equals("1")) {
						z_chaptercode = z_chaptercode + ChapterCode[k] + ",";
						// ChapterTotRec entries are parsed as ints; a non-numeric count throws
						// here.
						j = j+ Integer.parseInt(ChapterTotRec[k]);

					}
				}
				if (z_chaptercode.length() > 0) {
					// Drops the trailing comma; with no picks the string stays "".
					z_chaptercode = z_chaptercode.substring(0, z_chaptercode.length() - 1);
				}

				tv_totquestion.setText("Total Question : " + String.valueOf(j));
				if (j > 0)
					btn_start.setEnabled(true);
				else
					btn_start.setEnabled(false);
			}
			// The clicked view is marked selected whether or not the row counts as a chapter.
			view.setSelected(true);

		}
	}

	/*
	 * display the chapter list
	 */

	private void displayListView() {
		// Builds one RowItem per chapter from the name in the current language and its count. It
		// then sets a new adapter with multiple choice. Empty arrays skip all of this, so the old
		// adapter stays.
		if (ChapterNameEng.length > 0) {
			rowItems = new ArrayList<RowItem>();
			// fill the chapter string item and details in listview
			if (MainActivity.z_languagecode == 0) {
				for (int i = 0; i < ChapterNameGuj.length; i++) { // for gujarati
					RowItem rowItem = new RowItem(ChapterNameGuj[i],
							ChapterTotRec[i]);
					rowItems.add(rowItem);
				}
			} else {
				for (int i = 0; i < ChapterNameEng.length; i++) { // for English
					RowItem rowItem = new RowItem(ChapterNameEng[i],
							ChapterTotRec[i]);
					rowItems.add(rowItem);
				}
			}
			CustomListViewAdapter adapter = new CustomListViewAdapter(
					getActivity(), R.layout.listview_item, rowItems);
			listView.setAdapter(adapter);
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			// Set the adapter for the list view
			listView.setAdapter(adapter);
		}
	}

	// This is a simple AsyncTask that loads the subjects with a progress dialog.
	private class MyTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The dialog is created in onPreExecute and dismissed in onPostExecute, so it covers the
		 * whole background run.
		 */
		ProgressDialog pd;

		// Before processing, launch the progress dialog.
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(basicinfo.getContext());
			pd.setTitle("Processing...");
			pd.setMessage("Please wait.");
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.show();
		}

		// Load the subject list, then wait a second.
		@Override
		protected Void doInBackground(Void... params) {

			try {
				// fillsubject catches its own exceptions, so only the sleep can throw
				// InterruptedException here.
				fillsubject(z_stdcode);

				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		// When done, dismiss the progress dialog.
		@Override
		protected void onPostExecute(Void result) {
			if (pd != null) {
				pd.dismiss();
			}
		}
	}

	// assign selection colour to listview item
	public class CustomListViewAdapter extends ArrayAdapter<RowItem> {

		/**
		 * Draws each RowItem with the title in item1 and the count in item2. The background
		 * follows ChapterSelection for the same position.
		 */
		Context context;

		public CustomListViewAdapter(Context context, int resourceId,
				List<RowItem> items) {
			super(context, resourceId, items);
			this.context = context;
		}

		/*
		 * private view holder class
		 */
		private class ViewHolder {
			TextView txtTitle;
			TextView txtDesc;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			RowItem rowItem = getItem(position);

			LayoutInflater mInflater = LayoutInflater.from(context);
			// Fonts are set only when a row is inflated, so a reused row keeps the font it was
			// given then.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listview_item, null);
				holder = new ViewHolder();
				holder.txtTitle = (TextView) convertView.findViewById(R.id.item1);
				holder.txtDesc = (TextView) convertView.findViewById(R.id.item2);
				if (MainActivity.z_languagecode == 0) { // for gujaratie mode
					holder.txtTitle.setTypeface(myGujFont);
					holder.txtDesc.setTypeface(myGujFont);
				} else {
					holder.txtTitle.setTypeface(myEngFont);
					holder.txtDesc.setTypeface(myEngFont);
				}

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txtDesc.setText(rowItem.getDesc());
			holder.txtTitle.setText(rowItem.getTitle());

			// With z_flag 0 the background is left as it was. With z_flag 1 every entry other than
			// "1" is written back as "0" and drawn white.
			if (ChapterNameEng.length > 0 && MainActivity.z_flag == 1) {
				if (ChapterSelection[position].equals("1")) {
					convertView.setBackgroundResource(R.color.GreenYellow);					
				} else {
					ChapterSelection[position]="0";
					convertView.setBackgroundResource(R.color.White);
				}
			}
			return convertView;
		}
	}

}
