package com.solnerel.jiakao.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings that every page reads. getDefaultData loads them from the SharedPreferences file
 * "myflag", which Fragment_menu and Page_SelectABC write.
 */
public class StaticVariable {

	public static int ExamSubject = 1; // 车型 1..9，1 为小车
	public static boolean NightMode = false; // 夜间模式
	public static String waiturl = "file:///android_asset/wait.html"; // 没有广告地址时打开的页面

	public static void getDefaultData(Context context) {
		SharedPreferences sp = context.getSharedPreferences("myflag",
				Context.MODE_PRIVATE);
		ExamSubject = sp.getInt("examsubject", 1);
		NightMode = sp.getBoolean("nightmode", false);
	}
}
