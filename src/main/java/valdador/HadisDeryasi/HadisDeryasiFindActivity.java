/*
 * Lists the hadith numbers saved as a comma-separated "favorites" string in the "xmlFile"
 * preferences, one checkbox per number. The delete menu action rewrites that string with only the
 * unchecked numbers and rebuilds the list. The jump action sends the checked numbers to the detail
 * activity. FillList must run after setContentView, because it looks up views in that layout.
 */
package valdador.HadisDeryasi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class HadisDeryasiFindActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.find);

		FillList();

	}

	public void FillList() {

		SharedPreferences mSharedPrefs = this.getSharedPreferences("xmlFile",
				Context.MODE_PRIVATE);

		String strFavorites = mSharedPrefs.getString("favorites", "");

		if (strFavorites.length() > 0) {

			((TextView) findViewById(R.id.txtCount)).setText("");

			// Empty tokens are skipped by the length check below, so "3,,7" yields only two
			// checkboxes.
			String[] favorites = strFavorites.split(",");

			LinearLayout layout = (LinearLayout) findViewById(R.id.div1);

			// Clearing first lets FillList be called again after a delete without duplicating
			// rows.
			layout.removeAllViews();

			for (int i = 0; i < favorites.length; i++) {

				if (favorites[i].length() > 0) {
					CheckBox chk = new CheckBox(HadisDeryasiFindActivity.this);
					chk.setText("Hadis No : " + favorites[i]);
					// The tag keeps the bare number, which both menu actions read back.
					chk.setTag(favorites[i]);
					layout.addView(chk);
				}
			}

		} else {

			((LinearLayout) findViewById(R.id.div1)).removeAllViews();

			((TextView) findViewById(R.id.txtCount))
					.setText("Listeniz de kayıt mevcut değil!");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0, 1, 0, "Sil");
		menu.getItem(0).setIcon(R.drawable.delete);

		menu.add(0, 2, 0, "Git");
		menu.getItem(1).setIcon(R.drawable.jump);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case 1:

			LinearLayout layout1 = (LinearLayout) findViewById(R.id.div1);

			String value1 = "";

			for (int i = 0; i < layout1.getChildCount(); i++) {
				// Both branches of FillList empty the container before adding, so every child here
				// is a CheckBox and the cast holds.
				if (((CheckBox) layout1.getChildAt(i)).isChecked() == false) {
					value1 += layout1.getChildAt(i).getTag().toString() + ",";
				}
			}

			// Drops the trailing comma: boxes 3, 7 and 9 with 7 checked build "3,9," and store
			// "3,9". If every box is checked, "" is stored and FillList shows the empty-list
			// message.
			if (value1.length() > 0) {
				value1 = value1.substring(0, value1.length() - 1);
			}

			SharedPreferences mSharedPrefs1 = this.getSharedPreferences(
					"xmlFile", Context.MODE_PRIVATE);

			SharedPreferences.Editor mPrefsEditor1 = mSharedPrefs1.edit();
			mPrefsEditor1.putString("favorites", value1);
			// commit writes synchronously, so the FillList call below rereads the updated value.
			mPrefsEditor1.commit();

			FillList();

			return true;
		case 2:

			LinearLayout layout2 = (LinearLayout) findViewById(R.id.div1);

			String value2 = "";

			for (int i = 0; i < layout2.getChildCount(); i++) {
				if (((CheckBox) layout2.getChildAt(i)).isChecked() == true) {
					value2 += layout2.getChildAt(i).getTag().toString() + ",";
				}
			}

			if (value2.length() > 0) {
				value2 = value2.substring(0, value2.length() - 1);

				Bundle b = new Bundle();
				b.putString("prm0", "4");
				b.putString("prm1", "0");
				b.putString("prm2", "0");
				// The checked numbers travel as one comma-joined string in the same format as the
				// stored favorites.
				b.putString("prm3", value2);

				Intent i = new Intent(this, HadisDeryasiDetailActivity.class);
				i.putExtras(b);
				startActivityForResult(i, 0);

			} else {
				Toast.makeText(HadisDeryasiFindActivity.this,
						"Seçim yapmadınız!", Toast.LENGTH_SHORT).show();
			}

			return true;
		}
		// Menu ids other than 1 and 2 go to the default handling.
		return super.onOptionsItemSelected(item);
	}

	public void ShowMsg(String title, String msg) {

		AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(HadisDeryasiFindActivity.this)
				.create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		// The button has no action of its own; pressing it only closes the dialog.
		alertDialog.setButton("Tamam", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}
}
