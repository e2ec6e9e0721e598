/*
 * Builds a dialog holding one row of square colour swatches; tapping a swatch passes its colour,
 * together with the key given to the constructor, to the listener and then dismisses the dialog.
 * The listener and key are set once by the constructor and read only by the click handlers that
 * onCreate attaches to each swatch.
 */
package valdador.HadisDeryasi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Offers a row of text colours. Choosing one hands it to the listener with the key given and
 * closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(String key, int color);
	}

	// Light colours, so that the text stays readable on the detail screen's dark background.
	static final int[] COLORS = { 0xFFEFEAE9, 0xFFFFF176, 0xFFFFB74D, 0xFFFF8A80, 0xFFCE93D8,
			0xFF90CAF9, 0xFF80DEEA, 0xFFA5D6A7 };

	private final OnColorChangedListener mListener;
	private final String mKey;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, String key,
			int initialColor, int defaultColor) {
		super(context);
		mListener = listener;
		mKey = key;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.bgColorTitle);
		LinearLayout row = new LinearLayout(getContext());
		// Swatch side is 30 density-independent pixels turned into pixels and truncated by the
		// cast; at a density of 1.5 this gives 45 pixels.
		int size = (int) (30 * getContext().getResources().getDisplayMetrics().density);
		// The loop variable is final so each anonymous click handler captures its own swatch's
		// colour.
		for (final int color : COLORS) {
			View swatch = new View(getContext());
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The listener runs before dismiss, so the colour is applied before the dialog
					// closes.
					mListener.colorChanged(mKey, color);
					dismiss();
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			// Margins are raw pixels and are not scaled by density like the swatch size.
			params.setMargins(2, 2, 2, 2);
			row.addView(swatch, params);
		}
		setContentView(row);
	}
}
