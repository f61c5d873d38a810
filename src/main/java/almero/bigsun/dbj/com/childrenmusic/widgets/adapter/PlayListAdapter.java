/*
 * RecyclerView adapter for the audio play list: one row per ResourceModel showing its title, with
 * the row at selectIndex marked by a visible playing icon and the main color. setData copies the
 * list, reads selectIndex from the AudioControllerDelegate singleton's current audio index, and
 * redraws every row. Every row view carries its position as tag and shares the click listener
 * given at construction.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.audio.AudioControllerDelegate;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;

import java.util.ArrayList;
import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ViewHolder> {

    private List<ResourceModel> musics = new ArrayList<>();
    /**
     * Changed only in setData, so the playing marker follows the player only when the data is set
     * again.
     */
    private int selectIndex = 0;
    private View.OnClickListener mItemclickListener;

    public PlayListAdapter(View.OnClickListener clickListener) {
        mItemclickListener = clickListener;
    }

    public void setData(List<ResourceModel> data) {
        // Read before the refresh below, so rebound rows already see the current index.
        selectIndex = AudioControllerDelegate.getInstance().getCurretnAudioIndex();
        musics.clear();
        if (data != null) {
            musics.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(
                        parent.getContext()).
                        inflate(R.layout.item_audio_player_list, parent, false),
                mItemclickListener
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (musics != null && musics.size() > position) {
            ResourceModel music = musics.get(position);
            holder.tvName.setText(music.getTitle());

            // INVISIBLE keeps the icon's layout space in rows that are not playing.
            holder.ivPlaying.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
            holder.tvName.setTextColor(position == selectIndex
                    ? holder.tvName.getContext().getResources().getColor(R.color.mainColor)
                    : holder.tvName.getContext().getResources().getColor(R.color.music_black));
        }
        // The position tag is set even when the position is outside the list, letting the shared
        // listener read it as an Integer.
        holder.coreView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return musics == null ? 0 : musics.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View coreView;

        @Bind(R.id.iv_playing)
        ImageView ivPlaying;

        @Bind(R.id.tv_audio_name)
        TextView tvName;

        public ViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            coreView = itemView;
            ButterKnife.bind(this, itemView);
            // With a null listener the rows get no click listener.
            if (listener != null) {
                itemView.setOnClickListener(listener);
            }
        }
    }
}
