package com.evravan.gseballmcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import quiz.QuizService;

/**
 * Runs the real screens under Robolectric against the quiz service stand-in, which the JVM's
 * proxy settings put behind every one of the app's hosts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final int GREEN = 0xFF006400;
	static final int RED = 0xFFFF0000;
	static final int WHITE = 0xFFFFFFFF;

	@BeforeClass
	public static void startService() throws Exception {
		if (System.getProperty("http.proxyPort") == null) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(QuizService.start(0).port()));
		}
	}

	/** The fragments keep their views, and the app its values, in statics. */
	@Before
	public void resetStatics() {
		BasicInfoFragment.basicinfo = null;
		BasicInfoFragment.popupWindow = null;
		BasicInfoFragment.z_stdcode = null;
		BasicInfoFragment.z_subjectcode = null;
		DownloadFragment.basicinfo = null;
		ResultFragment.basicinfo = null;
		BookDownloadFragment.basicinfo = null;
		MainActivity.z_mode = 0;
		MainActivity.z_languagecode = 0;
		MainActivity.z_flag = 0;
		MainActivity.z_noticeflag = 0;
		home = null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static void click(Activity screen, int id) {
		click(screen.getWindow().getDecorView(), id);
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	static void select(View root, int spinnerId, int position) {
		((Spinner) root.findViewById(spinnerId)).setSelection(position);
		idle();
	}

	private static ActivityController<MainActivity> home;

	/** The home screen; one that a test opened before is closed first, as a user leaves it. */
	static MainActivity home() {
		if (home != null) {
			home.pause().stop().destroy();
		}
		home = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return home.get();
	}

	/** The home screen left for another screen, and shown again. */
	static void returnHome() {
		home.pause().stop().restart().start().resume();
		idle();
	}

	/** A standard button, the subject at that place in the popup, then Dismiss. */
	static void pickSubject(int standardButton, int subject) {
		click(BasicInfoFragment.basicinfo, standardButton);
		BasicInfoFragment.popupSubject.setSelection(subject);
		idle();
		click(BasicInfoFragment.popupView, R.id.dismiss);
	}

	static void clickChapter(int position) {
		ListView list = BasicInfoFragment.listView;
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/** A row of the chapter list: its name and its count. */
	static String row(int position) {
		ListView list = BasicInfoFragment.listView;
		return ((TextView) list.getChildAt(position).findViewById(R.id.item1)).getText() + "|"
				+ ((TextView) list.getChildAt(position).findViewById(R.id.item2)).getText();
	}

	/** The next screen that this one started, run, and loaded when it shows a question. */
	static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		final T activity = Robolectric.buildActivity(screen, intent).setup().get();
		if (activity.findViewById(R.id.textQSize) != null) {
			waitFor(() -> text(activity, R.id.textQSize).length() > 0);
		}
		idle();
		return activity;
	}

	interface Step {
		void run() throws Exception;
	}

	/** Runs the step with the app's hosts unreachable, as on a device that is offline. */
	static void offline(Step step) throws Exception {
		String port = System.getProperty("http.proxyPort");
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			step.run();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/**
	 * Opens the question screen for the quiz set up now, offline and then for a chapter with no
	 * questions: each time it says that it found none and closes.
	 */
	static void closesWithNoQuestions(Class<? extends Activity> screen) throws Exception {
		offline(() -> closes(screen));
		BasicInfoFragment.z_chaptercode = "99";
		closes(screen);
	}

	private static void closes(Class<? extends Activity> screen) throws Exception {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		waitFor(activity::isFinishing);
		assertEquals("No Question Found", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Sets up a quiz as a user does, in Learning (mode 0) or Exam (mode 1, five questions),
	 * and returns the screen that Start opens, loaded.
	 */
	static <T extends Activity> T quiz(int mode, int language, int type, int standardButton,
			int subject, Class<T> screen, int... chapters) throws InterruptedException {
		MainActivity home = home();
		if (mode == 1) {
			click(home, R.id.btnExam);
			select(BasicInfoFragment.basicinfo, R.id.spinnerqsize, 5);
		}
		select(BasicInfoFragment.basicinfo, R.id.spinnerpaper, language);
		select(BasicInfoFragment.basicinfo, R.id.spinnerqtype, type);
		pickSubject(standardButton, subject);
		for (int chapter : chapters) {
			clickChapter(chapter);
		}
		click(BasicInfoFragment.basicinfo, R.id.btnStart);
		return next(home, screen);
	}
}
