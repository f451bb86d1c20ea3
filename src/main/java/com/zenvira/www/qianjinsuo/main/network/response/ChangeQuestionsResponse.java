/*
 * Reply when changing bound security questions: data tells whether the mobile is activated, gives
 * the member's mobile and tel, and lists the questions to verify, each with its text, id, answer
 * type and answer rule.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 修改绑定的密保问题获取验证问题
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ChangeQuestionsResponse extends BaseResponse {

    public DataBean data;

    /**
     * is_mobile_actived is kept as a string, Y in the sample, not a boolean.
     */
    public static class DataBean {
        /**
         * is_mobile_actived : Y
         * member_mobile :
         * member_tel :
         * questions_list : [{"question_text":"您最喜欢的歌是?","id":"1","answer_type":"yingwen","answer_rule":"最多12位字母和数字组合"},{"question_text":"您最喜欢的歌是?","id":"1","answer_type":"yingwen","answer_rule":"最多12位字母和数字组合"},{"question_text":"您最喜欢的歌是?","id":"1","answer_type":"yingwen","answer_rule":"最多12位字母和数字组合"}]
         */

        @SerializedName("is_mobile_actived")
        public String isMobileActived;
        @SerializedName("member_mobile")
        public String memberMobile;
        @SerializedName("member_tel")
        public String memberTel;
        /**
         * Nothing here enforces unique ids; the sample lists the same question three times.
         */
        @SerializedName("questions_list")
        public List<QuestionsListBean> questionsList;

        public static class QuestionsListBean {
            /**
             * question_text : 您最喜欢的歌是?
             * id : 1
             * answer_type : yingwen
             * answer_rule : 最多12位字母和数字组合
             */

            @SerializedName("question_text")
            public String questionText;
            /**
             * id has no annotation and is matched by its own name.
             */
            public String id;
            @SerializedName("answer_type")
            public String answerType;
            @SerializedName("answer_rule")
            public String answerRule;
        }
    }
}
