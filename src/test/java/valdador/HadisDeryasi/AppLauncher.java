/*
 * Starts the main activity under Robolectric with native graphics, draws its whole window into a
 * bitmap and saves that as a PNG, printing the file's absolute path. setup() takes the activity
 * through create, start and resume, so the views are measured and laid out before the decor view
 * is drawn.
 */
package valdador.HadisDeryasi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: runs the launcher activity in its host, Robolectric, and writes its window to
 * target/screen.png. Not named like a test, so `mvn test` leaves it out; run it with
 * `mvn -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(HadisDeryasiActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the laid-out window's size; createBitmap rejects a zero width or
		// height, so this depends on setup having run first.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file.getAbsolutePath());
	}
}
