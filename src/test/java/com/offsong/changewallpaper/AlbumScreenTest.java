/*
 * Robolectric tests of one album's picture grid. open() starts from a real album-list row,
 * captures the intent MainActivity sends, and builds AlbumActivity from it. The back result can
 * then be fed back to the same MainActivity. Selection and deletion go through the adapter's
 * actionMode, as a user's long press and menu tap would.
 */
package com.offsong.changewallpaper;

import static com.offsong.changewallpaper.AlbumListTest.album;
import static com.offsong.changewallpaper.AlbumListTest.row;
import static com.offsong.changewallpaper.AlbumListTest.text;
import static com.offsong.changewallpaper.AlbumListTest.uris;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.picture.PictureAdapter;
import app.wallpaper.main.ViewIds;

import com.offsong.changewallpaper.MainActivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlbumScreenTest {
  /**
   * An instance of AlbumListTest is used to reach its non-static restart.
   */
  final AlbumListTest list = new AlbumListTest();
  MainActivity main;
  Intent opened;
  ActivityController<AlbumActivity> screen;

  /** Opens the album with pictures a, b and c from the album list by a tap on its picture. */
  AlbumActivity open() {
    // The album Sea holds a, b and c, with a as representative.
    main = list.restart(-1, album("Sea", "a", "b", "c"));
    row(main, 0).findViewById(ViewIds.albumImage).performClick();
    // Kept both to start AlbumActivity with the same extras and to match the result later.
    opened = shadowOf(main).getNextStartedActivityForResult().intent;
    screen = Robolectric.buildActivity(AlbumActivity.class, opened).setup();
    return screen.get();
  }

  static View cell(AlbumActivity activity, int position) {
    ShadowLooper.idleMainLooper();
    RecyclerView grid = activity.findViewById(ViewIds.pictureGrid);
    return grid.findViewHolderForAdapterPosition(position).itemView;
  }

  static PictureAdapter adapter(AlbumActivity activity) {
    return (PictureAdapter) ((RecyclerView) activity.findViewById(ViewIds.pictureGrid)).getAdapter();
  }

  static int mark(AlbumActivity activity, int position, int icon) {
    return cell(activity, position).findViewById(icon).getVisibility();
  }

  static void confirmDelete(AlbumActivity activity) {
    // Invokes the delete menu item as a tap would, then presses OK in the dialog it shows.
    adapter(activity).actionMode.getMenu().performIdentifierAction(ViewIds.deletePictures, 0);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void openedAlbumShowsItsPicturesAndRepresentative() {
    AlbumActivity activity = open();
    assertEquals("Sea", activity.getSupportActionBar().getTitle());
    assertEquals(3, adapter(activity).getItemCount());
    assertEquals(View.VISIBLE, mark(activity, 0, ViewIds.iconRepresent));
    assertEquals(View.INVISIBLE, mark(activity, 1, ViewIds.iconRepresent));
  }

  /**
   * The top-left pixel is enough, because the test pictures are one colour.
   */
  static int pixel(ImageView view) {
    return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void tapShowsThePictureFullScreen() throws Exception {
    AlbumActivity activity = open();
    cell(activity, 1).performClick();
    Intent show = shadowOf(activity).getNextStartedActivity();
    assertEquals(PictureShowActivity.class.getName(), show.getComponent().getClassName());
    assertEquals(uris("b").get(0), show.getParcelableExtra("Uri"));

    // A real PNG lets Glide decode it. The load runs off the main thread, so the loop waits up to
    // 200 × 50 ms = 10 s.
    Uri red = AutoChangingServiceTest.picture(activity, "red", Color.RED);
    PictureShowActivity picture = Robolectric.buildActivity(PictureShowActivity.class,
        new Intent(activity, PictureShowActivity.class).putExtra("Uri", red)).setup().get();
    ImageView view = (ImageView) ((ViewGroup) picture.findViewById(android.R.id.content)).getChildAt(0);
    for (int i = 0; i < 200 && pixel(view) != Color.RED; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(Color.RED, pixel(view));
  }

  @Test
  public void longPressStartsSelectionAndTapsToggleUntilTheModeEnds() {
    AlbumActivity activity = open();
    // The long press selects 0, and a tap on 2 makes two selected. A second tap on 0 drops it back
    // to one.
    cell(activity, 0).performLongClick();
    cell(activity, 2).performClick();
    assertEquals("2", adapter(activity).actionMode.getTitle());
    assertEquals(View.VISIBLE, mark(activity, 2, ViewIds.iconChecked));
    cell(activity, 0).performClick();
    assertEquals("1", adapter(activity).actionMode.getTitle());
    assertEquals(View.INVISIBLE, mark(activity, 0, ViewIds.iconChecked));

    // After the mode ends, selection is cleared and a tap opens the picture instead of toggling.
    adapter(activity).actionMode.finish();
    assertFalse(adapter(activity).selectionMode);
    assertEquals(View.INVISIBLE, mark(activity, 2, ViewIds.iconChecked));
    cell(activity, 1).performClick();
    assertEquals(PictureShowActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void deletedPicturesLeaveTheGridAndTheAlbum() {
    AlbumActivity activity = open();
    cell(activity, 0).performLongClick();
    cell(activity, 1).performClick();
    // Deleting a and b leaves c. Because a was the representative, the representative moves to c.
    confirmDelete(activity);
    assertEquals(1, adapter(activity).getItemCount());
    assertEquals(View.VISIBLE, mark(activity, 0, ViewIds.iconRepresent));
    assertEquals(uris("c").get(0), adapter(activity).representUri);

    // onBackPressed only sets the result, so the test forwards it to MainActivity using the
    // original intent.
    activity.onBackPressed();
    shadowOf(main).receiveResult(opened, shadowOf(activity).getResultCode(),
        shadowOf(activity).getResultIntent());
    // The count shows 1 after a and b are removed.
    assertEquals("1 photos", text(row(main, 0), ViewIds.pictureCount));
    assertEquals(uris("c").get(0), main.albumData.get(0).imageUri);
  }

  @Test
  public void deletingEveryPictureLeavesAnEmptyAlbum() {
    AlbumActivity activity = open();
    cell(activity, 0).performLongClick();
    cell(activity, 1).performClick();
    cell(activity, 2).performClick();
    confirmDelete(activity);
    assertEquals(0, adapter(activity).getItemCount());
    // An album with no pictures has Uri.EMPTY as its representative.
    assertEquals(Uri.EMPTY, adapter(activity).representUri);
  }
}
