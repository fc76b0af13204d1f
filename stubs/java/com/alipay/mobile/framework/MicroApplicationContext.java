// Stand-in for the micro-app framework's MicroApplicationContext: reads the registry that
// com.alipay.mobile.core.impl.MetaInfoConfig holds, runs the registered ActivityApplications
// (startApp), creates registered services once (findServiceByInterface), runs pipeline valves and
// starts activities for micro apps (startExtActivity).
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ApplicationDescription;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.pipeline.ValveDescription;
import com.alipay.mobile.framework.service.ServiceDescription;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the micro-app framework, which declares MicroApplicationContext as an interface and
 * implements it in a separate class, this stub makes it one concrete class that boots the
 * framework itself and holds the registry, the created services, the micro-app stack and the
 * tracked activities.
 */
public class MicroApplicationContext {
    private static final String TAG = "MicroAppContext";
    public static final String PIPELINE_CLIENT_STARTED = "com.alipay.mobile.client.STARTED";
    static final String AGENT_CLASS = "com.fenvolin.busride.launcher.MockLauncherApplicationAgent";
    static final String META_INFO_CLASS = "com.alipay.mobile.core.impl.MetaInfoConfig";

    /** Services the framework itself provides when the registry names none in the build. */
    private static final Map<String, String> BUILT_IN_SERVICES = new HashMap<>();

    static {
        BUILT_IN_SERVICES.put(TaskScheduleService.class.getName(),
                "com.alipay.mobile.framework.service.common.impl.TaskScheduleServiceImpl");
    }

    private final Application mApplication;
    private final Map<String, String> mAppClasses = new LinkedHashMap<>();
    private final Map<String, String> mServiceClasses = new LinkedHashMap<>();
    private final List<String> mEagerServices = new ArrayList<>();
    private final List<ValveDescription> mValves = new ArrayList<>();
    private final Map<String, Object> mServices = new HashMap<>();
    private final List<ActivityApplication> mAppStack = new ArrayList<>();
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    MicroApplicationContext(Application application) {
        mApplication = application;
    }

    /**
     * Starts the framework for the Application: creates the app's agent, reads MetaInfoConfig,
     * creates the lazy=false services and runs the client.STARTED valves.
     */
    public static void boot(Application application) {
        LauncherApplicationAgent agent = null;
        try {
            agent = (LauncherApplicationAgent) Class.forName(AGENT_CLASS)
                    .getConstructor(Application.class).newInstance(application);
        } catch (Throwable e) {
            Log.w(TAG, "agent " + AGENT_CLASS + " not created: " + e);
        }
        if (agent == null) {
            agent = new LauncherApplicationAgent(application);
        }
        if (LauncherApplicationAgent.getInstance() != agent) {
            LauncherApplicationAgent.setInstance(agent);
        }
        MicroApplicationContext context = new MicroApplicationContext(application);
        agent.attachMicroApplicationContext(context);
        context.trackActivities();
        context.loadRegistry(META_INFO_CLASS);
        agent.dispatchPreInit();
        context.createEagerServices();
        agent.dispatchPostInit();
        context.runPipeline(PIPELINE_CLIENT_STARTED);
    }

    private static boolean classExists(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        try {
            Class.forName(name, false, MicroApplicationContext.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    void loadRegistry(String metaInfoClassName) {
        MetaInfoCfg cfg;
        try {
            cfg = (MetaInfoCfg) Class.forName(metaInfoClassName).newInstance();
        } catch (Throwable e) {
            Log.e(TAG, "registry " + metaInfoClassName + " not loaded", e);
            return;
        }
        if (!cfg.hasDescriptions()) {
            return;
        }
        for (List<MicroDescription<?>> list : cfg.getDescriptions().values()) {
            for (MicroDescription<?> desc : list) {
                if (!classExists(desc.getClassName())) {
                    continue;
                }
                if (desc instanceof ApplicationDescription) {
                    mAppClasses.put(((ApplicationDescription) desc).getAppId(), desc.getClassName());
                } else if (desc instanceof ServiceDescription) {
                    ServiceDescription service = (ServiceDescription) desc;
                    mServiceClasses.put(service.getInterfaceClass(), service.getClassName());
                    if (!service.isLazy()) {
                        mEagerServices.add(service.getInterfaceClass());
                    }
                } else if (desc instanceof ValveDescription) {
                    mValves.add((ValveDescription) desc);
                }
            }
        }
    }

    void createEagerServices() {
        for (String name : mEagerServices) {
            findServiceByInterface(name);
        }
    }

    void runPipeline(String pipelineName) {
        List<ValveDescription> valves = new ArrayList<>();
        for (ValveDescription valve : mValves) {
            if (pipelineName.equals(valve.getPipelineName())) {
                valves.add(valve);
            }
        }
        Collections.sort(valves, new Comparator<ValveDescription>() {
            @Override
            public int compare(ValveDescription a, ValveDescription b) {
                return Integer.compare(a.getWeight(), b.getWeight());
            }
        });
        for (ValveDescription valve : valves) {
            try {
                Object instance = Class.forName(valve.getClassName()).newInstance();
                if (instance instanceof Runnable) {
                    ((Runnable) instance).run();
                }
            } catch (Throwable e) {
                Log.e(TAG, "valve " + valve.getClassName() + " failed", e);
            }
        }
    }

    private void trackActivities() {
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                remove(activity);
            }
        });
    }

    private synchronized void moveToTop(Activity activity) {
        remove(activity);
        mActivities.add(new WeakReference<>(activity));
    }

    private synchronized void remove(Activity activity) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity one = mActivities.get(i).get();
            if (one == null || one == activity) {
                mActivities.remove(i);
            }
        }
    }

    private synchronized Activity topActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity one = mActivities.get(i).get();
            if (one != null && !one.isFinishing()) {
                return one;
            }
        }
        return null;
    }

    public Application getApplicationContext() {
        return mApplication;
    }

    /** Creates (once) the service that the registry names for this interface; null when none. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String interfaceName) {
        Object service = mServices.get(interfaceName);
        if (service != null) {
            return (T) service;
        }
        String className = mServiceClasses.get(interfaceName);
        if (className == null) {
            className = BUILT_IN_SERVICES.get(interfaceName);
        }
        if (className == null) {
            Log.w(TAG, "no service for " + interfaceName);
            return null;
        }
        try {
            service = Class.forName(className).newInstance();
        } catch (Throwable e) {
            Log.e(TAG, "service " + className + " not created", e);
            return null;
        }
        mServices.put(interfaceName, service);
        if (service instanceof ExternalService) {
            ((ExternalService) service).attachContext(this);
            ((ExternalService) service).dispatchCreate(null);
        }
        return (T) service;
    }

    /**
     * Starts the micro app registered under appId: a new one gets onCreate(bundle) and onStart(),
     * one already running is brought to the top and gets onRestart(bundle).
     */
    public void startApp(String sourceAppId, String appId, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        ActivityApplication app;
        synchronized (this) {
            app = (ActivityApplication) findAppById(appId);
            if (app != null) {
                mAppStack.remove(app);
                mAppStack.add(app);
            }
        }
        if (app != null) {
            app.dispatchRestart(bundle);
            return;
        }
        String className = mAppClasses.get(appId);
        if (className == null) {
            Log.w(TAG, "no micro app " + appId + " (from " + sourceAppId + ")");
            return;
        }
        try {
            app = (ActivityApplication) Class.forName(className).newInstance();
        } catch (Throwable e) {
            Log.e(TAG, "micro app " + className + " not created", e);
            return;
        }
        app.setAppId(appId);
        app.attachContext(this);
        synchronized (this) {
            mAppStack.add(app);
        }
        app.dispatchCreate(bundle);
        app.dispatchStart();
    }

    public synchronized ActivityApplication getTopApplication() {
        return mAppStack.isEmpty() ? null : mAppStack.get(mAppStack.size() - 1);
    }

    public synchronized MicroApplication findAppById(String appId) {
        for (ActivityApplication app : mAppStack) {
            if (app.getAppId() != null && app.getAppId().equals(appId)) {
                return app;
            }
        }
        return null;
    }

    /** Stops and destroys every app above the first one on the stack. */
    public void clearTopApps() {
        List<ActivityApplication> cleared = new ArrayList<>();
        synchronized (this) {
            while (mAppStack.size() > 1) {
                cleared.add(mAppStack.remove(mAppStack.size() - 1));
            }
        }
        for (ActivityApplication app : cleared) {
            app.dispatchStop();
            app.dispatchDestroy(null);
        }
    }

    /** Starts the intent from the top Activity, or from the Application as a new task. */
    public void startExtActivity(MicroApplication app, Intent intent) {
        Activity top = topActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
        }
    }
}
