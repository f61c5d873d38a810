/*
 * Lists resources in an UltimateRecyclerView with play, favourite and download buttons. On bind
 * each model goes through CustomDaoHelper.markResources before its favourite and download states
 * pick the labels, and its index in mData, corrected for the header, goes into all three buttons'
 * tags. The shared mActionListener reads that index back: play hands the whole list, from the
 * tapped item, to the audio controller or the video player, favourite switches through
 * CustomDaoHelper, and download adds a task. Header and load-more positions get plain holders and
 * are skipped when binding.
 */
package almero.bigsun.dbj.com.childrenmusic.adpters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.audio.AudioControllerDelegate;
import almero.bigsun.dbj.com.childrenmusic.context.EventNames;
import almero.bigsun.dbj.com.childrenmusic.download.CustomDaoHelper;
import almero.bigsun.dbj.com.childrenmusic.images.ImageHelper;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;
import almero.bigsun.dbj.com.childrenmusic.utils.CommonUtil;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of resources with play, favourite and download actions. Position 0 is the list's header
 * when one is set, and the last position the load-more view when one is set.
 */
public class ResourceItemAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * setData keeps the given reference without copying or notifying; a null list counts as empty
     * in getAdapterItemCount.
     */
    private List<ResourceModel> mData = new ArrayList<>();

    public ResourceItemAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ResourceModel> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource, parent, false));
    }

    @Override
    public int getAdapterItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * No sticky section headers: every row belongs to the one list.
     */
    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // An empty placeholder view; no sticky headers are used, so it shows nothing.
        return new UltimateRecyclerviewViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and load-more positions hold plain UltimateRecyclerviewViewHolder instances, not
        // ItemHolder, so they are left alone.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        // Adapter positions count the header; with a header set, position 3 is mData index 2.
        int index = customHeaderView != null ? position - 1 : position;
        ResourceModel model = mData.get(index);
        // Runs before the label lines below read the model's favourite and download states.
        CustomDaoHelper.getImpl().markResources(model);
        ItemHolder item = (ItemHolder) holder;
        item.title.setText(model.getTitle());
        item.desc.setText(model.getDesc());
        item.size.setText(model.getFileSize());
        item.fav.setText(model.getFavState() == ResourceModel.FavState.FAV ? "已收藏" : "收藏");
        // Three labels: done, ongoing, and anything else as plain download.
        item.download.setText(model.getDownloadState() == ResourceModel.DownloadState.DONE ? "已下载"
                : model.getDownloadState() == ResourceModel.DownloadState.ONGOING ? "下载中" : "下载");
        ImageHelper.loadImage(mContext, model.getThumb(), R.drawable.banner_default).into(item.thumb);
        // The data index, not the adapter position, so the listener can index mData without the
        // header shift.
        item.play.setTag(index);
        item.fav.setTag(index);
        item.download.setTag(index);
    }

    private View.OnClickListener mActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            ResourceModel model = mData.get(index);
            if (v.getId() == R.id.bt_play) {
                MobclickAgent.onEvent(mContext, EventNames.EVENT_VIDEO_ITEM_PLAY_CLICK);
                if ("mp3".equals(model.getType())) {
                    // The controller copies the list, so later paging of mData does not change
                    // what plays.
                    AudioControllerDelegate.getInstance().updatePlayList(mData, index, true);
                } else {
                    // Passed as a new ArrayList copy, with the tapped index as the starting item.
                    mContext.startActivity(CommonUtil.getVideoFileIntent(new ArrayList<>(mData), index));
                }
            } else if (v.getId() == R.id.bt_fav) {
                MobclickAgent.onEvent(mContext, EventNames.EVENT_VIDEO_ITEM_FAV_CLICK);
                // A switch: a favourite is removed and anything else becomes one.
                if (model.getFavState() == ResourceModel.FavState.FAV) {
                    CustomDaoHelper.getImpl().unFavResource(model);
                } else {
                    CustomDaoHelper.getImpl().favResource(model);
                }
            } else {
                MobclickAgent.onEvent(mContext, EventNames.EVENT_VIDEO_ITEM_DOWNLOAD_CLICK);
                // The task is added through CustomDaoHelper; the label changes when the row is
                // bound again.
                CustomDaoHelper.getImpl().addTask(model);
            }
        }
    };

    /**
     * Inner, not static, so its constructor can attach the adapter's mActionListener.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView title;
        TextView desc;
        TextView size;
        Button play;
        Button fav;
        Button download;

        ItemHolder(View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            title = (TextView) view.findViewById(R.id.tv_title);
            desc = (TextView) view.findViewById(R.id.tv_desc);
            size = (TextView) view.findViewById(R.id.tv_size);
            play = (Button) view.findViewById(R.id.bt_play);
            fav = (Button) view.findViewById(R.id.bt_fav);
            download = (Button) view.findViewById(R.id.bt_download);
            // Listeners are set once per holder; which item a tap means comes from the tags reset
            // at each bind.
            play.setOnClickListener(mActionListener);
            fav.setOnClickListener(mActionListener);
            download.setOnClickListener(mActionListener);
        }
    }
}
