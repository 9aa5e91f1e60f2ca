package com.meltelix.business.school.utils;

import android.content.Context;

import com.meltelix.business.school.dao.DaoMaster;
import com.meltelix.business.school.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 本地数据库管理：打开应用的数据库，全应用共用一个DaoSession。
 * The application calls init(Context) once at start-up; getInstance() opens the database on first
 * use with that context.
 */
public class GreenDaoManager {

    public static final String DB_NAME = "business_school.db";

    private static Context context;
    private static volatile GreenDaoManager mInstance;

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    /**
     * Keeps the application context for the database. Must run before the first getInstance().
     */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static GreenDaoManager getInstance() {
        if (mInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (mInstance == null) {
                    if (context == null) {
                        throw new IllegalStateException("GreenDaoManager.init(Context) was not called");
                    }
                    mInstance = new GreenDaoManager(context);
                }
            }
        }
        return mInstance;
    }

    private GreenDaoManager(Context context) {
        // DevOpenHelper drops and recreates every table when the schema version changes.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        Database db = helper.getWritableDb();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
