package com.solnerel.jiakao.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Page of tab 1. The tab pages belong to the larger program; here each only shows the subject of
 * its tab.
 */
public class fragment_Ke1 extends Fragment {

	String title = "科目一";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		text.setText(title);
		return text;
	}
}
