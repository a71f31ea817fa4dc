/*
 * A stand-in for the public employment service's web server (www.12333sh.gov.cn and
 * jobs.12333sh.gov.cn), for running and testing the app here. It answers the app's GET requests
 * with GBK-encoded XML, from the small data set in StubData and the state it keeps while it runs:
 * sessions (cookie JSESSIONID), favourites, applications and their notices.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer implements HttpHandler {
	/** Rows of a job search page and of an applications page. */
	static final int PAGE = 20;
	/** Current applications a user may hold at once. */
	static final int MAX_CURRENT = 10;

	private final HttpServer server;
	private final StubData data = new StubData();
	private final Map<String, StubData.User> sessions = new HashMap<String, StubData.User>();
	private int versionCode = 1;
	private String versionName = "1.0";

	private StubServer(int port) throws IOException {
		// Binds only to the loopback address, so unlike the public service's hosts this server can
		// be reached only from the same machine; a port of 0 lets the system pick a free port,
		// which port() then reports.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts a server with fresh data on the given loopback port, 0 for a free one. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	/** The newest version that jyzxsj/index_2128.shtml announces. */
	public synchronized void setVersion(int code, String name) {
		versionCode = code;
		versionName = name;
	}

	public static void main(String[] args) {
		System.out.println(start(Integer.parseInt(args[0])).url());
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String body;
		synchronized (this) {
			body = answer(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()),
					sessions.get(cookie(ex)), ex);
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"GBK\"?>\n" + body).getBytes("GBK");
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=GBK");
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String answer(String path, Map<String, String> q, StubData.User user, HttpExchange ex) {
		String action = q.get("action");
		if (path.startsWith("/zp1/grdl/")) {
			switch (path.substring("/zp1/grdl/".length())) {
			case "dologin.jsp":
				return login(q.get("zjhm"), q.get("password"), ex);
			case "gwblistApp.jsp":
				return search(q);
			case "gwbxgApp.jsp":
				return job(data.jobs.get(q.get("sj_cx400")), user);
			case "ypbxzApp.jsp":
				return zt("sc".equals(action) ? favour(q.get("gwb_id"), user)
						: apply(data.jobs.get(q.get("gwb_id")), user));
			case "gwshclistApp.jsp":
				return "del".equals(action) ? zt(unfavour(q.get("ypb_id"), user)) : favourites(user);
			case "gwypblistApp.jsp":
				return "save".equals(action) ? zt(move(q.get("sj_cx40"), q.get("sj_cx39"), user))
						: applications(user, false, q.get("ypbpageno"));
			case "qzjllistApp.jsp":
				return applications(user, true, q.get("ypbpageno"));
			case "fkxxblistApp.jsp":
				return "save".equals(action) ? zt(reply(q, user)) : notices(q.get("sj_cx40"), user);
			case "grjlbApp.jsp":
				return user == null ? zt("0") : data.resume(user);
			}
			return null;
		}
		// jobs.12333sh.gov.cn: zphsj/FILE, jyzxsj/FILE, mshsj/AREA/FILE
		String[] part = path.split("/");
		if (part.length == 3 && part[1].equals("zphsj")) {
			return channel(data.fairs, part[2], false);
		}
		if (part.length == 3 && part[1].equals("jyzxsj")) {
			return channel(data.news, part[2], true);
		}
		if (part.length == 4 && part[1].equals("mshsj") && data.interviews.containsKey(part[2])) {
			return channel(data.interviews.get(part[2]), part[3], false);
		}
		return null;
	}

	// --- sessions ---

	private String login(String zjhm, String password, HttpExchange ex) {
		StubData.User user = data.users.get(zjhm);
		if (user == null) {
			return zt("-1");
		}
		if (!user.password.equals(password)) {
			return zt("0");
		}
		String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(id, user);
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
		return "<root><zt><zt>1</zt></zt>" + tag("name", user.name) + tag("birthday", user.birthday)
				+ tag("whcd", StubData.EDUCATION.get(user.education)) + "</root>";
	}

	// --- jobs ---

	private String search(Map<String, String> q) {
		String keyword = q.get("sj_cx1");
		List<StubData.Job> found = new ArrayList<StubData.Job>();
		for (StubData.Job job : data.jobs.values()) {
			if (!empty(keyword) && !job.name.contains(keyword) && !job.company.contains(keyword)
					|| !empty(q.get("sj_cx3")) && job.high < Integer.parseInt(q.get("sj_cx3"))
					|| !empty(q.get("sj_cx4")) && job.low > Integer.parseInt(q.get("sj_cx4"))
					|| !empty(q.get("sj_cx10")) && !job.education.equals(q.get("sj_cx10"))
					|| !empty(q.get("sj_cx11")) && !job.fitsAge(Integer.parseInt(q.get("sj_cx11")))
					|| !empty(q.get("sj_cx14")) && !job.type.equals(q.get("sj_cx14"))
					|| !empty(q.get("sj_cx7")) && !job.area.equals(q.get("sj_cx7"))) {
				continue;
			}
			found.add(job);
		}
		StringBuilder sb = new StringBuilder("<root>" + tag("jls", found.size()));
		for (StubData.Job job : page(found, q.get("gwbpageno"))) {
			sb.append("<gwb>").append(tag("sj_id", job.id)).append(jobRow(job)).append("</gwb>");
		}
		return sb.append("</root>").toString();
	}

	/** The fields that a search row and a favourite row share. */
	private static String jobRow(StubData.Job job) {
		return tag("name", job.name) + tag("company_name", job.company) + tag("min_age", job.minAge)
				+ tag("max_age", job.maxAge) + tag("salary2", job.low + "-" + job.high + "元")
				+ tag("sfzjms", job.direct) + tag("total_number", job.total)
				+ tag("is_zjs", job.agency) + tag("whcd_id_dmfy", StubData.EDUCATION.get(job.education));
	}

	private String job(StubData.Job job, StubData.User user) {
		if (job == null) {
			return "<root></root>";
		}
		String edu = StubData.EDUCATION.get(job.education);
		StringBuilder sb = new StringBuilder("<root>");
		sb.append(tag("position_id", "GW" + job.id)).append(tag("dwlx_id_dmfy", job.companyType()))
				.append(tag("name", job.name)).append(tag("company_name", job.company))
				.append(tag("xlxz_dmfy", edu + "及以上"))
				.append(tag("nlxz_dmfy", job.minAge + "至" + job.maxAge + "周岁"))
				.append(tag("nl", job.minAge + "-" + job.maxAge))
				.append(tag("ysr", job.low + "-" + job.high + "元"))
				.append(tag("trytime", job.high >= 6000 ? "6个月" : "3个月"))
				.append(tag("syqsr", job.low * 8 / 10 + "元"))
				.append(tag("other_boon", "缴纳社会保险和住房公积金，带薪年假" + (job.high >= 6000 ? "，年终奖金" : "")))
				.append(tag("gznr", job.duties)).append(tag("jnyq", "性别：" + job.sex + "；学历：" + edu
						+ "及以上；有相关工作经验者优先。"))
				.append(tag("sfzjms", job.direct)).append(tag("bz", job.direct.equals("Y") ? "直接面试" : "择优面试"))
				.append(tag("number", job.total)).append(tag("whcd_id_dmfy", edu))
				.append(tag("gzxz_dmfy", StubData.JOB_TYPE.get(job.type)))
				.append(tag("yz_id_dmfy", job.education.compareTo("31") < 0 ? "英语" : "不限"))
				.append(tag("yzslcd_id_dmfy", job.education.compareTo("31") < 0 ? "良好" : "不限"))
				.append(tag("technical_title_dmfy", "不限")).append(tag("dic_technical_title_id_dmfy", "不限"))
				.append(tag("speciality_level", "不限")).append(tag("dic_speciality_level_id_dmfy", "不限"))
				.append(tag("near", job.near)).append(tag("gzdq_dmfy", StubData.AREA.get(job.area)));
		// flags for the session's user: Y fits, N does not; empty without a user
		sb.append(tag("xbpd", user == null ? "" : yn(job.sex.equals("不限") || job.sex.equals(user.gender))))
				.append(tag("yppd", user == null ? "" : yn(current(user, job) == null)))
				.append(tag("scpd", user == null ? "" : yn(favourite(user, job.id) == null)))
				.append(tag("whpd", user == null ? "" : yn(user.education.compareTo(job.education) <= 0)))
				.append(tag("nlpd", user == null ? "" : yn(job.fitsAge(age(user)))))
				.append(tag("full", placesLeft(job))).append(tag("ypcs", applicationsLeft(user)))
				.append(tag("djpd", yn(job.frozen)));
		return sb.append("</root>").toString();
	}

	private static int age(StubData.User user) {
		return Period.between(LocalDate.parse(user.birthday), LocalDate.now()).getYears();
	}

	/** Places not yet taken by a current application; -1 when none is left. */
	private int placesLeft(StubData.Job job) {
		int left = job.total;
		for (StubData.Application a : data.applications) {
			if (!a.past && a.jobId.equals(job.id)) {
				left--;
			}
		}
		return left > 0 ? left : -1;
	}

	/** Applications the user may still make of the 10 current ones; -1 when none is left. */
	private int applicationsLeft(StubData.User user) {
		int left = MAX_CURRENT;
		for (StubData.Application a : data.applications) {
			if (!a.past && a.user == user) {
				left--;
			}
		}
		return left > 0 ? left : -1;
	}

	private StubData.Application current(StubData.User user, StubData.Job job) {
		for (StubData.Application a : data.applications) {
			if (!a.past && a.user == user && a.jobId.equals(job.id)) {
				return a;
			}
		}
		return null;
	}

	// --- favourites ---

	private StubData.Favourite favourite(StubData.User user, String jobId) {
		for (StubData.Favourite f : data.favourites) {
			if (f.user == user && f.job.id.equals(jobId)) {
				return f;
			}
		}
		return null;
	}

	private String favour(String jobId, StubData.User user) {
		StubData.Job job = data.jobs.get(jobId);
		if (user == null) {
			return "请先登录。";
		}
		if (job == null) {
			return "该岗位不存在。";
		}
		if (favourite(user, jobId) != null) {
			return "您已经收藏过该岗位，不能重复收藏同一岗位。";
		}
		data.favourites.add(new StubData.Favourite(data.nextId(), user, job));
		return "已将" + job.name + "加入您的职位收藏。";
	}

	private String unfavour(String ypbId, StubData.User user) {
		for (StubData.Favourite f : data.favourites) {
			if (f.user == user && f.id.equals(ypbId)) {
				data.favourites.remove(f);
				return "1";
			}
		}
		return "0";
	}

	private String favourites(StubData.User user) {
		List<StubData.Favourite> mine = new ArrayList<StubData.Favourite>();
		for (StubData.Favourite f : data.favourites) {
			if (f.user == user) {
				mine.add(f);
			}
		}
		StringBuilder sb = new StringBuilder("<root>" + tag("jls", mine.size()));
		for (StubData.Favourite f : mine) {
			sb.append("<ypb>").append(tag("gwb_id", f.job.id)).append(tag("ypb_id", f.id))
					.append(jobRow(f.job)).append("</ypb>");
		}
		return sb.append("</root>").toString();
	}

	// --- applications ---

	/** Null when the user may apply, else the reason, checked in the app's order. */
	private String refusal(StubData.User user, StubData.Job job) {
		if (!job.sex.equals("不限") && !job.sex.equals(user.gender)) {
			return "对不起，您的性别不符合岗位要求。";
		}
		if (current(user, job) != null) {
			return "您已经应聘过该岗位，不能重复应聘同一岗位。";
		}
		if (user.education.compareTo(job.education) > 0) {
			return "对不起，您的学历不符合岗位要求。";
		}
		if (!job.fitsAge(age(user))) {
			return "对不起，您的年龄不符合岗位要求。";
		}
		if (placesLeft(job) < 0) {
			return "该岗位已经被应聘完。";
		}
		if (applicationsLeft(user) < 0) {
			return "您的应聘次数已经用完。";
		}
		if (job.frozen) {
			return "该岗位已经被冻结。";
		}
		return null;
	}

	private String apply(StubData.Job job, StubData.User user) {
		if (user == null) {
			return "请先登录。";
		}
		if (job == null) {
			return "该岗位不存在。";
		}
		String refused = refusal(user, job);
		if (refused != null) {
			return refused;
		}
		data.applications.add(new StubData.Application(data.nextApplicationId(), user, job.id, job.name,
				job.company, LocalDate.now().toString(), "01"));
		return "您已成功应聘" + job.company + "的" + job.name + "岗位，请等待招聘单位回复。";
	}

	/** qzid's last character: 1 may be revoked, 2 may be moved to the past list, 0 neither. */
	private static String situation(StubData.Application a) {
		if (a.past) {
			return "0";
		}
		if (a.state.equals("01")) {
			return "1";
		}
		return "06 07 08 11 12".contains(a.state) ? "2" : "0";
	}

	/** Revokes (drops) or moves to the past list the application sj_cx40, as its qzid offers. */
	private String move(String sjId, String code, StubData.User user) {
		for (StubData.Application a : data.applications) {
			if (a.user == user && a.id.equals(sjId) && !situation(a).equals("0") && situation(a).equals(code)) {
				if (code.equals("1")) {
					data.applications.remove(a);
				} else {
					a.past = true;
				}
				return "1";
			}
		}
		return "0";
	}

	private String applications(StubData.User user, boolean past, String pageNo) {
		List<StubData.Application> mine = new ArrayList<StubData.Application>();
		for (StubData.Application a : data.applications) {
			if (a.user == user && a.past == past) {
				mine.add(0, a);
			}
		}
		StringBuilder sb = new StringBuilder("<root>" + tag("jls", mine.size()));
		for (StubData.Application a : page(mine, pageNo)) {
			String code = situation(a);
			sb.append("<ypb>").append(tag("sj_id", a.id)).append(tag("gwb_id", a.jobId))
					.append(tag("grjlb_id", a.user.resumeId)).append(tag("be_created_date", a.date))
					.append(tag("company_name", a.company)).append(tag("name", a.jobName))
					.append(tag("situation_type_dmfy", code.equals("1") ? "撤销" : code.equals("2") ? "已结束" : ""))
					.append(tag("zt", a.state)).append(tag("qzid", a.id + code)).append("</ypb>");
		}
		return sb.append("</root>").toString();
	}

	private StubData.Application application(String sjId, StubData.User user) {
		for (StubData.Application a : data.applications) {
			if (a.user == user && a.id.equals(sjId)) {
				return a;
			}
		}
		return null;
	}

	private String notices(String sjId, StubData.User user) {
		StubData.Application a = application(sjId, user);
		List<StubData.Notice> list = a == null ? new ArrayList<StubData.Notice>() : a.notices;
		StringBuilder sb = new StringBuilder("<root>" + tag("jls", list.size()));
		for (StubData.Notice n : list) {
			sb.append("<fkxxb>").append(tag("sj_id", n.id)).append(tag("teedack_content", n.content))
					.append(tag("teedback_date", n.date)).append(tag("teedback_type_code", n.type))
					.append(tag("ypb_id", a.id)).append(tag("name", a.jobName))
					.append(tag("company_name", a.company)).append("</fkxxb>");
		}
		return sb.append("</root>").toString();
	}

	/** The user's answer to application ypb_id: stored as a notice of type by1; zt sets the state. */
	private String reply(Map<String, String> q, StubData.User user) {
		StubData.Application a = application(q.get("ypb_id"), user);
		if (a == null) {
			return "0";
		}
		a.notices.add(new StubData.Notice(data.nextId(), q.get("by1"), q.get("content"), LocalDate.now().toString()));
		if (!empty(q.get("zt"))) {
			a.state = q.get("zt");
		}
		return "1";
	}

	// --- fairs, interview fairs, news ---

	/** index.shtml is page 0, index_N.shtml page N; any other name is one document. */
	private String channel(List<StubData.Doc> docs, String file, boolean news) {
		int pageNo = -1;
		if (file.equals("index.shtml")) {
			pageNo = 0;
		} else if (file.matches("index_\\d+\\.shtml")) {
			pageNo = Integer.parseInt(file.substring(6, file.length() - 6));
		}
		if (pageNo < 0) {
			for (StubData.Doc doc : docs) {
				if (doc.file.equals(file)) {
					StringBuilder sb = new StringBuilder("<root>" + tag("title", doc.title));
					for (int i = 0; i < doc.tags.length; i += 2) {
						sb.append(tag(doc.tags[i], doc.tags[i + 1]));
					}
					return sb.append("</root>").toString();
				}
			}
			return null;
		}
		StringBuilder sb = new StringBuilder("<root>" + tag("page", Math.max(1, (docs.size() + PAGE - 1) / PAGE)));
		for (int i = pageNo * PAGE; i < Math.min(docs.size(), (pageNo + 1) * PAGE); i++) {
			sb.append("<CHANNEL>").append(tag("DOCUMENT", docs.get(i).title))
					.append(tag("ID", "./" + docs.get(i).file)).append("</CHANNEL>");
		}
		if (news && pageNo == 2128) {
			sb.append(tag("version", versionCode + "-" + versionName))
					.append(tag("url", "http://jobs.12333sh.gov.cn/app/publicjob.apk"));
		}
		return sb.append("</root>").toString();
	}

	// --- helpers ---

	/** Page pageNo (from 1, default 1) of 20 rows. */
	private static <T> List<T> page(List<T> all, String pageNo) {
		int from = (empty(pageNo) ? 0 : Integer.parseInt(pageNo) - 1) * PAGE;
		return all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()));
	}

	private static String zt(String text) {
		return "<root><zt>" + tag("zt", text) + "</zt></root>";
	}

	private static String yn(boolean b) {
		return b ? "Y" : "N";
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	static String tag(String name, Object value) {
		String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			try {
				q.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "GBK"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return q;
	}

	private static String cookie(HttpExchange ex) {
		List<String> headers = ex.getRequestHeaders().get("Cookie");
		for (int i = 0; headers != null && i < headers.size(); i++) {
			for (String c : headers.get(i).split(";")) {
				if (c.trim().startsWith("JSESSIONID=")) {
					return c.trim().substring("JSESSIONID=".length());
				}
			}
		}
		return null;
	}
}
