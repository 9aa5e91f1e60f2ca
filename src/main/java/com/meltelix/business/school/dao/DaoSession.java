/*
 * Holds one DAO per entity type for a single session, each built on its own copy of the master's
 * configuration. The constructor clones every DaoConfig from the map that DaoMaster filled, sets
 * up an identity scope of the requested type on the clone, builds the DAO with it and registers
 * that DAO under its entity class. clear() empties the seven identity scopes without touching
 * stored rows, and the getters hand out the DAOs created here.
 */
package com.meltelix.business.school.dao;

import com.meltelix.business.school.bean.BannerBean;
import com.meltelix.business.school.bean.BodyBean;
import com.meltelix.business.school.bean.DownCoureseBean;
import com.meltelix.business.school.bean.DownloadBeand;
import com.meltelix.business.school.bean.MyClasss;
import com.meltelix.business.school.bean.NewsBean;
import com.meltelix.business.school.bean.Selector_bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; cloning keeps each session's identity scope
     * separate from other sessions.
     */
    private final DaoConfig bannerBeanDaoConfig;
    private final DaoConfig bodyBeanDaoConfig;
    private final DaoConfig downCoureseBeanDaoConfig;
    private final DaoConfig downloadBeandDaoConfig;
    private final DaoConfig myClasssDaoConfig;
    private final DaoConfig newsBeanDaoConfig;
    private final DaoConfig selector_beanDaoConfig;

    /**
     * Created once in the constructor, so each getter returns the same DAO for the whole session.
     */
    private final BannerBeanDao bannerBeanDao;
    private final BodyBeanDao bodyBeanDao;
    private final DownCoureseBeanDao downCoureseBeanDao;
    private final DownloadBeandDao downloadBeandDao;
    private final MyClasssDao myClasssDao;
    private final NewsBeanDao newsBeanDao;
    private final Selector_beanDao selector_beanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get must find a config registered by DaoMaster; a class missing from the map would give
        // null here and fail at clone().
        bannerBeanDaoConfig = daoConfigMap.get(BannerBeanDao.class).clone();
        // The scope type decides whether loaded entities are cached in this session, for example
        // IdentityScopeType.Session from DaoMaster.newSession().
        bannerBeanDaoConfig.initIdentityScope(type);

        bodyBeanDaoConfig = daoConfigMap.get(BodyBeanDao.class).clone();
        bodyBeanDaoConfig.initIdentityScope(type);

        downCoureseBeanDaoConfig = daoConfigMap.get(DownCoureseBeanDao.class).clone();
        downCoureseBeanDaoConfig.initIdentityScope(type);

        downloadBeandDaoConfig = daoConfigMap.get(DownloadBeandDao.class).clone();
        downloadBeandDaoConfig.initIdentityScope(type);

        myClasssDaoConfig = daoConfigMap.get(MyClasssDao.class).clone();
        myClasssDaoConfig.initIdentityScope(type);

        newsBeanDaoConfig = daoConfigMap.get(NewsBeanDao.class).clone();
        newsBeanDaoConfig.initIdentityScope(type);

        selector_beanDaoConfig = daoConfigMap.get(Selector_beanDao.class).clone();
        selector_beanDaoConfig.initIdentityScope(type);

        // Each DAO is handed this session, which it can reach through the session-aware
        // constructor.
        bannerBeanDao = new BannerBeanDao(bannerBeanDaoConfig, this);
        bodyBeanDao = new BodyBeanDao(bodyBeanDaoConfig, this);
        downCoureseBeanDao = new DownCoureseBeanDao(downCoureseBeanDaoConfig, this);
        downloadBeandDao = new DownloadBeandDao(downloadBeandDaoConfig, this);
        myClasssDao = new MyClasssDao(myClasssDaoConfig, this);
        newsBeanDao = new NewsBeanDao(newsBeanDaoConfig, this);
        selector_beanDao = new Selector_beanDao(selector_beanDaoConfig, this);

        // Mapping each entity class to its DAO lets AbstractDaoSession's generic methods, which
        // take only an entity, find the right DAO.
        registerDao(BannerBean.class, bannerBeanDao);
        registerDao(BodyBean.class, bodyBeanDao);
        registerDao(DownCoureseBean.class, downCoureseBeanDao);
        registerDao(DownloadBeand.class, downloadBeandDao);
        registerDao(MyClasss.class, myClasssDao);
        registerDao(NewsBean.class, newsBeanDao);
        registerDao(Selector_bean.class, selector_beanDao);
    }
    
    /**
     * Clears the cached entities, so later loads read from the database again; rows already stored
     * are unchanged.
     */
    public void clear() {
        bannerBeanDaoConfig.clearIdentityScope();
        bodyBeanDaoConfig.clearIdentityScope();
        downCoureseBeanDaoConfig.clearIdentityScope();
        downloadBeandDaoConfig.clearIdentityScope();
        myClasssDaoConfig.clearIdentityScope();
        newsBeanDaoConfig.clearIdentityScope();
        selector_beanDaoConfig.clearIdentityScope();
    }

    public BannerBeanDao getBannerBeanDao() {
        return bannerBeanDao;
    }

    /**
     * Returns the BodyBeanDao built in the constructor, tied to this session's identity scope.
     */
    public BodyBeanDao getBodyBeanDao() {
        return bodyBeanDao;
    }

    public DownCoureseBeanDao getDownCoureseBeanDao() {
        return downCoureseBeanDao;
    }

    public DownloadBeandDao getDownloadBeandDao() {
        return downloadBeandDao;
    }

    public MyClasssDao getMyClasssDao() {
        return myClasssDao;
    }

    public NewsBeanDao getNewsBeanDao() {
        return newsBeanDao;
    }

    public Selector_beanDao getSelector_beanDao() {
        return selector_beanDao;
    }

}
