/*
 * Supplies Retrofit with reply converters that all share one Gson instance. For each declared
 * return type it fetches the matching TypeAdapter and wraps it, together with that Gson, in
 * GsonResponseBodyConverter, which does the actual reading.
 */
package com.example.strangedust.http.factory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for Retrofit replies: GsonResponseBodyConverter, which turns a reply without data
 * into a JsonException.
 */
public class GsonFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * This is the only way to build a factory, and it uses a Gson with default settings.
     */
    public static GsonFactory create() {
        return new GsonFactory(new Gson());
    }

    private GsonFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // TypeToken.get keeps generic arguments, so a type like HttpResult<List<Integer>> gets an
        // adapter for the full parameterized type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
