/*
 * Feeds a list of resource modules to an AdapterView, one ToggleButton per module, with the module
 * whose id equals the selected id shown checked and highlighted. The divideText flag, fixed at
 * construction, picks a compact style: 30dp buttons, single line, 14sp text and names cut to five
 * characters. Without it, rows use 45dp buttons, 16sp text and full names. Each button shares one
 * click listener and carries its ResourceModule as tag. setData and setSelectModuleId only change
 * state; the list redraws once the adapter is notified of a change.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.models.ResourceModule;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类的adapter
 */
public class ModuleAdapter extends BaseAdapter {

    private Context mContext;
    List<ResourceModule> resourceModuleList = new ArrayList<ResourceModule>();
    /**
     * Compared with each row's module id in getView to decide the checked state and background.
     */
    private int mMoudleId = -1;
    private View.OnClickListener mItemclickListener;
    /**
     * One LayoutParams instance, sized from the divideText flag, is shared by every button.
     */
    LinearLayout.LayoutParams mBtnParams;
    private boolean mDivideText = false;

    public ModuleAdapter(Context context, View.OnClickListener itemclickListener, boolean divideText) {
        mContext = context;
        mDivideText = divideText;
        mBtnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Tools.getPixelByDip(mContext, (mDivideText ? 30 : 45))
        );

        mItemclickListener = itemclickListener;
    }

    /**
     * Copies the items into the adapter's own list, so the caller's list is not kept; null leaves
     * the list empty.
     */
    public void setData(List<ResourceModule> data) {
        resourceModuleList.clear();
        if (data != null) {
            resourceModuleList.addAll(data);
        }
    }

    public void setSelectModuleId(int moduleId) {
        mMoudleId = moduleId;
    }

    @Override
    public int getCount() {
        return resourceModuleList.size();
    }

    @Override
    public Object getItem(int position) {
        return resourceModuleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Layout params and the listener are set only when a row is first inflated; recycled rows
        // keep them through the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_resource_module,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            holder.tbName.setLayoutParams(mBtnParams);
            holder.tbName.setOnClickListener(mItemclickListener);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResourceModule moduleModel = (ResourceModule) getItem(position);
        // Single-line mode is on only in the compact style, where names are also truncated.
        holder.tbName.setSingleLine(mDivideText);
        if (mDivideText) {
            holder.tbName.setBackgroundResource(mMoudleId == moduleModel.getId() ? R.drawable.bg_module : R.drawable.shape_white_retangle);
        } else {
            holder.tbName.setBackgroundResource(mMoudleId == moduleModel.getId() ? R.drawable.shape_lightpink_retangle : R.drawable.shape_white_retangle);
        }
        holder.tbName.setChecked(mMoudleId == moduleModel.getId());
        holder.tbName.setTextSize(mDivideText ? 14 : 16);
        Tools.setToggleText(holder.tbName, adjustText(moduleModel.getModuleName()));
        // The tag gives the shared click listener the module of the tapped button.
        holder.tbName.setTag(moduleModel);

        return convertView;
    }

    // 分行显示时，超过长度的名称截断为前5个字符加省略号
    private String adjustText(String txt) {

        if (!mDivideText) {
            return txt;
        }

        // Names of more than 5 characters become the first 5 plus "..."; txt must not be null here.
        if (txt.length() > 5) {
            return txt.substring(0, 5) + "...";
        } else {
            return txt;
        }
    }

    /**
     * Its tbName field is filled by ButterKnife.bind through the generated binder.
     */
    class ViewHolder {
        @Bind(R.id.module_name)
        ToggleButton tbName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
