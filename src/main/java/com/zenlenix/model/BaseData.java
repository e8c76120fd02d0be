package com.zenlenix.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's reply envelope: {"code": int, "message": string, "result": object or null}.
 */
public class BaseData {

    private static final Gson GSON = new Gson();

    private int code;
    private String message;
    private JsonElement result;

    /**
     * Parses a reply body; throws when it is not a JSON object.
     */
    public static BaseData parse(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        BaseData data = new BaseData();
        JsonElement code = json.get("code");
        data.code = code == null || code.isJsonNull() ? 0 : code.getAsInt();
        JsonElement message = json.get("message");
        data.message = message == null || message.isJsonNull() ? null : message.getAsString();
        JsonElement result = json.get("result");
        data.result = result == null || result.isJsonNull() ? null : result;
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The result object as an entity, or null when there is none.
     */
    public <T> T getResultInfo(Class<T> cls) {
        return result == null ? null : GSON.fromJson(result, cls);
    }

    public JSONObject getResultJson() throws JSONException {
        return new JSONObject(String.valueOf(result));
    }

    /**
     * result.key read as a list; empty when the key is absent or not an array.
     */
    public <T> List<T> getDataList(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (result != null && result.isJsonObject()) {
            JsonElement array = result.getAsJsonObject().get(key);
            if (array != null && array.isJsonArray()) {
                for (JsonElement item : (JsonArray) array) {
                    list.add(GSON.fromJson(item, cls));
                }
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return "BaseData{code=" + code + ", message='" + message + "', result=" + result + "}";
    }
}
