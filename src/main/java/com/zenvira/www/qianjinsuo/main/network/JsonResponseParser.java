package com.zenvira.www.qianjinsuo.main.network;

import com.google.gson.JsonParseException;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.xutils.http.app.ResponseParser;

/**
 * Parses a reply with Gson into the response class named by its @HttpResponse. Gson builds the
 * object through the class's no-argument constructor, so field initializers run and keys missing
 * from the reply keep those values. Unknown keys are ignored; a value of the wrong type, text that
 * is no JSON object, or an empty reply throws, and the request's onError is told.
 */
public class JsonResponseParser implements ResponseParser {

    @Override
    public Object parse(Class<?> resultClass, String text) throws Exception {
        Object result = Const.gson.fromJson(text, resultClass);
        if (result == null) {
            throw new JsonParseException("empty reply for " + resultClass.getSimpleName());
        }
        return result;
    }
}
