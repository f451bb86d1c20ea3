// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The data a fresh server starts with. Every method returns new objects, so each ServerState owns
 * (and may change) its own copy. Image and page paths are relative to the server's base URL.
 */
public final class SeedData {
    private SeedData() {
    }

    /** Matches the app manifest (versionName 1.0, versionCode 1): no update offered by default. */
    public static Model.AppVersion appVersion() {
        return new Model.AppVersion("1.0", 1, "1. 优化首页体验\n2. 修复已知问题", "download/qianjinsuo.apk", false);
    }

    public static Model.GlobalConfig globalConfig() {
        Model.GlobalConfig config = new Model.GlobalConfig();
        config.openSkin = "0";
        config.promptTitle = "市场有风险，投资需谨慎";
        config.bottomIconMode = 0;
        config.homePopWindowSwitch = 1;
        return config;
    }

    public static Model.GuideInfo guideInfo() {
        return new Model.GuideInfo("注册领取新手红包", "img/guide.png");
    }

    /** A red packet of 888 yuan for orders of 10,000 yuan or more; the buttons open it and the newcomers' product. */
    public static Model.NewUserReward newUserReward() {
        Model.NewUserReward reward = new Model.NewUserReward("1", "888", 10000);
        reward.buttons.add(new Model.RewardButton("查看红包", "2", "zhds://wdkqxjq"));
        reward.buttons.add(new Model.RewardButton("立即投资", "2", "zhds://xmxq?borrow_id=1001&item_source=1"));
        return reward;
    }

    public static Model.PopupActivity popupActivity() {
        return new Model.PopupActivity("img/activity.png", "新手专享活动", "page/activity.html");
    }

    public static List<Model.Product> products() {
        List<Model.Product> list = new ArrayList<>();
        list.add(new Model.Product("1001", "1", "新手专享标 第1期", "8.00", "2.00", 30, "天", 500000, 320000, 5, true));
        list.add(new Model.Product("1002", "1", "稳盈宝 90天", "9.50", "0.50", 90, "天", 2000000, 1250000, 5, false));
        list.add(new Model.Product("1003", "728", "季季丰 第12期", "10.00", "0.00", 3, "个月", 1000000, 1000000, 4, false));
        list.add(new Model.Product("1004", "32", "保理计划 180天", "11.00", "0.00", 180, "天", 800000, 0, 6, false));
        return list;
    }

    public static List<Model.Banner> banners() {
        List<Model.Banner> list = new ArrayList<>();
        list.add(new Model.Banner("1", "新手福利", "img/banner1.png", "page/newcomer.html", true));
        list.add(new Model.Banner("2", "安全保障", "img/banner2.png", "page/safety.html", false));
        Model.Banner product = new Model.Banner("3", "稳盈宝 90天", "img/banner3.png", "", false);
        product.status = "2";
        product.scheme = "zhds://xmxq?borrow_id=1002&item_source=1";
        list.add(product);
        return list;
    }

    public static List<Model.Banner> discoveryBanners() {
        List<Model.Banner> list = new ArrayList<>();
        list.add(new Model.Banner("11", "理财课堂", "img/discovery1.png", "page/classroom.html", true));
        list.add(new Model.Banner("12", "平台运营报告", "img/discovery2.png", "page/report.html", false));
        return list;
    }

    public static List<Model.Announcement> announcements() {
        List<Model.Announcement> list = new ArrayList<>();
        list.add(new Model.Announcement("3", "系统升级公告", "平台将于本周六凌晨进行系统升级。", "2017-07-20 10:00:00"));
        list.add(new Model.Announcement("2", "新产品上线", "季季丰系列产品正式上线。", "2017-07-10 09:30:00"));
        list.add(new Model.Announcement("1", "平台运营报告", "二季度运营报告已发布。", "2017-07-01 08:00:00"));
        return list;
    }

    public static List<Model.Bank> banks() {
        List<Model.Bank> list = new ArrayList<>();
        list.add(new Model.Bank("ICBC", "中国工商银行"));
        list.add(new Model.Bank("ABC", "中国农业银行"));
        list.add(new Model.Bank("BOC", "中国银行"));
        list.add(new Model.Bank("CCB", "中国建设银行"));
        list.add(new Model.Bank("CMB", "招商银行"));
        return list;
    }

    public static List<Model.Region> provinces() {
        List<Model.Region> list = new ArrayList<>();
        list.add(region("110000", "北京市", "110100", "北京市"));
        list.add(region("310000", "上海市", "310100", "上海市"));
        list.add(region("440000", "广东省", "440100", "广州市", "440300", "深圳市", "440600", "佛山市"));
        list.add(region("330000", "浙江省", "330100", "杭州市", "330200", "宁波市"));
        return list;
    }

    public static List<Model.Question> securityQuestions() {
        List<Model.Question> list = new ArrayList<>();
        list.add(new Model.Question("1", "您母亲的姓名是？", "1", "请输入1-15个字符"));
        list.add(new Model.Question("2", "您父亲的姓名是？", "1", "请输入1-15个字符"));
        list.add(new Model.Question("3", "您的出生地是？", "1", "请输入1-15个字符"));
        list.add(new Model.Question("4", "您小学班主任的名字是？", "1", "请输入1-15个字符"));
        return list;
    }

    private static Model.Region region(String index, String name, String... cities) {
        Model.Region province = new Model.Region(index, name);
        for (int i = 0; i + 1 < cities.length; i += 2) {
            province.cities.add(new Model.Region(cities[i], cities[i + 1]));
        }
        return province;
    }
}
