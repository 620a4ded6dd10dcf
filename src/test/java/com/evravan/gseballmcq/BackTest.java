/*
 * Checks that the back key finishes the MCQ screen, the short-question screen and the downloads
 * screen, each reached from the home screen as a user reaches it.
 */
package com.evravan.gseballmcq;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class BackTest extends AppTest {

	private static void leaves(Activity screen) {
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withNoAdLoadedBackLeavesTheQuizAndDownloadScreens() throws Exception {
		// Learning, Gujarati, MCQ type, standard 10, first subject, first chapter.
		leaves(quiz(0, 0, 0, R.id.ImageStd10, 0, Chapter.class, 0));
		leaves(quiz(0, 0, 1, R.id.ImageStd10, 0, ShortChapter.class, 0));
		MainActivity home = home();
		click(home, R.id.btnDownload);
		click(home, R.id.buttondownloadgo);
		leaves(next(home, Download.class));
	}
}
