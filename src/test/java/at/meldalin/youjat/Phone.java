/*
 * Wraps a headless MicroEmulator so a JUnit test can run the real MIDlet and drive it. start
 * writes a JAD from an optional base JAD plus overriding properties, and points user.home at the
 * chosen folder so file-based RMS lands there. It then routes the emulator log into a buffer and
 * runs Headless.main on its own thread until startApp has returned. The single instance is kept in
 * a static field, and restart reuses the emulator's Common instance to load a new MIDlet. The
 * MIDlet's classes belong to their own class loader, so cls, get, field and call reach them by
 * name through reflection and method handles. key and tap send input through DisplayAccess, and
 * waitUntil polls conditions for every helper.
 */
package at.meldalin.youjat;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.MIDletThread;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.log.Logger;

/**
 * Runs the real MIDlet headless in MicroEmulator 2.0.4 inside the test JVM.
 * <ul>
 * <li>One emulator per JVM (static singletons; the RMS folder is fixed at first use), so
 * {@link #start} works once per JVM. Surefire forks one JVM per test class.</li>
 * <li>RMS is file based: {@code <home>/.microemulator/suite-null/*.rs}, as {@code user.home} is set to
 * {@code home}. Another JVM started with the same home finds the same data.</li>
 * <li>{@link #restart} ends the MIDlet and starts a new instance from a <b>new</b> MIDletClassLoader
 * (fresh statics, same RMS), like a second start on a phone.</li>
 * <li>The MIDlet's classes come from that class loader, so the test's own copies are other classes:
 * read the MIDlet's state with {@link #get}, {@link #field} and {@link #call}.</li>
 * <li>Never pass {@code --quit}: the emulator would call System.exit.</li>
 * </ul>
 */
public final class Phone {
	/**
	 * Assigned only after a successful start; a second start throws instead of starting another
	 * emulator.
	 */
	private static Phone phone;
	private final String midletClass;
	private final File home, jad, baseJad;
	/**
	 * A StringBuffer, since the log appender writes from emulator threads while the test reads it.
	 */
	private final StringBuffer out = new StringBuffer();
	private long keyGap = 100;

	private Phone(String midletClass, File home, File baseJad) {
		this.midletClass = midletClass;
		this.home = home;
		this.baseJad = baseJad;
		// The JAD always lives in home as phone.jad, so restart with props overwrites the same
		// file the emulator was given.
		this.jad = new File(home, "phone.jad");
	}

	/** Starts the MIDlet with a new temporary home and a JAD made of {@code props} only. */
	public static Phone start(String midletClass, Map<String, String> props) { return start(midletClass, props, null, null); }

	/**
	 * Starts the emulator and the MIDlet; returns once startApp has returned.
	 * @param baseJad optional JAD file; {@code props} override its entries
	 * @param home optional home folder holding the RMS; null means a new temporary folder
	 * @param extraArgs more emulator arguments, e.g. "--device", "x/device.xml"
	 */
	public static synchronized Phone start(String midletClass, Map<String, String> props, File baseJad, File home,
			String... extraArgs) {
		if (phone != null) {
			throw new IllegalStateException("one emulator per JVM: use restart()");
		}
		// Must happen before anything touches RMS: the record store folder follows user.home.
		home = home != null ? home : unchecked(() -> Files.createTempDirectory("phone").toFile());
		home.mkdirs();
		System.setProperty("user.home", home.getAbsolutePath());
		MIDletThread.graceTerminationPeriod = 300; // ms the old MIDlet's threads get on restart before the interrupt
		Phone p = new Phone(midletClass, home, baseJad);
		p.writeJad(props);
		// Each log event becomes one line: the message, plus the throwable if there is one.
		Logger.addAppender(e -> p.out.append(e.getMessage())
				.append(e.getThrowable() != null ? " " + e.getThrowable() : "").append('\n'));
		// Emulator options first, then the caller's extras, then the MIDlet class with the JAD, in
		// that order on the command line.
		List<String> args = new ArrayList<>(Arrays.asList("--logCallLocation", "false", "--rms", "file"));
		args.addAll(Arrays.asList(extraArgs));
		args.addAll(Arrays.asList(midletClass, "--propertiesjad", p.jad.getAbsolutePath()));
		// With no earlier MIDlet, any running instance of midletClass ends the wait.
		p.starting(() -> Headless.main(args.toArray(new String[0])), null);
		return phone = p;
	}

	/** Ends the MIDlet (destroyApp, its threads interrupted) and starts a new one: same JAD, same RMS. */
	public void restart() { restart(null, false); }

	/**
	 * @param props null keeps the JAD, otherwise it is written anew (base JAD + props), e.g. with a new MIDlet-Version
	 * @param freshRms true deletes all record stores first, like a new installation
	 */
	public synchronized void restart(Map<String, String> props, boolean freshRms) {
		MIDletContext ctx = MIDletBridge.getMIDletContext();
		Object old = midlet();
		try {
			// A failing destroyApp is only noted in the output, so the restart still goes on.
			ctx.getMIDletAccess().destroyApp(true);
		} catch (Exception e) {
			out.append("destroyApp: ").append(e).append('\n');
		}
		MIDletBridge.destroyMIDletContext(ctx); // cancels its timers; a helper thread interrupts its threads
		// The emulator interrupts the old threads on a thread named MIDletThreadsTerminator; its
		// disappearance marks the old MIDlet as stopped, with a 10 s limit.
		waitUntil("the old MIDlet's threads to be interrupted", 10000, () -> Thread.getAllStackTraces().keySet()
				.stream().noneMatch(t -> t.getName().equals("MIDletThreadsTerminator")));
		if (props != null) {
			writeJad(props);
		}
		// listFiles returns null if the folder does not exist, and then nothing is deleted;
		// otherwise the .rs files of every suite folder are removed.
		File[] suites = new File(home, ".microemulator").listFiles(File::isDirectory);
		for (File dir : freshRms && suites != null ? suites : new File[0]) {
			for (File f : dir.listFiles((d, n) -> n.endsWith(".rs"))) {
				f.delete();
			}
		}
		// Common keeps its instance in a static field, read here like any other field.
		Common common = (Common) read(Common.class, null, "instance");
		// Passing the old MIDlet makes the wait require a different object, not just a running
		// one.
		starting(() -> common.initMIDlet(true), old); // a new MIDletClassLoader, then startApp
	}

	private void starting(Runnable r, Object old) {
		Thread t = new Thread(r, "phone-start");
		// A daemon thread, so a start that hangs cannot keep the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
		waitUntil("startApp of " + midletClass + " to return", 60000,
				() -> !t.isAlive() && midlet() != null && midlet() != old);
	}

	private void writeJad(Map<String, String> props) {
		Map<String, String> all = new LinkedHashMap<>();
		for (String line : baseJad != null && baseJad.isFile()
				? unchecked(() -> Files.readAllLines(baseJad.toPath(), StandardCharsets.UTF_8)) : new ArrayList<String>()) {
			int i = line.indexOf(':');
			if (i > 0) {
				all.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
			}
		}
		// LinkedHashMap keeps the base JAD's order: an overridden key keeps its place with the new
		// value, and new keys go at the end.
		all.putAll(props);
		StringBuilder sb = new StringBuilder();
		all.forEach((k, v) -> sb.append(k).append(": ").append(v).append('\n'));
		unchecked(() -> Files.write(jad.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8)));
	}

	public File home() { return home; }

	/** The running MIDlet (an instance of the MIDlet class loader's class), or null. */
	public Object midlet() {
		Object m = MIDletBridge.getCurrentMIDlet();
		// Null when nothing runs or the current MIDlet is of another class, which the tests use to
		// detect that the program has ended.
		return m != null && m.getClass().getName().equals(midletClass) ? m : null;
	}

	/**
	 * Needs a running MIDlet; with none, midlet() is null and this throws.
	 */
	public ClassLoader loader() { return midlet().getClass().getClassLoader(); }

	/** A class as the MIDlet sees it (loaded and initialised by the MIDlet's class loader). */
	public Class<?> cls(String className) { return unchecked(() -> Class.forName(className, true, loader())); }

	/** A static field of a MIDlet class. */
	public Object get(String className, String staticField) { return read(cls(className), null, staticField); }

	/** A field of an object, of any visibility, also inherited. */
	public Object field(Object obj, String name) { return read(obj.getClass(), obj, name); }

	private static Object read(Class<?> c, Object obj, String name) {
		// Searches from the object's class upward and takes the first field with that name, so a
		// subclass field hides a superclass field of the same name.
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return unchecked(() -> f.get(Modifier.isStatic(f.getModifiers()) ? null : obj));
				}
			}
		}
		throw new IllegalArgumentException("no field " + name + " in " + c.getName());
	}

	/** Calls a method by name and argument count; obj may be a Class (see {@link #cls}) for a static method. */
	public Object call(Object obj, String method, Object... args) {
		// A Class argument means a static call on that class; anything else is the receiver.
		Class<?> c = obj instanceof Class ? (Class<?>) obj : obj.getClass();
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			for (Method m : k.getDeclaredMethods()) {
				// Methods match by name and argument count only; the handle call below decides
				// between overloads by whether the arguments fit.
				if (m.getName().equals(method) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					List<Object> all = new ArrayList<>(Arrays.asList(args));
					if (!Modifier.isStatic(m.getModifiers())) {
						// An instance method's handle takes the receiver as its first argument.
						all.add(0, obj);
					}
					try { // a method handle: Method.invoke's generated accessors fail in the MIDlet's class loader
						// invokeWithArguments unboxes as needed, so an int id passed as Integer
						// fits an int parameter.
						return MethodHandles.lookup().unreflect(m).invokeWithArguments(all);
					} catch (ClassCastException | WrongMethodTypeException e) {
						continue; // an overload with other parameter types
					} catch (Throwable e) {
						// Any other failure, including one thrown by the called method, is wrapped
						// and ends the search.
						throw new RuntimeException(e);
					}
				}
			}
		}
		throw new IllegalArgumentException("no method " + method + "/" + args.length + " in " + c.getName());
	}

	/** Sets the pause after each key or tap (default 100 ms). */
	public void keyGap(long ms) { keyGap = ms; }

	/**
	 * Presses and releases keys, given as Canvas key codes: '0'..'9' = 48..57, 42 *, 35 #, -1..-4 up, down,
	 * left, right, -5 select, -6/-7 soft keys (raw, even where a Command is mapped), -8 clear.
	 */
	public Phone key(int... codes) {
		for (int code : codes) {
			// Fetched for every key, so keys always go to the MIDlet that is current at that
			// moment, also after a restart.
			DisplayAccess da = MIDletBridge.getMIDletAccess().getDisplayAccess();
			da.keyPressed(code);
			da.keyReleased(code);
			sleep(keyGap);
		}
		return this;
	}

	/** A pointer press and release at canvas coordinates. */
	public Phone tap(int x, int y) {
		DisplayAccess da = MIDletBridge.getMIDletAccess().getDisplayAccess();
		da.pointerPressed(x, y);
		da.pointerReleased(x, y);
		sleep(keyGap);
		return this;
	}

	/** True once the MIDlet (System.out/err) or the emulator has logged a line containing s. */
	public boolean printed(String s) { return out.indexOf(s) >= 0; }

	/** Everything logged so far, one line per message. */
	public String output() { return out.toString(); }

	/** Polls cond every 50 ms (exceptions count as false) and fails with {@code what} on timeout. */
	public static void waitUntil(String what, long timeoutMs, BooleanSupplier cond) {
		// The condition is evaluated at least once, even with a timeout of 0.
		long end = System.currentTimeMillis() + timeoutMs;
		RuntimeException last = null;
		while (true) {
			try {
				if (cond.getAsBoolean()) {
					return;
				}
			} catch (RuntimeException e) {
				// Only RuntimeExceptions are taken as "not yet"; an Error such as an
				// AssertionError from the condition propagates at once. The last one is attached
				// to the timeout as its cause.
				last = e;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out after " + timeoutMs + " ms waiting for " + what
						+ (last != null ? " (last error: " + last + ")" : ""), last);
			}
			sleep(50);
		}
	}

	/** Paints the current screen, soft-key bar included, into a PNG (for debugging). */
	public void shot(File png) {
		J2SEDeviceDisplay dd = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
		BufferedImage img = new BufferedImage(dd.getFullWidth(), dd.getFullHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		// The controls are painted first, then the current displayable on top, clipped to the
		// canvas size.
		dd.paintControls(g);
		dd.paintDisplayable(g, 0, 0, dd.getWidth(), dd.getHeight()); // clip = canvas size
		g.dispose();
		png.getAbsoluteFile().getParentFile().mkdirs();
		unchecked(() -> ImageIO.write(img, "png", png));
	}

	private static <T> T unchecked(Callable<T> a) {
		try {
			return a.call();
		} catch (RuntimeException e) {
			// RuntimeExceptions pass through unchanged; only checked exceptions get wrapped.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the pause then ends early, and later sleeps return at
			// once.
			Thread.currentThread().interrupt();
		}
	}
}
