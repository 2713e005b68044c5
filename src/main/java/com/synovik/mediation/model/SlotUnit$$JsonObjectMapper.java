package com.synovik.mediation.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import r.JsonMapper;

/**
 * Maps SlotUnit to and from JSON. Field names that parseField does not recognize are ignored.
 */
public final class SlotUnit$$JsonObjectMapper extends JsonMapper<SlotUnit> {

  @Override
  public SlotUnit parse(JsonParser jsonParser) throws IOException {
    SlotUnit instance = new SlotUnit();
    if (jsonParser.l() == null) {
      jsonParser.A();
    }
    // Returns null instead of a SlotUnit when the current token is not the start of an object.
    if (jsonParser.l() != JsonToken.START_OBJECT) {
      jsonParser.B();
      return null;
    }
    while (jsonParser.A() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.k();
      jsonParser.A();
      parseField(instance, fieldName, jsonParser);
      jsonParser.B();
    }
    return instance;
  }

  @Override
  public void parseField(SlotUnit instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("adSource".equals(fieldName)) {
      instance.adSource = jsonParser.y(null);
    } else if ("adtype".equals(fieldName)) {
      instance.adtype = jsonParser.y(null);
    } else if ("impressLevel".equals(fieldName)) {
      // A missing level field keeps the int default of 0.
      instance.impressLevel = jsonParser.w();
    } else if ("reqLevel".equals(fieldName)) {
      instance.reqLevel = jsonParser.w();
    } else if ("unitId".equals(fieldName)) {
      instance.unitId = jsonParser.y(null);
    }
  }

  @Override
  public void serialize(SlotUnit object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.C();
    }
    // Null strings are skipped on write and read back as null.
    if (object.adSource != null) {
      jsonGenerator.E("adSource", object.adSource);
    }
    if (object.adtype != null) {
      jsonGenerator.E("adtype", object.adtype);
    }
    // The levels are always written, even when 0, because ints cannot be null. A written 0 and a
    // missing field read back the same.
    jsonGenerator.w("impressLevel", object.impressLevel);
    jsonGenerator.w("reqLevel", object.reqLevel);
    if (object.unitId != null) {
      jsonGenerator.E("unitId", object.unitId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.l();
    }
  }
}
