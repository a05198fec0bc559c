/*
 * Owns albumData, the list saved in onPause, and acts on AlbumAdapter's row callbacks by position.
 * The flow: pick pictures to add an album; open an album in AlbumActivity and fold its result
 * back; select an album to start AutoChangingService; tap the stop area to stop it.
 * runningAlbumIndex drives the adapter's checkmark and the stop area together.
 */
package com.offsong.changewallpaper.MainActivity;

import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.AlbumActionCallback;
import app.album.AlbumAdapter;
import app.album.AlbumListToken;
import app.album.AlbumsTypeToken;
import app.album.DeleteAlbumListener;
import app.album.UriTypeAdapter;
import app.wallpaper.main.Album;
import app.wallpaper.main.ViewIds;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.offsong.changewallpaper.AlbumActivity;
import com.offsong.changewallpaper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The album list. Albums and the running album are kept as JSON in SharedPreferences: loaded when
 * the screen is created, saved when it pauses.
 */
public final class MainActivity extends AppCompatActivity implements AlbumActionCallback {
  /**
   * Request codes tell the two results apart in onActivityResult.
   */
  public static final int REQUEST_PICK_PICTURES = 1;
  public static final int REQUEST_OPEN_ALBUM = 2;

  /**
   * -1 marks "no album running". It is saved and restored as is.
   */
  public final int noAlbumIndex = -1;
  public int runningAlbumIndex = noAlbumIndex;
  public List<Album> albumData;
  private AlbumAdapter albumAdapter;
  private SharedPreferences preferences;
  // Nulls are written so that UriTypeAdapter reads a null Uri back as Uri.EMPTY.
  private final Gson gson = new GsonBuilder().serializeNulls()
      .registerTypeAdapter(Uri.class, new UriTypeAdapter()).create();

  /**
   * A static accessor for classes that hold the activity and need its adapter.
   */
  public static AlbumAdapter getAlbumAdapter(MainActivity activity) {
    return activity.albumAdapter;
  }

  /**
   * Runs findViewById on every call. Nothing is cached.
   */
  public View findCachedViewById(int id) {
    return findViewById(id);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    preferences = getSharedPreferences("albums", MODE_PRIVATE);
    // The "[]" default gives an empty list on first launch.
    albumData = gson.fromJson(preferences.getString("albumData", "[]"), new AlbumsTypeToken().getType());
    runningAlbumIndex = preferences.getInt("runningAlbumIndex", noAlbumIndex);

    albumAdapter = new AlbumAdapter(this, this);
    albumAdapter.setAlbums(albumData);
    // Restores the checkmark of the album that was running.
    albumAdapter.setSelectedPosition(runningAlbumIndex);
    RecyclerView albumList = findViewById(ViewIds.albumList);
    albumList.setLayoutManager(new LinearLayoutManager(this));
    albumList.setAdapter(albumAdapter);
    // The stop area is shown only when an album was running.
    showStopArea(runningAlbumIndex != noAlbumIndex);

    findViewById(ViewIds.stoparea).setOnClickListener(v -> stopChanging());
    // Multiple images may be picked in one go. The result arrives under REQUEST_PICK_PICTURES.
    findViewById(ViewIds.btnAdd).setOnClickListener(v -> startActivityForResult(
        new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_PICK_PICTURES));
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Saved at every pause, so renames and other edits made since the last pause persist. apply()
    // writes in the background.
    preferences.edit()
        .putString("albumData", gson.toJson(albumData, new AlbumListToken().getType()))
        .putInt("runningAlbumIndex", runningAlbumIndex)
        .apply();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick or a returned album without data changes nothing.
    if (resultCode != RESULT_OK || data == null) {
      return;
    }
    if (requestCode == REQUEST_PICK_PICTURES) {
      ArrayList<Uri> pictures = new ArrayList<>();
      ClipData clip = data.getClipData();
      // A multi-pick arrives as ClipData. The loop condition also guards against a null clip.
      for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
        pictures.add(clip.getItemAt(i).getUri());
      }
      // getData is used only when there is no clip, so a single pick is not added twice.
      if (clip == null && data.getData() != null) {
        pictures.add(data.getData());
      }
      // An empty Intent (no clip, no data) adds no album.
      if (pictures.isEmpty()) {
        return;
      }
      // Keeps the pictures readable after a restart.
      for (Uri uri : pictures) {
        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }
      // The first picked picture becomes the representative. The new row is appended at the end.
      albumData.add(new Album(getString(R.string.new_album_title), pictures, pictures.get(0)));
      albumAdapter.notifyItemInserted(albumData.size() - 1);
    } else if (requestCode == REQUEST_OPEN_ALBUM) {
      // The position went out in onItemMoved and comes back in AlbumActivity's reused intent.
      int position = data.getIntExtra("position", noAlbumIndex);
      Album album = albumData.get(position);
      album.pictures = data.getParcelableArrayListExtra("pictures");
      album.imageUri = data.getParcelableExtra("representUri");
      albumAdapter.notifyItemChanged(position);
    }
  }

  @Override
  public void onItemSelected(int position) {
    // The service gets a copy of the album's list and starts from its first picture.
    startService(new Intent(this, AutoChangingService.class)
        .putParcelableArrayListExtra("pictures", new ArrayList<>(albumData.get(position).pictures)));
    runningAlbumIndex = position;
    albumAdapter.setSelectedPosition(position);
    // Redraws all rows, because both the old and the new checkmark rows change.
    albumAdapter.notifyDataSetChanged();
    showStopArea(true);
  }

  /**
   * stopService ends the service, whose onDestroy cancels the next change.
   */
  private void stopChanging() {
    stopService(new Intent(this, AutoChangingService.class));
    runningAlbumIndex = noAlbumIndex;
    albumAdapter.setSelectedPosition(noAlbumIndex);
    albumAdapter.notifyDataSetChanged();
    showStopArea(false);
  }

  private void showStopArea(boolean shown) {
    int visibility = shown ? View.VISIBLE : View.GONE;
    findCachedViewById(ViewIds.stoparea).setVisibility(visibility);
    findCachedViewById(ViewIds.stoparealine).setVisibility(visibility);
  }

  @Override
  public void onItemMoved(int position) {
    // Opens the album screen for result. A tap on the album picture reaches here.
    Album album = albumData.get(position);
    startActivityForResult(new Intent(this, AlbumActivity.class)
        .putExtra("position", position)
        .putExtra("title", album.title)
        .putParcelableArrayListExtra("pictures", new ArrayList<>(album.pictures))
        .putExtra("representUri", album.imageUri), REQUEST_OPEN_ALBUM);
  }

  @Override
  public void onItemRenamed(int position, String strNewTitle) {
    // No notify is needed, because the typed text is already in the row. onPause saves it.
    albumData.get(position).title = strNewTitle;
  }

  @Override
  public void onItemShared(int position) {
    Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(albumData.get(position).pictures))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    startActivity(Intent.createChooser(send, getString(R.string.share_album)));
  }

  @Override
  public void onItemDeleted(int position) {
    // The album is removed only on OK, through DeleteAlbumListener.
    new AlertDialog.Builder(this)
        .setMessage(R.string.delete_album_message)
        .setPositiveButton(android.R.string.ok, new DeleteAlbumListener(this, position))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }
}
