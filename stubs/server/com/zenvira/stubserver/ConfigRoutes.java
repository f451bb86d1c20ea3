// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.util.Map;

/** App configuration: access token, global config, upgrade check, guide info, home pop-up. */
public final class ConfigRoutes implements Routes.Area {

    @Override
    public void register(Routes routes) {
        routes.add("site/getaccesstoken", this::accessToken)
                .add("site/getGlobalConfig", this::globalConfig)
                .add("AppFeedback/AppUpgrade", this::upgrade)
                .add("site/GetGuideInfo", this::guideInfo)
                .add("site/getactivityinfo", this::activityInfo);
    }

    private Object accessToken(Call call) {
        return Json.obj("accessToken", call.state().issueAccessToken());
    }

    private Object globalConfig(Call call) {
        Model.GlobalConfig config = call.state().globalConfig;
        return Json.obj(
                "open_skin", Json.str(config.openSkin),
                "bottom_icon_mode", config.bottomIconMode,
                "promptTitle", Json.str(config.promptTitle),
                "common_cfg", Json.obj(
                        "login_timeout", config.loginTimeout,
                        "server_time", System.currentTimeMillis() / 1000),
                // the pop-up is switched on only while there is an activity to show in it
                "open_activity", call.state().popupActivity == null ? 0 : config.homePopWindowSwitch);
    }

    /** type 0 = up to date, 1 = update offered, 2 = forced update. */
    private Object upgrade(Call call) {
        Model.AppVersion latest = call.state().appVersion;
        boolean newer;
        String clientName = firstParam(call, "version_name", "versionName", "app_version", "version");
        String clientCode = firstParam(call, "version_code", "versionCode");
        if (!clientCode.isEmpty() && clientCode.matches("\\d+")) {
            newer = latest.code > Integer.parseInt(clientCode);
        } else if (!clientName.isEmpty()) {
            newer = compareVersionNames(latest.name, clientName) > 0;
        } else {
            newer = latest.code > call.state().assumedClientVersionCode;
        }
        int type = !newer ? 0 : latest.forced ? 2 : 1;
        return Json.obj(
                "type", type,
                "description", newer ? Json.str(latest.description) : "当前已是最新版本",
                "updateUrl", call.url(latest.updateUrl),
                "version_name", Json.str(latest.name),
                "version_code", latest.code);
    }

    private Object guideInfo(Call call) {
        Model.GuideInfo guide = call.state().guideInfo;
        return Json.obj(
                "login_title", guide == null ? "" : Json.str(guide.loginTitle),
                "guide_img", guide == null ? "" : call.url(guide.image));
    }

    private Object activityInfo(Call call) {
        Model.PopupActivity activity = call.state().popupActivity;
        if (activity == null) {
            return Reply.fail(1, "暂无活动", Json.obj("activity_image", "", "activity_title", "", "activity_url", ""));
        }
        Map<String, Object> data = Json.obj(
                "activity_image", call.url(activity.image),
                "activity_title", Json.str(activity.title),
                "activity_url", call.url(activity.url));
        if (!activity.buttonName.isEmpty() && !activity.functionName.isEmpty()) {
            data.put("alert_button", Json.obj(
                    "function_name", activity.functionName,
                    "button_name", activity.buttonName));
        }
        return data;
    }

    private static String firstParam(Call call, String... names) {
        for (String name : names) {
            String value = call.param(name).trim();
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /** Compares dotted version names ("1.10" > "1.9"); non-numeric pieces count as 0. */
    static int compareVersionNames(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0;
            int q = i < y.length ? toInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
