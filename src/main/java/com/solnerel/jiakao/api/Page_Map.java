package com.solnerel.jiakao.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the map page: the map itself comes from a map SDK, which this project does not
 * have. It shows the "name" extra as its title and, where the map would be, the centre ("lat",
 * "longs") and "mode" it was given.
 */
public class Page_Map extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		setTitle(bundle.getString("name"));

		TextView text = new TextView(this);
		text.setText("地图中心：" + bundle.getDouble("lat") + ", "
				+ bundle.getDouble("longs") + "\n模式：" + bundle.getInt("mode"));
		setContentView(text);
	}
}
