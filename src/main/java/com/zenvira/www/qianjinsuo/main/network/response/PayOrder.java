package com.zenvira.www.qianjinsuo.main.network.response;

import java.io.Serializable;

/**
 * A payment order for the payment gateway (MobileSecurePayer), built from the charge order the
 * server returns ("lldata") and signed locally. The field names are the gateway's parameter
 * names; BaseHelper turns the order into the signed "k=v&amp;..." text and the JSON handed to the
 * gateway.
 */
public class PayOrder implements Serializable {

    /** Business type, as the server gives it. */
    private String busi_partner;
    /** Merchant's order number. */
    private String no_order;
    /** Order time, as the server gives it. */
    private String dt_order;
    /** Goods name. */
    private String name_goods;
    /** Order description. */
    private String info_order;
    /** Amount to pay, in yuan. */
    private String money_order;
    /** Address the gateway reports the result to. */
    private String notify_url;
    /** How long the order stays payable, as the server gives it. */
    private String valid_order;
    /** Merchant id. */
    private String oid_partner;
    /** The user's id at the merchant. */
    private String user_id;
    /** ID card number of the card holder. */
    private String id_no;
    /** Name of the card holder. */
    private String acct_name;
    /** Bank card number. */
    private String card_no;
    /** Risk-control data as a JSON text. */
    private String risk_item;
    /** Modify flag; RechargerFragment sends "1". */
    private String flag_modify;
    /** Signing method, e.g. MD5. */
    private String sign_type;
    /** Signature of all the other fields (see BaseHelper.sortParam). */
    private String sign;

    public String getBusi_partner() {
        return busi_partner;
    }

    public void setBusi_partner(String busi_partner) {
        this.busi_partner = busi_partner;
    }

    public String getNo_order() {
        return no_order;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public String getDt_order() {
        return dt_order;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public String getName_goods() {
        return name_goods;
    }

    public void setName_goods(String name_goods) {
        this.name_goods = name_goods;
    }

    public String getInfo_order() {
        return info_order;
    }

    public void setInfo_order(String info_order) {
        this.info_order = info_order;
    }

    public String getMoney_order() {
        return money_order;
    }

    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getValid_order() {
        return valid_order;
    }

    public void setValid_order(String valid_order) {
        this.valid_order = valid_order;
    }

    public String getOid_partner() {
        return oid_partner;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getAcct_name() {
        return acct_name;
    }

    public void setAcct_name(String acct_name) {
        this.acct_name = acct_name;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getRisk_item() {
        return risk_item;
    }

    public void setRisk_item(String risk_item) {
        this.risk_item = risk_item;
    }

    public String getFlag_modify() {
        return flag_modify;
    }

    public void setFlag_modify(String flag_modify) {
        this.flag_modify = flag_modify;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
