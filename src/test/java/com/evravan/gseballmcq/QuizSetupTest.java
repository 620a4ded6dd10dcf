/*
 * Drives the quiz setup fragment on the home screen. Before a subject is picked, a single welcome
 * row shows. Each standard, subject, language and type then lists its chapters with their question
 * counts. Picks build the comma list in z_chaptercode, the total and the Start state. A language
 * or type switch clears the picks.
 */
package com.evravan.gseballmcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class QuizSetupTest extends AppTest {

	@Test
	public void learningListsTheChaptersAndStartOpensTheMcqScreen() {
		MainActivity home = home();
		// Two question types: MCQ and short.
		assertEquals(2, BasicInfoFragment.popupQtype.getCount());
		assertEquals(1, BasicInfoFragment.listView.getCount());
		// The welcome row has no count, so row() gives the text followed by "|".
		assertEquals("સ્વાગત છે! ધોરણ 10, 11 અને 12 ના પ્રશ્નોની પ્રેક્ટિસ કરો.|", row(0));

		pickSubject(R.id.ImageStd10, 0);
		// Standard 10 offers two subjects in the popup.
		assertEquals(2, BasicInfoFragment.popupSubject.getCount());
		assertEquals("Subject : વિજ્ઞાન", text(home, R.id.textStd));
		assertEquals("પ્રકાશ|3", row(0));
		assertEquals("વિદ્યુત|3", row(1));
		// Start stays disabled until a chapter is picked.
		assertFalse(BasicInfoFragment.btn_start.isEnabled());

		clickChapter(0);
		clickChapter(1);
		assertEquals("Total Question : 6", text(home, R.id.textTotQuestion));
		// Codes join in click order, and the total adds 3 and 3.
		assertEquals("1,2", BasicInfoFragment.z_chaptercode);
		assertTrue(BasicInfoFragment.btn_start.isEnabled());

		click(home, R.id.btnStart);
		assertEquals(Chapter.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theShortQuestionTypeOpensTheShortQuestionScreen() {
		MainActivity home = home();
		select(BasicInfoFragment.basicinfo, R.id.spinnerqtype, 1);
		pickSubject(R.id.ImageStd10, 0);
		// The same chapter counts 2 short questions against 3 MCQs.
		assertEquals("પ્રકાશ|2", row(0));
		clickChapter(0);
		click(home, R.id.btnStart);
		assertEquals(ShortChapter.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSubjectWithoutChaptersOfTheTypeShowsOneRowThatCannotBePicked() {
		MainActivity home = home();
		select(BasicInfoFragment.basicinfo, R.id.spinnerqtype, 1);
		// The second subject has no short chapters, so one "No Chapter Found" row shows; picking
		// it adds nothing and leaves Start off.
		pickSubject(R.id.ImageStd10, 1);
		assertEquals(1, BasicInfoFragment.listView.getCount());
		assertEquals("No Chapter Found|0", row(0));
		clickChapter(0);
		assertEquals("Total Question : 0", text(home, R.id.textTotQuestion));
		assertFalse(BasicInfoFragment.btn_start.isEnabled());
	}

	@Test
	public void theOnlyChapterOfASubjectCanBePicked() {
		MainActivity home = home();
		// This subject has a single chapter with one question, and it can still be picked.
		pickSubject(R.id.ImageStd11S2, 0);
		assertEquals(1, BasicInfoFragment.listView.getCount());
		clickChapter(0);
		assertEquals("Total Question : 1", text(home, R.id.textTotQuestion));
		assertTrue(BasicInfoFragment.btn_start.isEnabled());
	}

	@Test
	public void deselectingTheLastChapterDisablesStart() {
		MainActivity home = home();
		pickSubject(R.id.ImageStd10, 1);
		// Row 1 of the second subject is chapter code 4, with 2 questions; a second click removes
		// it, leaving an empty list and a total of 0.
		clickChapter(1);
		assertEquals("Total Question : 2", text(home, R.id.textTotQuestion));
		assertEquals("4", BasicInfoFragment.z_chaptercode);
		assertTrue(BasicInfoFragment.btn_start.isEnabled());
		clickChapter(1);
		assertEquals("Total Question : 0", text(home, R.id.textTotQuestion));
		assertEquals("", BasicInfoFragment.z_chaptercode);
		assertFalse(BasicInfoFragment.btn_start.isEnabled());
	}

	@Test
	public void switchingTheLanguageOrTypeRelistsTheChaptersWithNothingPicked() {
		MainActivity home = home();
		pickSubject(R.id.ImageStd10, 0);
		clickChapter(0);
		// Switching to English relists the chapters in English and resets every pick, including
		// ChapterSelection[0] back to "0".
		select(BasicInfoFragment.basicinfo, R.id.spinnerpaper, 1);
		assertEquals(1, MainActivity.z_languagecode);
		assertEquals("Light|3", row(0));
		assertEquals("Total Question : 0", text(home, R.id.textTotQuestion));
		assertEquals("0", BasicInfoFragment.ChapterSelection[0]);
		assertEquals("", BasicInfoFragment.z_chaptercode);
		assertFalse(BasicInfoFragment.btn_start.isEnabled());

		// The new subject takes the English language too: standard 12 commerce, Accounts.
		pickSubject(R.id.ImageStd12Com, 0);
		assertEquals("Subject : Accounts", text(home, R.id.textStd));
		assertEquals("Company Accounts|2", row(1));

		clickChapter(0);
		// Switching the question type clears the picks just as the language switch did.
		select(BasicInfoFragment.basicinfo, R.id.spinnerqtype, 1);
		assertEquals("", BasicInfoFragment.z_chaptercode);
		assertFalse(BasicInfoFragment.btn_start.isEnabled());
	}
}
