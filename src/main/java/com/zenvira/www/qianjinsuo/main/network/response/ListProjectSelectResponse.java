/*
 * Maps filter conditions: data holds a list of conditions, each with a key, name, mode and a list
 * of name/value options.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Description:项目筛选
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ListProjectSelectResponse extends BaseResponse {


    public static class DataBean implements Serializable {
        public List<ConditionBean> condition;

        /**
         * No field is annotated, so each binds by its Java name. All three nested levels implement
         * Serializable, so a DataBean can be serialized as a whole.
         */
        public static class ConditionBean implements Serializable {

            public List<OptionsBean> options;
            public String mode;
            public String key;
            public String name;

            public static class OptionsBean implements Serializable {


                public String name;
                public String value;
            }
        }
    }

    public DataBean data;
}
