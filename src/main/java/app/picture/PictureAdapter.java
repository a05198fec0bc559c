/*
 * RecyclerView adapter that shows an album's pictures as Glide-loaded thumbnails, marking selected
 * pictures with a check icon and dimmed alpha and the representative picture with its own icon.
 * Selection state lives in selectedUris and selectionMode, which the click listeners share: a long
 * click goes to StartSelectionListener, and a plain click goes to OpenPictureListener, which
 * either opens the picture or calls toggleSelection. toggleSelection updates the cell's views
 * directly and writes the selection count into actionMode, so actionMode must be set before any
 * toggle. DeletePicturesListener edits pictures and representUri in place.
 */
package app.picture;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.main.ViewIds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.Preconditions;

import com.offsong.changewallpaper.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PictureAdapter extends RecyclerView.Adapter {
  /**
   * Serves as the Glide lifecycle owner and as the context the listeners use to start activities
   * and show toasts.
   */
  public final AppCompatActivity activity;
  /**
   * Uris checked in selection mode; bind and toggle compare them with equals.
   */
  public List<Uri> selectedUris;
  public boolean selectionMode;
  public final List<Uri> pictures;
  /**
   * Representative picture; it becomes Uri.EMPTY when every picture is deleted.
   */
  public Uri representUri;
  /**
   * Assigned from outside; toggleSelection throws while it is still null.
   */
  public ActionMode actionMode;

  public PictureAdapter(
          AppCompatActivity activity,
          String title,
          List<Uri> pictures,
          Uri representUri) {
    super();
    this.activity = activity;
    this.pictures = pictures;
    this.representUri = representUri;
    // Every new adapter starts with nothing selected.
    selectedUris = new ArrayList<>();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    PictureViewHolder holder = (PictureViewHolder) viewHolder;
    // position indexes pictures directly, so the list and the adapter's row count must match.
    Uri pictureUri = this.pictures.get(position);
    // Load the picture into the thumbnail, showing a progress drawable until it is ready.
    Preconditions.checkNotNull((Object) activity,
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
    RequestManager requestManager = Glide.with(activity);
    if (requestManager == null) {
      throw null;
    }
    RequestBuilder<Drawable> request = requestManager.load(pictureUri);
    RequestBuilder<Drawable> placeholderRequest = request.placeholder(R.drawable.progress_animation);
    placeholderRequest.into((ImageView) holder.itemView.findViewById(ViewIds.pictureInAlbum));
    // Both branches set the icon and alpha because recycled holders keep the state of their last
    // bind; 0.3 marks selected and 1.0 marks unselected.
    if (selectedUris.contains(pictureUri)) {
      ImageView iconChecked = (ImageView) holder.itemView.findViewById(ViewIds.iconChecked);
      Intrinsics.checkNotNullExpressionValue(iconChecked, "itemView.iconChecked");
      iconChecked.setVisibility(View.VISIBLE);
      ImageView thumbnailOfPictureInAlbum = (ImageView) holder.itemView.findViewById(ViewIds.pictureInAlbum);
      Intrinsics.checkNotNullExpressionValue(thumbnailOfPictureInAlbum, "itemView.pictureInAlbum");
      thumbnailOfPictureInAlbum.setAlpha((float)0.3);
    } else {
      ImageView iconChecked = (ImageView) holder.itemView.findViewById(ViewIds.iconChecked);
      Intrinsics.checkNotNullExpressionValue(iconChecked, "itemView.iconChecked");
      iconChecked.setVisibility(View.INVISIBLE);
      ImageView thumbnailOfPictureInAlbum = (ImageView) holder.itemView.findViewById(ViewIds.pictureInAlbum);
      Intrinsics.checkNotNullExpressionValue(thumbnailOfPictureInAlbum, "itemView.pictureInAlbum");
      thumbnailOfPictureInAlbum.setAlpha((float)1.0);
    }
    // The representative icon is also reset both ways for the same recycling reason.
    if (!Intrinsics.areEqual(pictureUri, representUri)) {
      ImageView iconRepresent = (ImageView) holder.itemView.findViewById(ViewIds.iconRepresent);
      Intrinsics.checkNotNullExpressionValue(iconRepresent, "itemView.iconRepresent");
      iconRepresent.setVisibility(View.INVISIBLE);
    } else {
      ImageView iconRepresent = (ImageView) holder.itemView.findViewById(ViewIds.iconRepresent);
      Intrinsics.checkNotNullExpressionValue(iconRepresent, "itemView.iconRepresent");
      iconRepresent.setVisibility(View.VISIBLE);
    }
    // Fresh listeners on each bind capture this holder and the Uri now shown in it.
    holder.itemView.setOnLongClickListener(new StartSelectionListener(this, holder));
    holder.itemView.setOnClickListener(new OpenPictureListener(this, holder, pictureUri));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the view to the parent itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_recycler, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new PictureViewHolder(view);
  }

  /**
   * The check icon's visibility is the selection state here, so it must agree with selectedUris as
   * set during bind.
   */
  public final void toggleSelection(RecyclerView.ViewHolder holder) {
    // getAdapterPosition returns the holder's current row; a NO_POSITION value of -1 would make
    // get throw.
    Uri pictureUri = this.pictures.get(holder.getAdapterPosition());
    ImageView iconChecked = holder.itemView.findViewById(ViewIds.iconChecked);
    Intrinsics.checkNotNullExpressionValue(iconChecked, "holder.itemView.iconChecked");
    // INVISIBLE stands for unselected, matching what bind sets, so the view and selectedUris must
    // stay in sync.
    if (iconChecked.getVisibility() == View.INVISIBLE) {
      ImageView iconChecked2 = holder.itemView.findViewById(ViewIds.iconChecked);
      Intrinsics.checkNotNullExpressionValue(iconChecked2, "holder.itemView.iconChecked");
      iconChecked2.setVisibility(View.VISIBLE);
      ImageView thumbnailOfPictureInAlbum = holder.itemView.findViewById(ViewIds.pictureInAlbum);
      Intrinsics.checkNotNullExpressionValue(thumbnailOfPictureInAlbum, "holder.itemView.pictureInAlbum");
      thumbnailOfPictureInAlbum.setAlpha((float)0.3);
      // add does not check for duplicates; the visibility check above is what prevents double
      // entries.
      this.selectedUris.add(pictureUri);
    } else {
      ImageView iconChecked3 = holder.itemView.findViewById(ViewIds.iconChecked);
      Intrinsics.checkNotNullExpressionValue(iconChecked3, "holder.itemView.iconChecked");
      iconChecked3.setVisibility(View.INVISIBLE);
      ImageView thumbnailOfPictureInAlbum = holder.itemView.findViewById(ViewIds.pictureInAlbum);
      Intrinsics.checkNotNullExpressionValue(thumbnailOfPictureInAlbum, "holder.itemView.pictureInAlbum");
      thumbnailOfPictureInAlbum.setAlpha((float)1.0);
      this.selectedUris.remove(pictureUri);
    }
    ActionMode mode = this.actionMode;
    if (mode == null) {
      Intrinsics.throwUninitializedPropertyAccessException("actionMode");
      throw null;
    }
    // The title is the bare count, for example "3" after three pictures are checked.
    mode.setTitle(String.valueOf(this.selectedUris.size()));
  }

  @Override
  public int getItemCount() {
    // The row count follows pictures, so removals there shrink the grid on the next full refresh.
    return this.pictures.size();
  }

  public final class PictureViewHolder extends RecyclerView.ViewHolder {
    public PictureViewHolder(View itemView) {
      super(itemView);
    }
  }
}
