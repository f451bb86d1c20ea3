package com.zenbevio.secure.util;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one PayInfo per pay data string (the order JSON handed to the pay screen), so every page
 * of one payment shares the same request and result, until the pay screen closes.
 */
public class PayInfoHolder {

    private static final Map<String, PayInfo> payInfos = new HashMap<>();

    private PayInfoHolder() {
    }

    /**
     * The PayInfo of this pay data, made from the JSON on first use: the order fields become a
     * TokenPayRequest and the optional "cards" array the cards to choose from. Returns null for
     * null or malformed pay data.
     */
    public static synchronized PayInfo getPayInfo(String payData) {
        if (payData == null) {
            return null;
        }
        PayInfo info = payInfos.get(payData);
        if (info == null) {
            try {
                JSONObject json = new JSONObject(payData);
                List<BankCard> cards = new ArrayList<>();
                JSONArray array = json.optJSONArray("cards");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        cards.add(new BankCard(array.getJSONObject(i)));
                    }
                }
                info = new PayInfo(new TokenPayRequest(json), cards);
                payInfos.put(payData, info);
            } catch (JSONException e) {
                LogUtil.log("PayInfoHolder", "pay data is not a JSON order", e);
                return null;
            }
        }
        return info;
    }

    /**
     * Forgets the PayInfo of this pay data, once its payment is over (the pay screen has closed).
     */
    public static synchronized void remove(String payData) {
        if (payData != null) {
            payInfos.remove(payData);
        }
    }
}
