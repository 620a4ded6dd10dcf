/*
 * Checks the bug report on each question screen and the result screen. Saving a bitmap must write
 * a PNG under the external Pictures folder and start a chooser that wraps a send intent whose
 * subject names the question shown. mail() deletes the old screenshot first and returns the inner
 * send intent for the subject and recipient checks.
 */
package com.evravan.gseballmcq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

import org.junit.Test;

public class BugReportTest extends AppTest {

	/** The mail that the chooser offers, after the screenshot was written. */
	private static Intent mail(Activity screen) {
		File shot = new File(Environment.getExternalStorageDirectory(), "Pictures/screenshot.png");
		// Deleting first means the length check below passes only if this saveBitmap call wrote
		// the file.
		shot.delete();
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		if (screen instanceof Chapter) {
			((Chapter) screen).saveBitmap(bitmap);
		} else if (screen instanceof ShortChapter) {
			((ShortChapter) screen).saveBitmap(bitmap);
		} else {
			((ActivityResult) screen).saveBitmap(bitmap);
		}
		// A non-empty file shows the 4 by 4 bitmap was encoded and written.
		assertTrue(shot.length() > 0);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("image/png", mail.getType());
		return mail;
	}

	@Test
	public void aScreenshotIsMailedToTheAdminsNamingTheShownQuestion() throws Exception {
		// The Pictures folder is made up front because saveBitmap writes into it.
		new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
		ShortChapter shortChapter = quiz(0, 0, 1, R.id.ImageStd10, 0, ShortChapter.class, 0);
		click(shortChapter, R.id.btnNext);
		Intent mail = mail(shortChapter);
		// After one Next the short-question screen shows its second question, and the subject
		// carries that question's id, 108 here.
		assertEquals("ERROR : ID 108", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertArrayEquals(new String[] { "bug@quizservice.example", "admin@quizservice.example" },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		Chapter chapter = quiz(1, 0, 0, R.id.ImageStd10, 0, Chapter.class, 0);
		click(chapter, R.id.btnNext);
		// The expected id is read from Chapter.autoid at index 1, the question shown after one
		// Next, rather than written in as a number.
		assertEquals("ERROR : ID " + Chapter.autoid[1],
				mail(chapter).getStringExtra(Intent.EXTRA_SUBJECT));

		click(chapter, R.id.btnResult);
		ActivityResult result = next(chapter, ActivityResult.class);
		// The result screen shows no single question, so its subject is just ERROR with no id.
		assertEquals("ERROR", mail(result).getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
