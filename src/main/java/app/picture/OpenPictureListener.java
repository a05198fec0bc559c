/*
 * Click handler for one picture cell: in selection mode a click toggles that cell's selection,
 * otherwise it opens PictureShowActivity with the picture's Uri under the extra key "Uri".
 */
package app.picture;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.offsong.changewallpaper.PictureShowActivity;

public final class OpenPictureListener implements View.OnClickListener {
  public final PictureAdapter adapter;
  public final PictureAdapter.PictureViewHolder holder;
  public final Uri uri;

  public OpenPictureListener(PictureAdapter adapter,
                      PictureAdapter.PictureViewHolder holder,
                      Uri uri) {

    super();
    this.adapter = adapter;
    this.holder = holder;
    this.uri = uri;
  }

  @Override
  public final void onClick(View v) {
    // selectionMode is read at click time, not bind time, so the same listener changes behaviour
    // when selection mode starts or ends.
    if (this.adapter.selectionMode) {
      this.adapter.toggleSelection(this.holder);
    } else {
      Intent intentShowPicture = new Intent(this.adapter.activity, PictureShowActivity.class);
      intentShowPicture.putExtra("Uri", this.uri);
      this.adapter.activity.startActivity(intentShowPicture);
    }
  }
}
