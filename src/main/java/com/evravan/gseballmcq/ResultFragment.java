/*
 * Builds a result screen. On each view creation it loads a banner ad and an interstitial ad, then
 * asks the system to open an external web page with ACTION_VIEW before returning the view. The
 * banner is paused, resumed and destroyed with the fragment's lifecycle. The file also fetches a
 * list of thanks-to entries over SOAP into four parallel static arrays, and displayListView turns
 * those arrays into rows for a list adapter. The adapter picks its font from
 * MainActivity.z_languagecode. displayListView needs a fetch to have filled the arrays first.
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
public class ResultFragment extends Fragment implements View.OnClickListener {
	 /**
	  * Static while the view is shown; onCreateView inflates it again after onDestroyView.
	  */
	 public static View basicinfo;
		/**
		 * The list that displayListView fills; it must hold a ListView before that method runs.
		 */
		public static ListView listView;
		public static Spinner myLanguage;
		/**
		 * Index 0 is Gujarati and index 1 is English, matching the values of
		 * MainActivity.z_languagecode.
		 */
		private static final String[] LANGUAGE = new String[] { "ગુજરાતી","English" };
		public static View popupView;
		public static Typeface myEngFont;
		public static Typeface myGujFont;
		public static TextView tv_noticeboard;
		public Context cn;
		private final String METHOD_NAME_GetThanksTo = "GetThanksTo";
		private final String NAMESPACE = "http://tempuri.org/";
		/**
		 * The action is the namespace followed by the method name used in fillthanksto.
		 */
		private final String SOAP_ACTION_GetThanksTo =   NAMESPACE + "GetThanksTo";
		private final String URL = "http://quiz-service.example/Service.asmx";
		  private  AdView mAdView;
		  private InterstitialAd mInterstitialAd;

		    /**
		     * Adds nothing to the saved state; the instance is retained instead (see onCreate).
		     */
		    @Override
			public void onSaveInstanceState(Bundle savedInstanceState) {
			    super.onSaveInstanceState(savedInstanceState);
			   
			   }
			@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				// Keeps this instance across activity recreation, so onCreate and its font loading
				// run once per instance.
				setRetainInstance(true);
				myEngFont = Typeface.createFromAsset(getActivity().getAssets(),"Carlito-Regular.ttf");
				myGujFont = Typeface.createFromAsset(getActivity().getAssets(),"shrutib.ttf");
			}

		    /**
		     * Pauses the banner while the fragment is not in the foreground; the null check covers
		     * the case where no view was ever created.
		     */
		    @Override
		    public void onPause() {
		      if (mAdView != null) {
		        mAdView.pause();
		      }
		      super.onPause();
		    }

		    /**
		     * Resumes the banner that onPause paused, when one exists.
		     */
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

		  @Override
		  public void onDestroyView() {
		    // Clears the shared static view only when it belongs to this fragment, so onCreateView
		    // inflates a fresh layout next time.
		    if (basicinfo == getView()) {
		      basicinfo = null;
		    }
		    super.onDestroyView();
		  }
				@Override
				public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {

					// Reuses the inflated layout until onDestroyView clears it.
					if (basicinfo == null) {
					
			// Inflate the layout for this fragment
						basicinfo = inflater.inflate(R.layout.fragment_result,container, false);
						// Permits network calls on the UI thread, as fillthanksto makes its SOAP
						// call synchronously. Set with each inflate.
						if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
				            StrictMode.ThreadPolicy policy=
				        new StrictMode.ThreadPolicy.Builder().permitAll().build();
				            StrictMode.setThreadPolicy(policy);

				        }
						cn=basicinfo.getContext();
						
					}
					// A new banner request is sent on each creation, even when the layout is
					// reused.
					mAdView = (AdView)basicinfo.findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest);

					//loading interstial
					mInterstitialAd = new InterstitialAd(getActivity());
					// A new interstitial replaces the previous one on each onCreateView.
					mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
					AdRequest adRequest1 = new AdRequest.Builder().build();
					mInterstitialAd.loadAd(adRequest1);
					mInterstitialAd.setAdListener(new InterstitialLoadListener());
					showInterstitial();

					// Runs on every onCreateView, including when the layout is reused, so the
					// external page opens each time the view is created again.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.gseb.org")));
					return basicinfo;
					
				}
				/**
				 * Shows the interstitial only if it has already loaded; otherwise the listener
				 * below shows it when loading ends.
				 */
				private void showInterstitial() {
					// Show the ad if it's ready.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
				}

				/**
				 * Shows the interstitial as soon as it loads.
				 */
				class InterstitialLoadListener extends AdListener {
					@Override
					public void onAdLoaded() {
						showInterstitial();
					}
				}


				
				/**
				 * Parallel arrays: index i in all four describes the same table row. fillthanksto
				 * sizes them to the row count.
				 */
				public static String[] ThanksToName;
			 	public static String[] ThanksToDesignation;
			 	public static String[] ThanksToCity;
			 	public static String[] ThanksToMobileNo;
		    
		    /**
		     * Uses the same table extraction as the notice fetch: the first child of the
		     * response's second property holds one row object per entry. The language is fixed per
		     * row at fetch time, so a later language change needs a new fetch. An exception after
		     * the arrays are allocated leaves the later entries null: if row 2 of 5 fails, indices
		     * 2 to 4 stay null. An exception before allocation keeps the previous arrays.
		     */
		    private void fillthanksto() {

				SoapObject request = new SoapObject(NAMESPACE,
						METHOD_NAME_GetThanksTo);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				try {
					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL);
					androidHttpTransport.call(SOAP_ACTION_GetThanksTo, envelope);
					SoapObject response = (SoapObject) envelope.getResponse();

					SoapObject Table = (SoapObject) ((SoapObject) response.getProperty(1)).getProperty(0);

					int k = Table.getPropertyCount();
					ThanksToName =  new String[k];
					ThanksToDesignation =  new String[k];
					ThanksToCity =  new String[k];
					ThanksToMobileNo =  new String[k];
					
					SoapObject row;
					for (int i = 0; i < k; i++) {
						row = (SoapObject) Table.getProperty(i);
						// Gujarati columns for name and city when the code is 0; otherwise the
						// English ones.
						if (MainActivity.z_languagecode==0){
							ThanksToName[i] = String.valueOf(row.getProperty("NameGuj").toString());
							ThanksToDesignation[i] = String.valueOf(row.getProperty("DesignationEng").toString());
							ThanksToCity[i] = String.valueOf(row.getProperty("CityGuj").toString());
							ThanksToMobileNo[i] = String.valueOf(row.getProperty("MobileNo").toString());
	            		}
						else{
							ThanksToName[i] = String.valueOf(row.getProperty("NameEng").toString());
							ThanksToDesignation[i] = String.valueOf(row.getProperty("DesignationEng").toString());
							ThanksToCity[i] = String.valueOf(row.getProperty("CityEng").toString());
							ThanksToMobileNo[i] = String.valueOf(row.getProperty("MobileNo").toString());
						}
					}
					
				} catch (Exception E) {
					Log.d("Error", E.toString());
				}
			}

		    /**
		     * Rebuilt from scratch on each displayListView call.
		     */
		    List<ThanksToRowItem> rowItems;
		    
		   
		   /**
		    * Throws if fillthanksto has never allocated ThanksToName. It builds one row item per
		    * index, so the row count equals the number of rows fetched.
		    */
		   private void displayListView() {

				Log.d("Total RowItems", String.valueOf(ThanksToName.length));
				rowItems = new ArrayList<ThanksToRowItem>();

				for (int i = 0; i < ThanksToName.length; i++) {
					ThanksToRowItem item = new ThanksToRowItem(ThanksToName[i],
							ThanksToDesignation[i], ThanksToCity[i],ThanksToMobileNo[i]);
					rowItems.add(item);

				}
				   // The layout id given to the adapter is not used for rows, because the
				   // overridden getView inflates its own layout.
				   listView.setAdapter(new CustomThanksToListViewAdapter(getActivity(), R.layout.listview_resultitem, rowItems));
			}
		   
				

		    public class CustomThanksToListViewAdapter extends ArrayAdapter<ThanksToRowItem> {
				 /**
				  * Used only to get a LayoutInflater for new rows.
				  */
				 Context context;

				public CustomThanksToListViewAdapter(Context context, int resourceId,
						List<ThanksToRowItem> items) {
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

				/**
				 * Follows the view-holder pattern: a row is inflated and its four TextViews are
				 * looked up only when no recycled view is passed in. The text is set on every
				 * call. Fonts are set only at inflation, so a recycled row keeps the font that
				 * applied when it was first created.
				 */
				public View getView(int position, View convertView, ViewGroup parent) {
					ViewHolder holder = null;
					ThanksToRowItem rowItem = getItem(position);

					LayoutInflater mInflater = LayoutInflater.from(context);
					if (convertView == null) {
						convertView = mInflater.inflate(R.layout.listview_thanksto,
								null);
						holder = new ViewHolder();
					
						holder.txtName = (TextView) convertView.findViewById(R.id.itemname);
						holder.txtDesignation = (TextView) convertView.findViewById(R.id.itemdesignation);
						holder.txtCity = (TextView) convertView.findViewById(R.id.itemcity);
						holder.txtMobileNo = (TextView) convertView.findViewById(R.id.itemmobileno);
						if (MainActivity.z_languagecode==0){
							
							 holder.txtName.setTypeface(myGujFont);
		                     holder.txtDesignation.setTypeface(myGujFont);
		                     holder.txtCity.setTypeface(myGujFont);
		                     holder.txtMobileNo.setTypeface(myGujFont);
		                   
		                }
		                else
		                {
		                	 holder.txtName.setTypeface(myEngFont);
		                     holder.txtDesignation.setTypeface(myEngFont);
		                     holder.txtCity.setTypeface(myEngFont);
		                     holder.txtMobileNo.setTypeface(myEngFont);
		                   
		                }
						
						// Stores the holder so a recycled row can skip the findViewById lookups.
						convertView.setTag(holder);
					} else
						holder = (ViewHolder) convertView.getTag();

					holder.txtName.setText(rowItem.getName());
					holder.txtDesignation.setText(rowItem.getDesignation());
					holder.txtCity.setText(rowItem.getCity());
					holder.txtMobileNo.setText(rowItem.getMobileno());

					

					return convertView;
				}
			}

		/**
		 * Does nothing for any view.
		 */
		@Override
		public void onClick(View view) {
			
		}
	    
		}
