/*
 * Creates XMPP accounts over a short-lived connection of its own, stores credentials and asks the
 * service to connect, then sends workgroup, menu, FAQ, acknowledgement and chat-session request
 * packets over the service's live connection. That live connection sits in a static field that
 * only the listener added by registerListener fills in. While that field is null, unconnected or
 * unauthenticated, each request method calls KFAPIs.visitorLogin instead of sending. The static
 * context used by register is set by the constructor, so getInstance has to run before register is
 * called. The login methods write the username and password to the settings manager before
 * starting the service with the CONNECT action.
 */
package com.zaltetro.lib.xmpp;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zaltetro.OpenUDID.OpenUDID_manager;
import com.zaltetro.lib.interfaces.KFAPIs;
import com.zaltetro.lib.service.KFMainService;
import com.zaltetro.lib.service.KFXmppManager;
import com.zaltetro.lib.ui.widgets.KFResUtil;
import com.zaltetro.lib.utils.KFLog;
import com.zaltetro.lib.utils.KFNetworkUtils;
import com.zaltetro.lib.utils.KFSettingsManager;
import com.zaltetro.lib.utils.KFTools;
import com.zaltetro.lib.utils.KFUtils;
import com.zaltetro.smack.AccountManager;
import com.zaltetro.smack.ConnectionConfiguration;
import com.zaltetro.smack.XMPPConnection;

public class XmppAccountManager
{
	/**
	 * Created on the first getInstance call and then reused for the rest of the process.
	 */
	private static XmppAccountManager instance = null;
	
	/**
	 * Static so the static register method can reach it; written by the constructor and left null
	 * until the first getInstance call.
	 */
	private static Context context = null;
	
	/**
	 * Live connection supplied by the listener from registerListener; register uses its own local
	 * connection and never touches this field.
	 */
	static XMPPConnection connection = null;	
	static KFSettingsManager settingsManager = null;
	
	private static String appKey = null;
	
	private XmppAccountManager(Context context)
	{
		this.context = context;
		settingsManager = KFSettingsManager.getSettingsManager(context);
	}
	
	/**
	 * Only the context passed on the first call is kept; later arguments are ignored because the
	 * existing instance is returned.
	 */
	public static XmppAccountManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new XmppAccountManager(context);
		}
				
		return instance;
	}
	
	/**
	 * Until the manager reports a connection through this listener, connection stays null and
	 * every request method below falls through to visitorLogin.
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
	 * Result codes: 1 after the account is created, 0 when offline or on an unexpected error,
	 * -400001 or -400002 when the username or password is under six characters, -400003 for a
	 * conflict and -400004 for a bad request. For example register("abc", "secret1") returns
	 * -400001 before any connection is opened. A result broadcast goes out only for 1 (true) and
	 * for the unexpected-error 0 (false); the offline, length and 409/400 cases send none. A null
	 * username throws NullPointerException at the length check.
	 */
	public static int register(String username, String password)
	{
		// 判断网络
		if (KFNetworkUtils.isNetConnected(context) == false)
		{
			Toast.makeText(context, KFResUtil.getResofR(context).getString("zaltetro_network_disconnected"), 
					Toast.LENGTH_LONG).show();	
			return 0;
		}
		
		// 判断用户名/密码长度
        if (username.length()<6) 
        {
			return -400001;
		}
        if (password.length()<6) 
        {
			return -400002;
		}
		
		// The connection exists only to create an account, so presence and roster loading are
		// turned off, and it is disconnected on each exit path below.
		ConnectionConfiguration connectionConfiguration = new ConnectionConfiguration(KFTools.APP_DOMAIN, KFTools.APP_PORT);
		
		connectionConfiguration.setDebuggerEnabled(KFAPIs.DEBUG);
    	
		connectionConfiguration.setSendPresence(false);
        connectionConfiguration.setRosterLoadedAtLogin(false);

		XMPPConnection connection = new XMPPConnection(connectionConfiguration);

        try 
        {
        	connection.connect();
            AccountManager accountManager = new AccountManager(connection); 
            
			accountManager.createAccount(username, password);
		} 
        catch (Exception e) 
		{
			e.printStackTrace();

			// The exception's string form is compared exactly, so any other wording lands in the
			// generic branch, which shows a toast, logs the error and broadcasts false.
			if (e.toString().equals("conflict(409)"))
			{
				connection.disconnect();
				return -400003;
			}
			else if (e.toString().equals("bad-request(400)"))
			{
				connection.disconnect();
				return -400004;
			}
			else
			{
				KFMainService.displayToast(e.toString(), null, false);
				KFLog.d(e.toString());
				
				connection.disconnect();
				
				Intent registerResultIntent = new Intent("com.zaltetro.lib.action.XMPP.REGISTER_RESULT");
				registerResultIntent.putExtra("result", false);
				
				context.sendBroadcast(registerResultIntent);
				
				return 0;
			}
		}

        connection.disconnect();
        
        // 用于客户端提示注册结果
        Intent registerResultIntent = new Intent("com.zaltetro.lib.action.XMPP.REGISTER_RESULT");
		registerResultIntent.putExtra("result", true);
		
		context.sendBroadcast(registerResultIntent);
        
		return 1;
	}
	
	/**
	 * Reuses the stored username when one exists; otherwise it builds appKey, an underscore and
	 * the OpenUDID, and registers that with the fixed password, treating -400003 (account exists)
	 * like success. If OpenUDID is still not initialized after sync, the username stays empty,
	 * register returns -400001 for length 0, and the method returns without connecting.
	 */
	public void loginWithOpenUDID()
	{
		if (KFNetworkUtils.isNetConnected(context) == false)
		{
			// One Toast is kept, cancelled and given new text, so repeated offline calls replace
			// the shown message instead of stacking new toasts.
			if (toast == null)
			{
				toast = Toast.makeText(context, KFResUtil.getResofR(context).getString("zaltetro_network_disconnected"), 
						Toast.LENGTH_SHORT);
			}
			else
			{
				toast.cancel();
				toast.setText(KFResUtil.getResofR(context).getString("zaltetro_network_disconnected"));
			}
			
			toast.show();
			return;
		}
		
		String username = settingsManager.getUsername();
		if (username.length() < 1)
		{	
			// 若未获取过OpenUDID，立即获取之
			OpenUDID_manager.sync(context);

			if (OpenUDID_manager.isInitialized() == true)
			{
				appKey = KFUtils.getAppKey(context);
				username = appKey + "_" + OpenUDID_manager.getOpenUDID();
			}
		
			int result = register(username, "zaltetro");
			if (result == 1 || result == -400003)   // -400003 或者 注册success，则登录XMPP
			{
				settingsManager.setUsername(username);
				settingsManager.setPassword("zaltetro");
			}
			else
			{
				KFLog.d("");
				return;
			}
		}
		
		// Reached with a stored username, or after registration succeeded or found the account
		// already present.
		KFTools.startSvcIntent(context, "com.zaltetro.lib.action.CONNECT");
	}
	
	/**
	 * Registers on every call, even when the account already exists; only results 1 and -400003 go
	 * on to store the credentials and connect.
	 */
	public void loginWithUsername(String username)
	{
		if (KFNetworkUtils.isNetConnected(context) == false)
		{
			Toast.makeText(context, KFResUtil.getResofR(context).getString("zaltetro_network_disconnected"), 
					Toast.LENGTH_LONG).show();	
			return;
		}
				
		int result = register(username, "zaltetro");
		if (result == 1)
		{
			KFLog.d("开始登录");
		}
		else if (result == -400003)   // 用户已存在，仍登录XMPP
		{
			KFLog.d("用户已存在");
		}
		else
		{
			KFMainService.displayToast("loginWithUsername error", null, false);
			return;
		}
		
		settingsManager.setUsername(username);
		settingsManager.setPassword("zaltetro");
		
		KFTools.startSvcIntent(context, "com.zaltetro.lib.action.CONNECT");
	}
	
	/**
	 * No network check and no registration here; the credentials are stored as given before the
	 * CONNECT action is sent.
	 */
	public void loginWithUsernameAndPassword(String username, String password)
	{
		settingsManager.setUsername(username);
		settingsManager.setPassword(password);
		
		KFTools.startSvcIntent(context, "com.zaltetro.lib.action.CONNECT");
	}
	
	public int registerWithUsernameAndPassword(String username, String password)
	{
		return register(username, password);
	}

	/**
	 * Created lazily by loginWithOpenUDID and reused for its offline message.
	 */
	private Toast toast;

	public void validateAppkey()
	{
		// The same three-part readiness check guards each request method below; when it fails,
		// this call sends nothing, only triggers visitorLogin, and the request is not kept for
		// later.
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{						
			ValidateAppKeyPacket validateAppKeyPacket = new ValidateAppKeyPacket();
	        connection.sendPacket(validateAppKeyPacket);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void requestWorkgroupOnlineStatus(String workgroupJid)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			// Only this request appends the workgroup domain suffix; requestMenu and
			// joinChatSession pass workgroupJid unchanged. A bare id such as "sales" becomes
			// "sales" followed by KFTools.APP_AT_WORKGROUP_DOMAIN.
			workgroupJid = workgroupJid + KFTools.APP_AT_WORKGROUP_DOMAIN;
			
			WorkgroupOnlineStatusPacket workgroupOnlineStatusPacket = new WorkgroupOnlineStatusPacket(workgroupJid);
	         connection.sendPacket(workgroupOnlineStatusPacket);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void requestMenu(String workgroupJid)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			RequestMenu requestMenu = new RequestMenu(workgroupJid);
	        connection.sendPacket(requestMenu);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void requestFAQ(String condition)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			RequestFAQSections requestFAQSections = new RequestFAQSections(condition);
	        connection.sendPacket(requestFAQSections);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void requestFAQItems(String sectionId)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			RequestFAQSectionItems requestFAQSectionsItems = new RequestFAQSectionItems(sectionId);
	        connection.sendPacket(requestFAQSectionsItems);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	public void ackMessageReceived(String xmlns, String msgId, String to)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			AckMessageReceived ackMessageReceived = new AckMessageReceived(xmlns, msgId, to);
	        connection.sendPacket(ackMessageReceived);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}
	}
	
	/*
	 * 加入到聊天会话中
	 */
	public void joinChatSession(String workgroupJid, String workgroupName)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			JoinChatSession joinChatSession = new JoinChatSession(workgroupJid, workgroupName);
	        connection.sendPacket(joinChatSession);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}		
	}
	
	/*
	 * 离开聊天会话
	 */
	public void leaveChatSession(String chatSessionJid, String message, String workgroupJid)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			ExitChatSession leaveChatSession = new ExitChatSession(chatSessionJid, message, workgroupJid);
	        connection.sendPacket(leaveChatSession);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}		
	}
	
	/*
	 * 关闭聊天会话
	 */
	public void closeChatSession(String chatSessionJid, String message, String workgroupJid)
	{
		if ((connection != null) && (connection.isConnected() == true) && (connection.isAuthenticated() == true))
		{
			CloseChatSession closeChatSession = new CloseChatSession(chatSessionJid, message, workgroupJid);
	        connection.sendPacket(closeChatSession);
		}
		else
		{
			KFAPIs.visitorLogin(context);
		}		
	}
}
