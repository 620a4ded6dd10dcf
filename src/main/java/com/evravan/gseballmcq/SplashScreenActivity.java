/*
 * Launch screen that checks the network before the app goes on. If a mobile or Wi-Fi connection is
 * up, a Timer opens MainActivity after Delay milliseconds and closes this screen. Otherwise a
 * dialog explains that internet is needed, and its Ok button closes the screen.
 */
package com.evravan.gseballmcq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {
	/**
	 * Wait in milliseconds before MainActivity is opened.
	 */
	long Delay = 1000;
	private Timer timer;

	/**
	 * Returns true only when there is an active network that is connected or connecting, and the
	 * mobile or Wi-Fi network is connected or connecting. An active network of another type, with
	 * neither of those up, gives false.
	 */
	public boolean isConnected(Context context)
	{
		ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = connect.getActiveNetworkInfo();
		if (netinfo != null && netinfo.isConnectedOrConnecting())
		{
			android.net.NetworkInfo wifi = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			android.net.NetworkInfo mobile = connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting()))
				return true;
			else return false;
		}
		else
			return false;
	}

	/**
	 * Returns the builder without showing it; onCreate calls show on it.
	 */
	public AlertDialog.Builder buildDialog(Context c)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(c);

		builder.setTitle("No Internet connection.");
		builder.setMessage("This Apps Requires Internet Connection. Pls Connect it. ");

		builder.setPositiveButton("Ok", new DialogOkListener());
		return builder;
	}

	class DialogOkListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			// Closing the dialog also closes the splash, so without a connection the app does not
			// go on.
			dialog.dismiss();
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);
		if (isConnected(SplashScreenActivity.this))
		{
			timer = new Timer();
			// Runs once, after Delay.
			timer.schedule(new SplashTimerTask(), Delay);
			
		}
		else
		{
			buildDialog(SplashScreenActivity.this).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash before the delay ends cancels the start of the home screen.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	class SplashTimerTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the Timer's thread; any exception from startActivity is ignored, leaving the
			// splash finished.
			finish();
			try {
				Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
				startActivity(intent);
			} catch (Exception ignored) {
			}
		}
	}
}
