/*
 * Lists the member's bound bank cards, fetched with "pay/getbindlist" on every resume while logged
 * in. The reply switches the screen between the card list and an empty-state layout with an
 * add-card row. Tapping that row marks BindCardHelper as coming from card management and opens
 * CheckOutIdentityActivity. The extra passed there makes that page's password dialog lead to
 * SetTradePasswordActivity. Failed requests change nothing on screen.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.common.ManagerCardAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.BindListResponse;

import java.util.List;

/**
 * 我的银行卡
 */
public class ManagerBandCardActivity extends BaseActivity implements IRequestCallBack {
    @InjectView(R.id.lv_bank_list)
    ListView lv_bank_list;
    @InjectView(R.id.manager_bank_addbank_line)
    LinearLayout manager_bank_addbank_line;
    @InjectView(R.id.nobank_line)
    LinearLayout nobank_line;
    /**
     * The only request code here, compared with msg.what in onSuccess.
     */
    private static int GET_BIND_LIST = 1;
    List<BindListResponse.DataBean.CardlistBean> bindCardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActionBar("我的银行卡");
        setContentView(R.layout.activity_manager_band_card);
        ButterKnife.inject(this);
        manager_bank_addbank_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source is recorded in BindCardHelper before the bind page opens.
                BindCardHelper.getInstance().setFrom(BindCardHelper.INTENTFROM.MANAGERCARD);
                Intent intent = new Intent(mContext, CheckOutIdentityActivity.class);
                // This text equals ManagerBandCardActivity's simple class name, which
                // CheckOutIdentityActivity compares against to choose SetTradePasswordActivity.
                intent.putExtra("notbind_nosetpwd", "ManagerBandCardActivity");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on each resume, so a card bound on the pushed page shows on
        // return. Nothing is requested when logged out.
        if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
            GetBindList();
        }
    }

    /**
     * 获取绑定银行卡信息
     */
    private void GetBindList() {
        BaseNetParams params = new BaseNetParams("pay/getbindlist");
        // The member id comes from requireAccountManager's account, and the sign parameter is
        // added last.
        params.addQueryStringParameter("member_id", CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().memberId);
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getPersonalManager().getBindList(GET_BIND_LIST, params, this));
    }

    @Override
    public void onSuccess(Message msg) {
        if (GET_BIND_LIST == msg.what) {
            BindListResponse.DataBean data;
            if (msg.obj instanceof BindListResponse) {
                data = ((BindListResponse) msg.obj).data;
                if (data != null) {
                    bindCardList = data.cardlist;
                    // With one or more cards the list shows and both other rows hide. An empty or
                    // null card list shows the empty hint and the add row. A null data object
                    // leaves the views as they were.
                    if (bindCardList != null && bindCardList.size() > 0) {
                        lv_bank_list.setVisibility(View.VISIBLE);
                        manager_bank_addbank_line.setVisibility(View.GONE);
                        nobank_line.setVisibility(View.GONE);
                        // A new adapter is created on each successful reply.
                        lv_bank_list.setAdapter(new ManagerCardAdapter(mContext, bindCardList));
                    } else {
                        lv_bank_list.setVisibility(View.GONE);
                        nobank_line.setVisibility(View.VISIBLE);
                        manager_bank_addbank_line.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onFail(Message msg) {

    }
}
