/*
 * Runs as a background service that polls a server for messages and posts a notification. onCreate
 * starts a HandlerThread and posts the Refresh runnable to its looper. Each run builds a URL from
 * the application's base_url and the device ID. When isInternetOn reports mobile or Wi-Fi
 * connected or connecting, it fetches the URL with getJSONUrl, parses the JSON array into Myarr
 * and notifies about the first element. Each run then reschedules itself. onDestroy removes the
 * pending runnable and quits the looper, which ends the cycle. Myarr, map and url are rebuilt on
 * every run and are used only inside Refresh.
 */
package com.torvivan.huawei;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NatiReceiver extends Service{


	/**
	 * One map per message, keyed pkid, title, detail, sentdate and sentby, in the order the
	 * server's array lists them.
	 */
	private ArrayList<HashMap<String, String>> Myarr;
	private HashMap<String, String> map;
	private String url;
	private Context context;

			/**
			 * Posts under notification id 1, so each call replaces the previous notification
			 * instead of adding another. Tapping it opens MenuTab with extras menu "3", curent 3
			 * and type "message", and FLAG_AUTO_CANCEL removes it after the tap. detail is parsed
			 * as HTML for the body text.
			 */
			public static void createNotification( Context context, String txt, String detail ) {

				NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE);


				Notification notification = new Notification(R.drawable.small_logo, "New notification", System.currentTimeMillis());
				notification.flags |= Notification.FLAG_AUTO_CANCEL;


				Intent intent = new Intent(context, MenuTab.class);
				intent.putExtra("menu", "3");
				intent.putExtra("curent", 3);
				intent.putExtra("type", "message");
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
				
				notification.setLatestEventInfo(context, txt, Html.fromHtml(detail), pendingIntent);
				// The Notification is created fresh on every call, so number is 1 here each time.
				notification.number += 1;
				notification.defaults = Notification.DEFAULT_SOUND; // Sound
				   
				notificationManager.notify(1, notification);
				
			}
		 
		 
		 @Override public void onCreate() { 

			
			 // Above Gingerbread, replaces the StrictMode thread policy of the thread running
			 // onCreate with one that permits every operation, including network and disk access.
			 if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
			  {

				  

			  StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 

			   StrictMode.setThreadPolicy(policy); 

			  }
			 context = this;
			 // The HandlerThread supplies a looper apart from the main thread, so the blocking
			 // HTTP request in Refresh runs off the UI thread.
			 HandlerThread poll = new HandlerThread("NatiReceiver");
			 poll.start();
			 handler = new Handler(poll.getLooper());
			 // Polls the message service every 10 seconds on its own thread and notifies about the
			 // first message
			 Refresh = new Runnable(){
				 public void run() { 

					    // The ID is concatenated into the URL as-is, so a null ID becomes the text
					    // "null" in the path.
					    String im  = check_device();
					    
					    url	=	((Consta) getApplicationContext()).base_url+"message/get_message/"+im+"/huawei";
					    
					    
				Myarr = new ArrayList<HashMap<String, String>>();
		 		if(isInternetOn(NatiReceiver.this))
		 		{
		 			try {
						// getJSONUrl returns an empty string after a non-200 status or a caught
						// exception. new JSONArray("") throws JSONException, which the catch below
						// handles, so a failed fetch gives no notification for this round. A
						// missing key in any element also throws here.
						JSONArray datajson = new JSONArray(getJSONUrl(url));
						for(int i=0;i < datajson.length();i++){
							JSONObject c = datajson.getJSONObject(i);
			 				map = new HashMap<String, String>();
				 			map.put("pkid",c.getString("pkid"));
				 			map.put("title", c.getString("title"));
				 			map.put("detail", c.getString("detail"));
				 			map.put("sentdate", c.getString("sentdate"));
				 			map.put("sentby", c.getString("sentby"));
				 			Myarr.add(map);
							
						}
						// Only the first element is announced, and an empty array or an empty
						// first title produces nothing. A server that keeps returning the same
						// first message gets it notified again on every poll.
						if(!Myarr.isEmpty() && !Myarr.get(0).get("title").equals("")){
							
						createNotification(NatiReceiver.this, 	Myarr.get(0).get("title"), Myarr.get(0).get("detail"));
						
						}
						
					} catch (JSONException e) {
						e.printStackTrace(); 
						Toast.makeText(context, "", Toast.LENGTH_LONG).show();
					}
		 			

		 			

		 			
		 		}
		 		// Rescheduled whether or not the device was online or parsing failed, so polling
		 		// repeats every 10000 ms until onDestroy removes it.
		 		handler.postDelayed(this, 10000);
				 }
			 };
		    handler.post(Refresh);
		 }
		 Runnable Refresh;
		   private Handler handler;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the next scheduled poll, then ends the HandlerThread by quitting its looper. A
		// poll already running can finish, but its postDelayed has no effect once the looper has
		// quit.
		handler.removeCallbacks(Refresh);
		handler.getLooper().quit();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service runs only when started.
		return null;
	}
	
	
	
	    /**
	     * Performs a blocking HTTP GET and joins the response lines with no separators, which JSON
	     * tolerates because newlines are only whitespace there. A non-200 status leaves the result
	     * empty. A read failure partway through leaves whatever lines were already appended. The
	     * connection manager is shut down before returning in every case.
	     */
	    public String getJSONUrl(String url) {

	        // initialize
			StringBuilder builder = new StringBuilder();
	        HttpClient client = new DefaultHttpClient();
	        HttpGet httpGet = new HttpGet(url);

	        // Making HTTP Request
	        try {
	            HttpResponse response = client.execute(httpGet);
	            StatusLine statusLine = response.getStatusLine();
	            int statusCode = statusLine.getStatusCode();
	         

	            // reading the response body
	            if (statusCode == HttpStatus.SC_OK) {

	                HttpEntity entity = response.getEntity();
	                InputStream content = entity.getContent();
	                BufferedReader reader = new BufferedReader(
	                        new InputStreamReader(content));

	                String line;
	                while ((line = reader.readLine()) != null) {
	                    builder.append(line);
	                }
	            } else {
	                Log.e("Log", "Failed to download result..");
	            }
	        } catch (ClientProtocolException e) {
	        	e.printStackTrace(); 
				Toast.makeText(context, "", Toast.LENGTH_LONG).show();
	        } catch (IOException e) {
	        	e.printStackTrace(); 
				Toast.makeText(context, "", Toast.LENGTH_LONG).show();
	        }
	        client.getConnectionManager().shutdown();
	        return builder.toString();
	    }
	    
	    public String check_device(){
	        TelephonyManager telephony=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
	        return telephony.getDeviceId();
	        
	       }  
	    
		  /**
		   * Returns true when MenuAdapter.state reports mobile or Wi-Fi as CONNECTED or
		   * CONNECTING. Every other combination returns false, including the explicit DISCONNECTED
		   * branch.
		   */
		  public boolean isInternetOn(Context con) {
				 
		       
				 ConnectivityManager connec =  (ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
		  
		          if ( MenuAdapter.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
		            MenuAdapter.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
		            MenuAdapter.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
		            MenuAdapter.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED ) {
		 
					return true;
		            
		          }else if ( MenuAdapter.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
		            MenuAdapter.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED  ) {
					
		            return false;
		          }
			return false;
					 
		 }  

}
