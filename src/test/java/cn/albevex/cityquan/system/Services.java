/*
 * Turns each recorded service start into a live service through a ServiceController and keeps the
 * controllers so that destroyAll can tear them down after a test.
 */
package cn.albevex.cityquan.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Robolectric only records startService: this creates and starts each service the app started
 * (and those they start in turn), and destroys them at the end of a test.
 */
final class Services {

	private final List<ServiceController<? extends Service>> started = new ArrayList<>();

	@SuppressWarnings("unchecked")
	void runStarted() throws ClassNotFoundException {
		Intent intent;
		// The queue is re-read after every start, so services started from inside onStartCommand
		// run in the same call. Start ids count up from 1.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			started.add(Robolectric.buildService(type, intent).create().startCommand(0, started.size() + 1));
		}
	}

	/** The next start of this service, passing over the starts of others. */
	static Intent next(Class<? extends Service> type) {
		// Starts of other services are consumed and lost. If no match remains, the result is null.
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	void destroyAll() {
		for (ServiceController<? extends Service> controller : started) {
			controller.destroy();
		}
		// Clearing makes a second destroyAll do nothing.
		started.clear();
	}
}
