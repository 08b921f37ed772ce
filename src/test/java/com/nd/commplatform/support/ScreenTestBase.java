package com.nd.commplatform.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.JobTestBase;
import com.nd.commplatform.activity.SNSControlCenterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A public call that opens a platform screen: the control centre it starts is built, the
 * navigator shows the screen (10 ms later) and the screen shows what the server stand-in answered.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenTestBase extends JobTestBase {
	protected Activity activity;

	@After
	public void closeControlCenter() {
		if (activity != null) {
			activity.finish();
		}
	}

	/** Builds the activity the call started and checks it shows the screen id. */
	protected void open(int id, Runnable call) {
		call.run();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SNSControlCenterActivity.class.getName(), intent.getComponent().getClassName());
		activity = Robolectric.buildActivity(SNSControlCenterActivity.class, intent).setup().get();
		settle();
		await(() -> BundleStore.navigator.findItem(id) != null);
		assertShowing(id);
	}

	protected static void assertShowing(int id) {
		ContentItem item = BundleStore.navigator.findItem(id);
		assertSame(item == null ? null : item.getContent(), BundleStore.navigator.getCurrentContent());
		assertNotNull(item);
	}

	/** Lets the navigator show what was asked for. */
	protected static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Waits for the screen shown to hold each text (rows of lists included), and checks it does. */
	protected void assertShows(final String... texts) {
		await(() -> holdsAll(texts));
		assertTrue(shown(), holdsAll(texts));
	}

	private boolean holdsAll(String... texts) {
		String s = shown();
		for (String t : texts) {
			if (!s.contains(t)) {
				return false;
			}
		}
		return true;
	}

	protected String shown() {
		StringBuilder b = new StringBuilder();
		collect(BundleStore.navigator.getCurrentContent(), b);
		return b.toString();
	}

	/** Every text in the window: title bar, screen and tab bar. */
	protected String windowText() {
		StringBuilder b = new StringBuilder();
		collect(activity.getWindow().getDecorView(), b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof AdapterView) {
			Adapter a = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				collect(a.getView(i, null, (ViewGroup) v), b);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** The screen's list. */
	protected static ListView findList() {
		View v = BundleStore.navigator.getCurrentContent();
		while (!(v instanceof ListView)) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		return (ListView) v;
	}

	/** Taps a list's row. */
	protected static void tapRow(int position) {
		ListView list = findList();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** Draws the whole window (480x800) to target/screens/name.png, to be looked at. */
	protected void screenshot(String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
