/*
 * Converts a response body into type T. It treats a body with no "data" field, or one that fails
 * to parse, as a server-side status. Both of those paths parse the text into HttpResultStatus and
 * throw a JsonException with its status and message, which ExceptionFactory later maps to a code
 * and text.
 */
package com.example.strangedust.http.factory;

import com.example.strangedust.http.exception.JsonException;
import com.example.strangedust.http.response.HttpResultStatus;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    // string() consumes the body, so the text is kept here and later wrapped again as a stream for
    // the adapter.
    String responseString = value.string();
    // a body without a "data" field is treated as a status-only response
    if (responseString.indexOf("\"data\":") < 0  ) {
      HttpResultStatus result = gson.fromJson(responseString, HttpResultStatus.class);
      value.close();
      throw new JsonException(result.getStatus()+"",result.getMsg());
    }
    Charset charset = null;
    MediaType contentType = value.contentType();
    // With no content type, or no charset in it, UTF-8 is used.
    charset = contentType != null ?contentType.charset(Util.UTF_8) : Util.UTF_8;
    InputStream inputStream = new ByteArrayInputStream(responseString.getBytes(charset));
    Reader reader = new InputStreamReader(inputStream,  charset);
    JsonReader jsonReader = gson.newJsonReader(reader);
    T result = null;
    try {
       result = adapter.read(jsonReader);
      // Any content after the first JSON value makes the conversion fail.
      if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
    } catch (JsonSyntaxException e) {
      HttpResultStatus resultStatus = gson.fromJson(responseString, HttpResultStatus.class);
      // This variant also passes along the raw response text.
      throw new JsonException(resultStatus.getStatus()+"",resultStatus.getMsg(),responseString);
    } finally {
      value.close();
    }
    return result;
  }
}
