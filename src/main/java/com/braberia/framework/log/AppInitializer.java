/*
 * Holds the application context and the activity last created or resumed. Both are fed by the
 * lifecycle callbacks that init registers, and both stay null until init runs.
 */
package com.braberia.framework.log;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Start-up of the framework: keeps the application context (the HTTP client reads the saved token
 * with it) and the activity in front (where the client's loading dialog is shown).
 */
public class AppInitializer {

    private static final AppInitializer instance = new AppInitializer();

    private Context context;
    private Activity currentActivity;

    public static AppInitializer getInstance() {
        return instance;
    }

    /**
     * Call once with the Application before any request. A second call registers a second set of
     * callbacks that write the same fields.
     */
    public void init(Application application) {
        context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on creation as well as on resume, so an activity is already current while it
                // builds its first screen.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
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
                // Destroying a background activity leaves the front one in place. Only the current
                // one is cleared, and the field then stays null until another activity is created
                // or resumed.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
