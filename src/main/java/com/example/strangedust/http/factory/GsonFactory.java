package com.example.strangedust.http.factory;

import com.example.strangedust.http.Http;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters for Retrofit. Replies are read by GsonResponseBodyConverter, which turns a reply
 * without data into a JsonException; bodies are written as JSON.
 */
public class GsonFactory extends Converter.Factory {

    private final Gson gson;

    public static GsonFactory create() {
        return new GsonFactory(new Gson());
    }

    private GsonFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @SuppressWarnings("unchecked")
            @Override
            public RequestBody convert(Object value) throws IOException {
                return Http.getRequeBody(((TypeAdapter<Object>) adapter).toJson(value));
            }
        };
    }
}
