package com.meltelix.business.school.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltelix.business.school.bean.MyClasss;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MY_CLASSS". The key is the category id "cid" (TEXT), so load and deleteByKey
 * take the cid, and a second insert of the same cid fails.
*/
public class MyClasssDao extends AbstractDao<MyClasss, String> {

    public static final String TABLENAME = "MY_CLASSS";

    /**
     * Properties of entity MyClasss.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property NewsIconUrl = new Property(0, String.class, "newsIconUrl", false, "NEWS_ICON_URL");
        public final static Property Cid = new Property(1, String.class, "cid", true, "CID");
        public final static Property Categoryimage = new Property(2, String.class, "categoryimage", false, "CATEGORYIMAGE");
        public final static Property T_class = new Property(3, String.class, "t_class", false, "T_CLASS");
        public final static Property T_num = new Property(4, String.class, "t_num", false, "T_NUM");
    }


    public MyClasssDao(DaoConfig config) {
        super(config);
    }
    
    public MyClasssDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_CLASSS\" (" + //
                "\"NEWS_ICON_URL\" TEXT," + // 0: newsIconUrl
                "\"CID\" TEXT PRIMARY KEY NOT NULL ," + // 1: cid
                "\"CATEGORYIMAGE\" TEXT," + // 2: categoryimage
                "\"T_CLASS\" TEXT," + // 3: t_class
                "\"T_NUM\" TEXT);"); // 4: t_num
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_CLASSS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyClasss entity) {
        stmt.clearBindings();
 
        String newsIconUrl = entity.getNewsIconUrl();
        if (newsIconUrl != null) {
            stmt.bindString(1, newsIconUrl);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        String categoryimage = entity.getCategoryimage();
        if (categoryimage != null) {
            stmt.bindString(3, categoryimage);
        }
 
        String t_class = entity.getT_class();
        if (t_class != null) {
            stmt.bindString(4, t_class);
        }
 
        String t_num = entity.getT_num();
        if (t_num != null) {
            stmt.bindString(5, t_num);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyClasss entity) {
        stmt.clearBindings();
 
        String newsIconUrl = entity.getNewsIconUrl();
        if (newsIconUrl != null) {
            stmt.bindString(1, newsIconUrl);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        String categoryimage = entity.getCategoryimage();
        if (categoryimage != null) {
            stmt.bindString(3, categoryimage);
        }
 
        String t_class = entity.getT_class();
        if (t_class != null) {
            stmt.bindString(4, t_class);
        }
 
        String t_num = entity.getT_num();
        if (t_num != null) {
            stmt.bindString(5, t_num);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, so it is read at offset + 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public MyClasss readEntity(Cursor cursor, int offset) {
        MyClasss entity = new MyClasss( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // newsIconUrl
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryimage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // t_class
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // t_num
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyClasss entity, int offset) {
        entity.setNewsIconUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryimage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setT_class(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setT_num(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MyClasss entity, long rowId) {
        // The key is the cid the entity already carries, not the SQLite rowid.
        return entity.getCid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MyClasss entity) {
        if(entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MyClasss entity) {
        return entity.getCid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
