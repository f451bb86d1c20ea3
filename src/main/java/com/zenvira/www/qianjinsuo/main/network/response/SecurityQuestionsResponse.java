/*
 * Maps the security-question reply. Its data lists the available questions, each with text, an
 * answer rule, an answer input type and an id. It also tells whether questions are already set and
 * which question text applies.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class SecurityQuestionsResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {


        @SerializedName("questions_list")
        public List<QuestionsListBean> questionsList;

        @SerializedName("is_set_questions")
        public String isSetQuestions;

        /**
         * Uses the same key "question_text" as each list entry, but this one sits on data itself.
         */
        @SerializedName("question_text")
        public String questionText;

        public static class QuestionsListBean {

            @SerializedName("question_text")
            public String questionText;

            @SerializedName("answer_rule")
            public String answerRule;

            /**
             * 答案输入类型
             */
            @SerializedName("answer_type")
            public String answerType;

            public String id;
        }
    }
}
