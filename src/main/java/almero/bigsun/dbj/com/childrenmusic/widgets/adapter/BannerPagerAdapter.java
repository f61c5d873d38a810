/*
 * Supplies banner pages to a ViewPager, each a LinearLayout holding a full-size ImageView whose
 * picture Glide loads from the banner's image URL, with a default drawable shown until it arrives.
 * With two or more banners the page count is Integer.MAX_VALUE and positions wrap by modulo, so
 * paging seems endless; with fewer the real count is used. Every page shares the click listener
 * given at construction and carries its banner link as its tag, which is how the listener tells
 * banners apart.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.models.BannerModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

    private ArrayList<BannerModel> banners = new ArrayList<>();
    private Context context;
    private View.OnClickListener listener;

    public BannerPagerAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null list keeps the current banners; otherwise the given list object itself becomes the
     * source of pages.
     */
    public void setData(ArrayList<BannerModel> models) {
        if (models != null) {
            banners = models;
        }
    }

    @Override
    public int getCount() {
        // Examples: 0 banners give 0 pages, 1 gives 1, and 3 give Integer.MAX_VALUE pages that
        // cycle through the three.
        return banners.size() < 2 ? banners.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView(((View) object));
    }


    @Override
    public Object instantiateItem(View container, int position) {

        // Maps a virtual position onto a real banner: with 3 banners position 7 gives index 1.
        // This is never reached with an empty list, since the count is then 0.
        final BannerModel model = banners.get(position % banners.size());
        LinearLayout linearLayout = new LinearLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        linearLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ((ViewGroup) container).addView(linearLayout);
        Glide.with(context)
                .load(model.getImgUrl())
                .placeholder(R.drawable.banner_default)
                .into(imageView);
        // The tag is the banner's link, for the shared listener to read from the clicked view.
        linearLayout.setTag(model.getLink());
        linearLayout.setOnClickListener(listener);
        return linearLayout;
    }
}
