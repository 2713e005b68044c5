/*
 * Converts Slot objects to and from JSON with Jackson's streaming parser and generator. parse
 * walks one JSON object field by field and hands each name and value to parseField, which fills
 * slotId, slotUnits and times. Entries of slotUnits go through the SlotUnit mapper fetched from
 * LoganSquare. serialize writes the same three fields back, leaving out null fields and null list
 * elements.
 */
package com.synovik.mediation.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

public final class Slot$$JsonObjectMapper extends JsonMapper<Slot> {
  /**
   * Looked up once when the class loads, then shared by parse and serialize for every element of
   * slotUnits.
   */
  private static final JsonMapper<SlotUnit> COM_SYNOVIK_MEDIATION_MODEL_SLOTUNIT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SlotUnit.class);

  @Override
  public Slot parse(JsonParser jsonParser) throws IOException {
    Slot instance = new Slot();
    // A fresh parser has no current token yet, so it is advanced once to reach the opening brace;
    // a parser already positioned by a caller is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, such as JSON null or an array, is skipped whole and yields null rather
    // than an empty Slot.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips nested content that parseField did not consume, such as an object under an unknown
      // field name, so the loop resumes at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Slot instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("slotId".equals(fieldName)) {
      instance.slotId = jsonParser.getValueAsString(null);
    } else if ("slotUnits".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SlotUnit> collection1 = new ArrayList<SlotUnit>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A null element comes back from the SlotUnit mapper as null and is kept in the list.
          collection1.add(COM_SYNOVIK_MEDIATION_MODEL_SLOTUNIT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.slotUnits = collection1;
      } else {
        // A non-array value, including JSON null, sets the list to null instead of leaving the
        // previous value.
        instance.slotUnits = null;
      }
    } else if ("times".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> collection1 = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // JSON null elements are kept as null entries; other values go through getValueAsInt.
          collection1.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt()));
        }
        instance.times = collection1;
      } else {
        instance.times = null;
      }
    }
  }

  @Override
  public void serialize(Slot object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.slotId != null) {
      jsonGenerator.writeStringField("slotId", object.slotId);
    }
    List<SlotUnit> collection1 = object.slotUnits;
    if (collection1 != null) {
      jsonGenerator.writeFieldName("slotUnits");
      jsonGenerator.writeStartArray();
      for (SlotUnit item1 : collection1) {
        // Null entries are dropped, so [a, null, b] is written as two objects and reads back as a
        // two-element list.
        if (item1 != null) {
          COM_SYNOVIK_MEDIATION_MODEL_SLOTUNIT__JSONOBJECTMAPPER.serialize(item1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<Integer> collection2 = object.times;
    if (collection2 != null) {
      jsonGenerator.writeFieldName("times");
      jsonGenerator.writeStartArray();
      for (Integer item2 : collection2) {
        // As with slotUnits, null numbers are omitted, so the written array can be shorter than
        // the list.
        if (item2 != null) {
          jsonGenerator.writeNumber(item2);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
