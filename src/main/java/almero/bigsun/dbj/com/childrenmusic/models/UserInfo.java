package almero.bigsun.dbj.com.childrenmusic.models;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 用户信息; the birthday is kept as "yyyy-MM-dd".
 */
public class UserInfo {

    String userID;
    String nickName;
    String headImgPath;
    String birthday;
    String phoneNumber;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * {year, zero-based month, day} of the birthday, as DatePickerDialog takes them; today's date
     * when no birthday is stored; null when the stored one can't be read.
     */
    public int[] getBirthStrs() {
        if (TextUtils.isEmpty(birthday)) {
            // Calendar.MONTH is already zero-based, so unlike the stored value it needs no
            // adjustment.
            Calendar today = Calendar.getInstance();
            return new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)};
        }
        // Expects "yyyy-MM-dd". Fewer than three parts throws ArrayIndexOutOfBoundsException,
        // which the catch below handles.
        String[] parts = birthday.split("-");
        try {
            // The stored month is one-based, so one is taken off: "2015-03-07" gives {2015, 2, 7}.
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2])};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The birthday value for a date picked with a zero-based month, e.g. (2015, 2, 7) gives
     * "2015-03-07".
     */
    public String getTimeFromBirth(int year, int monthOfYear, int dayOfMonth) {
        // Locale.US keeps ASCII digits whatever the device locale is. Short years are padded, so
        // 15 gives "0015".
        return String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
    }
}
