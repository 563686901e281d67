/*
 * Shows the string array carmode as a plain list; a tap stores the tapped row's one-based number
 * in StaticVariable.ExamSubject and under "examsubject" in "myflag", then finishes, so the caller
 * finds the new value when it resumes.
 */
package com.solnerel.jiakao.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the nine vehicle types in Fragment_menu's order; choosing one saves it as
 * StaticVariable.ExamSubject (1..9) and closes the page.
 */
public class Page_SelectABC extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, getResources()
						.getStringArray(R.array.carmode)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are zero-based and stored values one-based: the fourth row (position 3)
				// saves 4.
				StaticVariable.ExamSubject = position + 1;
				getSharedPreferences("myflag", Context.MODE_PRIVATE).edit()
						.putInt("examsubject", position + 1).commit();
				finish();
			}
		});
		setContentView(listView);
	}
}
