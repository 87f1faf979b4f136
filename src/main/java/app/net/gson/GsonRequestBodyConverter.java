/*
 * Serializes a value to a JSON request body. The type adapter writes through a Gson JsonWriter
 * into an in-memory UTF-8 buffer, and the buffer's bytes become the body with a JSON content type.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import retrofit2.Converter;

public final class GsonRequestBodyConverter implements Converter {
  public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
  public final Gson gson;
  public final TypeAdapter adapter;

  public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public final Object convert(Object value) throws IOException {
    Buffer buffer = new Buffer();
    // The writer encodes characters as UTF-8, which matches the charset named in the media type.
    OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
    JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
    this.adapter.write(jsonWriter, value);
    // Closing flushes text held in the OutputStreamWriter into the buffer; without this step the
    // body could be missing its end.
    jsonWriter.close();
    // The bytes are read out of the buffer in one piece and become the body with the
    // application/json UTF-8 type.
    return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
  }
}
