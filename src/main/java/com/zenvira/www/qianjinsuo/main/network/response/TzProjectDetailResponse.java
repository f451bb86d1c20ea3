/*
 * Holds a project-detail reply that xUtils passes to JsonResponseParser, which fills these public
 * fields from JSON. The top-level data object carries buy and link fields, one borrowDetail
 * object, and two lists: tabArray of title and weburl pairs, and descArray of title, content and
 * title_status entries. borrowDetail keeps almost every value as a String, so callers parse
 * numbers and flags themselves. failureTime is its only numeric field, a long.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Names JsonResponseParser as the xUtils parser that turns the HTTP reply into this class.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class TzProjectDetailResponse extends BaseResponse {

    /**
     * Stays null when the JSON has no data key or holds null there, so read borrowDetail or the
     * lists only after a null check.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * enableBuy and propertyType are ints, so the JSON must give numbers or numeric strings. A
         * missing key leaves 0, which looks the same as a sent 0.
         */
        public int enableBuy;
        public String propertyUrl;
        public String investorUrl;
        public String safeguardUrl;
        public int propertyType;

        /**
         * Null when borrow details are absent; every field below is read through this object.
         */
        public BorrowDetailBean borrowDetail;
        /**
         * Both lists stay null, not empty, when their keys are missing, so loops over them need a
         * null check first.
         */
        public List<TabArrayBean> tabArray;
        public List<DescArrayBean> descArray;

        public static class BorrowDetailBean {
            @SerializedName("ratio")
            public String ratio;
            @SerializedName("customer_total")
            public String customerTotal;
            @SerializedName("credit_level")
            public String creditLevel;
            @SerializedName("borrow_type")
            public String borrowType;
            @SerializedName("borrow_name")
            public String borrowName;
            @SerializedName("is_assess")
            public String isAssess;
            @SerializedName("borrow_type_color")
            public String borrowTypeColor;
            @SerializedName("is_match")
            public String isMatch;
            @SerializedName("borrow_type_name")
            public String borrowTypeName;
            @SerializedName("is_login")
            public String isLogin;
            @SerializedName("cash_coupon_usable")
            public String cashCouponUsable;
            @SerializedName("coupon_usable")
            public String couponUsable;
            @SerializedName("bid_status_date")
            public String bidStatusDate;
            @SerializedName("status")
            public String status;
            @SerializedName("bid_total")
            public String bidTotal;
            /**
             * Gson fills this long from a JSON number, or from a quoted numeric string such as
             * "1500". Any other text makes parsing fail. A missing key leaves 0.
             */
            @SerializedName("failure_time")
            public long failureTime;
            @SerializedName("is_show_confirm")
            public String isShowConfirm;
            @SerializedName("confirm_message")
            public String confirmMessage;
            @SerializedName("base_annual_rate")
            public String baseAnnualRate;
            @SerializedName("annual_rate")
            public String annualRate;
            @SerializedName("improve_annual_rate")
            public String improveAnnualRate;
            @SerializedName("borrow_duration")
            public String borrowDuration;
            /**
             * The field is spelled borrowDurationuUnit, and callers must use that exact name.
             * Parsing reads the key borrow_duration_unit from the annotation, so renaming the
             * field leaves parsing unchanged but every caller must follow.
             */
            @SerializedName("borrow_duration_unit")
            public String borrowDurationuUnit;
            @SerializedName("item_source")
            public String itemSource;
            @SerializedName("bid_start_time")
            public String bidStartTime;
            public String compacturl;
            @SerializedName("surplus_formate_amount_total")
            public String surplusFormateAmountTotal;
            @SerializedName("assess_times")
            public String assessTimes;
            /**
             * Null when the key is missing. Each entry holds a single imgurl string, matched by
             * field name.
             */
            @SerializedName("house_pic_list")
            public List<HousePicListBean> housePicList;

            public static class HousePicListBean {
                public String imgurl;
            }
        }

        /**
         * Fields match keys title and weburl by their own names. The getters and setters only wrap
         * those public fields.
         */
        public static class TabArrayBean {

            public String title;
            public String weburl;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWeburl() {
                return weburl;
            }

            public void setWeburl(String weburl) {
                this.weburl = weburl;
            }
        }

        public static class DescArrayBean {

            public String title;
            public String content;
            /**
             * title_status is the only snake_case key in this class, so it alone needs the
             * annotation.
             */
            @SerializedName("title_status")
            public String titleStatus;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitleStatus() {
                return titleStatus;
            }

            public void setTitleStatus(String titleStatus) {
                this.titleStatus = titleStatus;
            }
        }
    }
}
