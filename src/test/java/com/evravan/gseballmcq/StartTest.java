/*
 * Starts the splash screen under Robolectric with and without a network. Online, it finishes and
 * opens the home screen with its section buttons. Offline, it shows a no-connection dialog whose
 * positive button finishes it without starting any screen.
 */
package com.evravan.gseballmcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

	@Test
	public void onlineTheSplashOpensTheHomeScreenWithItsSections() throws Exception {
		final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class)
				.setup().get();
		// peekNextStartedActivity leaves the intent queued, so next can still take it below.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(splash.isFinishing());
		MainActivity home = next(splash, MainActivity.class);
		assertEquals("Learning", text(home, R.id.btnLearning));
		assertEquals("Text Books", text(home, R.id.btnTextBooks));
		assertNotNull(home.findViewById(R.id.btnStart));
	}

	@Test
	public void offlineTheDialogsOkClosesTheSplash() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the splash reads as being offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup()
				.get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("No Internet connection.", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(splash.isFinishing());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}
}
