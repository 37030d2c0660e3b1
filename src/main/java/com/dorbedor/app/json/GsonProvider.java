/*
 * Holds one shared Gson instance, created on first use with an adapter for both Integer and int
 * fields. On read, the adapter accepts JSON numbers and numeric strings; on write, it emits plain
 * numbers.
 */
package com.dorbedor.app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Provedor de Gson (Singleton).
 * Caso seja necessário o mecanismo de transformação de tipos, este é o local
 * para registro dos adaptadores.
 */
public class GsonProvider {

    /**
     * Null until the first getGson call; every later call returns the same instance.
     */
    private static Gson gson;

    /** Retorna uma instância de Gson pré-configurada para o projeto. */
    public static Gson getGson() {
        if(gson == null) {
            // Registering both the boxed and primitive types is needed because Gson looks up
            // adapters by exact type.
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntStringAdapter())
                    .registerTypeAdapter(int.class, new IntStringAdapter())
                    .create();
        }
        return gson;
    }

    /**
     * Adaptador de JSON para String.
     */
    private static class IntStringAdapter implements JsonDeserializer<Integer>, JsonSerializer<Integer> {

        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Goes through a string and back to Integer, so the value is what getAsInt yields,
            // e.g. the JSON string "12" becomes 12.
            return Integer.valueOf(this.deserializeToString(json, typeOfT, context));
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        public String deserializeToString(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                // getAsInt truncates a JSON number (12.5 gives 12) but parses a JSON string
                // strictly, so the string "12.5" throws.
                return String.valueOf(json.getAsInt());
            } catch (NumberFormatException e) {
                // Wrapping in JsonSyntaxException reports a bad numeric string as a Gson parse
                // error instead of a bare NumberFormatException.
                throw new JsonSyntaxException(e);
            }
        }

        /**
         * Wraps the string as a JSON string primitive; the Gson registration uses only serialize
         * for output.
         */
        public JsonElement serializeToElement(String src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }
}
