package com.torvivan.huawei;

import android.app.Application;

/**
 * Application object that the screens share their settings through. lang starts as the
 * language of Mydbclass's seed row; base_url is the root of the CMS that every request is built
 * on, and the setting that points the app at another server.
 */
public class Consta extends Application {
	public String lang = "en";
	/**
	 * Every path is appended straight after this value, so it must keep its trailing slash.
	 */
	public String base_url = "http://www.tvportal.example/mobile_cms/";
	public String base_url_card = "";
	public String loginstatus = "";
}
