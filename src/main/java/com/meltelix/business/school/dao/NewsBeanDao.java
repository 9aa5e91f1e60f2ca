/*
 * Maps NewsBean objects to rows of the SQLite table NEWS_BEAN through greenDAO's AbstractDao,
 * keyed by a Long id. The static createTable and dropTable methods build and remove the schema,
 * and the two bindValues overloads copy an entity's 25 fields into statement parameters for
 * writes. readKey and the two readEntity overloads turn a cursor row back into a key or an entity,
 * and updateKeyAfterInsert stores the row id SQLite assigns. These methods share one layout: a
 * Property's ordinal equals its column's position in CREATE TABLE, its cursor offset, and its bind
 * index minus one, so changing one place means changing all of them.
 */
package com.meltelix.business.school.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltelix.business.school.bean.NewsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NEWS_BEAN".
*/
public class NewsBeanDao extends AbstractDao<NewsBean, Long> {

    /**
     * The SQL in createTable and dropTable spells out "NEWS_BEAN" itself rather than using this
     * constant, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "NEWS_BEAN";

    /**
     * Properties of entity NewsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which readEntity uses as a cursor offset and
         * bindValues uses plus one as a parameter index. true marks the primary key, which is
         * stored in the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemMoney = new Property(1, String.class, "itemMoney", false, "ITEM_MONEY");
        public final static Property Proprice = new Property(2, String.class, "proprice", false, "PROPRICE");
        public final static Property Price = new Property(3, String.class, "price", false, "PRICE");
        public final static Property NewsNum = new Property(4, String.class, "newsNum", false, "NEWS_NUM");
        public final static Property Cid = new Property(5, String.class, "cid", false, "CID");
        public final static Property NewsViews = new Property(6, String.class, "newsViews", false, "NEWS_VIEWS");
        public final static Property States = new Property(7, String.class, "states", false, "STATES");
        /**
         * The property name string and the column name are separate values, so query builders
         * reference the column "COURSTYPE" whatever the property name is.
         */
        public final static Property Courstype = new Property(8, String.class, "Courstype", false, "COURSTYPE");
        /**
         * Types, Coursetype and Newcoursestype are the only primitive int properties, and they
         * match the INTEGER NOT NULL columns. Because of that they are always bound and always
         * read without a null check.
         */
        public final static Property Types = new Property(9, int.class, "types", false, "TYPES");
        public final static Property Coursetype = new Property(10, int.class, "coursetype", false, "COURSETYPE");
        public final static Property CourseConunts = new Property(11, String.class, "courseConunts", false, "COURSE_CONUNTS");
        public final static Property NewsTitle = new Property(12, String.class, "newsTitle", false, "NEWS_TITLE");
        public final static Property NewsContent = new Property(13, String.class, "newsContent", false, "NEWS_CONTENT");
        public final static Property NewsIconUrl = new Property(14, String.class, "newsIconUrl", false, "NEWS_ICON_URL");
        public final static Property Help = new Property(15, String.class, "Help", false, "HELP");
        public final static Property Newcoursescid = new Property(16, String.class, "newcoursescid", false, "NEWCOURSESCID");
        public final static Property NewcoursesMoney = new Property(17, String.class, "newcoursesMoney", false, "NEWCOURSES_MONEY");
        public final static Property NewcoursesimgIcon = new Property(18, String.class, "newcoursesimgIcon", false, "NEWCOURSESIMG_ICON");
        public final static Property Newcoursestitle = new Property(19, String.class, "newcoursestitle", false, "NEWCOURSESTITLE");
        public final static Property Newcoursestype = new Property(20, int.class, "newcoursestype", false, "NEWCOURSESTYPE");
        public final static Property Ismoudle = new Property(21, String.class, "ismoudle", false, "ISMOUDLE");
        public final static Property Isfree = new Property(22, String.class, "isfree", false, "ISFREE");
        public final static Property Promotionid = new Property(23, String.class, "promotionid", false, "PROMOTIONID");
        /**
         * Type is the last property, with ordinal 24, so the table has 25 columns and bind indexes
         * run from 1 to 25.
         */
        public final static Property Type = new Property(24, String.class, "type", false, "TYPE");
    }


    public NewsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The DaoSession is passed to AbstractDao together with the config.
     */
    public NewsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS "NEWS_BEAN" (",
        // so calling it against a database that already has the table does not fail. With false,
        // SQLite raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the id an alias of SQLite's rowid. AUTOINCREMENT stops
        // SQLite from reusing ids of deleted rows, and inserting with a NULL id gets a new one.
        // The column order here must match the Property ordinals exactly.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_MONEY\" TEXT," + // 1: itemMoney
                "\"PROPRICE\" TEXT," + // 2: proprice
                "\"PRICE\" TEXT," + // 3: price
                "\"NEWS_NUM\" TEXT," + // 4: newsNum
                "\"CID\" TEXT," + // 5: cid
                "\"NEWS_VIEWS\" TEXT," + // 6: newsViews
                "\"STATES\" TEXT," + // 7: states
                "\"COURSTYPE\" TEXT," + // 8: Courstype
                "\"TYPES\" INTEGER NOT NULL ," + // 9: types
                "\"COURSETYPE\" INTEGER NOT NULL ," + // 10: coursetype
                "\"COURSE_CONUNTS\" TEXT," + // 11: courseConunts
                "\"NEWS_TITLE\" TEXT," + // 12: newsTitle
                "\"NEWS_CONTENT\" TEXT," + // 13: newsContent
                "\"NEWS_ICON_URL\" TEXT," + // 14: newsIconUrl
                "\"HELP\" TEXT," + // 15: Help
                "\"NEWCOURSESCID\" TEXT," + // 16: newcoursescid
                "\"NEWCOURSES_MONEY\" TEXT," + // 17: newcoursesMoney
                "\"NEWCOURSESIMG_ICON\" TEXT," + // 18: newcoursesimgIcon
                "\"NEWCOURSESTITLE\" TEXT," + // 19: newcoursestitle
                "\"NEWCOURSESTYPE\" INTEGER NOT NULL ," + // 20: newcoursestype
                "\"ISMOUDLE\" TEXT," + // 21: ismoudle
                "\"ISFREE\" TEXT," + // 22: isfree
                "\"PROMOTIONID\" TEXT," + // 23: promotionid
                "\"TYPE\" TEXT);"); // 24: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored. With false, dropping a table that is not
        // there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsBean entity) {
        // The statement is reused for many entities, and fields that are null are skipped rather
        // than bound. If this clear were removed, an entity with a null title inserted after one
        // titled "A" would silently get "A" in parameter 13. After clearing, every unbound
        // parameter is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite generates the key.
        // updateKeyAfterInsert then copies that key back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String itemMoney = entity.getItemMoney();
        if (itemMoney != null) {
            stmt.bindString(2, itemMoney);
        }
 
        String proprice = entity.getProprice();
        if (proprice != null) {
            stmt.bindString(3, proprice);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }
 
        String newsNum = entity.getNewsNum();
        if (newsNum != null) {
            stmt.bindString(5, newsNum);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(6, cid);
        }
 
        String newsViews = entity.getNewsViews();
        if (newsViews != null) {
            stmt.bindString(7, newsViews);
        }
 
        String states = entity.getStates();
        if (states != null) {
            stmt.bindString(8, states);
        }
 
        String Courstype = entity.getCourstype();
        if (Courstype != null) {
            stmt.bindString(9, Courstype);
        }
        // The three int fields are bound without a null check because their getters return
        // primitives and their columns are NOT NULL. Parameters 10 and 11 are ordinals 9 and 10
        // plus one.
        stmt.bindLong(10, entity.getTypes());
        stmt.bindLong(11, entity.getCoursetype());
 
        String courseConunts = entity.getCourseConunts();
        if (courseConunts != null) {
            stmt.bindString(12, courseConunts);
        }
 
        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(13, newsTitle);
        }
 
        String newsContent = entity.getNewsContent();
        if (newsContent != null) {
            stmt.bindString(14, newsContent);
        }
 
        String newsIconUrl = entity.getNewsIconUrl();
        if (newsIconUrl != null) {
            stmt.bindString(15, newsIconUrl);
        }
 
        String Help = entity.getHelp();
        if (Help != null) {
            stmt.bindString(16, Help);
        }
 
        String newcoursescid = entity.getNewcoursescid();
        if (newcoursescid != null) {
            stmt.bindString(17, newcoursescid);
        }
 
        String newcoursesMoney = entity.getNewcoursesMoney();
        if (newcoursesMoney != null) {
            stmt.bindString(18, newcoursesMoney);
        }
 
        String newcoursesimgIcon = entity.getNewcoursesimgIcon();
        if (newcoursesimgIcon != null) {
            stmt.bindString(19, newcoursesimgIcon);
        }
 
        String newcoursestitle = entity.getNewcoursestitle();
        if (newcoursestitle != null) {
            stmt.bindString(20, newcoursestitle);
        }
        // Newcoursestype has ordinal 20, so it goes to parameter 21, again without a null check.
        stmt.bindLong(21, entity.getNewcoursestype());
 
        String ismoudle = entity.getIsmoudle();
        if (ismoudle != null) {
            stmt.bindString(22, ismoudle);
        }
 
        String isfree = entity.getIsfree();
        if (isfree != null) {
            stmt.bindString(23, isfree);
        }
 
        String promotionid = entity.getPromotionid();
        if (promotionid != null) {
            stmt.bindString(24, promotionid);
        }
 
        String type = entity.getType();
        if (type != null) {
            // Parameter 25 is the last one and corresponds to ordinal 24, the TYPE column.
            stmt.bindString(25, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsBean entity) {
        // Clears earlier bindings for the same reason as the other overload, so skipped null
        // fields become NULL and do not keep the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String itemMoney = entity.getItemMoney();
        if (itemMoney != null) {
            stmt.bindString(2, itemMoney);
        }
 
        String proprice = entity.getProprice();
        if (proprice != null) {
            stmt.bindString(3, proprice);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }
 
        String newsNum = entity.getNewsNum();
        if (newsNum != null) {
            stmt.bindString(5, newsNum);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(6, cid);
        }
 
        String newsViews = entity.getNewsViews();
        if (newsViews != null) {
            stmt.bindString(7, newsViews);
        }
 
        String states = entity.getStates();
        if (states != null) {
            stmt.bindString(8, states);
        }
 
        String Courstype = entity.getCourstype();
        if (Courstype != null) {
            stmt.bindString(9, Courstype);
        }
        stmt.bindLong(10, entity.getTypes());
        stmt.bindLong(11, entity.getCoursetype());
 
        String courseConunts = entity.getCourseConunts();
        if (courseConunts != null) {
            stmt.bindString(12, courseConunts);
        }
 
        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(13, newsTitle);
        }
 
        String newsContent = entity.getNewsContent();
        if (newsContent != null) {
            stmt.bindString(14, newsContent);
        }
 
        String newsIconUrl = entity.getNewsIconUrl();
        if (newsIconUrl != null) {
            stmt.bindString(15, newsIconUrl);
        }
 
        String Help = entity.getHelp();
        if (Help != null) {
            stmt.bindString(16, Help);
        }
 
        String newcoursescid = entity.getNewcoursescid();
        if (newcoursescid != null) {
            stmt.bindString(17, newcoursescid);
        }
 
        String newcoursesMoney = entity.getNewcoursesMoney();
        if (newcoursesMoney != null) {
            stmt.bindString(18, newcoursesMoney);
        }
 
        String newcoursesimgIcon = entity.getNewcoursesimgIcon();
        if (newcoursesimgIcon != null) {
            stmt.bindString(19, newcoursesimgIcon);
        }
 
        String newcoursestitle = entity.getNewcoursestitle();
        if (newcoursestitle != null) {
            stmt.bindString(20, newcoursestitle);
        }
        stmt.bindLong(21, entity.getNewcoursestype());
 
        String ismoudle = entity.getIsmoudle();
        if (ismoudle != null) {
            stmt.bindString(22, ismoudle);
        }
 
        String isfree = entity.getIsfree();
        if (isfree != null) {
            stmt.bindString(23, isfree);
        }
 
        String promotionid = entity.getPromotionid();
        if (promotionid != null) {
            stmt.bindString(24, promotionid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(25, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key is at
        // offset + 0. The isNull check makes a NULL id come back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewsBean readEntity(Cursor cursor, int offset) {
        // Builds a new NewsBean by passing every column positionally in ordinal order, so the
        // constructor's parameter order must match the table layout. With offset 3, for example,
        // newsTitle (ordinal 12) is read from cursor column 15. String and Long columns that are
        // NULL become null, while the three int columns use getInt directly because they are NOT
        // NULL.
        NewsBean entity = new NewsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // itemMoney
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // proprice
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // price
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // newsNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // newsViews
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // states
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Courstype
            cursor.getInt(offset + 9), // types
            cursor.getInt(offset + 10), // coursetype
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // courseConunts
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // newsTitle
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // newsContent
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // newsIconUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Help
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // newcoursescid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // newcoursesMoney
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // newcoursesimgIcon
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // newcoursestitle
            cursor.getInt(offset + 20), // newcoursestype
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ismoudle
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // isfree
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // promotionid
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // type
        );
        // The returned entity is a new object. Any caching or identity tracking is left to
        // AbstractDao.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsBean entity, int offset) {
        // Fills an existing instance instead of building a new one, with the same offsets as the
        // constructor path. Every field is overwritten, and a NULL column sets the field back to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemMoney(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProprice(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNewsNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNewsViews(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStates(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourstype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getInt is called without an isNull check because TYPES, COURSETYPE and NEWCOURSESTYPE
        // are NOT NULL.
        entity.setTypes(cursor.getInt(offset + 9));
        entity.setCoursetype(cursor.getInt(offset + 10));
        entity.setCourseConunts(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNewsTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNewsContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNewsIconUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHelp(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNewcoursescid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNewcoursesMoney(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNewcoursesimgIcon(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setNewcoursestitle(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setNewcoursestype(cursor.getInt(offset + 20));
        entity.setIsmoudle(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsfree(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPromotionid(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // Type is the last column, read at offset + 24.
        entity.setType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NewsBean entity, long rowId) {
        // Stores the rowid SQLite returned for the insert in the entity, so later updates and
        // deletes through getKey find the right row. For example, inserting an entity with a null
        // id into a table whose highest id is 41 usually gives rowId 42, which is what the entity
        // then holds.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewsBean entity) {
        // A null entity gives a null key here instead of throwing an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NewsBean entity) {
        // Unlike getKey, this dereferences entity without a check, so callers must pass a non-null
        // entity. A false result means the entity has not been inserted yet or had its id cleared.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity type, matched by
        // the id bound at parameter 1.
        return true;
    }
    
}
