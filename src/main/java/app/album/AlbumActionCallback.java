/*
 * Declares one callback per album action, each keyed by list position; rename also receives the
 * new title.
 */
package app.album;

public interface AlbumActionCallback {
  void onItemSelected(int position);
  void onItemMoved(int position);
  void onItemRenamed(int position, String strNewTitle);
  void onItemShared(int position);
  void onItemDeleted(int position);
}
