/*
 * Runnable that appends one log line, ended with CRLF, to the given file on a worker thread.
 */
package cn.albevex.httpext.test.util;

final class WriteTask implements Runnable {
    final String filePath;
    final String content;

    WriteTask(String filePath, String content) {
        this.filePath = filePath;
        this.content = content;
    }

    @Override
    public void run() {
        FileUtils.writeFile(filePath, content + "\r\n", true);
    }
}
