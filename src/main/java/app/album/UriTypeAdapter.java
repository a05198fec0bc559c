/*
 * Converts Uri values to and from JSON strings for Gson. Reading parses the next string with
 * Uri.parse and writing stores uri.toString(). Neither direction returns null: a null reader, a
 * JSON null or a missing string all come back as Uri.EMPTY.
 */
package app.album;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

// Gson adapter for Uri; JSON nulls are read as Uri.EMPTY and a null Uri is written as JSON null.
public final class UriTypeAdapter extends TypeAdapter {

  @Override
  public Object read(JsonReader reader) throws IOException {
    Uri result;
    if ((reader != null ? reader.peek() : null) == JsonToken.NULL) {
      if (reader != null) {
        reader.nextNull();
      }
      Uri uri = Uri.EMPTY;
      Intrinsics.checkNotNullExpressionValue((Object)uri, "Uri.EMPTY");
      result = uri;
    } else {
      // nextString also accepts a number token but throws on any other token, such as an object or
      // array.
      String text = reader != null ? reader.nextString() : null;
      Uri parsed = text != null ? Uri.parse(text) : null;
      result = parsed;
      if (parsed == null) {
        Uri uri = Uri.EMPTY;
        Intrinsics.checkNotNullExpressionValue((Object)uri, "run{\n                Uri.EMPTY\n            }");
        result = uri;
      }
    }
    return result;
  }

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    Uri uri = (Uri) value;
    // writer.value returns the writer itself, so this branch is entered only for a null uri or a
    // null writer, and nullValue is written only when the uri is null.
    if (uri == null || (writer != null ? writer.value(uri.toString()) : null) == null) {
      if (writer != null) {
        writer.nullValue();
      }
    }
  }
}
