/*
 * Shows a paged, pull-to-refresh list of projects for one borrow id and item source, both read
 * from the fragment arguments. The view tree is built in onCreate and only returned by
 * onCreateView, and the first onStart starts an automatic refresh. A refresh resets pageNo to 1
 * and a load-more increments it. Each request answers through onSuccess or onFail, which update
 * dataList and then call finishRefreshOrLoad; that method uses the same pageNo to pick the refresh
 * or the load-more indicator. A header row sits at list position 0, so item clicks and the
 * floating bar both offset by one.
 */
package com.zenvira.www.qianjinsuo.main.fragment.recharge;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.ToastUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.qjsMain.ProjectDesListAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectDescListResponse;
import com.zenvira.www.qianjinsuo.main.utils.DensityUtil;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class ProjectDescListItemFragment extends BaseFragment implements AdapterView.OnItemClickListener, IRequestCallBack,PullToRefreshLayout.OnRefreshListener {

    @InjectView(R.id.mRefreshView)
    PullToRefreshLayout mRefreshView;
    @InjectView(R.id.mContentView)
    PullableListView mContentView;
    @InjectView(R.id.mSuspension)
    LinearLayout mSuspension;
    @InjectView(R.id.mSuspensionLine)
    View mSuspensionLine;
    private View rootView;
    /**
     * Page last requested; 1 means a refresh that replaces the list, and higher values append.
     * onFail steps it back after a failed load-more.
     */
    private int pageNo = 1;
    private String borrowId, itemSource;
    private List<ProjectDescListResponse.DataBean.ListBean> dataList;
    private ProjectDesListAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here rather than in onCreateView, so the injected views and init() are ready
        // before the fragment is shown; onCreateView only hands back this view.
        rootView = inflater.inflate(R.layout.fragment_project_desc_list_item, null);
        ButterKnife.inject(this, rootView);
        init();
    }

    /**
     * Limits the automatic refresh to the first onStart, so coming back to the fragment does not
     * reload it.
     */
    private boolean firstLoad = true;
    @Override
    public void onStart() {
        if (firstLoad) {
            firstLoad = false;
            mRefreshView.autoRefresh();
        }
        super.onStart();
    }
    /**
     * 加载项目列表
     */
    private void loadProjectList() {
        BaseNetParams params = new BaseNetParams("finance/getprojectlist");

        params.addQueryStringParameter("borrow_id", borrowId);
        params.addQueryStringParameter("page_no", pageNo + "");
        params.addQueryStringParameter("item_source", itemSource);

        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getProjectDetailManager().getProjectDescList(1, params, this));
    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {
        // The header takes list position 0. That is why onItemClick subtracts one and the scroll
        // listener treats firstVisibleItem >= 1 as the header having scrolled out.
        View headerView = inflater.inflate(R.layout.list_item_header_project_list, null);
        mContentView.addHeaderView(headerView);//增加头部
        mContentView.setOnScrollListener(scrollListener);//监听滑动
        mRefreshView.setOnRefreshListener(this);
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int i) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int i2, int i3) {
            if (firstVisibleItem >= 1) {//头部滑出后显示悬浮栏
                    mSuspension.setVisibility(View.VISIBLE);
                    mSuspensionLine.setVisibility(View.VISIBLE);

            } else {
                mSuspension.setVisibility(View.GONE);
                mSuspensionLine.setVisibility(View.GONE);
            }
        }
    };
    private void initData() {
        dataList = new ArrayList<>();

        // Both arguments default to an empty string, and an empty borrow id closes the host
        // activity.
        borrowId = getArguments().getString("borrow_id","");
        itemSource = getArguments().getString("item_source","");
        if (TextUtil.isNullOrEmpty(borrowId)) {
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pageNo = 1;
        loadProjectList();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Incremented before the request so loadProjectList sends the next page; onFail undoes
        // this if the request fails.
        pageNo++;
        loadProjectList();
    }

    @Override
    public void onSuccess(Message message) {
        if (message.obj instanceof ProjectDescListResponse) {
            ProjectDescListResponse projectDescListResponse = (ProjectDescListResponse) message.obj;
            if (projectDescListResponse.checkSuccess()) {
                // A missing data or list body still ends the refresh or load as a success and
                // leaves dataList unchanged.
                if (projectDescListResponse.data == null) {
                    finishRefreshOrLoad(true);
                    return;
                }
                List<ProjectDescListResponse.DataBean.ListBean> list = projectDescListResponse.data.list;
                if (list == null) {
                    finishRefreshOrLoad(true);
                    return;
                }

                // Page 1 replaces the contents and later pages append. For example, a refresh
                // returning 10 items followed by one load-more returning 10 leaves dataList with
                // 20.
                if (pageNo == 1) {
                    dataList.clear();
                }
                dataList.addAll(list);

                if (pageNo == 1) {//第一页刷新相关内容
                    // The divider, adapter and click listener are set up once, on the first
                    // successful page 1; later refreshes only notify the existing adapter.
                    if (adapter == null) {
                        mContentView.setDivider(getResources().getDrawable(R.drawable.part_line_bg));
                        mContentView.setDividerHeight(DensityUtil.dp2px(getActivity(), 1));
                        adapter = new ProjectDesListAdapter(mContext, dataList);
                        adapter.setEmptyHint("暂无项目列表", R.drawable.no_content_prj);
                        mContentView.setAdapter(adapter);
                        mContentView.setOnItemClickListener(this);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {//加载更多
                    adapter.notifyDataSetChanged();
                    // An empty page during load-more is reported as the end of the list, but
                    // pageNo stays incremented.
                    if (list.isEmpty()) {
                        ToastUtil.showShort("没有更多数据了");
                    }
                }
            } else {
                ToastUtil.showShort(projectDescListResponse.errMsg);
            }
            finishRefreshOrLoad(projectDescListResponse.checkSuccess());
        }


    }

    @Override
    public void onFail(Message message) {
        // Rolls back a failed load-more so the next one asks for the same page again: a failed
        // page 3 leaves pageNo at 2, and the next load-more requests 3. The rollback comes after
        // finishRefreshOrLoad so the indicator still matches the failed request.
        finishRefreshOrLoad(false);
        if (pageNo > 1) {
            pageNo--;
        }
    }

    /**
     * 加载结果
     *
     * @param success
     */
    public void finishRefreshOrLoad(boolean success) {
        // The indicator is chosen from pageNo, so pageNo must still hold the page of the request
        // that just finished.
        if (pageNo == 1) {//刷新完成
            if (success) {
                mRefreshView.refreshFinish(0);
            } else {
                mRefreshView.refreshFinish(1);
            }
        } else {//加载更多完成
            if (success) {
                mRefreshView.loadMoreFinish(0);
            } else {
                mRefreshView.loadMoreFinish(1);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

         // Position 0 is the header, so position 1 maps to dataList index 0.
         if (position > 0){
             Const.jumper.gotoProjectDescInfoActivity(borrowId,itemSource,dataList.get(position-1).projectId)
                     .startActivity(getActivity());
         }

    }
}
