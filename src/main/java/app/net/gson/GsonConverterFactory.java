/*
 * Retrofit converter factory that writes request bodies to JSON with its own Gson-based converter
 * and reads response bodies with Retrofit's stock Gson converter, using the same Gson instance for
 * both.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import retrofit2.Converter;
import retrofit2.Retrofit;

// Gson转换器
public final class GsonConverterFactory extends Converter.Factory {
  public final Gson gson;

  public GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    TypeToken token = TypeToken.get(type);
    Gson gson = this.gson;
    // The type adapter is looked up once, when the converter is created, and is reused for every
    // body that converter writes.
    TypeAdapter adapter = gson.getAdapter(token);
    return new GsonRequestBodyConverter(gson, adapter);
  }

  /**
   * Reads response bodies with Retrofit's Gson converter over the same Gson instance.
   */
  @Override
  public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit owner) {
    // A new stock factory is created on each call, and it is used only to produce this one
    // converter.
    return retrofit2.converter.gson.GsonConverterFactory.create(this.gson).responseBodyConverter(type, annotations, owner);
  }
}
