/*
 * Shows the favourites whose type matches the one passed in the fragment arguments, as a vertical
 * list with an empty placeholder. onCreateView builds the root view once and caches it, then posts
 * the first fill. Later refills come from FavListChanged events on the default EventBus.
 * updateFavList rebuilds a local filtered copy of the app-wide favourite list and hands it to the
 * adapter, while TaskListChanged only redraws the rows. Registration starts in onCreateView and
 * ends in onDestroy.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.adpters.ResourceItemAdapter;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.events.FavListChanged;
import almero.bigsun.dbj.com.childrenmusic.events.TaskListChanged;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;
import almero.bigsun.dbj.com.childrenmusic.widgets.DividerItemDecoration;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.uiUtils.ScrollSmoothLineaerLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TabLikeFragment extends Fragment {
    /**
     * Argument keys; both are read only on the first onCreateView call, when the cached view is
     * built.
     */
    public static final String DATA_RESOURCE_TYPE = "dataType";
    public static final String DATA_HIDE_TOOLBAR = "hideToolbar";
    private String dataType;
    private boolean hideToolbar;

    @Bind(R.id.music_list)
    UltimateRecyclerView mMusicRecyclerView;
    @Bind(R.id.ll_empty_container)
    View mEmptyView;
    @Bind(R.id.tool_bar)
    CustomToolbar mToolbar;
    private LinearLayoutManager mLayoutManager;
    private List<ResourceModel> mMusicList = new ArrayList<>();
    private ResourceItemAdapter mMusicAdapter;
    /**
     * Cached root view, built once per fragment instance and returned again on later onCreateView
     * calls, so the list setup and the first fill are not repeated.
     */
    private View mCoreView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if ( mCoreView == null ) {
            // getArguments() is dereferenced directly, so the fragment must have an arguments
            // Bundle before it is shown.
            dataType = getArguments().getString(DATA_RESOURCE_TYPE);
            hideToolbar = getArguments().getBoolean(DATA_HIDE_TOOLBAR);
            // A missing or empty type falls back to "mp3", which is the same default updateFavList
            // applies to each favourite.
            dataType = TextUtils.isEmpty( dataType ) ? "mp3" : dataType;
            mCoreView = inflater.inflate(R.layout.layout_tab_like, container, false);
            ButterKnife.bind(this, mCoreView);

            mToolbar.setTitle("收藏");
            mToolbar.setVisibility(hideToolbar ? View.GONE : View.VISIBLE);

            mLayoutManager = new ScrollSmoothLineaerLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false, 300);
            mMusicRecyclerView.setLayoutManager(mLayoutManager);
            mMusicRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
            mMusicRecyclerView.enableLoadmore();
            mMusicAdapter = new ResourceItemAdapter(getContext());
            mMusicRecyclerView.setAdapter(mMusicAdapter);
            mMusicRecyclerView.disableLoadmore();

            // Posted, so the first fill runs from the view's message queue rather than inside
            // onCreateView.
            mCoreView.post(new Runnable() {
                @Override
                public void run() {
                    updateFavList();
                }
            });
        }
        // Guarded because onCreateView can run again on the same instance, and EventBus rejects a
        // second registration of the same subscriber.
        if ( !EventBus.getDefault().isRegistered(this) ) {
            EventBus.getDefault().register(this);
        }
        //缓存的视图若仍挂在container中,先将其移除
        if ( container != null && container.indexOfChild(mCoreView) > -1 ) {
            // A view that still has a parent cannot be added to a new one.
            container.removeView(mCoreView);
        }
        return mCoreView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than when the view is torn down, so events keep
        // updating the cached view while it is detached.
        EventBus.getDefault().unregister(this);
    }

    void updateFavList() {
        mMusicList.clear();
        for ( ResourceModel rmodel : AppContext.getInstance().getResourceFavList() ) {
            // An entry with an empty type counts as mp3. For example, with dataType "mp4", entries
            // typed "mp4" are kept and untyped entries are dropped.
            if ( (TextUtils.isEmpty(rmodel.getType()) ? "mp3" : rmodel.getType()).equals(dataType) ) {
                mMusicList.add(rmodel);
            }
        }

        if ( mMusicList.size() > 0 ) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // The adapter receives this same list object, which the next call clears and refills in
        // place.
        mMusicAdapter.setData(mMusicList);
        mMusicAdapter.notifyDataSetChanged();
    }

    public void onEvent(FavListChanged favListChanged) {
        updateFavList();
    }

    public void onEvent(TaskListChanged taskListChanged) {
        // Task changes only redraw the rows; the filtered list is not rebuilt.
        mMusicAdapter.notifyDataSetChanged();
    }
}
