/*
 * Lists the user's rate-increase coupons ten per page for the current `status` value, and shows a
 * numbered instructions dialog. `loadCoupons` posts request id 1 for page `pageNo`. `onSuccess`
 * works out `totalPages` from the reply and disables the footer on the last or an empty page. It
 * then fills one shared adapter, which is cleared when page 1 arrives. `showIntroDialog` runs its
 * own request and builds the dialog text from a JSON string array.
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
import com.zenvira.www.qianjinsuo.main.adapter.AddedBenefitCouponAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.NetCommonCallBack;
import com.zenvira.www.qianjinsuo.main.network.response.MyCouponResponse;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.CouponDialog;

import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

/**
* ClassName: RateCouponFragment <br/>
* Function: 我的券--加息券
*/
public class RateCouponFragment extends BaseCouponFragment implements IRequestCallBack {

	/**
	 * Created on the first successful page and reused afterwards, with `setType` keeping it in
	 * step with `status`.
	 */
	private AddedBenefitCouponAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void loadCoupons() {

		BaseNetParams params = new BaseNetParams("ucenter/getmycoupon");
		// The page size of 10 sent here is only a request; `totalPages` is computed from the
		// `pageSize` the server returns.
		params.addQueryStringParameter("page_no", pageNo + "");
		params.addQueryStringParameter("page_size", 10 + "");
		params.addQueryStringParameter("coupon_source",status+"");
		params.addSignParameter();

		// Request id 1 is the value `onSuccess` and `onFail` test to recognise this reply.
		add(CustomerAppProxy.getInstance().getPersonalManager().getMyCoupon(1, params, this));
	}

	@Override
	public void showIntroDialog() {
		BaseNetParams params = new BaseNetParams("lc/getcouponinstruction");
		params.addSignParameter();

		add(x.http().get(params, new NetCommonCallBack<JSONObject>() {

			@Override
			public void onSuccess(JSONObject result) {
				try {

					JSONObject data = result.optJSONObject("data");

					if (data!=null){


						// `list` arrives as a JSON array text and is parsed with Gson below, so a
						// value that is not an array of strings throws and is swallowed by the
						// catch.
						String list = data.optString("list");

						String title = data.optString("title");

						// An empty or absent list shows no dialog at all, even when a title
						// exists.
						if (!TextUtils.isEmpty(list)){
							Gson gson = new Gson();
							List<String> contentList = gson.fromJson(list, new TypeToken<List<String>>(){}.getType());

							StringBuffer buffer = new StringBuffer();
							for (int i = 0; i < contentList.size(); i++) {
								// Numbers each entry from 1; for `["a","b"]` the text becomes
								// "1、a\n2、b\n", because `i+1` is added as an int before the string
								// join.
								buffer.append(i+1+"、"+contentList.get(i)+"\n");
							}

							CouponDialog couponDialog = new CouponDialog(mContext);
							couponDialog.setTitle(title);
							couponDialog.setTitleText(buffer.toString());
							couponDialog.show();
						}

					}


				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}

	@Override
	public void onSuccess(Message msg) {

		dismissDialog();

		int msgId = msg.what;

		try {

			// Other message ids, or a payload of another type, are passed on to the superclass
			// handler.
			if(1==msgId&&msg.obj instanceof MyCouponResponse){

				MyCouponResponse response = (MyCouponResponse) msg.obj;
				MyCouponResponse.DataBean data = response.data;
				if(!TextUtil.isNullOrEmpty(data.pageSize)){
					int pageSize = Integer.parseInt(data.pageSize);
					int couponTotal = 0;
					if(!TextUtil.isNullOrEmpty(data.couponTotal)){
						couponTotal = Integer.parseInt(data.couponTotal);
					}
					// Ceiling division: `couponTotal` 25 with `pageSize` 10 gives 24/10+1 = 3. A
					// total of 0 gives -1/10+1 = 1, since Java truncates toward zero. A blank
					// `pageSize` leaves `totalPages` as it was.
					totalPages = (couponTotal - 1) / pageSize + 1;
				}

				List<MyCouponResponse.DataBean.ListBean> couponList = data.couponList;

				if(totalPages==pageNo || couponList == null || couponList.size() ==0){
					footerText.setText("没有更多数据");
					footerText.setTextColor(getResources().getColor(R.color.text_color_gray_999));

					footerText.setClickable(false);
				}

				// Loading page 1 replaces the list rather than appending to it.
				if(1==pageNo && adapter!=null)adapter.clearItems();

				if(null==this.adapter){

					this.adapter = new AddedBenefitCouponAdapter(mContext,status);
					// The bottom padding equals the footer height plus one divider, so the empty
					// hint is not covered by the footer.
					this.adapter.setEmptyHintWithPadding("暂无加息券", R.drawable.empty_icon, footerHeight+listView.getDividerHeight(), 0);
					listView.setAdapter(this.adapter);
				}else {
					this.adapter.setType(status);
				}

				this.adapter.addItems(couponList);
				this.adapter.notifyDataSetChanged();


			} else {
				super.onSuccess(msg);
			}

		}catch (Exception e){
			// A null `data` or a non-numeric count lands here and leaves the list unchanged.
			dismissDialog();

		}
	}

	@Override
	public void onFail(Message msg) {
		dismissDialog();

		int msgId = msg.what;
		// Undoes the page advance for a failed coupon load, so the next load asks for the same
		// page number again.
		if(1==msgId&&pageNo>1){
			pageNo--;
		}

	}

}
