/*
 * Builds its content from a single ImageView with no layout file. Glide fills the view from the
 * Uri extra and shows the progress drawable until the load finishes.
 */
package com.offsong.changewallpaper;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

// Shows the picture of the extra "Uri" full screen.
public final class PictureShowActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImageView picture = new ImageView(this);
    setContentView(picture);
    Uri uri = getIntent().getParcelableExtra("Uri");
    // Glide.with(this) ties the load to this activity's lifecycle.
    Glide.with(this).load(uri).placeholder(R.drawable.progress_animation).into(picture);
  }
}
