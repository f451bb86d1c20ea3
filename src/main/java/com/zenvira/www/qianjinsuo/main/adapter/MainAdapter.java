/*
 * Shows products grouped in sections as one flat list, using two row layouts for recommended and
 * normal products, and runs the buy flow from each row's button. setData flattens the sections
 * into items and records where each section starts in sectionSizes. getView uses those starts to
 * hide the divider on a section's first row, and handleItemClick uses them to turn a list position
 * into a position within its section for event tracking. A buy press stores the row in
 * selectedBean and, for a logged-in user, requests user info. onSuccess then opens the buy screen,
 * calls the row listener, or shows the risk dialog.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenvira.www.qianjinsuo.main.network.response.MainProjectResponse;
import com.zenvira.www.qianjinsuo.main.utils.FinancialUtil;
import com.zenvira.www.qianjinsuo.main.view.dialog.CommonDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.common.MEBBaseDialog;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends BaseAdapter implements IRequestCallBack {

  private final Context context;
  /**
   * Flat list of all rows in section order. Every position the list passes in indexes this list.
   */
  private final List<MainProjectResponse.DataBean.DataListBean.ListBean> items;
  private List<MainProjectResponse.DataBean.DataListBean> sections;
  private OnItemClickListener listener;
  /**
   * One entry per section with a non-null list: 0 for the first, then the start position of each
   * later section. Example: sections of 3, 4 and 5 items give [0, 3, 7].
   */
  private List<Integer> sectionSizes = new ArrayList<>();
  /**
   * Row whose buy button was pressed last. onSuccess reads it when the user info arrives, and each
   * later press replaces it.
   */
  MainProjectResponse.DataBean.DataListBean.ListBean selectedBean = null;

  SpotsDialog loadingDialog;

  public MainAdapter(Context context) {
    this.context = context;
    items = new ArrayList<MainProjectResponse.DataBean.DataListBean.ListBean>();
    sections = new ArrayList<MainProjectResponse.DataBean.DataListBean>();
    // loadingDialog has no initializer, so it is null here and each adapter gets its own
    // SpotsDialog. requestUserInfo and both callbacks rely on it being set.
    if (loadingDialog == null) {
      loadingDialog = new SpotsDialog(context);
    }
  }

  /**
   * A null list leaves everything unchanged. sections and sectionSizes are rebuilt from dataList
   * alone on each call, while items is cleared first only when reset is false. A section with a
   * null list adds no rows and no start entry, so sectionSizes can be shorter than dataList.
   * Example: lists of 2, null and 4 give 6 rows and sectionSizes of [0, 2].
   */
  public void setData(List<MainProjectResponse.DataBean.DataListBean> dataList, boolean reset) {
    if (dataList == null) {
      return;
    }
    sections.clear();
    sectionSizes.clear();
    sections.addAll(dataList);
    if (!reset) {//为true时追加到旧数据之后
      items.clear();
    }
    int start = 0;
    for (int i = 0; i < dataList.size(); i++) {
      List<MainProjectResponse.DataBean.DataListBean.ListBean> list = dataList.get(i).list;
      if (list != null) {
        items.addAll(list);
        if (i > 0) {
          sectionSizes.add(start);
        } else {
          sectionSizes.add(0);
        }
        start += list.size();
      }
    }
    // Makes the list rebind its rows from the rebuilt items.
    notifyDataSetChanged();
  }
  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids do not follow a product across setData calls.
    return position;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public View getView(final int position, View view, ViewGroup parent) {
    ViewHolder holder;
    // The layout is chosen by view type only at inflation time. Because getItemViewType and
    // getViewTypeCount are reported, the list hands back only views of the same type, so a
    // recycled view already has the right layout.
    if (view == null) {
      switch (getItemViewType(position)) {
        case 1:
          view = LayoutInflater.from(context).inflate(R.layout.item_main_product_recommend, null);
          break;
        default:
          view = LayoutInflater.from(context).inflate(R.layout.item_main_product, null);
          break;
      }
      holder = new ViewHolder(view);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    // contains scans the whole list on every bind. The tag layout is hidden in both branches; only
    // the divider differs.
    if (sectionSizes.contains(position)) {//如果是每个区域的第一个 则去掉分割线和徽章标签
      holder.tagLayout.setVisibility(View.GONE);
      holder.divider.setVisibility(View.GONE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
      holder.tagLayout.setVisibility(View.GONE);
    }

    // Only the recommended layout's title is set. A blank name clears it, so a recycled view does
    // not keep an old title.
    if (getItemViewType(position) == 1) {
      String title = items.get(position).borrowName;
      if (!TextUtil.isBlank(title)) {
        holder.titleView.setText(title);
      } else {
        holder.titleView.setText("");
      }
    }

    final MainProjectResponse.DataBean.DataListBean.ListBean bean = items.get(position);


    // highlight gets the accent color, the full text (duration value followed by the unit), and
    // the duration value as the part to mark.
    holder.durationView.setText(
      TextUtil.highlight(context.getResources().getColor(R.color.highlight_accent),
        bean.borrowDuration + bean.fianceUnit,
        bean.borrowDuration));

    holder.buyButton.setText(bean.buttonTxt);
    holder.revenueView.setText(
      TextUtil.highlight(context.getResources().getColor(R.color.highlight_accent), bean.revenue,
        bean.revenueNum));

    holder.rateView.setText(
      FinancialUtil.getInstance(QianJinSuoApplication.getInstance()).formatRate(bean.baseAnnualRate));
    // The extra rate and sideView are shown or hidden together, and only when the rate is not
    // empty and not spelled 0, 0.0 or 0.00. No % suffix is added here.
    if (!TextUtils.isEmpty(bean.improveAnnualRate) && !bean.improveAnnualRate.equals("0") && !bean.improveAnnualRate.equals(
        "0.0") && !bean.improveAnnualRate.equals("0.00")) {
      holder.sideView.setVisibility(View.VISIBLE);
      holder.improveRateView.setVisibility(View.VISIBLE);
      holder.improveRateView.setText("+" + FinancialUtil.getInstance(
          QianJinSuoApplication.getInstance()).formatRate(NumberFormatUtil.format(NumberFormatUtil.parse(bean.improveAnnualRate)))
      );
    } else {
      holder.sideView.setVisibility(View.GONE);
      holder.improveRateView.setVisibility(View.GONE);
    }
    // The recommend icons need both a recommended row and the config flag. Otherwise both icons
    // are hidden, which also clears them from a recycled recommended view.
    if (getItemViewType(position) == 1
        && CustomerAppProxy.getInstance().getConfig().isRecommendTagEnabled()) {
      holder.leftIcon.setImageResource(R.drawable.recommend_row_left_icon);
      holder.rightIcon.setImageResource(R.drawable.recommend_row_right_icon);
      holder.leftIcon.setVisibility(View.VISIBLE);
      holder.rightIcon.setVisibility(View.VISIBLE);
    } else {
      holder.leftIcon.setVisibility(View.GONE);
      holder.rightIcon.setVisibility(View.GONE);
    }
    // Tracking runs only for status 5, but login or the user-info request follows for every
    // status. onSuccess then chooses between buying and the row listener. requestUserInfo does
    // nothing when there is no network.
    holder.buyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectedBean = bean;
        if (selectedBean.status.equals("5")) {
          handleItemClick(position, sectionSizes, items);//投资统计事件埋点
        }

        if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
          requestUserInfo();
        } else {
          Const.jumper.gotoLogin().startActivity(context);
        }
      }
    });
    // Status 5 gets the active style, split by layout. Status 4 gets its own text color on the
    // inactive background, and every other status uses the default inactive look.
    if (bean.status.equals("5")) {
      if (getItemViewType(position) == 1) {
        holder.buyButton.setTextColor(
          context.getResources().getColorStateList(R.color.buy_button_text_recommend));
        holder.buyButton.setBackgroundResource(R.drawable.buy_button_bg_active);
      } else {
        holder.buyButton.setTextColor(
          context.getResources().getColorStateList(R.color.buy_button_text_normal));
        holder.buyButton.setBackgroundResource(R.drawable.buy_button_bg_normal);
      }
    } else if (bean.status.equals("4")) {
      holder.buyButton.setTextColor(
        context.getResources().getColorStateList(R.color.buy_button_text_status4));
      holder.buyButton.setBackgroundResource(R.drawable.buy_button_bg_inactive);
    } else {
      holder.buyButton.setTextColor(
        context.getResources().getColorStateList(R.color.button_text_inactive));
      holder.buyButton.setBackgroundResource(R.drawable.buy_button_bg_inactive);
    }

    // A tap elsewhere on the row always reaches the listener, with no login or network check.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onItemClick(bean);
        }
      }
    });


    return view;
  }


  /**
   * Turns a list position into an index within its section, using at most two section starts. With
   * no starts or with more than two, nothing is reported. Example: starts [0, 3] and position 4
   * give 4 - 3 = 1, while position 2 gives 2 - 0 = 2.
   */
  private void handleItemClick(int position, List<Integer> sectionSizes,
    List<MainProjectResponse.DataBean.DataListBean.ListBean> items) {
    if (sectionSizes == null || sectionSizes.size() == 0) {
      return;
    }
    Integer intArray[] = sectionSizes.toArray(new Integer[sectionSizes.size()]);

    if (intArray.length == 1) {
      int index = position - intArray[0];
      reportStatistic(index, items.get(position).itemSource);
    } else if (intArray.length == 2) {

      int index =
        position >= intArray[1] ? position - intArray[1] : position - intArray[0];

      reportStatistic(index, items.get(position).itemSource);
    }
  }

  /**
   * Records one event chosen by the index within the section and by itemSource, which is 32 or 1.
   * Index 3 has an event only for itemSource 1; indexes above 3 or other sources record nothing.
   * itemSource must be non-null because equals is called on it.
   */
  private void reportStatistic(int index, String itemSource) {
    switch (index) {
      case 0:
        if (itemSource.equals("32")) {
          StatisticalStrategy.getInstance().trackEvent("10022");
        } else if (itemSource.equals("1")) {
          StatisticalStrategy.getInstance().trackEvent("10004");
        }
        break;
      case 1:
        if (itemSource.equals("32")) {
          StatisticalStrategy.getInstance().trackEvent("10023");
        } else if (itemSource.equals("1")) {
          StatisticalStrategy.getInstance().trackEvent("10005");
        }
        break;
      case 2:
        if (itemSource.equals("32")) {
          StatisticalStrategy.getInstance().trackEvent("10024");
        } else if (itemSource.equals("1")) {
          StatisticalStrategy.getInstance().trackEvent("10006");
        }
        break;
      case 3:
        if (itemSource.equals("1")) {
          StatisticalStrategy.getInstance().trackEvent("10007");
        }
        break;
      default:
        break;
    }
  }

  /**
   * Request code 2 is echoed as msg.what in onSuccess. With no network, no dialog is shown and
   * nothing is sent.
   */
  private void requestUserInfo() {
    if (NetWorkUtil.isNetworkAvailable(context)) {
      loadingDialog.show();
      BaseNetParams params = new BaseNetParams("ucenter/getUserInfo");
      params.addSignParameter();
      CustomerAppProxy.getInstance().getAccountManager().getUserInfo(2, params, this);
    }
  }

  /**
   * Builds, shows and returns the risk dialog. The left button only closes it. The right button
   * opens the assessment page under the configured web base URL and then closes it.
   */
  private Dialog showRiskDialog() {
    final CommonDialog dialog = new CommonDialog(context);
    dialog.initContainer();
    dialog.setButtonTexts("取消", "去评估");
    dialog.setTitleText("为知悉您的风险承受能力，以便为您挑选适合您的投资产品，您每年在示例平台首次投资前需要进行风险评估.");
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
        Const.jumper.gotoWebView("风险评估",
          CustomerAppProxy.getInstance().getConfig().getWebUrl()
            + "qjsmob.php?r=WebView/AppAssess").startActivity(
          context);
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
        // A result of another type shows the network error toast after the loading dialog is
        // closed.
        if (!(msg.obj instanceof GetUserInfoResponse)) {
          ToastUtil.showShort("网络出错啦!");
          return;
        }
        GetUserInfoResponse response = (GetUserInfoResponse) msg.obj;
        if (selectedBean != null) {
          // With risk status 1, a status 5 row opens the buy screen, which needs context to be an
          // Activity for the cast. Any other status passes the row to the listener. Without risk
          // status 1, only the risk dialog is shown.
          if (response.data.riskEvaluationStatus == 1) {
            if (selectedBean.status.equals("5")) {//立即购买
              Const.jumper.gotoBuyRightNowActivity(selectedBean.borrowId,
                selectedBean.itemSource).startActivity((Activity) context);
            } else {
              if (listener != null) {
                listener.onItemClick(
                  selectedBean);
              }
            }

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

  /**
   * isRecommend must be non-null: 1 selects the recommended layout and anything else selects the
   * normal one. The result must stay below getViewTypeCount, which is 2.
   */
  @Override
  public int getItemViewType(int position) {
    return items.get(position).isRecommend.equals("1") ? 1 : 0;
  }


  /**
   * 两种item的View：普通条目和推荐条目
   */
  @Override
  public int getViewTypeCount() {
    return 2;
  }

  public interface OnItemClickListener {
    void onItemClick(MainProjectResponse.DataBean.DataListBean.ListBean item);
  }

  /**
   * Looks up each child view once per inflated row. Views missing from a layout stay null, and
   * titleView is read only for recommended rows.
   */
  static class ViewHolder {
    private Button buyButton;
    private TextView titleView;
    private TextView durationView;
    private TextView rateView;
    private TextView improveRateView;
    private TextView revenueView;
    private LinearLayout tagLayout;
    private View divider;
    private View sideView;
    private ImageView leftIcon;
    private ImageView rightIcon;

    public ViewHolder(View v) {
      buyButton = (Button) v.findViewById(R.id.product_buy_button);
      titleView = (TextView) v.findViewById(R.id.tv_title);
      durationView = (TextView) v.findViewById(R.id.product_duration);
      rateView = (TextView) v.findViewById(R.id.product_rate);
      improveRateView = (TextView) v.findViewById(R.id.product_improve_rate);
      revenueView = (TextView) v.findViewById(R.id.product_revenue);
      tagLayout = (LinearLayout) v.findViewById(R.id.product_tag_layout);
      divider = v.findViewById(R.id.product_divider);
      sideView = v.findViewById(R.id.product_side_view);
      leftIcon = (ImageView) v.findViewById(R.id.product_left_icon);
      rightIcon = (ImageView) v.findViewById(R.id.product_right_icon);
    }
  }
}
