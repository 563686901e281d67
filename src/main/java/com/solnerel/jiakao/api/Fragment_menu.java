/*
 * Settings screen that toggles night mode, opens the subject picker, share, map and about pages,
 * and can wipe local data and restart the app. onCreateView records the exam subject in force when
 * the screen was built. onResume compares it with the current StaticVariable.ExamSubject, and when
 * the user has picked another subject elsewhere it refreshes the options menu and asks
 * MainActivity to show a fresh Fragment_main. Night mode is kept both in StaticVariable.NightMode
 * and in the "myflag" preferences, and the toggle icon is redrawn from that state.
 */
package com.solnerel.jiakao.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerel.share.Page_Share;

import java.io.File;
import java.io.IOException;

public class Fragment_menu extends Fragment {

	private SharedPreferences mSharedPreferences;
	/**
	 * Snapshot of ExamSubject that onResume uses to detect a change of vehicle type.
	 */
	int tempsubject = 0;
	TextView btn_carmode;

	View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.page_setting, null);

		tempsubject = StaticVariable.ExamSubject;

		mSharedPreferences = getActivity().getSharedPreferences("myflag",
				Context.MODE_PRIVATE);

		btn_carmode = (TextView) mView.findViewById(R.id.btn_carmode);
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"light.otf");
		((TextView) mView.findViewById(R.id.txt1)).setTypeface(typeface);
		((TextView) mView.findViewById(R.id.txt2)).setTypeface(typeface);
		((TextView) mView.findViewById(R.id.txt3)).setTypeface(typeface);
		((TextView) mView.findViewById(R.id.txt4)).setTypeface(typeface);
		((TextView) mView.findViewById(R.id.txt5)).setTypeface(typeface);
		((TextView) mView.findViewById(R.id.txt6)).setTypeface(typeface);

		LinearLayout btn_clear = (LinearLayout) mView
				.findViewById(R.id.btn_clear);

		LinearLayout btn_map = (LinearLayout) mView.findViewById(R.id.btn_map);

		LinearLayout btn_about = (LinearLayout) mView
				.findViewById(R.id.btn_about);

		LinearLayout btn_share = (LinearLayout) mView
				.findViewById(R.id.btn_share);

		LinearLayout btn_selectabc = (LinearLayout) mView
				.findViewById(R.id.btn_selectabc);

		LinearLayout btn_nightmode = (LinearLayout) mView
				.findViewById(R.id.btn_nightmode);

		btn_nightmode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				// Flips the in-memory flag and the stored "nightmode" value together so they stay
				// in step, then updates the icon to match.
				if (StaticVariable.NightMode) {
					editor.putBoolean("nightmode", false);
					StaticVariable.NightMode = false;

					((ImageView) mView.findViewById(R.id.auto_open))
							.setImageResource(R.drawable.btn_lightmode_off);

				} else {
					editor.putBoolean("nightmode", true);
					StaticVariable.NightMode = true;
					((ImageView) mView.findViewById(R.id.auto_open))
							.setImageResource(R.drawable.btn_lightmode_on);
				}
				editor.commit();
			}
		});

		btn_selectabc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Page_SelectABC.class);

				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.popup_enter_right, R.anim.popup_exit_left);
			}
		});

		btn_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Page_Share.class);

				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.popup_enter_right, R.anim.popup_exit_left);
			}
		});

		btn_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(getActivity(), Page_Map.class);
				Bundle bundle = new Bundle();
				// The map page is opened with zero coordinates, mode 1 and a fixed title.
				bundle.putDouble("lat", 0);
				bundle.putDouble("longs", 0);
				bundle.putInt("mode", 1);
				bundle.putString("name", "周边驾校");
				intent.putExtras(bundle);

				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.popup_enter2,
						R.anim.popup_exit2);
			}
		});

		btn_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// delalldata runs only after the user confirms; the cancel button just closes the
				// dialog.
				Dialog alertDialog = new AlertDialog.Builder(getActivity())
						.setTitle("清除所有数据")
						.setMessage(
								"您将要清除所有数据，恢复到首次安装软件状态(可用于修复数据异常问题)，是否确定执行？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										delalldata();
									}
								})
						.setNegativeButton("取消", null).create();
				alertDialog.show();
			}
		});

		btn_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), PageAbout.class);
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.popup_enter_right, R.anim.popup_exit_left);
			}
		});

		return mView;
	}

	/**
	 * Empties the "music/jiakao" folder under external storage and keeps the folder itself, queues
	 * a short toast 50 ms later, and then restarts the app. If deletion throws IOException, the
	 * toast and restart are skipped.
	 */
	public void delalldata() {
		String musicPath = "";
		try {
			musicPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/music/jiakao";

			deleteFolderFile(musicPath, false);

			Message msg = new Message();
			msg.what = 1;
			handler.sendMessageDelayed(msg, 50);

			restartApplication();
		} catch (IOException e) {
		}
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), "初始化数据成功！正在重启应用...",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Finishes the current activity, then launches the package's launch intent with
	 * FLAG_ACTIVITY_CLEAR_TOP so the app starts again from its entry screen.
	 */
	private void restartApplication() {
		Activity ac = getActivity();
		ac.finish();

		Intent intent = ac.getPackageManager().getLaunchIntentForPackage(
				ac.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Deletes recursively depth-first: children are always processed with deleteThisPath true, and
	 * a directory is removed only if it is empty afterwards. For example, for a folder a holding
	 * file b and empty folder c, calling it on a with false deletes b and c and leaves a.
	 */
	public void deleteFolderFile(String filePath, boolean deleteThisPath)
			throws IOException {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.isDirectory()) {// 如果是目录，并遍历子文件。
				File files[] = file.listFiles();
				if (files != null) {// 无法读取的目录返回 null
					for (int i = 0; i < files.length; i++) {
						this.deleteFolderFile(files[i].getAbsolutePath(), true);
					}
				}
			}

			if (deleteThisPath) {
				if (!file.isDirectory()) {// 如果是文件，删除
					file.delete();
				} else {// 目录
					File left[] = file.listFiles();
					if (left != null && left.length == 0) {// 目录下没有文件或者目录，删除
						file.delete();
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Codes 1 to 9 map to vehicle or licence labels; any other value leaves the label
		// unchanged.
		if (StaticVariable.ExamSubject == 1) {
			btn_carmode.setText("小车");
		} else if (StaticVariable.ExamSubject == 2) {
			btn_carmode.setText("客车");
		} else if (StaticVariable.ExamSubject == 3) {
			btn_carmode.setText("货车");
		} else if (StaticVariable.ExamSubject == 4) {
			btn_carmode.setText("摩托车");
		} else if (StaticVariable.ExamSubject == 5) {
			btn_carmode.setText("教练员");
		} else if (StaticVariable.ExamSubject == 6) {
			btn_carmode.setText("客运");
		} else if (StaticVariable.ExamSubject == 7) {
			btn_carmode.setText("货运");
		} else if (StaticVariable.ExamSubject == 8) {
			btn_carmode.setText("危险品");
		} else if (StaticVariable.ExamSubject == 9) {
			btn_carmode.setText("出租车");
		}

		// 如果切换了车型，则重新刷新fragment
		if (tempsubject != StaticVariable.ExamSubject) {
			tempsubject = StaticVariable.ExamSubject;

			getActivity().supportInvalidateOptionsMenu();
			Fragment newFragment = new Fragment_main();
			((MainActivity) getActivity()).switchContent(newFragment);

		}

		// Redraws the toggle from the shared flag so the icon is right even if night mode was
		// changed elsewhere.
		if (StaticVariable.NightMode) {
			((ImageView) mView.findViewById(R.id.auto_open))
					.setImageResource(R.drawable.btn_lightmode_on);
		} else {
			((ImageView) mView.findViewById(R.id.auto_open))
					.setImageResource(R.drawable.btn_lightmode_off);
		}
	}
}
