package almero.bigsun.dbj.com.childrenmusic.fragments;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import almero.bigsun.dbj.com.childrenmusic.AppTestBase;
import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.activities.MainActivity;

import static org.junit.Assert.assertTrue;

public class TabHomeFragmentTest extends AppTestBase {

    @Test
    public void homeListShowsFirstPage() throws Exception {
        MainActivity main = startApp();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.ultimate_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        assertTrue(list.getAdapter().getItemCount() > 10);
    }
}
