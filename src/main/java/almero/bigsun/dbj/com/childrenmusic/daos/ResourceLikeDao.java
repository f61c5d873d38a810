/*
 * Maps ResourceLike objects to rows of RESOURCE_LIKE in the same way DownloadTaskDao maps
 * downloads, but every column after _id is text and may be null. The Properties ordinals, the
 * createTable column order, the array in bindValues and the reads in readEntity all follow one
 * order: id, resourceId, name, thumb, url, size, type. Changing one of them without the others
 * moves values into the wrong columns.
 */
package almero.bigsun.dbj.com.childrenmusic.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import almero.bigsun.dbj.com.childrenmusic.daos.models.ResourceLike;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "RESOURCE_LIKE".
 */
public class ResourceLikeDao extends AbstractDao<ResourceLike, Long> {

    public static final String TABLENAME = "RESOURCE_LIKE";

    /**
     * Properties of entity ResourceLike.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound as parameter n + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResourceId = new Property(1, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Thumb = new Property(3, String.class, "thumb", false, "THUMB");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Size = new Property(5, String.class, "size", false, "SIZE");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
    }

    public ResourceLikeDao(DaoConfig config) {
        super(config);
    }

    public ResourceLikeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert with a NULL id gets a fresh
        // key that is not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"RESOURCE_LIKE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE_ID\" TEXT," + // 1: resourceId
                "\"NAME\" TEXT," + // 2: name
                "\"THUMB\" TEXT," + // 3: thumb
                "\"URL\" TEXT," + // 4: url
                "\"SIZE\" TEXT," + // 5: size
                "\"TYPE\" TEXT);"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESOURCE_LIKE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ResourceLike entity) {
        // Resets every parameter to NULL so values skipped below do not carry over from an earlier
        // entity bound on this statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = {entity.getResourceId(), entity.getName(), entity.getThumb(), entity.getUrl(),
                entity.getSize(), entity.getType()};
        // Element i goes to parameter i + 2, one less than in DownloadTaskDao because there is no
        // taskId column: resourceId (i = 0) is parameter 2 and type (i = 5) is parameter 7.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ResourceLike readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, which
        // greenDAO also calls to refresh an existing object.
        ResourceLike entity = new ResourceLike();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ResourceLike entity, int offset) {
        // Each column is null-checked, so a NULL cell always becomes a null field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ResourceLike entity, long rowId) {
        // rowId comes from the insert; writing it into the entity means getKey returns the stored
        // row's key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ResourceLike entity) {
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
