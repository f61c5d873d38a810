/*
 * Shows a toolbar over a vertical list of offline goods. When AppContext already has a non-empty
 * goods list, that list is shown at once. Otherwise a loading dialog appears and DataRequestCenter
 * is asked to fetch the goods, and the list is filled when an OfflineGoodsChanged event arrives on
 * the default EventBus. The activity stays registered from onCreate until onDestroy.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;
import almero.bigsun.dbj.com.childrenmusic.adpters.OfflineGoodsAdapter;
import almero.bigsun.dbj.com.childrenmusic.context.AppContext;
import almero.bigsun.dbj.com.childrenmusic.events.OfflineGoodsChanged;
import almero.bigsun.dbj.com.childrenmusic.https.DataReqResult;
import almero.bigsun.dbj.com.childrenmusic.https.DataRequestCenter;
import almero.bigsun.dbj.com.childrenmusic.utils.Tools;
import almero.bigsun.dbj.com.childrenmusic.widgets.AlertMessage;
import almero.bigsun.dbj.com.childrenmusic.widgets.CustomToolbar;

import de.greenrobot.event.EventBus;

public class OfflineStoreActivity extends BaseActivity {

    @Bind(R.id.tool_bar)
    CustomToolbar mToolbar;

    @Bind(R.id.lv_offline_resource)
    RecyclerView mRecyclerView;

    OfflineGoodsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offline_store);
        // Must follow setContentView so the @Bind fields resolve; the RecyclerView setup below
        // would otherwise dereference a null field.
        ButterKnife.bind(this);
        showTitleBack();
        setTitle("早教商店");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new OfflineGoodsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // Registered before the deferred request below runs, so the OfflineGoodsChanged reply
        // reaches onEvent.
        EventBus.getDefault().register(this);

        if (AppContext.getInstance().getGoodsList() != null &&
                AppContext.getInstance().getGoodsList().size() > 0){
            mAdapter.setData(AppContext.getInstance().getGoodsList());
            mAdapter.notifyDataSetChanged();
        } else {
            // Deferred with post, so the dialog and request run from the message queue after
            // onCreate returns rather than inside it.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog();
                    DataRequestCenter.getInstance().requestOfflineGoods(false);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for every OfflineGoodsChanged, whoever started the request. It always hides the dialog,
     * then shows the cached list if it is non-empty. Otherwise it shows an alert whose text
     * depends on whether the result was NET_ERROR.
     */
    public void onEvent(OfflineGoodsChanged event){
        hideLoadingDialog();
        if (!Tools.isListEmpty(AppContext.getInstance().getGoodsList())){
            mAdapter.setData(AppContext.getInstance().getGoodsList());
            mAdapter.notifyDataSetChanged();
        } else {
            if (event.getResult() == DataReqResult.NET_ERROR){
                AlertMessage.show(this, "啊哦，请打开您的网络哦");
            } else {
                AlertMessage.show(this, "啊哦，网络好像有点堵，稍后再试吧~");
            }
        }
    }

    /**
     * Returns null if called before ButterKnife.bind has run in onCreate.
     */
    @Override
    public CustomToolbar getToolbar() {
        return mToolbar;
    }
}
