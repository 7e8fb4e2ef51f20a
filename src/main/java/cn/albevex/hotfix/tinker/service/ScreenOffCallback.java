/*
 * Implements the screen-off listener by forwarding each onScreenOff call to the service's
 * handleScreenOff.
 */
package cn.albevex.hotfix.tinker.service;

class ScreenOffCallback implements SampleResultService.PatchCallbacks.ScreenOffListener {

    final SampleResultService service;

    ScreenOffCallback(SampleResultService service) {
        this.service = service;
    }

    @Override
    public void onScreenOff() {
        service.handleScreenOff();
    }
}
