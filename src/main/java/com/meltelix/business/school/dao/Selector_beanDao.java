/*
 * Persists Selector_bean objects in the SQLite table SELECTOR_BEAN through greenDAO's AbstractDao,
 * keyed by the nullable Long idd stored in the "_id" column. The Properties ordinals set one
 * column order that createTable, both bindValues overloads and both readEntity methods follow: the
 * field with ordinal n is bound at statement index n + 1 and read at cursor column offset + n.
 * Writes go from the entity through bindValues into a statement, and reads go from a cursor
 * through readEntity. After an insert, updateKeyAfterInsert copies the new row id back into idd.
 */
package com.meltelix.business.school.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltelix.business.school.bean.Selector_bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entity type Selector_bean with a Long primary key; the base class handles that key through
 * readKey, getKey and hasKey.
 */
public class Selector_beanDao extends AbstractDao<Selector_bean, Long> {

    public static final String TABLENAME = "SELECTOR_BEAN";

    /**
     * Properties of entity Selector_bean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks idd as the primary key. Ordinals 0 to 9 are the shared column
         * positions, so adding or reordering a property means changing the DDL, the bind indexes
         * and the cursor offsets together.
         */
        public final static Property Idd = new Property(0, Long.class, "idd", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property Mediasubname = new Property(3, String.class, "mediasubname", false, "MEDIASUBNAME");
        public final static Property Mediasubid = new Property(4, String.class, "mediasubid", false, "MEDIASUBID");
        public final static Property Tiptype = new Property(5, String.class, "tiptype", false, "TIPTYPE");
        public final static Property Mediasubpath = new Property(6, String.class, "mediasubpath", false, "MEDIASUBPATH");
        public final static Property Id = new Property(7, String.class, "id", false, "ID");
        public final static Property Courseid = new Property(8, String.class, "courseid", false, "COURSEID");
        /**
         * Declared as primitive boolean, so it has no null state; it is stored as INTEGER NOT NULL
         * holding 1 or 0.
         */
        public final static Property IsSelect = new Property(9, boolean.class, "isSelect", false, "IS_SELECT");
    }


    public Selector_beanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument form, but also hands the DaoSession to the base class.
     */
    public Selector_beanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite uses it as the row id and assigns one when an
        // insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SELECTOR_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: idd
                "\"KEY\" TEXT," + // 1: key
                "\"TIME\" INTEGER," + // 2: time
                "\"MEDIASUBNAME\" TEXT," + // 3: mediasubname
                "\"MEDIASUBID\" TEXT," + // 4: mediasubid
                "\"TIPTYPE\" TEXT," + // 5: tiptype
                "\"MEDIASUBPATH\" TEXT," + // 6: mediasubpath
                "\"ID\" TEXT," + // 7: id
                "\"COURSEID\" TEXT," + // 8: courseid
                "\"IS_SELECT\" INTEGER NOT NULL );"); // 9: isSelect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECTOR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Selector_bean entity) {
        // The compiled statement is reused across entities, so old bindings are cleared first; a
        // field left null below then stays unbound and is written as NULL, not as the previous
        // entity's value.
        stmt.clearBindings();
 
        Long idd = entity.getIdd();
        if (idd != null) {
            // Index 1 is ordinal 0 plus one. When idd is null nothing is bound, so the insert gets
            // a database-assigned _id.
            stmt.bindLong(1, idd);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
 
        String mediasubname = entity.getMediasubname();
        if (mediasubname != null) {
            stmt.bindString(4, mediasubname);
        }
 
        String mediasubid = entity.getMediasubid();
        if (mediasubid != null) {
            stmt.bindString(5, mediasubid);
        }
 
        String tiptype = entity.getTiptype();
        if (tiptype != null) {
            stmt.bindString(6, tiptype);
        }
 
        String mediasubpath = entity.getMediasubpath();
        if (mediasubpath != null) {
            stmt.bindString(7, mediasubpath);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(8, id);
        }
 
        String courseid = entity.getCourseid();
        if (courseid != null) {
            stmt.bindString(9, courseid);
        }
        // isSelect is never skipped: true binds 1 and false binds 0, which satisfies the NOT NULL
        // constraint.
        stmt.bindLong(10, entity.getIsSelect() ? 1L: 0L);
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for the platform
     * SQLiteStatement; the two overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Selector_bean entity) {
        stmt.clearBindings();
 
        Long idd = entity.getIdd();
        if (idd != null) {
            stmt.bindLong(1, idd);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
 
        String mediasubname = entity.getMediasubname();
        if (mediasubname != null) {
            stmt.bindString(4, mediasubname);
        }
 
        String mediasubid = entity.getMediasubid();
        if (mediasubid != null) {
            stmt.bindString(5, mediasubid);
        }
 
        String tiptype = entity.getTiptype();
        if (tiptype != null) {
            stmt.bindString(6, tiptype);
        }
 
        String mediasubpath = entity.getMediasubpath();
        if (mediasubpath != null) {
            stmt.bindString(7, mediasubpath);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(8, id);
        }
 
        String courseid = entity.getCourseid();
        if (courseid != null) {
            stmt.bindString(9, courseid);
        }
        stmt.bindLong(10, entity.getIsSelect() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, so callers can tell a missing key from 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Selector_bean readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider cursor, for example
        // after another table's columns in a join. Any non-zero stored value in column offset + 9
        // makes isSelect true.
        Selector_bean entity = new Selector_bean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idd
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mediasubname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mediasubid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tiptype
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mediasubpath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // courseid
            cursor.getShort(offset + 9) != 0 // isSelect
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Selector_bean entity, int offset) {
        // Refills an existing object in place, using the same offsets and null handling as the
        // overload that builds a new entity.
        entity.setIdd(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMediasubname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMediasubid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTiptype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMediasubpath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourseid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsSelect(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Selector_bean entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY the row id is the _id value, so the entity now
        // holds the key it was stored under.
        entity.setIdd(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Selector_bean entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getIdd();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Selector_bean entity) {
        // Dereferences entity directly, so a null entity throws. The result is true once idd has
        // been set, either by the caller or by updateKeyAfterInsert.
        return entity.getIdd() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update existing rows of this entity by key.
        return true;
    }
    
}
