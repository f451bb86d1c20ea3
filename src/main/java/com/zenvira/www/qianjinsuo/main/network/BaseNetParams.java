package com.zenvira.www.qianjinsuo.main.network;

import com.selnovia.android.base.MD5;
import com.selnovia.android.base.app.IAppConfig;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.response.CustomerAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * The parameters of one API request. The URL is the configured API url followed by "r=" and the
 * route, e.g. ".../api.php?r=ucenter/login"; a route that starts with "http" is a whole URL and is
 * used as it is.
 */
public class BaseNetParams extends RequestParams {

    public BaseNetParams(String route) {
        super(buildUri(route));
    }

    private static String buildUri(String route) {
        if (route != null && route.startsWith("http")) {
            return route;
        }
        String apiUrl = CustomerAppProxy.getInstance().getConfig().getApiUrl();
        // getApiUrl() ends with "?"; any other form still gets a proper separator.
        if (apiUrl.indexOf('?') < 0) {
            apiUrl = apiUrl + "?";
        } else if (!apiUrl.endsWith("?") && !apiUrl.endsWith("&")) {
            apiUrl = apiUrl + "&";
        }
        return apiUrl + "r=" + route;
    }

    /**
     * Signs the query parameters added so far, so call it after the last one. Adds access_token
     * (the app's access token, "" before one is fetched), token (the logged-in account's token, ""
     * when logged out) and timestamp (seconds), then sign: the lower-hex MD5 of all query
     * parameters but sign, sorted by name (a stable sort, so equal names keep their order), as
     * name=value joined by '&'. Parameters with a null value are not sent and not signed. The
     * route in the URL and body parameters are not signed.
     */
    public void addSignParameter() {
        IAppConfig config = CustomerAppProxy.getInstance().getConfig();
        String accessToken = config == null ? null : config.getAccessToken();
        CustomerAccount account = CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount();
        String token = account == null ? null : account.token;
        addQueryStringParameter("access_token", accessToken == null ? "" : accessToken);
        addQueryStringParameter("token", token == null ? "" : token);
        addQueryStringParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        List<Map.Entry<String, String>> params = new ArrayList<Map.Entry<String, String>>();
        for (Map.Entry<String, String> param : getQueryStringParams()) {
            if (param.getKey() != null && param.getValue() != null && !"sign".equals(param.getKey())) {
                params.add(param);
            }
        }
        Collections.sort(params, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
                return a.getKey().compareTo(b.getKey());
            }
        });
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : params) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(param.getKey()).append('=').append(param.getValue());
        }
        addQueryStringParameter("sign", MD5.encode(text.toString()));
    }
}
