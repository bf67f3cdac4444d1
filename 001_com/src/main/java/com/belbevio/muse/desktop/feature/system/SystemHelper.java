/*
 * Wraps Android package-manager queries, hidden platform methods reached by reflection, and shell
 * commands (pm, am, getprop, setprop, dumpsys, ps) behind static helpers for managing installed
 * apps and device properties. Shell work goes through runShellCommand, which keeps no output, or
 * runCommandOutput, which returns standard output with line breaks removed; both destroy the child
 * process in a finally block when one was started. Package listing flows from
 * getInstalledPackageInfos into getUserPackages and uninstallNonSystemPackages, with resource
 * arrays deciding which apps are hidden or protected. Many helpers catch and log their exceptions,
 * so failures show up as empty strings, empty lists, false or null rather than thrown errors.
 */
package com.belbevio.muse.desktop.feature.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.huiaichang.sdm.desktop.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemHelper {
	/**
	 * True for apps on the system image and for system apps that have been updated; a null info
	 * yields false.
	 */
	public static boolean isSystemApp(ApplicationInfo applicationInfo) {
		return applicationInfo != null && ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
	}

	/**
	 * Runs the command directly without a shell, so each array element is exactly one argument.
	 * Standard output is drained fully before standard error, and the call blocks until the
	 * process closes its output. Exceptions are logged, and the process is destroyed in every
	 * case.
	 */
	private static void runShellCommand(String[] command) {
		ProcessBuilder processBuilder = new ProcessBuilder(command);
		String inputLine;
		StringBuilder stdout = new StringBuilder();
		StringBuilder stderr = new StringBuilder();
		Process proc = null;
		try {
			proc = processBuilder.start();

			InputStream stdoutStream = proc.getInputStream();
			BufferedReader stdoutReader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			BufferedReader stderrReader = new BufferedReader(new InputStreamReader(proc.getErrorStream()));

			while ((inputLine = stdoutReader.readLine()) != null) {
				stdout.append(inputLine);
			}
			while ((inputLine = stderrReader.readLine()) != null) {
				stderr.append(inputLine);
			}

			stdoutReader.close();
			stderrReader.close();
		} catch (Exception e) {
			Logger2.debug(e);
		} finally {
			destroyProcess(proc);
		}
	}

	/**
	 * Uses the same process handling as runShellCommand but returns the collected standard output.
	 * readLine strips line terminators and the lines are joined with no separator, so getprop
	 * output such as "on\n" comes back as "on", and multi-line output is run together. On a start
	 * or read failure it returns whatever was read so far, often an empty string.
	 */
	public static String runCommandOutput(String[] command) {
		ProcessBuilder processBuilder = new ProcessBuilder(command);
		String inputLine;
		StringBuilder stdout = new StringBuilder();
		StringBuilder stderr = new StringBuilder();
		Process proc = null;
		try {
			proc = processBuilder.start();
			InputStream stdoutStream = proc.getInputStream();
			BufferedReader stdoutReader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			BufferedReader stderrReader = new BufferedReader(new InputStreamReader(proc.getErrorStream()));

			while ((inputLine = stdoutReader.readLine()) != null) {
				stdout.append(inputLine);
			}
			while ((inputLine = stderrReader.readLine()) != null) {
				stderr.append(inputLine);
			}

			stdoutReader.close();
			stderrReader.close();
		} catch (Exception e) {
			Logger2.debug(e);
		} finally {
			destroyProcess(proc);
		}
		return stdout.toString();
	}

	/**
	 * For each requested name, scans every installed package and uninstalls a match only when
	 * FLAG_SYSTEM is clear. A name listed twice is uninstalled twice, and names that are not
	 * installed are ignored. The work grows as requested names times installed packages.
	 */
	public static void uninstallNonSystemPackages(Context c, List<String> pkgs) {
		List<PackageInfo> installedPackageInfos = getInstalledPackageInfos(c);
		for (String pkg : pkgs) {
			for (PackageInfo packageInfo : installedPackageInfos) {
				if (packageInfo.packageName.equals(pkg) && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					uninstallByReflect(c, pkg);
				}
			}
		}
	}

	/**
	 * Queries with flags 0, so only basic package fields are filled. If the query throws, the
	 * initial empty list is returned instead.
	 */
	public static List<PackageInfo> getInstalledPackageInfos(Context context) {
		PackageManager pm = context.getApplicationContext().getPackageManager();
		List<PackageInfo> packages = new ArrayList<>();
		try {
			packages = pm.getInstalledPackages(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packages;
	}

	/**
	 * Null-safe: a process that never started is skipped, and errors from destroy are ignored so
	 * cleanup in finally blocks cannot throw.
	 */
	private static void destroyProcess(Process proc) {
		if (proc == null) {
			return;
		}
		try {
			proc.destroy();
		} catch (Exception ignore) {
		}
	}

	/**
	 * Builds the list of apps shown to the user. A package is kept when it is neither in the
	 * internal_app array nor this app's own package, is either listed in system_pre_app or not a
	 * system app, and is enabled. For example, a preinstalled system app named in system_pre_app
	 * is kept, while an unlisted one is dropped; a package whose lookup fails counts as disabled
	 * and is dropped. Packages in not_uninstall_app are marked not uninstallable, and fixed status
	 * values are set on every entry.
	 */
	public static List<Pkg> getUserPackages(Context c) {
		List<PackageInfo> packages = SystemHelper.getInstalledPackageInfos(c);
		List<Pkg> result = new ArrayList<>();
		// 隐藏internal包
		List<String> internal = new ArrayList<>(Arrays.asList(c.getResources().getStringArray(R.array.internal_app)));
		// A mutable copy is needed here because a list from Arrays.asList is fixed-size and this
		// add would otherwise throw.
		internal.add(c.getPackageName());
		List<String> systemPreApp = Arrays.asList(c.getResources().getStringArray(com.huiaichang.sdm.desktop.R.array.system_pre_app));
		List<String> notUninstallApp = Arrays.asList(c.getResources().getStringArray(com.huiaichang.sdm.desktop.R.array.not_uninstall_app));
		for (PackageInfo packageInfo : packages) {
			if (!internal.contains(packageInfo.packageName) && (systemPreApp.contains(packageInfo.packageName) || !isSystemApp(packageInfo.applicationInfo)) && !isPackageDisabled(c, packageInfo.packageName)) {
				Pkg pkg = new Pkg();
				pkg.setPkg(packageInfo.packageName);
				pkg.setName(getAppLabel(c, packageInfo.applicationInfo));
				pkg.setVn(packageInfo.versionName);
                pkg.setVc(packageInfo.versionCode);
				pkg.setStatus(4);
				pkg.setUninstallable(!notUninstallApp.contains(packageInfo.packageName));
				pkg.setBgPlayStatus(2);
				pkg.setBgProcessStatus(2);
				result.add(pkg);
			}
		}
		return result;
	}

	public static String getAppLabel(Context context, ApplicationInfo applicationInfo) {
		PackageManager pm = context.getApplicationContext().getPackageManager();
		return applicationInfo.loadLabel(pm).toString();
	}

	/**
	 * pm receives the package name as a single argument; the outcome is not reported to the
	 * caller.
	 */
	public static void uninstallPackage(String pkg) {
		String[] command = {"pm", "uninstall", pkg};
		runShellCommand(command);
	}

	/**
	 * Does nothing when the file is missing; -r lets pm replace an already installed package of
	 * the same name, and success is not reported.
	 */
	public static void installApkByShell(String localPkgPath) {
		if (!new File(localPkgPath).exists()) {
			return;
		}
		String[] command = {"pm", "install", "-r", localPkgPath};
		runShellCommand(command);
	}

	/**
	 * Invokes the hidden deletePackage(String, IPackageDeleteObserver, int) looked up on the
	 * runtime PackageManager class. getDeclaredMethod only sees methods declared on that exact
	 * class, not inherited ones. A null observer and flags 0 are passed, so completion is never
	 * reported back; only the invocation itself is logged, and any reflection failure is logged
	 * and swallowed.
	 */
	public static void uninstallByReflect(Context context, String packageName) {
		try {
			Logger2.info("uninstallByReflect start %s", packageName);
			PackageManager mPackageManager = context.getPackageManager();
			Class mDeleteObserver = Class.forName("android.content.pm.IPackageDeleteObserver");
			Method deleteUninstall = mPackageManager.getClass()
					.getDeclaredMethod("deletePackage", String.class, mDeleteObserver, int.class);
			deleteUninstall.setAccessible(true);
			deleteUninstall.invoke(mPackageManager, packageName, null, 0);
			Logger2.info("uninstallByReflect finish");
		} catch (Exception e) {
			Logger2.error(e, "uninstallByReflect error.");
		}
	}

	/**
	 * Returns true as soon as the hidden installPackage(Uri, observer, int, String) call returns
	 * without throwing, which does not show that the install finished. The observer is created
	 * through its no-argument constructor, and the path becomes a file Uri without checking that
	 * the file exists; any failure is logged and yields false.
	 */
	public static boolean installByReflect(Context mContext, String localPkgPath) {
		try {
			PackageManager mPackageManager = mContext.getPackageManager();
			Class<?> mClass = mPackageManager.getClass();
			// 通过反射得到对应的class对象
			Class<?> observerClass = Class.forName("android.app.PackageInstallObserver");
			// 通过反射得到对应的constrouct方法
			Constructor<?> declaredConstructor = observerClass.getDeclaredConstructor();
			declaredConstructor.setAccessible(true);
			Object mPackageInstallObserver = declaredConstructor.newInstance();
			Method mMethod = mClass.getDeclaredMethod("installPackage", Uri.class, observerClass, int.class, String.class);
			mMethod.setAccessible(true);
			mMethod.invoke(mPackageManager, Uri.fromFile(new File(localPkgPath)), mPackageInstallObserver, 2, null);
			Logger2.debug("installByReflect finish");
			return true;
		} catch (Exception e) {
			Logger2.error(e, "installByReflect error.");
			return false;
		}
	}

	/**
	 * Runs dumpsys through sh -c so the grep pipe works, which is why the name is quoted by hand.
	 * Returns true when grep prints anything, meaning the package dump mentions the system shared
	 * user. A null pkg becomes the text null, and any failure leaves the buffer empty, so the
	 * result is false.
	 */
	public static boolean isSystemUidPackage(String pkg) {
		StringBuilder sb = new StringBuilder();
		Process proc = null;
		try {
			// quote the package name so the shell treats it as a single literal argument
			String commandLine = "dumpsys package '" + String.valueOf(pkg).replace("'", "'\\''") + "' | grep android.uid.system";
			proc = Runtime.getRuntime().exec(new String[]{"sh", "-c", commandLine});
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(proc.getInputStream()));

			String line;
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}

			proc.waitFor();
		} catch (Exception e) {
			Logger2.error(e, "getMuseProcess error.");
		} finally {
			destroyProcess(proc);
		}
		return !TextUtils.isEmpty(sb.toString());
	}

	/**
	 * Checks this app's own shared user id case-insensitively; a missing id becomes an empty
	 * string and a lookup failure is logged, and both give false.
	 */
	public static boolean isSharedSystemUid(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			String sharedUserId = pi.sharedUserId;
			if ((sharedUserId == null ? "" : sharedUserId.toLowerCase()).equals("android.uid.system")) {
				return true;
			}
		} catch (Exception e) {
			Logger2.error(e, "getUid error");
		}
		return false;
	}

	/**
	 * Passing true writes "0" and passing false writes "1".
	 */
	public static void setHdmiAudioOutputDisabled(boolean disabled) {
		String value = disabled ? "0" : "1";
		runShellCommand(new String[]{"setprop", "persist.hdmi_audio.output_dis", value});
	}

	/**
	 * Returns the raw property text, which is empty when the property is unset or getprop fails.
	 */
	public static String getHdmiAudioOutputDis() {
		return runCommandOutput(new String[]{"getprop", "persist.hdmi_audio.output_dis"});
    }

    public static String getScreenOrientationProp() {
        return runCommandOutput(new String[]{"getprop", "persist.sys.screenorientation"});
    }

	/**
	 * Writes the same codec output value that doubleScreenDisableHiPlayer also sets.
	 */
	public static void resetCodecOutput() {
		runShellCommand(new String[]{"setprop", "service.media.codec.output", "fb"});
	}

	/**
	 * After this, getSoundTouchValue reads "off", which does not parse as a number and so reports
	 * 0.
	 */
	public static void clearSoundTouch() {
		runShellCommand(new String[]{"setprop", "ts.soundtouch.set", "off"});
	}

	public static void setSoundTouchValue(int value) {
        runShellCommand(new String[]{"setprop", "ts.soundtouch.set", String.valueOf(value)});
    }

	/**
	 * Any value that is not a plain integer, including an empty result or "off", falls back to 0.
	 * For example, after setSoundTouchValue(5) getprop prints 5 and the parse yields 5.
	 */
	public static int getSoundTouchValue() {
		String value =  runCommandOutput(new String[]{"getprop", "ts.soundtouch.set"});
		try {
		    return Integer.parseInt(value);
        } catch (Exception e) {}
        return 0;
    }

	/**
	 * The time goes out as a long extra named time; setPackage limits delivery to one receiver
	 * package, and FLAG_FROM_BACKGROUND marks the broadcast as sent from the background.
	 */
	public static void sendSetTimeBroadcast(Context c, long seconds) {
		Intent intent = new Intent("bsl.intent.action.SET_TIME");
		intent.setPackage("cn.bsl.systemcontrol");
		intent.putExtra("time", seconds);
		intent.setFlags(Intent.FLAG_FROM_BACKGROUND);
		c.sendBroadcast(intent);
	}

	/**
	 * Reads the focused-app lines from dumpsys window and returns true on the first line that
	 * contains pkg as a substring, returning before waitFor; the finally block still destroys the
	 * process. No matching line, or any error, gives false.
	 */
	public static boolean isAppFocused(String pkg) {
		Process proc = null;
		try {
			String commandLine = "dumpsys window | grep mFocusedApp=Token";
			proc = Runtime.getRuntime().exec(new String[]{"sh", "-c", commandLine});
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(proc.getInputStream()));

			String line;
			while ((line = bufferedReader.readLine()) != null) {
				boolean focused = !TextUtils.isEmpty(line) && line.contains(pkg);
				if (focused) return true;
			}
			proc.waitFor();
		} catch (Exception e) {
			Logger2.error(e, "check isMadFront error.");
		} finally {
			destroyProcess(proc);
		}
		return false;
	}

	/**
	 * With an empty name the full ps listing is scanned; otherwise grep narrows it first. key is
	 * inserted into a regular expression without escaping, so characters such as a dot act as
	 * regex syntax, and find succeeds when key matches anywhere in a line. For example, key "muse"
	 * matches a line ending in "com.x.muse". A pattern that fails to compile is logged for every
	 * line and never matches, and the method returns false when nothing matches.
	 */
	public static boolean isProcessRunning(String name, String key) {
		Process proc = null;
		try {
			String cmd = "ps";
			// quote the name so the shell treats it as a single literal argument
			if (!TextUtils.isEmpty(name)) cmd = "ps | grep '" + name.replace("'", "'\\''") + "'";
			proc = Runtime.getRuntime().exec(new String[]{"sh", "-c", cmd});
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				try {
					String regx = ".*(" + key + ".*)";
					Pattern r = Pattern.compile(regx);
					Matcher m = r.matcher(line);
					if (m.find()) return true;
				} catch (Exception e) {
					Logger2.error(e, "isProcessRunning regx error.");
				}
			}
			proc.waitFor();
		} catch (Exception e) {
			Logger2.error(e, "getMuseProcess error.");
		} finally {
			destroyProcess(proc);
		}
		return false;
	}

	/**
	 * Builds an am startservice call for the given component name, with a string extra muse=muse
	 * and an int extra whose name is provie1 and whose value is value; the result is not checked.
	 */
	public static void startMuseService(String globalServicePkg, String provie1, int value) {
		Logger2.debug("Maw startMuseService: %s", globalServicePkg);
		String[] command = {"am", "startservice", "-n", globalServicePkg, "--es", "muse", "muse", "--ei", provie1, String.valueOf(value)};
		runShellCommand(command);
	}

	/**
	 * Looks up the platform class by name, constructs it with the Context and calls its
	 * setHDMIAllwaysOn(boolean); on devices without that class or method the exception is printed
	 * and nothing changes.
	 */
	public static void setHdmiAlwaysOn(Context c, boolean isOn) {
		try {
			Class eye = Class.forName("android.app.LycooManager");
			Method mShowVirtualKeypadEntry = eye.getMethod("setHDMIAllwaysOn", boolean.class);
			mShowVirtualKeypadEntry.setAccessible(true);
			Constructor constructor = eye.getDeclaredConstructor(Context.class);
			Object instance = constructor.newInstance(c);
			mShowVirtualKeypadEntry.invoke(instance, isOn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A lookup failure, such as a package that is not installed, counts as disabled, so
	 * getUserPackages drops such packages.
	 */
	public static boolean isPackageDisabled(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			return !info.enabled;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * Returns an empty Pkg when the package manager is missing, the package is not installed, or
	 * its versionName is empty; callers cannot tell these cases apart. The first match fills the
	 * name, version code and version name and stops the scan.
	 */
	public static Pkg getPkgFromSystem(Context c, String pkg) {
		Pkg currentPkg = new Pkg();
		PackageManager pm = c.getPackageManager();
		if (pm == null) return currentPkg;
		try {
			List<PackageInfo> pis = pm.getInstalledPackages(0);
			for (PackageInfo pi : pis) {
				if (pkg.equals(pi.packageName) && !TextUtils.isEmpty(pi.versionName)) {
                    int vc = pi.versionCode;
                    // From API 28 the long version code is used, but the cast to int keeps only
                    // its low 32 bits.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        vc = (int) pi.getLongVersionCode();
                    }
					currentPkg.setPkg(pkg);
                    currentPkg.setVc(vc);
					currentPkg.setVn(pi.versionName);
					break;
				}
			}
		} catch (Exception e) {
			Logger2.error(e, "getPkgFromSystem error.");
		}
		return currentPkg;
	}

	/**
	 * Matches the package name ignoring case and returns publicSourceDir only when it ends in
	 * .apk; a match with any other path keeps scanning. An empty string is returned for empty
	 * input, a missing manager or no usable path.
	 */
	public static String getApkPathFromSystem(Context context, String pkg) {
		if (TextUtils.isEmpty(pkg)) return "";

		PackageManager pm = context.getPackageManager();
		if (pm == null) return "";

		List<ApplicationInfo> applicationInfos = pm.getInstalledApplications(0);
		if (applicationInfos == null) return "";

		for (int i = 0; i < applicationInfos.size(); i++) {
			ApplicationInfo info = applicationInfos.get(i);
			if (info != null && pkg.equalsIgnoreCase(info.packageName)) {
				Logger2.debug("getApkFromSystem AppInfo: %s", info.publicSourceDir);
                if (!TextUtils.isEmpty(info.publicSourceDir) && info.publicSourceDir.endsWith(".apk")) {
                    return info.publicSourceDir;
                }
			}
		}
		return "";
	}

	/**
	 * Returns null for a null pkg or for a package that is not installed.
	 */
	public static Drawable getAppIcon(Context context, String pkg) {
		Drawable drawable = null;
		if (pkg != null) {
			PackageManager packageManager = context.getApplicationContext().getPackageManager();
			try {
				PackageInfo mPackageInfo = packageManager.getPackageInfo(pkg, 0);
				drawable = mPackageInfo.applicationInfo.loadIcon(packageManager);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}

	/**
	 * Only switches the property from on to off; any other value, including an empty result, is
	 * left as it is. The exact comparison works because runCommandOutput drops the trailing line
	 * break.
	 */
	public static void restoreGetBackMusic() {
		String getParam = "ts.getbackmusic.set";
		String off = "off";
		String[] getCommand = {"getprop", getParam};
		String[] setCommand = {"setprop", getParam, off};
		String result = runCommandOutput(getCommand);
		if ("on".equals(result)) {
			runShellCommand(setCommand);
		}
	}

	/**
	 * An unset setting reads as -1, so it is treated as enabled and the write is attempted. A
	 * failing write is logged rather than thrown.
	 */
	public static void disableSoundEffects(Context context) {
		if (Settings.System.getInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, -1) != 0) {
			try {
				Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0);
			} catch (Exception e) {
				Logger2.error("disable SOUND_EFFECTS failed, android.permission.WRITE_SETTINGS not granted");
			}
		}
	}

	public static void disableDoubleScreenCast() {
		Logger2.info("disableDoubleScreenCast");
		runShellCommand(new String[]{"setprop", "sys.hdmidisplay.cast", "false"});
	}

	/**
	 * Sets the player property before the codec output; doubleScreenEnableHiPlayer sets the same
	 * two properties in the same order with the other values.
	 */
	public static void doubleScreenDisableHiPlayer() {
		Logger2.info("doubleScreenDisableHiPlayer");
		runShellCommand(new String[]{"setprop", "service.media.hiplayer", "false"});
		runShellCommand(new String[]{"setprop", "service.media.codec.output", "fb"});
	}

	public static void doubleScreenEnableHiPlayer() {
		Logger2.info("doubleScreenEnableHiPlayer");
		runShellCommand(new String[]{"setprop", "service.media.hiplayer", "true"});
		runShellCommand(new String[]{"setprop", "service.media.codec.output", "overlay"});
	}
}
