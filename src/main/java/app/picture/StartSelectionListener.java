/*
 * Turns a long press on a picture cell into multi-select over the shared PictureAdapter. All state
 * lives in the adapter: selectionMode, actionMode and selectedUris are set here on entry and reset
 * here when the mode is destroyed. Each instance carries one view holder but writes to the same
 * adapter fields as every other instance.
 */
package app.picture;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;

import app.wallpaper.main.ViewIds;

import com.offsong.changewallpaper.R;

/**
 * A long press starts selection mode with a support action mode whose delete item asks to delete
 * the selected pictures, and selects the pressed picture. Finishing the action mode ends selection
 * mode and clears the selection.
 */
public final class StartSelectionListener implements View.OnLongClickListener, ActionMode.Callback {
  public final PictureAdapter adapter;
  public final PictureAdapter.PictureViewHolder holder;

  public StartSelectionListener(PictureAdapter adapter, PictureAdapter.PictureViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View v) {
    // Only the first long press starts a mode. Later long presses during selection just toggle, so
    // a second action mode is never stacked on the first.
    if (!adapter.selectionMode) {
      adapter.actionMode = adapter.activity.startSupportActionMode(this);
      adapter.selectionMode = true;
    }
    // The pressed picture becomes the first selected one. Returning true consumes the press, so no
    // click follows it.
    adapter.toggleSelection(holder);
    return true;
  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    mode.getMenuInflater().inflate(R.menu.menu_selection, menu);
    return true;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    // False means the menu was not changed and needs no refresh.
    return false;
  }

  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    // Any other item returns false and stays unhandled.
    if (item.getItemId() != ViewIds.deletePictures) {
      return false;
    }
    // Nothing is deleted until OK. DeletePicturesListener gets the mode, and cancel only dismisses
    // the dialog and keeps the selection.
    new AlertDialog.Builder(adapter.activity)
        .setMessage(R.string.delete_pictures_message)
        .setPositiveButton(android.R.string.ok, new DeletePicturesListener(adapter, mode))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
    return true;
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {
    // Reached however the mode ends, including finish(). The whole selection is dropped and every
    // cell is redrawn, so no check icon stays visible.
    adapter.selectionMode = false;
    adapter.selectedUris.clear();
    adapter.notifyDataSetChanged();
  }
}
