package com.nd.commplatform.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.JobTestBase;
import com.nd.commplatform.activity.SNSControlCenterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Screens the public calls open: the activity the SDK starts, what its screen shows, and a picture
 * of it under target/screens/ to look at. A platform screen is shown by the navigator 10 ms after
 * it is asked for; await lets the clock run on for it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenTestBase extends JobTestBase {
	protected Activity activity;

	/** No platform activity of an earlier test is still on screen. */
	@Before
	public void noPlatformScreen() {
		// The navigator is static and outlives its activity; cleared, so that open's wait on
		// findItem cannot be met by the screens of the last test.
		BundleStore.setNavigator(null);
	}

	@After
	public void closeControlCenter() {
		if (activity != null) {
			activity.finish();
		}
	}

	/** Creates and shows the activity the SDK asks to start. */
	protected Activity started() throws ClassNotFoundException {
		// The call may start the activity later, so wait until it has been asked for.
		await(() -> shadowOf((Application) context).peekNextStartedActivity() != null);
		Intent intent = shadowOf((Application) context).getNextStartedActivity();
		// Built from the class the intent names, so any activity the SDK starts can be created.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity started = Robolectric.buildActivity(cls, intent).setup().get();
		// Lets the 10 ms navigator delay pass before the caller looks at the screen.
		await(() -> true);
		return started;
	}

	/** Makes the call, builds the control centre it started and checks it shows the screen id. */
	protected void open(int id, Runnable call) throws ClassNotFoundException {
		call.run();
		activity = started();
		assertEquals(SNSControlCenterActivity.class, activity.getClass());
		// The screen id exists only once the navigator has shown it, 10 ms after the call.
		await(() -> BundleStore.navigator.findItem(id) != null);
		assertShowing(id);
	}

	protected static void assertShowing(int id) {
		ContentItem item = BundleStore.navigator.findItem(id);
		assertSame(item == null ? null : item.getContent(), BundleStore.navigator.getCurrentContent());
		assertNotNull(item);
	}

	/** Waits for the platform screen shown to hold each text (rows of lists included), and checks it does. */
	protected void assertShows(final String... texts) {
		await(() -> holdsAll(texts));
		// Asserted again, with the text shown as the message, so a failure reports what the screen
		// held.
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

	/** The texts of the platform screen shown, one a line. */
	protected String shown() {
		StringBuilder b = new StringBuilder();
		texts(BundleStore.navigator.getCurrentContent(), b);
		return b.toString();
	}

	/** The texts of the activity's window (title bar, screen and tab bar), one a line. */
	protected static String shown(Activity a) {
		StringBuilder b = new StringBuilder();
		texts(a.getWindow().getDecorView(), b);
		return b.toString();
	}

	private static void texts(View v, StringBuilder b) {
		// A view that is invisible or gone adds nothing, and neither do its children.
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Edit fields are left out, so text put in by type() never satisfies assertShows.
		if (v instanceof TextView && !(v instanceof EditText)) {
			b.append(((TextView) v).getText()).append('\n');
		}
		// Rows are built from the adapter, not taken from laid-out children, so rows off screen
		// count as well.
		if (v instanceof AdapterView) {
			Adapter a = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				texts(a.getView(i, null, (ViewGroup) v), b);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** The n-th shown view of the class (from 0). */
	protected static <T extends View> T find(Activity a, Class<T> cls, int n) {
		// One-element arrays, so the recursion shares the countdown and the result.
		View[] found = new View[1];
		find(a.getWindow().getDecorView(), cls, new int[] { n }, found);
		// Null when fewer than n + 1 such views are shown.
		return cls.cast(found[0]);
	}

	private static void find(View v, Class<?> cls, int[] n, View[] found) {
		if (found[0] != null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		// The countdown is compared before it is decremented: with n = 1, the first match leaves 0
		// and the second match is taken.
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
		// Buttons first: Button is also a TextView, so a plain text with the same label is clicked
		// only when no button reads it.
		for (Class<? extends TextView> cls : Arrays.asList(Button.class, TextView.class)) {
			for (int i = 0; find(a, cls, i) != null; i++) {
				if (find(a, cls, i).getText().toString().equals(label)) {
					find(a, cls, i).performClick();
					await(() -> true);
					return;
				}
			}
		}
		throw new AssertionError("no " + label);
	}

	/** Clicks row n of the shown list (its header rows counted). */
	protected static void clickRow(Activity a, int n) {
		ListView list = find(a, ListView.class, 0);
		// Positions count the header rows, as ListView's own positions do; the row view is built
		// afresh for the click.
		list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
		await(() -> true);
	}

	protected static void type(Activity a, int field, String text) {
		find(a, EditText.class, field).setText(text);
	}

	/** Draws the activity's window into target/screens/name.png. */
	protected static void shot(Activity a, String name) throws IOException {
		View root = a.getWindow().getDecorView();
		// At least 1 by 1, because createBitmap rejects a zero width or height, as a window that
		// is not laid out has.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless; the quality argument is ignored for it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
