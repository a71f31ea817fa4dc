/*
 * Mutable record of one job posting and the current user's standing toward it: thirty-three string
 * fields, each read and written through a plain getter and setter with no validation, conversion
 * or defaults. Every field starts as null, so a reader must handle null for anything the filling
 * code did not set. Numbers, counts and yes/no flags are all kept as text. Whoever fills the
 * object decides their format, and whoever reads it must parse or compare strings in that same
 * format.
 */
package com.talravio.publicData;

public class WorkVO {
	
	/**
	 * Stored as text rather than a number, so two IDs compare by string equality; nothing here
	 * enforces uniqueness.
	 */
	private String jobid;        //岗位ID
	private String companytype; //单位类型
	private String jobname; //岗位名称
	private String xuelidetial; //学历要求
	private String nianlingdetial; //年龄要求
	/**
	 * Like its neighbours, this value is kept verbatim as a string; no range or unit check happens
	 * in this class.
	 */
	private String jobage;
	private String jobmoney;
	private String shiyongdetail; //试用期要求
	private String shiyongmoney; //试用期工资
	private String yuangongfuli; //员工福利
	private String jobdetail; //岗位职责
	private String renzhiyaoqiu; //任职要求
	private String qitabuchong; //其他补充
	/**
	 * A count held as a string; code that needs arithmetic must parse it and cope with null or
	 * non-numeric text.
	 */
	private String zhaopingrenshu; //招聘人数
	private String zhaopingdanwei;    //招聘单位
	private String wenhuachengdu; //文化程度
	private String gongzuoxingzhi;    //工作性质
	private String waiyuyaoqiu;//外语要求
	private String shulianchengdu;//熟练程度
	private String zhuanyezhicheng;    //专业职称
	private String zhuanyedengji;//专业等级
	private String zhiyezhengshu; //职业证书
	private String zigedengji; //资格等级
	/**
	 * The status fields from here down are strings, not booleans, so any value the caller sets is
	 * accepted, and null means never set rather than false.
	 */
	private String isYingPing; //此职位是否应聘
	private String isShoucang; //是否收藏
	private String yingpingnum; //应聘人数
	private String isDongjie; //岗位是否冻结
	private String isSex;		//性别是否满足
	private String isXueli;		//学历是否满足
	private String isAge;		//年龄是否满足
	/**
	 * Set independently of isSex, isXueli and isAge; nothing in this class derives it from them,
	 * so the caller keeps the four consistent.
	 */
	private String isFull;		//综合是否满足
	private String workarea;//岗位区域
	private String sendid;	//单位id
	
	
	/**
	 * The getters and setters below follow the field list only loosely; each pair touches exactly
	 * its own field and nothing else.
	 */
	public String getSendid() {
		return sendid;
	}
	public void setSendid(String sendid) {
		this.sendid = sendid;
	}
	public String getWorkarea() {
		return workarea;
	}
	public void setWorkarea(String workarea) {
		this.workarea = workarea;
	}
	public String getIsSex() {
		return isSex;
	}
	public void setIsSex(String isSex) {
		this.isSex = isSex;
	}
	public String getIsYingPing() {
		return isYingPing;
	}
	public void setIsYingPing(String isYingPing) {
		this.isYingPing = isYingPing;
	}
	public String getIsShoucang() {
		return isShoucang;
	}
	public void setIsShoucang(String isShoucang) {
		this.isShoucang = isShoucang;
	}
	public String getIsXueli() {
		return isXueli;
	}
	public void setIsXueli(String isXueli) {
		this.isXueli = isXueli;
	}
	public String getIsAge() {
		return isAge;
	}
	public void setIsAge(String isAge) {
		this.isAge = isAge;
	}
	/**
	 * Returns the stored combined result as-is; it is not recomputed from the three individual
	 * checks.
	 */
	public String getIsFull() {
		return isFull;
	}
	public void setIsFull(String isFull) {
		this.isFull = isFull;
	}
	/**
	 * Returns the text exactly as set, so a caller expecting a number must parse it itself.
	 */
	public String getYingpingnum() {
		return yingpingnum;
	}
	public void setYingpingnum(String yingpingnum) {
		this.yingpingnum = yingpingnum;
	}
	public String getIsDongjie() {
		return isDongjie;
	}
	public void setIsDongjie(String isDongjie) {
		this.isDongjie = isDongjie;
	}
	/**
	 * Returns whatever ID string was last set, or null before any set call.
	 */
	public String getJobid() {
		return jobid;
	}
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}
	public String getCompanytype() {
		return companytype;
	}
	public void setCompanytype(String companytype) {
		this.companytype = companytype;
	}
	public String getJobname() {
		return jobname;
	}
	public void setJobname(String jobname) {
		this.jobname = jobname;
	}
	public String getXuelidetial() {
		return xuelidetial;
	}
	public void setXuelidetial(String xuelidetial) {
		this.xuelidetial = xuelidetial;
	}
	public String getNianlingdetial() {
		return nianlingdetial;
	}
	public void setNianlingdetial(String nianlingdetial) {
		this.nianlingdetial = nianlingdetial;
	}
	public String getJobage() {
		return jobage;
	}
	public void setJobage(String jobage) {
		this.jobage = jobage;
	}
	/**
	 * Raw string as set; no formatting or parsing is applied here.
	 */
	public String getJobmoney() {
		return jobmoney;
	}
	public void setJobmoney(String jobmoney) {
		this.jobmoney = jobmoney;
	}
	public String getShiyongdetail() {
		return shiyongdetail;
	}
	public void setShiyongdetail(String shiyongdetail) {
		this.shiyongdetail = shiyongdetail;
	}
	public String getShiyongmoney() {
		return shiyongmoney;
	}
	public void setShiyongmoney(String shiyongmoney) {
		this.shiyongmoney = shiyongmoney;
	}
	public String getYuangongfuli() {
		return yuangongfuli;
	}
	public void setYuangongfuli(String yuangongfuli) {
		this.yuangongfuli = yuangongfuli;
	}
	public String getJobdetail() {
		return jobdetail;
	}
	public void setJobdetail(String jobdetail) {
		this.jobdetail = jobdetail;
	}
	public String getRenzhiyaoqiu() {
		return renzhiyaoqiu;
	}
	public void setRenzhiyaoqiu(String renzhiyaoqiu) {
		this.renzhiyaoqiu = renzhiyaoqiu;
	}
	public String getQitabuchong() {
		return qitabuchong;
	}
	public void setQitabuchong(String qitabuchong) {
		this.qitabuchong = qitabuchong;
	}
	/**
	 * Returns the count text unchanged, so the same parsing caveat as the field applies.
	 */
	public String getZhaopingrenshu() {
		return zhaopingrenshu;
	}
	public void setZhaopingrenshu(String zhaopingrenshu) {
		this.zhaopingrenshu = zhaopingrenshu;
	}
	public String getZhaopingdanwei() {
		return zhaopingdanwei;
	}
	public void setZhaopingdanwei(String zhaopingdanwei) {
		this.zhaopingdanwei = zhaopingdanwei;
	}
	public String getWenhuachengdu() {
		return wenhuachengdu;
	}
	public void setWenhuachengdu(String wenhuachengdu) {
		this.wenhuachengdu = wenhuachengdu;
	}
	public String getGongzuoxingzhi() {
		return gongzuoxingzhi;
	}
	public void setGongzuoxingzhi(String gongzuoxingzhi) {
		this.gongzuoxingzhi = gongzuoxingzhi;
	}
	public String getWaiyuyaoqiu() {
		return waiyuyaoqiu;
	}
	public void setWaiyuyaoqiu(String waiyuyaoqiu) {
		this.waiyuyaoqiu = waiyuyaoqiu;
	}
	public String getShulianchengdu() {
		return shulianchengdu;
	}
	public void setShulianchengdu(String shulianchengdu) {
		this.shulianchengdu = shulianchengdu;
	}
	public String getZhuanyezhicheng() {
		return zhuanyezhicheng;
	}
	public void setZhuanyezhicheng(String zhuanyezhicheng) {
		this.zhuanyezhicheng = zhuanyezhicheng;
	}
	public String getZhuanyedengji() {
		return zhuanyedengji;
	}
	public void setZhuanyedengji(String zhuanyedengji) {
		this.zhuanyedengji = zhuanyedengji;
	}
	public String getZhiyezhengshu() {
		return zhiyezhengshu;
	}
	public void setZhiyezhengshu(String zhiyezhengshu) {
		this.zhiyezhengshu = zhiyezhengshu;
	}
	public String getZigedengji() {
		return zigedengji;
	}
	/**
	 * Like every other setter here, it overwrites the field with the given reference and accepts
	 * null or empty strings.
	 */
	public void setZigedengji(String zigedengji) {
		this.zigedengji = zigedengji;
	}
	
	

}
