/*
 * Keeps the app's download and favourite state in one lazily created instance over the greenDAO
 * DAOs and the FileDownloader service. Download tasks are table rows plus an in-memory list loaded
 * by updateTaskList, which onCreate calls; list-based methods need that load first, as the list is
 * null before it. A task's id is FileDownloadUtils.generateId of its URL and that URL's default
 * save path, so addTask, deleteTask, markResources and adjustfiedVideoUrl derive the same id for
 * one URL. Live BaseDownloadTask objects are kept by id so view holders can be set as their tags,
 * and list and favourite changes are posted on EventBus.
 */
package almero.bigsun.dbj.com.childrenmusic.download;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import almero.bigsun.dbj.com.childrenmusic.adpters.DownloadItemAdapter;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.daos.DaoMaster;
import almero.bigsun.dbj.com.childrenmusic.daos.DaoSession;
import almero.bigsun.dbj.com.childrenmusic.daos.DownloadTaskDao;
import almero.bigsun.dbj.com.childrenmusic.daos.ResourceLikeDao;
import almero.bigsun.dbj.com.childrenmusic.daos.models.DownloadTask;
import almero.bigsun.dbj.com.childrenmusic.daos.models.ResourceLike;
import almero.bigsun.dbj.com.childrenmusic.events.FavListChanged;
import almero.bigsun.dbj.com.childrenmusic.events.TaskListChanged;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;
import almero.bigsun.dbj.com.childrenmusic.utils.AppLog;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;
import almero.bigsun.dbj.com.childrenmusic.widgets.AlertMessage;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomDaoHelper {
    private FileDownloadConnectListener listener;
    private DownloadTaskDao mDownloadTaskDao;
    private ResourceLikeDao mFavResourceDao;
    private List<DownloadTask> mDownloadTaskList;
    /**
     * Maps a download id to the BaseDownloadTask that addTask created and started; a later put
     * with the same id replaces the entry.
     */
    private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();

    /**
     * The holder class is initialized on the first getImpl call, so the database opens then, and
     * the JVM's class initialization makes that creation happen once.
     */
    private static final class HolderClass {
        private static final CustomDaoHelper INSTANCE = new CustomDaoHelper();
    }

    public static CustomDaoHelper getImpl() {
        return HolderClass.INSTANCE;
    }


    /**
     * Opens the "almero" database at first use; mDownloadTaskList stays null until updateTaskList
     * runs.
     */
    private CustomDaoHelper() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppContext.getInstance().getAppContext(),
            "almero", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster master = new DaoMaster(db);
        DaoSession daoSession = master.newSession();
        mDownloadTaskDao = daoSession.getDownloadTaskDao();
        mFavResourceDao = daoSession.getResourceLikeDao();

    }

    public void addTaskForViewHoder(final BaseDownloadTask task) {
        taskSparseArray.put(task.getDownloadId(), task);
    }

    public BaseDownloadTask getTaskByDownloadId(final int downloadId) {
        return taskSparseArray.get(downloadId);
    }

    /**
     * Replaces the list with every stored row; TaskListChanged is posted only when at least one
     * row exists, so an empty table sends no event.
     */
    public void updateTaskList() {
        mDownloadTaskList = mDownloadTaskDao.queryBuilder().list();

        if (mDownloadTaskList.size() > 0) {
            EventBus.getDefault().post(new TaskListChanged());
        }
    }

    public void removeTaskForViewHolder(final int id) {
        taskSparseArray.remove(id);
    }

    /**
     * Stores the holder as the live task's tag; an id with no live task is ignored.
     */
    public void updateViewHolder(final int id, final DownloadItemAdapter.DownloadItemHolder holder) {
        final BaseDownloadTask task = taskSparseArray.get(id);

        if (task != null) {
            task.setTag(holder);
        }

    }

    public void releaseTask() {
        taskSparseArray.clear();
    }

    /**
     * Binds the service, swaps out any earlier listener so repeated calls leave one registered,
     * then loads the list; a dropped exception can leave the list unloaded.
     */
    public void onCreate() {
        try {
            FileDownloader.getImpl().bindService();
            if (listener != null) {
                FileDownloader.getImpl().removeServiceConnectListener(listener);
            }

            listener = new FileDownloadConnectListener() {

                @Override
                public void connected() {

                    EventBus.getDefault().post(new TaskListChanged());
                }

                @Override
                public void disconnected() {

                    EventBus.getDefault().post(new TaskListChanged());
                }
            };
            FileDownloader.getImpl().addServiceConnectListener(listener);
            updateTaskList();
        } catch (Exception e) {

        }
    }

    /**
     * Recomputes the id from the task's URL and default path as addTask made it, so it matches the
     * stored TaskId; then drops the live task, deletes the row, clears the downloader's record,
     * removes the file and the list entry. A dropped exception leaves later steps undone.
     */
    public void deleteTask(DownloadTask task) {
        try {

            String path = createPath(task.getUrl());
            int id = FileDownloadUtils.generateId(task.getUrl(), path);
            taskSparseArray.remove(id);

            mDownloadTaskDao.queryBuilder().where(DownloadTaskDao.Properties.TaskId.eq(id))
                .buildDelete().executeDeleteWithoutDetachingEntities();

            // Clearing pauses first, which keeps the downloader from writing to the file again, and
            // also deletes a partial download's temp file.
            FileDownloader.getImpl().clear(id, task.getSavePath());
            File f = new File(task.getSavePath());

            if (f.exists()) {
                f.delete();
            }
            mDownloadTaskList.remove(task);
        } catch (Exception e) {

        }
    }

    /**
     * Undoes onCreate's listener and empties the live task map; the service stays bound and the
     * task list stays loaded.
     */
    public void onDestroy() {

        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
        releaseTask();
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public DownloadTask get(int pos) {
        return mDownloadTaskList.get(pos);
    }

    /**
     * Linear scan matching TaskId; returns null when no task has that id.
     */
    public DownloadTask getbyId(int downloadId) {
        for (DownloadTask task : mDownloadTaskList) {
            if (task.getTaskId() == downloadId) {
                return task;
            }
        }

        return null;
    }

    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }

    /**
     * Only the four active statuses count; paused, error, completed and any other status give
     * false.
     */
    public boolean isDownloading(int status) {
        switch (status) {
        case FileDownloadStatus.pending:
        case FileDownloadStatus.started:
        case FileDownloadStatus.connected:
        case FileDownloadStatus.progress:
            return true;
        }

        return false;
    }

    /**
     * True only when a task record exists and its save file is on disk.
     */
    public boolean isExist(int downloadId) {
        return getbyId(downloadId) != null && new File(getbyId(downloadId).getSavePath()).exists();
    }

    public int getStatus(int downloadId) {
        DownloadTask task = getbyId(downloadId);
        return FileDownloader.getImpl().getStatus(downloadId, task == null ? null : task.getSavePath());
    }

    public long getTotal(int downloadId) {
        return FileDownloader.getImpl().getTotal(downloadId);
    }

    public long getSoFar(int downloadId) {
        return FileDownloader.getImpl().getSoFar(downloadId);
    }

    public int getTaskCounts() {
        return mDownloadTaskList.size();
    }

    /**
     * Example: a URL whose id comes out as 42 with no task 42 listed gets a new row, a list entry
     * and a started download; a repeat call finds task 42 and returns it without starting
     * anything. TaskListChanged is posted both times; an empty URL or any exception returns null.
     */
    public DownloadTask addTask(ResourceModel resourceModel) {
        try {
            String path = createPath(resourceModel.getDownloadUrl());
            int downloadId = 0;
            DownloadTask task = null;
            if (TextUtils.isEmpty(resourceModel.getDownloadUrl())
                || TextUtils.isEmpty(path)) {
                return null;
            }

            downloadId = FileDownloadUtils.generateId(resourceModel.getDownloadUrl(), path);
            task = getbyId(downloadId);

            if (task == null) {
                task = new DownloadTask(downloadId, resourceModel.getResId(), resourceModel.getThumb(), resourceModel.getTitle(),
                    resourceModel.getDownloadUrl(), resourceModel.getFileSize(), path, resourceModel.getType());

                mDownloadTaskDao.insert(task);
                mDownloadTaskList.add(task);
                // Progress callbacks are limited to 100 over the whole download, and the app-wide
                // listener receives all events.
                final BaseDownloadTask output = FileDownloader.getImpl().create(task.getUrl())
                    .setPath(task.getSavePath())
                    .setCallbackProgressTimes(100)
                    .setListener(AppContext.getInstance().getTaskDownloadListener());

                addTaskForViewHoder(output);
                output.start();
            }

            EventBus.getDefault().post(new TaskListChanged());
            return task;
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Null for an empty URL; otherwise the library's default save file path, which callers pair
     * with the URL to form the id.
     */
    public String createPath(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return FileDownloadUtils.getDefaultSaveFilePath(url);
    }

    /**
     * DONE needs a completed status and an existing file, ONGOING an active status, and all else
     * is NOT, so a completed download whose file was deleted shows NOT. Favourite state comes from
     * contains on the app's favourite list.
     */
    public void markResources(ResourceModel resourceModel) {
        try {
            final String path = createPath(resourceModel.getDownloadUrl());
            final int downloadId = FileDownloadUtils.generateId(resourceModel.getDownloadUrl(), path);
            final int status = getStatus(downloadId);
            if (isDownloaded(status) && isExist(downloadId)) {
                resourceModel.setDownloadState(ResourceModel.DownloadState.DONE);
            } else if (isDownloading(status)) {
                resourceModel.setDownloadState(ResourceModel.DownloadState.ONGOING);
            } else {
                resourceModel.setDownloadState(ResourceModel.DownloadState.NOT);
            }

            resourceModel.setFavState(AppContext.getInstance().getResourceFavList().contains(resourceModel) ?
                ResourceModel.FavState.FAV : ResourceModel.FavState.NOTFAV);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the local file path when the download is completed and the file exists, else the
     * model's play URL; the model is logged as JSON first.
     */
    public String adjustfiedVideoUrl(ResourceModel resourceModel) {
        AppLog.error("xxxxxx", "adjustfiedVideoUrl===>" + new Gson().toJson(resourceModel));
        final String path = createPath(resourceModel.getDownloadUrl());
        final int downloadId = FileDownloadUtils.generateId(resourceModel.getDownloadUrl(), path);
        final int status = getStatus(downloadId);
        return (isDownloaded(status) && isExist(downloadId)) ? path : resourceModel.getPlayUrl();
    }

    public List<ResourceLike> getInitLikeResource() {
        List<ResourceLike> results = mFavResourceDao.queryBuilder().list();

        for (ResourceLike model : results) {
            AppLog.error("xxxxxx", "喜欢===>" + AppContext.getInstance().getGsonInstance().toJson(model));
        }
        return results;
    }

    /**
     * Duplicates are checked by resId against the in-memory favourite list, not the table; a new
     * favourite is inserted, gets an empty download count, joins the list, then an alert and
     * FavListChanged follow. An existing one changes nothing.
     */
    public void favResource(ResourceModel resourceModel) {
        try {
            boolean hasLike = false;
            for (ResourceModel model : AppContext.getInstance().getResourceFavList()) {
                if (resourceModel.getResId().equals(model.getResId())) {
                    hasLike = true;
                    break;
                }
            }

            if (!hasLike) {
                ResourceLike like = ResourceModel.toResourceLike(resourceModel);
                mFavResourceDao.insert(like);
                resourceModel.setDownloadCount("");
                AppContext.getInstance().getResourceFavList().add(resourceModel);
                AlertMessage.show(AppContext.getInstance().getAppContext(), "收藏成功");
                EventBus.getDefault().post(new FavListChanged());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes only the first row with this resource id, then removes the model from the in-memory
     * list and posts the alert and FavListChanged even when no row matched.
     */
    public void unFavResource(ResourceModel resourceModel) {
        try {
            List<ResourceLike> likeList = mFavResourceDao.queryBuilder().where(ResourceLikeDao.Properties.ResourceId.eq(resourceModel.getResId())).list();
            if (!Tools.isListEmpty(likeList)) {
                mFavResourceDao.delete(likeList.get(0));
            }

            AppContext.getInstance().getResourceFavList().remove(resourceModel);
            AlertMessage.show(AppContext.getInstance().getAppContext(), "取消收藏成功");
            EventBus.getDefault().post(new FavListChanged());
        } catch (Exception e) {
        }
    }

    /**
     * Completed status alone decides; the saved file is not checked, unlike markResources.
     */
    public List<DownloadTask> getDownloadedTasks() {
        List<DownloadTask> result = new ArrayList<>();
        for (DownloadTask task : mDownloadTaskList) {
            if (isDownloaded(getStatus(task.getTaskId()))) {
                result.add(task);
            }
        }

        return result;
    }

    /**
     * The complement of getDownloadedTasks: any status other than completed, paused and failed
     * included.
     */
    public List<DownloadTask> getDownloadingTasks() {
        List<DownloadTask> result = new ArrayList<>();
        for (DownloadTask task : mDownloadTaskList) {
            if (!isDownloaded(getStatus(task.getTaskId()))) {
                result.add(task);
            }
        }

        return result;
    }

    /**
     * True as soon as one task is in an active status; an empty list gives false.
     */
    public boolean hasDownloadingTask() {
        for (DownloadTask task : mDownloadTaskList) {
            if (isDownloading(getStatus(task.getTaskId()))) {
                return true;
            }
        }

        return false;
    }

}
