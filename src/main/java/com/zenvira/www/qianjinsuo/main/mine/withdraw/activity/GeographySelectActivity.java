/*
 * Lets the user pick one province, or one city inside a given province, from a server-supplied
 * list and hands the picked entry back to the calling screen. The title extra decides which list
 * is fetched: getData compares it with the province and city title strings and starts the matching
 * signed request, with this activity as the callback. onSuccess routes the reply by its message
 * code, fills a fresh ProviceListAdapter with the regions, and a tap returns that entry under the
 * "address" extra and closes the screen.
 */
package com.zenvira.www.qianjinsuo.main.mine.withdraw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseActivity;
import com.zenvira.www.qianjinsuo.main.listenter.BankListItemInterface;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.adapter.ProviceListAdapter;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.ListProvinceCityResponse;

public class GeographySelectActivity extends BaseActivity implements IRequestCallBack, BankListItemInterface {
    /**
     * Message codes that tag the province and city requests, so onSuccess can tell which reply
     * arrived; they double as the result codes the caller sees.
     */
    private int get_pro_list = 0;
    private int get_city_list = 1;
    private ListView addressLv;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geography_select);
        ButterKnife.inject(this);
        mTitle = getIntent().getStringExtra("title");
        // With a blank title the list view is never looked up and no request starts, so the screen
        // stays empty; addressLv is assigned before getData, which keeps it set by the time a
        // reply reaches onSuccess.
        if (!TextUtil.isBlank(mTitle)) {
            setUpActionBar(mTitle);
            addressLv = (ListView) findViewById(R.id.address_list_view);
            getData();
        }
    }

    private void getData() {
        // A title that matches neither string resource loads nothing.
        if (mTitle.equals(getString(R.string.select_province_title))) {
            getProvinceList();
        } else if (mTitle.equals(getString(R.string.select_city_title))) {
            // The city list is scoped by the province index the caller put in "province_id" and is
            // sent to the server as region_index.
            getCityList(getIntent().getStringExtra("province_id"));
        }

    }

    /**
     * @param province_id 省份的index
     */
    private void getCityList(String province_id) {
        BaseNetParams params = new BaseNetParams("ucenter/listState");
        params.addParameter("region_index", province_id);
        params.addSignParameter();
        // The reply comes back through onSuccess or onFail tagged with get_city_list; the returned
        // request is handed to add.
        add(CustomerAppProxy.getInstance().getAccountManager().listProvinceCity(get_city_list, params, this));
    }

    /**
     * 获取省份列表的接口
     */
    private void getProvinceList() {
        BaseNetParams params = new BaseNetParams("ucenter/listProvince");
        params.addSignParameter();
        // Unlike the city request, this one carries no region filter, so it asks for every
        // province.
        add(CustomerAppProxy.getInstance().getAccountManager().listProvinceCity(get_pro_list, params, this));
    }

    @Override
    public void getPosition(int i) {

    }

    @Override
    public void onSuccess(Message result) {
        // Both branches build the list the same way and differ only in the result code passed to
        // setResult.
        if (result.what == get_pro_list) {
            //获取省份的返回
            ListProvinceCityResponse response = null;
            if (result.obj instanceof ListProvinceCityResponse) {
                response = (ListProvinceCityResponse) result.obj;
            }

            if (response != null) {
                // A new adapter replaces any earlier one, so the items are never appended to an
                // older list.
                final ProviceListAdapter proviceListAdapter = new ProviceListAdapter(this);
                addressLv.setAdapter(proviceListAdapter);
                proviceListAdapter.addItems(response.data);
                addressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each row is a DataBean from response.data, so the clicked item can be
                        // sent back as it is.
                        ListProvinceCityResponse.DataBean dataBean = (ListProvinceCityResponse.DataBean) parent.getItemAtPosition(position);
                        Intent intent = new Intent();
                        intent.putExtra("address", dataBean);
                        // Result code 0 marks a province pick and 1 a city pick; the DataBean
                        // travels as a Serializable extra.
                        setResult(0, intent);
                        finish();
                    }
                });

            }
        } else if (result.what == get_city_list) {
            //获取城市的返回
            ListProvinceCityResponse response = null;
            if (result.obj instanceof ListProvinceCityResponse) {
                response = (ListProvinceCityResponse) result.obj;
            }

            if (response != null) {
                final ProviceListAdapter proviceListAdapter = new ProviceListAdapter(this);
                addressLv.setAdapter(proviceListAdapter);
                proviceListAdapter.addItems(response.data);
                addressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ListProvinceCityResponse.DataBean dataBean = (ListProvinceCityResponse.DataBean) parent.getItemAtPosition(position);
                        Intent intent = new Intent();
                        intent.putExtra("address", dataBean);
                        setResult(1, intent);
                        finish();
                    }
                });

            }
        }
    }

    @Override
    public void onFail(Message fail) {

    }
}
