/*
 * Dialog click handler that deletes the selected pictures from a PictureAdapter. If the
 * representative picture is among them, a survivor is chosen first; then every selected Uri is
 * removed from the shared pictures list, the action mode ends and a toast confirms the deletion.
 */
package app.picture;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;

import java.util.Iterator;

public final class DeletePicturesListener implements DialogInterface.OnClickListener {
  public final PictureAdapter adapter;
  public final ActionMode actionMode;

  public DeletePicturesListener(PictureAdapter adapter,
                         ActionMode actionMode) {

    super();
    this.adapter = adapter;
    this.actionMode = actionMode;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The representative picture is among the deleted ones, so pick another one.
    if (adapter.selectedUris.contains(adapter.representUri)) {
      // The first picture that stays becomes representative; Uri.EMPTY when none stays.
      adapter.representUri = adapter.pictures.stream().filter(uri -> !adapter.selectedUris.contains(uri))
              .findFirst().orElse(Uri.EMPTY);
    }
    // Each selected Uri removes only the first equal entry in pictures, via List.remove(Object).
    Iterator i = adapter.selectedUris.iterator();
    while (i.hasNext()) {
      adapter.pictures.remove((Uri)i.next());
    }
    // actionMode may be null when no selection mode is active; finishing is then skipped.
    if (actionMode != null) {
      actionMode.finish();
    }
    Toast.makeText(adapter.activity, "사진이 삭제되었습니다.", Toast.LENGTH_SHORT).show();
  }
}
