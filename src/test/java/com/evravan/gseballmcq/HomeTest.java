/*
 * Checks the home screen's section buttons: which fragment fills the container, the z_mode each
 * sets and whether the question-count spinner shows. It also checks that a second home screen
 * builds its fragments' views in itself, not in the first one, which home() has closed.
 */
package com.evravan.gseballmcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class HomeTest extends AppTest {

	private static Object shown(MainActivity home) {
		// Returns the fragment now placed in the container.
		return home.getFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void theSectionButtonsSwapTheScreenAndSetTheMode() {
		MainActivity home = home();
		assertTrue(shown(home) instanceof BasicInfoFragment);
		assertEquals(0, MainActivity.z_mode);
		assertEquals(View.GONE, home.findViewById(R.id.spinnerqsize).getVisibility());

		click(home, R.id.btnExam);
		assertTrue(shown(home) instanceof BasicInfoFragment);
		assertEquals(1, MainActivity.z_mode);
		assertEquals(View.VISIBLE, home.findViewById(R.id.spinnerqsize).getVisibility());

		click(home, R.id.btnDownload);
		assertTrue(shown(home) instanceof DownloadFragment);
		assertEquals("Go", text(home, R.id.buttondownloadgo));

		click(home, R.id.btnLearning);
		assertEquals(0, MainActivity.z_mode);
		assertEquals(View.GONE, home.findViewById(R.id.spinnerqsize).getVisibility());
	}

	@Test
	public void aHomeScreenOpenedAgainBuildsItsSectionsInItself() {
		// home() closes this first screen before it builds the second.
		click(home(), R.id.btnDownload);
		MainActivity home = home();
		// The static view of the setup fragment must belong to the new screen, not the closed one.
		assertSame(home, BasicInfoFragment.basicinfo.getContext());
		click(home, R.id.btnDownload);
		// The same holds for the downloads fragment built after the switch.
		assertSame(home, DownloadFragment.basicinfo.getContext());
	}
}
