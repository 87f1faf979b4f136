package app.net.gson;

import converters.MultiConverter;

import X5.W;
import X5.m;
import X5.n;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

// Gson转换器
public final class GsonConverterFactory extends m {
  public final Gson gson;

  public GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  /**
   * Builds a converter that writes values of the given type as a JSON request body.
   */
  @Override
  public final n a(Type type) {
    TypeToken token = TypeToken.get(type);
    Gson gson = this.gson;
    TypeAdapter adapter = gson.getAdapter(token);
    return new GsonRequestBodyConverter(gson, adapter);
  }

  /**
   * Wraps the same adapter in MultiConverter; annotations and owner are not used.
   */
  @Override
  public final n b(Type type, Annotation[] annotations, W owner) {
    TypeToken token = TypeToken.get(type);
    Gson gson = this.gson;
    TypeAdapter adapter = gson.getAdapter(token);
    return new MultiConverter(26, gson, adapter);
  }
}
