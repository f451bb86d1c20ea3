// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home page, invest lists and discovery: the home products with the three promo buttons, the home
 * and discovery banners, the notice ticker (with the notice pages it links to), the invest tab's
 * selection and the paged list of all products.
 */
public final class HomeRoutes implements Routes.Area {
    /** Rows per page of finance/getborrowlistall. */
    public static final int PAGE_SIZE = 10;
    /** Notices in the home ticker. */
    static final int TICKER_SIZE = 5;

    @Override
    public void register(Routes routes) {
        routes.add("finance/getborrowdatabyhome", this::homeProjects)
                .add("site/scrollBanner", this::homeBanners)
                .add("site/announceIndex", this::noticeTicker)
                .add("site/announceDetail", this::noticePage)
                .add("finance/getborrowlistselect", this::investSelection)
                .add("finance/getborrowlistall", this::investAll)
                .add("Discover/ScrollBanner", this::discoveryBanners);
    }

    // ---- home page ----

    /**
     * The products on sale or warming up, in two sections: the recommended ones (big rows), then
     * the others; a section without products is left out. Sold-out products are not shown.
     */
    private Object homeProjects(Call call) {
        List<Object> recommended = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        for (Model.Product p : call.state().products) {
            if (p.status == 4 || p.status == 5) {
                (p.recommended ? recommended : others).add(homeRow(p));
            }
        }
        List<Object> sections = new ArrayList<>();
        if (!recommended.isEmpty()) {
            sections.add(Json.obj("item_source", "1", "project_type", "2",
                    "fiance_title", "新手专享", "fiance_content", "新用户专享高收益", "list", recommended));
        }
        if (!others.isEmpty()) {
            sections.add(Json.obj("item_source", "", "project_type", "1",
                    "fiance_title", "精选理财", "fiance_content", "稳健收益 灵活期限", "list", others));
        }
        List<Object> buttons = Json.list(
                Json.obj("title", "新手福利", "url", call.url("page/newcomer.html")),
                Json.obj("title", "邀请好友", "url", call.url("page/invite.html")),
                Json.obj("title", "安全保障", "url", call.url("page/safety.html")));
        return Json.obj("button_data", buttons, "data_list", sections);
    }

    private static Map<String, Object> homeRow(Model.Product p) {
        String income = tenThousandIncome(p);
        return Json.obj(
                "borrow_id", p.borrowId,
                "borrow_name", Json.str(p.name),
                "revenue_num", income,
                "revenue", "万元预期收益" + income + "元",
                "improve_annual_rate", Json.str(p.improveRate),
                "base_annual_rate", Json.str(p.baseRate),
                "borrow_duration", String.valueOf(p.duration),
                "fiance_unit", Json.str(p.durationUnit),
                "item_source", Json.str(p.itemSource),
                "button_txt", ProductRoutes.buttonText(p.status),
                "bid_start_time", "",
                "status", String.valueOf(p.status),
                "is_recommend", p.recommended ? "1" : "0");
    }

    private Object homeBanners(Call call) {
        List<Object> list = new ArrayList<>();
        for (Model.Banner b : call.state().banners) {
            list.add(Json.obj(
                    "imgUrl", call.url(b.image),
                    "imgUrlId", Json.str(b.id),
                    "share_status", b.shareable ? "1" : "0",
                    "share_data", shareData(call, b),
                    "status", b.status,
                    "title", Json.str(b.title),
                    "imgLink", call.url(b.link),
                    "scheme", b.scheme));
        }
        return Json.obj("list", list);
    }

    /** The newest notices; detail_url is the route of the notice page, opened signed in a web view. */
    private Object noticeTicker(Call call) {
        List<Model.Announcement> all = call.state().announcements;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < all.size() && i < TICKER_SIZE; i++) {
            Model.Announcement a = all.get(i);
            list.add(Json.obj(
                    "announce_id", Json.str(a.id),
                    "webview_title", "公告详情",
                    "announce_title", Json.str(a.title),
                    "announce_content", Json.str(a.content),
                    "default_img", "",
                    "detail_url", "site/announceDetail&announce_id=" + a.id,
                    "create_time", Json.str(a.createTime),
                    "share_status", "0",
                    "share_data", Json.obj("title", Json.str(a.title), "content", Json.str(a.content),
                            "content_img", "", "content_url", "")));
        }
        int pages = (all.size() + TICKER_SIZE - 1) / TICKER_SIZE;
        return Json.obj("totalPage", String.valueOf(pages), "newNoticeList", list);
    }

    /** The page a notice links to (HTML for the web view). */
    private Object noticePage(Call call) {
        String id = call.param("announce_id");
        for (Model.Announcement a : call.state().announcements) {
            if (a.id.equals(id)) {
                return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(a.title)
                        + "</title></head><body><h1>" + escape(a.title) + "</h1><p>" + escape(a.createTime)
                        + "</p><p>" + escape(a.content) + "</p></body></html>");
            }
        }
        return Reply.raw(404, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><body><p>公告不存在</p></body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- invest tab ----

    /** The invest tab's selection: every product still on sale or warming up. */
    private Object investSelection(Call call) {
        List<Object> list = new ArrayList<>();
        for (Model.Product p : call.state().products) {
            if (p.status == 4 || p.status == 5) {
                list.add(investRow(p));
            }
        }
        return Json.obj("total", list.size(), "list", list);
    }

    /** All products, PAGE_SIZE a page; page_no starts at 1, a page past the end is empty. */
    private Object investAll(Call call) {
        List<Model.Product> all = call.state().products;
        int page = Math.max(1, call.intParam("page_no", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) {
            list.add(investRow(all.get(i)));
        }
        return Json.obj("total", all.size(), "list", list);
    }

    private static Map<String, Object> investRow(Model.Product p) {
        return Json.obj(
                "borrow_id", p.borrowId,
                "borrow_name", Json.str(p.name),
                "base_annual_rate", Json.str(p.baseRate),
                "improve_annual_rate", Json.str(p.improveRate),
                "borrow_duration", String.valueOf(p.duration),
                "bid_price_text", "起投金额",
                "bid_price", String.valueOf(p.minBid),
                "status", String.valueOf(p.status),
                "button_txt", ProductRoutes.buttonText(p.status),
                "surplus_amount_total", Format.groupedRoot(p.surplus),
                "item_source", Json.str(p.itemSource),
                "borrow_duration_text", "投资期限",
                "borrow_duration_unit", Json.str(p.durationUnit));
    }

    // ---- discovery ----

    private Object discoveryBanners(Call call) {
        List<Object> list = new ArrayList<>();
        for (Model.Banner b : call.state().discoveryBanners) {
            list.add(Json.obj(
                    "title", Json.str(b.title),
                    "share_status", b.shareable ? "1" : "0",
                    "share_data", shareData(call, b),
                    "webUrl", call.url(b.link),
                    "imgUrl", call.url(b.image)));
        }
        return Json.obj("bannerData", list);
    }

    // ---- helpers ----

    private static Map<String, Object> shareData(Call call, Model.Banner b) {
        return Json.obj("title", Json.str(b.title), "content", Json.str(b.title),
                "content_img", call.url(b.image), "content_url", call.url(b.link));
    }

    /**
     * What 10000 yuan earn over the whole term at the whole yearly rate (base plus improvement),
     * counting 30 days a month and 360 a year, e.g. 30 days at 10% give "83.33".
     */
    static String tenThousandIncome(Model.Product p) {
        int days = OrderRoutes.days(p);
        double income = 10000 * (parse(p.baseRate) + parse(p.improveRate)) / 100 * days / 360;
        return String.format(Locale.ROOT, "%.2f", income);
    }

    private static double parse(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
