package almero.bigsun.dbj.com.childrenmusic.adpters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import almero.bigsun.dbj.com.childrenmusic.models.RecommendApp;

import java.util.List;

/** SKELETON */
public class RecomAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RecomAppAdapter(Context context) {
    }

    public void setData(List<RecommendApp> data) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
