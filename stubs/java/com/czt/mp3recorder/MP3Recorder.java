// Plain stand-in for the MP3 recorder library (com.czt.mp3recorder): the microphone is a device, not the real library.
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

/**
 * There is no microphone here: start() creates the (empty) output file and stop() ends the
 * "recording"; no sound is captured or encoded.
 */
public class MP3Recorder {

	private final File recordFile;
	private boolean recording;

	public MP3Recorder(File recordFile) {
		this.recordFile = recordFile;
	}

	public void start() throws IOException {
		if (recording) {
			return;
		}
		recordFile.createNewFile();
		recording = true;
	}

	public void stop() {
		recording = false;
	}

	public boolean isRecording() {
		return recording;
	}
}
