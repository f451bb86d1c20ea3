/*
 * Base for the coupon list screens. It builds its root view and list footer in onCreate, which
 * runs before onCreateView simply returns that view, and then asks the subclass to loadCoupons.
 * The public fields pageNo, pageSize, status, totalPages, listView, footerText and footerHeight
 * are shared state that subclasses read when building requests and filling the list. Tab clicks in
 * the footer change status through switchTab and reload from page 1, while the footer text click
 * moves on to the next page. A click on the instruction area requests rules text with code 2, and
 * this class's onSuccess turns that response into a CouponDialog.
 */
package com.zenvira.www.qianjinsuo.main.fragment.coupon;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.TicketExplainResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.CouponDialog;

public abstract class BaseCouponFragment extends BaseFragment implements
        View.OnClickListener, IRequestCallBack {

    /**
     * 0 selects the coupon instruction endpoint in requestInstruction, and any other value selects
     * the voucher intro endpoint.
     */
    public int couponType;

    private View rootView;
    private TextView usableTab, expiredTab, ruleText;

    /**
     * One-based page number, reset to 1 on every tab switch and increased by the footer text
     * click.
     */
    public int pageNo = 1;
    /**
     * Filled in by the subclass from each list response.
     */
    public int totalPages;
    public int pageSize = 20;
    /**
     * Filter sent by subclasses as the status parameter. After any switch the two tabs name the
     * two statuses not on screen, and going by those labels 1 pairs with usable, 2 with used and 0
     * with expired.
     */
    public int status = 1;
    public ListView listView;
    public TextView footerText;
    /**
     * Natural height of the footer, measured once here and used by subclasses to pad the empty
     * hint.
     */
    public int footerHeight;

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here rather than in onCreateView so that listView already exists when
        // loadCoupons runs on the next line and its response arrives; onCreateView hands back this
        // same instance.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_coupon_layout,
                null);
        initHeader();
        loadCoupons();
    }

    private void initHeader() {
        // The footer holds both tabs and the load-more text. It is added with isSelectable false,
        // so it takes no list item clicks.
        View footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.coupon_footer_layout, null);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout_instruction);
        listView = (ListView) rootView.findViewById(R.id.lv_coupon);

        usableTab = (TextView) footerView.findViewById(R.id.usable_coupon);
        expiredTab = (TextView) footerView.findViewById(R.id.expired_coupon);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer);
        ruleText = (TextView) rootView.findViewById(R.id.tv_rule);
        layout.setOnClickListener(this);
        listView.addFooterView(footerView, null, false);

        usableTab.setOnClickListener(this);
        expiredTab.setOnClickListener(this);
        footerText.setOnClickListener(this);
        ruleText.setOnClickListener(this);

        // measure(0, 0) passes UNSPECIFIED for both dimensions, which gives the footer's
        // unconstrained height.
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_instruction:
                requestInstruction();
                break;
            case R.id.tv_rule:// 使用规则
                showIntroDialog();
                break;
            case R.id.usable_coupon:
                switchTab(0);
                loadCoupons();
                break;
            case R.id.expired_coupon:
                switchTab(1);
                loadCoupons();
                break;
            case R.id.tv_footer:// 加载更多
                // pageNo is raised before the request; a subclass can step it back in onFail if
                // the page fails.
                pageNo++;
                loadCoupons();
                showSpotsDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Picks the new status from the current status and the tab index. For example, status 1 with
     * index 0 gives status 2 and the labels usable/expired, and status 1 with index 1 gives status
     * 0 and the labels usable/used. Any status outside 0 to 2 changes nothing except pageNo and
     * the spinner.
     */
    private void switchTab(int index) {
        pageNo = 1;
        showSpotsDialog();
        switch (status) {
            case 0:
                if (index == 0) {
                    status = 1;
                    usableTab.setText("已使用");
                    expiredTab.setText("已过期");
                } else {
                    status = 2;
                    usableTab.setText("可使用");
                    expiredTab.setText("已过期");
                }
                resetFooter();
                break;
            case 1:
                if (index == 0) {
                    status = 2;
                    usableTab.setText("可使用");
                    expiredTab.setText("已过期");
                } else {
                    status = 0;
                    usableTab.setText("可使用");
                    expiredTab.setText("已使用");
                }
                resetFooter();
                break;
            case 2:
                if (index == 0) {
                    status = 1;
                    usableTab.setText("已使用");
                    expiredTab.setText("已过期");
                } else {
                    status = 0;
                    usableTab.setText("可使用");
                    expiredTab.setText("已使用");
                }
                resetFooter();
                break;
            default:
                break;
        }
    }

    /**
     * Re-enables load-more, which a subclass disables once the last page is reached.
     */
    private void resetFooter() {
        footerText.setText("加载更多");
        footerText.setTextColor(getResources().getColor(R.color.COLOR_7F8FC9));
        footerText.setClickable(true);
    }

    /**
     * 请求使用说明
     */
    private void requestInstruction(){
        BaseNetParams params;
        if (couponType == 0){
            params = new BaseNetParams("lc/getcouponinstruction");
        }else{
            params = new BaseNetParams("voucher/getintro");
        }
        params.addSignParameter();
        // Code 2, apart from the coupon list's code 1, so a failed rules request never reaches the
        // list's page rollback.
        CustomerAppProxy.getInstance().getPersonalManager().getTicketExplain(2, params, this);
    }

    /**
     * Only code 2 is handled here; subclasses pass any code they do not handle up to this method.
     */
    @Override
    public void onSuccess(Message msg) {
        dismissDialog();
        switch (msg.what){
            case 2:
                try {
                    if (msg.obj instanceof TicketExplainResponse){
                        TicketExplainResponse.DataBean explainBean = ((TicketExplainResponse) msg.obj).data;
                        if (explainBean != null){
                            String title = explainBean.title;
                            String content = explainBean.strTxt;
                            CouponDialog couponDialog = new CouponDialog(mContext);
                            couponDialog.setTitle(title);
                            // A blank body leaves the dialog text unset, while the title is always
                            // applied.
                            if (!TextUtil.isBlank(content)){
                                couponDialog.setTitleText(content);
                            }
                            couponDialog.show();
                        }
                    }
                }catch (Exception e){
                    // Any exception while building the dialog only closes the spinner, so no
                    // dialog appears.
                    dismissDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        // Every failure, whatever its code, only closes the spinner; rolling back the page is left
        // to subclasses.
        dismissDialog();
    }

    /**
     * Called from onCreate and after each tab or footer click; implementations read pageNo,
     * pageSize and status when they are called.
     */
    public abstract void loadCoupons();

    /**
     * 显示使用规则
     */
    public abstract void showIntroDialog();
}
