/*
 * Maps DownloadTask objects to rows of DOWNLOAD_TASK for greenDAO's AbstractDao, which calls these
 * overrides. createTable fixes the column order and Properties gives each column an ordinal.
 * bindValues writes an entity into statement parameters at ordinal plus one, and readEntity reads
 * a row from cursor positions at offset plus ordinal. The _id column is the key: it stays null on
 * new entities, SQLite assigns it on insert, and updateKeyAfterInsert copies it back.
 */
package almero.bigsun.dbj.com.childrenmusic.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import almero.bigsun.dbj.com.childrenmusic.daos.models.DownloadTask;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_TASK".
 */
public class DownloadTaskDao extends AbstractDao<DownloadTask, Long> {

    public static final String TABLENAME = "DOWNLOAD_TASK";

    /**
     * Properties of entity DownloadTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n must equal the column's position in createTable, since readEntity reads it at
         * offset + n and bindValues binds it as parameter n + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, int.class, "taskId", false, "TASK_ID");
        public final static Property ResourceId = new Property(2, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property Thumb = new Property(3, String.class, "thumb", false, "THUMB");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property FileSize = new Property(6, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property SavePath = new Property(7, String.class, "savePath", false, "SAVE_PATH");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
    }

    public DownloadTaskDao(DaoConfig config) {
        super(config);
    }

    public DownloadTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: taskId
                "\"RESOURCE_ID\" TEXT," + // 2: resourceId
                "\"THUMB\" TEXT," + // 3: thumb
                "\"NAME\" TEXT," + // 4: name
                "\"URL\" TEXT," + // 5: url
                "\"FILE_SIZE\" TEXT," + // 6: fileSize
                "\"SAVE_PATH\" TEXT," + // 7: savePath
                "\"TYPE\" TEXT);"); // 8: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_TASK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadTask entity) {
        // Clearing first makes every parameter skipped below for a null value bind as NULL,
        // instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // taskId is a primitive int, so it is always bound, matching the NOT NULL column.
        stmt.bindLong(2, entity.getTaskId());
        String[] values = {entity.getResourceId(), entity.getThumb(), entity.getName(), entity.getUrl(),
                entity.getFileSize(), entity.getSavePath(), entity.getType()};
        // Array order must follow the columns: element i goes to parameter i + 3, so resourceId (i
        // = 0) is parameter 3 and type (i = 6) is parameter 9.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 3, values[i]);
            }
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first selected column, _id; a NULL cell gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DownloadTask readEntity(Cursor cursor, int offset) {
        DownloadTask entity = new DownloadTask();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadTask entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No null check here, because TASK_ID is NOT NULL.
        entity.setTaskId(cursor.getInt(offset + 1));
        entity.setResourceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSavePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DownloadTask entity, long rowId) {
        // Stores SQLite's new row id on the entity, so a later update or delete through this DAO
        // finds the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DownloadTask entity) {
        // Null for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
