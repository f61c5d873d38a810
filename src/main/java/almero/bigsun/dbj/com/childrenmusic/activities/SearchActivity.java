/*
 * Runs a search screen for resources: the search box feeds searchText, which records the key in
 * the shared search history and calls searchByKey. searchByKey fetches one page of results off the
 * main thread and hands them to the recycler's adapter. Results are paged by offset, with the
 * count already held sent as the start, and one isRequesting flag lets only one request run at a
 * time, covering both new searches and load-more. The screen switches between a history panel of
 * tappable past keys and a results panel, depending on whether any results are held. EventBus
 * events for favourite or task list changes refresh the adapter while the activity is alive.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.adpters.ResourceItemAdapter;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.context.EventNames;
import almero.bigsun.dbj.com.childrenmusic.events.FavListChanged;
import almero.bigsun.dbj.com.childrenmusic.events.TaskListChanged;
import almero.bigsun.dbj.com.childrenmusic.https.ApiManager;
import almero.bigsun.dbj.com.childrenmusic.https.DataRequestCenter;
import almero.bigsun.dbj.com.childrenmusic.https.types.BaseWrapperResponse;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;
import almero.bigsun.dbj.com.childrenmusic.models.web.ResourceWebType;
import almero.bigsun.dbj.com.childrenmusic.utils.LoadMoreHolder;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;
import almero.bigsun.dbj.com.childrenmusic.widgets.AlertMessage;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;
import almero.bigsun.dbj.com.childrenmusic.widgets.DividerItemDecoration;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity {
    /**
     * Intent extra key for the resource type sent with each search; when it is missing or empty
     * the type falls back to mp3.
     */
    public static final String DATA_SEARCH_TYPE = "searchType";
    @Bind(R.id.tool_bar)
    CustomToolbar mToolbar;
    @Bind(R.id.et_search)
    EditText mSearchView;
    @Bind(R.id.ll_history)
    LinearLayout mHistoryContainer;
    @Bind(R.id.ll_container_history)
    View mHistoryCoreView;
    @Bind(R.id.ll_container_results)
    View mResultCoreView;
    @Bind(R.id.rv_search_result)
    UltimateRecyclerView mResultRecycler;
    private ResourceItemAdapter mMusicAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private LoadMoreHolder mLoadMoreHolder;
    private String searchType;
    /**
     * Key of the shown results; load-more asks for its next page.
     */
    private String mSearchKey;

    /**
     * Set for the whole life of a request and cleared in both the success and error callbacks;
     * while it is set, searchByKey does nothing.
     */
    private boolean isRequesting = false;
    /**
     * Holds the offset of the next request, which is the count of results already held, not a page
     * number: after two full pages it is 40.
     */
    private int mPageIndex = 0;
    /**
     * Items asked for per request; a first page shorter than this, or an empty load-more page,
     * turns load-more off.
     */
    private static final int PAGE_SIZE = 20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        showTitleBack();

        searchType = getIntent().getStringExtra(DATA_SEARCH_TYPE);
        if (TextUtils.isEmpty(searchType)) {
            searchType = "mp3";
        }

        // This build is not the core one, so the title is always the generic one.
        if (DataRequestCenter.TYPE_CORE_RESOURCE.equals(ApiManager.RESOURCE_TYPE)) {
            // The title depends on the search type only when the API resource type equals the core
            // type; otherwise the generic title is used.
            setTitle("mp3".equals(searchType) ? "音频搜索" : "视频搜索");
        } else {
            setTitle("搜索");
        }

        mHistoryContainer.setVisibility(View.VISIBLE);

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {              //判断是否是搜索键
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before searching so it does not cover the results.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    searchText();
                    return true;
                }
                return false;
            }
        });

        initListView();
        initSearchHistory();

        // Paired with unregister in onDestroy; the onEvent methods below receive posts only in
        // between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initListView() {
        mMusicAdapter = new ResourceItemAdapter(this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mResultRecycler.setLayoutManager(mLayoutManager);
        mResultRecycler.mSwipeRefreshLayout = null;

        mResultRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mResultRecycler.enableLoadmore();
        // The load-more footer view comes from LoadMoreHolder and is given to the adapter, which
        // shows it at the end of the list.
        mLoadMoreHolder = new LoadMoreHolder(this, mResultRecycler);
        mMusicAdapter.setCustomLoadMoreView(mLoadMoreHolder.getLoadMoreView());
        mResultRecycler.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // A list shorter than one page means the last request already returned everything,
                // so nothing more is asked for; for example, 12 items with a page size of 20 stop
                // here.
                if (itemsCount >= PAGE_SIZE) {
                    // Load-more asks for the key that produced the current results, even when the
                    // search box has been edited since.
                    searchByKey(mSearchKey, true);
                }
            }
        });
        mResultRecycler.setAdapter(mMusicAdapter);
    }

    private void initSearchHistory() {
        // Existing views are removed first so calling this again does not duplicate entries.
        mHistoryContainer.removeAllViews();
        for (String key : AppContext.getInstance().getSearchHistory()) {
            addSearchHis(key);
        }
    }

    private void addSearchHis(String search) {
        int padding = Tools.getPixelByDip(this, 5);

        TextView tv = new TextView(this);
        tv.setPadding(padding, padding, padding, padding);
        tv.setOnClickListener(mHisClickListener);
        tv.setText(search);
        tv.setTextColor(0xffb7b8ba);

        // Inserting at index 0 puts the newest key on top, so keys read in stored order appear
        // reversed: a history of a, b, c shows c first.
        mHistoryContainer.addView(tv, 0);
    }

    private View.OnClickListener mHisClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping a past key only fills the search box; the user still has to run the search.
            mSearchView.setText(((TextView) v).getText());
        }
    };

    /**
     * Results shown in the adapter; a new search replaces this list with the response list, while
     * load-more appends to it.
     */
    private List<ResourceModel> mSearchResult = new ArrayList<ResourceModel>();

    void searchByKey(final String key, final boolean loadMore) {
        if (isRequesting) {
            //正在请求，暂时不工作
        } else {

            // A new search records its key, drops the old results and turns load-more back on in
            // case an earlier short page turned it off.
            if (!loadMore) {
                mSearchKey = key;
                mSearchResult.clear();
                mResultRecycler.enableLoadmore();
            }

            // After a new search clears the list the offset is 0; a load-more with 20 results held
            // asks from offset 20.
            mPageIndex = mSearchResult.size();
            isRequesting = true;
            showLoadingDialog();
            // bindActivity ties delivery to this activity; the request is made on the io
            // scheduler, while the mapping and both callbacks run on the main thread.
            AppObservable.bindActivity(this, ApiManager.getInstance().getResourceService().searchResourceList
                    (ApiManager.RESOURCE_CATEGORY, key, searchType, PAGE_SIZE, mPageIndex)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                    .mainThread()).map(new Func1<BaseWrapperResponse<ResourceWebType>, List<ResourceModel>>() {
                @Override
                public List<ResourceModel> call(BaseWrapperResponse<ResourceWebType>
                                                        musicWebTypeBaseResponseModel) {
                    List<ResourceModel> result = new ArrayList<ResourceModel>();
                    // A null response or null payload maps to an empty list, which the subscriber
                    // treats as no results.
                    if (musicWebTypeBaseResponseModel != null && musicWebTypeBaseResponseModel.getData() != null) {

                        for (ResourceWebType web : musicWebTypeBaseResponseModel.getData().getData()) {
                            result.add(ResourceModel.fromWebType(web));
                        }
                    }
                    return result;
                }
            }).subscribe(new Action1<List<ResourceModel>>() {
                @Override
                public void call(List<ResourceModel> resourceModels) {
                    if (loadMore) {
                        mSearchResult.addAll(resourceModels);
                    } else {
                        // The response list becomes the result list itself, so later load-more
                        // pages append to it.
                        mSearchResult = resourceModels;
                        if (mSearchResult.size() < PAGE_SIZE) {
                            //是最后一页就要禁用加载更多功能
                            mResultRecycler.disableLoadmore();
                        }
                        //用户做出了搜索动作，就滑动到顶部
                        mResultRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted so it runs after the adapter update below, which makes a
                                // new search start at the top of the list.
                                mLayoutManager.scrollToPosition(0);
                            }
                        });
                    }
                    // An empty load-more page means there is nothing further, so load-more is
                    // turned off and the user is told.
                    if (loadMore && resourceModels.size() == 0) {
                        mResultRecycler.disableLoadmore();
                        AlertMessage.show(SearchActivity.this, "暂时只有这些资源了哦");
                    }
                    // The panel choice uses the total results held, so a load-more that adds
                    // nothing still leaves earlier results visible.
                    if (mSearchResult.size() == 0) {
                        AlertMessage.show(SearchActivity.this, "没用搜索到资源");
                        mHistoryCoreView.setVisibility(View.VISIBLE);
                        mResultCoreView.setVisibility(View.GONE);
                    } else {
                        mHistoryCoreView.setVisibility(View.GONE);
                        mResultCoreView.setVisibility(View.VISIBLE);
                    }
                    mMusicAdapter.setData(mSearchResult);
                    mMusicAdapter.notifyDataSetChanged();
                    // Clearing the flag only at the end of the callback blocks a second request
                    // while this one's results are being applied.
                    isRequesting = false;
                    hideLoadingDialog();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On failure the held results stay as they were before the request, so a later
                    // load-more recomputes the same offset.
                    AlertMessage.show(SearchActivity.this, "请稍后重试");
                    isRequesting = false;
                    hideLoadingDialog();

                }
            });
        }
    }


    @Override
    public CustomToolbar getToolbar() {
        return mToolbar;
    }


    @OnClick(R.id.tv_clear_history)
    void clearHistory() {
        // Both the stored history and the shown entries are cleared, so initSearchHistory would
        // rebuild nothing.
        AppContext.getInstance().clearSearchHistory();
        mHistoryContainer.removeAllViews();
    }


    @OnClick(R.id.iv_search)
    void searchText() {
        if (TextUtils.isEmpty(mSearchView.getText())) {
            AlertMessage.show(this, "请输入内容再搜索哦");
        } else {
            String key = mSearchView.getText().toString();
            // A view is added only for a key not yet stored, so repeating a search does not
            // duplicate its entry on screen; addSearchHistory is still called for every search.
            if (!AppContext.getInstance().getSearchHistory().contains(key)) {
                addSearchHis(key);
            }
            AppContext.getInstance().addSearchHistory(key);
            MobclickAgent.onEvent(this, EventNames.EVENT_RESOURCE_SEARCH);
            // Searches started from the box always begin a new result list, never a load-more.
            searchByKey(key, false);
        }
    }


    /**
     * 收藏列表变更
     */
    public void onEvent(FavListChanged favListChanged) {
        // The whole list is redrawn so item views reflect the changed favourite list.
        mMusicAdapter.notifyDataSetChanged();
    }

    /**
     * 任务列表变更
     */
    public void onEvent(TaskListChanged change) {
        // Same full redraw for task list changes.
        mMusicAdapter.notifyDataSetChanged();
    }
}
