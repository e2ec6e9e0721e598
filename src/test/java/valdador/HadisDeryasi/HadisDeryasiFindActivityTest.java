/*
 * Opens the favourites screen from the main screen's menu with favourites 3, 9 and 12 stored, and
 * checks how it lists them, deletes the checked ones and walks only the checked ones in the detail
 * screen. Each favourite is a check box in div1, in the stored order.
 */
package valdador.HadisDeryasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HadisDeryasiFindActivityTest extends AppTestBase {

	/** The favourites screen as the main screen's menu item 5 opens it. */
	static HadisDeryasiFindActivity favourites() {
		// Favourites are stored before main starts, so menu item 5 has entries and opens this
		// screen rather than only toasting.
		prefs().edit().putString("favorites", "3,9,12").commit();
		HadisDeryasiActivity main = main();
		menu(main, 5);
		return Robolectric.buildActivity(HadisDeryasiFindActivity.class,
				started(main, HadisDeryasiFindActivity.class)).setup().get();
	}

	static CheckBox box(HadisDeryasiFindActivity find, int index) {
		return (CheckBox) ((LinearLayout) find.findViewById(R.id.div1)).getChildAt(index);
	}

	@Test
	public void listsTheFavouritesAsCheckBoxes() {
		HadisDeryasiFindActivity find = favourites();
		assertEquals(3, ((LinearLayout) find.findViewById(R.id.div1)).getChildCount());
		assertEquals("Hadis No : 9", box(find, 1).getText().toString());
		// With favourites listed, the count line stays empty.
		assertEquals("", text(find, R.id.txtCount));
	}

	@Test
	public void deleteRemovesTheCheckedOnes() {
		HadisDeryasiFindActivity find = favourites();
		box(find, 1).setChecked(true);
		// Item 1 removes the checked entries from the stored list and rebuilds the boxes, so after
		// 9 goes, index 1 holds 12.
		menu(find, 1);
		assertEquals("3,12", prefs().getString("favorites", ""));
		assertEquals("Hadis No : 12", box(find, 1).getText().toString());

		box(find, 0).setChecked(true);
		box(find, 1).setChecked(true);
		menu(find, 1);
		// Deleting every entry saves an empty string rather than removing the key, and the count
		// line then says the list is empty.
		assertEquals("", prefs().getString("favorites", "x"));
		assertEquals(0, ((LinearLayout) find.findViewById(R.id.div1)).getChildCount());
		assertEquals("Listeniz de kayıt mevcut değil!", text(find, R.id.txtCount));
	}

	@Test
	public void goWalksTheCheckedOnes() throws Exception {
		HadisDeryasiFindActivity find = favourites();
		// Item 2 with nothing checked only toasts; with boxes 0 and 2 checked, the detail screen
		// walks just records 3 and 12.
		menu(find, 2);
		assertEquals("Seçim yapmadınız!", toast());
		assertNull(shadowOf(find).getNextStartedActivity());

		box(find, 0).setChecked(true);
		box(find, 2).setChecked(true);
		menu(find, 2);
		HadisDeryasiDetailActivity detail = detail(find);
		assertEquals("[Hadis No : 3]", text(detail, R.id.txtHeader));
		detail.findViewById(R.id.btnNext).performClick();
		assertEquals("[Hadis No : 12]", text(detail, R.id.txtHeader));
		assertEquals("2/2", text(detail, R.id.txtNav));
	}
}
