/*
 * Opens the detail screen on one record through the main screen's Go button, or through a search,
 * and checks its navigation, font settings, favourites, random pick, sharing, copying and colour
 * choice. Menu actions are picked by item id, and their effects are read from the view text, the
 * clipboard, toasts and the shared preferences. The colour test taps into the picker dialog's
 * swatch row, and the cancelled-search test holds the main message queue's lock while it sets up.
 */
package valdador.HadisDeryasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HadisDeryasiDetailActivityTest extends AppTestBase {

	/** The detail screen as the main screen's Go button opens it on this record. */
	static HadisDeryasiDetailActivity record(int number) throws Exception {
		HadisDeryasiActivity main = main();
		((TextView) main.findViewById(R.id.txtNo)).setText(Integer.toString(number));
		main.findViewById(R.id.btnGo).performClick();
		return detail(main);
	}

	static TextView content(HadisDeryasiDetailActivity detail) {
		return (TextView) detail.findViewById(R.id.txtContent);
	}

	static String clipboard(HadisDeryasiDetailActivity detail) {
		return ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	@Test
	public void showsTheRecordInTheSavedFont() throws Exception {
		// The size is saved in scaled pixels and the colour as is, and both are applied when the
		// record opens.
		prefs().edit().putInt("fontSize", 30).putInt("fontColor", 0xFFFFF176).commit();
		HadisDeryasiDetailActivity detail = record(12);
		assertEquals("[Hadis No : 12]", text(detail, R.id.txtHeader));
		assertEquals("12/100", text(detail, R.id.txtNav));
		assertEquals("Öfkeliyken sükûnetle susan, sonradan pişman olacağı sözü söylemez.",
				content(detail).getText().toString().trim());
		// The size is checked to within 0.01, as the text size is a float in pixels.
		assertEquals(30 * detail.getResources().getDisplayMetrics().scaledDensity, content(detail).getTextSize(), 0.01);
		assertEquals(0xFFFFF176, content(detail).getCurrentTextColor());
		// Showing a record saves its number as lastItemNo.
		assertEquals(12, prefs().getInt("lastItemNo", 0));
	}

	@Test
	public void backAndNextStopAtTheEndsOfTheList() throws Exception {
		HadisDeryasiDetailActivity detail = record(1);
		// Back on the first record and Next on the last leave the screen where it is.
		detail.findViewById(R.id.btnBack).performClick();
		assertEquals("1/100", text(detail, R.id.txtNav));
		detail.findViewById(R.id.btnNext).performClick();
		assertEquals("[Hadis No : 2]", text(detail, R.id.txtHeader));
		detail.findViewById(R.id.btnBack).performClick();
		assertEquals("[Hadis No : 1]", text(detail, R.id.txtHeader));

		detail = record(100);
		detail.findViewById(R.id.btnNext).performClick();
		assertEquals("100/100", text(detail, R.id.txtNav));
	}

	@Test
	public void fontSizeGrowsAndShrinksWithinItsBounds() throws Exception {
		HadisDeryasiDetailActivity detail = record(5);
		// Item 1 enlarges and item 2 shrinks the saved size: one step up gives 24, and two steps
		// down then give 22.
		menu(detail, 1);
		assertEquals(24, prefs().getInt("fontSize", 0));
		menu(detail, 2);
		menu(detail, 2);
		assertEquals(22, prefs().getInt("fontSize", 0));

		// At 34 and at 10 the size no longer changes, and a toast says which limit was reached.
		prefs().edit().putInt("fontSize", 34).commit();
		menu(detail, 1);
		assertEquals("Boyut üst sınırına ulaştınız!", toast());
		assertEquals(34, prefs().getInt("fontSize", 0));
		prefs().edit().putInt("fontSize", 10).commit();
		menu(detail, 2);
		assertEquals("Boyut alt sınırına ulaştınız!", toast());
		assertEquals(10, prefs().getInt("fontSize", 0));
	}

	@Test
	public void addingAFavouriteTwiceKeepsItOnce() throws Exception {
		HadisDeryasiDetailActivity detail = record(5);
		// Favourites are saved as a comma-joined list in the order added, so records 5 and 6 give
		// 5,6; adding 6 again only toasts.
		menu(detail, 3);
		detail.findViewById(R.id.btnNext).performClick();
		menu(detail, 3);
		assertEquals("5,6", prefs().getString("favorites", ""));
		menu(detail, 3);
		assertEquals("6 nolu hadis zaten listenize eklenmiş!", toast());
		assertEquals("5,6", prefs().getString("favorites", ""));
	}

	@Test
	public void randomThenWalksAllRecords() throws Exception {
		HadisDeryasiDetailActivity detail = HadisDeryasiActivityTest.search("güzel söz", 1);
		// After a search, item 4 picks among all 100 records, so Next then goes one number up,
		// unless 100 was drawn, where only Back can move and shows 99.
		menu(detail, 4);
		int number = prefs().getInt("lastItemNo", 0);
		assertEquals(number + "/100", text(detail, R.id.txtNav));
		if (number < 100) {
			detail.findViewById(R.id.btnNext).performClick();
			assertEquals("[Hadis No : " + (number + 1) + "]", text(detail, R.id.txtHeader));
		} else {
			detail.findViewById(R.id.btnBack).performClick();
			assertEquals("[Hadis No : 99]", text(detail, R.id.txtHeader));
		}
	}

	@Test
	public void randomDuringACancelledSearchKeepsItsRecords() throws Exception {
		HadisDeryasiActivity main = main();
		((TextView) main.findViewById(R.id.txtFind)).setText("güzel söz");
		main.findViewById(R.id.btnFind).performClick();
		HadisDeryasiDetailActivity detail;
		Thread search;
		// The search thread waits on the main message queue until its dialog is cancelled.
		synchronized (Looper.getMainLooper().getQueue()) {
			// enqueueMessage locks this same queue, so the search cannot post results until the
			// cancel below has run.
			detail = Robolectric.buildActivity(HadisDeryasiDetailActivity.class,
					started(main, HadisDeryasiDetailActivity.class)).setup().get();
			search = detail._proc;
			detail._progressDialog.cancel();
		}
		// Item 4 after the cancel switches to all 100 records, and the search thread's later end
		// must leave that list in place.
		menu(detail, 4);
		search.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(prefs().getInt("lastItemNo", 0) + "/100", text(detail, R.id.txtNav));
		assertEquals(100, detail._lines.length);
	}

	@Test
	public void shareOffersTheTextAndCopiesIt() throws Exception {
		HadisDeryasiDetailActivity detail = record(2);
		// Item 5 wraps an ACTION_SEND intent in a chooser whose body holds the record text and the
		// app name, and it also copies that body to the clipboard.
		menu(detail, 5);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String body = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body.contains("Her gün bir sayfa okuyan kişi"));
		assertTrue(body.contains("Hadis Deryası 1.0"));
		assertTrue(clipboard(detail).contains(body));
	}

	@Test
	public void copyPutsTheRecordOnTheClipboard() throws Exception {
		HadisDeryasiDetailActivity detail = record(3);
		// Item 6 puts a title line, a blank line and the record text on the clipboard, and the
		// toast names the record.
		menu(detail, 6);
		assertTrue(clipboard(detail).startsWith("Hadis Deryası : [Hadis No : 3]\n\n"));
		assertTrue(clipboard(detail).contains("ilmî birikimini azaltmaz"));
		assertEquals("[Hadis No : 3] -> hafızaya alındı...", toast());
	}

	@Test
	public void chosenColourIsAppliedAndKept() throws Exception {
		HadisDeryasiDetailActivity detail = record(4);
		// Item 7 opens the colour picker, whose content view holds the swatch row as its first
		// child.
		menu(detail, 7);
		ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		ViewGroup content = (ViewGroup) picker.findViewById(android.R.id.content);
		((LinearLayout) content.getChildAt(0)).getChildAt(6).performClick();
		// Tapping swatch 6 sets COLORS[6] on the text, saves it as fontColor and closes the
		// picker; a later screen on record 8 also opens with it.
		assertEquals(ColorPickerDialog.COLORS[6], content(detail).getCurrentTextColor());
		assertEquals(ColorPickerDialog.COLORS[6], prefs().getInt("fontColor", 0));
		assertTrue(!picker.isShowing());
		assertEquals(ColorPickerDialog.COLORS[6], content(record(8)).getCurrentTextColor());
	}
}
