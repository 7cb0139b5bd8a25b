package com.renritia.CarDrivingSimulator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's scripts: launches the activity under Robolectric, optionally in a locale such as ko-rKR,
 * calls its public methods by name with the arguments given, and prints what reached the stand-ins.
 * Usage: [locale] method [args] method [args] ...
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		System.setProperty("start.args", String.join(" ", args));
		Result result = new JUnitCore().run(Start.class);
		result.getFailures().forEach(f -> f.getException().printStackTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Lets the Ad's own thread post to the UI thread, bounded, then runs what the main looper holds. */
	static void settle() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getSimpleName().equals("AdThread")) t.join(1000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		String[] a = System.getProperty("start.args", "").trim().split("\\s+");
		int i = 0;
		if (a[0].matches("[a-z]{2}(-r[A-Z]{2})?")) RuntimeEnvironment.setQualifiers(a[i++]);
		ActivityController<UnityPlayerNativeActivity> controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		UnityPlayerNativeActivity activity = controller.get();
		while (i < a.length && !a[i].isEmpty()) {
			String name = a[i++];
			Method m = Arrays.stream(activity.getClass().getMethods()).filter(x -> x.getName().equals(name)).findFirst()
					.orElseThrow(() -> new IllegalArgumentException("no method " + name));
			Object[] v = new Object[m.getParameterCount()];
			for (int j = 0; j < v.length; j++)
				v[j] = m.getParameterTypes()[j] == int.class ? (Object) Integer.valueOf(a[i++]) : Boolean.valueOf(a[i++]);
			System.out.println("> " + name + " " + Arrays.toString(v));
			m.invoke(activity, v);
			settle();
			for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; )
				System.out.println("started for result " + r.requestCode + ": " + r.intent + " " + r.intent.getExtras());
		}
		System.out.println("> finishing: " + activity.isFinishing() + "; pause, resume, destroy");
		controller.pause().resume().pause().stop().destroy();
	}
}
