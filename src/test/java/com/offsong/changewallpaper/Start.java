/*
 * Drives the real album-list flow (pick two pictures, select the album), then renders the window
 * to a PNG. Each step uses the same hooks as the tests: a click, the captured picker intent, and
 * receiveResult.
 */
package com.offsong.changewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import app.wallpaper.main.ViewIds;

import com.offsong.changewallpaper.MainActivity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here (`mvn -B test -Dtest=Start`): the album list,
 * with an album of two pictures picked and running, drawn to target/screen.png. Not part of the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
  @Test
  public void start() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.findViewById(ViewIds.btnAdd).performClick();
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    Intent picked = new Intent();
    // newRawUri puts the teal picture in the first item. The red picture is added as the second.
    ClipData clip = ClipData.newRawUri("pictures",
        AutoChangingServiceTest.picture(activity, "teal", Color.rgb(0, 128, 128)));
    clip.addItem(new ClipData.Item(AutoChangingServiceTest.picture(activity, "red", Color.RED)));
    picked.setClipData(clip);
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
    // Selecting the album starts the service and shows the checkmark and stop area.
    AlbumListTest.row(activity, 0).findViewById(ViewIds.btnSelect).performClick();
    // Lets work posted from other threads reach the main looper before drawing: 20 × 50 ms.
    for (int i = 0; i < 20; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }

    View window = activity.getWindow().getDecorView();
    // The size comes from the qualifiers: 360 × 640 dp at xhdpi (×2) gives 720 × 1280 px.
    Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(screen));
    // Made absolute so the printed path points at the file directly.
    File file = new File("target/screen.png").getAbsoluteFile();
    try (OutputStream out = new FileOutputStream(file)) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen: " + file);
  }
}
