/*
 * Registers the seven DAO classes of schema version 3 and opens sessions that share their
 * configuration, and offers static helpers that create or drop all seven tables. OpenHelper
 * creates the tables when the database file is first created. DevOpenHelper handles any version
 * change by dropping every table and recreating it, so stored rows are lost. The usual path is
 * helper, then writable Database, then DaoMaster, then newSession, which newDevSession does in one
 * call.
 */
package com.meltelix.business.school.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers pass this version to the database. A device holding an older version runs
     * onUpgrade when it next opens the database.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Tables are created one after another with the same ifNotExists flag; a failure part way
        // through leaves the earlier tables in place.
        BannerBeanDao.createTable(db, ifNotExists);
        BodyBeanDao.createTable(db, ifNotExists);
        DownCoureseBeanDao.createTable(db, ifNotExists);
        DownloadBeandDao.createTable(db, ifNotExists);
        MyClasssDao.createTable(db, ifNotExists);
        NewsBeanDao.createTable(db, ifNotExists);
        Selector_beanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BannerBeanDao.dropTable(db, ifExists);
        BodyBeanDao.dropTable(db, ifExists);
        DownCoureseBeanDao.dropTable(db, ifExists);
        DownloadBeandDao.dropTable(db, ifExists);
        MyClasssDao.dropTable(db, ifExists);
        NewsBeanDao.dropTable(db, ifExists);
        Selector_beanDao.dropTable(db, ifExists);
    }

    /** Opens a session through a {@link DevOpenHelper}, which drops all tables on upgrade. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade as needed before
        // the DaoMaster is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Supplies onCreate only; subclasses decide how onUpgrade behaves.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is passed because onCreate runs on a new database where no table exists yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing ifExists true lets the drop succeed even for tables missing in the old
            // schema; onCreate then rebuilds all seven tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database so the Database-based constructor can be used.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registerDaoClass adds a DaoConfig to daoConfigMap. DaoSession looks up each of
        // these seven classes in that map, so every DAO it builds must be registered here.
        registerDaoClass(BannerBeanDao.class);
        registerDaoClass(BodyBeanDao.class);
        registerDaoClass(DownCoureseBeanDao.class);
        registerDaoClass(DownloadBeandDao.class);
        registerDaoClass(MyClasssDao.class);
        registerDaoClass(NewsBeanDao.class);
        registerDaoClass(Selector_beanDao.class);
    }
    
    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session a row loaded twice comes back as
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
