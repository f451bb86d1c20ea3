// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A product's detail and its sections: the detail (finance/GetDetail), the text sections
 * (GetIntroduce, GetRiskDetail, getprojectloaninfo, getborrowinfo), the investment records
 * (GetOrderList), the certification pictures (GetAuthImgList) and the sub-projects of a bundle
 * (getprojectlist), and the risk-assessment page the app opens on its web URL. The product itself
 * is a {@link Model.Product} of the state; what it carries beyond that lives in a {@link Details}
 * of the state's {@link #catalog(ServerState) catalog} (change it under the state lock, e.g. in
 * {@code state.update(...)}, or before the app asks). Investment records are the paid orders of the
 * state followed by the earlier investments of the details.
 */
public final class ProductRoutes implements Routes.Area {

    /** Rows per page of GetOrderList and getprojectlist. */
    public static final int PAGE_SIZE = 10;

    @Override
    public void register(Routes routes) {
        routes.add("finance/GetDetail", this::detail)
                .add("finance/GetIntroduce", call -> section(call, "intro"))
                .add("finance/GetRiskDetail", call -> section(call, "risk"))
                .add("finance/getprojectloaninfo", call -> section(call, "loan"))
                .add("finance/getborrowinfo", this::borrowInfo)
                .add("finance/GetOrderList", this::orderList)
                .add("finance/GetAuthImgList", this::authImages)
                .add("finance/getprojectlist", this::projectList);
        routes.addPath(WEB_PAGES, this::webPage);
    }

    /** The web pages the app opens on its web URL: qjsmob.php?r=<page>. */
    static final String WEB_PAGES = "/qjsmob.php";
    static final String ASSESS_PAGE = "WebView/AppAssess";

    // ---- records ----

    /** A titled group of rows; a row's text that is an http(s) .png/.jpg URL shows as a picture. */
    public static final class Section {
        public final String title;
        public final List<String[]> rows = new ArrayList<>(); // {sub_title, description}

        public Section(String title, String... subTitlesAndTexts) {
            this.title = title;
            for (int i = 0; i + 1 < subTitlesAndTexts.length; i += 2) {
                rows.add(new String[]{subTitlesAndTexts[i], subTitlesAndTexts[i + 1]});
            }
        }
    }

    /** An earlier investment in a product (orders paid through this server are added to these). */
    public static final class Investment {
        public final String phone;
        public final long amount;
        public final long time;             // ms
        public final String projectId;      // "" = the product itself

        public Investment(String phone, long amount, long time, String projectId) {
            this.phone = phone;
            this.amount = amount;
            this.time = time;
            this.projectId = projectId;
        }
    }

    /** A tab of certification pictures; images are paths on this server or absolute URLs. */
    public static final class ImageGroup {
        public final String title;
        public final List<String[]> images = new ArrayList<>(); // {description, img, thum_img}

        public ImageGroup(String title, String... descriptionsAndImages) {
            this.title = title;
            for (int i = 0; i + 1 < descriptionsAndImages.length; i += 2) {
                String img = descriptionsAndImages[i + 1];
                images.add(new String[]{descriptionsAndImages[i], img, img.replace(".png", "_thumb.png")});
            }
        }
    }

    /** A part of a bundle (item source 40) that is sold on its own. */
    public static final class SubProject {
        public final String projectId;
        public final String name;
        public final long total;
        public long surplus;
        public String loanSubject;          // who borrows: the "loan" section of the sub-project

        public SubProject(String projectId, String name, long total, long surplus, String loanSubject) {
            this.projectId = projectId;
            this.name = name;
            this.total = total;
            this.surplus = surplus;
            this.loanSubject = loanSubject;
        }

        public boolean open() {
            return surplus > 0;
        }
    }

    /** What a product carries beyond Model.Product. */
    public static final class Details {
        public String aboutUrl = "";        // "" removes the "about" row
        public String repayment = "到期还本付息";
        /** Text sections by kind: "intro", "risk", "loan". */
        public final Map<String, List<Section>> sections = new LinkedHashMap<>();
        public final List<Investment> investments = new ArrayList<>();
        public final List<ImageGroup> images = new ArrayList<>();
        public final List<SubProject> subProjects = new ArrayList<>();

        public List<Section> sections(String kind) {
            return sections.computeIfAbsent(kind, k -> new ArrayList<>());
        }

        public SubProject subProject(String projectId) {
            for (SubProject sub : subProjects) {
                if (sub.projectId.equals(projectId)) {
                    return sub;
                }
            }
            return null;
        }
    }

    /** The details of the products of one server state, by borrow_id. */
    public static final class Catalog {
        private final Map<String, Details> details = new LinkedHashMap<>();

        /** The details of a product, made (empty) if it has none yet. */
        public synchronized Details details(String borrowId) {
            return details.computeIfAbsent(borrowId, id -> new Details());
        }
    }

    private static final Map<ServerState, Catalog> CATALOGS = new WeakHashMap<>();

    /** The catalog of this state, seeded for the seed products on first use. */
    public static Catalog catalog(ServerState state) {
        synchronized (CATALOGS) {
            Catalog catalog = CATALOGS.get(state);
            if (catalog == null) {
                catalog = seed(new Catalog());
                CATALOGS.put(state, catalog);
            }
            return catalog;
        }
    }

    private static Catalog seed(Catalog catalog) {
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();

        Details d = catalog.details("1001");
        d.sections("intro").add(new Section("项目概况",
                "项目简介", "新手专享标面向首次投资的用户，期限短、收益稳定。",
                "资金用途", "用于优质企业的短期经营周转。"));
        d.sections("risk").add(new Section("风险保障",
                "担保机构", "由第三方担保公司提供本息全额担保。",
                "风险准备金", "平台计提风险准备金，逾期时先行垫付。"));
        d.sections("loan").add(new Section("借款主体",
                "企业名称", "示例商贸有限公司",
                "经营状况", "成立八年，经营稳定。"));
        d.images.add(new ImageGroup("营业执照", "营业执照正本", "img/license_1.png", "营业执照副本", "img/license_2.png"));
        d.images.add(new ImageGroup("合同", "借款合同", "img/contract_1.png"));
        d.investments.add(new Investment("13811112222", 50000, now - 3 * day, ""));
        d.investments.add(new Investment("13933334444", 100000, now - 2 * day, ""));
        d.investments.add(new Investment("13755556666", 30000, now - day, ""));

        d = catalog.details("1002");
        d.sections("intro").add(new Section("项目概况", "项目简介", "稳盈宝为90天期固定收益产品。"));
        d.sections("risk").add(new Section("风险保障", "保障方式", "应收账款质押。"));
        d.images.add(new ImageGroup("资质证明", "资质证书", "img/cert_1.png"));
        d.investments.add(new Investment("13600001111", 750000, now - day, ""));

        d = catalog.details("1004");
        d.sections("intro").add(new Section("保理计划", "项目简介", "以保理应收账款为基础资产。"));
        d.sections("risk").add(new Section("风险保障", "保障方式", "核心企业确认付款。"));
        d.images.add(new ImageGroup("应收账款", "应收账款转让通知书", "img/receivable_1.png"));
        d.investments.add(new Investment("13500002222", 800000, now - 5 * day, ""));
        return catalog;
    }

    // ---- routes ----

    private Object detail(Call call) {
        Model.Product product = product(call);
        if (product == null) {
            return Reply.fail(2001, "项目不存在", detailData(null, null, null));
        }
        Details details = catalog(call.state()).details(product.borrowId);
        String projectId = call.param("project_id").trim();
        SubProject sub = projectId.isEmpty() ? null : details.subProject(projectId);
        if (!projectId.isEmpty() && sub == null) {
            return Reply.fail(2002, "子项目不存在", detailData(null, null, null));
        }
        return detailData(call, product, sub);
    }

    private Map<String, Object> detailData(Call call, Model.Product product, SubProject sub) {
        if (product == null) {
            return Json.obj("borrow_id", "", "status", "0", "data", Json.list());
        }
        Details details = catalog(call.state()).details(product.borrowId);
        long total = sub == null ? product.total : sub.total;
        long surplus = sub == null ? product.surplus : sub.surplus;
        int status = sub == null ? product.status : (sub.open() && product.status == 5 ? 5 : 6);
        List<Investment> investments = investments(call.state(), product, sub == null ? "" : sub.projectId);
        long customers = investments.stream().map(i -> i.phone).distinct().count();
        List<Object> rows = Json.list(
                Json.obj("sub_title", "项目总额", "description", Format.groupedRoot(total) + "元", "num", Format.groupedRoot(total)),
                Json.obj("sub_title", "起投金额", "description", product.minBid + "元起投", "num", String.valueOf(product.minBid)),
                Json.obj("sub_title", "还款方式", "description", details.repayment, "num", ""),
                Json.obj("sub_title", "投资人数", "description", customers + "人已投资", "num", String.valueOf(customers)));
        return Json.obj(
                "borrow_id", product.borrowId,
                "item_source", product.itemSource,
                "borrow_name", sub == null ? product.name : sub.name,
                "base_annual_rate", product.baseRate,
                "improve_annual_rate", product.improveRate,
                "borrow_duration", String.valueOf(product.duration),
                "borrow_duration_unit", product.durationUnit,
                "bid_price", String.valueOf(product.minBid),
                "surplus_amount_total", String.valueOf(surplus),
                "surplus_formate_amount_total", Format.groupedRoot(surplus),
                "order_total", String.valueOf(investments.size()),
                "customer_total", String.valueOf(customers),
                "status", String.valueOf(status),
                "button_txt", buttonText(status),
                "about_qjd_url", call.url(details.aboutUrl),
                "data", rows);
    }

    /** The text sections of one kind ("intro", "risk", "loan") of the product or sub-project. */
    private Object section(Call call, String kind) {
        Model.Product product = product(call);
        if (product == null) {
            return Reply.fail(2001, "项目不存在", Json.list());
        }
        Details details = catalog(call.state()).details(product.borrowId);
        String projectId = call.param("project_id").trim();
        SubProject sub = projectId.isEmpty() ? null : details.subProject(projectId);
        List<Object> data = Json.list();
        if (sub != null && kind.equals("loan")) {
            data.add(sectionJson(call, new Section("借款主体", "借款人", sub.loanSubject)));
        } else {
            for (Section section : details.sections(kind)) {
                data.add(sectionJson(call, section));
            }
        }
        return data;
    }

    /** The product's terms as one section ("项目信息"), then any "borrow" sections of its details. */
    private Object borrowInfo(Call call) {
        Model.Product product = product(call);
        if (product == null) {
            return Reply.fail(2001, "项目不存在", Json.list());
        }
        Details details = catalog(call.state()).details(product.borrowId);
        Section terms = new Section("项目信息",
                "项目名称", product.name,
                "项目金额", Format.groupedRoot(product.total) + "元",
                "期望年化收益率", product.baseRate + "%"
                        + (new BigDecimal(product.improveRate).signum() == 0 ? "" : " + " + product.improveRate + "%"),
                "项目期限", product.duration + product.durationUnit,
                "还款方式", details.repayment);
        List<Object> data = Json.list(sectionJson(call, terms));
        for (Section section : details.sections("borrow")) {
            data.add(sectionJson(call, section));
        }
        return data;
    }

    private Object orderList(Call call) {
        Model.Product product = product(call);
        if (product == null) {
            return Reply.fail(2001, "项目不存在", Json.obj("total", 0, "list", Json.list()));
        }
        List<Investment> all = investments(call.state(), product, call.param("project_id").trim());
        List<Object> list = Json.list();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (Investment investment : page(all, call.intParam("page_no", 1))) {
            list.add(Json.obj(
                    "tele_number", maskPhone(investment.phone),
                    "time", format.format(new Date(investment.time)),
                    "count", Format.groupedRoot(investment.amount)));
        }
        return Json.obj("total", all.size(), "list", list);
    }

    private Object authImages(Call call) {
        Model.Product product = product(call);
        if (product == null) {
            return Reply.fail(2001, "项目不存在", Json.list());
        }
        List<Object> data = Json.list();
        for (ImageGroup group : catalog(call.state()).details(product.borrowId).images) {
            List<Object> detail = Json.list();
            for (String[] image : group.images) {
                detail.add(Json.obj("description", image[0], "img", call.url(image[1]), "thum_img", call.url(image[2])));
            }
            data.add(Json.obj("title", group.title, "detail", detail));
        }
        return data;
    }

    private Object projectList(Call call) {
        Model.Product product = product(call);
        if (product == null) {
            return Reply.fail(2001, "项目不存在", Json.obj("total", 0, "list", Json.list()));
        }
        List<SubProject> all = catalog(call.state()).details(product.borrowId).subProjects;
        List<Object> list = Json.list();
        for (SubProject sub : page(all, call.intParam("page_no", 1))) {
            list.add(Json.obj(
                    "project_id", sub.projectId,
                    "project_name", sub.name,
                    "borrow_total", Format.groupedRoot(sub.total),
                    "surplus_amount_total", Format.groupedRoot(sub.surplus),
                    "status", sub.open() ? "0" : "1")); // "1" = 已完成 (sold out)
        }
        return Json.obj("total", all.size(), "list", list);
    }

    // ---- web pages ----

    /**
     * qjsmob.php?r=WebView/AppAssess is the risk-assessment questionnaire of the caller (known by
     * the web session cookie that ucenter/login hands the app); answering it (done=1) marks the
     * user assessed. Any other page is a plain page titled by its route.
     */
    private Object webPage(Call call) {
        String page = call.param("r");
        if (!page.equalsIgnoreCase(ASSESS_PAGE)) {
            return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(page)
                    + "</title></head><body><h1>" + escape(page) + "</h1></body></html>");
        }
        Model.User user = call.user();
        String body;
        if (user == null) {
            body = "<p>请先登录后再进行风险评估。</p>";
        } else if (call.param("done").equals("1")) {
            user.riskAssessed = true;
            body = "<p>评估完成，您的风险承受能力为：稳健型。</p>";
        } else {
            body = "<form method=\"get\" action=\"qjsmob.php\"><input type=\"hidden\" name=\"r\" value=\"" + ASSESS_PAGE + "\">"
                    + "<input type=\"hidden\" name=\"done\" value=\"1\">"
                    + "<p>1. 您的投资经验：<label><input type=\"radio\" name=\"q1\" value=\"a\" checked>一年以下</label>"
                    + "<label><input type=\"radio\" name=\"q1\" value=\"b\">一年以上</label></p>"
                    + "<p>2. 您能承受的最大亏损：<label><input type=\"radio\" name=\"q2\" value=\"a\" checked>10%以内</label>"
                    + "<label><input type=\"radio\" name=\"q2\" value=\"b\">30%以内</label></p>"
                    + "<button type=\"submit\">提交评估</button></form>";
        }
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>风险评估</title></head><body>"
                + "<h1>风险评估</h1>" + body + "</body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- helpers ----

    /** The product named by borrow_id (and item_source, when given), or null. */
    private static Model.Product product(Call call) {
        String borrowId = call.param("borrow_id").trim();
        String itemSource = call.param("item_source").trim();
        for (Model.Product product : call.state().products) {
            if (product.borrowId.equals(borrowId) && (itemSource.isEmpty() || product.itemSource.equals(itemSource))) {
                return product;
            }
        }
        return null;
    }

    /**
     * The investments in the product (or one sub-project), newest first: the paid orders of this
     * server, then the earlier ones of its details.
     */
    private static List<Investment> investments(ServerState state, Model.Product product, String projectId) {
        List<Investment> list = new ArrayList<>();
        for (Model.Order order : state.orders) {
            if (order.status == 2 && product.borrowId.equals(order.borrowId) && projectId.isEmpty()) {
                Model.User buyer = state.userByMemberId(order.memberId);
                list.add(new Investment(buyer == null ? "" : buyer.phone, order.amount.longValue(),
                        order.paidAt > 0 ? order.paidAt : order.createdAt, ""));
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        List<Investment> earlier = new ArrayList<>();
        for (Investment investment : catalog(state).details(product.borrowId).investments) {
            if (investment.projectId.equals(projectId)) {
                earlier.add(investment);
            }
        }
        earlier.sort((a, b) -> Long.compare(b.time, a.time));
        list.addAll(earlier);
        return list;
    }

    private static Map<String, Object> sectionJson(Call call, Section section) {
        List<Object> detail = Json.list();
        for (String[] row : section.rows) {
            String text = row[1];
            boolean picture = text.matches("(?i)[^\\s]+\\.(png|jpg)") && !text.contains("://");
            detail.add(Json.obj("sub_title", row[0], "description", picture ? call.url(text) : Json.str(text)));
        }
        return Json.obj("title", section.title, "detail", detail);
    }

    private static <T> List<T> page(List<T> all, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * PAGE_SIZE);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** The buy button's text: "立即购买" (5), "预热中" (4), "已售罄" (6 and any other). */
    static String buttonText(int status) {
        return status == 5 ? "立即购买" : status == 4 ? "预热中" : "已售罄";
    }

    /** 13811112222 -> "138****2222" */
    static String maskPhone(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}
