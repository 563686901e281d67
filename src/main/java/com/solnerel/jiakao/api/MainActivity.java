package com.solnerel.jiakao.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * The app's start: Fragment_main is the content, and Fragment_menu the settings menu that the
 * action bar's item opens over it and Back closes.
 */
public class MainActivity extends FragmentActivity {

	private View mMenuFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StaticVariable.getDefaultData(this);
		setContentView(R.layout.main);
		mMenuFrame = findViewById(R.id.menu_frame);

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new Fragment_main())
				.replace(R.id.menu_frame, new Fragment_menu()).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.menu).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		mMenuFrame.setVisibility(View.VISIBLE);
		return true;
	}

	@Override
	public void onBackPressed() {
		if (mMenuFrame.getVisibility() == View.VISIBLE) {
			mMenuFrame.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/** Replaces the content with the given fragment and closes the menu. */
	public void switchContent(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		mMenuFrame.setVisibility(View.GONE);
	}
}
