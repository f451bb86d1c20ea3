/*
 * Cash voucher list built on BaseCouponFragment. loadCoupons sends the shared page and status
 * fields as a code 1 request. onSuccess derives totalPages, disables the footer on the last or an
 * empty page, and creates or refills a CashCouponAdapter. The rules dialog is fetched with an
 * xUtils GET and shown as numbered lines. A failed code 1 request steps pageNo back so the next
 * load-more asks for the same page again.
 */
package com.zenvira.www.qianjinsuo.main.fragment.coupon;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.CashCouponAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.NetCommonCallBack;
import com.zenvira.www.qianjinsuo.main.network.response.CashCouponResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.CouponDialog;

import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class CashCouponFragment extends BaseCouponFragment implements IRequestCallBack {

    private CashCouponAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadCoupons() {
        BaseNetParams params = new BaseNetParams("voucher/GetStatusVoucher");
        params.addQueryStringParameter("page_no", "" + pageNo);
        params.addQueryStringParameter("page_size", "" + pageSize);
        params.addQueryStringParameter("status", "" + status);
        params.addSignParameter();
        // Code 1 sends the response to case 1 in onSuccess and to the page rollback in onFail.
        add(CustomerAppProxy.getInstance().getPersonalManager().getCashCoupon(
                1, params, this));
    }

    @Override
    public void showIntroDialog() {
        BaseNetParams params = new BaseNetParams("voucher/getintro");
        params.addSignParameter();
        add(x.http().get(params, new NetCommonCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject dataObject = response.optJSONObject("data");
                    if (dataObject != null){
                        // The list field holds a JSON array of strings as text, which Gson then
                        // parses into a List.
                        String list = dataObject.optString("list");
                        String title = dataObject.optString("title");
                        if (!TextUtils.isEmpty(list)){
                            List<String> instructions = new Gson().fromJson(list, new TypeToken<List<String>>(){}.getType());
                            StringBuffer sb = new StringBuffer();
                            // Each line is numbered from 1; for example, ["a","b"] becomes
                            // "1、a\n2、b\n". An empty list string means no dialog is shown.
                            for (int i=0;i<instructions.size();i++){
                                int num = i+1;
                                sb.append(num+"、"+instructions.get(i)+"\n");
                            }
                            CouponDialog couponDialog = new CouponDialog(mContext);
                            couponDialog.setTitle(title);
                            couponDialog.setTitleText(sb.toString());
                            couponDialog.show();
                        }
                    }
                }catch (Exception e){
                    // Parse errors are only printed, and no dialog appears.
                    e.printStackTrace();
                }
            }
        }));
    }

    @Override
    public void onSuccess(Message msg) {
        dismissDialog();
        switch (msg.what) {
            case 1:
                try {
                    if (msg.obj instanceof CashCouponResponse) {
                        CashCouponResponse.DataBean data = ((CashCouponResponse) msg.obj).data;
                        // totalPages is recomputed only when pageSize is present; otherwise the
                        // earlier value stays. Example: total 45 with size 20 gives 44/20+1 = 3,
                        // and total 0 gives -1/20+1 = 1 because Java integer division truncates
                        // toward zero.
                        if (!TextUtil.isNullOrEmpty(data.pageSize)) {
                            int size = Integer.parseInt(data.pageSize);
                            int total = 0;
                            if (!TextUtil.isNullOrEmpty(data.couponTotal)) {
                                total = Integer.parseInt(data.couponTotal);
                            }
                            totalPages = (total - 1) / size + 1;
                        }
                        List<CashCouponResponse.DataBean.VoucherData> list = data.list;
                        // For example, when totalPages is 3 and pageNo is 3, the footer stops
                        // taking clicks until resetFooter runs on a tab switch.
                        if (totalPages == pageNo || list == null || list.size() == 0){
                            footerText.setText("没有更多数据");
                            footerText.setTextColor(getResources().getColor(R.color.COLOR_999999));
                            footerText.setClickable(false);
                        }
                        // On page 1 the existing items are cleared, so the new page replaces them
                        // instead of being appended.
                        if (pageNo == 1 && adapter != null){
                            adapter.clearItems();
                        }
                        // The adapter is created once with the current status; later tab switches
                        // only pass the new status through setType.
                        if (adapter == null) {
                            adapter = new CashCouponAdapter(mContext, status);
                            // The empty hint is padded by the measured footer height plus one
                            // divider height.
                            adapter.setEmptyHintWithPadding("暂无红包", R.drawable.bg_empty,footerHeight + listView.getDividerHeight(),0);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setType(status);
                        }
                        adapter.addItems(list);
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    // Any failure while parsing numbers or binding only closes the spinner, and
                    // the list keeps its old contents.
                    dismissDialog();
                }
                break;
            default:
                // Other codes, such as 2 for the instruction request, go to the base handler.
                super.onSuccess(msg);
                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        dismissDialog();
        if (1 == msg.what){
            // The footer click raised pageNo before requesting, so a failed page 3 drops back to 2
            // and the next click asks for 3 again; page 1 is never lowered.
            if (pageNo > 1){
                pageNo--;
            }
        }
    }
}
