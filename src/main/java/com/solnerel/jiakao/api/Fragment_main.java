/*
 * Hosts the home screen's four-tab bar plus an optional promotional entry, and swaps the fragment
 * shown in the realtabcontent container when a tab is picked. onCreateView binds the views, wires
 * the click handlers and opens tab 1. Each tab click resets every tab to its plain look,
 * highlights the chosen one, replaces the content fragment and records the choice in pageid so
 * that clicking the current tab does nothing. onResume reloads the shared StaticVariable settings
 * and hides tabs 2 and 3 according to the selected exam subject. The promotional button's text,
 * link and "new" dot come from the "addata1" preferences.
 */
package com.solnerel.jiakao.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("HandlerLeak")
public class Fragment_main extends Fragment {

	private View mView;
	private LinearLayout btn_k1;
	private LinearLayout btn_k2;
	private LinearLayout btn_k3;
	private LinearLayout btn_k4;

	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;

	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;

	final int MENU_INFO = 256;
	final int MENU_SEARCH = 257;
	final int MENU_QUIT = 258;
	final int MENU_FAV = 259;
	final int MENU_COMMEND = 260;
	final int MENU_SETTING = 261;
	final int MENU_SHARE = 262;

	/**
	 * Index (1 to 4) of the tab currently shown; it starts at 1 because onCreateView always opens
	 * tab 1.
	 */
	int pageid = 1;

	Typeface typeface; // 自定义字体

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.page_main, null);

		typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"light.otf");

		// initView must run before initBackground, which uses the text and image fields that
		// initView assigns.
		initView();
		initBackground();

		// Highlights tab 1 to match the starting value of pageid.
		text1.setTextColor(getResources().getColor(R.color.botword));
		image1.setImageResource(R.drawable.ico_img1_p);
		DisPage1();

		return mView;
	}

	/**
	 * Returns false when the context is null or there is no active network; otherwise returns
	 * whether the active network is available.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Settings may have changed while this screen was hidden, so they are reloaded before
		// ExamSubject is read. For example, a value of 4 hides tab 2 and keeps tab 3, 5 or more
		// hides both, and 3 or less shows both.
		StaticVariable.getDefaultData(getActivity());
		// 隐藏科二、科三按钮
		if (StaticVariable.ExamSubject <= 3) {
			btn_k2.setVisibility(View.VISIBLE);
			btn_k3.setVisibility(View.VISIBLE);
		} else if (StaticVariable.ExamSubject == 4) {
			btn_k2.setVisibility(View.GONE);
			btn_k3.setVisibility(View.VISIBLE);
		} else if (StaticVariable.ExamSubject >= 5) {
			btn_k2.setVisibility(View.GONE);
			btn_k3.setVisibility(View.GONE);
		}
	}

	public void initView() {
		btn_k1 = (LinearLayout) mView.findViewById(R.id.btn1);
		btn_k2 = (LinearLayout) mView.findViewById(R.id.btn2);
		btn_k3 = (LinearLayout) mView.findViewById(R.id.btn3);
		btn_k4 = (LinearLayout) mView.findViewById(R.id.btn4);

		text1 = (TextView) mView.findViewById(R.id.text1);
		text2 = (TextView) mView.findViewById(R.id.text2);
		text3 = (TextView) mView.findViewById(R.id.text3);
		text4 = (TextView) mView.findViewById(R.id.text4);

		image1 = (ImageView) mView.findViewById(R.id.image1);
		image2 = (ImageView) mView.findViewById(R.id.image2);
		image3 = (ImageView) mView.findViewById(R.id.image3);
		image4 = (ImageView) mView.findViewById(R.id.image4);

		btn_k1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The guard skips a second replace of the fragment that is already showing.
				if (pageid != 1) {
					initBackground();
					text1.setTextColor(getResources()
							.getColor(R.color.botword));
					image1.setImageResource(R.drawable.ico_img1_p);
					DisPage1();
					pageid = 1;
				}
			}
		});

		btn_k2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pageid != 2) {
					initBackground();
					text2.setTextColor(getResources()
							.getColor(R.color.botword));
					image2.setImageResource(R.drawable.ico_img2_p);
					DisPage2();
					pageid = 2;
				}
			}
		});

		btn_k3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pageid != 3) {
					initBackground();
					text3.setTextColor(getResources()
							.getColor(R.color.botword));
					image3.setImageResource(R.drawable.ico_img3_p);
					DisPage3();
					pageid = 3;
				}
			}
		});

		btn_k4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pageid != 4) {
					initBackground();
					text4.setTextColor(getResources()
							.getColor(R.color.botword));
					image4.setImageResource(R.drawable.ico_img4_p);
					DisPage4();
					pageid = 4;
				}
			}
		});

		// 广告信息
		final SharedPreferences addata1 = getActivity().getSharedPreferences(
				"addata1", Context.MODE_PRIVATE);
		// A "ver" above 0 makes the promotional button visible; at the default of 0 it stays in
		// its layout state.
		int ver = addata1.getInt("ver", 0);
		boolean ifopenad = addata1.getBoolean("ifopenad", false);

		final ImageView newpot = (ImageView) mView.findViewById(R.id.newpot);
		// Once the button has been opened, "ifopenad" is true and the "new" dot stays hidden on
		// later launches.
		if (ifopenad) {
			newpot.setVisibility(View.GONE);
		}

		RelativeLayout btn_k5 = (RelativeLayout) mView.findViewById(R.id.btn5);
		if (ver > 0) {
			btn_k5.setVisibility(View.VISIBLE);
			TextView text5 = (TextView) mView.findViewById(R.id.text5);
			text5.setText(addata1.getString("adtext", "车巨惠"));
		}

		btn_k5.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("CommitPrefEdits")
			@Override
			public void onClick(View v) {
				// The flag is written only the first time, while the dot is still visible.
				if (newpot.getVisibility() == View.VISIBLE) {
					newpot.setVisibility(View.GONE);
					SharedPreferences.Editor editor = addata1.edit();
					editor.putBoolean("ifopenad", true);
					editor.commit();
				}

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(getActivity(), Page_ADinfo.class);

				// The title falls back to an empty string, and the URL falls back to
				// StaticVariable.waiturl when "gourl" has not been stored.
				bundle.putString("title", addata1.getString("adtext", ""));
				bundle.putString("url", addata1.getString("gourl",
						StaticVariable.waiturl));
				intent.putExtras(bundle);

				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
			}
		});
	}

	/**
	 * Each DisPage method replaces whatever fragment sits in realtabcontent with a new instance:
	 * tab 1 uses fragment_Ke1, tab 2 fragment_Ke2, tab 3 fragment_Ke4 and tab 4 fragment_Ke6.
	 */
	private void DisPage1() {
		fragment_Ke1 fragmentPage = new fragment_Ke1();
		FragmentTransaction fragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.realtabcontent, fragmentPage);
		fragmentTransaction.commit();
	}

	private void DisPage2() {
		fragment_Ke2 fragmentPage = new fragment_Ke2();
		FragmentTransaction fragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.realtabcontent, fragmentPage);
		fragmentTransaction.commit();
	}

	private void DisPage3() {
		fragment_Ke4 fragmentPage = new fragment_Ke4();
		FragmentTransaction fragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.realtabcontent, fragmentPage);
		fragmentTransaction.commit();
	}

	private void DisPage4() {
		fragment_Ke6 fragmentPage = new fragment_Ke6();
		FragmentTransaction fragmentTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.realtabcontent, fragmentPage);
		fragmentTransaction.commit();
	}

	/**
	 * Puts all four tabs into their unselected text colour and icon; callers then restyle only the
	 * chosen tab.
	 */
	public void initBackground() {
		text1.setTextColor(0xff606060);
		text2.setTextColor(0xff606060);
		text3.setTextColor(0xff606060);
		text4.setTextColor(0xff606060);

		image1.setImageResource(R.drawable.ico_img1);
		image2.setImageResource(R.drawable.ico_img2);
		image3.setImageResource(R.drawable.ico_img3);
		image4.setImageResource(R.drawable.ico_img4);
	}

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message code 102 shows a long toast saying the network is unavailable; any other
			// code is ignored.
			switch (msg.what) {
			case 102:
				DisplayToast("当前网络链接不可用，无法打开驾校服务、二手车页面！");
				break;

			default:
				break;
			}
		}
	};

	public void DisplayToast(String str) {
		Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
	}

}
