package com.solnerel.jiakao.api;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Ad page: shows the "title" extra and loads the "url" extra in a WebView.
 */
public class Page_ADinfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		setTitle(bundle.getString("title"));

		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(bundle.getString("url"));
	}
}
