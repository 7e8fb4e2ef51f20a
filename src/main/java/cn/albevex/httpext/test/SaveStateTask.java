/*
 * Runnable that overwrites the state config file with one JSON snapshot taken when the task was
 * created.
 */
package cn.albevex.httpext.test;

import cn.albevex.httpext.test.util.FileUtils;

final class SaveStateTask implements Runnable {
    final String json;

    SaveStateTask(String json) {
        this.json = json;
    }

    @Override
    public void run() {
        FileUtils.writeFile(AppConfig.stateConfigPath, json);
    }
}
