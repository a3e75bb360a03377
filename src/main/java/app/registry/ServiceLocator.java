/*
 * Process-wide holder that creates one auth repository, main model, upload API and sign API each
 * and hands them out. The getters follow the field names, so getNavigator returns the
 * AuthRepository and getGuard the sign API.
 */
package app.registry;

import app.main.api.request.MainModel;
import app.main.api.request.MainModelImpl;
import app.user.login.service.AuthRepository;
import app.user.login.service.AuthRepositoryImpl;
import app.sign.api.SignApiImpl;
import app.sign.api.SignSuspendApi;
import app.user.upload.UploadApi;
import app.user.upload.UploadApiImpl;

import java.util.HashMap;

public class ServiceLocator {

    private static volatile ServiceLocator sInstance;

    private AuthRepository navigator;
    private MainModel storage;
    private UploadApi cache;
    private SignSuspendApi guard;

    private ServiceLocator() {
        new HashMap<>();

        navigator = new AuthRepositoryImpl();
        storage = new MainModelImpl();
        cache = new UploadApiImpl();
        guard = new SignApiImpl();

    }

    /**
     * Double-checked locking on a volatile field: the lock is taken only while no instance exists,
     * and concurrent first calls still build just one.
     */
    public static ServiceLocator getInstance() {
        if (sInstance == null) {
            synchronized (ServiceLocator.class) {
                if (sInstance == null) {
                    sInstance = new ServiceLocator();
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops the instance so the next getInstance builds fresh implementations; references already
     * handed out keep the old ones.
     */
    public static void reset() {
        sInstance = null;
    }


    public MainModel getStorage() {
        return storage;
    }

    public UploadApi getCache() {
        return cache;
    }

    public SignSuspendApi getGuard() {
        return guard;
    }

    public AuthRepository getNavigator() {
        return navigator;
    }
}
