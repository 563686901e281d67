package com.solnerel.jiakao.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About page: the app's name and the version of the installed package.
 */
public class PageAbout extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		try {
			text.setText(getString(R.string.app_name) + "\n版本："
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		setContentView(text);
	}
}
