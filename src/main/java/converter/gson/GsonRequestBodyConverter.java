package converter.gson;

import a.aa;
import a.u;

import c.e;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

final class GsonRequestBodyConverter<T> implements e<T, aa> {
  private static final u MEDIA_TYPE = u.a("application/json; charset=UTF-8");
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public aa a(T value) throws IOException {
    b.c_2 buffer = new b.c_2();
    // The JSON is written as UTF-8 to match the charset declared in MEDIA_TYPE.
    Writer writer = new OutputStreamWriter(buffer.d(), UTF_8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing flushes the writer's buffered characters into the buffer; reading the bytes before
    // this would miss the tail of the JSON.
    jsonWriter.close();
    return aa.a(MEDIA_TYPE, buffer.p());
  }
}
