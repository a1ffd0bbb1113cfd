/*
 * Wraps one shared Gson instance configured with a naming strategy and an exclusion strategy.
 * fromJson and toJson both use it, so the names that are read and written always match.
 */
package app.core;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renbevio.tweakpasspm.wrapper.AccountInfo;

import core.SerializedKey;

import java.lang.reflect.Field;

import app.FieldKey;

/**
 * Gson for the vault item classes: a field is named in JSON by its @SerializedName, @FieldKey or
 * @SerializedKey value, or else by its own name. The record's AccountInfo travels beside the
 * item's JSON, never in it.
 */
public class JsonParser {
    public static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            if (field.isAnnotationPresent(FieldKey.class)) {
                return field.getAnnotation(FieldKey.class).value();
            }
            if (field.isAnnotationPresent(SerializedKey.class)) {
                return field.getAnnotation(SerializedKey.class).value();
            }
            return field.getName();
        }
    }).setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // No field is skipped by its own attributes; only whole classes are filtered, below.
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            // Any field declared as AccountInfo is left out when writing, and fromJson does not
            // set it when reading.
            return type == AccountInfo.class;
        }
    }).create();

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (com.google.gson.JsonSyntaxException e) {
            // Gson's exception is wrapped so callers catch the app's own type, which still carries
            // the original as its cause.
            throw new JsonSyntaxException(e);
        }
    }

    public String toJson(Object object) {
        return GSON.toJson(object);
    }
}
