package almero.bigsun.dbj.com.childrenmusic.adpters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import almero.bigsun.dbj.com.childrenmusic.daos.models.DownloadTask;

/** SKELETON */
public class DownloadItemAdapter extends RecyclerView.Adapter<DownloadItemAdapter.DownloadItemHolder> {

    public static class DownloadItemHolder extends RecyclerView.ViewHolder {
        public DownloadTask model;

        public DownloadItemHolder(View itemView) {
            super(itemView);
        }

        public void updateDownloading(int status, long soFar, long total) {
        }

        public void updateNotDownloaded(int status, long soFar, long total) {
        }

        public void updateDownloaded() {
        }
    }

    @Override
    public DownloadItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(DownloadItemHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
