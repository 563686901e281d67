package com.solnerel.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnerel.jiakao.api.R;

/**
 * Shares the app: hands a short text to Android's share chooser, then closes.
 */
public class Page_Share extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
				+ "：驾照考试题库与练习，快来一起试试吧！");
		startActivity(Intent.createChooser(intent, "分享"));
		finish();
	}
}
