/*
 * Keeps the visitor's profile tags in one in-memory entity and pushes changes to the server,
 * either as XMPP packets over the service's live connection or as HTTP GET calls to REST
 * endpoints. setTag methods only change the local entity, and nickname is also written to the
 * settings manager. updateTag methods set the local value first, then send a packet if the
 * connection is connected and authenticated, otherwise calling KFAPIs.visitorLogin. The connection
 * field is filled only by the listener added in registerListener. The http methods identify the
 * user by the username stored in settings and judge success solely by a 200 status.
 */
package com.zaltetro.lib.xmpp;

import android.content.Context;
import android.os.Build;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.zaltetro.lib.service.KFXmppManager;
import com.zaltetro.lib.ui.entity.KFUserTagsEntity;
import com.zaltetro.lib.utils.KFLog;
import com.zaltetro.lib.utils.KFSettingsManager;
import com.zaltetro.lib.utils.KFTools;
import com.zaltetro.lib.utils.KFUtils;
import com.zaltetro.smack.XMPPConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class XmppTag
{	
	/**
	 * Lazy singleton; the context given on the first getInstance call is the one kept.
	 */
	private static XmppTag instance = null;
	
	private static Context context = null;
	
	/**
	 * Set only through the listener from registerListener; null until then, which makes every send
	 * method fall back to visitorLogin.
	 */
	static XMPPConnection connection = null;	
	static KFSettingsManager settingsManager = null;
	
	private XmppTag(Context context)
	{
		this.context = context;
		settingsManager = KFSettingsManager.getSettingsManager(context);
	}
	
	public static XmppTag getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new XmppTag(context);
		}
				
		return instance;
	}
	
	/**
	 * Static and created on first use by getUserTags, so all callers share one entity for the life
	 * of the process.
	 */
	private static KFUserTagsEntity userTags = null; 
	
	public KFUserTagsEntity getUserTags()
	{
		if (userTags == null)
		{
			userTags = new KFUserTagsEntity();
		}
		return userTags;
	}

	/**
	 * The nickname goes to both the entity and the settings manager, unlike the other tags, which
	 * are held only in the in-memory entity.
	 */
	public void setTagNickname(String nickname)
	{
		getUserTags().setNickname(nickname);
		settingsManager.setNickname(nickname);
	}
	
	public void setTagSex(String sex)
	{
		getUserTags().setSex(sex);
	}
	
	public void setTagLanguage(String language)
	{
		getUserTags().setLanguage(language);
	}
	
	public void setTagCity(String city)
	{
		getUserTags().setCity(city);
	}
	
	public void setTagProvince(String province)
	{
		getUserTags().setProvince(province);
	}
	
	public void setTagCountry(String country)
	{
		getUserTags().setCountry(country);
	}
	
	public void setTagQQ(String qq)
	{
		getUserTags().setQq(qq);
	}
	
	public void setTagEmail(String email)
	{
		getUserTags().setEmail(email);
	}
	
	public void setTagMobile(String mobile)
	{
		getUserTags().setMobile(mobile);
	}
	
	public void setTagOther(String other)
	{
		getUserTags().setOther(other);
	}
	
	/**
	 * Falls back to the stored username when no nickname was set or it is empty; for example an
	 * entity nickname of "" returns settingsManager.getUsername().
	 */
	public String getNickname()
	{
		String nickname = getUserTags().getNickname();
		if (nickname == null || nickname.length() <= 0)
		{
			nickname = settingsManager.getUsername();
		}
		
		return nickname;
	}
	
	/**
	 * Without this call the connection field stays null and no tag packet is ever sent.
	 */
	public void registerListener(KFXmppManager xmppManager)
	{
		xmppManager.registerConnectionChangeListener(new KFConnectionChangeListener() 
        {
            public void changeConnection(XMPPConnection newConnection) 
            {
            	connection = newConnection;
            }
        });
	}
	
	/**
	 * The local tag is set before sending, so it keeps the new value even when the packet cannot
	 * go out.
	 */
	public void updateTagNickname(String nickname)
	{
		setTagNickname(nickname);
		sendUpdateNickname(nickname);
	}
	
	private void sendUpdateNickname(String nickname)
	{
		// When the connection is missing or not authenticated the new nickname is neither sent nor
		// queued; only visitorLogin is triggered. The same holds for every sendUpdate method
		// below.
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			UpdateUserTagNickname updateNickname = new UpdateUserTagNickname(nickname);
	        connection.sendPacket(updateNickname);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void updateTagSex(String sex)
	{
		setTagSex(sex);
		sendUpdateSex(sex);
	}
	
	private void sendUpdateSex(String sex)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			UpdateUserTagSex updateSex = new UpdateUserTagSex(sex);
	        connection.sendPacket(updateSex);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void updateTagLanguage(String language)
	{
		setTagLanguage(language);
		sendUpdateLanguage(language);
	}
	
	private void sendUpdateLanguage(String language)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			UpdateUserTagLanguage updateLanguage = new UpdateUserTagLanguage(language);
	        connection.sendPacket(updateLanguage);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void updateTagCity(String city)
	{
		setTagCity(city);
		sendUpdateCity(city);
	}

	private void sendUpdateCity(String city)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			UpdateUserTagCity updateCity = new UpdateUserTagCity(city);
	        connection.sendPacket(updateCity);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void updateTagProvince(String province)
	{
		setTagProvince(province);
		sendUpdateProvince(province);
	}

	private void sendUpdateProvince(String province)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			UpdateUserTagProvince updateProvince = new UpdateUserTagProvince(province);
	        connection.sendPacket(updateProvince);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void updateTagCountry(String country)
	{
		setTagCountry(country);
		sendUpdateCountry(country);
	}

	private void sendUpdateCountry(String country)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			UpdateUserTagCountry updateCountry = new UpdateUserTagCountry(country);
	        connection.sendPacket(updateCountry);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void updateTagQQ(String qq)
	{
		setTagQQ(qq);
		sendUpdateQQ(qq);
	}

	private void sendUpdateQQ(String qq)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			UpdateUserTagQQ updateQQ = new UpdateUserTagQQ(qq);
	        connection.sendPacket(updateQQ);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void updateTagEmail(String email)
	{
		setTagEmail(email);
		sendUpdateEmail(email);
	}

	private void sendUpdateEmail(String email)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			UpdateUserTagEmail updateEmail = new UpdateUserTagEmail(email);
	        connection.sendPacket(updateEmail);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void updateTagMobile(String mobile)
	{
		setTagMobile(mobile);
		sendUpdateMobile(mobile);
	}

	private void sendUpdateMobile(String mobile)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			UpdateUserTagMobile updateMobile = new UpdateUserTagMobile(mobile);
	        connection.sendPacket(updateMobile);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	/**
	 * The free-form other tag follows the same local-then-send order; its value leaves the device
	 * only through this packet or httpUpdateTagOther.
	 */
	public void updateTagOther(String other)
	{
		setTagOther(other);
		sendUpdateOther(other);
	}

	private void sendUpdateOther(String other)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			UpdateUserTagOther updateOther = new UpdateUserTagOther(other);
	        connection.sendPacket(updateOther);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	/**
	 * Queries the tags of the username stored in settings; sendPacket returns nothing and this
	 * method reads no reply.
	 */
	public void queryMyUserTag()
	{
		String username = settingsManager.getUsername();
		queryUserTag(username);
	}
	
	public void queryUserTag(String username)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			QueryUserTags queryUserTags = new QueryUserTags(username);
	        connection.sendPacket(queryUserTags);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	/**
	 * Performs blocking network I/O on the calling thread, so it has to run off the Android main
	 * thread. Both values are URL-encoded as UTF-8, e.g. a nickname of "Li Lei" becomes "Li+Lei"
	 * in the query. A null username or nickname makes URLEncoder throw NullPointerException, which
	 * the IOException handler does not catch. Only the status code is checked; the response body
	 * is never read.
	 */
	public void httpUpdateTagNickname(String nickname)
	{
		String username = settingsManager.getUsername();
		
		try {
			String url = KFTools.RESTAPI_UPDATENICKNAME;
			url = url + "?"
			+ "username=" + URLEncoder.encode(username, "UTF-8")
			+ "&nickname=" + URLEncoder.encode(nickname, "UTF-8");
			
			URL destinationUrl = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) destinationUrl.openConnection();
			connection.setRequestMethod("GET");

			// Any status other than 200, including other 2xx codes, is logged as a failure and not
			// retried.
			if (connection.getResponseCode() == 200){
				    KFLog.d("update nickname success");
			}else{
			    KFLog.d("update nickname failed");
			}
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same request shape as httpUpdateTagNickname; its log lines also read "update nickname", and
	 * so do those of the language, city, province, country and other requests, so search logs by
	 * that text for them too.
	 */
	public void httpUpdateTagSex(String sex)
	{
		String username = settingsManager.getUsername();
		
		try {
			String url = KFTools.RESTAPI_UPDATESEX;
			url = url + "?"
			+ "username=" + URLEncoder.encode(username, "UTF-8")
			+ "&sex=" + URLEncoder.encode(sex, "UTF-8");
			
			URL destinationUrl = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) destinationUrl.openConnection();
			connection.setRequestMethod("GET");

			if (connection.getResponseCode() == 200){
				    KFLog.d("update nickname success");
			}else{
			    KFLog.d("update nickname failed");
			}
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public void httpUpdateTagLanguage(String language)
	{
		String username = settingsManager.getUsername();
		
		try {
			String url = KFTools.RESTAPI_UPDATELANGUAGE;
			url = url + "?"
			+ "username=" + URLEncoder.encode(username, "UTF-8")
			+ "&language=" + URLEncoder.encode(language, "UTF-8");
			
			URL destinationUrl = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) destinationUrl.openConnection();
			connection.setRequestMethod("GET");

			if (connection.getResponseCode() == 200){
				    KFLog.d("update nickname success");
			}else{
			    KFLog.d("update nickname failed");
			}
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void httpUpdateTagCity(String city)
	{
		String username = settingsManager.getUsername();
		
		try {
			String url = KFTools.RESTAPI_UPDATECITY;
			url = url + "?"
			+ "username=" + URLEncoder.encode(username, "UTF-8")
			+ "&city=" + URLEncoder.encode(city, "UTF-8");
			
			URL destinationUrl = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) destinationUrl.openConnection();
			connection.setRequestMethod("GET");

			if (connection.getResponseCode() == 200){
				    KFLog.d("update nickname success");
			}else{
			    KFLog.d("update nickname failed");
			}
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void httpUpdateTagProvince(String province)
	{
		String username = settingsManager.getUsername();
		
		try {
			String url = KFTools.RESTAPI_UPDATEPROVINCE;
			url = url + "?"
			+ "username=" + URLEncoder.encode(username, "UTF-8")
			+ "&province=" + URLEncoder.encode(province, "UTF-8");
			
			URL destinationUrl = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) destinationUrl.openConnection();
			connection.setRequestMethod("GET");

			if (connection.getResponseCode() == 200){
				    KFLog.d("update nickname success");
			}else{
			    KFLog.d("update nickname failed");
			}
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void httpUpdateTagCountry(String country)
	{
		String username = settingsManager.getUsername();
		
		try {
			String url = KFTools.RESTAPI_UPDATECOUNTRY;
			url = url + "?"
			+ "username=" + URLEncoder.encode(username, "UTF-8")
			+ "&country=" + URLEncoder.encode(country, "UTF-8");
			
			URL destinationUrl = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) destinationUrl.openConnection();
			connection.setRequestMethod("GET");

			if (connection.getResponseCode() == 200){
				    KFLog.d("update nickname success");
			}else{
			    KFLog.d("update nickname failed");
			}
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void httpUpdateTagOther(String other)
	{
		String username = settingsManager.getUsername();
		
		try {
			String url = KFTools.RESTAPI_UPDATEOTHER;
			url = url + "?"
			+ "username=" + URLEncoder.encode(username, "UTF-8")
			+ "&other=" + URLEncoder.encode(other, "UTF-8");
			
			URL destinationUrl = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) destinationUrl.openConnection();
			connection.setRequestMethod("GET");

			if (connection.getResponseCode() == 200){
				    KFLog.d("update nickname success");
			}else{
			    KFLog.d("update nickname failed");
			}
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * No timestamp is sent from the device; the request carries only the stored username.
	 */
	public void httpUpdateUserLoginTime()
	{
		String username = settingsManager.getUsername();
		
		try {
			String url = KFTools.RESTAPI_UPDATELOGINTIME;
			url = url + "?"
			+ "username=" + URLEncoder.encode(username, "UTF-8");
			
			URL destinationUrl = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) destinationUrl.openConnection();
			connection.setRequestMethod("GET");

			if (connection.getResponseCode() == 200){
				    KFLog.d("update logintime success");
			}else{
			    KFLog.d("update logintime failed");
			}
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports the app key, username, device model, Android SDK level and release, and the app's
	 * version name and code in one GET request.
	 */
	public void updateDeviceInfo()
	{
		String appkey = KFUtils.getAppKey(context);
		String username = settingsManager.getUsername();
		
		String deviceModel = Build.MODEL;
		// SDK_INT is an int, turned into text by concatenation, e.g. 23 becomes "23" before
		// encoding.
		String versionSdk = Build.VERSION.SDK_INT + "";
		String versionRelease = Build.VERSION.RELEASE;
		String versionCode = KFUtils.getVersionCode(context);
		String versionName = KFUtils.getVersionName(context);
		
		try {
			String url = KFTools.RESTAPI_DEVICEINFO;
			// If the app key, username or either version value is null, URLEncoder.encode throws
			// NullPointerException, which escapes the IOException handler.
			url = url + "?"
			+ "appkey=" + URLEncoder.encode(appkey, "UTF-8")
			+ "&username=" + URLEncoder.encode(username, "UTF-8")
			+ "&devicemodel=" + URLEncoder.encode(deviceModel, "UTF-8")
			+ "&versionsdk=" + URLEncoder.encode(versionSdk, "UTF-8")
			+ "&versionrelease=" + URLEncoder.encode(versionRelease, "UTF-8")
			+ "&appversionname=" + URLEncoder.encode(versionName, "UTF-8")
			+ "&appversioncode=" + URLEncoder.encode(versionCode, "UTF-8");
			
			URL destinationUrl = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) destinationUrl.openConnection();
			connection.setRequestMethod("GET");

			if (connection.getResponseCode() == 200){
				    KFLog.d("update Deviceinfo success");
			}else{
			    KFLog.d("update Deviceinfo failed");
			}
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
