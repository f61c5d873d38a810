package almero.bigsun.dbj.com.childrenmusic.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import almero.bigsun.dbj.com.childrenmusic.daos.models.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/** SKELETON */
public class ResourceLineView extends LinearLayout {

    public ResourceLineView(Context context) {
        super(context);
    }

    public void setData(String title, int iconRes, int bgRes, List<ImageTextModel> models,
                        View.OnClickListener itemClickListener, View.OnClickListener moreClickListener) {
    }

    public static class ImageTextModel {
        public static List<ImageTextModel> fromDownloadTaskList(List<DownloadTask> tasks) {
            return new ArrayList<>();
        }
    }
}
