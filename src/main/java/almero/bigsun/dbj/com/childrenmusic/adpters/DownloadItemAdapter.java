/*
 * Shows download tasks and drives them from their rows. Each row's look comes from
 * CustomDaoHelper's status for the task id, read as downloaded, downloading or neither, and the
 * click listener runs the same three-way test to play, pause, or create and start a FileDownloader
 * task. Holders are stored in their buttons' tags so one shared listener reaches the row's task,
 * and a started task is tagged with the holder so progress can reach the row. Playing builds one
 * list from every finished row so playback can move between them.
 */
package almero.bigsun.dbj.com.childrenmusic.adpters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.audio.AudioControllerDelegate;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.daos.models.DownloadTask;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;
import almero.bigsun.dbj.com.childrenmusic.utils.CommonUtil;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Download rows: name, progress, a pause/resume/play button and a delete button.
 */
public class DownloadItemAdapter extends RecyclerView.Adapter<DownloadItemAdapter.DownloadItemHolder> {

    /**
     * setData replaces the reference without copying or notifying, so the caller must refresh, and
     * a delete here removes from the caller's list as well.
     */
    private List<DownloadTask> mData = new ArrayList<>();

    public void setData(List<DownloadTask> data) {
        mData = data;
    }

    public static class DownloadItemHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind, so a click acts on the task the row shows now.
         */
        public DownloadTask model;
        TextView name;
        ProgressBar progress;
        Button action;

        public DownloadItemHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            progress = (ProgressBar) itemView.findViewById(R.id.pb_progress);
            action = (Button) itemView.findViewById(R.id.bt_action);
        }

        public void updateDownloading(int status, long soFar, long total) {
            // Calls the progress update first and then overwrites its button label; the other
            // order would leave the resume label on a running task.
            updateNotDownloaded(status, soFar, total);
            action.setText("暂停");
        }

        public void updateNotDownloaded(int status, long soFar, long total) {
            progress.setVisibility(View.VISIBLE);
            // Integer percent: 512 of 2048 bytes gives 25; a total of 0 or less shows 0 instead of
            // dividing by zero, and the long product keeps large files from overflowing before the
            // cast.
            progress.setProgress(total > 0 ? (int) (soFar * 100 / total) : 0);
            action.setText("继续");
        }

        public void updateDownloaded() {
            progress.setVisibility(View.GONE);
            action.setText("播放");
        }
    }

    @Override
    public DownloadItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DownloadItemHolder holder = new DownloadItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_download, parent, false));
        // The holder rides in the tag so mActionListener can read holder.model.
        holder.action.setTag(holder);
        holder.action.setOnClickListener(mActionListener);
        holder.itemView.findViewById(R.id.bt_delete).setTag(holder);
        holder.itemView.findViewById(R.id.bt_delete).setOnClickListener(mActionListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(DownloadItemHolder holder, int position) {
        CustomDaoHelper helper = CustomDaoHelper.getImpl();
        holder.model = mData.get(position);
        int id = holder.model.getTaskId();
        holder.name.setText(holder.model.getName());
        // A running task reports its progress to the holder it is tagged with.
        helper.updateViewHolder(id, holder);
        // The same three-way status test decides the click's action in mActionListener, so label
        // and action agree.
        int status = helper.getStatus(id);
        if (helper.isDownloaded(status)) {
            holder.updateDownloaded();
        } else if (helper.isDownloading(status)) {
            holder.updateDownloading(status, helper.getSoFar(id), helper.getTotal(id));
        } else {
            holder.updateNotDownloaded(status, helper.getSoFar(id), helper.getTotal(id));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private View.OnClickListener mActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DownloadItemHolder holder = (DownloadItemHolder) v.getTag();
            DownloadTask task = holder.model;
            CustomDaoHelper helper = CustomDaoHelper.getImpl();
            int status = helper.getStatus(task.getTaskId());
            if (v.getId() == R.id.bt_delete) {
                helper.deleteTask(task);
                // Removes the task from the shown list and redraws every row, since the position
                // is not tracked.
                mData.remove(task);
                notifyDataSetChanged();
            } else if (helper.isDownloaded(status)) {
                play(task);
            } else if (helper.isDownloading(status)) {
                // Only asks FileDownloader to pause; nothing on the row is redrawn here.
                FileDownloader.getImpl().pause(task.getTaskId());
            } else {
                // A new task for the stored URL and save path, with up to 100 progress callbacks
                // sent to the app-wide listener.
                BaseDownloadTask output = FileDownloader.getImpl().create(task.getUrl())
                        .setPath(task.getSavePath())
                        .setCallbackProgressTimes(100)
                        .setListener(AppContext.getInstance().getTaskDownloadListener());
                // Registered and tagged with this holder before start, so the first callback can
                // already find the row.
                helper.addTaskForViewHoder(output);
                output.setTag(holder);
                output.start();
            }
        }
    };

    /**
     * Plays the finished rows as one list, from the clicked one.
     */
    private void play(DownloadTask task) {
        ArrayList<ResourceModel> models = new ArrayList<>();
        int pos = 0;
        for (DownloadTask item : mData) {
            if (CustomDaoHelper.getImpl().isDownloaded(CustomDaoHelper.getImpl().getStatus(item.getTaskId()))) {
                // Compared by reference; pos counts finished rows only, so if rows 0 and 2 are
                // finished and row 2 was clicked, pos is 1.
                if (item == task) {
                    pos = models.size();
                }
                models.add(ResourceModel.fromDownloadTask(item));
            }
        }
        // play runs only for a row already downloaded, so models holds that row and pos is valid;
        // the clicked item's type picks the audio player or the video intent for the whole list.
        if ("mp3".equals(models.get(pos).getType())) {
            AudioControllerDelegate.getInstance().updatePlayList(models, pos, true);
        } else {
            AppContext.getInstance().getAppContext().startActivity(CommonUtil.getVideoFileIntent(models, pos));
        }
    }
}
