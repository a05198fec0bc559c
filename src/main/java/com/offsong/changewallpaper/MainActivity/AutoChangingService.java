/*
 * Rotates the wallpaper through one album's picture URIs on a main-looper Handler. onStartCommand
 * resets the index and runs one change at once. Each change reposts itself, and onDestroy removes
 * the pending post. A new start replaces the list rather than adding a second loop.
 */
package com.offsong.changewallpaper.MainActivity;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Sets the wallpaper to the album's first picture at once, then to the next one every
 * INTERVAL_MILLIS, round and round, until the service is stopped. A picture that can't be read is
 * skipped.
 */
public final class AutoChangingService extends Service {
  /**
   * 15 × 60 × 1000 = 900,000 ms. The int product fits before it widens to long.
   */
  public static final long INTERVAL_MILLIS = 15 * 60 * 1000;

  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * One Runnable instance is kept so removeCallbacks can match the one that was posted.
   */
  private final Runnable changeWallpaper = this::changeWallpaper;
  private List<Uri> pictures;
  private int next;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    pictures = intent.getParcelableArrayListExtra("pictures");
    next = 0;
    // Cancels a pending change from the previous album, so only one chain of posts runs.
    handler.removeCallbacks(changeWallpaper);
    changeWallpaper();
    // If the process is killed, the service restarts with the same intent, so the picture list
    // comes back.
    return START_REDELIVER_INTENT;
  }

  private void changeWallpaper() {
    // Tries at most one full pass. Example: with [missing, blue] and next 0, missing fails, next
    // becomes 1, and blue is set. An empty list tries nothing.
    for (int tried = 0; tried < pictures.size(); tried++) {
      Uri uri = pictures.get(next);
      // Advances before reading, so a failed picture is passed over next time too. With size 2, 1
      // wraps to 0.
      next = (next + 1) % pictures.size();
      try (InputStream in = getContentResolver().openInputStream(uri)) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        // decodeStream gives null for data it can't decode, and the loop then tries the next
        // picture.
        if (bitmap != null) {
          WallpaperManager.getInstance(this).setBitmap(bitmap);
          break;
        }
      } catch (IOException | SecurityException e) {
        Log.w("AutoChangingService", "Skipped unreadable picture " + uri, e);
      }
    }
    // Reposted even when no picture was set, so the rotation keeps trying.
    handler.postDelayed(changeWallpaper, INTERVAL_MILLIS);
  }

  @Override
  public void onDestroy() {
    handler.removeCallbacks(changeWallpaper);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
