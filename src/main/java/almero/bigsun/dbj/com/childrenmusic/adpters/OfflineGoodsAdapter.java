package almero.bigsun.dbj.com.childrenmusic.adpters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import almero.bigsun.dbj.com.childrenmusic.models.OfflineGoods;

import java.util.List;

/** SKELETON */
public class OfflineGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OfflineGoodsAdapter(Context context) {
    }

    public void setData(List<OfflineGoods> data) {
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
