/*
 * Builds a download screen. On each view creation it loads a banner ad and an interstitial ad,
 * fills a two-item language spinner, and fetches notice text over SOAP on the calling thread. It
 * then shows that text and wires a button that opens the Download activity. The inflated layout,
 * views and fonts sit in static fields, so the layout is reused across onCreateView calls until
 * onDestroyView clears it. The spinner writes its position into MainActivity.z_languagecode, which
 * onResume and fillnoticeboard read to pick Gujarati (0) or English text and font. The fetched
 * texts stay in static strings, so onResume can show them again without another call.
 */
package com.evravan.gseballmcq;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("ResourceAsColor") 
public class DownloadFragment extends Fragment implements View.OnClickListener {
	 /**
	  * Static, so the shown view can be reached; onCreateView inflates it again after
	  * onDestroyView has let it go.
	  */
	 public static View basicinfo;
	 
	    public static TextView tv_noticeboard;

		public static Spinner myLanguage;
		public static Button btnNext;
		/**
		 * Index 0 is Gujarati and index 1 is English; the selected index is stored as
		 * MainActivity.z_languagecode, so 0 means Gujarati text and font throughout this file.
		 */
		private static final String[] LANGUAGE = new String[] { "ગુજરાતી","English" };
		public static View popupView;
		public static Typeface myEngFont;
		public static Typeface myGujFont;

		/**
		 * Set from the inflated layout's context, only when the layout is first inflated.
		 */
		public Context cn;
		private final String METHOD_NAME_GetNoticeBoard = "GetDownloadNoticeBoard";
		private final String NAMESPACE = "http://tempuri.org/";
		/**
		 * The action is the namespace followed by the method name, matching the request built in
		 * fillnoticeboard.
		 */
		private final String SOAP_ACTION_GetNoticeBoard =   NAMESPACE + "GetDownloadNoticeBoard";
		private final String URL = "http://quiz-service.example/Service.asmx";
		/**
		 * Last notice texts from fillnoticeboard; they stay null until a fetch reaches the reset
		 * to empty strings.
		 */
		public static String xNoticeTextEng;
		public static String xNoticeTextGuj;
		/**
		 * Reassigned on every onCreateView, even when the layout is reused, so it always refers to
		 * the banner in the current layout.
		 */
		private AdView mAdView;
		private InterstitialAd mInterstitialAd;
		
		/**
		 * Adds nothing to the saved state; setRetainInstance in onCreate keeps this instance's
		 * fields across activity recreation.
		 */
		@Override
		public void onSaveInstanceState(Bundle savedInstanceState) {
		    super.onSaveInstanceState(savedInstanceState);
		   
		   }
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// With the instance retained, onCreate and its font loading run once per instance, not
			// on each configuration change.
			setRetainInstance(true);
			// Needs an attached activity to reach the assets, which holds by the time onCreate
			// runs.
			myEngFont = Typeface.createFromAsset(getActivity().getAssets(),"Carlito-Regular.ttf");
			myGujFont = Typeface.createFromAsset(getActivity().getAssets(),"shrutib.ttf");
		}

		@Override
		public void onDestroy() {
		  // Null if onCreateView never ran.
		  if (mAdView != null) {
		    mAdView.destroy();
		  }
		  super.onDestroy();
		}

		@Override
		public void onDestroyView() {
			// Clears the shared static view only when it is this fragment's own view, so a layout
			// that another instance set is left in place.
			if (basicinfo == getView()) {
				basicinfo = null;
			}
			super.onDestroyView();
		}

		/**
		 * Reached from onCreateView and from the load listener, so the ad appears on whichever
		 * comes first: an ad already loaded at creation, or the load finishing later.
		 */
		private void showInterstitial() {
			// Show the ad if it's ready.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		}

		/**
		 * Shows the interstitial as soon as it finishes loading, without waiting for any user
		 * action.
		 */
		class InterstitialLoadListener extends AdListener {
			@Override
			public void onAdLoaded() {
				showInterstitial();
			}
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {

			// Inflates only on first use or after onDestroyView cleared the static view; otherwise
			// the existing layout, with its current widget state, is returned again.
			if (basicinfo == null) {
			
// Inflate the layout for this fragment
				basicinfo = inflater.inflate(R.layout.fragment_download,container, false);
				// Lets fillnoticeboard make its network call on the UI thread, which the default
				// policy would reject on newer releases. It is set with each inflate.
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
		            StrictMode.ThreadPolicy policy=
		        new StrictMode.ThreadPolicy.Builder().permitAll().build();
		            StrictMode.setThreadPolicy(policy);

		        }
				
				cn=basicinfo.getContext();
				
			}
			// A new banner request is sent on every creation, even when the layout is reused.
			mAdView = (AdView)basicinfo.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			//loading interstial
			mInterstitialAd = new InterstitialAd(getActivity());
			// A new interstitial is built on each onCreateView and replaces the previous one in
			// the field.
			mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
			AdRequest adRequest1 = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest1);
			mInterstitialAd.setAdListener(new InterstitialLoadListener());
			// Shows the ad if it already reports loaded at this moment; otherwise the listener
			// shows it once loading finishes.
			showInterstitial();
		
			myLanguage = (Spinner) basicinfo.findViewById(R.id.spinnerpaper);

			// Both overrides choose the font by position (0 Gujarati, otherwise English); the
			// closed spinner also gets white, centred text, while the dropdown rows change only
			// their font.
			myLanguage.setAdapter(new ArrayAdapter<String>(basicinfo.getContext(),
					android.R.layout.simple_spinner_dropdown_item, LANGUAGE) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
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
					View v = super.getDropDownView(position, convertView,
							parent);
					if (position == 0) {
						
						((TextView) v).setTypeface(myGujFont);
						
					} else {
						
						((TextView) v).setTypeface(myEngFont);
						
					}

					return v;
				}
			});

			// Any exception while registering the listener is caught and ignored, and the rest of
			// the setup goes on.
			try{
				myLanguage.setOnItemSelectedListener(new LanguageSelectListener());
			}catch(Exception e){
				
			}
			tv_noticeboard = (TextView) basicinfo.findViewById(R.id.txtDownloadNoticeBoard);
	    	// Blocks the UI thread until the service answers or the call fails, which the thread
	    	// policy set above allows.
	    	fillnoticeboard();

			btnNext = (Button) basicinfo.findViewById(R.id.buttondownloadgo);
			btnNext.setOnClickListener(this);

			return basicinfo;
		}
		
		

		private void stdimageclick(View v) {

		}

		 /**
		  * Shows the stored notice again in the current language. A spinner change takes effect
		  * here on the next resume, because the selection listener does not refresh the text.
		  */
		 @Override
		    public void onResume() {
		       super.onResume();
		       if (MainActivity.z_languagecode==0){
		           tv_noticeboard.setText(xNoticeTextGuj);
		           tv_noticeboard.setTypeface(myGujFont);
		       }
		       else
		       {
		           tv_noticeboard.setText(xNoticeTextEng);
		           tv_noticeboard.setTypeface(myEngFont);
		       }
		    }

		/**
		 * Only the go button is handled. Its wait message replaces the notice just before the
		 * Download activity starts.
		 */
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			
			case R.id.buttondownloadgo:
				tv_noticeboard.setText("Pls wait we r fetching data from server.\nScreen may be flicker during this\nIt may take 30-60 seconds depends on internet speed.");
				startActivity(new Intent(basicinfo.getContext(), Download.class));
				break;
				
			}

		}
		 /**
		  * Sends a SOAP 1.1 request with no parameters, in .NET style. The rows are read from the
		  * first child of the response's second property. Each row's English and Gujarati fields
		  * overwrite the strings, so only the last row remains: with 3 rows, the strings end up
		  * holding row index 2. With zero rows both are empty. Any exception is logged and leaves
		  * the text view unchanged. A failure before the reset keeps the old strings; a failure
		  * after it leaves empty strings or values from a partly read row.
		  */
		 private void fillnoticeboard(){
		    	
		 		SoapObject request = new SoapObject(NAMESPACE,
		 				METHOD_NAME_GetNoticeBoard);

		 		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
		 				SoapEnvelope.VER11);
		 		envelope.dotNet = true;
		 		envelope.setOutputSoapObject(request);

		 		try {
		 			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		 			androidHttpTransport.call(SOAP_ACTION_GetNoticeBoard, envelope);
		 			SoapObject response1 = (SoapObject) envelope.getResponse(); 
		 			SoapObject Table = (SoapObject) ((SoapObject) response1.getProperty(1)).getProperty(0);
		 			// Number of row objects in the table; the loop below runs this many times.
		 			int k=Table.getPropertyCount();
		 			 SoapObject row;
		 			Log.d("In NoticeBoard",String.valueOf(k));
	            			xNoticeTextEng="";
	            			xNoticeTextGuj="";
		 			 for(int j = 0; j < k; j++){
		 		           row=(SoapObject)Table.getProperty(j);
		 		        xNoticeTextEng=String.valueOf(row.getProperty("English").toString());
		 		        xNoticeTextGuj=String.valueOf(row.getProperty("Gujarati").toString());
		 			}
		 			                // Picks text and font with the same rule as onResume, so the
		 			                // notice appears at once without waiting for a resume.
		 			                if (MainActivity.z_languagecode==0){
		 			                   tv_noticeboard.setText(xNoticeTextGuj);
		 			                   tv_noticeboard.setTypeface(myGujFont);
		 			               }
		 			               else
		 			               {
		 			                   
		 			                   tv_noticeboard.setText(xNoticeTextEng);
		 			                  tv_noticeboard.setTypeface(myEngFont);
		 			                  
		 			               }
		 		} catch (Exception E) {
		 			Log.d("Error",E.toString());
		 		}
		 	}
		 
		/**
		 * Records the chosen position as the language code and resets MainActivity.z_flag to 0;
		 * the notice itself is not redrawn here.
		 */
		class LanguageSelectListener implements AdapterView.OnItemSelectedListener {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				MainActivity.z_languagecode=position;
				MainActivity.z_flag=0;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				
			}}
	    
		}
