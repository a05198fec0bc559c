/*
 * A plain holder with public mutable fields. MainActivity swaps pictures and imageUri in place
 * after an album is edited, and Gson writes these fields to JSON.
 */
package app.wallpaper.main;

import android.net.Uri;

import java.util.List;

/**
 * An album of pictures. imageUri is its representative picture, shown in the album list.
 */
public final class Album {
  public String title;
  public List<Uri> pictures;
  public Uri imageUri;

  public Album(String title, List<Uri> pictures, Uri imageUri) {
    this.title = title;
    this.pictures = pictures;
    this.imageUri = imageUri;
  }

  /**
   * The count is the size of the current pictures list.
   */
  public int getPhotoCount() {
    return pictures.size();
  }
}
