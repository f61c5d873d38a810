/*
 * Checks that CommonUtil.canPlay gives a new allowance on a new day, sized by the limit type kept
 * in SPUtil. It then checks that using the allowance up again on the same day blocks play.
 */
package almero.bigsun.dbj.com.childrenmusic.utils;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommonUtilTest extends AppTestBase {

    @Test
    public void newDayGivesTheAllowanceOfTheLimitType() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtil sp = SPUtil.getInstance(context);
        // yesterday's hour used up
        sp.putInt(CommonUtil.STARTTIME, 0);
        sp.putInt(CommonUtil.LIMITTYPE, 1);
        sp.putInt(CommonUtil.CANPLAYTIME, 0);
        assertTrue(CommonUtil.canPlay(context));
        // Limit type 1 gives one hour: 60 × 60 × 1000 = 3,600,000 ms.
        assertEquals(60 * 60 * 1000, sp.getInt(CommonUtil.CANPLAYTIME, -1));
        // used up again the same day: no new allowance
        sp.putInt(CommonUtil.CANPLAYTIME, 0);
        // The start time is now today, so an allowance of zero refuses play.
        assertFalse(CommonUtil.canPlay(context));
    }
}
