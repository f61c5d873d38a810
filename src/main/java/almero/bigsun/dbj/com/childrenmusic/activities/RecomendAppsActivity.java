/*
 * Lists recommended apps in a vertical RecyclerView with dividers between rows. Unlike the offline
 * store screen, it fills the adapter from AppContext immediately, with no emptiness check and no
 * loading request. It refills the adapter whenever a RecommendAppsChanged event arrives while
 * registered, between onCreate and onDestroy.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.adpters.RecomAppAdapter;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.events.RecommendAppsChanged;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;
import almero.bigsun.dbj.com.childrenmusic.widgets.DividerItemDecoration;

import de.greenrobot.event.EventBus;

public class RecomendAppsActivity extends BaseActivity {

    @Bind(R.id.tool_bar)
    CustomToolbar mToolbar;

    @Bind(R.id.rv_apps)
    RecyclerView mRecyclerView;

    RecomAppAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomend_apps);
        ButterKnife.bind(this);
        showTitleBack();
        setTitle("好应用推荐");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
        mAdapter = new RecomAppAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // Whatever AppContext holds now goes straight to the adapter with no null or empty check;
        // newer data comes only through onEvent.
        mAdapter.setData(AppContext.getInstance().getRecommendApps());
        mAdapter.notifyDataSetChanged();

        // Registration happens after the first fill, so a change posted before this line is
        // missed, and the earlier list stays until the next event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public CustomToolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Ignores the event's contents, rereads the list from AppContext and redraws every row.
     */
    public void onEvent(RecommendAppsChanged recommendAppsChanged){
        mAdapter.setData(AppContext.getInstance().getRecommendApps());
        mAdapter.notifyDataSetChanged();
    }

}
