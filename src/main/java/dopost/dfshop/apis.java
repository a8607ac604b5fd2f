/*
 * Constants table for the whole app: the app name, the storage folder built from it, and every
 * page and web service address. Each address is mainURL followed by a path and query. All fields
 * are mutable public statics set once when the class loads, so changing mainURL later does not
 * rebuild the derived strings. Addresses ending in "customerid=", "userid=", "Emailid=",
 * "EmailID=" or "CustomerID=" are prefixes: callers append the value, as pro_ELECTRONICS does with
 * a field of the stored login.
 */
package dopost.dfshop;

public class apis {
	public  static String appname = "Bright Market";
	/**
	 * The leading slash lets callers append this to the external storage root. The value keeps the
	 * space from appname: "/store_Bright Market".
	 */
	public  static String physical_folder = "/store_"+appname;
	/**
	 * A JVM system property named mainURL, read once at class load, replaces the default. Static
	 * fields initialise in textual order, so only fields below this line see the chosen value.
	 */
	public  static String mainURL = System.getProperty("mainURL", "http://m.shop.example");
	public  static String hme = mainURL+("/index.aspx?customerid=");
	public  static String hmewithout = mainURL+"/logout.aspx";


	public  static String error = "error.html";
	public  static String errorheadless = "error1.html";

	public  static String Electronics = mainURL+("/product.aspx?category=electronics&customerid=");
	/**
	 * Spaces in category names are written as %20 because these strings are loaded as URLs
	 * directly.
	 */
	public  static String TVAppliances = mainURL+("/product.aspx?category=tvs%20and%20appliances&customerid=");
	public  static String DailyUsages = mainURL+("/product.aspx?category=daily%20usages&customerid=");
	public  static String MenFashion = mainURL+("/product.aspx?category=men%20fashion&customerid=");
	public  static String WomenFashion = mainURL+("/product.aspx?category=women%20fashion&customerid=");
	public  static String sc = mainURL+("/product.aspx?category=scspeciality&customerid=");
	public  static String homewithout = mainURL;
	public  static String gro = mainURL+("/product.aspx?category=grocery&customerid=");
	public  static String health = mainURL+("/product.aspx?category=healthcare&customerid=");
	public  static String survey = mainURL+("/survey.aspx?customerid=");
	/**
	 * scW, groW, healthW and the melec, mtv and mdaily fields below are the same category pages as
	 * sc, gro, health, Electronics, TVAppliances and DailyUsages, but without the customerid
	 * parameter.
	 */
	public  static String scW = mainURL+("/product.aspx?category=scspeciality");
	public  static String groW = mainURL+("/product.aspx?category=grocery");
	public  static String healthW = mainURL+("/product.aspx?category=healthcare");
	public  static String mo = mainURL+("/myorder.aspx");
	public  static String ot = mainURL+("/track.aspx");
	public  static String sh = mainURL+("/samplehistory.aspx");
	public  static String cop = mainURL+("/coupon.aspx");
	public  static String fund = mainURL+("/fund.aspx");
	public  static String enquiry = mainURL+("/enquiry.aspx");
	public  static String pass = mainURL+("/password.aspx");
	public  static String du = mainURL+("/direct.aspx");
	public  static String nt = mainURL+("/notification.aspx");
	public  static String fav = mainURL+("/favourite.aspx");
	public  static String af = mainURL+("/fund.aspx");
	/**
	 * pro_ELECTRONICS matches this exact address, ignoring case, to open act_add1 instead of
	 * loading the page.
	 */
	public  static String af1 = mainURL+("/fund.aspx?msg=balance");
	public  static String addhis = mainURL+("/fundhistory.aspx");
	public  static String with = mainURL+("/withdrawal.aspx");
	public  static String withhis = mainURL+("/wallet.aspx");
	public  static String getempname = mainURL+("/api/webservice.aspx?type=validate&userid=");


	public  static String melec = mainURL+("/product.aspx?category=electronics");
	public  static String mtv = mainURL+("/product.aspx?category=tvs%20and%20appliances");
	public  static String mdaily = mainURL+("/product.aspx?category=daily%20usages");
	public  static String oh = mainURL+("/myorderhistory.aspx");
	public  static String supp = mainURL+("/support.aspx");
	public  static String supphis = mainURL+("/supporthistory.aspx");
	public  static String sample = mainURL+("/sample.aspx");
	public  static String samplehis = mainURL+("/samplehistory.aspx");
	public  static String couponcode = mainURL+("/coupon.aspx");
	public  static String inq = mainURL+("/enquiry.aspx");
	/**
	 * logout and logout1 are different pages. pro_ELECTRONICS intercepts only
	 * mainURL+"/logout.aspx", which is logout1 and hmewithout, not this one.
	 */
	public  static String logout = mainURL+("/Index.aspx?logout=true");
	public  static String logout1 = mainURL+("/logout.aspx");
	public  static String distri = mainURL+("/app/upload.aspx?CustomerID=");
	/**
	 * login ends with "&" and registration ends with "?", so callers append their own name=value
	 * query pairs.
	 */
	public  static String login = mainURL+("/api/webservice.aspx?type=login&");
	public  static String forget = mainURL+("/api/webservice.aspx?type=pass&Emailid=");
	public  static String registration  = mainURL+("/api/webservice.aspx?");
	public  static String profile  = mainURL+("/profile.aspx?Platform=Android&EmailID=");
	public  static String snap   = mainURL+("/API/webservice.aspx?Type=GetImage&EmailID=");

}
