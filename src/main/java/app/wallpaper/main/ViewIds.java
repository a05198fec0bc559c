/*
 * Copies R.id values into one class so other packages name views through it. The groups are: main
 * screen, album row, picture cell, and the action-mode menu item.
 */
package app.wallpaper.main;

import com.offsong.changewallpaper.R;

// Ids of the views that the code looks up.
public final class ViewIds {
  public static final int albumList = R.id.albumList;
  public static final int btnAdd = R.id.btnAdd;
  public static final int stoparea = R.id.stoparea;
  public static final int stoparealine = R.id.stoparealine;

  public static final int albumTitle = R.id.albumTitle;
  public static final int pictureCount = R.id.pictureCount;
  public static final int albumImage = R.id.albumImage;
  public static final int albumchecked = R.id.albumchecked;
  public static final int btnDelete = R.id.btnDelete;
  public static final int btnEdit = R.id.btnEdit;
  public static final int btnSelect = R.id.btnSelect;

  public static final int pictureGrid = R.id.pictureGrid;
  public static final int pictureInAlbum = R.id.pictureInAlbum;
  public static final int iconChecked = R.id.iconChecked;
  public static final int iconRepresent = R.id.iconRepresent;
  /**
   * This is an id of an item in menu_selection, not a view. It is compared in
   * StartSelectionListener.onActionItemClicked.
   */
  public static final int deletePictures = R.id.deletePictures;
}
