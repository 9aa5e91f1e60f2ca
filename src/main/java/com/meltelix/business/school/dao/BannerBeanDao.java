/*
 * Maps BannerBean entities to the BANNER_BEAN SQLite table through greenDAO's AbstractDao.
 * Properties fixes each column's ordinal, createTable and dropTable manage the schema, the
 * bindValues overloads write an entity into a prepared statement, and readKey and readEntity build
 * entities from cursor rows. updateKeyAfterInsert copies the generated row id back onto the
 * entity. Four things must agree: ordinal n in Properties, position n in the CREATE TABLE list,
 * bind index n+1, and cursor column offset+n. Reordering any one of them alone scrambles the
 * columns.
 */
package com.meltelix.business.school.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltelix.business.school.bean.BannerBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BannerBeanDao extends AbstractDao<BannerBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable; changing one without the
     * others points them at different tables.
     */
    public static final String TABLENAME = "BANNER_BEAN";

    /** Properties of entity BannerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.*/
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column _id; each ordinal is also the column's
         * distance from offset when rows are read.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property BelongType = new Property(2, String.class, "belongType", false, "BELONG_TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property LinkUrl = new Property(4, String.class, "linkUrl", false, "LINK_URL");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property BelongId = new Property(6, String.class, "belongId", false, "BELONG_ID");
        public final static Property Ismoudle = new Property(7, String.class, "ismoudle", false, "ISMOUDLE");
        public final static Property MediaType = new Property(8, String.class, "mediaType", false, "MEDIA_TYPE");
        /**
         * The only primitive property, so its column is NOT NULL, and it is always bound and read
         * without a null test.
         */
        public final static Property Time = new Property(9, int.class, "time", false, "TIME");
        public final static Property ColorCode = new Property(10, String.class, "colorCode", false, "COLOR_CODE");
        public final static Property Isfree = new Property(11, String.class, "isfree", false, "ISFREE");
    }


    /**
     * Builds the DAO from configuration alone, without a session.
     */
    public BannerBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao, so the base class can reach the owning session.
     */
    public BannerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "BANNER_BEAN", so
        // a repeated call does nothing; with false, a second call fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with a null id lets SQLite choose
        // the key, which updateKeyAfterInsert then stores.
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMG_URL\" TEXT," + // 1: imgUrl
                "\"BELONG_TYPE\" TEXT," + // 2: belongType
                "\"TITLE\" TEXT," + // 3: title
                "\"LINK_URL\" TEXT," + // 4: linkUrl
                "\"STATUS\" TEXT," + // 5: status
                "\"BELONG_ID\" TEXT," + // 6: belongId
                "\"ISMOUDLE\" TEXT," + // 7: ismoudle
                "\"MEDIA_TYPE\" TEXT," + // 8: mediaType
                "\"TIME\" INTEGER NOT NULL ," + // 9: time
                "\"COLOR_CODE\" TEXT," + // 10: colorCode
                "\"ISFREE\" TEXT);"); // 11: isfree
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "BANNER_BEAN"; without it, dropping
        // a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerBean entity) {
        // If the statement is reused, a null field skipped below would keep the previous entity's
        // value; clearing first makes each skipped field bind as SQL NULL.
        stmt.clearBindings();
 
        // Bind positions are one-based, so property ordinal n binds at n+1; for example, imgUrl
        // has ordinal 1 and binds at position 2.
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 as NULL, which lets the AUTOINCREMENT column assign a
            // new key on insert.
            stmt.bindLong(1, id);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
 
        String belongType = entity.getBelongType();
        if (belongType != null) {
            stmt.bindString(3, belongType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(5, linkUrl);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String belongId = entity.getBelongId();
        if (belongId != null) {
            stmt.bindString(7, belongId);
        }
 
        String ismoudle = entity.getIsmoudle();
        if (ismoudle != null) {
            stmt.bindString(8, ismoudle);
        }
 
        String mediaType = entity.getMediaType();
        if (mediaType != null) {
            stmt.bindString(9, mediaType);
        }
        // getTime returns an int, so position 10 is always bound; a value never set on the entity
        // is stored as 0.
        stmt.bindLong(10, entity.getTime());
 
        String colorCode = entity.getColorCode();
        if (colorCode != null) {
            stmt.bindString(11, colorCode);
        }
 
        String isfree = entity.getIsfree();
        if (isfree != null) {
            stmt.bindString(12, isfree);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerBean entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; any
        // column change must be made in both overloads identically.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
 
        String belongType = entity.getBelongType();
        if (belongType != null) {
            stmt.bindString(3, belongType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(5, linkUrl);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String belongId = entity.getBelongId();
        if (belongId != null) {
            stmt.bindString(7, belongId);
        }
 
        String ismoudle = entity.getIsmoudle();
        if (ismoudle != null) {
            stmt.bindString(8, ismoudle);
        }
 
        String mediaType = entity.getMediaType();
        if (mediaType != null) {
            stmt.bindString(9, mediaType);
        }
        stmt.bindLong(10, entity.getTime());
 
        String colorCode = entity.getColorCode();
        if (colorCode != null) {
            stmt.bindString(11, colorCode);
        }
 
        String isfree = entity.getIsfree();
        if (isfree != null) {
            stmt.bindString(12, isfree);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, 0 for a plain query on this
        // table; a NULL key returns null, since getLong would turn it into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BannerBean readEntity(Cursor cursor, int offset) {
        // Passes columns offset+0 through offset+11 to the constructor in Properties order;
        // nullable columns are tested with isNull first, so SQL NULL becomes Java null rather than
        // a default value.
        BannerBean entity = new BannerBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // belongType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // linkUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // belongId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ismoudle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mediaType
            cursor.getInt(offset + 9), // time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // colorCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // isfree
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BannerBean entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructing overload, so a caller can refresh an instance without allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBelongType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLinkUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBelongId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsmoudle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMediaType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // time is read without an isNull test, which relies on the NOT NULL column from
        // createTable.
        entity.setTime(cursor.getInt(offset + 9));
        entity.setColorCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsfree(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BannerBean entity, long rowId) {
        // rowId is the key SQLite assigned during the insert; storing it on the entity lets later
        // updates and deletes, which use getKey, find the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BannerBean entity) {
        // A null entity yields null here instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BannerBean entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException; the result is false while id is still null, as before a first
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class's update calls write changed entities back to their
        // existing rows.
        return true;
    }
    
}
