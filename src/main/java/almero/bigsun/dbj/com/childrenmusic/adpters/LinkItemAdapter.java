/*
 * Base adapter for rows that open a link. Subclasses supply the description line and the analytics
 * event id. onBindViewHolder fills name, description and image and keeps the item's link in the
 * row view's tag; the one shared click listener reads that tag, reports the event to MobclickAgent
 * and opens the link with an ACTION_VIEW intent, so a reused row always opens the item it now
 * shows.
 */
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
import almero.bigsun.dbj.com.childrenmusic.images.ImageHelper;
import almero.bigsun.dbj.com.childrenmusic.models.LinkInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of items with image, name and a line of text; a tap on a row counts the adapter's event
 * and opens the item's link.
 */
public abstract class LinkItemAdapter<T extends LinkInfo> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private String mEventId;
    private List<T> mData = new ArrayList<>();

    /**
     * mContext loads images and starts the link's activity; eventId is reported on every row tap.
     */
    LinkItemAdapter(Context context, String eventId) {
        mContext = context;
        mEventId = eventId;
    }

    /** The row's line under the name. */
    abstract String getDesc(T item);

    public void setData(List<T> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link, parent, false);
        view.setOnClickListener(mItemListener);
        // An empty anonymous subclass because RecyclerView.ViewHolder is abstract; the views are
        // looked up on each bind, so the holder needs no fields.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = mData.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_desc)).setText(getDesc(item));
        ImageHelper.loadImage(mContext, item.getImgUrl(), R.drawable.banner_default).into((ImageView) view.findViewById(R.id.iv_icon));
        // The listener casts this tag to String, so the link is read at tap time, not at bind
        // time.
        view.setTag(item.getLink());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private View.OnClickListener mItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, mEventId);
            // The tag is parsed as given into the intent's Uri.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));
        }
    };
}
