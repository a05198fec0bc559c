package app.album;

import app.wallpaper.main.Album;

import java.util.List;

// Type token for (de)serializing a list of albums.
public final class AlbumsTypeToken extends com.google.gson.reflect.TypeToken<List<Album>> {
}
