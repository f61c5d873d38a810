/*
 * Shows one tab of resources of the type named by the resourceType argument: a horizontal module
 * picker, a banner header and a paged resource list loaded from the resource service. onCreateView
 * builds the view once, keeps it for later calls, registers with EventBus and schedules the first
 * list load. requestMusicList fetches pages of PAGE_SIZE items, using the selected module id and
 * the number of items already held as the offset, and either replaces or extends mMusicList.
 * Choosing a module posts SelectModuleChanged, and its handler stores the id, reloads the first
 * page and redraws the picker. Other EventBus handlers refresh rows, the banner or the picker when
 * tasks, favourites, banners or modules change.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;
import almero.bigsun.dbj.com.childrenmusic.activities.SearchActivity;
import almero.bigsun.dbj.com.childrenmusic.adpters.ResourceItemAdapter;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.events.BannerActivitiesChanged;
import almero.bigsun.dbj.com.childrenmusic.events.FavListChanged;
import almero.bigsun.dbj.com.childrenmusic.events.ModulesChanged;
import almero.bigsun.dbj.com.childrenmusic.events.PendingChangeEvent;
import almero.bigsun.dbj.com.childrenmusic.events.SelectModuleChanged;
import almero.bigsun.dbj.com.childrenmusic.events.TaskListChanged;
import almero.bigsun.dbj.com.childrenmusic.https.ApiManager;
import almero.bigsun.dbj.com.childrenmusic.https.DataRequestCenter;
import almero.bigsun.dbj.com.childrenmusic.https.types.BaseWrapperResponse;
import almero.bigsun.dbj.com.childrenmusic.models.BannerActivityInfo;
import almero.bigsun.dbj.com.childrenmusic.models.BannerModel;
import almero.bigsun.dbj.com.childrenmusic.models.ResourceModule;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;
import almero.bigsun.dbj.com.childrenmusic.models.web.ResourceWebType;
import almero.bigsun.dbj.com.childrenmusic.utils.LoadMoreHolder;
import almero.bigsun.dbj.com.childrenmusic.utils.PollingHelper;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;
import almero.bigsun.dbj.com.childrenmusic.widgets.AlertMessage;
import almero.bigsun.dbj.com.childrenmusic.widgets.BannerWidget;
import almero.bigsun.dbj.com.childrenmusic.widgets.DividerItemDecoration;
import almero.bigsun.dbj.com.childrenmusic.widgets.ModulePickPopupWindow;
import almero.bigsun.dbj.com.childrenmusic.widgets.adapter.ModuleAdapter;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fragment for tab home.
 */
public class TabHomeFragment extends Fragment {
    /**
     * Page size sent with each list request. A first page shorter than this turns paging off, and
     * load more is only attempted once at least this many items are shown.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Interval in milliseconds handed to PollingHelper for the banner.
     */
    private static final int AD_ANIM_DURATION = 3000;
    public static final String RESOURCE_TYPE = "resourceType";
    /**
     * One Handler shared by every instance of this fragment and passed to PollingHelper for banner
     * timing.
     */
    private static final Handler mHandler = new Handler();
    /**
     * Resource type taken from the arguments. It filters events and requests, and "mp4" selects
     * the mp4 module list.
     */
    private String dataType;
    @Bind(R.id.gv_modules)
    GridView mModuleGridView;

    @Bind(R.id.music_list)
    UltimateRecyclerView mMusicRecyclerView;
    @Bind(R.id.loading)
    View mLoadingView;
    @Bind(R.id.title_type_scroller)
    HorizontalScrollView mScrollView;
    @Bind(R.id.ll_neterror)
    View netErrorView;
    @Bind(R.id.divider_home)
    View dividerLine;
    /**
     * Root view kept across onCreateView calls, so the layout, adapters and first load are built
     * only once per instance.
     */
    private View mCoreView;
    private List<ToggleButton> mTypeButtons = new ArrayList<ToggleButton>();
    private List<ResourceModel> mMusicList = new ArrayList<ResourceModel>();
    private ResourceItemAdapter mMusicAdapter;
    /**
     * Offset sent with the next list request, always set to the number of items already held.
     */
    private int mCurPageIndex = 0;

    BannerWidget mAdBanner;
    private ModuleAdapter mModuleAdapter;
    /**
     * Screen density from DisplayMetrics, used to turn the dp sizes in updateTypeViews into
     * pixels.
     */
    private float mDensity;
    /**
     * Selected module id. -1 means none and is sent as an empty module parameter.
     */
    private int mModuleID = -1;
    private int mScreenWidth;
    private PollingHelper mPollingHelper;
    private LoadMoreHolder mLoadMoreHolder;
    private LinearLayoutManager mLayoutManager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Read on every call, so getArguments must not be null here.
        dataType = getArguments().getString(RESOURCE_TYPE);
        if (mCoreView == null) {
            mCoreView = inflater.inflate(R.layout.layout_tab_home, container, false);
            ButterKnife.bind(this, mCoreView);
            mLayoutManager = new ScrollSmoothLineaerLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false, 300);
            mMusicRecyclerView.setLayoutManager(mLayoutManager);
            mMusicRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                    LinearLayoutManager.VERTICAL));
            mMusicRecyclerView.enableLoadmore();
            mLoadMoreHolder = new LoadMoreHolder(getActivity(), mMusicRecyclerView);
            mMusicAdapter = new ResourceItemAdapter(getContext());
            mMusicAdapter.setCustomLoadMoreView(mLoadMoreHolder.getLoadMoreView());
            mMusicRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                    // Asks for the next page only when at least PAGE_SIZE items are present, so a
                    // short list never triggers load more.
                    if (itemsCount >= PAGE_SIZE) {
                        requestMusicList(true);
                    }
                }
            });
            // Density and screen width are read once, from the default display.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            mDensity = dm.density;
            mScreenWidth = dm.widthPixels;
            mModuleAdapter = new ModuleAdapter(getContext(), mTypeClickListener, true);
            mModuleGridView.setAdapter(mModuleAdapter);
            mMusicAdapter.setData(mMusicList);
            mMusicRecyclerView.setAdapter(mMusicAdapter);


            addAdHeader();

            // Posting defers the first page request until after this method has returned the view.
            mCoreView.post(new Runnable() {
                @Override
                public void run() {
                    requestMusicList(false);
                }
            });
        }
        // A cached view may still be a child of this container from an earlier call. It is removed
        // so the framework can add it again without a second parent.
        if (container != null && container.indexOfChild(mCoreView) > -1) {
            container.removeView(mCoreView);
        }
        // The view is cached and this method may run again for the same instance
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs on every call: it refreshes the banner and asks for the module list with force set.
        updateBanner();
        requestNewTypes(true);
        return mCoreView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Handlers keep touching the cached views
        // until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inflates the banner with the inner RecyclerView as parent for layout params only and
     * installs it as the list's normal header. It also adds sticky headers driven by
     * mMusicAdapter.
     */
    private void addAdHeader() {
        mAdBanner = (BannerWidget) LayoutInflater.from(getContext()).inflate(R.layout.layout_adheader,
                mMusicRecyclerView.mRecyclerView, false);

        final StickyRecyclerHeadersDecoration headersDecor
                = new StickyRecyclerHeadersDecoration(mMusicAdapter);
        mMusicRecyclerView.addItemDecoration(headersDecor);

        // The sticky header cache is invalidated on every full data change, so headers follow the
        // new list.
        mMusicAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        mMusicRecyclerView.setNormalHeader(mAdBanner);
    }

    @OnClick(R.id.iv_type_more)
    void onMoreTypeClick(View view) {
        // Opens the module picker for this tab's type, anchored below the divider line.
        ModulePickPopupWindow pickPopupWindow
                = new ModulePickPopupWindow(getContext(), dataType);
        pickPopupWindow.showAsDropDown(dividerLine);
    }

    @OnClick(R.id.music_search)
    void gotoMusicSearch() {
        Intent intent = Tools.getIntent(getActivity(), SearchActivity.class);
        intent.putExtra(SearchActivity.DATA_SEARCH_TYPE, dataType);
        startActivity(intent);
    }

    /**
     * With loadmore false it clears the list, re-enables paging and fetches from offset 0; with
     * loadmore true it fetches from the current list size. Results are applied on the main thread.
     * Errors hide the spinner, show a notice and may show the network error view.
     */
    private void requestMusicList(final boolean loadmore) {
        mLoadingView.setVisibility(View.VISIBLE);
        hideNetErrorView();
        if (!loadmore) {
            mMusicList.clear();
            mMusicRecyclerView.enableLoadmore();
        }
        // Example: after two full pages the list holds 40 items, so the next load more asks for
        // offset 40. After a clear it asks for 0.
        mCurPageIndex = mMusicList.size();
        // A logged-out user is sent as an empty user id.
        Observable<BaseWrapperResponse<ResourceWebType>> resourceListObservable =
                ApiManager.getInstance().getResourceService().getResourceList(
                        AppContext.getInstance().hasUserLogin() ? AppContext.getInstance()
                                .getUserInfo().getUserID() : "",
                        mModuleID == -1 ? "" : ("" + mModuleID),
                        ApiManager.RESOURCE_CATEGORY,
                        AppContext.getInstance().getAgeParams(),
                        dataType, PAGE_SIZE, mCurPageIndex);
        // Work is subscribed on an IO thread and results are observed on the main thread.
        // bindActivity ties delivery to the hosting activity.
        AppObservable.bindActivity(getActivity(), resourceListObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<BaseWrapperResponse<ResourceWebType>, List<ResourceModel>>() {
                    @Override
                    public List<ResourceModel> call(
                            BaseWrapperResponse<ResourceWebType> musicWebTypeBaseResponseModel) {
                        List<ResourceModel> models = new ArrayList<ResourceModel>();
                        // A null response or a null data wrapper yields an empty list rather than
                        // an error.
                        if (musicWebTypeBaseResponseModel != null &&
                                musicWebTypeBaseResponseModel.getData() != null) {
                            for (ResourceWebType web :
                                    musicWebTypeBaseResponseModel.getData().getData()) {
                                models.add(ResourceModel.fromWebType(web));
                            }
                        }
                        return models;
                    }
                })
                .subscribe(new Action1<List<ResourceModel>>() {
                    @Override
                    public void call(List<ResourceModel> models) {
                        if (loadmore) {
                            mMusicList.addAll(models);
                        } else {
                            // A first page replaces the list object with the fresh list. The
                            // adapter is pointed at the new list again below.
                            mMusicList = models;
                            // Example: a first page of 12 items is below 20, so paging is turned
                            // off at once.
                            if (mMusicList.size() < PAGE_SIZE) {
                                mMusicRecyclerView.disableLoadmore();
                            }
                            mMusicRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mLayoutManager.scrollToPosition(0);
                                }
                            });
                        }
                        // An empty load-more page ends paging and tells the user there are no more
                        // resources for now.
                        if (loadmore && models.size() == 0) {
                            mMusicRecyclerView.disableLoadmore();
                            AlertMessage.show(getContext(), "暂时只有这些资源了哦");
                        }
                        mMusicAdapter.setData(mMusicList);
                        mMusicAdapter.notifyDataSetChanged();
                        mLoadingView.setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AlertMessage.show(getContext(), "请稍后重试");
                        mLoadingView.setVisibility(View.GONE);
                        // The error view appears only when the device is offline or the message
                        // contains "socket" or "net". Other failures only show the try-later
                        // notice.
                        if (!Tools.isNetworkAvailable(getContext())
                                || (!TextUtils.isEmpty(throwable.getMessage()) &&
                                (throwable.getMessage().contains("socket") || throwable.getMessage().contains("net")))) {
                            showNetErrorView();
                        }
                    }
                });
    }

    private void showNetErrorView() {
        netErrorView.setVisibility(View.VISIBLE);
    }

    private void hideNetErrorView() {
        netErrorView.setVisibility(View.GONE);
    }

    private void requestNewTypes(boolean force) {
        // Picks the module request by dataType and passes force through unchanged.
        if ("mp4".equals(dataType)) {
            DataRequestCenter.getInstance().requestingMp4ModuleList(force);
        } else {
            DataRequestCenter.getInstance().requestingMp3ModuleList(force);
        }
    }

    private List<ResourceModule> getModulesForCurrentType() {
        return AppContext.getInstance().getResourceModules(dataType);
    }

    /**
     * Gives the grid one 100 dp column per module, 104 dp of width per module, then scrolls to the
     * selected module's column. Example at density 2 with 5 modules: columns are 200 px, the grid
     * is 1040 px wide, and selecting the third module scrolls to x = 400.
     */
    private void updateTypeViews() {
        int itemWidth = (int) (100 * mDensity);
        int nums = getModulesForCurrentType().size();
        int gridviewWidth = (int) (nums * 104 * mDensity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mModuleGridView.setLayoutParams(params);
        mModuleGridView.setColumnWidth(itemWidth);
        mModuleGridView.setHorizontalSpacing(5);
        mModuleGridView.setStretchMode(GridView.NO_STRETCH);
        mModuleGridView.setNumColumns(getModulesForCurrentType().size());
        mModuleAdapter.setData(getModulesForCurrentType());
        mModuleAdapter.setSelectModuleId(mModuleID);
        mModuleAdapter.notifyDataSetChanged();

        int distance = 0;
        int selectPos = 0;
        for (ResourceModule module : getModulesForCurrentType()) {
            if (module.getId() == mModuleID) {
                break;
            }
            selectPos++;
        }
        // When mModuleID matches no module, including the -1 default, the loop counts every
        // module, so the scroll falls back to 0.
        if (selectPos >= nums) {
            selectPos = 0;
        }
        distance = selectPos * (itemWidth);
        this.mScrollView.scrollTo(distance, 0);
    }

    /**
     * Ignored once the fragment has no activity. Only a click that leaves the button checked posts
     * SelectModuleChanged for this type, with the id read from the view's tag as a ResourceModule.
     */
    private View.OnClickListener mTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity() == null)
                return;
            ToggleButton clickV = (ToggleButton) v;
            if (clickV.isChecked()) {
                ResourceModule resourceModule = (ResourceModule) v.getTag();
                EventBus.getDefault().post(new SelectModuleChanged(dataType, resourceModule.getId()));
            }
        }
    };

    /**
     * Builds a toggle button for a module and returns null when the fragment has no activity.
     * Names longer than five characters are cut to their first five plus "...", so a
     * seven-character name shows as five characters and an ellipsis.
     */
    private ToggleButton newTypeView(ResourceModule model) {
        if (getActivity() == null)
            return null;
        ToggleButton button = new ToggleButton(getContext());
        String text = model.getModuleName();
        if (text.length() > 5) {
            text = text.substring(0, 5) + "...";
        }
        button.setText(text);
        button.setTextOn(text);
        button.setTextOff(text);
        int padding = Tools.getPixelByDip(getContext(), 10);
        button.setPadding(padding, 0, padding, 0);
        button.setBackgroundResource(R.drawable.shape_white_retangle);
        button.setTag(model.getId());
        button.setOnClickListener(mTypeClickListener);

        return button;
    }

    /**
     * When banner activities exist, copies each one's link and image URL into a BannerModel, shows
     * the banner and starts polling every AD_ANIM_DURATION ms. Otherwise it hides the banner and
     * ends polling if a helper exists.
     */
    private void updateBanner() {
        if (!Tools.isListEmpty(AppContext.getInstance().getBannerActivities())) {
            mAdBanner.setVisibility(View.VISIBLE);
            ArrayList<BannerModel> bannerModels = new ArrayList<BannerModel>();
            for (BannerActivityInfo info : AppContext.getInstance().getBannerActivities()) {
                BannerModel model = new BannerModel();
                model.setLink(info.getActivityLink());
                model.setImgUrl(info.getImgUrl());
                bannerModels.add(model);
            }
            mAdBanner.setBannerData(bannerModels);

            // The helper is created once and reused across later banner updates.
            if (mPollingHelper == null) {
                mPollingHelper = new PollingHelper(mHandler);
            }
            mPollingHelper.startPolling(mAdBanner, AD_ANIM_DURATION);
        } else {
            mAdBanner.setVisibility(View.GONE);
            if (mPollingHelper != null) {
                mPollingHelper.endPolling(mAdBanner);
            }
        }
    }

    @OnClick(R.id.bt_retry)
    void onRetryClick() {
        // Re-requests the module list without force and reloads the first page.
        requestNewTypes(false);
        requestMusicList(false);
    }

    @OnClick(R.id.bt_view_downloaded)
    void onGotoDownloadTab() {
        // Picks the core download tab when DataRequestCenter.TYPE_CORE_RESOURCE equals
        // ApiManager.RESOURCE_TYPE, and the plain download tab otherwise.
        EventBus.getDefault().post(new PendingChangeEvent(DataRequestCenter.TYPE_CORE_RESOURCE.equals(ApiManager.RESOURCE_TYPE) ? MainActivity.TAB_CORE_DOWNLOAD : MainActivity.TAB_DOWNLOAD));
    }

    public void onEvent(TaskListChanged change) {
        // Refreshes the rows 200 ms later through the list view's queue, so task state shown in
        // items is redrawn.
        mMusicRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMusicAdapter.notifyDataSetChanged();
            }
        }, 200);
    }

    public void onEvent(FavListChanged change) {
        mMusicAdapter.notifyDataSetChanged();
    }

    public void onEvent(BannerActivitiesChanged bannerActivitiesChanged) {
        updateBanner();
    }

    public void onEvent(ModulesChanged modulesChanged) {
        // Module changes for other types are ignored.
        if (modulesChanged.getType().equals(dataType)) {
            updateTypeViews();
        }
    }

    public void onEvent(SelectModuleChanged selectModuleChanged) {
        // Events for another type, or for the id already selected, are ignored, so a repeated
        // selection does not reload the list.
        if (selectModuleChanged.getType().equals(dataType) && selectModuleChanged.getModuleId() != mModuleID) {
            mModuleID = selectModuleChanged.getModuleId();
            // The id is stored in AppContext before the first page is reloaded and the picker
            // redrawn.
            AppContext.getInstance().setCurModuleId(mModuleID);
            this.requestMusicList(false);
            updateTypeViews();
        }
    }
}
