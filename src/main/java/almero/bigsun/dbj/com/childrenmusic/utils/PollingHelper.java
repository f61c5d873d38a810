/*
 * Repeats a task on a Handler at a fixed delay. Each caller runnable gets one cached wrapper in
 * taskMap that runs it and then reposts itself. endPolling cancels the pending wrapper, so the
 * same runnable object must be passed to stop what was started.
 */
package almero.bigsun.dbj.com.childrenmusic.utils;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class PollingHelper {
    
    private Map<Runnable, Runnable> taskMap = new HashMap<>();
    
    private Handler handler;
    
    public PollingHelper(Handler handler) {
        this.handler = handler;
    }
    
    public void startPolling(final Runnable runnable, final long interval) {
        
        startPolling(runnable, interval, false);
    }
    
    public void startPolling(final Runnable runnable, final long interval, final boolean runImmediately) {
        
        if (runImmediately) {
            
            // This immediate run happens on the caller's thread, before any scheduling.
            runnable.run();
        }
        
        Runnable task = taskMap.get(runnable);
        
        if (task == null) {
            
            //用于每次缓存的runnable
            task = new Runnable() {
                
                @Override
                public void run() {
                    
                    // After the task runs, the wrapper reposts with the interval captured when it
                    // was first made, so a later startPolling with another interval changes only
                    // its first delay.
                    runnable.run();
                    
                    // 这里做延迟轮询处理
                    post(runnable, interval);
                }
                
            };
            
            taskMap.put(runnable, task);
        }
        
        post(runnable, interval);
    }
    
    public void endPolling(final Runnable runnable) {
        
        if (taskMap.containsKey(runnable)) {
            
            Runnable task = taskMap.get(runnable);
            
            handler.removeCallbacks(task);
        }
    }
    
    private void post(final Runnable runnable, final long interval) {
        
        
        Runnable task = taskMap.get(runnable);
        
        // Removing first keeps repeated startPolling calls from queueing duplicate wrappers.
        handler.removeCallbacks(task);
        
        handler.postDelayed(task, interval);
    }

}
