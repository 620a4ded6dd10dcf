/*
 * Shows one section fragment at a time in the container, chosen by the section buttons, and holds
 * public static values that other classes read and write. Learning and Exam both show
 * BasicInfoFragment and differ only in z_mode, 0 or 1. On a fresh start onCreate clicks Learning
 * itself.
 */
package com.evravan.gseballmcq;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen: five section buttons over one fragment container. Also holds the app-wide values
 * that the other screens read and write.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	public static int z_mode, z_languagecode, z_flag, z_noticeflag;
	public static String z_noticeboardMessage1Eng, z_noticeboardMessage1Guj,
			z_noticeboardMessage2Eng, z_noticeboardMessage2Guj, z_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btnLearning).setOnClickListener(this);
		findViewById(R.id.btnExam).setOnClickListener(this);
		findViewById(R.id.btnDownload).setOnClickListener(this);
		findViewById(R.id.btnTextBooks).setOnClickListener(this);
		findViewById(R.id.btnBoardResult).setOnClickListener(this);
		// With saved state the fragment manager restores the fragment already shown, so the
		// Learning click runs only on a fresh start.
		if (savedInstanceState == null) {
			onClick(findViewById(R.id.btnLearning));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLearning:
			// z_mode is set before the fragment is built, so the fragment sees the new mode when
			// it lays out its views.
			z_mode = 0;
			showFragment(new BasicInfoFragment());
			break;
		case R.id.btnExam:
			z_mode = 1;
			showFragment(new BasicInfoFragment());
			break;
		case R.id.btnDownload:
			showFragment(new DownloadFragment());
			break;
		case R.id.btnTextBooks:
			showFragment(new BookDownloadFragment());
			break;
		case R.id.btnBoardResult:
			showFragment(new ResultFragment());
			break;
		default:
			break;
		}
	}

	private void showFragment(Fragment fragment) {
		// replace removes whatever fragment is in the container first, so only one section shows
		// at a time.
		getFragmentManager().beginTransaction().replace(R.id.container, fragment)
				.commit();
	}
}
