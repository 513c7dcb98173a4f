package com.evrodex.cubeofatlantis.data;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Xml;

import com.evrodex.log.Logger;

/**
 * Static settings of the running game (edition, dev mode, version code) and the registry of
 * users. Users are kept in the app's files as "users.xml": a "users" element whose "current"
 * attribute names the current user, holding one "user" element per user as User.save writes it.
 */
public class OptionsManager {
	private static final String USERS_FILE = "users.xml";

	/**
	 * The what's-new text of this version.
	 */
	public static String whatsNew;

	/**
	 * FREE until Launcher sets it: this package is the free edition.
	 */
	private static Edition edition = Edition.FREE;
	private static boolean devMode = false;
	private static String versionCode = "";
	private static final List users = new ArrayList();
	private static User currentUser = null;
	/**
	 * Held while the users file is written or read, so two saves never interleave.
	 */
	private static final Object usersFileLock = new Object();

	public static void setEdition(Edition newEdition, Context context) {
		edition = newEdition;
	}

	/**
	 * The context may be null.
	 */
	public static Edition getEdition(Context context) {
		return edition;
	}

	public static String getEditionName() {
		return edition == Edition.FULL ? "Full" : "Free";
	}

	public static void setDevMode(boolean enabled) {
		devMode = enabled;
	}

	/**
	 * True in dev mode.
	 */
	public static boolean isDevMode() {
		return devMode;
	}

	public static void setVersionCode(String code, Context context) {
		versionCode = code;
	}

	public static String getVersionCode(Context context) {
		return versionCode;
	}

	/**
	 * The versionName of the installed package, or "" when it can't be read.
	 */
	public static String getAppVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log("OptionsManager", "Name not found: " + e.getMessage());
			return "";
		}
	}

	/**
	 * The live list of users; changes to it are the registry's changes.
	 */
	public static List getUsers() {
		return users;
	}

	public static User getUser(int index) {
		return (User)users.get(index);
	}

	/**
	 * May be null when no user is selected.
	 */
	public static User getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(User user) {
		currentUser = user;
	}

	/**
	 * Replaces the users with those in the users file and restores the current user. With no
	 * file there are no users; a file that can't be read is logged and leaves no users.
	 */
	public static void loadUsers(Context context) {
		users.clear();
		currentUser = null;
		synchronized (usersFileLock) {
			File file = context.getFileStreamPath(USERS_FILE);
			if (!file.exists()) {
				return;
			}

			try {
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
				Element root = doc.getDocumentElement();
				String currentName = root.getAttribute("current");
				NodeList userNodes = root.getElementsByTagName("user");
				for (int i = 0; i < userNodes.getLength(); i++) {
					User user = User.fromNode(userNodes.item(i));
					user.validateCurrentLevel();
					users.add(user);
					if (currentUser == null && user.name.equals(currentName)) {
						currentUser = user;
					}
				}
			} catch (Exception e) {
				Logger.log("OptionsManager", "loadUsers: " + e.getMessage());
			}
		}
	}

	/**
	 * Writes all users to the users file on a worker thread. The users are taken when the write
	 * starts, and writes run one at a time, so the last save writes the latest state.
	 */
	public static void saveUsersAsync(final Context context) {
		new Thread(new Runnable() {
			public void run() {
				saveUsers(context);
			}
		}, "SaveUsers").start();
	}

	/**
	 * Writes all users to the users file now. Failures are logged.
	 */
	public static void saveUsers(Context context) {
		synchronized (usersFileLock) {
			List saved = new ArrayList(users);
			User current = currentUser;
			FileOutputStream out = null;
			try {
				out = context.openFileOutput(USERS_FILE, Context.MODE_PRIVATE);
				XmlSerializer serializer = Xml.newSerializer();
				serializer.setOutput(out, "UTF-8");
				serializer.startDocument("UTF-8", Boolean.TRUE);
				serializer.startTag(null, "users");
				if (current != null) {
					serializer.attribute(null, "current", current.name);
				}
				for (int i = 0; i < saved.size(); i++) {
					((User)saved.get(i)).save(serializer);
				}
				serializer.endTag(null, "users");
				serializer.endDocument();
				serializer.flush();
			} catch (Exception e) {
				Logger.log("OptionsManager", "saveUsers: " + e.getMessage());
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						Logger.log("OptionsManager", "saveUsers close: " + e.getMessage());
					}
				}
			}
		}
	}
}
