/*
 * Converts a sticker resource's lock type between JSON and an int code for Gson. On read, only a
 * JSON string is accepted and it is mapped through toInt. On write, the int goes out as a plain
 * JSON number, or as null.
 */
package com.ixlefen.android.emojidiy.pack.data.adapter;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapter for the lockType of StickerResource.
 * <p>
 * <p>Reads lockType given as a string: "pay" maps to 2, "unlock" to 5, anything else to 0.</p>
 */
public class StickerResourceTypeAdapter extends TypeAdapter<Integer> {
    /**
     * Matching is exact and case-sensitive, so null or "Pay" both give 0. No value can match both
     * branches.
     */
    private Integer toInt(String type){
        int typeInt = 0;
        if ("pay".equals(type)) {
            typeInt = 2;
        }
        if ("unlock".equals(type)) {
            typeInt = 5;
        }
        return typeInt;
    }

    @Override
    public Integer read(JsonReader reader) throws IOException {

        JsonToken token = reader.peek();
        switch (token) {

            case STRING:
                String type = reader.nextString();
                return toInt(type);

            default:
                // Every other token, including NUMBER, stops parsing with the token name as the
                // message.
                throw new JsonParseException("" + token);
        }
    }

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }
}
