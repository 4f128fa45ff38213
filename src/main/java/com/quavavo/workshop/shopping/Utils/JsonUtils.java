/*
 * Serializes any object to a JSON string through one static Jackson ObjectMapper that every call
 * reuses instead of building a new one.
 */
package com.quavavo.workshop.shopping.Utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtils {
    private static ObjectMapper objectMapper = new ObjectMapper();
    public static String ToJson(Object obj) throws JsonProcessingException {
        return objectMapper.writeValueAsString(obj);
    }
}
