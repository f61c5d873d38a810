/*
 * Keeps a daily play allowance in SPUtil preferences and builds the intent that opens the video
 * player. canPlay resets the allowance on the first call of each new day, sized by the stored
 * limit type, then reports whether any remains.
 */
package almero.bigsun.dbj.com.childrenmusic.utils;

import android.content.Context;
import android.content.Intent;

import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.models.inner.ResourceModel;
import almero.bigsun.dbj.com.childrenmusic.video.PlayerVideoViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CommonUtil {
    /**
     * Preference keys: STARTTIME holds the encoded day of the last reset and CANPLAYTIME the
     * allowance in milliseconds.
     */
    public static final String STARTTIME = "startTime";
    public static final String CANPLAYTIME = "canPLayTime";
    public static final String LIMITTYPE = "limitType";
    public static final String IS_PLAYTIME = "isPlayTime";

    public static boolean canPlay(Context context){

        // The default 0 never equals an encoded day, so the very first call always resets.
        int startTime = SPUtil.getInstance(context).getInt(STARTTIME,0);
        // The day is stored as the full date, year × 1000 + day of the year.
        Calendar now = Calendar.getInstance(Locale.CHINA);
        int today = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        // A limit type outside 0 to 2 still records the new day but leaves the previous allowance
        // untouched.
        if(startTime != today){//不是今天就刷新
            SPUtil.getInstance(context).putInt(STARTTIME, today);
            // The limit type picks the new allowance: 0 gives 3 × 60 × 1000 = 180000 ms, 1 gives
            // 3600000 ms and 2 gives 7200000 ms.
            switch (SPUtil.getInstance(context).getInt(LIMITTYPE,0)){
                case 0:
                    SPUtil.getInstance(context).putInt(CANPLAYTIME,3 * 60 * 1000);
                    break;
                case 1:
                    SPUtil.getInstance(context).putInt(CANPLAYTIME,1 * 60 * 60 * 1000);
                    break;
                case 2:
                    SPUtil.getInstance(context).putInt(CANPLAYTIME,2 * 60 * 60 * 1000);                    break;

            }
        }
        // Falls back to 180000 ms if no allowance was ever written; zero or less means the day's
        // time is used up.
        int canPlayTime = SPUtil.getInstance(context).getInt(CANPLAYTIME,3 * 60 * 1000);
        return canPlayTime > 0;
    }


    public static Intent getVideoFileIntent(ArrayList<ResourceModel> playerVideoInfos,int startIndex) {
        Intent intent = new Intent(AppContext.getInstance().getAppContext(), PlayerVideoViewActivity.class);
        // The intent is created from the application context rather than an activity, which
        // Android requires FLAG_ACTIVITY_NEW_TASK for.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The list travels as a Serializable extra, which works because ArrayList and
        // ResourceModel are both Serializable.
        intent.putExtra("playerVideoInfos", playerVideoInfos);
        intent.putExtra("startIndex",startIndex);//开始播放的下标
        return intent;

    }


}
