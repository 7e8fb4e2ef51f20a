/*
 * Runnable that carries one URL and its query parameters to DnsManager.resolveHost on a worker
 * thread.
 */
package cn.albevex.httpext.test;

import java.util.Map;

final class ResolveTask implements Runnable {
    final String url;
    final Map queryParams;

    ResolveTask(String url, Map queryParams) {
        this.url = url;
        this.queryParams = queryParams;
    }

    @Override
    public void run() {
        DnsManager.resolveHost(url, queryParams);
    }
}
