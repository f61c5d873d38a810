/*
 * Vertical section built in code that inflates a title bar and an item strip; setData then fills
 * it with a title, icon, background, "more" listener and one inflated item per ImageTextModel.
 * Each item shows its image through ImageHelper, with the default banner drawable as placeholder,
 * and its text. Each item carries its index as its tag, so one shared listener can tell the items
 * apart. fromDownloadTaskList turns download tasks into such models from their thumbnail and name.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.daos.models.DownloadTask;
import almero.bigsun.dbj.com.childrenmusic.images.ImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One titled row of resources: the title with its icon on a background, a "更多" link and a
 * horizontal strip of items whose tag is their position.
 */
public class ResourceLineView extends LinearLayout {
    private View mTitleBar;
    private TextView mTitle;
    private View mMore;
    private LinearLayout mItems;

    public ResourceLineView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_resource_line, this, true);
        mTitleBar = findViewById(R.id.ll_line_title);
        mTitle = (TextView) findViewById(R.id.tv_line_title);
        mMore = findViewById(R.id.tv_line_more);
        mItems = (LinearLayout) findViewById(R.id.ll_line_items);
    }

    public void setData(String title, int iconRes, int bgRes, List<ImageTextModel> models,
                        View.OnClickListener itemClickListener, View.OnClickListener moreClickListener) {
        mTitle.setText(title);
        // The icon goes to the left of the title, and the zeros leave the other three sides empty.
        mTitle.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        mTitleBar.setBackgroundResource(bgRes);
        mMore.setOnClickListener(moreClickListener);
        // The old items are removed first, so calling setData again replaces the strip instead of
        // adding to it.
        mItems.removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_resource_line, mItems, false);
            ImageHelper.loadImage(getContext(), models.get(i).image, R.drawable.banner_default)
                    .into((ImageView) item.findViewById(R.id.iv_item_image));
            ((TextView) item.findViewById(R.id.tv_item_text)).setText(models.get(i).text);
            // The tag is the index in models: the third item gets 2, so the listener can look up
            // models.get(2).
            item.setTag(i);
            item.setOnClickListener(itemClickListener);
            mItems.addView(item);
        }
    }

    public static class ImageTextModel {
        String image;
        String text;

        /**
         * Keeps the tasks' order with one model each; an empty task list gives an empty strip.
         */
        public static List<ImageTextModel> fromDownloadTaskList(List<DownloadTask> tasks) {
            List<ImageTextModel> models = new ArrayList<>();
            for (DownloadTask task : tasks) {
                ImageTextModel model = new ImageTextModel();
                model.image = task.getThumb();
                model.text = task.getName();
                models.add(model);
            }
            return models;
        }
    }
}
