package app.album;

import app.wallpaper.main.Album;

import java.util.List;

// Type token for (de)serializing a list of albums.
public final class AlbumListToken extends com.google.gson.reflect.TypeToken<List<Album>> {
}
