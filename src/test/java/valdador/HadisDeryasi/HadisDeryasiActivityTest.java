/*
 * Drives the main screen through its topic list, the jump-to-number box, the word search, the
 * random pick and the favourites menu, and checks the detail screen each one opens. Every test
 * starts a fresh main screen via AppTestBase and asserts on row indices, view text, toasts and the
 * saved preferences. search is shared with the detail screen's tests, which reuse its result.
 */
package valdador.HadisDeryasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class HadisDeryasiActivityTest extends AppTestBase {

	/**
	 * Background the tests expect on both the open group row and the chosen topic row.
	 */
	static final int SELECTED = 0xFF8CFF7D;

	static LinearLayout topics(HadisDeryasiActivity main) {
		return (LinearLayout) main.findViewById(R.id.divCat);
	}

	static int background(View row) {
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	@Test
	public void startBuildsTheTopicListWithSubRowsHidden() {
		HadisDeryasiActivity main = main();
		LinearLayout topics = topics(main);
		// Fourteen rows in all: a closed group header shows a leading +, its sub-rows start
		// hidden, and a single topic such as row 6 is shown from the start.
		assertEquals(14, topics.getChildCount());
		assertEquals("+ İlim ve Öğrenmek", ((TextView) topics.getChildAt(0)).getText());
		assertEquals(View.GONE, topics.getChildAt(1).getVisibility());
		assertEquals("Sabır", ((TextView) topics.getChildAt(6)).getText());
		assertEquals(View.VISIBLE, topics.getChildAt(6).getVisibility());
		assertEquals("1", text(main, R.id.txtNo));
	}

	@Test
	public void startRestoresTheSavedTopicOpen() {
		// The saved values are row indices: group 8 comes back open with a leading -, its later
		// sub-row 11 is visible, rows 8 and 10 are highlighted, and group 0 stays closed.
		prefs().edit().putInt("lastMaster", 8).putInt("lastSub", 10).commit();
		LinearLayout topics = topics(main());
		assertEquals("- Güzel Ahlak", ((TextView) topics.getChildAt(8)).getText());
		assertEquals(View.VISIBLE, topics.getChildAt(11).getVisibility());
		assertEquals(SELECTED, background(topics.getChildAt(8)));
		assertEquals(SELECTED, background(topics.getChildAt(10)));
		assertEquals(View.GONE, topics.getChildAt(1).getVisibility());
	}

	@Test
	public void tappingAGroupOpensAndClosesIt() {
		LinearLayout topics = topics(main());
		// The first tap opens group 3, shows its sub-rows 4 and 5 and saves index 3 as lastMaster;
		// the second tap closes it again.
		topics.getChildAt(3).performClick();
		assertEquals("- Aile ve Komşu", ((TextView) topics.getChildAt(3)).getText());
		assertEquals(View.VISIBLE, topics.getChildAt(4).getVisibility());
		assertEquals(View.VISIBLE, topics.getChildAt(5).getVisibility());
		assertEquals(3, prefs().getInt("lastMaster", -1));
		topics.getChildAt(3).performClick();
		assertEquals("+ Aile ve Komşu", ((TextView) topics.getChildAt(3)).getText());
		assertEquals(View.GONE, topics.getChildAt(4).getVisibility());
	}

	@Test
	public void tappingATopicOpensItsRecords() throws Exception {
		HadisDeryasiActivity main = main();
		// Row 6 has no sub-rows, so one tap opens its records directly: ten of them, starting with
		// record 11.
		topics(main).getChildAt(6).performClick();
		HadisDeryasiDetailActivity detail = detail(main);
		assertEquals("[Hadis No : 11]", text(detail, R.id.txtHeader));
		assertEquals("1/10", text(detail, R.id.txtNav));
		assertEquals(6, prefs().getInt("lastMaster", -1));

		// Group 0 has to be opened first so its sub-row 1 is visible; that row then opens three
		// records starting with record 2 and saves both indices.
		topics(main).getChildAt(0).performClick();
		topics(main).getChildAt(1).performClick();
		detail = detail(main);
		assertEquals("[Hadis No : 2]", text(detail, R.id.txtHeader));
		assertEquals("1/3", text(detail, R.id.txtNav));
		assertEquals(0, prefs().getInt("lastMaster", -1));
		assertEquals(1, prefs().getInt("lastSub", -1));
	}

	@Test
	public void menuSwitchesBetweenTopicsJumpAndSearch() {
		HadisDeryasiActivity main = main();
		View find = main.findViewById(R.id.divFind);
		View go = main.findViewById(R.id.divGo);
		View list = main.findViewById(R.id.ScrollView01);
		// Items 2, 3 and 1 show the jump box, the search box and the topic list, each hiding the
		// other two.
		menu(main, 2);
		assertEquals(View.VISIBLE, go.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		menu(main, 3);
		assertEquals(View.VISIBLE, find.getVisibility());
		assertEquals(View.GONE, go.getVisibility());
		menu(main, 1);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, find.getVisibility());
	}

	@Test
	public void goShowsTheRecordWithThatNumber() throws Exception {
		HadisDeryasiActivity main = main();
		((TextView) main.findViewById(R.id.txtNo)).setText("7");
		main.findViewById(R.id.btnGo).performClick();
		HadisDeryasiDetailActivity detail = detail(main);
		assertEquals("[Hadis No : 7]", text(detail, R.id.txtHeader));
		// A jump counts within all 100 records, so record 7 shows as 7/100.
		assertEquals("7/100", text(detail, R.id.txtNav));
	}

	@Test
	public void goWarnsOfANumberOutsideTheRecords() {
		HadisDeryasiActivity main = main();
		// Empty text, zero, a number above 100 and one too large for an int all give the warning;
		// each alert is dismissed so the next loop pass reads a new one, and no screen starts.
		for (String number : new String[] { "", "0", "101", "99999999999" }) {
			((TextView) main.findViewById(R.id.txtNo)).setText(number);
			main.findViewById(R.id.btnGo).performClick();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Uyarı", shadowOf(alert).getTitle());
			alert.dismiss();
		}
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	static HadisDeryasiDetailActivity search(String words, int type) throws Exception {
		HadisDeryasiActivity main = main();
		((TextView) main.findViewById(R.id.txtFind)).setText(words);
		((Spinner) main.findViewById(R.id.drpType)).setSelection(type - 1);
		main.findViewById(R.id.btnFind).performClick();
		return detail(main);
	}

	@Test
	public void findShowsTheFirstHitHighlighted() throws Exception {
		HadisDeryasiDetailActivity detail = search("güzel söz", 1);
		// The toast gives the hit count, and the first hit, record 41, opens as 1 of 5 with only
		// the phrase itself highlighted.
		assertEquals("5 sonuç bulundu...", toast());
		assertEquals("[Hadis No : 41]", text(detail, R.id.txtHeader));
		assertEquals("1/5", text(detail, R.id.txtNav));
		Spanned content = (Spanned) ((TextView) detail.findViewById(R.id.txtContent)).getText();
		Object[] spans = content.getSpans(0, content.length(), BackgroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals("güzel söz", content.subSequence(content.getSpanStart(spans[0]), content.getSpanEnd(spans[0])).toString());
		// The progress dialog is gone once the search thread has finished.
		assertNull(detail._progressDialog);
	}

	@Test
	public void searchTypesDifferInWhatTheyMatch() throws Exception {
		// The same words give 5, 18 or 6 hits depending on the type, and type 2 also matches with
		// other letter case and a doubled space; _lines holds record numbers, so the seventh hit
		// for sabır is record 47.
		assertEquals(5, search("güzel söz", 1)._lines.length);
		assertEquals(18, search("GÜZEL  söz", 2)._lines.length);
		assertEquals(6, search("güzel söz", 3)._lines.length);
		assertEquals(47, search("sabır", 1)._lines[6]);
	}

	@Test
	public void searchWithNoHitSaysSo() throws Exception {
		HadisDeryasiDetailActivity detail = search("kuyruklu yıldız", 2);
		assertEquals("Sonuç bulunamadı!", toast());
		assertEquals(0, detail._lines.length);
		// After an empty search, item 4 still shows a record counted within all 100.
		menu(detail, 4);
		assertTrue(text(detail, R.id.txtNav).endsWith("/100"));
	}

	@Test
	public void findWarnsOfFewerThanThreeCharacters() {
		HadisDeryasiActivity main = main();
		((TextView) main.findViewById(R.id.txtFind)).setText("ab");
		main.findViewById(R.id.btnFind).performClick();
		assertEquals("Uyarı", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void randomShowsARecord() throws Exception {
		HadisDeryasiActivity main = main();
		menu(main, 4);
		HadisDeryasiDetailActivity detail = detail(main);
		// The random record is saved as lastItemNo, which must lie between 1 and 100 and match the
		// header.
		int number = prefs().getInt("lastItemNo", 0);
		assertTrue(number >= 1 && number <= 100);
		assertEquals("[Hadis No : " + number + "]", text(detail, R.id.txtHeader));
	}

	@Test
	public void favouritesMenuItemsNeedFavourites() throws Exception {
		HadisDeryasiActivity main = main();
		// Items 5 and 6 both need stored favourites; with none they only toast.
		menu(main, 5);
		assertEquals("Listenize henüz kayıt elenmemiş!", toast());
		menu(main, 6);
		assertEquals("Listenize henüz kayıt elenmemiş!", toast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// With favourites 3 and 9, item 6 walks them in the stored order, so Next reaches 9 as
		// 2/2.
		prefs().edit().putString("favorites", "3,9").commit();
		menu(main, 6);
		HadisDeryasiDetailActivity detail = detail(main);
		assertEquals("[Hadis No : 3]", text(detail, R.id.txtHeader));
		detail.findViewById(R.id.btnNext).performClick();
		assertEquals("[Hadis No : 9]", text(detail, R.id.txtHeader));
		assertEquals("2/2", text(detail, R.id.txtNav));
	}

	@Test
	public void comingBackShowsTheLastRecordViewed() throws Exception {
		// The controller is kept so the main screen can be stopped and later restarted around the
		// detail screen's use.
		ActivityController<HadisDeryasiActivity> controller =
				Robolectric.buildActivity(HadisDeryasiActivity.class).setup();
		HadisDeryasiActivity main = controller.get();
		((TextView) main.findViewById(R.id.txtNo)).setText("41");
		main.findViewById(R.id.btnGo).performClick();
		controller.pause().stop();
		detail(main).findViewById(R.id.btnNext).performClick();
		// Record 41 was opened and Next moved to 42 while main was stopped, so on its return the
		// number box shows 42.
		controller.restart().start().resume();
		assertEquals("42", text(main, R.id.txtNo));
	}
}
