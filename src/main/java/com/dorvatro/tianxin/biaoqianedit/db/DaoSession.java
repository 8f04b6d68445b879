/*
 * Holds the session's single BiaoQianDao, built from a per-session copy of its config so each
 * session keeps its own identity scope. It registers that DAO for entity-class lookups, and
 * clear() empties the scope.
 */
package com.dorvatro.tianxin.biaoqianedit.db;

import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;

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

    private final DaoConfig biaoQianDaoConfig;

    private final BiaoQianDao biaoQianDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; the map needs a BiaoQianDao entry, because a missing one makes get return null
        // and clone throw.
        biaoQianDaoConfig = daoConfigMap.get(BiaoQianDao.class).clone();
        // The given type decides which identity scope, if any, this config uses to cache loaded
        // entities.
        biaoQianDaoConfig.initIdentityScope(type);

        biaoQianDao = new BiaoQianDao(biaoQianDaoConfig, this);

        // Maps the BiaoQian class to this DAO so the session's generic entity-based methods can
        // find it.
        registerDao(BiaoQian.class, biaoQianDao);
    }
    
    /**
     * Drops the cached entities, so later loads build fresh objects from the database.
     */
    public void clear() {
        biaoQianDaoConfig.clearIdentityScope();
    }

    public BiaoQianDao getBiaoQianDao() {
        return biaoQianDao;
    }

}
