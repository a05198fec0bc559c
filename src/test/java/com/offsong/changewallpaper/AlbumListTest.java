/*
 * Robolectric tests of the album list. Each test saves albums through one MainActivity's onPause,
 * then builds a fresh one that loads them, so persistence is exercised every time. Rows are found
 * after idling the main looper so RecyclerView has laid them out. The static helpers are shared
 * with AlbumScreenTest.
 */
package com.offsong.changewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.main.Album;
import app.wallpaper.main.ViewIds;

import com.offsong.changewallpaper.MainActivity.AutoChangingService;
import com.offsong.changewallpaper.MainActivity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumListTest {

  /**
   * Every picture is a file URI under one folder. Equal names give equal Uris, so lists compare by
   * value.
   */
  static List<Uri> uris(String... names) {
    List<Uri> uris = new ArrayList<>();
    for (String name : names) {
      uris.add(Uri.parse("file:///pictures/" + name));
    }
    return uris;
  }

  static Album album(String title, String... pictures) {
    // uris is called twice, but Uri equality is by value, so imageUri equals the first picture.
    return new Album(title, uris(pictures), uris(pictures).get(0));
  }

  ActivityController<MainActivity> screen;

  /** Saves the albums through the app's own screen, then starts it anew. */
  MainActivity restart(int running, Album... albums) {
    // The first activity loads whatever is already saved. The given albums are appended to that.
    ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
    first.get().albumData.addAll(Arrays.asList(albums));
    first.get().runningAlbumIndex = running;
    // pause() runs onPause, which writes albumData and runningAlbumIndex before the second
    // activity reads them.
    first.pause().stop().destroy();
    // The controller is kept in screen so a test can pause it later to save its own edits.
    screen = Robolectric.buildActivity(MainActivity.class).setup();
    return screen.get();
  }

  static View row(MainActivity activity, int position) {
    // Idling flushes pending adapter changes. Without the layout pass,
    // findViewHolderForAdapterPosition returns null.
    ShadowLooper.idleMainLooper();
    RecyclerView list = activity.findViewById(ViewIds.albumList);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  static int checkMark(MainActivity activity, int position) {
    return row(activity, position).findViewById(ViewIds.albumchecked).getVisibility();
  }

  @Test
  public void listShowsSavedAlbumsAndTheRunningOne() {
    MainActivity activity = restart(1, album("Sea", "a", "b"), album("Hills", "c"));
    assertEquals("Sea", text(row(activity, 0), ViewIds.albumTitle));
    assertEquals("2 photos", text(row(activity, 0), ViewIds.pictureCount));
    assertEquals("Hills", text(row(activity, 1), ViewIds.albumTitle));
    // A row that is not running hides its mark as INVISIBLE, not GONE.
    assertEquals(View.INVISIBLE, checkMark(activity, 0));
    assertEquals(View.VISIBLE, checkMark(activity, 1));
    assertEquals(View.VISIBLE, activity.findViewById(ViewIds.stoparea).getVisibility());
  }

  @Test
  public void savedAlbumsComeBackAndNullUriReadsAsEmpty() {
    Album saved = album("Sea", "a", "b");
    // With serializeNulls the null is written out, and UriTypeAdapter reads it back as Uri.EMPTY.
    saved.imageUri = null;
    MainActivity activity = restart(0, saved);
    Album back = activity.albumData.get(0);
    assertEquals("Sea", back.title);
    assertEquals(uris("a", "b"), back.pictures);
    assertEquals(Uri.EMPTY, back.imageUri);
    assertEquals(0, activity.runningAlbumIndex);
  }

  @Test
  public void pickedPicturesBecomeANewAlbumAndAnEmptyPickAddsNothing() {
    // -1 with no albums starts from an empty list.
    MainActivity activity = restart(-1);
    activity.findViewById(ViewIds.btnAdd).performClick();
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
    assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

    ClipData clip = new ClipData("pictures", new String[] {"image/*"}, new ClipData.Item(uris("a").get(0)));
    clip.addItem(new ClipData.Item(uris("b").get(0)));
    Intent result = new Intent();
    result.setClipData(clip);
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
    // The second result carries neither clip nor data, so the count stays at 1.
    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent());

    assertEquals(1, activity.albumData.size());
    assertEquals("New album", text(row(activity, 0), ViewIds.albumTitle));
    assertEquals("2 photos", text(row(activity, 0), ViewIds.pictureCount));
    assertEquals(uris("a").get(0), activity.albumData.get(0).imageUri);
    // One persisted read permission for each of the two clip items.
    assertEquals(2, activity.getContentResolver().getPersistedUriPermissions().size());
  }

  @Test
  public void renameKeepsTheTypedTitle() {
    MainActivity activity = restart(-1, album("Sea", "a"));
    EditText title = row(activity, 0).findViewById(ViewIds.albumTitle);
    title.setText("Beach");
    // The Done action commits the new title. Pausing saves it, and restart(-1) adds nothing, so
    // the saved list comes back.
    title.onEditorAction(EditorInfo.IME_ACTION_DONE);
    screen.pause();
    assertEquals("Beach", restart(-1).albumData.get(0).title);
  }

  @Test
  public void runStartsTheServiceAndMovesTheCheckMark() {
    MainActivity activity = restart(0, album("Sea", "a"), album("Hills", "b", "c"));
    // btnSelect leads to onItemSelected for row 1.
    row(activity, 1).findViewById(ViewIds.btnSelect).performClick();
    Intent service = shadowOf(activity).getNextStartedService();
    assertEquals(AutoChangingService.class.getName(), service.getComponent().getClassName());
    // The service intent holds Hills' pictures b and c.
    assertEquals(uris("b", "c"), service.getParcelableArrayListExtra("pictures"));
    assertEquals(View.INVISIBLE, checkMark(activity, 0));
    assertEquals(View.VISIBLE, checkMark(activity, 1));
    assertEquals(View.VISIBLE, activity.findViewById(ViewIds.stoparealine).getVisibility());
  }

  @Test
  public void tapOnStopAreaStopsTheServiceAndClearsTheCheckMark() {
    MainActivity activity = restart(0, album("Sea", "a"));
    activity.findViewById(ViewIds.stoparea).performClick();
    Intent stopped = shadowOf(activity).getNextStoppedService();
    assertEquals(AutoChangingService.class.getName(), stopped.getComponent().getClassName());
    assertEquals(View.INVISIBLE, checkMark(activity, 0));
    assertEquals(View.GONE, activity.findViewById(ViewIds.stoparea).getVisibility());
    assertEquals(View.GONE, activity.findViewById(ViewIds.stoparealine).getVisibility());
  }

  @Test
  public void shareSendsTheAlbumsPictures() {
    MainActivity activity = restart(-1, album("Sea", "a", "b"));
    // In this app btnEdit shares the album.
    row(activity, 0).findViewById(ViewIds.btnEdit).performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
    assertEquals("image/*", send.getType());
    assertEquals(uris("a", "b"), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void deleteAsksThenRemovesTheAlbum() {
    MainActivity activity = restart(0, album("Sea", "a"), album("Hills", "b"));
    // Sea was running at index 0, so deleting it should also stop the service and hide the stop
    // area.
    row(activity, 0).findViewById(ViewIds.btnDelete).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("The album was deleted.", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, activity.findViewById(ViewIds.stoparea).getVisibility());
    assertEquals(AutoChangingService.class.getName(),
        shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    // Saves the list after deletion before the restart reads it.
    screen.pause();
    MainActivity again = restart(-1);
    assertEquals(1, again.albumData.size());
    assertEquals("Hills", text(row(again, 0), ViewIds.albumTitle));
  }
}
