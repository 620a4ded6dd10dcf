/*
 * Checks that two home-screen buttons each start a view intent for their outside site.
 */
package com.evravan.gseballmcq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class SitesTest extends AppTest {

	private static void opens(int section, String site) {
		MainActivity home = home();
		click(home, section);
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call checks
		// only what its own click started.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(site, intent.getDataString());
	}

	@Test
	public void textBooksOpensTheTextBookSite() {
		opens(R.id.btnTextBooks, "http://gujarat-education.gov.in/TextBook/textbook/index.htm");
	}

	@Test
	public void resultOpensTheBoardsSite() {
		opens(R.id.btnBoardResult, "http://www.gseb.org");
	}
}
