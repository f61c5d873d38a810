/*
 * Shows downloads as up to three ResourceLineView rows (downloaded videos, downloaded audio, tasks
 * still downloading), or an empty hint when there are none. onCreateView builds and binds the
 * layout once, caches it in mCoreView, and posts the first updateDownloadList; each later
 * TaskListChanged event from EventBus rebuilds the lists from CustomDaoHelper. Item clicks read an
 * Integer position from the clicked view's tag and call playResource, which plays audio through
 * AudioControllerDelegate or opens PlayerVideoViewActivity with the whole list; the more buttons
 * open DownloadDetailActivity. A click position indexes the list as it stood at the last refresh.
 */
package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.DownloadDetailActivity;
import almero.bigsun.dbj.com.childrenmusic.audio.AudioControllerDelegate;
import almero.bigsun.dbj.com.childrenmusic.context.EventNames;
import almero.bigsun.dbj.com.childrenmusic.daos.models.DownloadTask;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;
import almero.bigsun.dbj.com.childrenmusic.events.TaskListChanged;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;
import almero.bigsun.dbj.com.childrenmusic.utils.AppLog;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;
import almero.bigsun.dbj.com.childrenmusic.video.PlayerVideoViewActivity;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;
import almero.bigsun.dbj.com.childrenmusic.widgets.ResourceLineView;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TabCoreDownloadFragment extends Fragment {
    private static final int TYPE_DOWNLOADED_VIDEO = 0;
    private static final int TYPE_DOWNLOADED_AUDIO = 1;
    private static final int TYPE_DOWNLOADING = 2;
    /**
     * Root view cached across onCreateView calls, so inflation, binding and row creation happen
     * once per fragment instance rather than on every view recreation.
     */
    private View mCoreView;
    @Bind(R.id.tool_bar) CustomToolbar mToolbar;
    @Bind(R.id.ll_empty_container) View mEmptyView;
    @Bind(R.id.tv_empty_hint) TextView mEmptyHint;
    @Bind(R.id.ll_containers) LinearLayout contentContainer;

    /**
     * Snapshot of the last DAO query, split three ways; updateDownloadList clears and refills
     * these, and playResource indexes into them by click position.
     */
    private ArrayList<DownloadTask> downloadedVideoList = new ArrayList<>();
    private ArrayList<DownloadTask> downloadedAudioList = new ArrayList<>();
    private ArrayList<DownloadTask> downloadingResourceList = new ArrayList<>();

    private ResourceLineView downloadedVideoView;
    private ResourceLineView downloadedAudioView;
    private ResourceLineView downloadingView;

    /**
     * Only an Integer tag is read as a position; a click on a view with any other tag does
     * nothing.
     */
    private View.OnClickListener onDownloadedVideoItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof Integer) {
                playResource(TYPE_DOWNLOADED_VIDEO, (Integer) v.getTag());
            }
        }
    };
    private View.OnClickListener onDownloadedAudioItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof Integer) {
                playResource(TYPE_DOWNLOADED_AUDIO, (Integer) v.getTag());
            }
        }
    };
    private View.OnClickListener onDownloadingItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private View.OnClickListener onDownloadedVideoMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoDownloadDetail(TYPE_DOWNLOADED_VIDEO);
        }
    };
    private View.OnClickListener onDownloadedAudioMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoDownloadDetail(TYPE_DOWNLOADED_AUDIO);
        }
    };
    private View.OnClickListener onDownloadingMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoDownloadDetail(TYPE_DOWNLOADING);
        }
    };

    /**
     * The analytics event is sent first, so it is counted even when nothing plays. The clicked
     * task is looked up by pos, then the entire list, not just that item, is converted to
     * ResourceModel and playback starts at pos. Example: position 2 in a five-item audio list
     * hands five models and index 2 to the audio controller. TYPE_DOWNLOADING, or a pos at or
     * beyond the list size, leaves task null and nothing happens.
     */
    private void playResource(int listType, int pos) {
        MobclickAgent.onEvent(this.getContext(), EventNames.EVENT_VIDEO_ITEM_PLAY_CLICK);
        ArrayList<DownloadTask> tasks = null;
        switch (listType) {
            case TYPE_DOWNLOADED_VIDEO:
                tasks = downloadedVideoList;
                break;
            case TYPE_DOWNLOADED_AUDIO:
                tasks = downloadedAudioList;
                break;
            default:
                break;
        }
        DownloadTask task = null;
        if (null != tasks && tasks.size() > pos) {
            task = tasks.get(pos);
        }
        if (null != task) {
            ArrayList<ResourceModel> models = new ArrayList<>();
            for (DownloadTask item : tasks) {
                models.add(ResourceModel.fromDownloadTask(item));
            }

            // Only the clicked task's type decides the route: exactly mp3 goes to the audio
            // controller, anything else, null included, opens the video player. The audio list
            // holds every downloaded type except mp4, so an item there whose type is not mp3 still
            // takes the video path.
            if ("mp3".equals(task.getType())) {//音频
                AudioControllerDelegate.getInstance().updatePlayList(models, pos, true);
            } else {
                Intent intent = new Intent(getContext(),
                        PlayerVideoViewActivity.class);
                intent.putExtra("playerVideoInfos", models);
                intent.putExtra("startIndex", pos);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * Maps the list type onto two extras: TYPE_DOWNLOADED_VIDEO sends mp4 and every other type
     * sends mp3, while the downloading-only flag is true only for TYPE_DOWNLOADING. Example: the
     * downloading row's more button sends mp3 with true. Nothing happens when the fragment has no
     * context.
     */
    private void gotoDownloadDetail(int listType) {
        if (null != getContext()) {
            Intent intent = Tools.getIntent(
                    getContext(), DownloadDetailActivity.class);
            intent.putExtra(DownloadDetailActivity.DATA_RESOURCE_TYPE,
                    listType == TYPE_DOWNLOADED_VIDEO ? "mp4" : "mp3");
            intent.putExtra(DownloadDetailActivity.DATA_DOWNLOADING_ONLY,
                    listType == TYPE_DOWNLOADING);
            getContext().startActivity(intent);
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Everything is built only on the first call; later calls return the same view with its
        // bound fields and rows intact.
        if (null == mCoreView) {
            mCoreView = inflater.inflate(R.layout.layout_core_tab_like, container, false);
            ButterKnife.bind(this, mCoreView);

            mToolbar.setTitle("下载");

            downloadedVideoView = new ResourceLineView(getContext());
            downloadedAudioView = new ResourceLineView(getContext());
            downloadingView = new ResourceLineView(getContext());

            contentContainer.addView(downloadedVideoView);
            contentContainer.addView(downloadedAudioView);
            contentContainer.addView(downloadingView);

            mEmptyHint.setText("当前没有下载中或已下载的节目\n下载中或已下载的节目会显示在这里");

            // The first load is posted to the view's queue, so it runs after onCreateView returns,
            // when the rows already exist.
            mCoreView.post(new Runnable() {
                @Override
                public void run() {
                    updateDownloadList();
                }
            });
        }
        // 视图会被复用, 避免重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registration lasts until onDestroy, not onDestroyView, so while the fragment exists
            // without a view, events still rebuild the cached rows.
            EventBus.getDefault().register(this);
        }
        // When the cached view is still a child of this container it is detached first, because
        // the framework adds the returned view to the container and a view may have only one
        // parent.
        if (null != container && container.indexOfChild(mCoreView) > -1) {
            container.removeView(mCoreView);
        }
        return mCoreView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Rebuilds all three lists from two DAO queries, then shows each row with its data only when
     * its list is non-empty and hides it otherwise. Downloaded tasks typed exactly mp4 go to the
     * video list and all other types go to audio; every downloading task goes to the third list.
     * Example: downloaded mp4, mp3, mp4 plus one in progress gives rows of 2 videos, 1 audio and 1
     * downloading. The rows must exist first, which both callers ensure.
     */
    void updateDownloadList() {
        downloadedVideoList.clear();
        downloadedAudioList.clear();
        downloadingResourceList.clear();

        List<DownloadTask> downloadedTask = CustomDaoHelper.getImpl().getDownloadedTasks();
        List<DownloadTask> downloadingTask = CustomDaoHelper.getImpl().getDownloadingTasks();

        // The empty hint shows only when both queries are empty, and the line views are hidden then.
        if (downloadedTask.size() <=0 && downloadingTask.size()<=0) {
            mEmptyView.setVisibility(View.VISIBLE);
            downloadedVideoView.setVisibility(View.GONE);
            downloadedAudioView.setVisibility(View.GONE);
            downloadingView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            for (DownloadTask model : downloadedTask) {
                if ("mp4".equals(model.getType())) {
                    downloadedVideoList.add(model);
                } else  {
                    downloadedAudioList.add(model);
                }
            }
            for (DownloadTask model : downloadingTask) {
                downloadingResourceList.add(model);
            }

            if (null != downloadedVideoList && downloadedVideoList.size() > 0) {
                downloadedVideoView.setVisibility(View.VISIBLE);
                downloadedVideoView.setData("已下载的视频",
                        R.drawable.icon_tab_core_video,
                        R.drawable.bg_core_video,
                        ResourceLineView.ImageTextModel.fromDownloadTaskList(downloadedVideoList),
                        onDownloadedVideoItemClickListener,
                        onDownloadedVideoMoreClickListener
                );
            } else {
                downloadedVideoView.setVisibility(View.GONE);
            }

            if (null != downloadedAudioList && downloadedAudioList.size() > 0) {
                downloadedAudioView.setVisibility(View.VISIBLE);
                downloadedAudioView.setData("已下载的音频",
                        R.drawable.icon_tab_core_audio,
                        R.drawable.bg_core_audio,
                        ResourceLineView.ImageTextModel.fromDownloadTaskList(downloadedAudioList),
                        onDownloadedAudioItemClickListener,
                        onDownloadedAudioMoreClickListener
                );
            } else {
                downloadedAudioView.setVisibility(View.GONE);
            }

            if (null != downloadingResourceList && downloadingResourceList.size() > 0) {
                downloadingView.setVisibility(View.VISIBLE);
                downloadingView.setData("正在下载",
                        R.drawable.icon_tab_core_download,
                        R.drawable.bg_core_video,
                        ResourceLineView.ImageTextModel.fromDownloadTaskList(downloadingResourceList),
                        onDownloadingItemClickListener,
                        onDownloadingMoreClickListener
                );
            } else {
                downloadingView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * EventBus finds this handler by the onEvent name and TaskListChanged parameter and delivers
     * it on the posting thread, so the view updates in updateDownloadList hold only when the event
     * is posted from the main thread.
     */
    public void onEvent(TaskListChanged event) {
        AppLog.error("mmmm", "~~~~~~~~~~~变化了~~~~~~~~~~~~~~~~~~~");

        updateDownloadList();
    }
}
