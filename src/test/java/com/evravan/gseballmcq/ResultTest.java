/*
 * Checks the result screen after a five-question English exam with one right pick, one wrong and
 * three untouched. It covers the totals and the header. Its list opens on the wrong answers and
 * switches to all, right or not-answered questions as each total is tapped.
 */
package com.evravan.gseballmcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Button;
import android.widget.TextView;
import android.widget.ListAdapter;

import java.util.Map;

import org.junit.Test;

public class ResultTest extends AppTest {

	/**
	 * Reads one key of the map that backs a row, or null when the map has no value for that key.
	 */
	private static String cell(ListAdapter list, int row, String key) {
		Object value = ((Map<?, ?>) list.getItem(row)).get(key);
		return value == null ? null : value.toString();
	}

	@Test
	public void theTotalsAndTheirFourListsWrongAnswersFirst() throws Exception {
		Chapter chapter = quiz(1, 1, 0, R.id.ImageStd10, 0, Chapter.class, 0, 1);
		Button[] options = { chapter.optiona, chapter.optionb, chapter.optionc, chapter.optiond };
		// ans is 1-based, so subtracting one taps the right option of question 1.
		options[Integer.parseInt(Chapter.ans[0]) - 1].performClick();
		click(chapter, R.id.btnNext);
		// ans % 4 always indexes an option other than the right one.
		int wrong = Integer.parseInt(Chapter.ans[1]) % 4;
		options[wrong].performClick();
		// Both texts are read now, since the same option buttons show the next question's text
		// after moving on.
		String chosen = options[wrong].getText().toString();
		String right = options[Integer.parseInt(Chapter.ans[1]) - 1].getText().toString();
		click(chapter, R.id.btnResult);

		ActivityResult result = next(chapter, ActivityResult.class);
		assertEquals("5", text(result, R.id.textTotal));
		assertEquals("1", text(result, R.id.textRight));
		assertEquals("1", text(result, R.id.textWrong));
		assertEquals("3", text(result, R.id.textNA));
		assertEquals("Std 10", text(result, R.id.textStd));
		assertEquals("Science", text(result, R.id.textSubject));
		assertEquals("બહુવિકલ્પ પ્રશ્નો", text(result, R.id.textQType));

		ListAdapter list = ActivityResult.listView1.getAdapter();
		// The list opens on the wrong answers: only question 2.
		assertEquals(1, list.getCount());
		assertEquals(Chapter.qdetails[1], cell(list, 0, "que"));
		assertEquals(chosen, cell(list, 0, "ans"));
		assertEquals(right, cell(list, 0, "rightans"));
		TextView shown = (TextView) ActivityResult.listView1.getChildAt(0).findViewById(R.id.txtanswer);
		// The quiz is in English, so the answer rows use the English typeface.
		assertEquals(BasicInfoFragment.myEngFont, shown.getTypeface());

		click(result, R.id.textTotal);
		// Tapping Total lists all 5 questions.
		assertEquals(5, ActivityResult.listView1.getAdapter().getCount());
		click(result, R.id.textRight);
		list = ActivityResult.listView1.getAdapter();
		assertEquals(1, list.getCount());
		assertEquals(Chapter.qdetails[0], cell(list, 0, "que"));
		assertEquals(cell(list, 0, "rightans"), cell(list, 0, "ans"));
		click(result, R.id.textNA);
		list = ActivityResult.listView1.getAdapter();
		assertEquals(3, list.getCount());
		// Questions 0 and 1 were answered, so the first unanswered one is index 2.
		assertEquals(Chapter.qdetails[2], cell(list, 0, "que"));
		// An unanswered row has no chosen answer, so cell gives null.
		assertNull(cell(list, 0, "ans"));
		click(result, R.id.textWrong);
		assertEquals(1, ActivityResult.listView1.getAdapter().getCount());
	}
}
