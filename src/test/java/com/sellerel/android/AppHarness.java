package com.sellerel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sellerel.backend.BackendServer;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the backend stand-in, then the app through its manifest's MAIN/LAUNCHER intent, and moves
 * between its screens as a device's activity manager would: it starts what a screen starts, hands
 * results back to the screen that asked, and supplies what a device supplies (the permissions the
 * manifest asks for, a device id, the running-task list).
 */
public final class AppHarness {

	/** How long a wait for a screen or a condition may take. */
	static final long TIMEOUT_MS = 20000;

	/** The static fields of the app's classes as a fresh process has them, taken once per sandbox. */
	private static Map<Field, Object> freshStatics;
	/** The app's background tasks handed to AsyncTask and not yet finished (their replies are posted by then). */
	private static final AtomicInteger backgroundTasks = new AtomicInteger();

	/** The backend stand-in, started with the harness. */
	public final BackendServer backend;
	/** Intents that no screen of the app handles (web pages, dialler, mail): a device hands them to other apps. */
	public final List<Intent> outsideIntents = new ArrayList<Intent>();

	private final Application application = RuntimeEnvironment.getApplication();
	private final List<Screen> stack = new ArrayList<Screen>();

	/** One running screen, with the screen that started it for a result and its request code. */
	private static final class Screen {
		final ActivityController<? extends Activity> controller;
		final Activity caller;
		final int requestCode;
		/** Results for this screen that wait until it comes back on top: {request code, result code, data}. */
		final List<Object[]> pendingResults = new ArrayList<Object[]>();

		Screen(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
			this.controller = controller;
			this.caller = caller;
			this.requestCode = requestCode;
		}
	}

	/** Starts the backend stand-in; the app itself starts with {@link #start()}. */
	public AppHarness() throws Exception {
		resetStatics();
		// AsyncTask's own order (one after another), counted from the hand-over: its pool shows no
		// work between a task's hand-over and its start
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			backgroundTasks.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					backgroundTasks.decrementAndGet();
				}
			});
		});
		backend = BackendServer.start();
		PackageManager packageManager = application.getPackageManager();
		String[] permissions = packageManager.getPackageInfo(application.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(application).grantPermissions(permissions);
		shadowOf((TelephonyManager) application.getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
		application.registerActivityLifecycleCallbacks(new TaskListCallbacks());
	}

	/** Stops the backend stand-in and the running screens. */
	public void close() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i).controller.get();
			if (!activity.isDestroyed()) {
				stack.get(i).controller.pause().stop().destroy();
			}
		}
		stack.clear();
		backend.stop();
	}

	/** Starts the app through the manifest's launcher intent and returns the first screen. */
	public Activity start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(application.getPackageName());
		List<ResolveInfo> launchers = application.getPackageManager().queryIntentActivities(main, 0);
		main.setClassName(application, launchers.get(0).activityInfo.name);
		push(main, null, -1);
		pump();
		return top();
	}

	/** Builds the top screen again from the state it saved, as a device does after it stopped the app's process. */
	public void recreateTop() {
		Screen screen = stack.remove(stack.size() - 1);
		Bundle state = new Bundle();
		screen.controller.pause().saveInstanceState(state).stop().destroy();
		Activity activity = screen.controller.get();
		Screen again = new Screen(Robolectric.buildActivity(activity.getClass(), activity.getIntent()), screen.caller, screen.requestCode);
		stack.add(again);
		again.controller.setup(state);
		pump();
	}

	/** Reports the device's location as its GPS and network providers would (both enabled). */
	public void setLocation(double latitude, double longitude) {
		LocationManager manager = (LocationManager) application.getSystemService(LocationManager.class);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location location = new Location(provider);
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			location.setAccuracy(10f);
			location.setTime(System.currentTimeMillis());
			shadowOf(manager).setProviderEnabled(provider, true);
			shadowOf(manager).simulateLocation(location);
		}
	}

	/** Gives the device the contacts provider that the legacy contacts API writes to, and returns it. */
	public DeviceContactsProvider addContactsProvider() {
		return Robolectric.setupContentProvider(DeviceContactsProvider.class, "contacts");
	}

	/** The screen on top. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/** Runs the main looper and the screen changes until the screen on top is of the class. */
	public <T extends Activity> T waitFor(Class<T> screen) {
		waitUntil(new TopIs(this, screen), screen.getSimpleName());
		return screen.cast(top());
	}

	/** Runs the main looper and the screen changes until the condition holds. */
	public void waitUntil(BooleanSupplier condition, String what) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		boolean met = false;
		while (true) {
			pump();
			met = met || condition.getAsBoolean();
			// once it holds, the requests in flight finish and their replies reach the screens too
			if (met && (backgroundIdle() || System.currentTimeMillis() > end)) {
				pump();
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited for " + what + "; on top: " + describe(top()));
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the screen changes until the app's background tasks have finished, as a person waits for a tap's effect. */
	public void settle() {
		waitUntil(() -> true, "the app's background work");
	}

	/* True when no background task of the app that went through AsyncTask runs or waits. */
	private static boolean backgroundIdle() {
		return backgroundTasks.get() == 0;
	}

	/** Lets the given time pass on the main looper (timers, delayed posts), then runs the screen changes and waits for their work. */
	public void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		pump();
	}

	/** Clicks the view of the top screen with this id, then runs the screen changes and waits for their work. */
	public void click(int id) {
		View view = top().findViewById(id);
		if (view == null) {
			throw new AssertionError("no view " + id + " on " + describe(top()));
		}
		view.performClick();
		settle();
	}

	/** Types the text into the view of the top screen with this id. */
	public void type(int id, String text) {
		((TextView) top().findViewById(id)).setText(text);
	}

	/** Presses the device's back key on the top screen, then runs the screen changes and waits for their work. */
	public void back() {
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Taps the row at that place of a list or grid, then runs the screen changes and waits for their work. */
	public void clickRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		settle();
	}

	/** Taps the first shown view of the top screen that carries the text (or the clickable view around it), then runs the screen changes and waits for their work. */
	public void clickText(String text) {
		View view = findText(top().getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" on " + describe(top()));
		}
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		settle();
	}

	private static View findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Presses a button (DialogInterface.BUTTON_…) of the alert dialog shown last, then runs the screen changes and waits for their work. */
	public void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle();
	}

	/** Taps the item at that place of the list dialog shown last, then runs the screen changes and waits for their work. */
	public void chooseItem(int position) {
		clickRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), position);
	}

	/** Runs the screen changes until a shown dialog carries the text. */
	public void waitForDialog(String text) {
		waitUntil(() -> dialog() != null && dialog().isShowing() && texts(dialog()).contains(text), "a dialog with \"" + text + "\"");
	}

	/** The first view of the class at or under the view, or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The dialog shown last, or null. */
	public Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The texts that the shown views of the top screen carry, in layout order. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		collectTexts(top().getWindow().getDecorView(), texts);
		return texts;
	}

	/** The texts that the shown views of a dialog carry, in layout order. */
	public static List<String> texts(Dialog dialog) {
		List<String> texts = new ArrayList<String>();
		collectTexts(dialog.getWindow().getDecorView(), texts);
		return texts;
	}

	/** The texts that the shown views at or under the view carry, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collectTexts(view, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}

	/** Runs the main looper, then starts, finishes and hands back results until nothing changes. */
	public void pump() {
		boolean changed = true;
		while (changed) {
			shadowOf(Looper.getMainLooper()).idle();
			changed = startNext() || finishDone();
		}
	}

	/* Starts the next screen that some screen asked for; false when none is waiting. */
	private boolean startNext() {
		if (stack.isEmpty()) {
			return false;
		}
		// the started list is the instrumentation's, shared by every screen
		ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
		if (next == null) {
			return false;
		}
		Intent intent = next.intent;
		if (intent.getComponent() == null) {
			outsideIntents.add(intent);
			return true;
		}
		int flags = intent.getFlags();
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			finishFrom(0);
		} else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
					finishFrom(i);
					break;
				}
			}
		}
		push(intent, top(), next.requestCode);
		return true;
	}

	/* Destroys the screens from this position up, without results. */
	private void finishFrom(int position) {
		while (stack.size() > position) {
			Screen screen = stack.remove(stack.size() - 1);
			if (!screen.controller.get().isDestroyed()) {
				screen.controller.pause().stop().destroy();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void push(Intent intent, Activity caller, int requestCode) {
		Class<? extends Activity> screenClass;
		try {
			screenClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError("no screen " + intent.getComponent(), e);
		}
		Activity below = top();
		if (below != null && !below.isFinishing()) {
			stack.get(stack.size() - 1).controller.pause();
		}
		Screen screen = new Screen(Robolectric.buildActivity(screenClass, intent), caller, requestCode);
		stack.add(screen);
		if (caller != null && requestCode >= 0) {
			// a screen started for a result knows the screen that asked for it
			shadowOf(screen.controller.get()).setCallingActivity(caller.getComponentName());
		}
		screen.controller.setup();
		if (below != null && !below.isFinishing()) {
			for (Screen s : stack) {
				if (s.controller.get() == below) {
					s.controller.stop();
					// a device hides the window of a stopped screen until it is shown again
					below.getWindow().getDecorView().setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/* Takes finished screens off the stack, handing each result to the screen that asked for it. */
	private boolean finishDone() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen screen = stack.get(i);
			Activity activity = screen.controller.get();
			if (!activity.isFinishing()) {
				continue;
			}
			boolean wasTop = i == stack.size() - 1;
			stack.remove(i);
			ShadowActivity shadow = shadowOf(activity);
			if (wasTop) {
				screen.controller.pause();
			}
			// as on a device, a result reaches the screen that asked for it when that screen is on top
			for (Screen waiting : stack) {
				if (waiting.controller.get() == screen.caller && screen.requestCode >= 0 && !screen.caller.isFinishing()) {
					waiting.pendingResults.add(new Object[] { screen.requestCode, shadow.getResultCode(),
							shadow.getResultIntent() });
				}
			}
			Screen back = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			if (back != null && !back.controller.get().isFinishing() && (wasTop || !back.pendingResults.isEmpty())) {
				for (Object[] result : back.pendingResults) {
					shadowOf(back.controller.get()).callOnActivityResult((Integer) result[0], (Integer) result[1],
							(Intent) result[2]);
				}
				back.pendingResults.clear();
				if (wasTop) {
					back.controller.restart().resume().visible();
				}
			}
			screen.controller.stop().destroy();
			return true;
		}
		return false;
	}

	/** Describes a screen for a failed wait: its class and its shown texts. */
	String describe(Activity activity) {
		if (activity == null) {
			return "nothing";
		}
		Dialog dialog = dialog();
		return activity.getClass().getSimpleName() + " " + texts()
				+ (dialog != null && dialog.isShowing() ? " dialog " + texts(dialog) : "")
				+ (activity instanceof ActivityError && ActivityError.lastError != null
						? " after " + ActivityError.lastError.getErrorDetail() : "");
	}

	/** True when the top screen is of the class. */
	private static final class TopIs implements BooleanSupplier {
		private final AppHarness harness;
		private final Class<?> screen;

		TopIs(AppHarness harness, Class<?> screen) {
			this.harness = harness;
			this.screen = screen;
		}

		@Override
		public boolean getAsBoolean() {
			return screen.isInstance(harness.top());
		}
	}

	/** Keeps the running-task list as a device reports it: the screen being created or shown is on top. */
	private final class TaskListCallbacks implements Application.ActivityLifecycleCallbacks {
		private void setTop(Activity activity) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = activity.getComponentName();
			task.baseActivity = activity.getComponentName();
			shadowOf((ActivityManager) application.getSystemService(ActivityManager.class))
					.setTasks(Collections.singletonList(task));
		}

		@Override
		public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
			setTop(activity);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			setTop(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}

	/*
	 * Gives the app's static fields the values of a fresh process, as a device's new start of the app
	 * would: the values are taken before the first start in this sandbox and put back before each.
	 */
	@SuppressWarnings("unchecked")
	private static void resetStatics() throws Exception {
		if (freshStatics == null) {
			freshStatics = new HashMap<Field, Object>();
			File classes = new File(AppHarness.class.getClassLoader()
					.getResource("com/sellerel/android/ActivityWelcomePage.class").toURI()).getParentFile().getParentFile()
					.getParentFile().getParentFile();
			for (String name : classNames(classes, "")) {
				Class<?> type;
				try {
					type = Class.forName(name, true, AppHarness.class.getClassLoader());
				} catch (Throwable e) {
					continue;
				}
				for (Field field : type.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) && !(Modifier.isFinal(modifiers) && isImmutable(field))) {
						field.setAccessible(true);
						freshStatics.put(field, copy(field.get(null)));
					}
				}
			}
			return;
		}
		for (Map.Entry<Field, Object> entry : freshStatics.entrySet()) {
			Field field = entry.getKey();
			Object fresh = copy(entry.getValue());
			if (!Modifier.isFinal(field.getModifiers())) {
				field.set(null, fresh);
			} else if (fresh instanceof Collection) {
				((Collection<Object>) field.get(null)).clear();
				((Collection<Object>) field.get(null)).addAll((Collection<Object>) fresh);
			} else if (fresh instanceof Map) {
				((Map<Object, Object>) field.get(null)).clear();
				((Map<Object, Object>) field.get(null)).putAll((Map<Object, Object>) fresh);
			}
		}
	}

	private static boolean isImmutable(Field field) {
		Class<?> type = field.getType();
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class;
	}

	/* A copy of a collection, map or array; other values as they are. */
	@SuppressWarnings("unchecked")
	private static Object copy(Object value) throws Exception {
		if (value instanceof Cloneable && (value instanceof Collection || value instanceof Map)) {
			return value.getClass().getMethod("clone").invoke(value);
		}
		if (value != null && value.getClass().isArray()) {
			int length = Array.getLength(value);
			Object array = Array.newInstance(value.getClass().getComponentType(), length);
			System.arraycopy(value, 0, array, 0, length);
			return array;
		}
		return value;
	}

	private static List<String> classNames(File directory, String packageName) {
		List<String> names = new ArrayList<String>();
		File[] files = directory.listFiles();
		if (files == null) {
			return names;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				names.addAll(classNames(file, packageName + file.getName() + "."));
			} else if (file.getName().endsWith(".class") && packageName.startsWith("com.sellerel.android")) {
				names.add(packageName + file.getName().substring(0, file.getName().length() - 6));
			}
		}
		return names;
	}
}
