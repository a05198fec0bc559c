package app.album;

import android.net.Uri;

import b.e.d.b0;
import b.e.d.g0.a;
import b.e.d.g0.b_2;
import b.e.d.g0.c;

import h.o.c.g_2;

// Gson adapter for Uri; JSON nulls are read as Uri.EMPTY and a null Uri is written as JSON null.
public final class UriTypeAdapter extends b0 {

  @Override
  public Object a(a reader) {
    Uri result;
    if ((reader != null ? reader.r() : null) == b_2.NULL) {
      if (reader != null) {
        reader.o();
      }
      Uri uri = Uri.EMPTY;
      g_2.a((Object)uri, "Uri.EMPTY");
      result = uri;
    } else {
      // A missing text also becomes Uri.EMPTY, so reads never return null.
      String text = reader != null ? reader.p() : null;
      Uri parsed = text != null ? Uri.parse(text) : null;
      result = parsed;
      if (parsed == null) {
        Uri uri = Uri.EMPTY;
        g_2.a((Object)uri, "run{\n                Uri.EMPTY\n            }");
        result = uri;
      }
    }
    return result;
  }

  /**
   * A null Uri written here reads back as Uri.EMPTY, not null, so the two directions are not
   * symmetric.
   */
  @Override
  public void a(c writer, Object value) {
    Uri uri = (Uri) value;
    if (uri == null || (writer != null ? writer.c(uri.toString()) : null) == null) {
      if (writer != null) {
        writer.g();
      }
    }
  }
}
