package almero.bigsun.dbj.com.childrenmusic.adpters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.EventNames;
import almero.bigsun.dbj.com.childrenmusic.images.ImageHelper;
import almero.bigsun.dbj.com.childrenmusic.models.OfflineGoods;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the offline store's goods with their price; a tap on a row opens the item's link.
 */
public class OfflineGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<OfflineGoods> mData = new ArrayList<>();

    public OfflineGoodsAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<OfflineGoods> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link, parent, false);
        view.setOnClickListener(mItemListener);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfflineGoods item = mData.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_desc)).setText("￥" + item.getPrice());
        ImageHelper.loadImage(mContext, item.getImgUrl(), R.drawable.banner_default).into((ImageView) view.findViewById(R.id.iv_icon));
        view.setTag(item.getLink());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private View.OnClickListener mItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, EventNames.EVENT_OFFLINE_STORE_ITEM_CLICK);
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));
        }
    };
}
