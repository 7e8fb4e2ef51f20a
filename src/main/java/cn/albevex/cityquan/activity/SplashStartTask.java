package cn.albevex.cityquan.activity;

/**
 * Marks the splash as ready before asking it to move on, since tryEnterHome reads that flag.
 */
class SplashStartTask implements Runnable {

    final SplashActivity activity;

    SplashStartTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataReady = true;
        activity.tryEnterHome();
    }
}
