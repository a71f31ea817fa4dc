/*
 * The data set that the stand-in server (StubServer) ships: users with their resumes, jobs,
 * favourites, applications with the employers' notices, job fairs, interview fairs and news.
 * A fresh copy is made for each server, which then changes it while it runs.
 */
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StubData {
	/** Education codes of SelectItemActivity: a lower code is a higher education. */
	static final Map<String, String> EDUCATION = map("14", "硕士研究生以上学历", "21", "大学本科", "31", "大学专科/高职",
			"61", "高中/中专/技校", "71", "初中或以下");
	static final Map<String, String> JOB_TYPE = map("005", "全日制劳动合同", "010", "事业单位聘用合同", "015", "保险代理人",
			"020", "青年职业见习计划", "025", "非正规就业劳动组织用工");
	static final Map<String, String> AREA = map("001", "黄浦区", "004", "徐汇区", "005", "长宁区", "006", "静安区",
			"007", "普陀区", "008", "闸北区", "009", "虹口区", "010", "杨浦区", "012", "闵行区", "013", "宝山区",
			"014", "嘉定区", "015", "浦东新区", "016", "金山区", "017", "松江区", "018", "青浦区", "026", "奉贤区",
			"030", "崇明县", "999", "外省市");
	static final Map<String, String> NEAR = map("001", "近地铁1号线人民广场站", "004", "近地铁1号线徐家汇站",
			"005", "近地铁2号线中山公园站", "006", "近地铁2号线静安寺站", "007", "近地铁3号线曹杨路站",
			"008", "近地铁1号线汉中路站", "009", "近地铁3号线虹口足球场站", "010", "近地铁10号线五角场站",
			"012", "近地铁1号线莘庄站", "013", "近地铁3号线友谊路站", "014", "近地铁11号线嘉定北站",
			"015", "近地铁2号线世纪大道站", "016", "近金山卫城区", "017", "近地铁9号线松江新城站", "030", "近城桥镇");

	/**
	 * name|company|income low|high|education|min age|max age|job type|area|sex|places|sfzjms|is_zjs|
	 * frozen|duties; ids from 1001 in this order.
	 */
	private static final String[] JOBS = {
		"销售代表|上海东方医疗器械有限公司|4000|6000|31|20|50|005|015|不限|5|Y|N|N|向医院推广公司的医疗器械，维护客户关系",
		"电话销售专员|上海申联信息服务有限公司|3500|4500|61|18|45|005|008|不限|10|N|N|N|通过电话向客户介绍宽带和通信套餐",
		"汽车销售顾问|上海浦江汽车销售服务有限公司|4500|8000|31|22|40|005|015|不限|4|Y|N|N|接待来店客户，介绍车型并办理购车手续",
		"房产销售经理|上海华景置业有限公司|6000|10000|21|25|45|005|004|不限|3|N|N|N|带领销售团队完成楼盘销售任务",
		"医药销售代表|上海复安医药有限公司|4000|7000|21|22|40|005|012|不限|6|N|Y|N|负责药品在各级医院的推广和学术拜访",
		"销售助理|上海新天地商贸有限公司|3500|4500|31|18|35|005|006|女|2|N|N|N|整理销售合同和报表，协助销售经理跟进订单",
		"门店销售|上海联家超市有限公司|3000|4200|71|18|50|025|010|不限|8|Y|N|N|负责门店商品的陈列、导购和收银",
		"保险销售|上海安康人寿保险有限公司|3000|8000|61|20|55|015|001|不限|20|N|N|N|向客户介绍人寿保险产品并提供售后服务",
		"建材销售|上海金桥建材市场经营管理有限公司|4000|6000|61|20|45|005|016|男|3|N|N|N|负责瓷砖、地板等建材的批发销售",
		"销售主管|上海百汇商业有限公司|5000|8000|21|28|45|005|001|不限|1|N|N|N|管理商场楼层的销售人员，制定促销方案",
		"家电销售员|上海美达电器有限公司|3500|5000|61|18|40|005|013|不限|6|Y|N|N|在卖场向顾客介绍和销售家用电器",
		"服装销售|上海衣尚服饰有限公司|3000|4500|61|18|35|005|006|女|5|Y|N|N|在专卖店为顾客搭配和销售服装",
		"销售工程师|上海恒力自动化设备有限公司|6000|9000|21|25|40|005|012|不限|2|N|N|N|向工厂客户销售自动化设备并提供技术方案",
		"网络销售|上海易行网络科技有限公司|4000|5500|31|20|35|005|005|不限|4|N|N|N|在网上商城接待客户咨询，完成线上销售",
		"酒水销售|上海丰禾食品销售有限公司|3800|5000|61|20|45|005|007|男|3|N|Y|N|向酒店和超市推销酒水饮料",
		"销售见习生|上海东方医疗器械有限公司|2500|4100|31|16|25|020|015|不限|5|N|N|N|在销售部门见习，学习产品知识和销售技巧",
		"外贸销售|上海海联国际贸易有限公司|4500|7000|21|22|40|005|015|不限|2|N|N|N|开发海外客户，处理外贸订单",
		"销售内勤|上海申联信息服务有限公司|3500|4500|31|20|40|005|008|女|1|N|N|N|处理销售部门的订单录入和客户回访",
		"化妆品销售顾问|上海百汇商业有限公司|3500|6000|61|18|35|005|001|女|6|Y|N|N|在化妆品专柜为顾客提供护肤咨询和销售",
		"食品销售代表|上海丰禾食品销售有限公司|4000|6000|61|20|50|005|017|不限|4|N|N|Y|负责超市渠道的食品铺货和销售",
		"手机销售|上海美达电器有限公司|3000|4500|61|18|40|005|013|不限|5|Y|N|N|在门店销售手机及配件",
		"广告销售|上海星辰传媒有限公司|4500|9000|31|22|45|005|004|不限|3|N|N|N|向企业客户销售电视和网络广告时段",
		"社区销售代表|上海联家超市有限公司|3200|4200|71|18|65|025|010|不限|10|Y|N|N|在社区开展商品推介和送货上门服务",
		"课程销售顾问|上海启明教育培训学校|4000|8000|31|22|35|005|004|不限|4|N|N|N|向学员家长介绍培训课程并办理报名",
		"会计|上海明正会计师事务所|5000|8000|21|22|45|005|001|不限|2|N|N|N|负责客户企业的记账、报税和审计辅助工作",
		"出纳|上海百汇商业有限公司|3500|4500|31|20|40|005|001|女|1|N|N|N|负责现金收付、银行结算和票据管理",
		"前台文员|上海锦华大酒店有限公司|3500|4500|31|18|35|005|006|女|2|Y|N|N|接待来访客人，接听电话，收发文件",
		"软件工程师|上海数联软件有限公司|10000|15000|21|22|40|005|015|不限|5|N|N|N|参与企业管理软件的设计、开发和测试",
		"数据分析师|上海数联软件有限公司|12000|20000|14|24|40|005|015|不限|2|N|N|N|分析业务数据，建立统计模型，撰写分析报告",
		"仓库管理员|上海顺达物流有限公司|4000|5000|61|20|50|005|014|男|2|N|N|N|负责货物的出入库登记、盘点和保管",
		"快递员|上海快捷速递有限公司|5000|8000|71|18|50|025|012|男|20|Y|N|N|负责指定区域内快件的收取和派送",
		"厨师|上海锦华大酒店有限公司|5000|7000|61|20|50|005|006|不限|3|Y|N|N|负责酒店中餐厨房的热菜烹饪",
		"餐厅服务员|上海阿福餐饮有限公司|3500|4500|71|18|40|005|001|不限|8|Y|Y|N|负责餐厅点菜、传菜和餐后清理",
		"保安员|上海安保服务有限公司|3500|4500|61|20|55|025|009|男|10|Y|N|N|负责小区门岗值守和夜间巡逻",
		"维修电工|上海恒力自动化设备有限公司|5000|7000|61|22|50|005|012|男|3|N|N|N|负责车间设备的电气维修和日常保养",
		"驾驶员|上海通达出租汽车有限公司|5000|7000|61|25|55|005|005|男|10|N|N|N|驾驶出租汽车，为乘客提供安全的出行服务",
		"护士|上海市浦东新区东明医院|6000|9000|31|20|35|010|015|女|5|N|N|N|负责病区患者的护理和治疗配合",
		"幼儿教师|上海市徐汇区阳光幼儿园|5000|7000|31|20|35|010|004|女|3|N|N|N|负责幼儿的保育和教学活动",
		"行政助理|上海星辰传媒有限公司|4000|5500|21|22|35|005|004|不限|1|N|N|N|负责会议安排、办公用品采购和文件归档",
		"人事专员|上海明正会计师事务所|5000|7000|21|23|40|005|001|不限|1|N|N|N|负责招聘、入职手续和员工档案管理",
		"客服专员|上海易行网络科技有限公司|4000|5000|31|20|50|005|005|不限|1|N|N|N|通过电话和在线平台解答客户咨询",
		"网络管理员|上海数联软件有限公司|6000|9000|31|22|45|005|015|不限|2|N|N|N|维护公司网络和服务器的正常运行",
		"见习助理|上海市杨浦区就业促进中心|2000|2500|31|16|25|020|010|不限|10|N|N|N|在就业服务窗口见习，协助办理就业登记",
		"保险代理人|上海安信保险代理有限公司|3000|10000|61|20|60|015|015|不限|30|N|N|N|代理销售财产保险和人身保险产品",
		"保洁员|上海洁美物业管理有限公司|2500|3500|71|30|60|025|030|不限|5|Y|N|N|负责办公楼公共区域的清洁卫生",
	};

	static class User {
		String zjhm, password, name, gender, birthday, education, resumeId;
		String[] profile;
		List<String[]> study = new ArrayList<String[]>(), work = new ArrayList<String[]>();
		String[] languages;

		User(String zjhm, String password, String name, String gender, String birthday, String education,
				String resumeId) {
			this.zjhm = zjhm;
			this.password = password;
			this.name = name;
			this.gender = gender;
			this.birthday = birthday;
			this.education = education;
			this.resumeId = resumeId;
		}
	}

	static class Job {
		String id, name, company, education, type, area, sex, direct, agency, duties, near;
		int low, high, minAge, maxAge, total;
		boolean frozen;

		boolean fitsAge(int age) {
			return minAge <= age && age <= maxAge;
		}

		String companyType() {
			if (type.equals("010")) {
				return "事业单位";
			}
			return new String[] { "私营企业", "有限责任公司", "股份有限公司", "外商投资企业" }[Integer.parseInt(id) % 4];
		}
	}

	static class Application {
		String id, jobId, jobName, company, date, state;
		User user;
		boolean past;
		List<Notice> notices = new ArrayList<Notice>();

		Application(String id, User user, String jobId, String jobName, String company, String date, String state) {
			this.id = id;
			this.user = user;
			this.jobId = jobId;
			this.jobName = jobName;
			this.company = company;
			this.date = date;
			this.state = state;
		}
	}

	/** A message on an application: type 01 from the employer, others from the user. */
	static class Notice {
		String id, type, content, date;

		Notice(String id, String type, String content, String date) {
			this.id = id;
			this.type = type;
			this.content = content;
			this.date = date;
		}
	}

	static class Favourite {
		String id;
		User user;
		Job job;

		Favourite(String id, User user, Job job) {
			this.id = id;
			this.user = user;
			this.job = job;
		}
	}

	/** A page of jobs.12333sh.gov.cn: its file name, title, and the other tags as name, value pairs. */
	static class Doc {
		String file, title;
		String[] tags;

		Doc(String file, String title, String... tags) {
			this.file = file;
			this.title = title;
			this.tags = tags;
		}
	}

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Job> jobs = new LinkedHashMap<String, Job>();
	final List<Application> applications = new ArrayList<Application>();
	final List<Favourite> favourites = new ArrayList<Favourite>();
	final List<Doc> fairs = new ArrayList<Doc>();
	final List<Doc> news = new ArrayList<Doc>();
	final Map<String, List<Doc>> interviews = new HashMap<String, List<Doc>>();
	private int lastId = 50000;
	private int lastApplication = 0;

	StubData() {
		for (int i = 0; i < JOBS.length; i++) {
			String[] f = JOBS[i].split("\\|");
			Job job = new Job();
			job.id = String.valueOf(1001 + i);
			job.name = f[0];
			job.company = f[1];
			job.low = Integer.parseInt(f[2]);
			job.high = Integer.parseInt(f[3]);
			job.education = f[4];
			job.minAge = Integer.parseInt(f[5]);
			job.maxAge = Integer.parseInt(f[6]);
			job.type = f[7];
			job.area = f[8];
			job.sex = f[9];
			job.total = Integer.parseInt(f[10]);
			job.direct = f[11];
			job.agency = f[12];
			job.frozen = f[13].equals("Y");
			job.duties = f[14];
			job.near = NEAR.get(job.area);
			jobs.put(job.id, job);
		}
		users();
		applications();
		fairs();
		interviews();
		news();
	}

	String nextId() {
		return String.valueOf(++lastId);
	}

	/** 18 digits, so that the list's qzid (this and one more character) has 19. */
	String nextApplicationId() {
		return String.format("1%017d", ++lastApplication);
	}

	private void users() {
		User a = new User("310115198805120035", "123456", "张伟", "男", "1988-05-12", "21", "20001");
		a.profile = new String[] { "中共党员", "上海市浦东新区张杨路500弄12号", "021-58880001", "13800000001",
				"13800000002", "zhangwei@example.com", "15", "维修电工（中级）", "全国计算机等级考试二级", "NCRE二级证书",
				"机动车驾驶证C1" };
		a.study.add(new String[] { "2000", "9", "2003", "7", "上海市东昌中学", "高中/中专/技校", "无" });
		a.study.add(new String[] { "2003", "9", "2007", "7", "上海理工大学", "大学本科", "机械设计制造及其自动化" });
		a.study.add(new String[] { "2012", "3", "2014", "6", "上海开放大学", "大学本科", "工商管理" });
		a.work.add(new String[] { "2007", "7", "2011", "6", "上海恒力自动化设备有限公司", "设备维修员", "负责生产线设备的日常维护，年均故障率下降百分之二十" });
		a.work.add(new String[] { "2011", "7", "2018", "12", "上海顺达物流有限公司", "仓储主管", "管理三个仓库共二十名员工，建立出入库条码管理流程" });
		a.work.add(new String[] { "2019", "1", "0", "0", "上海美达电器有限公司", "售后服务经理", "负责全市售后网点的服务质量和技术培训" });
		a.languages = new String[] { "en", "2", "ja", "4" };
		User b = new User("310104199509030048", "654321", "李娜", "女", "1995-09-03", "31", "20002");
		b.profile = new String[] { "共青团员", "上海市徐汇区漕溪北路88号", "021-64440002", "13800000003", "", "lina@example.com",
				"7", "", "全国计算机等级考试一级", "NCRE一级证书", "" };
		b.study.add(new String[] { "2011", "9", "2014", "7", "上海市商业学校", "高中/中专/技校", "市场营销" });
		b.study.add(new String[] { "2014", "9", "2017", "7", "上海商学院", "大学专科/高职", "电子商务" });
		b.work.add(new String[] { "2017", "8", "0", "0", "上海易行网络科技有限公司", "网店客服", "负责旗舰店的售前售后咨询，好评率保持在百分之九十八以上" });
		b.languages = new String[] { "en", "3" };
		User c = new User("310107196802200051", "888888", "王建国", "男", "1968-02-20", "71", "20003");
		c.profile = new String[] { "群众", "上海市普陀区曹杨路1200弄5号", "", "13800000004", "", "", "35", "", "", "", "" };
		c.study.add(new String[] { "1980", "9", "1983", "7", "上海市曹杨中学", "初中或以下", "无" });
		c.work.add(new String[] { "1986", "3", "2010", "12", "上海第十纺织厂", "挡车工", "多次获得车间先进个人" });
		c.work.add(new String[] { "2011", "3", "2024", "12", "上海安保服务有限公司", "保安员", "负责小区门岗值守" });
		c.languages = new String[0];
		User d = new User("310110200306150027", "246810", "陈晨", "女", "2003-06-15", "31", "20004");
		d.profile = new String[] { "共青团员", "上海市杨浦区国定路777号", "", "13800000005", "", "", "", "", "", "", "" };
		d.study.add(new String[] { "2021", "9", "2024", "7", "上海电子信息职业技术学院", "大学专科/高职", "软件技术" });
		d.languages = new String[] { "en", "3" };
		for (User u : new User[] { a, b, c, d }) {
			users.put(u.zjhm, u);
		}
	}

	/** The resume document: the parsers of ResumeActivity read it whole. */
	String resume(User u) {
		String[] p = u.profile;
		StringBuilder sb = new StringBuilder("<grjlblist><grjlb>");
		sb.append(StubServer.tag("grjlb_id", u.resumeId)).append(StubServer.tag("name", u.name))
				.append(StubServer.tag("gender", u.gender)).append(StubServer.tag("whcd_id_dmfy", EDUCATION.get(u.education)));
		String[] tags = { "zzmm_dmfy", "contact_address", "telephone", "mobile", "other_contacts", "e_mail", "cjgzns",
				"zymc1", "dic_computer_level_id_dmfy", "computerzs", "qtzyjnzs" };
		for (int i = 0; i < tags.length; i++) {
			sb.append(StubServer.tag(tags[i], p[i]));
		}
		for (int i = 0; i < u.languages.length; i += 2) {
			sb.append(StubServer.tag("yz_id_" + (i / 2 + 1), u.languages[i]))
					.append(StubServer.tag("yzslcd_id_" + (i / 2 + 1), u.languages[i + 1]));
		}
		sb.append("</grjlb>");
		String[] studyTags = { "nf1", "yf1", "nf2", "yf2", "xxmc", "whcds_id_dmfy", "sxzy_id_dmfy" };
		for (String[] s : u.study) {
			sb.append("<grjlxlb>");
			for (int i = 0; i < studyTags.length; i++) {
				sb.append(StubServer.tag(studyTags[i], s[i]));
			}
			sb.append("</grjlxlb>");
		}
		String[] workTags = { "nf1", "yf1", "nf2", "yf2", "dwmc", "zw", "zyyj" };
		for (String[] w : u.work) {
			sb.append("<grjlgzb>");
			for (int i = 0; i < workTags.length; i++) {
				sb.append(StubServer.tag(workTags[i], w[i]));
			}
			sb.append("</grjlgzb>");
		}
		return sb.append("</grjlblist>").toString();
	}

	private void applications() {
		User a = users.get("310115198805120035"), b = users.get("310104199509030048"),
				c = users.get("310107196802200051");
		// A's past applications, to jobs no longer listed
		String[] oldCompanies = { "上海华景置业有限公司", "上海海联国际贸易有限公司", "上海星辰传媒有限公司", "上海锦华大酒店有限公司",
				"上海复安医药有限公司", "上海百汇商业有限公司" };
		String[] oldJobs = { "设备工程师", "仓储主管", "物流调度", "设备维修员", "质量检验员", "生产主管", "采购专员", "售后服务专员" };
		String[] pastStates = { "06", "07", "08", "11", "12" };
		LocalDate day = LocalDate.of(2024, 1, 5);
		for (int i = 0; i < 23; i++) {
			Application old = apply(a, String.valueOf(901 + i), oldJobs[i % oldJobs.length],
					oldCompanies[i % oldCompanies.length], day.plusDays(12 * i), pastStates[i % pastStates.length]);
			old.past = true;
		}
		apply(b, "900", "会计助理", "上海明正会计师事务所", LocalDate.of(2024, 11, 4), "12").past = true;
		// current applications, oldest first
		String[][] current = { { "1028", "2025-03-10", "07" }, { "1011", "2025-03-18", "08" },
				{ "1036", "2025-04-02", "06" }, { "1030", "2025-04-15", "04" }, { "1025", "2025-05-06", "02" },
				{ "1035", "2025-05-12", "03" }, { "1032", "2025-05-20", "01" }, { "1001", "2025-05-26", "01" } };
		for (String[] cur : current) {
			apply(a, cur[0], null, null, LocalDate.parse(cur[1]), cur[2]);
		}
		apply(b, "1041", null, null, LocalDate.of(2025, 5, 8), "01");
		apply(b, "1006", null, null, LocalDate.of(2025, 5, 15), "03");
		String[] full = { "1002", "1007", "1008", "1015", "1021", "1031", "1033", "1043", "1044", "1045" };
		for (int i = 0; i < full.length; i++) {
			apply(c, full[i], null, null, LocalDate.of(2025, 4, 1).plusDays(3 * i), full[i].equals("1031") ? "02" : "01");
		}
		for (String fav : new String[] { "1003", "1028", "1044" }) {
			favourites.add(new Favourite(nextId(), a, jobs.get(fav)));
		}
		favourites.add(new Favourite(nextId(), b, jobs.get("1019")));
	}

	/** An application made on the given day, with the notices that brought it to its state. */
	private Application apply(User user, String jobId, String jobName, String company, LocalDate day, String state) {
		Job job = jobs.get(jobId);
		Application app = new Application(nextApplicationId(), user, jobId, job == null ? jobName : job.name,
				job == null ? company : job.company, day.toString(), state);
		applications.add(app);
		String firm = app.company;
		String interview = "您好，请于" + day.plusDays(10).format(DateTimeFormatter.ofPattern("M月d日"))
				+ "上午9:30携带身份证和简历原件到" + firm + "人事部参加" + app.jobName + "岗位的面试。";
		if (state.equals("02")) {
			notice(app, "01", "您好，我们已收到您的简历，请回复您可以到岗的时间。", day.plusDays(3));
		}
		if ("03 04 06 11 12".contains(state)) {
			notice(app, "01", interview, day.plusDays(3));
		}
		if ("04 11 12".contains(state)) {
			notice(app, "03", "参加面试", day.plusDays(4));
		}
		if (state.equals("06")) {
			notice(app, "03", "不参加面试", day.plusDays(4));
		}
		if (state.equals("07") || state.equals("11")) {
			notice(app, "01", "恭喜您已被录用，请于" + day.plusDays(25).format(DateTimeFormatter.ofPattern("M月d日"))
					+ "到" + firm + "人事部办理入职手续。", day.plusDays(15));
		}
		if (state.equals("08") || state.equals("12")) {
			notice(app, "01", "感谢您应聘本单位" + app.jobName + "岗位，经综合评定，您暂不符合该岗位的要求。", day.plusDays(15));
		}
		return app;
	}

	private void notice(Application app, String type, String content, LocalDate day) {
		app.notices.add(new Notice(nextId(), type, content, day.toString()));
	}

	private void fairs() {
		String[] halls = { "上海市人才服务中心", "浦东新区人力资源市场", "徐汇区就业促进中心", "闵行区人力资源市场", "杨浦区就业服务中心" };
		String[] roads = { "黄浦区梅园路77号", "浦东新区张杨路1001号", "徐汇区漕溪北路331号", "闵行区沪闵路6258号", "杨浦区黄兴路1515号" };
		String[] lines = { "地铁1号线汉中路站", "地铁2号线东昌路站", "地铁1号线徐家汇站", "地铁5号线春申路站", "地铁10号线江湾体育场站" };
		String[] themes = { "应届高校毕业生专场", "现代服务业专场", "先进制造业专场", "长期失业青年专场", "来沪务工人员专场", "金融业专场",
				"信息技术专场", "残疾人就业专场", "综合" };
		String[] posts = { "销售代表、客服专员、行政助理", "厨师、餐厅服务员、前台文员", "维修电工、数控车工、质量检验员",
				"见习助理、仓库管理员、快递员", "保安员、保洁员、驾驶员", "会计、出纳、理财顾问", "软件工程师、网络管理员、测试员",
				"文员、手工艺制作员、客服专员", "各类岗位" };
		LocalDate day = LocalDate.of(2025, 6, 28);
		for (int i = 0; i < 45; i++) {
			LocalDate d = day.minusDays(2 * i);
			int h = i % halls.length, t = i % themes.length;
			String date = d.format(DateTimeFormatter.ofPattern("yyyy年M月d日"));
			fairs.add(new Doc("t" + d.format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + (3001 + i) + ".shtml",
					d.format(DateTimeFormatter.ofPattern("M月d日")) + halls[h] + themes[t] + "招聘会",
					"theme", "主题：" + themes[t] + "招聘会", "time", "时间：" + date + " 9:00-15:30",
					"address", "地址：" + roads[h] + halls[h], "traffic", "交通：" + lines[h] + "步行5分钟",
					"company1", "主办单位：上海市人力资源和社会保障局", "company2", "协办单位：" + halls[h],
					"company3", "承办单位：上海市职业介绍所", "job", "招聘岗位：" + posts[t],
					"other", "其他：求职者请携带本人身份证和简历若干份，免费入场。", "tel", "联系电话：021-6000" + (1000 + i)));
		}
	}

	private void interviews() {
		String[] companies = { "上海锦华大酒店有限公司", "上海顺达物流有限公司", "上海联家超市有限公司", "上海快捷速递有限公司",
				"上海安保服务有限公司", "上海阿福餐饮有限公司", "上海美达电器有限公司" };
		String[][] posts = { { "厨师3名；", "前台文员2名；", "客房服务员5名；" }, { "仓库管理员2名；", "叉车司机1名；" },
				{ "门店销售6名；", "理货员4名；", "收银员3名；" }, { "快递员10名；" }, { "保安员8名；", "消防监控员2名；" },
				{ "餐厅服务员6名；", "厨师2名；" }, { "家电销售员4名；", "安装维修工3名；" } };
		String[][] areas = { { "01", "25", "浦东新区就业促进中心（浦东新区张杨路1001号）" },
				{ "02", "6", "徐汇区就业促进中心（徐汇区漕溪北路331号）" }, { "07", "3", "杨浦区就业服务中心（杨浦区黄兴路1515号）" } };
		for (String[] area : areas) {
			List<Doc> docs = new ArrayList<Doc>();
			LocalDate day = LocalDate.of(2025, 6, 30);
			for (int i = 0; i < Integer.parseInt(area[1]); i++) {
				LocalDate d = day.minusDays(i);
				int k = (i + Integer.parseInt(area[0])) % companies.length;
				List<String> tags = new ArrayList<String>();
				tags.add("company");
				tags.add("招聘单位：" + companies[k]);
				for (int j = 0; j < posts[k].length; j++) {
					tags.add("job" + (j + 1));
					tags.add((j == 0 ? "招聘岗位：" : "") + posts[k][j]);
				}
				String[] rest = { "time", "时间：" + d.format(DateTimeFormatter.ofPattern("yyyy年M月d日")) + " 13:30-16:00",
						"address", "地址：" + area[2], "traffic", "交通：乘坐公交或地铁到达，周边停车位有限",
						"other", "其他：请携带身份证、学历证书原件及复印件。" };
				for (String s : rest) {
					tags.add(s);
				}
				docs.add(new Doc("t" + d.format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + (4001 + i) + ".shtml",
						d.format(DateTimeFormatter.ofPattern("M月d日")) + companies[k] + "面试会", tags.toArray(new String[0])));
			}
			interviews.put(area[0], docs);
		}
		for (int i = 1; i <= 17; i++) {
			String code = String.format("%02d", i);
			if (!interviews.containsKey(code)) {
				interviews.put(code, new ArrayList<Doc>());
			}
		}
	}

	private void news() {
		String[] topics = { "高校毕业生就业见习计划启动报名", "失业人员职业技能培训补贴申领指南", "灵活就业人员社会保险缴费说明",
				"长期失业青年就业援助活动安排", "创业担保贷款政策问答", "外来务工人员就业登记办理流程", "公共招聘网站求职注册须知",
				"就业困难人员认定条件", "职业介绍服务窗口调整通告", "夏季高温期间劳动保护提示" };
		LocalDate day = LocalDate.of(2025, 6, 30);
		for (int i = 0; i < 50; i++) {
			LocalDate d = day.minusDays(3 * i);
			String title = topics[i % topics.length] + "（" + d.format(DateTimeFormatter.ofPattern("yyyy年M月")) + "）";
			news.add(new Doc("t" + d.format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + (5001 + i) + ".shtml", title,
					"zw", "　　" + d.format(DateTimeFormatter.ofPattern("yyyy年M月d日")) + "，本市就业服务机构发布“"
							+ topics[i % topics.length] + "”。有关人员可到户籍或居住地所在区的就业促进中心咨询办理，"
							+ "也可登录公共招聘网站查询详情。\n　　咨询电话：12333。"));
		}
	}

	private static Map<String, String> map(String... pairs) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put(pairs[i], pairs[i + 1]);
		}
		return m;
	}
}
