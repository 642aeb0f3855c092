/*
 * Shows one product's details: onCreate builds a product_detail URL from the "pro_id" extra and
 * the application's base_url, fetches it synchronously with getJSONUrl, and copies each JSON
 * object into a map in MyArrList. It then fills the header, model, price, HTML description and
 * image views from the first entry. The image is downloaded on a worker thread and handed back
 * through a Handler, so the view is set on the main thread. The home button opens MenuTab's
 * product list through MenuAdapter.Loadintent.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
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

public class ProductDetail extends Activity{
	private TextView  product_name,product_price,txt_detail,header;
	/**
	 * Parsed products, one map per JSON array element with keys name, model, price, desct and
	 * path; it stays null when the activity starts without extras, which the early return below
	 * checks.
	 */
	private ArrayList<HashMap<String, String>> MyArrList;
	private HashMap<String, String> map;
	private String url,catename,cid;
	private ImageView img_product;
	private ImageButton button;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
 	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		  setContentView(R.layout.layout_product_detail); 
		   
		 context =this;
		 // getJSONUrl runs on the main thread inside onCreate, so on versions newer than
		 // Gingerbread this permit-all policy is what lets StrictMode allow that network call.
		 if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
	            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	            StrictMode.setThreadPolicy(policy);
	     }
		  button=(ImageButton)findViewById(R.id.btn_home);
			button.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
					// The extras tell MenuTab to open tab 1 ("menu" "1", "curent" 1) with the
					// product list, no sub-category and the title "Product List".
					Intent i = new Intent(ProductDetail.this,MenuTab.class);
			    	 i.putExtra("menu", "1");
			    	 i.putExtra("curent", 1);
		    		 i.putExtra("type", "product");
		    		 i.putExtra("cate_sub","");
		    		 i.putExtra("cate_name","Product List");
		    		 MenuAdapter.Loadintent(context, i);
					
				}
			});
		  Bundle extras = getIntent().getExtras(); 
	 if(extras !=null)
	 {
		 String pro_id = extras.getString("pro_id");
		 catename= extras.getString("cate_name");
		 cid=extras.getString("cid");
		 // For pro_id 42 the request goes to base_url + "product/product_detail/42".
		 url=((Consta) getApplicationContext()).base_url+"product/product_detail/"+pro_id;
		 MyArrList = new ArrayList<HashMap<String, String>>();
		 try {

	            // When the download fails, getJSONUrl returns text that is not a JSON array, so
	            // this throws JSONException and the catch shows the toast. A key missing from any
	            // element throws the same way, leaving only the earlier elements in MyArrList.
	            JSONArray datajson = new JSONArray(getJSONUrl(url));
	            for (int i = 0; i < datajson.length(); i++) {
	                JSONObject c = datajson.getJSONObject(i);
                    // A fresh map is needed for each element; reusing one instance would make
                    // every list entry the same object holding the last element's values.
                    map = new HashMap<String, String>();
	                map.put("name",c.getString("name"));
	                map.put("model",c.getString("model"));
	                map.put("price",c.getString("price"));
	                // The JSON key "desc" is stored under "desct", which is the key the WebView
	                // load reads.
	                map.put("desct",c.getString("desc"));
	                map.put("path", c.getString("img"));
	                // adding HashList to ArrayList
	                MyArrList.add(map);
	            }
	 
	        } catch (JSONException e) {
	            e.printStackTrace();
	            Toast.makeText(getBaseContext(), "Not connect service", Toast.LENGTH_SHORT).show();
	        }
		 
		 
		 
	 }
	 Typeface Font = Typeface.createFromAsset(getAssets(),"db_adman_x.ttf");
		
	 header=(TextView)findViewById(R.id.header);
	 header.setTypeface(Font); 
	 header.setTextSize(22);
	 if(((Consta) getApplicationContext()).lang.equals("en"))
		{
		 header.setText(catename);
		}
		else
		{
			header.setText(catename);
		}
		// nothing to show when no product data was loaded
		if(MyArrList == null || MyArrList.isEmpty())
		{
			return;
		}
		product_name=(TextView)findViewById(R.id.txt_name);
		product_name.setTypeface(Font); 
		product_name.setTextSize(20);
		// All views below show the first parsed product, index 0.
		product_name.setText("Model : "+MyArrList.get(0).get("model"));
		
		product_price=(TextView)findViewById(R.id.txt_price);
		product_price.setTypeface(Font); 
		product_price.setTextSize(20);
		product_price.setText("Price : "+MyArrList.get(0).get("price"));
		WebView webview = (WebView)findViewById(R.id.webView1);
		webview.setInitialScale(100);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(false);
		webSettings.setSupportZoom(true);
		
		// The description is rendered as HTML with JavaScript off; loadDataWithBaseURL takes the
		// text as it is, so characters such as '#' or '%' in it stay.
		webview.loadDataWithBaseURL(null, MyArrList.get(0).get("desct"), "text/html","utf-8", null);

		 img_product =(ImageView)findViewById(R.id.img_detail);
		  // For path "a.jpg" the image URL is base_url + "media/product/a.jpg". It is final so the
		  // worker thread's run method can read it.
		  final String urlimg=((Consta) getApplicationContext()).base_url+"media/product/"+MyArrList.get(0).get("path");
		// Shows the downloaded image, or a toast when loading failed
			final Handler handler = new Handler(){
				     @Override
				     public void handleMessage(Message msg) {
				          
				        switch (msg.what) {
				        case 1:
				        	img_product.setImageBitmap((Bitmap) msg.obj);
				        	
				             break;
				        case 0:
				        	Toast.makeText(getBaseContext(), "loading fail", Toast.LENGTH_SHORT).show();
				        default:
				             break;
				          
				        }
				    }
				};
				
				new Thread() {
					 // One Message per thread; it is sent either from the success path or from one
					 // of the two catch blocks.
					 Message msg=new Message();
				    @Override
				    public void run() {
				         try{
				            
				             //## Bitmap Fetching
				             URL tURI = new URL(urlimg);
				             // For an http URL, getContent yields an InputStream that decodeStream
				             // reads before it is closed. decodeStream returns null for data it
				             // cannot decode, and that null still goes out with what 1.
				             InputStream tin = (InputStream) tURI.getContent();
				             Bitmap tbmp = BitmapFactory.decodeStream(tin);
				             tin.close();
				              
				            msg.what=1;
				            msg.obj=tbmp;
				            
				            handler.sendMessage(msg);
				         }catch(MalformedURLException e){
				        	 msg.what=0;
				             handler.sendMessage(msg);
				         }catch (IOException ie) {
				             ie.printStackTrace();
				             msg.what=0;
				             handler.sendMessage(msg);
				         }
				    }
				}.start();		
	}
	
	/**
	 * Downloads url with a blocking GET and returns the body with its line breaks removed, since
	 * each readLine result is appended without a separator. A non-200 status, protocol error or
	 * I/O error is logged and returns whatever was read so far, so the result may be empty or
	 * partial.
	 */
	public String getJSONUrl(String url) {
       
	        StringBuilder str = new StringBuilder();
	        HttpClient client = new DefaultHttpClient();
	        HttpGet httpGet = new HttpGet(url);
	        try {
	            HttpResponse response = client.execute(httpGet);
	            StatusLine statusLine = response.getStatusLine();
	            int statusCode = statusLine.getStatusCode();
	            if (statusCode == HttpStatus.SC_OK) {
	                HttpEntity entity = response.getEntity();
	                InputStream content = entity.getContent();
	                BufferedReader reader = new BufferedReader(
	                        new InputStreamReader(content));
	                String line;
	                while ((line = reader.readLine()) != null) {
	                    str.append(line);
	                }
	            } else {
	                Log.e("Log", "Failed to download result..");
	            }
	        } catch (ClientProtocolException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        // Both exception types are caught above, so this shutdown runs on every path and
	        // releases the client's connections.
	        client.getConnectionManager().shutdown();
	        return str.toString();
	    }
	
	
}
