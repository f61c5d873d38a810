/*
 * Lists stored download tasks of one type and lets the user flip between finished and unfinished
 * ones. The first onCreateView reads the arguments, builds the view once and fills mTaskList
 * through updateTaskList; later calls return the same view. updateTaskList takes one of
 * CustomDaoHelper's two task lists, keeps the tasks whose type matches dataType and refreshes the
 * adapter. It runs again on every tab click and every TaskListChanged event until onDestroy
 * unregisters the fragment.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.adpters.DownloadItemAdapter;
import almero.bigsun.dbj.com.childrenmusic.context.EventNames;
import almero.bigsun.dbj.com.childrenmusic.daos.models.DownloadTask;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;
import almero.bigsun.dbj.com.childrenmusic.events.TaskListChanged;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;
import almero.bigsun.dbj.com.childrenmusic.widgets.DividerItemDecoration;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Download tasks of one type (dataType): uiMode 0 switches between downloaded and downloading
 * ones, uiMode 1 shows downloading ones only; titleBack adds a back button closing the activity.
 */
public class TabDownloadFragment extends Fragment {
    /**
     * Type shown by this fragment; a null or empty argument becomes "mp3".
     */
    private String dataType;
    /**
     * True shows unfinished tasks and false shows finished ones; it is set from uiMode, then by
     * the tab buttons.
     */
    private boolean showDownloading;
    private View mCoreView;
    private View mDownloadedTab;
    private View mDownloadingTab;
    private View mEmptyHint;
    private List<DownloadTask> mTaskList = new ArrayList<>();
    private DownloadItemAdapter mAdapter = new DownloadItemAdapter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read only here, on the first inflation; the fragment needs arguments set,
        // since getArguments() is dereferenced.
        if (mCoreView == null) {
            dataType = getArguments().getString("dataType");
            dataType = TextUtils.isEmpty(dataType) ? "mp3" : dataType;
            // Any uiMode other than 1, including a missing one (read as 0), starts on the finished
            // list.
            showDownloading = getArguments().getInt("uiMode") == 1;
            mCoreView = inflater.inflate(R.layout.layout_tab_download, container, false);

            CustomToolbar toolbar = (CustomToolbar) mCoreView.findViewById(R.id.tool_bar);
            toolbar.setTitle("下载");
            if (getArguments().getBoolean("titleBack")) {
                toolbar.getLeftButton().setVisibility(View.VISIBLE);
                toolbar.getLeftTitleDivider().setVisibility(View.VISIBLE);
                toolbar.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
            // In uiMode 1 the switch row is hidden, so showDownloading can't change and only
            // unfinished tasks show.
            mCoreView.findViewById(R.id.ll_switch).setVisibility(showDownloading ? View.GONE : View.VISIBLE);
            mDownloadedTab = mCoreView.findViewById(R.id.bt_downloaded);
            mDownloadingTab = mCoreView.findViewById(R.id.bt_downloading);
            mDownloadedTab.setOnClickListener(mSwitchListener);
            mDownloadingTab.setOnClickListener(mSwitchListener);
            mEmptyHint = mCoreView.findViewById(R.id.tv_empty_hint);

            RecyclerView list = (RecyclerView) mCoreView.findViewById(R.id.rv_downloads);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
            mAdapter.setData(mTaskList);
            list.setAdapter(mAdapter);
            updateTaskList();
        }
        // 视图会被复用, 避免重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The framework adds the returned view to container itself, and a view that still has a
        // parent can't be added again.
        if (container != null && container.indexOfChild(mCoreView) > -1) {
            container.removeView(mCoreView);
        }
        return mCoreView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private View.OnClickListener mSwitchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any click not on the downloading tab, that is on the downloaded tab, selects
            // finished tasks.
            showDownloading = v == mDownloadingTab;
            MobclickAgent.onEvent(getContext(), showDownloading ? EventNames.EVENT_DOWNLOAD_DOWNLOADING_CLICK
                    : EventNames.EVENT_DOWNLOAD_DOWNLOADED_CLICK);
            updateTaskList();
        }
    };

    /**
     * Rebuilds mTaskList in place from the DAO helper, so the list object stays the one given to
     * the adapter.
     */
    void updateTaskList() {
        mTaskList.clear();
        for (DownloadTask task : showDownloading ? CustomDaoHelper.getImpl().getDownloadingTasks()
                : CustomDaoHelper.getImpl().getDownloadedTasks()) {
            // Empty or null task types count as "mp3": with dataType "mp3", a task of type null or
            // "mp3" is kept and one of type "mp4" is not.
            if ((TextUtils.isEmpty(task.getType()) ? "mp3" : task.getType()).equals(dataType)) {
                mTaskList.add(task);
            }
        }
        // The shown list's button is disabled.
        mDownloadedTab.setEnabled(showDownloading);
        mDownloadingTab.setEnabled(!showDownloading);
        mEmptyHint.setVisibility(mTaskList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * EventBus calls this on the posting thread; because it touches views, events must be posted
     * from the main thread.
     */
    public void onEvent(TaskListChanged event) {
        updateTaskList();
    }
}
