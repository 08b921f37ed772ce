package com.nd.commplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.support.BundleStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Screens the public calls open: the activity the SDK starts, what its screen shows, and a picture
 * of it under target/screens/ to look at.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenTestBase extends JobTestBase {

	/** No platform activity of an earlier test is still on screen. */
	@Before
	public void noPlatformScreen() {
		BundleStore.setNavigator(null);
	}

	/** Creates and shows the activity the SDK asks to start. */
	protected Activity started() throws ClassNotFoundException {
		until(() -> shadowOf((Application) context).peekNextStartedActivity() != null);
		Intent intent = shadowOf((Application) context).getNextStartedActivity();
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		until(() -> true);
		return activity;
	}

	/**
	 * Like await, but lets the main looper's clock run on as well, for what the screens post with a
	 * delay (the navigator shows a pushed screen 10 ms later).
	 */
	protected static void until(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The texts of the shown views, one a line. */
	protected static String shown(Activity a) {
		StringBuilder b = new StringBuilder();
		texts(a.getWindow().getDecorView(), b);
		return b.toString();
	}

	private static void texts(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && !(v instanceof EditText)) {
			b.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** The n-th shown view of the class (from 0). */
	protected static <T extends View> T find(Activity a, Class<T> cls, int n) {
		View[] found = new View[1];
		find(a.getWindow().getDecorView(), cls, new int[] { n }, found);
		return cls.cast(found[0]);
	}

	private static void find(View v, Class<?> cls, int[] n, View[] found) {
		if (found[0] != null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (cls.isInstance(v) && n[0]-- == 0) {
			found[0] = v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), cls, n, found);
			}
		}
	}

	/** Clicks the shown button (else text) that reads label. */
	protected static void click(Activity a, String label) {
		for (Class<? extends TextView> cls : Arrays.asList(Button.class, TextView.class)) {
			for (int i = 0; find(a, cls, i) != null; i++) {
				if (find(a, cls, i).getText().toString().equals(label)) {
					find(a, cls, i).performClick();
					until(() -> true);
					return;
				}
			}
		}
		throw new AssertionError("no " + label);
	}

	/** Clicks row n of the shown list. */
	protected static void clickRow(Activity a, int n) {
		ListView list = find(a, ListView.class, 0);
		list.performItemClick(list.getChildAt(n), n, list.getItemIdAtPosition(n));
		until(() -> true);
	}

	protected static void type(Activity a, int field, String text) {
		find(a, EditText.class, field).setText(text);
	}

	/** Draws the activity's window into target/screens/name.png. */
	protected static void shot(Activity a, String name) throws IOException {
		View root = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
