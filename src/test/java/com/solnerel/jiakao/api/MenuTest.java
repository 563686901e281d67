/*
 * Robolectric tests of the settings menu that MainActivity opens over its content: night mode,
 * clearing stored data, choosing a vehicle type, and the share, map and about pages. Each test
 * opens the menu through the options item and taps a row with MainPageTest.click; where a row
 * starts another activity, open() checks the intent's target class and builds that activity from
 * the same intent, so its extras arrive as in a real start.
 */
package com.solnerel.jiakao.api;

import static com.solnerel.jiakao.api.MainPageTest.click;
import static com.solnerel.jiakao.api.MainPageTest.content;
import static com.solnerel.jiakao.api.MainPageTest.fragment;
import static com.solnerel.jiakao.api.MainPageTest.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerel.share.Page_Share;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static MainActivity openMenu(ActivityController<MainActivity> c) {
		// setup() runs create, start and resume, after which the options menu exists for
		// clickMenuItem(0).
		shadowOf(c.setup().get()).clickMenuItem(0);
		return c.get();
	}

	static MainActivity openMenu() {
		return openMenu(Robolectric.buildActivity(MainActivity.class));
	}

	static <T extends Activity> T open(MainActivity a, int row, Class<T> page) {
		click(a, row);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	static String text(Activity page) {
		return ((TextView) content(page)).getText().toString();
	}

	static int icon(MainActivity a) {
		// getCreatedFromResId reports which drawable resource the image came from, so the tests
		// compare ids, not bitmaps.
		return shadowOf(((ImageView) a.findViewById(R.id.auto_open)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void nightModeFlipsFlagPreferenceAndIconTogetherAndSurvivesARestart() {
		MainActivity a = openMenu();
		assertEquals(R.drawable.btn_lightmode_off, icon(a));
		click(a, R.id.btn_nightmode);
		assertTrue(StaticVariable.NightMode);
		assertTrue(prefs("myflag").getBoolean("nightmode", false));
		assertEquals(R.drawable.btn_lightmode_on, icon(a));

		// Clearing the static flag by hand shows the next activity restores it from "myflag"
		// through getDefaultData in onCreate.
		StaticVariable.NightMode = false;
		a = openMenu();
		assertTrue(StaticVariable.NightMode);
		assertEquals(R.drawable.btn_lightmode_on, icon(a));
		click(a, R.id.btn_nightmode);
		assertFalse(StaticVariable.NightMode);
		assertFalse(prefs("myflag").getBoolean("nightmode", true));
		assertEquals(R.drawable.btn_lightmode_off, icon(a));
	}

	@Test
	public void clearAllDataAsksFirstThenEmptiesTheFolderAndRestarts() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "music/jiakao");
		File file = new File(dir, "b/c.mp3");
		file.getParentFile().mkdirs();
		file.createNewFile();
		MainActivity a = openMenu();

		click(a, R.id.btn_clear);
		// Declining the dialog must leave the file and the activity untouched.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(file.exists());
		assertFalse(a.isFinishing());

		click(a, R.id.btn_clear);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("清除所有数据", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The folder itself survives; only its contents, here the nested b/c.mp3, are removed.
		assertTrue(dir.isDirectory());
		assertEquals(0, dir.list().length);
		assertTrue(a.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Advancing the main looper clock 50 ms runs delayed work before the toast text is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals("初始化数据成功！正在重启应用...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteFolderFileRemovesChildrenBeforeTheirParent() throws Exception {
		Fragment_menu menu = new Fragment_menu();
		// Empty and null paths must return without throwing.
		menu.deleteFolderFile("", true);
		menu.deleteFolderFile(null, true);
		File dir = new File(Environment.getExternalStorageDirectory(), "a");
		new File(dir, "b/c").mkdirs();
		new File(dir, "b/c/d.txt").createNewFile();
		// Deleting a/ holding b/c/d.txt needs the file removed, then c, then b, before a; with
		// true the top folder goes as well.
		menu.deleteFolderFile(dir.getPath(), true);
		assertFalse(dir.exists());
	}

	@Test
	public void choosingAVehicleTypeRelabelsTheMenuAndRebuildsTheMainPage() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
		MainActivity a = openMenu(c);
		Fragment_main before = (Fragment_main) fragment(a, R.id.content_frame);
		assertEquals("小车", ((TextView) a.findViewById(R.id.btn_carmode)).getText().toString());
		Page_SelectABC page = open(a, R.id.btn_selectabc, Page_SelectABC.class);
		// Row 3 saves ExamSubject 4, so after the restart the menu label must show the fourth
		// carmode entry.
		shadowOf((ListView) content(page)).performItemClick(3);
		assertTrue(page.isFinishing());

		// Coming back from the picker runs the full restart path; the main page must be a new
		// instance on tab 1 with btn2 hidden and the menu closed.
		c.pause().stop().restart().start().resume();
		assertNotSame(before, fragment(a, R.id.content_frame));
		assertEquals(fragment_Ke1.class, fragment(a, R.id.realtabcontent).getClass());
		assertEquals(View.GONE, a.findViewById(R.id.btn2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.menu_frame).getVisibility());
		assertEquals("摩托车", ((TextView) a.findViewById(R.id.btn_carmode)).getText().toString());

		// Resetting the static field and reopening shows the label follows the saved preference,
		// not the field.
		StaticVariable.ExamSubject = 1;
		a = openMenu();
		assertEquals("摩托车", ((TextView) a.findViewById(R.id.btn_carmode)).getText().toString());
	}

	@Test
	public void shareMapAndAboutPagesShowWhatTheyWereGiven() {
		MainActivity a = openMenu();
		Page_Share share = open(a, R.id.btn_share, Page_Share.class);
		// Page_Share starts the chooser itself; the SEND intent sits inside it as EXTRA_INTENT.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("驾照考试"));
		assertTrue(share.isFinishing());

		Page_Map map = open(a, R.id.btn_map, Page_Map.class);
		// The map row enters with popup_enter2, unlike the ad entry's popup_enter_right.
		assertEquals(R.anim.popup_enter2, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
		assertEquals("周边驾校", map.getTitle());
		// Doubles concatenate as "0.0", so this text means lat 0.0, longs 0.0 and mode 1.
		assertEquals("地图中心：0.0, 0.0\n模式：1", text(map));

		assertEquals("驾照考试\n版本：1.0", text(open(a, R.id.btn_about, PageAbout.class)));
	}
}
