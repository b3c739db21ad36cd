/*
 * Decides whether the user's review or promo access is valid, keeping all state in the "NewsPrefs"
 * SharedPreferences. Offline codes go through getLimitDate, which compares them with salted MD5
 * tails of the listed code names; each group maps to an expiry time in milliseconds. Online codes
 * go to a promo server, whose integer reply is checked by the native library, and the value pair
 * is stored as pref_value1 and pref_value2. isReviewValid accepts when the stored pair passes the
 * library check, and otherwise only while the stored offline code's expiry is later than now.
 */
package com.tools.remove.unwanted.photos.techno.world.photos;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.advasoft.touchretouch.TouchRetouchLib;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ReviewCodeChecker {
	
	private static final boolean DEBUG_MODE = false;
	
	/**
	 * Compared against the device's ANDROID_ID by matchesDeviceId.
	 */
	private static final String[] ALLOWED_DEVICE_IDS = {"c08a23085f06bb5a"}; 

	/**
	 * Expiry times in epoch milliseconds held as strings; getLimitDate parses them with
	 * Long.parseLong, and callers compare them with System.currentTimeMillis.
	 */
	private static String JULY_LIMIT = "1309467600000";
	private static String JUNE_LIMIT = "1308085200000";

	/**
	 * These names are never accepted as typed; only the hash tail built from each one in
	 * getLimitDate is compared.
	 */
	private static final String[] JULY_CODES = {
		"July1",
		"July2",
		"July3",
		"July4",
		"July5",
		"July6",
		"July7",
		"July8",
		"July9",
		"July10"
	};
	
	private static final String[] JUNE_CODES = {
		"June1",
		"June2",
		"June3",
		"June4",
		"June5",
		"June6",
		"June7",
		"June8",
		"June9",
		"June10",
		"June11",
		"June12",
		"June13",
		"June14"
	};

	/**
	 * Downloads and parses an XML document into a DOM. The stream is closed in finally even when
	 * parsing throws, and every exception goes to the caller.
	 */
	public static Document fetchXml(String urlString) throws IOException, ParserConfigurationException, SAXException {
		URL url = new URL(urlString);
		URLConnection connection = url.openConnection();
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		InputStream stream = null;

		try {
			stream = connection.getInputStream();
			return builder.parse(stream);

		} finally {
			if(stream != null) {
				stream.close();
			}
		}
	}

	public static boolean isBlocked() {
		return false;
	}

	public static boolean isDeviceAllowed(Context context) {
		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return matchesDeviceId(android_id);
	}

	/**
	 * Stores the trimmed code only when its expiry is later than now; an unknown code has expiry 0
	 * and returns false without writing anything.
	 */
	public static boolean saveReviewCode(CharSequence reviewCode, Context context) {
		MediaUtils.logWarning("Remove Unwanted Photo", "Review code = " + reviewCode.toString());
		long limitDate = getLimitDate(reviewCode.toString().trim());
		MediaUtils.logWarning("Remove Unwanted Photo", "limitDate = " + limitDate);
		if (limitDate > System.currentTimeMillis()) {
			MediaUtils.logWarning("Remove Unwanted Photo", "Review Code is correct!!!");
			SharedPreferences.Editor ed = context.getSharedPreferences("NewsPrefs",0).edit();
			ed.putString("pref_review_code", reviewCode.toString().trim());
			ed.commit();
			return true;
		}
		return false;
	}

	/**
	 * Hex MD5 of the string's bytes in the default charset, or "" if MD5 is unavailable. Each byte
	 * is appended with toHexString and no padding, so 0x0a adds "a" and 0xff adds "ff", and the
	 * result holds 16 to 32 characters.
	 */
	public static String md5(String s) {

		String hash = "";
		try 
		{
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(s.getBytes());
			byte[] torus = md5.digest();
			StringBuffer answer = new StringBuffer();
			for (int j=0; j<torus.length; j++)
			{
				answer.append(Integer.toHexString(0xFF & torus[j]));
			}
			hash = answer.toString();
		} 

		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		}
		return hash;
	}

	public static boolean isReviewValid(Context context) {
		long curTime = System.currentTimeMillis();
		SharedPreferences sharedPrefs = context.getSharedPreferences("NewsPrefs",0);
		// Missing preferences fall back to "0", so parseInt gets 0 for both values; a stored
		// non-numeric string would throw NumberFormatException.
		if (!TouchRetouchLib.CheckReviewCode(Integer.parseInt(sharedPrefs.getString("pref_value1", "0")), Integer.parseInt(sharedPrefs.getString("pref_value2", "0"))) )
		{
			long limitDate = getLimitDate(sharedPrefs.getString("pref_review_code", "0"));
			MediaUtils.logWarning("Remove Unwanted Photo", "limitDate = " + limitDate + " curTime = " + curTime);
			// Equal times give a difference of 0, which still counts as valid; with no stored
			// code, getLimitDate("0") returns 0, so the difference is negative and the result is
			// false.
			if ((limitDate - curTime) < 0)
			{
				MediaUtils.logWarning("Remove Unwanted Photo", "limitDate-curTime < 0");
				return false;
			}
			else 
				MediaUtils.logWarning("Remove Unwanted Photo", "limitDate-curTime > 0");
		}
		return true;
	}

	/**
	 * Sends the URL-encoded code, a generated value and the ANDROID_ID to the promo server; the
	 * base URL comes from the promo.url system property with a built-in default. The reply must
	 * have a result element whose first child is an integer. A missing element or non-numeric text
	 * throws, and that is not caught here. On success both values are stored.
	 */
	public static boolean verifyReviewCodeOnline(CharSequence codeCandidate, Context context) throws IOException, ParserConfigurationException, SAXException {
		int value2 = TouchRetouchLib.GenValue1();
		MediaUtils.logWarning("Remove Unwanted Photo", "value2 = " + value2);
		String codeUrl = System.getProperty("promo.url", "http://promo.example") + "/promo_codes.php?value1=" + URLEncoder.encode(String.valueOf(codeCandidate), "UTF-8") + "&value2=" + value2 + "&value3=" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		Document doc = fetchXml(codeUrl);
		NodeList l = doc.getElementsByTagName("result");
		Node n = l.item(0);
		Node nd = n.getFirstChild();
		int value3 = Integer.parseInt(nd.getNodeValue());
		MediaUtils.logWarning("Remove Unwanted Photo", "result get from Jane = " + value3);
		if (TouchRetouchLib.CompareValues(value3))
		{
			MediaUtils.logWarning("Remove Unwanted Photo", "Review Code is correct!!!");
			SharedPreferences.Editor ed = context.getSharedPreferences("NewsPrefs",0).edit();
			ed.putString("pref_value1", new Integer(value2).toString());
			ed.putString("pref_value2", new Integer(value3).toString());
			if (!ed.commit()) MediaUtils.logWarning("Remove Unwanted Photo", "can't commit!");
			return true;
		}
		return false;
	}

	/**
	 * Reports whether the online pair was stored, based only on pref_value1; a missing preference
	 * returns the default "0" and counts as not entered.
	 */
	public static boolean isCodeEntered(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("NewsPrefs",0);
		if (sharedPrefs.getString("pref_value1", "0") == "0") {
			MediaUtils.logWarning("Remove Unwanted Photo", "reviewCode == 0!");
			return false;
		}
		else {
			MediaUtils.logWarning("Remove Unwanted Photo", "Code is already entered!");
			return true;
		}
	}
	
	private static boolean matchesDeviceId(String deviceId) {
		for (int i = 0; i < ALLOWED_DEVICE_IDS.length; i ++) {
			MediaUtils.logWarning("touchretouch1", "deviceId = " + deviceId);
			MediaUtils.logWarning("touchretouch1", "adevceId = " + ALLOWED_DEVICE_IDS[i]);
			// Both ids are trimmed before the library comparison, and the first match returns
			// true; every candidate is logged first.
			if (TouchRetouchLib.compare(deviceId.trim(), ALLOWED_DEVICE_IDS[i].trim())) {
				MediaUtils.logWarning("touchretouch1", "return true");
				return true;
			}
		}
		return false;
	}
	
	// a valid code is the tail of the salted MD5 of one of the code names
	private static long getLimitDate(final String reviewCode) {
		// The June group is checked before the July one, and the first match decides the expiry.
		// substring(24) keeps the hash from index 24 on, so a 32-character hash gives its last 8
		// characters; if nothing matches, the result is 0.
		for (int i = 0; i < JUNE_CODES.length; i ++) {
			if (TouchRetouchLib.compare(reviewCode, ReviewCodeChecker.md5(JUNE_CODES[i] + "samplevendor" + "Remove Unwanted Photo").substring(24))) {
				return Long.parseLong(JUNE_LIMIT);
			}
		}
		for (String julyCode : JULY_CODES) {
			if (TouchRetouchLib.compare(reviewCode, ReviewCodeChecker.md5(julyCode + "samplevendor" + "Remove Unwanted Photo").substring(24))) {
				return Long.parseLong(JULY_LIMIT);
			}
		}
		return 0;
	}
}
