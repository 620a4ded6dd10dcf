/*
 * Drives the MCQ screen after setting it up from the home screen. It checks the heading and
 * question text in each language and the colours of taps in Learning. It also covers the bounds of
 * the navigation buttons, the question list and the number box. In Exam it checks the kept picks
 * and the counts that Result computes. Colours are read from each option's ColorDrawable.
 */
package com.evravan.gseballmcq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChapterTest extends AppTest {

	@Test
	public void learningShowsTheQuestionsAndTheRightAnswerOnATap() throws Exception {
		// Learning, Gujarati, MCQ type, standard 10, first subject, first chapter.
		Chapter chapter = quiz(0, 0, 0, R.id.ImageStd10, 0, Chapter.class, 0);
		assertEquals("ધોરણ 10 વિષય : વિજ્ઞાન", text(chapter, R.id.textHeading));
		assertEquals("શૂન્યાવકાશમાં પ્રકાશની ઝડપ કેટલી છે?", text(chapter, R.id.textQSize));
		assertEquals("3 x 10^8 મી/સે", text(chapter, R.id.textOptionA));
		assertEquals("1", text(chapter, R.id.textCurrItem));
		assertEquals("/3", text(chapter, R.id.textTotItem));
		// Learning hides the Result button; Exam shows it.
		assertEquals(View.GONE, chapter.result.getVisibility());

		click(chapter, R.id.textOptionA);
		// In Learning a tap on the right option turns it green at once.
		assertEquals(GREEN, background(chapter.optiona));

		click(chapter, R.id.btnNext);
		// Next resets every option to white for the new question.
		assertEquals(WHITE, background(chapter.optiona));
		click(chapter, R.id.textOptionA);
		// A wrong tap turns the tapped option red and shows the right one, B here, in green.
		assertEquals(GREEN, background(chapter.optionb));
		assertEquals(RED, background(chapter.optiona));
	}

	@Test
	public void englishReadsTheEnglishColumns() throws Exception {
		Chapter chapter = quiz(0, 1, 0, R.id.ImageStd10, 0, Chapter.class, 1);
		assertEquals("Std 10 Sub Name :Science", text(chapter, R.id.textHeading));
		assertEquals("The SI unit of electric current is", text(chapter, R.id.textQSize));
		assertEquals("ampere", text(chapter, R.id.textOptionC));
	}

	@Test
	public void anEnglishRowMissingAnOptionStillShowsItsQuestion() throws Exception {
		// The question from this subject has no option D; the screen shows it with D empty and
		// still counts it.
		Chapter chapter = quiz(0, 1, 0, R.id.ImageStd11S2, 0, Chapter.class, 0);
		assertEquals("The basic unit of life is", text(chapter, R.id.textQSize));
		assertEquals("", text(chapter, R.id.textOptionD));
		assertEquals("/1", text(chapter, R.id.textTotItem));
	}

	@Test
	public void withNoQuestionsOrOfflineTheScreenSaysSoAndCloses() throws Exception {
		quiz(0, 0, 0, R.id.ImageStd10, 0, Chapter.class, 0);
		// quiz is run only to leave the setup values in the statics; closesWithNoQuestions then
		// builds fresh screens from them.
		closesWithNoQuestions(Chapter.class);
	}

	@Test
	public void theMovesStayWithinTheQuestions() throws Exception {
		// Chapters 0 and 1 hold 3 questions each, so 6 in all.
		Chapter chapter = quiz(0, 1, 0, R.id.ImageStd10, 0, Chapter.class, 0, 1);
		assertEquals("/6", text(chapter, R.id.textTotItem));
		// Prev on the first question stays on 1 and says so in a toast.
		click(chapter, R.id.btnPrev);
		assertEquals("1", text(chapter, R.id.textCurrItem));
		assertEquals("This is first record", ShadowToast.getTextOfLatestToast());

		click(chapter, R.id.btnLast);
		assertEquals("Which device measures potential difference?", text(chapter, R.id.textQSize));
		// Next on the last question stays on 6.
		click(chapter, R.id.btnNext);
		assertEquals("6", text(chapter, R.id.textCurrItem));
		assertEquals("This is last record", ShadowToast.getTextOfLatestToast());

		click(chapter, R.id.btnFirst);
		click(chapter, R.id.btnNext);
		assertEquals("2", text(chapter, R.id.textCurrItem));

		// List position 3 opens question 4, because the shown number is position plus one.
		shadowOf(Chapter.listView1).performItemClick(3);
		assertEquals("4", text(chapter, R.id.textCurrItem));
		assertEquals("The SI unit of electric current is", text(chapter, R.id.textQSize));

		EditText number = chapter.curritem;
		number.requestFocus();
		number.setText("5");
		// The typed number takes effect when the box loses focus.
		number.clearFocus();
		assertEquals("Resistance is measured in", text(chapter, R.id.textQSize));
		number.requestFocus();
		// 25 is past the 6 questions, so the screen lands on the last one.
		number.setText("25");
		number.clearFocus();
		assertEquals("6", text(chapter, R.id.textCurrItem));
	}

	@Test
	public void examKeepsThePicksAndResultCountsThem() throws Exception {
		// Exam with question-count position 5 gives 5 questions, although the two chapters hold 6.
		Chapter chapter = quiz(1, 1, 0, R.id.ImageStd10, 0, Chapter.class, 0, 1);
		assertEquals("/5", text(chapter, R.id.textTotItem));
		assertEquals(View.VISIBLE, chapter.result.getVisibility());

		// ans holds 1-based option numbers, so right - 1 indexes the right option and right % 4
		// indexes a different one; for right 2 that taps C, then B. The later pick replaces the
		// earlier, and in Exam green marks the pick, not correctness.
		int right = Integer.parseInt(Chapter.ans[0]);
		View[] options = { chapter.optiona, chapter.optionb, chapter.optionc, chapter.optiond };
		options[right % 4].performClick();
		options[right - 1].performClick();
		assertEquals(GREEN, background(options[right - 1]));
		assertEquals(WHITE, background(options[right % 4]));
		assertEquals(String.valueOf(right), Chapter.userans[0]);

		click(chapter, R.id.btnNext);
		// ans % 4 never equals ans - 1 for answers 1 to 4; for example, answer 4 gives index 0,
		// option A.
		int wrong = Integer.parseInt(Chapter.ans[1]) % 4;
		options[wrong].performClick();
		click(chapter, R.id.btnPrev);
		// Going back shows the first question's kept pick in green again.
		assertEquals(GREEN, background(options[right - 1]));

		click(chapter, R.id.btnResult);
		// The second Result click must leave the counts unchanged: 1 right, 1 wrong, 3 not
		// answered of 5.
		click(chapter, R.id.btnResult);
		assertEquals(5, Chapter.totque);
		assertEquals(1, Chapter.totright);
		assertEquals(1, Chapter.totwrong);
		assertEquals(3, Chapter.totna);
		// Two Result clicks queue two started intents; the first is popped and dropped, and the
		// second must be the result screen.
		shadowOf(chapter).getNextStartedActivity();
		assertEquals(ActivityResult.class.getName(),
				shadowOf(chapter).getNextStartedActivity().getComponent().getClassName());
	}
}
