/*
 * Reads and writes SlotUnit JSON objects with Jackson streaming calls; the Slot mapper uses it for
 * each entry of a slot's unit list. parse loops over the object's fields and lets parseField
 * assign the five known ones. serialize writes them back, omitting null strings but always writing
 * both integer levels.
 */
package com.synovik.mediation.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import com.bluelinelabs.logansquare.JsonMapper;

public final class SlotUnit$$JsonObjectMapper extends JsonMapper<SlotUnit> {

  @Override
  public SlotUnit parse(JsonParser jsonParser) throws IOException {
    SlotUnit instance = new SlotUnit();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // JSON null or any non-object value is skipped and returns null, which the Slot mapper stores
    // as a null list entry.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past nested content under unrecognised field names so the next loop step reads a
      // field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SlotUnit instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("adSource".equals(fieldName)) {
      instance.adSource = jsonParser.getValueAsString(null);
    } else if ("adtype".equals(fieldName)) {
      instance.adtype = jsonParser.getValueAsString(null);
    } else if ("impressLevel".equals(fieldName)) {
      // getValueAsInt gives 0 for JSON null or a value it cannot convert, the same as an absent
      // field.
      instance.impressLevel = jsonParser.getValueAsInt();
    } else if ("reqLevel".equals(fieldName)) {
      instance.reqLevel = jsonParser.getValueAsInt();
    } else if ("unitId".equals(fieldName)) {
      instance.unitId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SlotUnit object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.adSource != null) {
      jsonGenerator.writeStringField("adSource", object.adSource);
    }
    if (object.adtype != null) {
      jsonGenerator.writeStringField("adtype", object.adtype);
    }
    // The int levels have no null state, so they are written even when 0.
    jsonGenerator.writeNumberField("impressLevel", object.impressLevel);
    jsonGenerator.writeNumberField("reqLevel", object.reqLevel);
    if (object.unitId != null) {
      jsonGenerator.writeStringField("unitId", object.unitId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
