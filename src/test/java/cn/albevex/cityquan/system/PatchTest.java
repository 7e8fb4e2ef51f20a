/*
 * Checks the hot-patch download that the splash screen starts. Before each test, a zip holding one
 * patch_signed.apk entry is signed with a key from a PKCS12 keystore. The server offers it as
 * main.zip in its patch list, and the app's package signature is set to the same certificate.
 * runPatchDownload launches the splash, catches the UpdateDexService start, runs that service
 * until it stops itself and then idles the main looper. Each test then checks the path handed to
 * TinkerInstaller and the md5 recorded in ConfigStore.
 */
package cn.albevex.cityquan.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import cn.albevex.cityquan.AppTestBase;
import cn.albevex.cityquan.activity.SplashActivity;
import cn.albevex.hotfix.UpdateDexService;
import cn.albevex.hotfix.config.ConfigStore;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import jdk.security.jarsigner.JarSigner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AccountState;
import stubs.server.StubServer;
import stubs.server.SystemState;

public class PatchTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	private final byte[] patch = "a patch apk".getBytes();

	@Before
	public void offerASignedPatch() throws Exception {
		// lastPatchPath is static, so it is cleared to keep one test's patch out of the next.
		TinkerInstaller.lastPatchPath = null;
		KeyStore keys = KeyStore.getInstance("PKCS12");
		// The keystore path is relative to the working directory and is opened with
		// StubServer.PASSWORD.
		try (InputStream in = new FileInputStream("stubs/server/stub-keystore.p12")) {
			keys.load(in, StubServer.PASSWORD.toCharArray());
		}
		Certificate[] chain = keys.getCertificateChain("stub");
		// the app is signed with the same certificate as the patch
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// The app's signature becomes the leaf certificate of the chain, the one whose key signs
		// the patch zip.
		info.signatures = new Signature[] {new Signature(chain[0].getEncoded())};

		File unsigned = new File(app.getCacheDir(), "unsigned.zip");
		// The unsigned zip has one entry whose bytes are patch, so a later read of the handed-over
		// file can be compared with patch.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(unsigned))) {
			zip.putNextEntry(new ZipEntry("patch_signed.apk"));
			zip.write(patch);
		}
		ByteArrayOutputStream signed = new ByteArrayOutputStream();
		try (ZipFile zip = new ZipFile(unsigned)) {
			// JarSigner writes a signed copy of the zip into signed, with the certificate path
			// built from the whole chain.
			new JarSigner.Builder((PrivateKey) keys.getKey("stub", StubServer.PASSWORD.toCharArray()),
					CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(chain))).build().sign(zip, signed);
		}
		StubServer.state().system.files.put("main.zip", signed.toByteArray());
		SystemState.Dex dex = new SystemState.Dex();
		// The entry names only the file; its module_id and hash stay unset unless a test sets
		// them.
		dex.file = "main.zip";
		StubServer.state().system.patch = new SystemState.Patch();
		StubServer.state().system.patch.dex.add(dex);
	}

	@Test
	public void aPatchWithTheRightMd5IsHandedToTinker() throws Exception {
		runPatchDownload();
		assertArrayEquals(patch, Files.readAllBytes(new File(TinkerInstaller.lastPatchPath).toPath()));
		// A recorded md5 is 32 hex characters, kept under dex_main.
		assertEquals(32, ConfigStore.getInstance(app).getString("dex_main", "").length());
	}

	@Test
	public void aPatchWithAWrongMd5IsRefused() throws Exception {
		// A hash that does not match the zip's md5 must stop the patch before TinkerInstaller and
		// leave dex_main at its empty default.
		StubServer.state().system.patch.dex.get(0).hash = "0123456789abcdef0123456789abcdef";
		runPatchDownload();
		assertNull(TinkerInstaller.lastPatchPath);
		assertEquals("", ConfigStore.getInstance(app).getString("dex_main", ""));
	}

	@Test
	public void aNewBaselibPatchAfterAnInstalledMainPatchIsStillDownloaded() throws Exception {
		byte[] zip = StubServer.state().system.files.get("main.zip");
		// dex_main already holds main.zip's md5, as after an installed main patch; the baselib
		// entry with the same bytes must still be fetched and its md5 kept under dex_base.
		ConfigStore.getInstance(app).put("dex_main", AccountState.md5(zip));
		StubServer.state().system.files.put("baselib.zip", zip);
		SystemState.Dex baselib = new SystemState.Dex();
		baselib.module_id = "baselib";
		baselib.file = "baselib.zip";
		StubServer.state().system.patch.dex.add(baselib);
		runPatchDownload();
		assertEquals(AccountState.md5(zip), ConfigStore.getInstance(app).getString("dex_base", ""));
	}

	/** The splash's patch check starts UpdateDexService, which downloads and checks the zip. */
	private void runPatchDownload() {
		// Setting up the splash asks the server for the patch list.
		Robolectric.buildActivity(SplashActivity.class).setup();
		// A one-slot array lets the runUntil lambda keep the start intent it found.
		Intent[] start = new Intent[1];
		runUntil("the patch check's answer", () -> (start[0] = Services.next(UpdateDexService.class)) != null);
		// The service is created and run with flags 0 and start id 1.
		UpdateDexService service = Robolectric.buildService(UpdateDexService.class, start[0]).create().startCommand(0, 1).get();
		runUntil("the patch download", () -> shadowOf(service).isStoppedBySelf());
		// Idles the main looper so work posted by the service has run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
