/*
 * Holds the detail of one loan listing parsed from JSON at the top level of the response rather
 * than under a data key: rate, times, ids, amounts, source, purchase state in isBuy, contract
 * entries, description rows in descArrayV3, and a nested JdDetail block with its picture. Most
 * fields are public and also have getter/setter pairs that read or write the field directly with
 * no checks or conversion, so both access paths see the same value. The class and every nested
 * type implement Serializable, so the full graph can be written out.
 */
package com.zenvira.www.qianjinsuo.main.network.response;

import com.google.gson.annotations.SerializedName;
import com.zenvira.www.qianjinsuo.main.network.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能： 标详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class FinancialDetailModel extends BaseResponse implements Serializable {

    /**
     * annual_rate : 14.2
     * start_time : 2017-09-20
     * borrow_id : M20162281
     * capital_total : 30 万
     * coupon_cash : 30.00
     * create_time : 2017-09-14 16:12:58
     * borrow_source : 物流项目
     * revenue_rate : 9.8%
     * status : OK
     * is_buy : {"msg":"未购买","status":"50"}
     */

    @SerializedName("annual_rate")
    public float annualRate;

    @SerializedName("start_time")
    public String startTime;

    /**
     * Kept as text because the sample id M20162281 mixes a letter with digits.
     */
    @SerializedName("borrow_id")
    public String borrowId;

    /**
     * The sample value 30 万 carries a unit character, so this is display text rather than a
     * parseable number.
     */
    @SerializedName("capital_total")
    public String capitalTotal;

    /**
     * Text amount with two decimals, such as 30.00 in the sample; parse it before any sum.
     */
    @SerializedName("coupon_cash")
    public String couponCash;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("borrow_source")
    public String borrowSource;

    /**
     * Arrives already formatted, as in the sample 9.8%, unlike annualRate, which is read as a
     * float such as 14.2.
     */
    @SerializedName("revenue_rate")
    public String revenueRate;

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getRevenueRate() {
        return revenueRate;
    }

    public void setRevenueRate(String revenueRate) {
        this.revenueRate = revenueRate;
    }

    public String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Purchase state as its own object, sample status 50 with msg 未购买; it is null whenever the
     * response omits is_buy, so getIsBuy() callers need a null check.
     */
    @SerializedName("is_buy")
    public IsBuyBean isBuy;

    /**
     * Returns the parsed float unchanged, for example 14.2 from the sample; a float holds such a
     * value only approximately, so display code should round when formatting.
     */
    public float getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(float annualRate) {
        this.annualRate = annualRate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCouponCash() {
        return couponCash;
    }

    public void setCouponCash(String couponCash) {
        this.couponCash = couponCash;
    }

    public String getBorrowSource() {
        return borrowSource;
    }

    public void setBorrowSource(String borrowSource) {
        this.borrowSource = borrowSource;
    }

    public String getCapitalTotal() {
        return capitalTotal;
    }

    public void setCapitalTotal(String capitalTotal) {
        this.capitalTotal = capitalTotal;
    }

    public IsBuyBean getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(IsBuyBean isBuy) {
        this.isBuy = isBuy;
    }

    /**
     * Both values stay text: status is a code to compare as a string, and msg is the label that
     * goes with it.
     */
    public static class IsBuyBean implements Serializable {
        /**
         * msg : 未购买
         * status : 50
         */

        @SerializedName("status")
        public String status;
        @SerializedName("msg")
        public String msg;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }


    public long houseDetail;

    ////////////////////////////////////////////////////////  购买数量字段 ///////////////////////////////////////////////////////////
    @SerializedName("item_quantity")
    public String itemQuantity;

    public String getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    @SerializedName("revenue_title")
    public String revenueTitle;

    public String getRevenueTitle() {
        return revenueTitle;
    }

    public void setRevenueTitle(String revenueTitle) {
        this.revenueTitle = revenueTitle;
    }
    /**
     * itemSource, orderNumberid and experienceAmount have no accessors, so code reads those public
     * fields directly.
     */
    @SerializedName("item_source")
    public String itemSource;
    /**
     * revenueAmount, investAmount and surplusDays carry no annotation, so their JSON keys are
     * these camel-case names, not snake_case forms like the annotated fields use.
     */
    public String revenueAmount;
    public String investAmount;
    public String surplusDays;
    /**
     * Kept as a text code; compare it as a string.
     */
    @SerializedName("identity_type")
    public String identityType;
    @SerializedName("experience_amount")
    public String experienceAmount;

    @SerializedName("red_amount")
    public String redAmount;
    @SerializedName("yesterday_revenue_amount")
    public String yesterdayRevenueAmount;

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }


    /**
     * Reads isDue, declared further down; a method may use a field declared later in the class,
     * since only field initializers depend on declaration order.
     */
    public String getIsDue() {
        return isDue;
    }

    public void setIsDue(String isDue) {
        this.isDue = isDue;
    }

    @SerializedName("is_due")
    public String isDue;

    /**
     * The JSON key is the capitalised JdDetail, so a different spelling in the response leaves
     * this null, as does a listing without that block.
     */
    @SerializedName("JdDetail")
    public JdDetailBean jdDetail;

    public String getYesterdayRevenueAmount() {
        return yesterdayRevenueAmount;
    }

    public void setYesterdayRevenueAmount(String yesterdayRevenueAmount) {
        this.yesterdayRevenueAmount = yesterdayRevenueAmount;
    }

    public String getRedAmount() {
        return redAmount;
    }

    public void setRedAmount(String redAmount) {
        this.redAmount = redAmount;
    }

    @SerializedName("order_numberid")
    public String orderNumberid;

    /**
     * Contract entries; null when the key is missing and possibly empty, so guard for both before
     * indexing.
     */
    @SerializedName("contract")//key名字
    public List<ContractBean> contract;

    public String getRevenueAmount() {
        return revenueAmount;
    }

    public void setRevenueAmount(String revenueAmount) {
        this.revenueAmount = revenueAmount;
    }

    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public String getSurplusDays() {
        return surplusDays;
    }

    public void setSurplusDays(String surplusDays) {
        this.surplusDays = surplusDays;
    }

    public List<ContractBean> getContract() {
        return contract;
    }

    public void setContract(List<ContractBean> contract) {
        this.contract = contract;
    }

    public JdDetailBean getJdDetail() {
        return jdDetail;
    }

    public void setJdDetail(JdDetailBean jdDetail) {
        this.jdDetail = jdDetail;
    }

    public long getHouseDetail() {
        return houseDetail;
    }

    public void setHouseDetail(long houseDetail) {
        this.houseDetail = houseDetail;
    }

    public List<DescArrayV3Bean> descArrayV3;

    public List<DescArrayV3Bean> getDescArrayV3() {
        return descArrayV3;
    }

    public void setDescArrayV3(List<DescArrayV3Bean> descArrayV3) {
        this.descArrayV3 = descArrayV3;
    }


    /**
     * One description row: title, content and addition text, plus titleStatus read from
     * title_status as a text code.
     */
    public static class DescArrayV3Bean implements Serializable {
        public String title;
        public String content;
        public String addition;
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

        public String getAddition() {
            return addition;
        }

        public void setAddition(String addition) {
            this.addition = addition;
        }

        public String getTitleStatus() {
            return titleStatus;
        }

        public void setTitleStatus(String titleStatus) {
            this.titleStatus = titleStatus;
        }
    }

    /**
     * Repeats listing data under JdDetail with its own types: annualRate is a String here but a
     * float on the outer class, and surplusAmountTotal is a long beside the text
     * surplusFormateAmountTotal. The two surplus fields come from separate keys, so nothing here
     * keeps them consistent.
     */
    public static class JdDetailBean implements Serializable {
        @SerializedName("annual_rate")
        public String annualRate;
        @SerializedName("formate_bid_total")
        public String formateBidTotal;
        /**
         * A missing key leaves 0 rather than null, so 0 cannot tell an absent value from a zero
         * balance.
         */
        @SerializedName("surplus_amount_total")
        public long surplusAmountTotal;
        @SerializedName("borrow_duration")
        public String borrowDuration;
        @SerializedName("borrow_id")
        public String borrowId;
        @SerializedName("borrow_total")
        public String borrowTotal;
        @SerializedName("borrow_name")
        public String borrowName;
        @SerializedName("surplus_formate_amount_total")
        public String surplusFormateAmountTotal;
        public PictureBean picture;

        public String getBorrowName() {
            return borrowName;
        }

        public void setBorrowName(String borrowName) {
            this.borrowName = borrowName;
        }

        public String getBorrowId() {
            return borrowId;
        }

        public void setBorrowId(String borrowId) {
            this.borrowId = borrowId;
        }

        public String getAnnualRate() {
            return annualRate;
        }

        public void setAnnualRate(String annualRate) {
            this.annualRate = annualRate;
        }

        public String getBorrowTotal() {
            return borrowTotal;
        }

        public void setBorrowTotal(String borrowTotal) {
            this.borrowTotal = borrowTotal;
        }

        public String getBorrowDuration() {
            return borrowDuration;
        }

        public void setBorrowDuration(String borrowDuration) {
            this.borrowDuration = borrowDuration;
        }

        public long getSurplusAmountTotal() {
            return surplusAmountTotal;
        }

        public void setSurplusAmountTotal(long surplusAmountTotal) {
            this.surplusAmountTotal = surplusAmountTotal;
        }

        public String getSurplusFormateAmountTotal() {
            return surplusFormateAmountTotal;
        }

        public void setSurplusFormateAmountTotal(String surplusFormateAmountTotal) {
            this.surplusFormateAmountTotal = surplusFormateAmountTotal;
        }

        public String getFormateBidTotal() {
            return formateBidTotal;
        }

        public void setFormateBidTotal(String formateBidTotal) {
            this.formateBidTotal = formateBidTotal;
        }

        public PictureBean getPicture() {
            return picture;
        }

        public void setPicture(PictureBean picture) {
            this.picture = picture;
        }

        public static class PictureBean implements Serializable {
            @SerializedName("picture_url")
            public String pictureUrl;

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }
        }

    }

    /**
     * One contract entry with title, short code name, link and status message, all as text; the
     * sample msg 未购买 matches the unpurchased wording used in isBuy.
     */
    public static class ContractBean implements Serializable {

        /**
         * title : 借款出借与受托支付三方协议
         * name : PL0849
         * url :
         * msg : 未购买
         */

        @SerializedName("title")
        public String title;
        /**
         * Short code, PL0849 in the sample, kept apart from the display title.
         */
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
        @SerializedName("msg")
        public String msg;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

}
