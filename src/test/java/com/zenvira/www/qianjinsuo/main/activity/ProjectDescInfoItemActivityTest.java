/*
 * Opens each section screen of a product against the stub server: introduction, text sections,
 * investment records, certified pictures, sub-project list and about page. Some tests go through
 * the product screen's menu, so the section intent comes from the app; others launch the section
 * activity with a hand-built intent. Tests seed the server's catalogue or state first, then take
 * the fragment in the section container and wait for its asynchronous content. They compare the
 * texts collected depth-first from its views. The picture tests go on into the gallery, checking
 * the chosen index and a double-tap zoom read from the image matrix.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvira.stubserver.Model;
import com.zenvira.stubserver.ProductRoutes;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.fragment.ProdesImagesItemFragment;
import com.zenvira.www.qianjinsuo.main.fragment.ProjectDesImagesFragment;
import com.zenvira.www.qianjinsuo.main.fragment.recharge.ProjectDescDepositItemFragment;
import com.zenvira.www.qianjinsuo.main.fragment.recharge.ProjectDescInfoItemFragment;
import com.zenvira.www.qianjinsuo.main.fragment.recharge.ProjectDescListItemFragment;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectAuthImg;
import com.zenvira.www.qianjinsuo.main.view.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A product section, opened from the product screen's menu by its title. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDescInfoItemActivityTest extends ProjectDescTestSupport {

    /** Taps the menu row and opens the section screen with the intent the product screen gave. */
    private ProjectDescInfoItemActivity openSection(String borrowId, String itemSource, String label) throws Exception {
        // Going through openProduct means the detail has arrived, so the menu rows exist to be
        // tapped.
        ProjectDescInfoActivity product = openProduct(borrowId, itemSource);
        tapMenuRow(product, label);
        // nextStarted consumes the intent the menu tap started. Checking its class and title
        // confirms the menu routed correctly before that same intent is launched.
        Intent intent = nextStarted(product);
        assertEquals(ProjectDescInfoItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(label, intent.getStringExtra("title"));
        return launch(ProjectDescInfoItemActivity.class, intent);
    }

    /**
     * The fragment's type in this container shows which section the title chose.
     */
    private static Fragment section(ProjectDescInfoItemActivity activity) {
        return fragmentIn(activity, R.id.fl_specific_project_desc_fragment);
    }

    /** Every text shown under the view, in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Pre-order walk: a view's own text is added before its children's. Any TextView subclass,
     * such as a Button, counts, and empty texts are skipped.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> sectionTexts(ProjectDescInfoItemActivity activity) throws Exception {
        View root = section(activity).getView();
        // Section content arrives after launch, so this waits for the first text and then collects
        // afresh, not reusing the list that passed the check.
        waitFor(() -> texts(root).size() > 0);
        return texts(root);
    }

    @Test
    public void introductionShowsTheServersText() throws Exception {
        ProjectDescInfoItemActivity activity = openSection("1001", "1", "项目介绍");
        assertTrue(section(activity) instanceof ProjectDescInfoItemFragment);
        List<String> texts = sectionTexts(activity);
        assertTrue(texts.toString(), texts.contains("项目概况"));
        assertTrue(texts.toString(), texts.contains("资金用途"));
        assertTrue(texts.toString(), texts.contains("用于优质企业的短期经营周转。"));
    }

    @Test
    public void eachTextSectionComesFromItsOwnRoute() throws Exception {
        // Adds a "borrow" section to product 1001 so the 项目信息 title has content to show.
        ProductRoutes.Details details = ProductRoutes.catalog(server.state()).details("1001");
        details.sections("borrow").add(new ProductRoutes.Section("借款用途", "用途", "采购原材料"));
        // Each pair is a section title and a text that must appear under it; the trailing comments
        // name the route that serves each.
        String[][] titleAndShown = {
                {"风险保障", "由第三方担保公司提供本息全额担保。"},  // finance/GetRiskDetail
                {"借款主体", "示例商贸有限公司"},                  // finance/getprojectloaninfo
                {"项目信息", "采购原材料"},                        // finance/getborrowinfo
        };
        for (String[] pair : titleAndShown) {
            // A new activity is launched per title from a hand-built intent with an empty
            // project_id.
            ProjectDescInfoItemActivity activity = launch(ProjectDescInfoItemActivity.class,
                    intent(ProjectDescInfoItemActivity.class, "title", pair[0], "borrow_id", "1001", "item_source", "1", "project_id", ""));
            assertTrue(section(activity) instanceof ProjectDescInfoItemFragment);
            List<String> texts = sectionTexts(activity);
            assertTrue(pair[0] + ": " + texts, texts.contains(pair[1]));
        }
    }

    @Test
    public void sectionOfAnUnknownProductIsToasted() throws Exception {
        // Borrow id 9999 is unknown to the server, so the section toasts the server's message.
        launch(ProjectDescInfoItemActivity.class,
                intent(ProjectDescInfoItemActivity.class, "title", "项目介绍", "borrow_id", "9999", "item_source", "1", "project_id", ""));
        waitFor(() -> "项目不存在".equals(lastToast()));
    }

    @Test
    public void investmentRecordsListThePaidOrdersAndEarlierInvestments() throws Exception {
        // The buyer's phone is masked in the record row, 13812345678 becoming 138****5678.
        Model.User buyer = server.state().addUser("13812345678", "abc12345");
        server.state().update(s -> {
            Model.Order order = new Model.Order();
            order.orderId = "9001";
            order.memberId = buyer.memberId;
            order.borrowId = "1004";
            order.itemSource = "32";
            order.amount = new BigDecimal("5000");
            order.payAmount = order.amount;
            // Status 2 with a payment time set makes this a paid order, the kind the record list
            // includes.
            order.status = 2;
            order.paidAt = System.currentTimeMillis();
            s.orders.add(order);
        });
        ProjectDescInfoItemActivity activity = openSection("1004", "32", "投资记录");
        assertTrue(section(activity) instanceof ProjectDescDepositItemFragment);
        ListView list = (ListView) section(activity).getView().findViewById(R.id.content_view);
        // The three items are a header at position 0, then the new 5000 order, then an investment
        // already in the seed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // header + 2 rows
        List<String> first = texts(list.getAdapter().getView(1, null, list));
        // Only the first two texts, the masked phone and the formatted amount, are compared; a row
        // may hold more.
        assertEquals("[138****5678, 5,000.00]", first.subList(0, 2).toString());
        List<String> second = texts(list.getAdapter().getView(2, null, list));
        assertEquals("[135****2222, 800,000.00]", second.subList(0, 2).toString());
    }

    @Test
    public void investmentRecordsLoadPageByPage() throws Exception {
        ProductRoutes.Details details = ProductRoutes.catalog(server.state()).details("1002");
        for (int i = 0; i < 11; i++) {
            // Adds 11 investments: phones ending in i % 10, amounts 1000 to 11000, times 0 to
            // 10000 ms.
            details.investments.add(new ProductRoutes.Investment("1390000000" + (i % 10), 1000 * (i + 1), 1000L * i, ""));
        }
        ProjectDescInfoItemActivity activity = launch(ProjectDescInfoItemActivity.class,
                intent(ProjectDescInfoItemActivity.class, "title", "投资记录", "borrow_id", "1002", "item_source", "1", "project_id", ""));
        ProjectDescDepositItemFragment fragment = (ProjectDescDepositItemFragment) section(activity);
        ListView list = (ListView) fragment.getView().findViewById(R.id.content_view);
        // The first page holds the header plus PAGE_SIZE records.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + ProductRoutes.PAGE_SIZE);
        fragment.onLoadMore(null);
        // After one more load the list holds 12 records beneath the header.
        waitFor(() -> list.getAdapter().getCount() == 1 + 12);
        fragment.onLoadMore(null);
        // A further load brings nothing, so the fragment toasts and the count stays at 13.
        waitFor(() -> "没有更多数据了".equals(lastToast()));
        assertEquals(1 + 12, list.getAdapter().getCount());
    }

    @Test
    public void picturesShowTheServersTabsAndTheGalleryShowsTheChosenPicture() throws Exception {
        ProjectDescInfoItemActivity activity = openSection("1001", "1", "认证图片");
        assertTrue(section(activity) instanceof ProjectDesImagesFragment);
        // The images fragment's pager has one tab per picture group the server returns.
        ViewPager pager = (ViewPager) section(activity).getView().findViewById(R.id.mViewPager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("营业执照", pager.getAdapter().getPageTitle(0));
        assertEquals("合同", pager.getAdapter().getPageTitle(1));
        // The tab fragments are children of the images fragment and appear after the pager
        // adapter, so this waits until one has a view.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 0 && tab(section(activity)) != null);
        GridView grid = (GridView) tab(section(activity)).getView().findViewById(R.id.pullableGridView);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking the second cell (index 1) should start the gallery on that picture.
        grid.getAdapter().getView(1, null, grid).performClick();

        Intent intent = nextStarted(activity);
        assertEquals(ProjectDesImageGalleryActivity.class.getName(), intent.getComponent().getClassName());
        ProjectDesImageGalleryActivity gallery = launch(ProjectDesImageGalleryActivity.class, intent);
        // "2/2" is the 1-based position over the group's size, and the title is that picture's
        // description.
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_gallery_num)).getText().toString());
        assertEquals("营业执照副本", ((TextView) gallery.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.vp_gallery)).getCurrentItem());
    }

    @Test
    public void galleryPictureZoomsOnDoubleTap() throws Exception {
        // A picture group built by hand, with two pictures served from the stub server's img path,
        // lets the gallery launch without the product screens.
        ProjectAuthImg.DataBean group = new ProjectAuthImg.DataBean();
        group.title = "营业执照";
        group.detail = new ArrayList<>();
        for (String name : new String[]{"license_1", "license_2"}) {
            ProjectAuthImg.DataBean.DetailBean picture = new ProjectAuthImg.DataBean.DetailBean();
            picture.description = name;
            picture.img = server.getBaseUrl() + "img/" + name + ".png";
            group.detail.add(picture);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDesImageGalleryActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("authimg_data", group);
        ProjectDesImageGalleryActivity gallery = launch(ProjectDesImageGalleryActivity.class, intent);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.vp_gallery);
        // Child 0 of the pager is taken as the first page's PhotoView.
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        // The arriving picture replaces the placeholder shape and is fitted anew; zoom the arrived one.
        waitFor(() -> photo.getDrawable() != null && !(photo.getDrawable() instanceof GradientDrawable));
        float before = scaleOf(photo);
        assertTrue(before > 0);

        // Each tap lasts 50 ms, and the second starts 100 ms after the first ends, inside the
        // platform's double-tap window. The 500 ms idle lets the zoom and any pending callbacks
        // finish.
        long t = SystemClock.uptimeMillis();
        tap(photo, t, t + 50);
        tap(photo, t + 150, t + 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // A double tap should double the scale of the fitted picture, within 0.001.
        assertEquals(2 * before, scaleOf(photo), 0.001f);
    }

    private static void tap(View view, long down, long up) {
        // Both events land at (40, 40) and share the down time; the up event's time sets the press
        // length.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 40, 40, 0));
    }

    private static float scaleOf(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // Reads the matrix's x scale as the picture's zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Returns the first child of the images fragment that is a tab fragment with a view, or null
     * while none has one.
     */
    private static ProdesImagesItemFragment tab(Fragment images) {
        for (Fragment f : images.getChildFragmentManager().getFragments()) {
            if (f instanceof ProdesImagesItemFragment && f.getView() != null) {
                return (ProdesImagesItemFragment) f;
            }
        }
        return null;
    }

    @Test
    public void projectListOpensASubProjectsDetail() throws Exception {
        server.state().update(s -> s.products.add(new Model.Product("1005", "40", "债权转让计划 第3期",
                "9.00", "0.00", 60, "天", 300000, 200000, 5, false)));
        ProductRoutes.Details details = ProductRoutes.catalog(server.state()).details("1005");
        // Sub-project A has 0 as its second amount and its row shows 已完成 there. B has 200000 for
        // both and shows both amounts.
        details.subProjects.add(new ProductRoutes.SubProject("p1", "债权转让 A", 100000, 0, "甲公司"));
        details.subProjects.add(new ProductRoutes.SubProject("p2", "债权转让 B", 200000, 200000, "乙公司"));

        ProjectDescInfoItemActivity activity = openSection("1005", "40", "项目列表");
        assertTrue(section(activity) instanceof ProjectDescListItemFragment);
        ListView list = (ListView) section(activity).getView().findViewById(R.id.content_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("[债权转让 A, 100,000.00, 已完成]", texts(list.getAdapter().getView(1, null, list)).toString());
        assertEquals("[债权转让 B, 200,000.00, 200,000.00]", texts(list.getAdapter().getView(2, null, list)).toString());
        // Position 2 is sub-project B, since position 0 is the header.
        list.performItemClick(null, 2, 0);

        Intent intent = nextStarted(activity);
        assertEquals(ProjectDescInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p2", intent.getStringExtra("project_id"));
        // Opens the sub-project's screen with the borrow_id and item_source from the intent plus
        // project_id p2. It shows B's name and four menu rows.
        ProjectDescInfoActivity sub = openProduct(intent.getStringExtra("borrow_id"), intent.getStringExtra("item_source"),
                "project_id", "p2");
        assertEquals("债权转让 B", ((TextView) sub.findViewById(R.id.text_borrow_name)).getText().toString());
        assertEquals(4, ((ListView) sub.findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void aboutRowOpensTheAboutPageOnlyWhenTheProductHasOne() throws Exception {
        server.state().update(s -> s.products.add(new Model.Product("1005", "40", "债权转让计划 第3期",
                "9.00", "0.00", 60, "天", 300000, 200000, 5, false)));
        ProjectDescInfoActivity withoutPage = openProduct("1005", "40");
        // Without an about URL, product 1005 has three menu rows and no 关于我们 row, which tapMenuRow
        // would fail to find.
        assertEquals(3, ((ListView) withoutPage.findViewById(R.id.lv)).getAdapter().getCount());

        ProductRoutes.catalog(server.state()).details("1005").aboutUrl = "page/about.html";
        ProjectDescInfoActivity product = openProduct("1005", "40");
        tapMenuRow(product, "关于我们");
        Intent web = nextStarted(product);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The relative about URL is joined onto the stub server's base URL.
        assertEquals(server.getBaseUrl() + "page/about.html", web.getStringExtra("webview_url"));
    }
}
