/*
 * Gson deserializer that maps a response object with state, msg and data fields onto HttpResult.
 * When the requested type is parameterized, data is converted to its type argument; otherwise the
 * raw JsonElement is stored.
 */
package com.vellarex.rn.printet.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.vellarex.rn.printet.util.LogUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class HttpResultGsonDeserializer implements JsonDeserializer<HttpResult<?>> {
    @Override
    public HttpResult<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A top-level array or primitive makes getAsJsonObject throw.
        JsonObject jsonObject = json.getAsJsonObject();
        LogUtil.LogShitou("HttpResultGsonDeserializer--deserialize",jsonObject.has("data")+"");
        JsonElement data = jsonObject.has("data") ? jsonObject.get("data") : null;
        HttpResult<Object> httpResult = new HttpResult<Object>();
        // A missing "state" becomes 0 and a missing or null "msg" an empty string; a non-numeric
        // state throws.
        int status = (jsonObject.has("state") ?jsonObject.get("state").getAsInt():0);
        String statusMsg = jsonObject.has("msg") && !jsonObject.get("msg").isJsonNull() ? jsonObject.get("msg").getAsString():"";
        httpResult.setStatus(status);
        httpResult.setMsg(statusMsg);
        // Only an object payload is kept; an array, a primitive, JSON null or a missing data field
        // all leave the result null.
        if (null != data && data.isJsonObject()) {
            LogUtil.LogShitou("HttpResultGsonDeserializer--deserialize","11111"+data.toString());
            if (typeOfT instanceof ParameterizedType) {
                // For HttpResult<User>, actualType is User, so context.deserialize builds a User
                // from data using the registered Gson adapters.
                Type actualType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
                Object resultObj = context.deserialize(data, actualType);
                httpResult.setResult(resultObj);
            } else {
                httpResult.setResult(data);
            }
        } else {
            LogUtil.LogShitou("HttpResultGsonDeserializer--deserialize","null");
            httpResult.setResult(null);
        }
        return httpResult;
    }
}
