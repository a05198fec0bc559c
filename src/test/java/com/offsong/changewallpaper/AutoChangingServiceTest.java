/*
 * Runs AutoChangingService under Robolectric with real PNG files and native graphics, reading the
 * shadow wallpaper's top-left pixel after each step. Virtual time is advanced one interval at a
 * time with idleFor, so the Handler's delayed posts run without waiting. picture() is also used by
 * AlbumScreenTest and Start.
 */
package com.offsong.changewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.offsong.changewallpaper.MainActivity.AutoChangingService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoChangingServiceTest {
  final Context context = RuntimeEnvironment.getApplication();

  /** A picture file of one colour. */
  static Uri picture(Context context, String name, int color) throws IOException {
    // A 4×4 one-colour PNG in the cache dir. A file URI lets the content resolver open it.
    File file = new File(context.getCacheDir(), name + ".png");
    Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return Uri.fromFile(file);
  }

  ServiceController<AutoChangingService> run(Uri... pictures) {
    Intent intent = new Intent(context, AutoChangingService.class)
        .putParcelableArrayListExtra("pictures", new ArrayList<>(Arrays.asList(pictures)));
    // startCommand runs onStartCommand, which sets the first wallpaper at once.
    return Robolectric.buildService(AutoChangingService.class, intent).create().startCommand(0, 1);
  }

  int wallpaper() {
    return shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM)
        .getPixel(0, 0);
  }

  static void waitInterval() {
    // Advances the main looper by exactly one interval, so one delayed change runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoChangingService.INTERVAL_MILLIS));
  }

  @Test
  public void changesToTheNextPictureEachIntervalUntilStopped() throws IOException {
    ServiceController<AutoChangingService> service =
        run(picture(context, "red", Color.RED), picture(context, "blue", Color.BLUE));
    // The rotation goes red, blue, then red again as the index wraps.
    assertEquals(Color.RED, wallpaper());
    waitInterval();
    assertEquals(Color.BLUE, wallpaper());
    waitInterval();
    assertEquals(Color.RED, wallpaper());
    service.destroy();
    // After destroy the pending change was removed, so the wallpaper stays red.
    waitInterval();
    assertEquals(Color.RED, wallpaper());
  }

  @Test
  public void skipsAPictureThatCannotBeRead() throws IOException {
    // This file is never written, so opening it fails and the service moves on to blue in the same
    // call.
    Uri missing = Uri.fromFile(new File(context.getCacheDir(), "missing.png"));
    run(missing, picture(context, "blue", Color.BLUE));
    assertEquals(Color.BLUE, wallpaper());
  }
}
