/*
 * Dialog click handler that deletes the album at a fixed position from the activity. It stops the
 * auto-changing service, marks no album as running, removes the album from the activity's shared
 * albumData list, tells the album adapter that one row went away, hides the stop area and its
 * divider line, and shows a confirmation toast. All state it changes belongs to MainActivity, so
 * it must run on the UI thread after albumData is set.
 */
package app.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.main.Album;
import app.wallpaper.main.ViewIds;

import com.offsong.changewallpaper.MainActivity.AutoChangingService;
import com.offsong.changewallpaper.MainActivity.MainActivity;
import com.offsong.changewallpaper.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DeleteAlbumListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;
  public final int position;

  public DeleteAlbumListener(MainActivity activity,
                      int position) {

    super();
    this.activity = activity;
    this.position = position;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent serviceIntent = new Intent(this.activity, AutoChangingService.class);
    this.activity.stopService(serviceIntent);
    // Reset on every delete, even when another album was running, because the service was just
    // stopped.
    activity.runningAlbumIndex = activity.noAlbumIndex;
    List<Album> list = activity.albumData;
    // A null albumData means the property was never initialized; this throws instead of removing
    // anything.
    if (list == null) {
      Intrinsics.throwUninitializedPropertyAccessException("albumData");
      throw null;
    }
    // position must be within albumData, otherwise remove throws IndexOutOfBoundsException.
    list.remove(position);
    RecyclerView.Adapter adapt = MainActivity.getAlbumAdapter(activity);
    // Notifying a one-row removal at position lets the rows after it shift up by one without
    // rebinding the whole list.
    adapt.notifyItemRangeRemoved(position, 1);
    RelativeLayout stopArea = (RelativeLayout) activity.findCachedViewById(ViewIds.stoparea);
    Intrinsics.checkNotNullExpressionValue((Object)stopArea, "stoparea");
    stopArea.setVisibility(View.GONE);
    View stopLine = activity.findCachedViewById(ViewIds.stoparealine);
    Intrinsics.checkNotNullExpressionValue((Object)stopLine, "stoparealine");
    stopLine.setVisibility(View.GONE);
    Toast.makeText(activity, activity.getString(R.string.delete_album_message_2), Toast.LENGTH_SHORT).show();
  }
}
