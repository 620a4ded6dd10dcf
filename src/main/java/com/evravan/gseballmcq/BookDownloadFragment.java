/*
 * Builds a screen that, each time its view is created, requests a banner and an interstitial ad
 * and launches an ACTION_VIEW intent for a fixed web page. The fragment retains its instance and
 * loads two typefaces from assets into static fields in onCreate. The inflated layout is cached in
 * the static basicinfo until onDestroyView clears it. The banner follows the fragment's pause,
 * resume and destroy callbacks. fillthanksto reads rows from a SOAP web service into four parallel
 * static arrays, and displayListView turns these into ThanksToRowItem objects that
 * CustomThanksToListViewAdapter shows.
 */
package com.evravan.gseballmcq;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("ResourceAsColor")
public class BookDownloadFragment extends Fragment implements View.OnClickListener {

	private static final String[] LANGUAGE = new String[] { "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0",
			"English" };
	/**
	 * Parallel arrays filled by fillthanksto: index i of each array describes the same row, so all
	 * four share one length.
	 */
	public static String[]  ThanksToName, ThanksToDesignation, ThanksToCity, ThanksToMobileNo ;

	public Context cn;
	public static ListView listView;
	List<ThanksToRowItem> rowItems;
	public static View basicinfo, popupView;
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;

	/**
	 * Loaded in onCreate and read by the list adapter when it creates a row.
	 */
	public static Typeface myGujFont, myEngFont;

	/**
	 * Used together by fillthanksto; the SOAP action is the namespace followed by the method name.
	 */
	private final String METHOD_NAME_GetThanksTo = "GetThanksTo";
	private final String NAMESPACE = "http://tempuri.org/";
	private final String SOAP_ACTION_GetThanksTo = "http://tempuri.org/GetThanksTo";
	private final String URL = "http://quizmaker.example/Service.asmx";

	public static TextView tv_noticeboard;
	public static Spinner myLanguage;

	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the instance is retained across configuration changes, onCreate and these font
		// loads do not run again when the activity is recreated.
		this.setRetainInstance(true);

		myEngFont = Typeface.createFromAsset(getActivity().getAssets(),
				"Carlito-Regular.ttf");
		myGujFont = Typeface.createFromAsset(getActivity().getAssets(),
				"shrutib.ttf");

	}

	@Override
	public void onPause() {
		// The banner exists only after onCreateView, so each lifecycle hook checks it for null
		// first.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	/** Called when returning to the fragment */
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called before the fragment is destroyed */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The next onCreateView inflates a new view, with its own ad, in the activity that shows it.
		if (basicinfo == getView()) {
			basicinfo = null;
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// basicinfo is static and kept while the view is shown. After onDestroyView it is null
		// again, so inflation, the thread policy and cn are set anew.
		if (basicinfo == null) {
			basicinfo = inflater.inflate(R.layout.fragment_result, container,
					false);

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			cn = basicinfo.getContext();

		}

		// A fresh interstitial is built on every onCreateView and tied to the current activity.
		mInterstitialAd = new InterstitialAd(getActivity());

		// set the ad unit ID
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

		AdRequest ar = new AdRequest.Builder().build();

		// Load ads into Interstitial Ads
		mInterstitialAd.loadAd(ar);
		mInterstitialAd.setAdListener(new InterstitialLoadListener());

		// The banner is looked up in the cached view, whether it was just inflated or kept from an
		// earlier call.
		mAdView = (AdView) basicinfo.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// The ad shows now if it has loaded by this point; otherwise its listener shows it once it
		// loads.
		showInterstitial();
		
		// The page opens in another app every time the view is created, and the fragment still
		// returns its own layout below.
		Intent dintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://gujarat-education.gov.in/TextBook/textbook/index.htm"));
        startActivity(dintent);
			
		
		
		return basicinfo;
	}

	private void showInterstitial() { // Show the ad if it's ready
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	class InterstitialLoadListener extends AdListener {
		@Override
		public void onAdLoaded() {
			showInterstitial();
		}
	}


	@Override
	public void onClick(View v) {

	}

	private void fillthanksto() {

		// The request carries no parameters. With dotNet set to true, ksoap2 formats the envelope
		// the way .NET web services expect.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_GetThanksTo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			androidHttpTransport.call(SOAP_ACTION_GetThanksTo, envelope);

			// Every failure in this block, including a response that is not a SoapObject, lands in
			// the catch below.
			SoapObject response = (SoapObject) envelope.getResponse();

			// Table/Rows
			SoapObject table = (SoapObject) response.getProperty(1);
			// In the response, property 1 holds the table and its property 0 holds the rows. Each
			// child of data is one row.
			SoapObject data = (SoapObject) table.getProperty(0);

			// DataBind to arrays
			SoapObject oneRow;

			int rc = data.getPropertyCount();

			// All four arrays are replaced before any row is read, so a failure partway through
			// leaves the later entries null.
			ThanksToName = new String[rc];
			ThanksToCity = new String[rc];
			ThanksToDesignation = new String[rc];
			ThanksToMobileNo = new String[rc];
			for (int i = 0; i < rc; i++) {
				oneRow = (SoapObject) data.getProperty(i);

				// Code 0 reads the Guj name and city fields, and any other code reads the Eng
				// ones. Designation and mobile number come from the same fields in both branches.
				if (MainActivity.z_languagecode == 0) {
					ThanksToName[i] = String.valueOf(oneRow
							.getProperty("NameGuj").toString());

					ThanksToDesignation[i] = String.valueOf(oneRow
							.getProperty("DesignationEng").toString());
					
					ThanksToCity[i] = String.valueOf(oneRow
							.getProperty("CityGuj").toString());
					
					ThanksToMobileNo[i] = String.valueOf(oneRow
							.getProperty("MobileNo").toString());
				
				} else {

					ThanksToName[i] = String.valueOf(oneRow
							.getProperty("NameEng").toString());

					ThanksToDesignation[i] = String.valueOf(oneRow
							.getProperty("DesignationEng").toString());
					
					ThanksToCity[i] = String.valueOf(oneRow
							.getProperty("CityEng").toString());
					
					ThanksToMobileNo[i] = String.valueOf(oneRow
							.getProperty("MobileNo").toString());
				}
			}

		} catch (Exception e) {

			// Errors are only logged, and the arrays keep whatever they held when the exception
			// was thrown.
			Log.d("Error", e.toString());
		}

	}

	private void displayListView() {

		// Requires fillthanksto to have filled the arrays first; a null ThanksToName throws
		// NullPointerException here.
		Log.d("Total RowItems", String.valueOf(ThanksToName.length));

		rowItems = new ArrayList<ThanksToRowItem>();
		// Builds one row item per index from the four arrays at that position.
		for (int i = 0; i < ThanksToName.length; i++) {
			ThanksToRowItem item = new ThanksToRowItem(ThanksToName[i],ThanksToDesignation[i],ThanksToCity[i],ThanksToMobileNo[i]);
			rowItems.add(item);
		}



		listView.setAdapter(new CustomThanksToListViewAdapter(getActivity(), R.layout.listview_resultitem, rowItems));
		

	}

	/**
	 * Uses a ViewHolder so that recycled rows skip the findViewById lookups.
	 */
	public class CustomThanksToListViewAdapter extends
			ArrayAdapter<ThanksToRowItem> {
		Context context;

		public CustomThanksToListViewAdapter(Context context,
				int resourceId, List<ThanksToRowItem> items) {
			super(context, resourceId, items);
			this.context = context;
		}

		/* private view holder class */
		private class ViewHolder {

			TextView txtName;
			TextView txtDesignation;
			TextView txtCity;
			TextView txtMobileNo;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			ThanksToRowItem rowItem = getItem(position);

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Only new rows are inflated and given a font. A recycled row reuses its holder and
			// keeps the font it was given when it was created.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.listview_thanksto,
						null);
				holder = new ViewHolder();
				holder.txtName = (TextView) convertView
						.findViewById(R.id.itemname);
				holder.txtDesignation = (TextView) convertView
						.findViewById(R.id.itemdesignation);

				holder.txtCity = (TextView) convertView
						.findViewById(R.id.itemcity);
				
				holder.txtMobileNo = (TextView) convertView
						.findViewById(R.id.itemmobileno);
				
						// Code 0 uses myGujFont. Every other code, not only 1, falls through to
						// default and gets myEngFont.
						switch (MainActivity.z_languagecode) {
						case 0: // Gujrati

							holder.txtName.setTypeface(myGujFont);
							holder.txtDesignation.setTypeface(myGujFont);
							holder.txtCity.setTypeface(myGujFont);
							holder.txtMobileNo.setTypeface(myGujFont);
							break;

						default: // English
							holder.txtName.setTypeface(myEngFont);
							holder.txtDesignation.setTypeface(myEngFont);
							holder.txtCity.setTypeface(myEngFont);
							holder.txtMobileNo.setTypeface(myEngFont);

							break;

						}
				
				// The holder is stored as the view's tag so the else branch can get it back when
				// the view is recycled.
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// Text is set on every call, for new and recycled views alike, so a reused view never
			// shows its previous row.
			holder.txtName.setText(rowItem.getName());
			holder.txtDesignation.setText(rowItem.getDesignation());
			holder.txtCity.setText(rowItem.getCity());
			holder.txtMobileNo.setText(rowItem.getMobileno());
			
			return convertView;
		}
	}

}
