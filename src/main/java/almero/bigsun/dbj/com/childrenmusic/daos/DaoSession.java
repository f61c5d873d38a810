/*
 * Builds one greenDAO session with DAOs for download tasks and liked resources over one database.
 * The constructor gives each DAO a copy of its config from the shared map with its own identity
 * scope, then registers the DAO by entity class; clear empties both scopes.
 */
package almero.bigsun.dbj.com.childrenmusic.daos;

import android.database.sqlite.SQLiteDatabase;

import almero.bigsun.dbj.com.childrenmusic.daos.models.DownloadTask;
import almero.bigsun.dbj.com.childrenmusic.daos.models.ResourceLike;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadTaskDaoConfig;
    private final DaoConfig resourceLikeDaoConfig;

    private final DownloadTaskDao downloadTaskDao;
    private final ResourceLikeDao resourceLikeDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps initIdentityScope off the shared config in the map; the map must hold
        // this DAO class, since a missing entry makes get return null and the constructor throw.
        downloadTaskDaoConfig = daoConfigMap.get(DownloadTaskDao.class).clone();
        downloadTaskDaoConfig.initIdentityScope(type);

        resourceLikeDaoConfig = daoConfigMap.get(ResourceLikeDao.class).clone();
        resourceLikeDaoConfig.initIdentityScope(type);

        downloadTaskDao = new DownloadTaskDao(downloadTaskDaoConfig, this);
        resourceLikeDao = new ResourceLikeDao(resourceLikeDaoConfig, this);

        registerDao(DownloadTask.class, downloadTaskDao);
        registerDao(ResourceLike.class, resourceLikeDao);
    }
    
    /**
     * Drops cached entities only; database rows stay.
     */
    public void clear() {
        downloadTaskDaoConfig.getIdentityScope().clear();
        resourceLikeDaoConfig.getIdentityScope().clear();
    }

    public DownloadTaskDao getDownloadTaskDao() {
        return downloadTaskDao;
    }

    public ResourceLikeDao getResourceLikeDao() {
        return resourceLikeDao;
    }

}
