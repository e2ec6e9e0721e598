/*
 * Static helpers that the screen tests call instead of wiring activities by hand: they start the
 * main screen, reach the preferences file the app reads, pick options-menu items, and turn the
 * intent a screen started into a fully set-up detail screen. detail builds on started, so the next
 * intent the given activity started must be the detail screen when it is called.
 */
package valdador.HadisDeryasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the screens' tests share: the menu as a device opens it, the screens the app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static SharedPreferences prefs() {
		// Tests write settings here before starting a screen, as startRestoresTheSavedTopicOpen
		// does, so the name has to be the one the screens read.
		return RuntimeEnvironment.getApplication().getSharedPreferences("xmlFile", Context.MODE_PRIVATE);
	}

	static HadisDeryasiActivity main() {
		return Robolectric.buildActivity(HadisDeryasiActivity.class).setup().get();
	}

	/** Opens the options menu, which builds it the first time, and picks the item with this id. */
	static void menu(Activity activity, int id) {
		// The call returns false when no item with that id handles the action, which fails the
		// test rather than letting it pass silently.
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
	}

	/** The next screen the activity started, which must be the given one. */
	static Intent started(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity takes the intent off the queue, so a second call sees the
		// following one or null; a null intent throws here.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the detail screen that the activity opened, and lets a search run to its end. */
	static HadisDeryasiDetailActivity detail(Activity from) throws InterruptedException {
		Intent intent = started(from, HadisDeryasiDetailActivity.class);
		HadisDeryasiDetailActivity detail =
				Robolectric.buildActivity(HadisDeryasiDetailActivity.class, intent).setup().get();
		// A null _proc means the screen has no background work; otherwise joining the thread and
		// then idling the main looper runs what it posted, so the views hold their final text when
		// detail returns.
		if (detail._proc != null) {
			detail._proc.join();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return detail;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
