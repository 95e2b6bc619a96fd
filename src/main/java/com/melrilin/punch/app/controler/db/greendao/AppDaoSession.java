/*
 * Builds one session's pair of DAOs. Each DAO's config is cloned from the master's shared map and
 * given its own identity scope, so sessions do not share entity caches. The DAOs are then
 * registered by entity class, so generic session calls can find the matching DAO.
 */
package com.melrilin.punch.app.controler.db.greendao;

import com.melrilin.punch.app.controler.db.entity.CoinEntity;
import com.melrilin.punch.app.controler.db.entity.PushInfoEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppDaoSession extends AbstractDaoSession {

    public final DaoConfig pushInfoDaoConfig;
    public final DaoConfig coinDaoConfig;

    public final PushInfoEntityDao pushInfoDao;
    public final CoinEntityDao coinDao;

    public AppDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched. A missing map entry throws
        // NullPointerException here, so the master must have registered both DAO classes before
        // this runs.
        pushInfoDaoConfig = daoConfigMap.get(PushInfoEntityDao.class).clone();
        pushInfoDaoConfig.initIdentityScope(type);

        coinDaoConfig = daoConfigMap.get(CoinEntityDao.class).clone();
        coinDaoConfig.initIdentityScope(type);

        pushInfoDao = new PushInfoEntityDao(pushInfoDaoConfig, this);
        coinDao = new CoinEntityDao(coinDaoConfig, this);

        registerDao(PushInfoEntity.class, pushInfoDao);
        registerDao(CoinEntity.class, coinDao);
    }
    
    public CoinEntityDao getCoinDao() {
        return coinDao;
    }

}
