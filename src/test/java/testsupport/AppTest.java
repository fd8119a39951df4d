package testsupport;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.belrebex.hospital.shaoyf.general.AppState;

import stubserver.HospitalServer;
import stubserver.Store;

/**
 * Base of the screen tests: starts the hospital server's stand-in, and lets the main looper run
 * until the replies of net.HttpClient's threads have been handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		HospitalServer.start();
	}

	/** Runs the main looper, its clock going on with real time, until the condition holds (twenty seconds at most). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the app starts an activity of this class and builds it from that intent. */
	public static <T extends Activity> T open(Class<T> screen) {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
				found[0] = next;
			}
			return found[0] != null;
		});
		return Robolectric.buildActivity(screen, found[0]).setup().get();
	}

	/** Stores a login as the app does after a password login (token, name, LoginState 1). */
	public static void loggedIn(String name) {
		Context context = RuntimeEnvironment.getApplication();
		String token = Store.token(name, System.currentTimeMillis());
		SharedPreferences.Editor state = context.getSharedPreferences("State", Context.MODE_PRIVATE).edit();
		state.putString("token", token).putString("user_name", name).putInt("LoginState", 1).commit();
		AppState.userToken = token;
		AppState.userName = name;
	}

	/** Chooses the campus as the left menu's switch does. */
	public static void campus(String code) {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("State", Context.MODE_PRIVATE).edit().putString("hospitalName", code).commit();
	}
}
