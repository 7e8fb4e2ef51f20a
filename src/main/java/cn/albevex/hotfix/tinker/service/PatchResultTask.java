/*
 * Runs with a Tinker PatchResult once a patch attempt finishes. It clears the dex_app_exit flag in
 * ConfigStore and reads dex_version, which defaults to "0". It then writes a patch log tagged with
 * that version, using code6 on success or code7 on failure.
 */
package cn.albevex.hotfix.tinker.service;

import android.content.Context;
import android.widget.Toast;

import cn.albevex.hotfix.config.ConfigStore;
import cn.albevex.httpext.log.codes.LogCodes;
import cn.albevex.httpext.test.util.LogFile;

import com.tencent.tinker.lib.service.PatchResult;

class PatchResultTask implements Runnable {


    final SampleResultService service;
    final PatchResult         result;

    PatchResultTask(SampleResultService service, PatchResult result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public void run() {
        Context context = service.getApplicationContext();
        ConfigStore cs = ConfigStore.getInstance(context);
        cs.put("dex_app_exit", false);
        String packageVersion = cs.getString("dex_version", "0");
        if(result.isSuccess){
            LogFile.writePatchLog(LogCodes.code6, packageVersion);
            // The restart toast appears only when the silence setting is 0 or not set.
            if(cs.getInt("silence", 0)==0){
                Toast.makeText(service.getApplicationContext(), "补丁包已生效," +
                        "请重启APP", Toast.LENGTH_LONG).show();
            }
        }else{
            LogFile.writePatchLog(LogCodes.code7, packageVersion);
        }


    }
}
