/*
 * Focusable, full-width popup built from the module-pick layout: a grid of the data type's modules
 * with AppContext's current module selected, and a radio group of four age choices. Tapping a
 * module posts SelectModuleChanged with that module's id over EventBus and closes the popup.
 * Changing the age stores the new position in AppContext, requests a fresh mp4 or mp3 module list,
 * posts SelectModuleChanged with -1 and closes.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.events.SelectModuleChanged;
import almero.bigsun.dbj.com.childrenmusic.https.DataRequestCenter;
import almero.bigsun.dbj.com.childrenmusic.models.ResourceModule;
import almero.bigsun.dbj.com.childrenmusic.widgets.adapter.ModuleAdapter;

import de.greenrobot.event.EventBus;

/**
 * Drops down under the home tab's module strip: every module of the type, the current one
 * selected, and the age choice. Picking a module, or another age, closes it.
 */
public class ModulePickPopupWindow extends PopupWindow {

    /**
     * An age's position in this array is the age index shared with AppContext; index 0 is the
     * all-ages button, so getAgeCheckedButton must return 0 to 3.
     */
    private static final int[] AGE_BUTTONS = {R.id.rb_age_all, R.id.rb_age_1, R.id.rb_age_2, R.id.rb_age_3};

    private final String mDataType;

    public ModulePickPopupWindow(Context context, String dataType) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_module_pick, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mDataType = dataType;
        // The background is set along with outside-touchable, so a tap outside the popup dismisses
        // it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);

        ModuleAdapter adapter = new ModuleAdapter(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each grid cell carries its ResourceModule as its tag.
                ResourceModule module = (ResourceModule) v.getTag();
                EventBus.getDefault().post(new SelectModuleChanged(mDataType, module.getId()));
                dismiss();
            }
        }, false);
        adapter.setData(AppContext.getInstance().getResourceModules(dataType));
        adapter.setSelectModuleId(AppContext.getInstance().getCurModuleId());
        ((GridView) getContentView().findViewById(R.id.gv_all_modules)).setAdapter(adapter);

        RadioGroup ages = (RadioGroup) getContentView().findViewById(R.id.rg_age);
        // The stored button is checked before the listener is attached, so opening the popup
        // neither requests data nor posts an event.
        ages.check(AGE_BUTTONS[AppContext.getInstance().getAgeCheckedButton()]);
        ages.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The rb_age_2 button gives position 2; an id that is not in the array changes
                // nothing.
                for (int pos = 0; pos < AGE_BUTTONS.length; pos++) {
                    if (AGE_BUTTONS[pos] == checkedId) {
                        AppContext.getInstance().setAgeParams(pos);
                    }
                }
                // The modules of the new age replace the old ones, and the list starts again
                // from all of them.
                if ("mp4".equals(mDataType)) {
                    DataRequestCenter.getInstance().requestingMp4ModuleList(true);
                } else {
                    DataRequestCenter.getInstance().requestingMp3ModuleList(true);
                }
                EventBus.getDefault().post(new SelectModuleChanged(mDataType, -1));
                dismiss();
            }
        });
    }
}
