package com.zenvira.www.qianjinsuo.main.network;

import android.text.TextUtils;

import com.zenvira.www.qianjinsuo.main.network.response.PayOrder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * Text forms of a payment order for signing and for the payment gateway, and parsing of the
 * gateway's JSON replies.
 */
public final class BaseHelper {

    private BaseHelper() {
    }

    /**
     * The text that is signed: the order's non-empty fields except "sign", sorted by name, as
     * "k=v&amp;k=v...", e.g. "acct_name=张三&amp;money_order=100.00&amp;no_order=A1".
     */
    public static String sortParam(PayOrder order) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> field : fields(order).entrySet()) {
            if ("sign".equals(field.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(field.getKey()).append('=').append(field.getValue());
        }
        return sb.toString();
    }

    /**
     * The order as a JSON object text of its non-empty fields, the signature included.
     */
    public static String toJSONString(PayOrder order) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> field : fields(order).entrySet()) {
                json.put(field.getKey(), field.getValue());
            }
        } catch (JSONException e) {
            // keys are never null
        }
        return json.toString();
    }

    /**
     * Parses a JSON object text. Null or text that is not a JSON object gives an empty object, so
     * callers can read it with optString at once.
     */
    public static JSONObject string2JSON(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                // falls through to the empty object
            }
        }
        return new JSONObject();
    }

    /**
     * The order's non-empty fields by parameter name, sorted by name.
     */
    private static Map<String, String> fields(PayOrder order) {
        Map<String, String> fields = new TreeMap<>();
        if (order == null) {
            return fields;
        }
        put(fields, "acct_name", order.getAcct_name());
        put(fields, "busi_partner", order.getBusi_partner());
        put(fields, "card_no", order.getCard_no());
        put(fields, "dt_order", order.getDt_order());
        put(fields, "flag_modify", order.getFlag_modify());
        put(fields, "id_no", order.getId_no());
        put(fields, "info_order", order.getInfo_order());
        put(fields, "money_order", order.getMoney_order());
        put(fields, "name_goods", order.getName_goods());
        put(fields, "no_order", order.getNo_order());
        put(fields, "notify_url", order.getNotify_url());
        put(fields, "oid_partner", order.getOid_partner());
        put(fields, "risk_item", order.getRisk_item());
        put(fields, "sign", order.getSign());
        put(fields, "sign_type", order.getSign_type());
        put(fields, "user_id", order.getUser_id());
        put(fields, "valid_order", order.getValid_order());
        return fields;
    }

    private static void put(Map<String, String> fields, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            fields.put(name, value);
        }
    }
}
