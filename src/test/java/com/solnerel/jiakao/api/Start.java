/*
 * Renders MainActivity under Robolectric with native graphics, walks the decor view printing each
 * visible text, then draws the window into an ARGB bitmap saved as PNG.
 */
package com.solnerel.jiakao.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The launcher: starts MainActivity under Robolectric, prints the texts on screen and saves the
 * window to target/screen.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		View root = Robolectric.setupActivity(MainActivity.class).getWindow()
				.getDecorView();
		print(root);
		// The bitmap takes the decor view's laid-out size; native graphics mode makes draw()
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void print(View view) {
		// Only shown TextViews print; isShown also skips views under a hidden parent, and a
		// TextView is never descended into.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
