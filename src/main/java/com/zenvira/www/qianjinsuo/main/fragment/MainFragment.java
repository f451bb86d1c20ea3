/*
 * Builds the home screen: a pull-to-refresh project list topped by a header with an image banner,
 * a sliding notice line and three link buttons. Cached notices, banners and projects from the home
 * page manager are shown first, then the first init-load callback sends four requests whose ids
 * reappear as msg.what in onSuccess and onFail. Successful responses update the views and are
 * saved back to the cache, while failures show a reload screen only when all three caches are
 * empty. A nested handler cycles through the shared noticeList, and each showNotices call cancels
 * the pending step and starts again.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.JumperActivity;
import com.zenvira.www.qianjinsuo.main.adapter.MainAdapter;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.base.BaseFragment;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.CustomImageViewEvent;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.MainProjectResponse;
import com.zenvira.www.qianjinsuo.main.network.response.NoticeResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ScrollBanner;
import com.zenvira.www.qianjinsuo.main.network.response.UpGradeResponse;
import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.RemovePaddingTextView;
import com.zenvira.www.qianjinsuo.main.view.banner.CBViewHolderCreator;
import com.zenvira.www.qianjinsuo.main.view.banner.ConvenientBanner;
import com.zenvira.www.qianjinsuo.main.view.banner.MainBannerImageHolderView;
import com.zenvira.www.qianjinsuo.main.view.banner.OnItemClickListener;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.InfoDialog;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullableListView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * Serves as click listener for the header buttons, callback for all four requests, list item
 * listener and refresh/init-load listener; each role is wired in initHeaderView or initViews.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, IRequestCallBack, MainAdapter.OnItemClickListener, PullToRefreshLayout.InitLoadViewListener, PullToRefreshLayout.OnRefreshListener {

    private MainAdapter listAdapter;
    private View headerView;
    ConvenientBanner bannerView;
    TextSwitcher noticeSwitcher;
    /**
     * Backs the banner pages: it is created in showCachedData, handed to setPages, and later
     * cleared and refilled in place by a banner response; after showCachedData it is never empty
     * because a placeholder entry fills an empty list.
     */
    public List<ScrollBanner.DataBean.ScrollBannerBean> scrollBannerList;
    /**
     * Becomes true only after a banner response succeeds, and isBannerVisible reports false until
     * then.
     */
    private boolean scrollBannerReady;
    /**
     * Inflated once in onCreate and returned by every onCreateView call.
     */
    private View rootView;
    @InjectView(R.id.ptrl)
    PullToRefreshLayout mRefreshView;
    @InjectView(R.id.mpl)
    protected PullableListView mPullableListView;
    @InjectView(R.id.msv)
    protected MultiStateView multiStateView;

    private LinearLayout noticeLayout;
    private NoticeHander noticeHandler;
    private LinearLayout firstButtonLayout;
    private LinearLayout secondButtonLayout;
    private LinearLayout thirdButtonLayout;
    private ImageView firstButtonIcon;
    private ImageView secondButtonIcon;
    private ImageView thirdButtonIcon;
    private TextView thirdButtonText;
    private TextView secondButtonText;
    private TextView firstButtonText;
    /**
     * Latest project data from the cache or the network; onClick reads its button data, so button
     * taps do nothing until it is set.
     */
    private MainProjectResponse projectResponse;
    /**
     * Shared with NoticeHander, which indexes it by message position; showNotices refills this
     * instance rather than replacing it.
     */
    private List<NoticeResponse.DataBean.NewNoticeListBean> noticeList = new ArrayList<>();
    private ImageView promoBadge;
    /**
     * Set in onResume and never cleared here; until it is set, the success and failure callbacks
     * skip refreshFinish.
     */
    private boolean resumed = false;
    /**
     * Set by any recognised failure id and cleared in the same onFail call, so it never carries
     * over between calls.
     */
    private boolean loadFailed = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_main, null);
        // Injection has to run before initHeaderView, which registers the refresh listener on the
        // injected mRefreshView.
        ButterKnife.inject(this, rootView);
        // The header has to exist before initViews adds it to the list and resizes the banner
        // inside it.
        initHeaderView();
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built in onCreate instead of inflating with the given inflater, so the
        // same view instances are reused.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns the banner every 5000 ms while the fragment is resumed; onPause stops it.
        bannerView.startTurning(5000);
        resumed = true;
    }

    @Override
    public void onPause() {
        bannerView.stopTurning();
        super.onPause();
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    /**
     * init view
     */
    private void initViews() {
        noticeHandler = new NoticeHander(this);
        listAdapter = new MainAdapter(getActivity());
        // The header is added before setAdapter, an order that ListView requires on older platform
        // versions.
        mPullableListView.addHeaderView(headerView);
        mPullableListView.setAdapter(listAdapter);
        int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams bannerViewLayoutParams = bannerView.getLayoutParams();
        // Banner height is half the screen width plus a fixed dimension; for example, a 1080 px
        // wide screen gives 540 px plus that dimension's pixel size.
        bannerViewLayoutParams.height = width / 2 + getResources().getDimensionPixelSize(R.dimen.banner_hilght_height);
        bannerView.setLayoutParams(bannerViewLayoutParams);
        // Cached data is shown before the init-load listener is registered, so the screen has
        // content before the first requests go out.
        showCachedData();
        mRefreshView.setInitLoadViewListener(this);
        listAdapter.setOnItemClickListener(this);
        // A config flag decides whether the promo badge in the header is shown.
        if (CustomerAppProxy.getInstance().getConfig().isPromoBadgeEnabled()) {
            promoBadge.setVisibility(View.VISIBLE);
        } else {
            promoBadge.setVisibility(View.GONE);
        }
    }

    /**
     * 如果已经有缓存数据,先把缓存数据展示出来.
     */
    private void showCachedData() {
        NoticeResponse noticeResponse = CustomerAppProxy.getInstance().requireHomePageManager().getNoticeResponse();
        if (noticeResponse != null) {
            showNotices(noticeResponse);
        }

        ScrollBanner bannertResponse = CustomerAppProxy.getInstance().requireHomePageManager().getScrollBanner();
        // A new list is created here, and onSuccess later reuses this same instance.
        scrollBannerList = new ArrayList<>();
        if (bannertResponse != null && bannertResponse.data != null && bannertResponse.data.list != null) {
            scrollBannerList.addAll(bannertResponse.data.list);
        }

        // With no cached banners, one placeholder entry with imgUrl "null" is added so the banner
        // always has a page.
        if (scrollBannerList.size() == 0) {
            ScrollBanner.DataBean.ScrollBannerBean scrollBannerBean = new ScrollBanner.DataBean.ScrollBannerBean();
            scrollBannerBean.imgUrl = "null";
            scrollBannerList.add(scrollBannerBean);
        }

        // With a single page, the indicator dots are hidden, the page listener is removed and
        // looping is turned off.
        if (scrollBannerList.size() <= 1) {
            bannerView.setPointViewVisible(false);
            bannerView.setOnPageChangeListener((ViewPager.OnPageChangeListener) null);
            bannerView.setCanLoop(false);
        }

        // Each page is rendered by MainBannerImageHolderView; the two drawables are the normal and
        // focused indicator dots.
        bannerView.setPages(new CBViewHolderCreator() {
            @Override
            public MainBannerImageHolderView createItemView() {
                return new MainBannerImageHolderView();
            }
        }, scrollBannerList)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_normal, R.drawable.banner_indicator_focus})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onBannerItemClick(int position) {
                        // Banner taps do nothing offline; otherwise the app jumps to the banner's
                        // target and then tracks its title under event 10058.
                        if (getActivity() != null && NetWorkUtil.isNetworkAvailable(getActivity())) {
                            if (scrollBannerList != null && scrollBannerList.get(position) != null) {
                                JumperActivity.bannerJump(mContext, scrollBannerList.get(position));
                                HashMap<String, String> map = new HashMap<>();
                                map.put("title", scrollBannerList.get(position).title);
                                StatisticalStrategy.getInstance().trackEventWithMap("10058", map);
                            }
                        }
                    }
                });

        // Cached projects fill the list and the button titles; if data is null, the list becomes
        // visible but no cached rows are set.
        projectResponse = CustomerAppProxy.getInstance().requireHomePageManager().getMainProject();
        if (projectResponse != null) {
            mPullableListView.setVisibility(View.VISIBLE);
            if (projectResponse.data != null) {
                listAdapter.setData(projectResponse.data.dataList, false);
                setButtonTitles(projectResponse.data.buttonData);
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // getView is null until the root view has been created, so visibility is only toggled
        // after that.
        if (this.getView() != null) {
            this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 请求首页数据
     */
    private void requestProjectList() {
        NetWorkUtil.isNetworkAvailable(getActivity());
        // Request id 291 matches the 291 branches in onSuccess and onFail.
        BaseNetParams params = new BaseNetParams("finance/getborrowdatabyhome");
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getHomePageManager().requestMainProject(291, params, this));
    }

    /**
     * 请求升级数据
     */
    private void requestUpgrade() {
        // Upgrade check with request id 3; only a successful response can show the dialog.
        BaseNetParams params = new BaseNetParams("AppFeedback/AppUpgrade");
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getConfig().checkUpgrade(3, params, this));
    }

    /**
     * 请求轮播图数据
     */
    private void requestScrollBanner() {
        // Banner request with id 4, handled by case 4 in both callbacks.
        BaseNetParams params = new BaseNetParams("site/scrollBanner");
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getHomePageManager().requestScrollBanner(4, params, this));
    }

    /**
     * 请求公告
     */
    private void requestNotices() {
        // Notice request with id 2, handled by case 2 in both callbacks.
        BaseNetParams params = new BaseNetParams("site/announceIndex");
        params.addSignParameter();
        add(CustomerAppProxy.getInstance().getHomePageManager().requestNotice(2, params, this));
    }

    /**
     * 初始化headerview
     */
    private void initHeaderView() {
        // Inflated without a parent because it becomes a list header in initViews.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_view, null);
        bannerView = (ConvenientBanner) headerView.findViewById(R.id.cb);
        noticeSwitcher = (TextSwitcher) headerView.findViewById(R.id.ts_notice);
        noticeLayout = (LinearLayout) headerView.findViewById(R.id.ll_notice);
        firstButtonLayout = (LinearLayout) headerView.findViewById(R.id.ll_first_button);
        secondButtonLayout = (LinearLayout) headerView.findViewById(R.id.ll_second_button);
        thirdButtonLayout = (LinearLayout) headerView.findViewById(R.id.ll_third_button);
        firstButtonIcon = (ImageView) headerView.findViewById(R.id.iv_first_button);
        secondButtonIcon = (ImageView) headerView.findViewById(R.id.iv_second_button);
        thirdButtonIcon = (ImageView) headerView.findViewById(R.id.iv_third_button);
        thirdButtonText = (TextView) headerView.findViewById(R.id.tv_third_button);
        secondButtonText = (TextView) headerView.findViewById(R.id.tv_second_button);
        firstButtonText = (TextView) headerView.findViewById(R.id.tv_first_button);
        promoBadge = (ImageView) headerView.findViewById(R.id.iv_promobadge);
        // Relies on mRefreshView having already been injected in onCreate.
        mRefreshView.setOnRefreshListener(this);
        // All three buttons share onClick, which tells them apart by view id.
        firstButtonLayout.setOnClickListener(this);
        secondButtonLayout.setOnClickListener(this);
        thirdButtonLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps made before any project data has loaded are ignored.
        if (projectResponse == null || projectResponse.data == null) {
            return;
        }
        List<MainProjectResponse.DataBean.ButtonDataBean> buttonData = projectResponse.data.buttonData;
        // Exactly three button entries are required; any other count ignores the tap, even though
        // setButtonTitles still shows titles when there are fewer.
        if (buttonData == null || buttonData.size() != 3) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_first_button:
                // Each button opens its URL in a web view titled with its title and tracks events
                // 10019, 10020 and 10021 respectively; an empty URL does nothing.
                if (!TextUtil.isNullOrEmpty(buttonData.get(0).url)) {
                    StatisticalStrategy.getInstance().trackEvent("10019");
                    jumper.gotoWebView(buttonData.get(0).title, buttonData.get(0).url).startActivity(getActivity());
                }
                break;
            case R.id.ll_second_button:
                if (!TextUtil.isNullOrEmpty(buttonData.get(1).url)) {
                    StatisticalStrategy.getInstance().trackEvent("10020");
                    jumper.gotoWebView(buttonData.get(1).title, buttonData.get(1).url).startActivity(getActivity());
                }
                break;
            case R.id.ll_third_button:
                if (!TextUtil.isNullOrEmpty(buttonData.get(2).url)) {
                    StatisticalStrategy.getInstance().trackEvent("10021");
                    jumper.gotoWebView(buttonData.get(2).title, buttonData.get(2).url).startActivity(getActivity());
                }
                break;
        }
    }

    @Override
    public void onItemClick(MainProjectResponse.DataBean.DataListBean.ListBean listBean) {
        // Opening the detail screen needs a network plus non-blank borrowId and itemSource; the
        // intent gets the new-task flag.
        if (NetWorkUtil.isNetworkAvailable(getActivity()) && !TextUtil.isBlank(listBean.borrowId) && !TextUtil.isBlank(listBean.itemSource)) {
            Const.jumper.gotoProjectDescInfoActivity(listBean.borrowId, listBean.itemSource).addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).startActivity(getActivity());
        }
    }

    /**
     * A banner counts as visible once banners have loaded and its status is "1" or "2".
     */
    public boolean isBannerVisible(ScrollBanner.DataBean.ScrollBannerBean scrollBannerBean) {
        return scrollBannerReady && !TextUtil.isBlank(scrollBannerBean.status) && ("2".equals(scrollBannerBean.status) || "1".equals(scrollBannerBean.status));
    }

    @Override
    public void onSuccess(Message msg) {
        // Any of the four responses finishes the refresh animation, so the first one to arrive
        // ends it.
        if (resumed) {
            mRefreshView.refreshFinish(0);
        }
        mPullableListView.setVisibility(View.VISIBLE);
        switch (msg.what) {
            case 2:
                if (msg.obj instanceof NoticeResponse) {
                    NoticeResponse noticeResponse = (NoticeResponse) msg.obj;
                    // Notices are shown first and then cached, so the next showCachedData can
                    // display them.
                    showNotices(noticeResponse);
                    CustomerAppProxy.getInstance().requireHomePageManager().saveNoticeResponse(noticeResponse);
                }
                break;
            case 3:
                if (msg.obj instanceof UpGradeResponse) {
                    UpGradeResponse upGradeResponse = (UpGradeResponse) msg.obj;
                    showUpgradeDialog(upGradeResponse);
                }
                break;
            case 4:
                if (msg.obj instanceof ScrollBanner) {
                    ScrollBanner response = (ScrollBanner) msg.obj;
                    // A null data or list leaves the current banners, cache and readiness flag
                    // unchanged.
                    if (response != null && response.data != null && response.data.list != null) {
                        // The list is cleared and refilled in place, the same instance that was
                        // passed to setPages, and notifyDataSetChanged below redraws the pages.
                        scrollBannerList.clear();
                        scrollBannerList.addAll(response.data.list);

                        // An empty server list gets the same placeholder as showCachedData (0
                        // entries become 1), so the single-page branch below applies.
                        if (response.data.list.size() == 0) {
                            ScrollBanner.DataBean.ScrollBannerBean scrollBannerBean = new ScrollBanner.DataBean.ScrollBannerBean();
                            scrollBannerBean.imgUrl = "null";
                            scrollBannerList.add(scrollBannerBean);
                        }
                        // Both cases are handled here, unlike showCachedData, so going from one
                        // page to several turns the dots and looping back on.
                        if (scrollBannerList.size() <= 1) {
                            bannerView.setPointViewVisible(false);
                            bannerView.setOnPageChangeListener((ViewPager.OnPageChangeListener) null);
                            bannerView.setCanLoop(false);
                        } else {
                            bannerView.setPointViewVisible(true);
                            bannerView.setOnPageChangeListener((ViewPager.OnPageChangeListener) null);
                            bannerView.setCanLoop(true);
                        }
                        bannerView.notifyDataSetChanged();
                        CustomerAppProxy.getInstance().requireHomePageManager().saveScrollBanner(response);
                        bannerView.setVisibility(View.VISIBLE);
                        scrollBannerReady = true;
                        // The event is posted only after scrollBannerReady has been set to true.
                        EventBus.getDefault().post(new CustomImageViewEvent());
                    }

                }
                break;
            case 291:
                if (msg.obj instanceof MainProjectResponse) {
                    // Replaces the project data that onClick reads and caches it for the next
                    // launch.
                    projectResponse = (MainProjectResponse) msg.obj;
                    CustomerAppProxy.getInstance().requireHomePageManager().saveMainProject(projectResponse);
                    if (projectResponse.data != null) {
                        listAdapter.setData(projectResponse.data.dataList, false);
                        setButtonTitles(projectResponse.data.buttonData);
                    }
                }
                break;
        }
    }

    /**
     * 设置按钮文本的标题
     */
    private void setButtonTitles(List<MainProjectResponse.DataBean.ButtonDataBean> buttonData) {
        // Titles go to the first three buttons only; extra entries are ignored, and when there are
        // fewer, the remaining buttons keep their current text.
        if (buttonData != null) {
            for (int i = 0; i < buttonData.size(); i++) {
                switch (i) {
                    case 0:
                        firstButtonText.setText(buttonData.get(i).title);
                        break;
                    case 1:
                        secondButtonText.setText(buttonData.get(i).title);
                        break;
                    case 2:
                        thirdButtonText.setText(buttonData.get(i).title);
                        break;
                }
            }
        }
    }

    @Override
    public void onFail(Message msg) {
        // Failures end the refresh with result 1, while successes end it with 0.
        if (resumed) {
            mRefreshView.refreshFinish(1);
        }
        switch (msg.what) {
            case 2:
                // Each of the four known ids marks a failure; a banner failure also makes the
                // banner visible so its current pages still show.
                loadFailed = true;
                break;
            case 3:
                loadFailed = true;
                break;
            case 4:
                loadFailed = true;
                bannerView.setVisibility(View.VISIBLE);
                break;
            case 291:
                loadFailed = true;
                break;
        }

        // The error screen appears only when notices, projects and banners are all uncached, as on
        // a first launch offline; with any cache, the cached content stays on screen.
        if (loadFailed) {
            loadFailed = false;
            if (CustomerAppProxy.getInstance().requireHomePageManager().getNoticeResponse() == null && CustomerAppProxy.getInstance().requireHomePageManager().getMainProject() == null && CustomerAppProxy.getInstance().requireHomePageManager().getScrollBanner() == null) {
                multiStateView.setViewFromLayout(R.layout.coustom_loadview_fail, MultiStateView.ViewState.ERROR);
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                // Reload switches back to content, starts the refresh animation and resends all
                // four requests.
                multiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        mRefreshView.autoRefresh();
                        requestScrollBanner();
                        requestUpgrade();
                        requestNotices();
                        requestProjectList();
                    }
                });
            }
        }
    }

    /**
     * show upgrade dialog
     */
    private void showUpgradeDialog(UpGradeResponse upGradeResponse) {
        final UpGradeResponse.UpGradeData mUpGradeData = upGradeResponse.mUpGradeData;
        // No upgrade data, or type 0, means no dialog; any other type shows it.
        if (mUpGradeData == null) {
            return;
        }
        if (mUpGradeData.type == 0) {
            return;
        }
        final InfoDialog dialog = new InfoDialog(getActivity());
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pop, null);
        dialog.setContentView(view);
        // The dialog can't be cancelled; only the close icon dismisses it, and type 2 hides that
        // icon too.
        dialog.setCancelable(false);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        final TextView descView = (TextView) view.findViewById(R.id.tv_desc);
        ImageView iconView = (ImageView) view.findViewById(R.id.tv_icon);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        Button upgradeButton = (Button) view.findViewById(R.id.btn_upgrade);
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        titleView.setText("新版本来啦！");
        // Newlines become <br/> because Html.fromHtml treats plain newlines as whitespace.
        descView.setText(Html.fromHtml(mUpGradeData.description.replace("\n", "<br/>")));
        // Posted so it runs after layout, once getLineCount is known; text longer than 12 lines
        // caps the scroll area at 205 dp.
        descView.post(new Runnable() {
            @Override
            public void run() {
                if (descView.getLineCount() > 12) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(205));
                    scrollView.setLayoutParams(params);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the update URL with any app that handles ACTION_VIEW; if no app can,
                    // the exception is printed and nothing else happens.
                    Uri uri = Uri.parse(mUpGradeData.updateUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Type 2 removes the close icon, so the dialog cannot be closed, and it swaps in a
        // different icon, button text and title.
        if (mUpGradeData.type == 2) {
            closeView.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.dialog_noitce_ic);
            upgradeButton.setText("去升级");
            titleView.setText("老板,快让宝宝升级！");
        }
        dialog.show();

    }

    /**
     * Shows the notice bar and restarts the rotation from the first notice when the response has
     * notices; otherwise it hides the bar.
     */
    private void showNotices(NoticeResponse noticeResponse) {
        NoticeResponse.DataBean data = noticeResponse.data;
        if (data != null && data.newNoticeList != null && !data.newNoticeList.isEmpty()) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeList.clear();
            noticeList.addAll(data.newNoticeList);
            // A ViewSwitcher accepts at most two children and setFactory adds two, so the old ones
            // are removed first when this runs again.
            noticeSwitcher.removeAllViews();
            noticeSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    RemovePaddingTextView rptv = new RemovePaddingTextView(mContext);
                    rptv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    rptv.setIncludeFontPadding(false);
                    rptv.setSingleLine(true);
                    rptv.setEllipsize(TextUtils.TruncateAt.END);
                    rptv.setTextColor(getResources().getColorStateList(R.color.main_brown));
                    return rptv;
                }
            });
            // Cancels any pending step from an earlier call so only one rotation runs, then starts
            // it at index 0.
            noticeHandler.removeCallbacksAndMessages(null);
            noticeHandler.sendEmptyMessage(0);
            noticeSwitcher.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_in));
            noticeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_top_out));
            noticeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the index NoticeHander last displayed; taps before it has run
                    // once are ignored.
                    if (!NetWorkUtil.isNetworkAvailable(getActivity()) || noticeSwitcher == null || noticeSwitcher.getTag() == null) {
                        return;
                    }
                    NoticeResponse.DataBean.NewNoticeListBean noticeListBean = noticeList.get((int) noticeSwitcher.getTag());
                    String webViewTitle = noticeListBean.webviewTitle;
                    if (!TextUtil.isBlank(webViewTitle)) {
                        // The detail URL is wrapped in signed params, and the string form of those
                        // params is opened, only when the notice has a web view title.
                        BaseNetParams params = new BaseNetParams(noticeListBean.detailUrl);
                        params.addSignParameter();
                        Const.jumper.gotoWebView(webViewTitle, params.toString()).startActivity(getActivity());
                    }
                }
            });
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-to-refresh resends the banner, notice and project requests, but not the upgrade
        // check.
        requestScrollBanner();
        requestNotices();
        requestProjectList();
        // If banners are cached, the banner is shown right away without waiting for the response.
        showBannerIfCached();
    }

    private void showBannerIfCached() {
        ScrollBanner bannertResponse = CustomerAppProxy.getInstance().requireHomePageManager().getScrollBanner();
        if (bannertResponse != null) {
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // There is no paging, so load-more finishes at once with result 0.
        mRefreshView.loadMoreFinish(0);
    }

    @Override
    public void onInitLoadView(boolean isFirst) {
        // Only the first init-load sends all four requests and starts the refresh animation.
        if (isFirst) {
            requestScrollBanner();
            requestUpgrade();
            requestNotices();
            requestProjectList();
            mRefreshView.autoRefresh();
        }
    }

    /**
     * Shows the notice at the message's position and, with more than one notice, moves on every 3 seconds.
     */
    private static class NoticeHander extends Handler {
        /**
         * Held weakly so pending delayed messages don't keep the fragment alive; handleMessage
         * does nothing once the fragment is gone.
         */
        WeakReference<MainFragment> fragmentRef;

        public NoticeHander(MainFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null) {
                return;
            }
            MainFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Positions past the end wrap to 0; for example, with 3 notices, message 3 shows
                // index 0.
                int curPosition = msg.what > fragment.noticeList.size() - 1 ? 0 : msg.what;
                String content = fragment.noticeList.get(curPosition).announceTitle;
                TextSwitcher noticeSwitcher = null;
                // A blank title changes neither the text nor the tag, but the rotation still moves
                // on.
                if (!TextUtil.isBlank(content) && fragment.noticeSwitcher != null) {
                    noticeSwitcher = fragment.noticeSwitcher;
                    noticeSwitcher.setText(content);
                }
                if (noticeSwitcher != null) {
                    noticeSwitcher.setTag(curPosition);
                }

                // A single notice is shown once and not rescheduled; with more than one, the next
                // position is scheduled 3000 ms later.
                if (fragment.noticeList.size() > 1)
                    sendEmptyMessageDelayed(curPosition + 1, 3000);
            }
        }
    }
}
