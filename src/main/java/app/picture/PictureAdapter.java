package app.picture;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.main.ViewIds;
import b.c.a.b_2;
import b.c.a.i;

import com.offsong.changewallpaper.R;

import f.b.k.j;
import f.b.k.m;
import f.b.p.a;

import h.o.c.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for an album's pictures. It tracks the selected pictures and marks the representative
 * one.
 */
public final class PictureAdapter extends RecyclerView.e_2 {
  public final j activity;
  /**
   * Uris are matched with equals. If the same Uri appears twice in pictures, both rows show the
   * same selection state.
   */
  public List<Uri> selectedUris;
  public boolean selectionMode;
  public final List<Uri> pictures;
  public Uri representUri;
  public a actionMode;

  public PictureAdapter(
          j activity,
          String title,
          List<Uri> pictures,
          Uri representUri) {
    super();
    this.activity = activity;
    this.pictures = pictures;
    this.representUri = representUri;
    selectedUris = new ArrayList<>();
  }

  @Override
  public void a(RecyclerView.a0 viewHolder, int position) {
    PictureViewHolder holder = (PictureViewHolder) viewHolder;
    Uri pictureUri = this.pictures.get(position);
    // Load the picture into the thumbnail, showing a progress drawable until it is ready.
    m.i.a((Object) activity,
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
    b.c.a.j requestManager = b_2.a(activity).j_2.a(activity);
    if (requestManager == null) {
      throw null;
    }
    i request = new i(requestManager.e, requestManager, Drawable.class, requestManager.f_4);
    request.J = pictureUri;
    request.M = true;
    i placeholderRequest = (i) request.a(R.drawable.progress_animation);
    placeholderRequest.a((ImageView) holder.a_4.findViewById(ViewIds.pictureInAlbum));
    // Rows are recycled, so both branches must set the check icon and alpha. Otherwise a reused
    // row keeps the previous picture's state. Selected thumbnails are dimmed to 0.3 alpha.
    if (selectedUris.contains(pictureUri)) {
      ImageView iconChecked = (ImageView) holder.a_4.findViewById(ViewIds.iconChecked);
      g_2.a(iconChecked, "itemView.iconChecked");
      iconChecked.setVisibility(View.VISIBLE);
      ImageView thumbnailOfPictureInAlbum = (ImageView) holder.a_4.findViewById(ViewIds.pictureInAlbum);
      g_2.a(thumbnailOfPictureInAlbum, "itemView.pictureInAlbum");
      thumbnailOfPictureInAlbum.setAlpha((float)0.3);
    } else {
      ImageView iconChecked = (ImageView) holder.a_4.findViewById(ViewIds.iconChecked);
      g_2.a(iconChecked, "itemView.iconChecked");
      iconChecked.setVisibility(View.INVISIBLE);
      ImageView thumbnailOfPictureInAlbum = (ImageView) holder.a_4.findViewById(ViewIds.pictureInAlbum);
      g_2.a(thumbnailOfPictureInAlbum, "itemView.pictureInAlbum");
      thumbnailOfPictureInAlbum.setAlpha((float)1.0);
    }
    // Both branches also set the representative icon, for the same recycling reason.
    if (!g_2.a(pictureUri, representUri)) {
      ImageView iconRepresent = (ImageView) holder.a_4.findViewById(ViewIds.iconRepresent);
      g_2.a(iconRepresent, "itemView.iconRepresent");
      iconRepresent.setVisibility(View.INVISIBLE);
    } else {
      ImageView iconRepresent = (ImageView) holder.a_4.findViewById(ViewIds.iconRepresent);
      g_2.a(iconRepresent, "itemView.iconRepresent");
      iconRepresent.setVisibility(View.VISIBLE);
    }
    // Listeners are rebound on every bind because the holder may now show a different Uri.
    holder.a_4.setOnLongClickListener(new StartSelectionListener(this, holder));
    holder.a_4.setOnClickListener(new OpenPictureListener(this, holder, pictureUri));
  }

  @Override
  public RecyclerView.a0 a(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_recycler, parent, false);
    g_2.a(view, "view");
    return new PictureViewHolder(view);
  }

  /**
   * The check icon's visibility is the selection state here, so it must agree with selectedUris as
   * set during bind. 4 is View.INVISIBLE and 0 is View.VISIBLE.
   */
  public final void toggleSelection(RecyclerView.a0 holder) {
    Uri pictureUri = this.pictures.get(holder.c());
    ImageView iconChecked = holder.a_4.findViewById(ViewIds.iconChecked);
    g_2.a(iconChecked, "holder.itemView.iconChecked");
    if (iconChecked.getVisibility() == 4) {
      ImageView iconChecked2 = holder.a_4.findViewById(ViewIds.iconChecked);
      g_2.a(iconChecked2, "holder.itemView.iconChecked");
      iconChecked2.setVisibility(0);
      ImageView thumbnailOfPictureInAlbum = holder.a_4.findViewById(ViewIds.pictureInAlbum);
      g_2.a(thumbnailOfPictureInAlbum, "holder.itemView.pictureInAlbum");
      thumbnailOfPictureInAlbum.setAlpha((float)0.3);
      this.selectedUris.add(pictureUri);
    } else {
      ImageView iconChecked3 = holder.a_4.findViewById(ViewIds.iconChecked);
      g_2.a(iconChecked3, "holder.itemView.iconChecked");
      iconChecked3.setVisibility(4);
      ImageView thumbnailOfPictureInAlbum = holder.a_4.findViewById(ViewIds.pictureInAlbum);
      g_2.a(thumbnailOfPictureInAlbum, "holder.itemView.pictureInAlbum");
      thumbnailOfPictureInAlbum.setAlpha((float)1.0);
      this.selectedUris.remove(pictureUri);
    }
    a mode = this.actionMode;
    // Toggling requires an action mode to be set. Without one this throws.
    if (mode == null) {
      g_2.b("actionMode");
      throw null;
    }
    // The action mode receives the selection count as text, e.g. "3" when three pictures are
    // selected.
    mode.b(String.valueOf(this.selectedUris.size()));
  }

  @Override
  public int a() {
    return this.pictures.size();
  }

  public final class PictureViewHolder extends RecyclerView.a0 {
    public PictureViewHolder(View itemView) {
      super(itemView);
    }
  }
}
