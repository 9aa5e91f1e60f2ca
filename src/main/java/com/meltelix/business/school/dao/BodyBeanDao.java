/*
 * Maps BodyBean objects to rows of the BODY_BEAN SQLite table through greenDAO's AbstractDao,
 * keyed by a Long stored in the "_id" column. The column order given by the Properties ordinals 0
 * to 19 is shared by createTable, both bindValues variants (which bind at ordinal + 1) and both
 * readEntity methods (which read at offset + ordinal), so adding or moving a column means changing
 * all of them together. After an insert, updateKeyAfterInsert writes the row id back into the
 * entity. _queryDownCoureseBean_Body lists the rows whose DOWN_COURSE_ID equals a given parent id,
 * using one compiled query that is built once and then reused.
 */
package com.meltelix.business.school.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltelix.business.school.bean.BodyBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "BODY_BEAN".
 */
public class BodyBeanDao extends AbstractDao<BodyBean, Long> {

    /**
     * Same table name that createTable and dropTable quote in their own SQL strings, so a rename
     * has to change all three places.
     */
    public static final String TABLENAME = "BODY_BEAN";

    /**
     * Properties of entity BodyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key (the true argument). Its ordinal 0 means
         * it is bound at statement index 1 and read at cursor column offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * DownCourseId is the column that _queryDownCoureseBean_Body filters on; it is a nullable
         * Long, so a row can exist with no value here.
         */
        public final static Property DownCourseId = new Property(1, Long.class, "DownCourseId", false, "DOWN_COURSE_ID");
        public final static Property ParentCid = new Property(2, String.class, "parentCid", false, "PARENT_CID");
        public final static Property Courseid = new Property(3, String.class, "courseid", false, "COURSEID");
        public final static Property Mediasubname = new Property(4, String.class, "mediasubname", false, "MEDIASUBNAME");
        public final static Property Mediasubid = new Property(5, String.class, "mediasubid", false, "MEDIASUBID");
        public final static Property Tiptype = new Property(6, String.class, "tiptype", false, "TIPTYPE");
        public final static Property Mediasubpath = new Property(7, String.class, "mediasubpath", false, "MEDIASUBPATH");
        /**
         * Boolean properties are stored as INTEGER NOT NULL holding 1 or 0; see bindValues and
         * readEntity for the conversion.
         */
        public final static Property IsSelect = new Property(8, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property IsVisibility = new Property(9, boolean.class, "isVisibility", false, "IS_VISIBILITY");
        /**
         * IsChange is an int, not a boolean. It is bound and read as a plain integer, so any value
         * fits, not only 0 and 1.
         */
        public final static Property IsChange = new Property(10, int.class, "isChange", false, "IS_CHANGE");
        public final static Property IsCompleted = new Property(11, boolean.class, "isCompleted", false, "IS_COMPLETED");
        public final static Property IsPending = new Property(12, boolean.class, "isPending", false, "IS_PENDING");
        public final static Property Filesize = new Property(13, String.class, "filesize", false, "FILESIZE");
        public final static Property TaskId = new Property(14, int.class, "taskId", false, "TASK_ID");
        /**
         * LargeFileTotalBytes, Progress and Filesize are stored as TEXT, while Currentsize and
         * Totalbytes are stored as numbers; no code here converts between the two.
         */
        public final static Property LargeFileTotalBytes = new Property(15, String.class, "largeFileTotalBytes", false, "LARGE_FILE_TOTAL_BYTES");
        public final static Property Progress = new Property(16, String.class, "progress", false, "PROGRESS");
        public final static Property Currentsize = new Property(17, long.class, "currentsize", false, "CURRENTSIZE");
        public final static Property UserId = new Property(18, String.class, "userId", false, "USER_ID");
        public final static Property Totalbytes = new Property(19, long.class, "totalbytes", false, "TOTALBYTES");
    }

    /**
     * Compiled query for _queryDownCoureseBean_Body. It stays null until the first call builds it
     * under the DAO's lock.
     */
    private Query<BodyBean> downCoureseBean_BodyQuery;

    public BodyBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware constructor; DaoSession uses it so the DAO is tied to that session.
     */
    public BodyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the SQL reads "CREATE TABLE IF NOT EXISTS ...", so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow the Properties ordinals. Fields held in Java primitives get NOT NULL,
        // because they always have a value to bind. "_id INTEGER PRIMARY KEY" makes _id SQLite's
        // rowid, so an insert that leaves it NULL gets a new id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DOWN_COURSE_ID\" INTEGER," + // 1: DownCourseId
                "\"PARENT_CID\" TEXT," + // 2: parentCid
                "\"COURSEID\" TEXT," + // 3: courseid
                "\"MEDIASUBNAME\" TEXT," + // 4: mediasubname
                "\"MEDIASUBID\" TEXT," + // 5: mediasubid
                "\"TIPTYPE\" TEXT," + // 6: tiptype
                "\"MEDIASUBPATH\" TEXT," + // 7: mediasubpath
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 8: isSelect
                "\"IS_VISIBILITY\" INTEGER NOT NULL ," + // 9: isVisibility
                "\"IS_CHANGE\" INTEGER NOT NULL ," + // 10: isChange
                "\"IS_COMPLETED\" INTEGER NOT NULL ," + // 11: isCompleted
                "\"IS_PENDING\" INTEGER NOT NULL ," + // 12: isPending
                "\"FILESIZE\" TEXT," + // 13: filesize
                "\"TASK_ID\" INTEGER NOT NULL ," + // 14: taskId
                "\"LARGE_FILE_TOTAL_BYTES\" TEXT," + // 15: largeFileTotalBytes
                "\"PROGRESS\" TEXT," + // 16: progress
                "\"CURRENTSIZE\" INTEGER NOT NULL ," + // 17: currentsize
                "\"USER_ID\" TEXT," + // 18: userId
                "\"TOTALBYTES\" INTEGER NOT NULL );"); // 19: totalbytes
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes SQLite raise an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BodyBean entity) {
        // The statement is reused across entities, so bindings are cleared first. Without this, a
        // nullable field skipped below would keep the previous entity's value instead of going in
        // as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so the index is ordinal + 1. A null id leaves the
            // parameter NULL, and SQLite then assigns the rowid.
            stmt.bindLong(1, id);
        }
 
        Long DownCourseId = entity.getDownCourseId();
        if (DownCourseId != null) {
            stmt.bindLong(2, DownCourseId);
        }
 
        String parentCid = entity.getParentCid();
        if (parentCid != null) {
            stmt.bindString(3, parentCid);
        }
 
        String courseid = entity.getCourseid();
        if (courseid != null) {
            stmt.bindString(4, courseid);
        }
 
        String mediasubname = entity.getMediasubname();
        if (mediasubname != null) {
            stmt.bindString(5, mediasubname);
        }
 
        String mediasubid = entity.getMediasubid();
        if (mediasubid != null) {
            stmt.bindString(6, mediasubid);
        }
 
        String tiptype = entity.getTiptype();
        if (tiptype != null) {
            stmt.bindString(7, tiptype);
        }
 
        String mediasubpath = entity.getMediasubpath();
        if (mediasubpath != null) {
            stmt.bindString(8, mediasubpath);
        }
        // Booleans are bound as 1L or 0L; for example, isSelect = true is stored as 1. Primitive
        // fields from here on are always bound, never skipped.
        stmt.bindLong(9, entity.getIsSelect() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsVisibility() ? 1L: 0L);
        // isChange is bound as its int value, widened to long.
        stmt.bindLong(11, entity.getIsChange());
        stmt.bindLong(12, entity.getIsCompleted() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsPending() ? 1L: 0L);
 
        String filesize = entity.getFilesize();
        if (filesize != null) {
            stmt.bindString(14, filesize);
        }
        stmt.bindLong(15, entity.getTaskId());
 
        String largeFileTotalBytes = entity.getLargeFileTotalBytes();
        if (largeFileTotalBytes != null) {
            stmt.bindString(16, largeFileTotalBytes);
        }
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(17, progress);
        }
        stmt.bindLong(18, entity.getCurrentsize());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(19, userId);
        }
        // totalbytes is bound last at index 20, which matches ordinal 19, the last column in
        // createTable.
        stmt.bindLong(20, entity.getTotalbytes());
    }

    /**
     * Same binding as the DatabaseStatement version above, but for Android's raw SQLiteStatement.
     * Both versions must stay identical in index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BodyBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long DownCourseId = entity.getDownCourseId();
        if (DownCourseId != null) {
            stmt.bindLong(2, DownCourseId);
        }
 
        String parentCid = entity.getParentCid();
        if (parentCid != null) {
            stmt.bindString(3, parentCid);
        }
 
        String courseid = entity.getCourseid();
        if (courseid != null) {
            stmt.bindString(4, courseid);
        }
 
        String mediasubname = entity.getMediasubname();
        if (mediasubname != null) {
            stmt.bindString(5, mediasubname);
        }
 
        String mediasubid = entity.getMediasubid();
        if (mediasubid != null) {
            stmt.bindString(6, mediasubid);
        }
 
        String tiptype = entity.getTiptype();
        if (tiptype != null) {
            stmt.bindString(7, tiptype);
        }
 
        String mediasubpath = entity.getMediasubpath();
        if (mediasubpath != null) {
            stmt.bindString(8, mediasubpath);
        }
        stmt.bindLong(9, entity.getIsSelect() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsVisibility() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsChange());
        stmt.bindLong(12, entity.getIsCompleted() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsPending() ? 1L: 0L);
 
        String filesize = entity.getFilesize();
        if (filesize != null) {
            stmt.bindString(14, filesize);
        }
        stmt.bindLong(15, entity.getTaskId());
 
        String largeFileTotalBytes = entity.getLargeFileTotalBytes();
        if (largeFileTotalBytes != null) {
            stmt.bindString(16, largeFileTotalBytes);
        }
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(17, progress);
        }
        stmt.bindLong(18, entity.getCurrentsize());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(19, userId);
        }
        stmt.bindLong(20, entity.getTotalbytes());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at cursor column offset + 0. A NULL there returns null rather than the 0
        // that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BodyBean readEntity(Cursor cursor, int offset) {
        // Builds the entity with its all-arguments constructor, so the argument order must match
        // both that constructor and the column order. The offset lets the row start later in the
        // cursor; with offset 3, id is read from column 3 and totalbytes from column 22.
        BodyBean entity = new BodyBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // DownCourseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentCid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mediasubname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mediasubid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tiptype
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mediasubpath
            cursor.getShort(offset + 8) != 0, // isSelect
            cursor.getShort(offset + 9) != 0, // isVisibility
            cursor.getInt(offset + 10), // isChange
            cursor.getShort(offset + 11) != 0, // isCompleted
            cursor.getShort(offset + 12) != 0, // isPending
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // filesize
            cursor.getInt(offset + 14), // taskId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // largeFileTotalBytes
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // progress
            cursor.getLong(offset + 17), // currentsize
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // userId
            cursor.getLong(offset + 19) // totalbytes
        );
        // Boolean columns above are read with getShort(...) != 0, which reverses the 1/0 binding.
        // Because those columns are NOT NULL, no isNull check is needed for them.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BodyBean entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column mapping
        // as the constructor-based readEntity; nullable columns map NULL to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setParentCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMediasubname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMediasubid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTiptype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMediasubpath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsSelect(cursor.getShort(offset + 8) != 0);
        entity.setIsVisibility(cursor.getShort(offset + 9) != 0);
        entity.setIsChange(cursor.getInt(offset + 10));
        entity.setIsCompleted(cursor.getShort(offset + 11) != 0);
        entity.setIsPending(cursor.getShort(offset + 12) != 0);
        entity.setFilesize(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTaskId(cursor.getInt(offset + 14));
        entity.setLargeFileTotalBytes(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProgress(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCurrentsize(cursor.getLong(offset + 17));
        entity.setUserId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTotalbytes(cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BodyBean entity, long rowId) {
        // Copies the SQLite-assigned rowid into the entity so that getKey, and later updates or
        // deletes, can find the row. For example, the first insert with a null id into an empty
        // table gets rowId 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BodyBean entity) {
        // A null entity yields a null key instead of a dereference error.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BodyBean entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls on BodyBean rows through this DAO.
        return true;
    }
    
    /** Internal query to resolve the "body" to-many relationship of DownCoureseBean. */
    public List<BodyBean> _queryDownCoureseBean_Body(Long DownCourseId) {
        // The lock on this DAO instance keeps two threads from building and assigning the shared
        // query at the same time.
        synchronized (this) {
            if (downCoureseBean_BodyQuery == null) {
                QueryBuilder<BodyBean> queryBuilder = queryBuilder();
                // eq(null) only creates the single "?" parameter; each call fills it through
                // setParameter(0, ...).
                queryBuilder.where(Properties.DownCourseId.eq(null));
                downCoureseBean_BodyQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter on
        // one thread does not change another thread's query.
        Query<BodyBean> query = downCoureseBean_BodyQuery.forCurrentThread();
        // Parameter 0 is the DOWN_COURSE_ID placeholder. If DownCourseId is null, the SQL
        // comparison "= NULL" is never true, so the list comes back empty.
        query.setParameter(0, DownCourseId);
        // Runs the query and loads every matching row into a list.
        return query.list();
    }

}
