package app.album;

import app.wallpaper.main.Album;

import java.util.List;

// Type token for (de)serializing a list of albums.
public final class AlbumsTypeToken extends b.e.d.f0.a<List<Album>> {
}
