/*
 * Receives an album's extras from MainActivity and hands the pictures and representative to
 * PictureAdapter, which owns and edits them. On back, the same incoming intent is sent back with
 * those two extras overwritten, so the "position" extra returns untouched.
 */
package com.offsong.changewallpaper;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picture.PictureAdapter;
import app.wallpaper.main.ViewIds;

import java.util.ArrayList;

/**
 * An album's pictures in a grid, its title in the action bar. When it is closed with back, the
 * pictures and the representative as they now are go back to the album list.
 */
public final class AlbumActivity extends AppCompatActivity {
  private PictureAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_album);
    String title = getIntent().getStringExtra("title");
    setTitle(title);
    ArrayList<Uri> pictures = getIntent().getParcelableArrayListExtra("pictures");
    adapter = new PictureAdapter(this, title, pictures, getIntent().getParcelableExtra("representUri"));
    RecyclerView grid = findViewById(ViewIds.pictureGrid);
    // The grid has three columns.
    grid.setLayoutManager(new GridLayoutManager(this, 3));
    grid.setAdapter(adapter);
  }

  @Override
  public void onBackPressed() {
    // Reusing getIntent() keeps "position" for MainActivity.onActivityResult. The list is copied
    // into an ArrayList for the parcel.
    setResult(RESULT_OK, getIntent()
        .putParcelableArrayListExtra("pictures", new ArrayList<>(adapter.pictures))
        .putExtra("representUri", adapter.representUri));
    // setResult must come first, because super finishes the activity.
    super.onBackPressed();
  }
}
