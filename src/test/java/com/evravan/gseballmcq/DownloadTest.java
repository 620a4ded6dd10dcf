/*
 * Drives the downloads section. The home fragment shows its notice in the chosen language, and Go
 * opens the Download screen. That screen's adapter lists subjects and files for the tapped
 * standard. One file is saved under external storage and offered to a PDF viewer. Offline the list
 * stays empty, and a folder path that climbs out of storage makes the download fail.
 */
package com.evravan.gseballmcq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ExpandableListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DownloadTest extends AppTest {

	/**
	 * language is the spinner position: 0 Gujarati, 1 English.
	 */
	private static Download open(int language) throws Exception {
		MainActivity home = home();
		click(home, R.id.btnDownload);
		select(DownloadFragment.basicinfo, R.id.spinnerpaper, language);
		click(home, R.id.buttondownloadgo);
		return next(home, Download.class);
	}

	/**
	 * Flattens the static adapter into text, each group as "label: child child;", for example
	 * "Maths: Maths paper (Gujarati);".
	 */
	private static String listed(Download screen) {
		StringBuilder text = new StringBuilder();
		for (int group = 0; group < Download.expListAdapter.getGroupCount(); group++) {
			text.append(Download.expListAdapter.getGroup(group)).append(':');
			for (int child = 0; child < Download.expListAdapter.getChildrenCount(group); child++) {
				text.append(' ').append(Download.expListAdapter.getChild(group, child));
			}
			text.append(';');
		}
		return text.toString();
	}

	/** Taps a file of the first subject and answers Yes, then waits for the download to end. */
	private static void download(Download screen, int file) throws Exception {
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.laptop_list);
		// The group is expanded first so that its children become rows of the list.
		list.expandGroup(0);
		idle();
		// Row 0 is the group header, so file n sits at flat position n + 1, and its id is the
		// child index n.
		list.performItemClick(list.getChildAt(file + 1), file + 1, file);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		// The toast text starts with "Download " on both success and failure; String.valueOf turns
		// an absent toast into "null" so early polls do not throw.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download "));
	}

	@Test
	public void theSectionShowsTheNoticeInTheChosenLanguageAndGoOpensDownloads() {
		MainActivity home = home();
		click(home, R.id.btnDownload);
		assertEquals("ડાઉનલોડ માટે પેપર: ધોરણ પસંદ કરો, પછી ફાઇલ.",
				text(home, R.id.txtDownloadNoticeBoard));
		// Spinner position 1 sets z_languagecode to 1.
		select(DownloadFragment.basicinfo, R.id.spinnerpaper, 1);
		assertEquals(1, MainActivity.z_languagecode);
		click(home, R.id.buttondownloadgo);
		assertEquals(Download.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Taking the home screen through stop and restart makes the fragment show its notice
		// again, now in English.
		returnHome();
		assertEquals("Papers for download: choose a standard, then a file.",
				text(home, R.id.txtDownloadNoticeBoard));
	}

	@Test
	public void aStandardListsItsSubjectsAndAFileIsSavedAndOffered() throws Exception {
		Download screen = open(0);
		assertEquals("Science: Science paper (Gujarati) Science notes (Gujarati);"
				+ "Maths: Maths paper (Gujarati);", listed(screen));
		// Tapping a standard button relists the subjects and files in place.
		click(screen, R.id.ImageStd12S1);
		assertEquals("Accounts: Accounts paper (Gujarati);Economics: Economics paper (Gujarati);",
				listed(screen));
		// Back to standard 10 so that the first group is Science.
		click(screen, R.id.ImageStd10);

		// File 1 is the second child, the Gujarati science notes.
		download(screen, 1);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download Completed"));
		File saved = new File(Environment.getExternalStorageDirectory(),
				"GSEB/Std10/std10-science-notes-guj.pdf");
		// The saved file must match, byte for byte, the PDF the quiz service serves.
		assertArrayEquals(Files.readAllBytes(new File("stubs/service/quiz/files/notes.pdf").toPath()),
				Files.readAllBytes(saved.toPath()));
		// After saving, the screen starts a chooser wrapping a view intent for the saved file as
		// application/pdf.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(Uri.fromFile(saved), view.getData());
	}

	@Test
	public void offlineTheDownloadsScreenListsNothing() throws Exception {
		open(0);
		// A first screen opens online; a second one opened offline must list nothing, so the empty
		// list comes from the failed fetch.
		offline(() -> assertEquals("", listed(open(0))));
	}

	@Test
	public void aFolderOutsideExternalStorageIsRefused() throws Exception {
		Download screen = open(1);
		assertEquals("Science: Science paper (English);Maths: Maths paper (English);",
				listed(screen));
		// The static path table is changed so that the first file's folder climbs out of external
		// storage.
		Download.xDownLoadPath[0][0] = "../outside";
		download(screen, 0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download Failed"));
		assertFalse(new File(Environment.getExternalStorageDirectory(),
				"../outside/std10-science-eng.pdf").exists());
		// A refused download starts no viewer chooser.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
