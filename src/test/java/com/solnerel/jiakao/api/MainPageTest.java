/*
 * Robolectric tests of MainActivity's main screen: which fragments fill the content and menu
 * frames, how tab buttons swap the page in realtabcontent, how the saved vehicle type hides tabs,
 * the network check and its toast, and the ad entry with its dot. MenuTest reuses the static
 * helpers; fragment and click drain the main looper so committed transactions and posted work have
 * run before the asserts read the screen.
 */
package com.solnerel.jiakao.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The one view that a page sets as its content. */
	static View content(Activity page) {
		// android.R.id.content is the frame that setContentView fills, so its first child is the
		// view each page built in code.
		return ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Fragment fragment(MainActivity a, int id) {
		// Fragment commits run later on the main looper; idling it applies pending transactions
		// before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		return a.getSupportFragmentManager().findFragmentById(id);
	}

	static void click(MainActivity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsOnTab1AndOpensTheMenu() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		assertTrue(fragment(a, R.id.content_frame) instanceof Fragment_main);
		assertEquals(fragment_Ke1.class, fragment(a, R.id.realtabcontent).getClass());
		assertEquals(View.GONE, a.findViewById(R.id.btn5).getVisibility());

		View menu = a.findViewById(R.id.menu_frame);
		// Index 0 is the one item MainActivity adds in onCreateOptionsMenu, and selecting it shows
		// menu_frame.
		shadowOf(a).clickMenuItem(0);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertTrue(fragment(a, R.id.menu_frame) instanceof Fragment_menu);
		// The first Back only hides the menu frame, so the activity must not be finishing.
		a.onBackPressed();
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void tabsSwapPagesAndHighlightOnlyTheTappedTab() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		Class<?>[] pages = { fragment_Ke2.class, fragment_Ke4.class, fragment_Ke6.class, fragment_Ke1.class };
		int[] tabs = { R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn1 };
		int[] texts = { R.id.text2, R.id.text3, R.id.text4, R.id.text1 };
		for (int i = 0; i < 4; i++) {
			click(a, tabs[i]);
			Fragment page = fragment(a, R.id.realtabcontent);
			assertEquals(pages[i], page.getClass());
			for (int j = 0; j < 4; j++) {
				// Only the tapped tab's label takes the botword colour; every other label is
				// checked against 0xff606060.
				assertEquals(i == j ? a.getResources().getColor(R.color.botword) : 0xff606060,
						((TextView) a.findViewById(texts[j])).getCurrentTextColor());
			}
			// Tapping the current tab again must keep the same fragment instance.
			click(a, tabs[i]);
			assertSame(page, fragment(a, R.id.realtabcontent));
		}
	}

	@Test
	public void tabsFollowTheSavedVehicleTypeOnResume() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// Each row is {saved examsubject, expected btn2 visibility, expected btn3 visibility}: 4
		// hides btn2 only, 5 hides both, 3 shows both.
		int[][] cases = { { 4, View.GONE, View.VISIBLE }, { 5, View.GONE, View.GONE },
				{ 3, View.VISIBLE, View.VISIBLE } };
		for (int[] k : cases) {
			prefs("myflag").edit().putInt("examsubject", k[0]).commit();
			// The test applies each saved value through a pause/resume cycle; fragment() below
			// then drains the looper so any resulting transaction lands.
			c.pause().resume();
			fragment(c.get(), R.id.content_frame);
			assertEquals(k[1], c.get().findViewById(R.id.btn2).getVisibility());
			assertEquals(k[2], c.get().findViewById(R.id.btn3).getVisibility());
		}
	}

	@Test
	public void networkCheckAndItsToast() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		Fragment_main main = (Fragment_main) fragment(a, R.id.content_frame);
		// A null context must give false rather than throw; the shadow network counts as connected
		// until setActiveNetworkInfo(null).
		assertFalse(main.isNetworkConnected(null));
		assertTrue(main.isNetworkConnected(a));
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertFalse(main.isNetworkConnected(a));

		// Message 101 must show no toast while 102 shows the no-network text; idle() delivers each
		// message first.
		main.handler.sendEmptyMessage(101);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
		main.handler.sendEmptyMessage(102);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前网络链接不可用，无法打开驾校服务、二手车页面！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adEntryOpensItsPageAndClearsTheDotForGood() {
		// Seeded before the activity starts, so the ad label and the dot come from these values.
		prefs("addata1").edit().putInt("ver", 1).putString("adtext", "A")
				.putString("gourl", "http://localhost/a").commit();
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		assertEquals("A", ((TextView) a.findViewById(R.id.text5)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.newpot).getVisibility());
		click(a, R.id.btn5);
		assertEquals(View.GONE, a.findViewById(R.id.newpot).getVisibility());
		assertTrue(prefs("addata1").getBoolean("ifopenad", false));
		assertEquals(R.anim.popup_enter_right, shadowOf(a).getPendingTransitionEnterAnimationResourceId());

		Intent intent = shadowOf(a).getNextStartedActivity();
		// The captured intent is replayed into a real Page_ADinfo to check title and URL end to
		// end.
		Page_ADinfo page = Robolectric.buildActivity(Page_ADinfo.class, intent).setup().get();
		assertEquals("A", page.getTitle());
		assertEquals("http://localhost/a", shadowOf((WebView) content(page)).getLastLoadedUrl());

		// With gourl removed and ifopenad already true, a fresh start shows no dot and the entry
		// opens StaticVariable.waiturl.
		prefs("addata1").edit().remove("gourl").commit();
		a = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.GONE, a.findViewById(R.id.newpot).getVisibility());
		click(a, R.id.btn5);
		assertEquals(StaticVariable.waiturl, shadowOf(a).getNextStartedActivity().getStringExtra("url"));
	}
}
