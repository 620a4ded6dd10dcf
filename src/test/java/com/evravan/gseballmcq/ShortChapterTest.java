/*
 * Checks what ShortChapter, built through AppTest's quiz helper, shows: the heading and each
 * question with its answer, moves with next, previous, first and last with a toast at either end,
 * a row missing a column, closing with no questions, and a tapped answer kept in the static
 * userans and drawn green again on return.
 */
package com.evravan.gseballmcq;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShortChapterTest extends AppTest {

	@Test
	public void learningShowsEachQuestionWithItsAnswerAndMoves() throws Exception {
		ShortChapter screen = quiz(0, 1, 1, R.id.ImageStd10, 0, ShortChapter.class, 0, 1);
		assertEquals("Std 10 Sub Name :Science", text(screen, R.id.textHeading));
		assertEquals("Define the focal length of a mirror.", text(screen, R.id.textQSize));
		assertEquals("The distance between the pole and the principal focus.",
				text(screen, R.id.textOptionA));
		assertEquals("/4", text(screen, R.id.textTotItem));
		click(screen, R.id.textOptionA);
		assertEquals(GREEN, background(screen.optiona));

		click(screen, R.id.btnNext);
		assertEquals("What is refraction of light?", text(screen, R.id.textQSize));
		// Last then next stays on the fourth question, the last of four, and the toast reports the
		// end instead of moving.
		click(screen, R.id.btnLast);
		click(screen, R.id.btnNext);
		assertEquals("What is the unit of electric charge?", text(screen, R.id.textQSize));
		assertEquals("This is last record", ShadowToast.getTextOfLatestToast());
		// First then previous likewise stays on record 1 and raises the first-record toast.
		click(screen, R.id.btnFirst);
		click(screen, R.id.btnPrev);
		assertEquals("1", text(screen, R.id.textCurrItem));
		assertEquals("This is first record", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEnglishRowMissingAColumnStillShowsItsQuestionAndAnswer() throws Exception {
		ShortChapter screen = quiz(0, 1, 1, R.id.ImageStd11S2, 0, ShortChapter.class, 0);
		assertEquals("What is a cell?", text(screen, R.id.textQSize));
		assertEquals("The basic unit of life.", text(screen, R.id.textOptionA));
	}

	@Test
	public void withNoQuestionsOrOfflineTheScreenSaysSoAndCloses() throws Exception {
		quiz(0, 0, 1, R.id.ImageStd10, 0, ShortChapter.class, 0);
		closesWithNoQuestions(ShortChapter.class);
	}

	@Test
	public void examRecordsTheTapAndShowsItAgainOnReturn() throws Exception {
		ShortChapter screen = quiz(1, 0, 1, R.id.ImageStd10, 0, ShortChapter.class, 1);
		assertEquals("/2", text(screen, R.id.textTotItem));
		click(screen, R.id.textOptionA);
		// userans is static; after moving past the second question untapped, its slot reads "0".
		assertEquals("1", ShortChapter.userans[0]);
		click(screen, R.id.btnNext);
		assertEquals("0", ShortChapter.userans[1]);
		click(screen, R.id.btnPrev);
		assertEquals(GREEN, background(screen.optiona));
	}
}
