package almero.bigsun.dbj.com.childrenmusic.audio;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** SKELETON */
public class MusicPlayService extends Service {

    public class PlayerBinder extends Binder {
        public MusicPlayService getService() {
            return MusicPlayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayerBinder();
    }
}
