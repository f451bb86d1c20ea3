/*
 * Binds investment product rows into a list and runs the buy flow from each row's button.
 * getItemView fills a recycled ViewHolder from the row's bean and styles the row active or
 * inactive by its status. It wires two click targets: a tap on the whole row goes to the
 * OnItemClickListener, while the button of a status 5 row records a tracking event and then either
 * sends a logged-out user to login or stores the row in pendingItem and requests the user's info.
 * The answer comes back through onSuccess or onFail, and both close the loading dialog. On
 * success, pendingItem either opens the buy screen or, when risk evaluation is not done, the risk
 * dialog.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.NumberFormatUtil;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.rey.material.spot.dialog.SpotsDialog;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.GetUserInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.InvestListListResponse;
import com.zenvira.www.qianjinsuo.main.utils.FinancialUtil;
import com.zenvira.www.qianjinsuo.main.view.RemovePaddingTextView;
import com.zenvira.www.qianjinsuo.main.view.dialog.CommonDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

/**
 * Rows come from the items list held by QJSBaseAdapter. The adapter is also the callback for its
 * own user-info request, so it tracks one pending purchase at a time.
 */
public class FinancialAdapter extends QJSBaseAdapter<InvestListListResponse.DataBean.ListBean> implements IRequestCallBack {
    private OnItemClickListener listener;
    /**
     * Used for inflating, resources, network checks and starting screens. onSuccess casts it to
     * Activity, so it must be an Activity when the buy screen is opened.
     */
    private Context context2;

    public FinancialAdapter(Context context) {
        super(context);
        context2 = context;
        // loadingDialog has no initializer, so it is still null here and a SpotsDialog is created
        // for every adapter. requestUserInfo, onSuccess and onFail all rely on it being non-null.
        if (loadingDialog == null) {
            loadingDialog = new SpotsDialog(context);
        }
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new view is inflated with a null parent and tagged with its holder, and a recycled
        // view reuses the holder from its tag. Because views are reused, every text, visibility,
        // color and drawable below is set on every call, so no value from an earlier row survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context2).inflate(R.layout.item_financial, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both click listeners are replaced on each bind and capture this bean, so they act on the
        // row the view shows now.
        final InvestListListResponse.DataBean.ListBean bean = items.get(position);

        holder.nameView.setText(bean.borrowName);
        holder.rateView.setText(FinancialUtil.getInstance(QianJinSuoApplication.getInstance()).formatRate(bean.baseAnnualRate));
        holder.durationView.setText(String.valueOf(bean.borrowDuration));
        holder.durationUnitView.setText(bean.borrowDurationUnit);
        holder.buttonView.setText(bean.buttonTxt);
        // A blank remaining amount shows as 0 instead of an empty field.
        holder.amountView.setText(TextUtil.isBlank(bean.surplusAmountTotal) ? "0" : bean.surplusAmountTotal);
        // The extra rate shows only when it is non-empty and not spelled exactly 0, 0.0 or 0.00;
        // another spelling of zero such as 0.000 still shows. Example: 1.5 is parsed, reformatted,
        // passed through formatRate, and then shown with a leading + and a trailing %.
        if (!TextUtils.isEmpty(bean.improveAnnualRate) && !bean.improveAnnualRate.equals("0") && !bean.improveAnnualRate.equals("0.0") && !bean.improveAnnualRate.equals("0.00")) {
            holder.improveRateView.setVisibility(View.VISIBLE);
            holder.improveRateView.setText("+" + FinancialUtil.getInstance(QianJinSuoApplication.getInstance()).formatRate(NumberFormatUtil.format(NumberFormatUtil.parse(bean.improveAnnualRate))) + "%");
        } else {
            holder.improveRateView.setVisibility(View.GONE);
        }
        // Without network the button does nothing. A status 5 row records an event and then goes
        // to login or to the user-info request. Any other status goes straight to the row
        // listener, skipping both login and the risk check.
        holder.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.isNetworkAvailable(context2)) {
                    String itemSource = items.get(position).itemSource;
                    if (bean.status.equals("5")) {
                        // The event is chosen by raw list position 0 to 3 and by itemSource 32 or
                        // 1; other positions or sources record nothing. Example: position 2 with
                        // itemSource 32 records 10027.
                        switch (position) {
                            case 0:
                                if (itemSource.equals("32")) {
                                    StatisticalStrategy.getInstance().trackEvent("10025");
                                } else if (itemSource.equals("1")) {
                                    StatisticalStrategy.getInstance().trackEvent("10008");
                                }
                                break;
                            case 1:
                                if (itemSource.equals("32")) {
                                    StatisticalStrategy.getInstance().trackEvent("10026");
                                } else if (itemSource.equals("1")) {
                                    StatisticalStrategy.getInstance().trackEvent("10009");
                                }
                                break;
                            case 2:
                                if (itemSource.equals("32")) {
                                    StatisticalStrategy.getInstance().trackEvent("10027");
                                } else if (itemSource.equals("1")) {
                                    StatisticalStrategy.getInstance().trackEvent("10010");
                                }
                                break;
                            case 3:
                                if (itemSource.equals("32")) {
                                    StatisticalStrategy.getInstance().trackEvent("10028");
                                } else if (itemSource.equals("1")) {
                                    StatisticalStrategy.getInstance().trackEvent("10011");
                                }
                                break;
                        }
                        // onSuccess reads pendingItem when the user info arrives, so it must be
                        // set before the request. A later click replaces it.
                        pendingItem = bean;
                        if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                            requestUserInfo();
                        } else {
                            Const.jumper.gotoLogin().startActivity(context2);
                        }
                    } else {
                        if (listener != null) {
                            listener.onItemClick(bean);
                        }
                    }
                }
            }
        });
        // Both branches set the same properties, so a recycled view never keeps the look of the
        // other state.
        if (bean.status.equals("5")) {//可以购买
            holder.buttonView.setTextColor(context2.getResources().getColorStateList(R.color.white_bg));
            holder.buttonView.setBackgroundResource(R.drawable.buy_button_bg_active);
            Drawable drawable = context2.getResources().getDrawable(R.drawable.financial_tag_icon_active);
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set to its own minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tagView.setCompoundDrawables(drawable, null, null, null);
            // The same drawable instance is placed on both the tag view and the hint view.
            holder.hintView.setCompoundDrawables(drawable, null, null, null);
            Drawable drawable2 = context2.getResources().getDrawable(R.drawable.financial_name_icon_active);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            holder.nameView.setCompoundDrawables(drawable2, null, null, null);

            holder.durationView.setTextColor(context2.getResources().getColor(R.color.financial_text_active));
            holder.amountView.setTextColor(context2.getResources().getColor(R.color.financial_text_active));
            holder.descView.setTextColor(context2.getResources().getColor(R.color.financial_text_active));
            holder.rateView.setTextColor(context2.getResources().getColor(R.color.financial_text_active));
            holder.improveRateView.setTextColor(context2.getResources().getColor(R.color.financial_text_active));
        } else {
            holder.buttonView.setTextColor(context2.getResources().getColorStateList(R.color.button_text_inactive));
            holder.buttonView.setBackgroundResource(R.drawable.buy_button_bg_inactive);
            Drawable drawable = context2.getResources().getDrawable(R.drawable.financial_tag_icon_inactive);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tagView.setCompoundDrawables(drawable, null, null, null);
            holder.hintView.setCompoundDrawables(drawable, null, null, null);
            Drawable drawable2 = context2.getResources().getDrawable(R.drawable.financial_name_icon_inactive);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            holder.nameView.setCompoundDrawables(drawable2, null, null, null);

            holder.durationView.setTextColor(context2.getResources().getColor(R.color.financial_text_inactive));
            holder.amountView.setTextColor(context2.getResources().getColor(R.color.financial_text_inactive));
            holder.descView.setTextColor(context2.getResources().getColor(R.color.financial_text_inactive));
            holder.rateView.setTextColor(context2.getResources().getColor(R.color.financial_text_inactive));
            holder.improveRateView.setTextColor(context2.getResources().getColor(R.color.financial_text_inactive));
        }
        // A tap anywhere else on the row always reaches the listener, whatever the row's status
        // and the network state.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
        return convertView;
    }

    /**
     * Row whose buy button started the current user-info request; null until the first buy click.
     */
    InvestListListResponse.DataBean.ListBean pendingItem = null;
    SpotsDialog loadingDialog;

    /**
     * Request code 2 comes back as msg.what in onSuccess and selects the user-info branch there.
     * With no network, no dialog is shown and nothing is sent.
     */
    private void requestUserInfo() {
        if (NetWorkUtil.isNetworkAvailable(context2)) {
            loadingDialog.show();
            BaseNetParams params = new BaseNetParams("ucenter/getUserInfo");
            params.addSignParameter();
            CustomerAppProxy.getInstance().getAccountManager().getUserInfo(2, params, this);
        }
    }

    /**
     * Builds, shows and returns a two-button dialog. The left button only closes it. The right
     * button opens the risk assessment page under the configured web base URL and then closes the
     * dialog. The forgot-password callback does nothing.
     */
    private Dialog showRiskDialog() {
        CommonDialog dialog = new CommonDialog(context2);
        dialog.initContainer();
        dialog.setTitleText("为知悉您的风险承受能力，以便为您挑选适合您的投资产品，您每年在示例平台首次投资前需要进行风险评估.");
        dialog.setButtonTexts("取消", "去评估");
        dialog.setListener(new MEBBaseDialog.OnBottonClickListener() {
            @Override
            public void onForgetPwdClick() {

            }

            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            public void rightClick() {
                Const.jumper.gotoWebView("风险评估", CustomerAppProxy.getInstance().getConfig().getWebUrl() + "qjsmob.php?r=WebView/AppAssess").startActivity(context2);
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    @Override
    public void onSuccess(Message msg) {
        // Only request code 2, the user-info request, is handled here.
        switch (msg.what) {
            case 2:
                loadingDialog.dismiss();
                // A result of any other type is reported with the network error toast after the
                // loading dialog is closed.
                if (!(msg.obj instanceof GetUserInfoResponse)) {
                    ToastUtil.showShort("网络出错啦!");
                    return;
                }
                GetUserInfoResponse response = (GetUserInfoResponse) msg.obj;
                if (pendingItem != null) {
                    // riskEvaluationStatus 1 opens the buy screen with the pending row's borrowId
                    // and itemSource. Any other value shows the risk dialog instead, and the
                    // purchase goes no further.
                    if (response.data.riskEvaluationStatus == 1) {
                        // The cast needs context2 to be an Activity; any other context throws
                        // ClassCastException.
                        Const.jumper.gotoBuyRightNowActivity(pendingItem.borrowId, pendingItem.itemSource).startActivity((Activity) context2);
                    } else {
                        showRiskDialog();
                    }
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onFail(Message msg) {
        ToastUtil.showShort("网络出错啦!");
        loadingDialog.dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the bean of a tapped row. It also receives the bean when the buy button is pressed
     * on a row whose status is not 5.
     */
    public interface OnItemClickListener {
        void onItemClick(InvestListListResponse.DataBean.ListBean item);
    }

    /**
     * Looks up each child view once, when the row is inflated, so rebinding a recycled row needs
     * no further findViewById calls. The casts require item_financial to hold views of these types
     * under these ids.
     */
    public static class ViewHolder {
        public TextView nameView;
        public TextView rateView;
        public TextView improveRateView;
        public TextView durationView;
        public TextView durationUnitView;
        public TextView descView;
        public Button buttonView;
        public TextView amountView;
        public RemovePaddingTextView tagView;
        public RemovePaddingTextView hintView;

        public ViewHolder(View v) {
            nameView = (TextView) v.findViewById(R.id.tv_name);
            rateView = (TextView) v.findViewById(R.id.product_rate);
            improveRateView = (TextView) v.findViewById(R.id.product_improve_rate);
            durationView = (TextView) v.findViewById(R.id.financial_duration);
            durationUnitView = (TextView) v.findViewById(R.id.financial_duration_unit);
            descView = (TextView) v.findViewById(R.id.financial_desc);
            buttonView = (Button) v.findViewById(R.id.product_buy_button);
            amountView = (TextView) v.findViewById(R.id.financial_amount);
            tagView = (RemovePaddingTextView) v.findViewById(R.id.financial_tag);
            hintView = (RemovePaddingTextView) v.findViewById(R.id.financial_hint);
        }
    }
}
