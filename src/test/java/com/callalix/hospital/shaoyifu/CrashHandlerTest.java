package com.callalix.hospital.shaoyifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;

import stubserver.CoreRoutes;
import testsupport.AppTest;

/** Crash reporting: the handler CrashApplication installs saves the crash and posts it. */
public class CrashHandlerTest extends AppTest {

	@Test
	public void uncaughtExceptionIsSavedAndPosted() throws Exception {
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File("/sdcard/pockethospital/crash/");	// as the handler writes it
		boolean existed = dir.exists();
		List<String> before = existed ? Arrays.asList(dir.list()) : Arrays.asList();
		// What uncaughtException does before it sleeps and ends the process (that part is not run here).
		Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
		handle.setAccessible(true);
		handle.invoke(CrashHandler.getInstance(), new IllegalStateException("测试崩溃"));

		File[] written = dir.listFiles((d, name) -> !before.contains(name));
		assertEquals(1, written.length);
		String saved = new String(Files.readAllBytes(written[0].toPath()), StandardCharsets.UTF_8);
		written[0].delete();
		for (File d = dir; !existed && d.delete(); d = d.getParentFile()) {
		}	// removes the folders it made
		assertTrue(written[0].getName().matches("crash-.*-\\d+\\.log"));
		assertTrue(saved.contains("versionName=1.0") && saved.contains("测试崩溃"));
		waitFor(() -> CoreRoutes.crashLogs.stream().anyMatch(log -> log.contains("测试崩溃")));
		assertTrue(CoreRoutes.crashLogs.stream().anyMatch(log -> log.contains("]---[phoneTyoe:android]---[version:")));
	}
}
