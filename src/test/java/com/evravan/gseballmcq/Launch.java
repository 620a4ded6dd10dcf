/*
 * Not a check. It starts the quiz service on a free port, sends HTTP through it with the proxy
 * properties and builds the splash screen. It then polls up to 100 times, 100 ms apart, for the
 * intent the splash screen starts. It builds the home screen from that intent and prints each
 * shown, non-empty text in view-tree order. The service stops in finally even when a step throws.
 */
package com.evravan.gseballmcq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quiz.QuizService;

/**
 * The start: runs the quiz service stand-in, launches the splash screen, follows the activity it
 * opens and prints what that screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, read back through port().
		QuizService service = QuizService.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.port()));
		try {
			Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(100);
				next = shadowOf(splash).getNextStartedActivity();
			}
			Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			// Running the main looper for 100 ms lets posted work fill the views before printing.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			System.out.println("== " + home.getClass().getSimpleName() + " ==");
			print(home.getWindow().getDecorView());
		} finally {
			service.stop();
		}
	}

	private static void print(View view) {
		// A view that is not shown ends its whole subtree, since none of its descendants is shown
		// either.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		// Children are visited depth first, in their order in the group.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
