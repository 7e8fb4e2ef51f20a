/*
 * Tests the update offer that follows app start. The splash sends the version check to the stub
 * server, and the home screen is built only after its answer is in, so any offer dialog is in
 * place when the test looks. When the stub reports a newer version, confirming the offer starts
 * the download service, which is run by hand. The test then checks the progress bar, the saved APK
 * bytes and the install intent.
 */
package cn.albevex.cityquan.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import cn.albevex.cityquan.AppTestBase;
import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.HomeActivity_;
import cn.albevex.cityquan.activity.SplashActivity;
import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.cityquan.service.UpdateService;
import cn.albevex.cityquan.storage.FileStorage;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.State;
import stubs.server.StubServer;

public class UpdateTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aNewerVersionIsOfferedAndConfirmDownloadsTheApk() throws Exception {
		byte[] apk = new byte[250000];
		// A seeded Random fills the 250000-byte body the same way on every run, and every byte
		// must survive the download.
		new Random(1).nextBytes(apk);
		StubServer.state().system.files.put("cityquan-6.1.0.apk", apk);
		State.Update update = new State.Update();
		update.version = "6.1.0";
		update.message = "新版本";
		update.url = "http://app.service.example/system/download?name=cityquan-6.1.0.apk";
		StubServer.state().update = update;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		startHome();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Other services may be started as well, so starts are passed over until the one carrying
		// the update action.
		Intent download;
		do {
			download = shadowOf(app).getNextStartedService();
		} while (!AppConfig.updateServiceAction.equals(download.getAction()));
		// The progress dialog is taken before the service runs so the test can wait for it to
		// close and then read its bar.
		Dialog progress = ShadowDialog.getLatestDialog();
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		runUntil("the download", () -> !progress.isShowing());

		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressbar)).getProgress());
		// The file name is the app name followed directly by the version and ".apk", with no
		// separator: for version 6.1.0 it ends in "6.1.0.apk".
		File file = new File(FileStorage.getInstance(app).getDownloadDir(), app.getString(R.string.app_name) + "6.1.0.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		Intent install;
		// Earlier started activities are skipped until the VIEW intent, which must carry the
		// package-archive MIME type.
		do {
			install = shadowOf(app).getNextStartedActivity();
		} while (!Intent.ACTION_VIEW.equals(install.getAction()));
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void noNewerVersionShowsNoDialog() {
		startHome();
		// With no newer version offered, no alert dialog is ever created, so the latest one is
		// null.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The splash runs the update check; home opens once its answer is in. */
	private void startHome() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The check request is waited for first, then its answer. Building home earlier could come
		// before the result is known.
		runUntil("the update check", () -> !StubServer.requests("/misc/v200/update/checkUpdateVer").isEmpty());
		runUntilAnswered("its answer");
		Robolectric.buildActivity(HomeActivity_.class).setup();
	}
}
