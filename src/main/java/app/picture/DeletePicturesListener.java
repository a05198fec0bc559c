package app.picture;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import f.b.p.a;

import h.o.c.g_2;

import java.util.Iterator;

public final class DeletePicturesListener implements DialogInterface.OnClickListener {
  public final PictureAdapter adapter;
  public final a actionMode;

  public DeletePicturesListener(PictureAdapter adapter,
                         a actionMode) {

    super();
    this.adapter = adapter;
    this.actionMode = actionMode;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The representative picture is among the deleted ones, so pick another one.
    if (b.e.b.a.b.l.d_2.a(adapter.selectedUris, adapter.representUri)) {
      // If the first picture is representative, this reads index 1. With only one picture left,
      // get(1) throws IndexOutOfBoundsException.
      adapter.representUri = (g_2.a(adapter.representUri, adapter.pictures.get(0))?
              adapter.pictures.get(1) : adapter.pictures.get(0));
    }
    // List.remove(Object) drops only the first equal entry for each selected Uri.
    Iterator i = adapter.selectedUris.iterator();
    while (i.hasNext()) {
      adapter.pictures.remove((Uri)i.next());
    }
    if (actionMode != null) {
      actionMode.a();
    }
    Toast.makeText(adapter.activity, "사진이 삭제되었습니다.", Toast.LENGTH_SHORT).show();
  }
}
