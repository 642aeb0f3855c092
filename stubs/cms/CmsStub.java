/*
 * Stand-in for the app's CMS, which can't be had here (named in the README). A small HTTP server
 * on loopback that answers the calls of the app from the seed data in stubs/seed.json: it looks
 * each answer up (by device id, member, job, category ...) and keeps what the POSTs send.
 */
package cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CmsStub {

	/** The seed data as the calls have changed it. */
	public final JSONObject data;
	private final HttpServer server;
	private final byte[] blank;

	public CmsStub() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
		blank = Files.readAllBytes(Paths.get("stubs/blank.png"));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The root URL that Consta.base_url takes, ending in "/". */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath().substring(1);
		String[] p = path.split("/", -1);
		for (int i = 0; i < p.length; i++) {
			p[i] = URLDecoder.decode(p[i], "UTF-8");
		}
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			synchronized (this) {
				if (p[0].equals("media")) {
					body = blank;
					type = "application/octet-stream";
				} else {
					Object answer = exchange.getRequestMethod().equals("POST")
							? post(path, p, form(exchange.getRequestBody())) : get(path, p, exchange);
					if (answer == null) {
						status = 404;
						answer = "not found";
					}
					body = answer.toString().getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (JSONException e) {
			status = 500;
			body = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONArray get(String path, String[] p, HttpExchange exchange) throws JSONException {
		String last = p[p.length - 1];
		if (path.startsWith("warranty/warranty_list/huawei/")) {
			return pick(where("warranties", "member", member(last)), "model", "serial", "purchase_date");
		} else if (path.startsWith("warranty/tracking_check/huawei/")) {
			return pick(where("jobs", "member", member(last)), "pkid", "model", "return_date");
		} else if (path.startsWith("warranty/tracking_detail/")) {
			JSONArray rows = pick(where("jobs", "pkid", last), "pkid", "model", "serial", "return_date", "remark");
			for (int i = 0; i < rows.length(); i++) {
				rows.getJSONObject(i).put("tpkid", rows.getJSONObject(i).remove("pkid"));
			}
			return rows;
		} else if (path.equals("warranty/campaign/huawei")) {
			return data.getJSONArray("campaign");
		} else if (path.startsWith("product/product_detail/")) {
			return pick(where("products", "pkid", last), "name", "model", "price", "desc", "img");
		} else if (path.startsWith("product/category_list/huawei/")) {
			return pick(where("categories", "parent", last), "cid", "cname");
		} else if (path.startsWith("product/product_list/huawei/")) {
			JSONArray rows = new JSONArray();
			for (JSONObject product : list("products")) {
				JSONObject category = first(where("categories", "cid", product.getString("cid")));
				if (last.isEmpty() || last.equals(category.getString("cid")) || last.equals(category.getString("parent"))) {
					rows.put(pick(product, "pkid", "name", "img", "cid").put("cname", category.getString("cname")));
				}
			}
			return rows;
		} else if (path.equals("activity/gallery/huawei")) {
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/gallery/";
			JSONArray rows = new JSONArray();
			for (JSONObject picture : list("gallery")) {
				rows.put(new JSONObject().put("img", base + picture.getString("img")).put("img_big", base + picture.getString("img_big")));
			}
			return rows;
		} else if (path.equals("activity/activity_list/huawei")) {
			return pick(list("events"), "pkid", "title", "pic_path");
		} else if (path.startsWith("activity/activity_detail/")) {
			JSONArray rows = pick(where("events", "pkid", last), "title", "desc", "img");
			return rows.length() > 0 ? rows : pick(where("branches", "pkid", last), "title", "desc", "img");
		} else if (path.equals("branch/branch_list/huawei")) {
			return pick(list("branches"), "pkid", "title", "address", "pic_path");
		} else if (path.startsWith("message/message_list/huawei/")) {
			return pick(where("messages", "imie", last), "title", "detail");
		} else if (path.startsWith("message/get_message/")) {
			JSONArray rows = new JSONArray();
			for (JSONObject message : where("messages", "imie", p[2])) {
				if (!message.getBoolean("delivered")) {
					message.put("delivered", true);
					rows.put(pick(message, "pkid", "title", "detail", "sentdate", "sentby"));
				}
			}
			return rows;
		} else if (p[0].equals("page") && p.length == 3) {
			JSONObject pages = data.getJSONObject("pages");
			return pages.has(p[1]) ? new JSONArray().put(new JSONObject().put("desc", pages.getString(p[1]))) : new JSONArray();
		} else if (path.startsWith("tv/tv_list/")) {
			JSONArray rows = new JSONArray();
			List<JSONObject> channels = list("channels");
			List<String> tvids = Arrays.asList(last.split(","));
			for (JSONObject channel : channels) {
				boolean wanted = p[2].equals("top") ? channels.indexOf(channel) < 10
						: p[2].equals("faverite") ? tvids.contains(channel.getString("tvid"))
						: channel.optString(p[2]).equals(last);
				if (wanted) {
					rows.put(pick(channel, "tvid", "name", "detail"));
				}
			}
			return rows;
		} else if (path.matches("tv/(country|genre|lang)_list")) {
			return data.getJSONArray(p[1].substring(0, p[1].length() - 5));
		} else if (path.startsWith("tv/search/")) {
			JSONArray rows = new JSONArray();
			for (JSONObject channel : list("channels")) {
				if (channel.getString("name").toLowerCase().contains(last.toLowerCase())) {
					rows.put(pick(channel, "tvid", "name", "detail"));
				}
			}
			return rows;
		}
		return null;
	}

	private JSONObject post(String path, String[] p, Map<String, String> form) throws JSONException {
		String last = p[p.length - 1];
		if (path.equals("member/login")) {
			for (JSONObject member : list("members")) {
				if (member.getString("name").equals(form.get("name")) && member.getString("pass").equals(form.get("pass"))) {
					String imie = form.get("imie");
					if (imie != null && !imie.isEmpty()) {
						member.put("imie", imie);
					}
					return status(member.has("profile") ? "1" : "2", "").put("status", member.getString("pkid"));
				}
			}
			return status("0", "Wrong user name or password").put("status", "");
		} else if (path.equals("member/check_imie")) {
			return member(form.get("imie")).isEmpty() ? status("1", "") : status("0", "");
		} else if (path.startsWith("member/register/")) {
			JSONObject member = first(where("members", "pkid", last));
			if (member == null) {
				return status("0", "Unknown member");
			}
			member.put("profile", new JSONObject().put("name", form.get("name")).put("mobile", form.get("mobile")).put("email", form.get("email")));
			return status("1", "");
		} else if (path.startsWith("warranty/warranty_add/huawei/")) {
			String member = member(last);
			if (member.isEmpty()) {
				return status("0", "This device has no member");
			}
			data.getJSONArray("warranties").put(new JSONObject().put("member", member).put("model", form.get("model"))
					.put("serial", form.get("serial")).put("purchase_date", form.get("purchase_date")));
			return status("1", "");
		} else if (path.startsWith("warranty/tracking_update/")) {
			JSONObject job = first(where("jobs", "pkid", last));
			if (job == null) {
				return status("0", "Unknown job");
			}
			job.put("feedback", form.get("feedback"));
			return status("1", "");
		} else if (path.equals("message/send_mail/huawei")) {
			data.getJSONArray("mails").put(new JSONObject(form));
			return status("1", "");
		}
		return null;
	}

	private static JSONObject status(String id, String error) throws JSONException {
		return new JSONObject().put("StatusID", id).put("Error", error);
	}

	/** The pkid of the member that the device is bound to, or "". */
	private String member(String imie) throws JSONException {
		JSONObject member = imie == null || imie.isEmpty() ? null : first(where("members", "imie", imie));
		return member == null ? "" : member.getString("pkid");
	}

	private List<JSONObject> list(String name) throws JSONException {
		JSONArray array = data.getJSONArray(name);
		JSONObject[] rows = new JSONObject[array.length()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = array.getJSONObject(i);
		}
		return Arrays.asList(rows);
	}

	private List<JSONObject> where(String name, String key, String value) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : list(name)) {
			if (row.optString(key).equals(value)) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static JSONObject first(List<JSONObject> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static JSONObject pick(JSONObject row, String... keys) throws JSONException {
		JSONObject picked = new JSONObject();
		for (String key : keys) {
			picked.put(key, row.getString(key));
		}
		return picked;
	}

	private static JSONArray pick(Iterable<JSONObject> rows, String... keys) throws JSONException {
		JSONArray picked = new JSONArray();
		for (JSONObject row : rows) {
			picked.put(pick(row, keys));
		}
		return picked;
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		Map<String, String> form = new HashMap<>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			if (!pair.isEmpty()) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : null);
			}
		}
		return form;
	}
}
