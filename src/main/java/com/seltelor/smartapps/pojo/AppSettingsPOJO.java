package com.seltelor.smartapps.pojo;

import com.seltelor.smartapps.util.MenuUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide holder of settings, reached through getAppSetings. Fields keep the defaults below
 * until their setters are called. Most flags are ints rather than booleans, so callers compare
 * them against numbers.
 */
public class AppSettingsPOJO {
	
	/**
	 * Unless noted otherwise, int flags in this class start at 0.
	 */
	private int pastDueEnbld=0;

	private int invoiceParam=0;	
	/**
	 * This message and the auto-pay and one-time payment messages return the communication failure
	 * text, not null, until a setter replaces them.
	 */
	private String pastDueMsg="Communication failure with Server.";
	
	private int accProfileEnabled=0;
	private int thirdParam_86=0;
	private int int_coopParm_35=0;
	private int int_coopParm_36=0;
    private int int_coopParm_47=0;
	private int accLedgerEnabled=0;
	private int maxAccLedgerPeriod=0;
	private int eNotificationFlag=0;
	private int eBillEnabled=0;
	private int eDelinquentEnabled=0;
	/**
	 * Both default to the string "NOT" rather than null.
	 */
	private String secondParm_105="NOT";
	private String secondParm_108="NOT";
	private int billingHistory=0;
	
	/**
	 * Null until setCardTypes is called. The setter stores the list it is given, and the getter
	 * returns that same object, so changes made through any reference show here.
	 */
	private ArrayList<String> cardTypes=null;
	private boolean disableCreditCard = false;
    private int int_coopParm_26=0;
    
    private int param24=0;
	private int echeck=0;
	private int paymentCCEnabled=0;
	private int paymentECEnabled=0;
	private int param431=0;
	private int param403=0;
    /**
     * These fields, and the other fields without an initializer, start at 0, false or null by Java
     * default.
     */
    private int int_coopParam_1;
    private int int_coopParam_2;
    private int int_coopParam_3;
    private int int_coopParam_4;
    private int INT_COOPPARM_1;
    private int CCProfileEnabled;
    private int ECProfileEnabled;
    private int CCProfileParamConfg;
    private boolean EmailRequiredDraft;
    private boolean fromCCDraft;
	
    private int autoPayFlag=0;
	private String autoPayFlagMsg="Communication failure with Server.";
	private int autoPayCCEnabled=0;
	private int autoPayECEnabled=0;
	
	/**
	 * Starts at 1, unlike the other payment flags, which start at 0.
	 */
	private int oneTimePayFlag=1;
	private int oneTimePayCCEnabled=0;
	private int oneTimePayECEnabled=0;
	/**
	 * Defaults to 90 until the setter is called.
	 */
	private int maxOneTimePaymentDays=90;
	private String oneTimePayFlagMessage="Communication failure with Server.";
	private int payHistEnabled=0;
	
	private int gwUsageEnabled=0;
	private int usageGraphsEnabled=0;
	/**
	 * Both graph periods default to 60.
	 */
	private int maxDailyGraphPeriod=60;
	private int maxMonthlyGraphPeriod=60;
	private int weatherDataEnabled=0;
	private int intervalUsageDataEnabled=0;
	private String usageAMIVerfEditMsg=null;
	/**
	 * Held as a string with default "0", unlike the int flags around it, so it must be compared as
	 * text.
	 */
	private String dailyCostEnabled="0";
	private int showMonthlyUsage=0;
	private int userGraphs=0;
	
	/**
	 * Public and static, so code can read or assign it directly without getAppSetings.
	 * getAppSetings creates an instance only when this is null.
	 */
	public static AppSettingsPOJO appSetings;

	
	//Outage
	private int gwOutageEnabled=0;
	private int eleOutageEnabled=0;
	private int outageCallBackFlag=0;
	private String outageViewerURL=null;
    private int outageViewerEnabled=0;
    private int outageRequired=0;
    private boolean outageContactEnabled=false;
    /**
     * Starts as an empty string, while the outage viewer URL starts as null.
     */
    private String outageContact="";
    
    private int alertsEnabled=0;
    private int thirdParam_128=0;
    private int param498=0;
    private int alerts=0;
    
    private int meterReadingEnabled=0;
    private int int_coopParm_19=0;
    private int estimateBillEnabled=0;
    private int levelBlngEnabled=0;
    private int budgetBlngEnabled=0;
    private String coopParm_15=null;
    private String coopParm_150=null;
    private String coopParm_156=null;
	
	private int userIdEnabled=0;
	private String customMenuName=null;
	private String customMenuName1=null;
	private String customMenuName2=null;
	private int customPageNavBar=0;
	private int customWebEnabled=0;
	private int customWebEnabled1=0;
	private int customWebEnabled2=0;
	private int customPageLoadEnabled=0;
	private int customPageCloseEnabled=0;
	private int customWebNavigation=0;
	private String customWebURL=null;
	
	private String postLoginURL=null;
	private String postLoginButton=null;
	private String postLoginMsg=null;
	private int postLoginEnabled=0;
	
	private String preLoginURL=null;
	private String preLoginButton=null;
	private String preLoginMsg=null;
	private int preLoginEnabled=0;
	
	private String paymentNotice=null;
	private String twitter=null;
	private String facebook=null;
	
	private boolean showForceMsg=false;
	private String forceBtnText=null;
	private String forceMsg=null;
	private int underMaintaince=0;
	private String locLastUpdate=null;
	private String coopName=null;
	
	private int param614=0;
	private int param619=0;
	private boolean checkLicense=false;
	private int int_COOPPARM_14=0;
	private int paymntArrngmnts=0;
	private int viewArrngmnts=0;
    
    
    private int paramPPM22=0;
	private String gateway_Url;
	private String gateway_Url_Android;

	private String webify_port;
	private String webify_host;
	/**
	 * Defaults to 1, unlike most other flags, and reads 1 until the setter changes it.
	 */
	private int LoginMenuEnabled=1;
    private int IsYourPowerOut=0;

	private int ccDraftEnabled=0;
	private int bankDraftEnabled=0;
	private String COOP_NUMBER;
	private int convinienceFlag;
	private boolean cmMsgEnabled = false;
	private String cmMsg;
	private int INT_COOPPARM_42;
	private int INT_COOPPARM_43;
	private int INT_COOPPARM_38;
	private String hpUserName;
	private String hpUserId;
	private boolean fromPaymentProfile;
	private String ca_schema;
	private boolean ShowNewsLetter;
	private boolean ShowCutoffDate;
	private boolean ShowPastDuePayNow;
	private boolean ShowDisconnectDate;
	private ArrayList<String> quickLinksList;
	private String InstagramUrl;
	private String LinkedInUrl;
	private String YouTubeUrl;
	private String PinterestUrl;
	private String RedditUrl;
	private String CustomURL1;
	private String CustomURL2;
	private String CustomURL3;
	private String CustomURL4;
	private String CustomURL5;

    private String arrContext;

	private String DiscNonPayMsg;
	private String EBillOptions;
	private String EDelqOptions;
    

	private boolean fromAccInfo; 
	/**
	 * @return the int_coopParam_1
	 */
	public int getInt_coopParam_1() {
		return int_coopParam_1;
	}

	/**
	 * @param int_coopParam_1 the int_coopParam_1 to set
	 */
	public void setInt_coopParam_1(int int_coopParam_1) {
		this.int_coopParam_1 = int_coopParam_1;
	}

	/**
	 * @return the int_coopParam_2
	 */
	public int getInt_coopParam_2() {
		return int_coopParam_2;
	}

	/**
	 * @param int_coopParam_2 the int_coopParam_2 to set
	 */
	public void setInt_coopParam_2(int int_coopParam_2) {
		this.int_coopParam_2 = int_coopParam_2;
	}

	/**
	 * @return the int_coopParam_3
	 */
	public int getInt_coopParam_3() {
		return int_coopParam_3;
	}

	/**
	 * @param int_coopParam_3 the int_coopParam_3 to set
	 */
	public void setInt_coopParam_3(int int_coopParam_3) {
		this.int_coopParam_3 = int_coopParam_3;
	}

	/**
	 * @return the int_coopParam_4
	 */
	public int getInt_coopParam_4() {
		return int_coopParam_4;
	}

	/**
	 * @param int_coopParam_4 the int_coopParam_4 to set
	 */
	public void setInt_coopParam_4(int int_coopParam_4) {
		this.int_coopParam_4 = int_coopParam_4;
	}

	/**
	 * Private, so instances come only from getAppSetings.
	 */
	private AppSettingsPOJO() {
	}
	
	/**
	 * Creates the instance on the first call and returns that same one on later calls, until
	 * clearAppSettings drops it.
	 */
	public static AppSettingsPOJO getAppSetings() {
		if(appSetings==null) {
			appSetings=new AppSettingsPOJO();
		}
		return appSetings;
	}
	
	/**
	 * Clears only the static reference. This object, and any reference a caller still holds, keep
	 * their current values. The next getAppSetings builds a fresh instance with the field
	 * defaults, so every value set earlier must be set again.
	 */
	public void clearAppSettings() {
		appSetings=null;
	}

	/**
	 * @return the emailRequiredDraft
	 */
	public boolean isEmailRequiredDraft() {
		return EmailRequiredDraft;
	}

	/**
	 * @param emailRequiredDraft the emailRequiredDraft to set
	 */
	public void setEmailRequiredDraft(boolean emailRequiredDraft) {
		this.EmailRequiredDraft = emailRequiredDraft;
	}

	/**
	 * @return the fromCCDraft
	 */
	public boolean isFromCCDraft() {
		return fromCCDraft;
	}

	/**
	 * @param b the fromCCDraft to set
	 */
	public void setFromCCDraft(boolean b) {
		this.fromCCDraft = b;
	}


	/**
	 * @return the showNewsLetter
	 */
	public boolean isShowNewsLetter() {
		return ShowNewsLetter;
	}

	/**
	 * @param showNewsLetter the showNewsLetter to set
	 */
	public void setShowNewsLetter(boolean showNewsLetter) {
		this.ShowNewsLetter = showNewsLetter;
	}

	/**
	 * @return the gateway_Url_Android
	 */
	public String getGateway_Url_Android() {
		return gateway_Url_Android;
	}

	/**
	 * @param gateway_Url_Android the gateway_Url_Android to set
	 */
	public void setGateway_Url_Android(String gateway_Url_Android) {
		this.gateway_Url_Android = gateway_Url_Android;
	}

	/**
	 * @return the gateway_Url
	 */
	public String getGateway_Url() {
		return gateway_Url;
	}

	/**
	 * @param gateway_Url the gateway_Url to set
	 */
	public void setGateway_Url(String gateway_Url) {
		this.gateway_Url = gateway_Url;
	}

	/**
	 * @return the webify_port
	 */
	public String getWebify_port() {
		return webify_port;
	}

	/**
	 * @param webify_port the webify_port to set
	 */
	public void setWebify_port(String webify_port) {
		this.webify_port = webify_port;
	}

	/**
	 * @return the webify_host
	 */
	public String getWebify_host() {
		return webify_host;
	}

	/**
	 * @param webify_host the webify_host to set
	 */
	public void setWebify_host(String webify_host) {
		this.webify_host = webify_host;
	}

	/**
	 * @return the ca_schema
	 */
	public String getCa_schema() {
		return ca_schema;
	}

	/**
	 * @param ca_schema the ca_schema to set
	 */
	public void setCa_schema(String ca_schema) {
		this.ca_schema = ca_schema;
	}

	/**
	 * @return the hpUserName
	 */
	public String gethpUserName() {
		return hpUserName;
	}

	/**
	 * @param hpUserName the hpUserName to set
	 */
	public void sethpUserName(String hpUserName) {
		this.hpUserName = hpUserName;
	}

	/**
	 * @return the hpUserId
	 */
	public String gethpUserId() {
		return hpUserId;
	}

	/**
	 * @param hpUserId the hpUserId to set
	 */
	public void sethpUserId(String hpUserId) {
		this.hpUserId = hpUserId;
	}

	/**
	 * @return the convinienceFlag
	 */
	public int isConvinienceFlag() {
		return convinienceFlag;
	}

	/**
	 * @param coop_param_23 the convinienceFlag to set
	 */
	public void setConvinienceFlag(int coop_param_23) {
		this.convinienceFlag = coop_param_23;
	}

	/**
	 * @return the cOOP_NUMBER
	 */
	public String getCOOP_NUMBER() {
		return COOP_NUMBER;
	}

	/**
	 * @param cOOP_NUMBER the cOOP_NUMBER to set
	 */
	public void setCOOP_NUMBER(String cOOP_NUMBER) {
		COOP_NUMBER = cOOP_NUMBER;
	}

	/**
	 * @return the cmMsgEnabled
	 */
	public boolean isCmMsgEnabled() {
		return cmMsgEnabled;
	}

	/**
	 * @param cmMsgEnabled the cmMsgEnabled to set
	 */
	public void setCmMsgEnabled(boolean cmMsgEnabled) {
		this.cmMsgEnabled = cmMsgEnabled;
	}

	/**
	 * @return the cmMsg
	 */
	public String getCmMsg() {
		return cmMsg;
	}

	/**
	 * @param cmMsg the cmMsg to set
	 */
	public void setCmMsg(String cmMsg) {
		this.cmMsg = cmMsg;
	}

	/**
	 * @return the fromPaymentProfile
	 */
	public boolean isFromPaymentProfile() {
		return fromPaymentProfile;
	}

	/**
	 * @param fromPaymentProfile the fromPaymentProfile to set
	 */
	public void setFromPaymentProfile(boolean fromPaymentProfile) {
		this.fromPaymentProfile = fromPaymentProfile;
	}

	/**
	 * @return the loginMenuEnabled
	 */
	public int getLoginMenuEnabled() {
		return LoginMenuEnabled;
	}

	/**
	 * @param loginMenuEnabled the loginMenuEnabled to set
	 */
	public void setLoginMenuEnabled(int loginMenuEnabled) {
		LoginMenuEnabled = loginMenuEnabled;
	}

	/**
	 * @return the fromAccInfo
	 */
	public boolean isFromAccInfo() {
		return fromAccInfo;
	}

	/**
	 * @param fromAccInfo the fromAccInfo to set
	 */
	public void setFromAccInfo(boolean fromAccInfo) {
		this.fromAccInfo = fromAccInfo;
	}

	/**
	 * @return the pastDueEnbld
	 */
	public int getPastDueEnbld() {
		return pastDueEnbld;
	}

	/**
	 * @param pastDueEnbld the pastDueEnbld to set
	 */
	public void setPastDueEnbld(int pastDueEnbld) {
		this.pastDueEnbld = pastDueEnbld;
	}

	/**
	 * @return the pastDueMsg
	 */
	public String getPastDueMsg() {
		return pastDueMsg;
	}

	/**
	 * @param pastDueMsg the pastDueMsg to set
	 */
	public void setPastDueMsg(String pastDueMsg) {
		this.pastDueMsg = pastDueMsg;
	}

	/**
	 * @param invoiceParameterFlag the invoiceParam to set
	 */
	public void setInvoiceParam(int invoiceParameterFlag) {
		this.invoiceParam=invoiceParameterFlag;
	}

	/**
	 * @return the invoiceParam
	 */
	public int getInvoiceParam() {
		return invoiceParam;
	}

	/**
	 * @return the accProfileEnabled
	 */
	public int getAccProfileEnabled() {
		return accProfileEnabled;
	}

	/**
	 * @param accProfile the accProfileEnabled to set
	 */
	public void setAccProfileEnabled(int accProfile) {
		this.accProfileEnabled = accProfile;
	}

	public int getThirdParam_86() {
		return thirdParam_86;
	}

	public void setThirdParam_86(int thirdParam_86) {
		this.thirdParam_86 = thirdParam_86;
	}

	public int getInt_coopParm_35() {
		return int_coopParm_35;
	}

	public void setInt_coopParm_35(int int_coopParm_35) {
		this.int_coopParm_35 = int_coopParm_35;
		
	}

	public int getInt_coopParm_36() {
		return int_coopParm_36;
	}

	/**
	 * @param param_36 the int_coopParm_36 to set
	 */
	public void setInt_coopParm_36(int param_36) {
		this.int_coopParm_36 = param_36;
	}

	public int getInt_coopParm_47() {
		return int_coopParm_47;
	}

	public void setInt_coopParm_47(int int_coopParm_47) {
		this.int_coopParm_47 = int_coopParm_47;
		
	}

	/**
	 * @return the accLedgerEnabled
	 */
	public int getAccLedgerEnabled() {
		return accLedgerEnabled;
	}

	/**
	 * @param ledgerEnable the accLedgerEnabled to set
	 */
	public void setAccLedgerEnabled(int ledgerEnable) {
		this.accLedgerEnabled = ledgerEnable;
	}

	/**
	 * @return the maxAccLedgerPeriod
	 */
	public int getMaxAccLedgerPeriod() {
		return maxAccLedgerPeriod;
	}

	/**
	 * @param ledgerPeriod the maxAccLedgerPeriod to set
	 */
	public void setMaxAccLedgerPeriod(int ledgerPeriod) {
		this.maxAccLedgerPeriod = ledgerPeriod;
	}

	/**
	 * @return the eNotificationFlag
	 */
	public int getENotificationFlag() {
		return eNotificationFlag;
	}

	/**
	 * @param eNotiFlag the eNotificationFlag to set
	 */
	public void setENotificationFlag(int eNotiFlag) {
		this.eNotificationFlag = eNotiFlag;
	}

	/**
	 * @return the eBillEnabled
	 */
	public int getEBillEnabled() {
		return eBillEnabled;
	}

	/**
	 * @param eBillParm the eBillEnabled to set
	 */
	public void setEBillEnabled(int eBillParm) {
		this.eBillEnabled = eBillParm;
	}

	/**
	 * @return the eDelinquentEnabled
	 */
	public int getEDelinquentEnabled() {
		return eDelinquentEnabled;
	}

	/**
	 * @param EDelinqEnable the eDelinquentEnabled to set
	 */
	public void setEDelinquentEnabled(int EDelinqEnable) {
		this.eDelinquentEnabled = EDelinqEnable;
	}
	
	/**
	 * @return the secondParm_105
	 */
	public String getSecondParm_105() {
		return secondParm_105;
	}

	/**
	 * @param secondParm_105 the secondParm_105 to set
	 */
	public void setSecondParm_105(String secondParm_105) {
		this.secondParm_105 = secondParm_105;
	}
	
	/**
	 * @return the secondParm_108
	 */
	public String getSecondParm_108() {
		return secondParm_108;
	}

	/**
	 * @param secondParm_108 the secondParm_108 to set
	 */
	public void setSecondParm_108(String secondParm_108) {
		this.secondParm_108 = secondParm_108;
	}

	/**
	 * @return the billingHistory
	 */
	public int getBillingHistory() {
		return billingHistory;
	}

	/**
	 * @param billHist the billingHistory to set
	 */
	public void setBillingHistory(int billHist) {
		this.billingHistory = billHist;
	}

	/**
	 * @return the cardTypes
	 */
	public ArrayList<String> getCardTypes() {
		return cardTypes;
	}

	/**
	 * @param cardTypes the cardTypes to set
	 */
	public void setCardTypes(ArrayList<String> cardTypes) {
		this.cardTypes = cardTypes;
	}

	public boolean getDisableCreditCard() {
		return disableCreditCard;
	}

	/**
	 * @param disable the disableCreditCard to set
	 */
	public void setDisableCreditCard(boolean disable) {
		this.disableCreditCard = disable;
	}

	/**
	 * @return the int_coopParm_26
	 */
	public int getInt_coopParm_26() {
		return int_coopParm_26;
	}

	/**
	 * @param param_26 the int_coopParm_26 to set
	 */
	public void setInt_coopParm_26(int param_26) {
		this.int_coopParm_26 = param_26;
	}
	
	/**
	 * @return the param24
	 */
	public int getParam24() {
		return param24;
	}
	
	/**
	 * @param param24 the param24 to set
	 */
	public void setParam24(int param24) {
		this.param24 = param24;
	}

	/**
	 * @return the echeck
	 */
	public int getEcheck() {
		return echeck;
	}

	/**
	 * @param echeck the echeck to set
	 */
	public void setEcheck(int echeck) {
		this.echeck = echeck;
	}

	/**
	 * @return the paymentCCEnabled
	 */
	public int getPaymentCCEnabled() {
		return paymentCCEnabled;
	}

	/**
	 * @param payCC the paymentCCEnabled to set
	 */
	public void setPaymentCCEnabled(int payCC) {
		this.paymentCCEnabled = payCC;
	}

	/**
	 * @return the paymentECEnabled
	 */
	public int getPaymentECEnabled() {
		return paymentECEnabled;
	}

	/**
	 * @param payEC the paymentECEnabled to set
	 */
	public void setPaymentECEnabled(int payEC) {
		this.paymentECEnabled = payEC;
	}

	public int getParam431() {
		return param431;
	}

	/**
	 * @param param431 the param431 to set
	 */
	public void setParam431(int param431) {
		this.param431 = param431;
	}

	public int getParam403() {
		return param403;
	}

	/**
	 * @param param403 the param403 to set
	 */
	public void setParam403(int param403) {
		this.param403 = param403;
	}

	/**
	 * @return the autoPayFlag
	 */
	public int getAutoPayFlag() {
		return autoPayFlag;
	}

	/**
	 * @param autoFlag the autoPayFlag to set
	 */
	public void setAutoPayFlag(int autoFlag) {
		this.autoPayFlag = autoFlag;
	}

	/**
	 * @return the autoPayFlagMsg
	 */
	public String getAutoPayFlagMsg() {
		return autoPayFlagMsg;
	}

	/**
	 * @param autoPayMsg the autoPayFlagMsg to set
	 */
	public void setAutoPayFlagMsg(String autoPayMsg) {
		this.autoPayFlagMsg = autoPayMsg;
	}

	/**
	 * @return the autoPayCCEnabled
	 */
	public int getAutoPayCCEnabled() {
		return autoPayCCEnabled;
	}

	/**
	 * @param autoPayCC the autoPayCCEnabled to set
	 */
	public void setAutoPayCCEnabled(int autoPayCC) {
		this.autoPayCCEnabled = autoPayCC;
	}

	/**
	 * @return the autoPayECEnabled
	 */
	public int getAutoPayECEnabled() {
		return autoPayECEnabled;
	}

	/**
	 * @param autoPayEC the autoPayECEnabled to set
	 */
	public void setAutoPayECEnabled(int autoPayEC) {
		this.autoPayECEnabled = autoPayEC;
	}


	/**
	 * @return the oneTimePayFlag
	 */
	public int getOneTimePayFlag() {
		return oneTimePayFlag;
	}

	/**
	 * @param oneTimeFlag the oneTimePayFlag to set
	 */
	public void setOneTimePayFlag(int oneTimeFlag) {
		this.oneTimePayFlag = oneTimeFlag;
	}

	/**
	 * @return the oneTimePayECEnabled
	 */
	public int getOneTimePayECEnabled() {
		return oneTimePayECEnabled;
	}

	/**
	 * @param oneTimePayEC the oneTimePayECEnabled to set
	 */
	public void setOneTimePayECEnabled(int oneTimePayEC) {
		this.oneTimePayECEnabled = oneTimePayEC;
	}

	/**
	 * @return the oneTimePayCCEnabled
	 */
	public int getOneTimePayCCEnabled() {
		return oneTimePayCCEnabled;
	}

	/**
	 * @param oneTimePayCC the oneTimePayCCEnabled to set
	 */
	public void setOneTimePayCCEnabled(int oneTimePayCC) {
		this.oneTimePayCCEnabled = oneTimePayCC;
	}

	/**
	 * @return the maxOneTimePaymentDays
	 */
	public int getMaxOneTimePaymentDays() {
		return maxOneTimePaymentDays;
	}

	/**
	 * @param oneTimePayDays the maxOneTimePaymentDays to set
	 */
	public void setMaxOneTimePaymentDays(int oneTimePayDays) {
		this.maxOneTimePaymentDays = oneTimePayDays;
	}

	/**
	 * @return the oneTimePayFlagMessage
	 */
	public String getOneTimeFlagMessage() {
		return oneTimePayFlagMessage;
	}


	/**
	 * @param oneTimeFlagMessage the oneTimePayFlagMessage to set
	 */
	public void setOneTimeFlagMessage(String oneTimeFlagMessage) {
		this.oneTimePayFlagMessage = oneTimeFlagMessage;
	}

	/**
	 * @return the payHistEnabled
	 */
	public int getPayHistEnabled() {
		return payHistEnabled;
	}

	/**
	 * @param payHist the payHistEnabled to set
	 */
	public void setPayHistEnabled(int payHist) {
		this.payHistEnabled = payHist;
	}

	/**
	 * @return the gwUsageEnabled
	 */
	public int getGWUsageEnable() {
		return gwUsageEnabled;
	}

	/**
	 * @param usage the gwUsageEnabled to set
	 */
	public void setGWUsageEnabled(int usage) {
		this.gwUsageEnabled = usage;
	}

	/**
	 * @return the usageGraphsEnabled
	 */
	public int getUsageGraphsEnabled() {
		return usageGraphsEnabled;
	}

	/**
	 * @param ugEnable the usageGraphsEnabled to set
	 */
	public void setUsageGraphsEnabled(int ugEnable) {
		this.usageGraphsEnabled = ugEnable;
	}

	/**
	 * @return the maxDailyGraphPeriod
	 */
	public int getMaxDailyGraphPeriod() {
		return maxDailyGraphPeriod;
	}

	/**
	 * @param ugDialyPeriod the maxDailyGraphPeriod to set
	 */
	public void setMaxDailyGraphPeriod(int ugDialyPeriod) {
		this.maxDailyGraphPeriod = ugDialyPeriod;
	}

	/**
	 * @return the maxMonthlyGraphPeriod
	 */
	public int getMaxMonthlyGraphPeriod() {
		return maxMonthlyGraphPeriod;
	}

	/**
	 * @param ugMonthlyPeriod the maxMonthlyGraphPeriod to set
	 */
	public void setMaxMonthlyGraphPeriod(int ugMonthlyPeriod) {
		this.maxMonthlyGraphPeriod = ugMonthlyPeriod;
	}

	public int getWeatherDataEnabled() {
		return weatherDataEnabled;
	}

	public void setWeatherDataEnabled(int weatherDataEnabled) {
		this.weatherDataEnabled = weatherDataEnabled;
	}

	public int getIntervalUsageDataEnabled() {
		return intervalUsageDataEnabled;
	}

	public void setIntervalUsageDataEnabled(int intervalUsageDataEnabled) {
		this.intervalUsageDataEnabled = intervalUsageDataEnabled;
	}

	/**
	 * @return the usageAMIVerfEditMsg
	 */
	public String getUsageAMIVerfEditMsg() {
		return usageAMIVerfEditMsg;
	}

	/**
	 * @param ugAMI_msg the usageAMIVerfEditMsg to set
	 */
	public void setUsageAMIVerfEditMsg(String ugAMI_msg) {
		this.usageAMIVerfEditMsg = ugAMI_msg;
	}

	/**
	 * @return the dailyCostEnabled
	 */
	public String getDailyCostEnabled() {
		return dailyCostEnabled;
	}

	/**
	 * @param dialyCost the dailyCostEnabled to set
	 */
	public void setDailyCostEnabled(String dialyCost) {
		this.dailyCostEnabled = dialyCost;
	}

	/**
	 * @return the showMonthlyUsage
	 */
	public int getShowMonthlyUsage() {
		return showMonthlyUsage;
	}

	/**
	 * @param monthlyUsage the showMonthlyUsage to set
	 */
	public void setShowMonthlyUsage(int monthlyUsage) {
		this.showMonthlyUsage = monthlyUsage;
	}

	/**
	 * @return the userGraphs
	 */
	public int getUserGraphs() {
		return userGraphs;
	}

	/**
	 * @param userGraphs the userGraphs to set
	 */
	public void setUserGraphs(int userGraphs) {
		this.userGraphs = userGraphs;
	}

	/**
	 * @return the gwOutageEnabled
	 */
	public int getGWOutageEnable() {
		return gwOutageEnabled;
	}

	/**
	 * @param outage the gwOutageEnabled to set
	 */
	public void setGWOutageEnabled(int outage) {
		this.gwOutageEnabled = outage;
	}

	/**
	 * The getter ends in Enable and the setter in Enabled, while both use eleOutageEnabled.
	 */
	public int getEleOutageEnable() {
		return eleOutageEnabled;
	}

	public void setEleOutageEnabled(int outage) {
		this.eleOutageEnabled = outage;
	}

	/**
	 * @return the outageCallBackFlag
	 */
	public int getOutageCallBackFlag() {
		return outageCallBackFlag;
	}

	/**
	 * @param outageCallBackFlag the outageCallBackFlag to set
	 */
	public void setOutageCallBackFlag(int outageCallBackFlag) {
		this.outageCallBackFlag = outageCallBackFlag;
	}

	/**
	 * @return the outageViewerURL
	 */
	public String getOutageViewerURL() {
		return outageViewerURL;
	}

	/**
	 * @param outageViewerURL the outageViewerURL to set
	 */
	public void setOutageViewerURL(String outageViewerURL) {
		this.outageViewerURL = outageViewerURL;
	}

	/**
	 * @return the outageViewerEnabled
	 */
	public int getOutageViewerEnabled() {
		return outageViewerEnabled;
	}

	/**
	 * @param outageViewerEnabled the outageViewerEnabled to set
	 */
	public void setOutageViewerEnabled(int outageViewerEnabled) {
		this.outageViewerEnabled = outageViewerEnabled;
	}

	/**
	 * @return the outageRequired
	 */
	public int getOutageRequired() {
		return outageRequired;
	}

	/**
	 * @param outageRequired the outageRequired to set
	 */
	public void setOutageRequired(int outageRequired) {
		this.outageRequired = outageRequired;
	}

	/**
	 * @return the outageContactEnabled
	 */
	public boolean isOutageContactEnabled() {
		return outageContactEnabled;
	}

	/**
	 * @return the outageContact
	 */
	public String getOutageContact() {
		return outageContact;
	}

	/**
	 * @param outageContact the outageContact to set
	 */
	public void setOutageContact(String outageContact) {
		this.outageContact = outageContact;
	}

	/**
	 * @param b the outageContactEnabled to set
	 */
	public void setOutageContactEnabled(boolean b) {
		this.outageContactEnabled = b;
	}

	/**
	 * @return the alertsEnabled
	 */
	public int getAlertsEnabled() {
		return alertsEnabled;
	}

	/**
	 * @param alerts the alertsEnabled to set
	 */
	public void setAlertsEnabled(int alerts) {
		this.alertsEnabled = alerts;
	}

	/**
	 * @return the thirdParam_128
	 */
	public int getThirdParam_128() {
		return thirdParam_128;
	}

	/**
	 * @param param_128 the thirdParam_128 to set
	 */
	public void setThirdParam_128(int param_128) {
		this.thirdParam_128 = param_128;
	}

	/**
	 * @return the param498
	 */
	public int getParam498() {
		return param498;
	}

	/**
	 * @param param498 the param498 to set
	 */
	public void setParam498(int param498) {
		this.param498 = param498;
	}

	/**
	 * @return the alerts
	 */
	public int getAlerts() {
		return alerts;
	}

	/**
	 * @param alerts the alerts to set
	 */
	public void setAlerts(int alerts) {
		this.alerts = alerts;
	}

	/**
	 * @return the meterReadingEnabled
	 */
	public int getMeterReadingEnabled() {
		return meterReadingEnabled;
	}

	/**
	 * @param meterRead the meterReadingEnabled to set
	 */
	public void setMeterReadingEnabled(int meterRead) {
		this.meterReadingEnabled = meterRead;
	}

	/**
	 * @return the int_coopParm_19
	 */
	public int getInt_coopParm_19() {
		return int_coopParm_19;
	}

	/**
	 * @param int_coopParm_19 the int_coopParm_19 to set
	 */
	public void setInt_coopParm_19(int int_coopParm_19) {
		this.int_coopParm_19 = int_coopParm_19;
	}

	/**
	 * @return the estimateBillEnabled
	 */
	public int getEstimateBillEnabled() {
		return estimateBillEnabled;
	}

	/**
	 * @param estmtBill the estimateBillEnabled to set
	 */
	public void setEstimateBillEnabled(int estmtBill) {
		this.estimateBillEnabled = estmtBill;
	}

	/**
	 * @return the levelBlngEnabled
	 */
	public int getLevelBlngEnabled() {
		return levelBlngEnabled;
	}

	/**
	 * @param levelBill the levelBlngEnabled to set
	 */
	public void setLevelBlngEnabled(int levelBill) {
		this.levelBlngEnabled = levelBill;
	}

	/**
	 * @return the budgetBlngEnabled
	 */
	public int getBudgetBlngEnabled() {
		return budgetBlngEnabled;
	}

	/**
	 * @param budgetBill the budgetBlngEnabled to set
	 */
	public void setBudgetBlngEnabled(int budgetBill) {
		this.budgetBlngEnabled = budgetBill;
	}

	public String getCoopParm_15() {
		return coopParm_15;
	}

	public void setCoopParm_15(String param_15) {
		this.coopParm_15 = param_15;
	}

	/**
	 * @return the coopParm_150
	 */
	public String getCoopParm_150() {
		return coopParm_150;
	}

	/**
	 * @param param_150 the coopParm_150 to set
	 */
	public void setCoopParm_150(String param_150) {
		this.coopParm_150 = param_150;
	}

	/**
	 * @return the coopParm_156
	 */
	public String getCoopParm_156() {
		return coopParm_156;
	}

	/**
	 * @param param_156 the coopParm_156 to set
	 */
	public void setCoopParm_156(String param_156) {
		this.coopParm_156 = param_156;
	}

	/**
	 * @return the userIdEnabled
	 */
	public int getUserIdEnabled() {
		return userIdEnabled;
	}

	/**
	 * @param userId the userIdEnabled to set
	 */
	public void setUserIdEnabled(int userId) {
		this.userIdEnabled = userId;
	}

	/**
	 * @return the customMenuName
	 */
	public String getCustomMenuName() {
		return customMenuName;
	}

	/**
	 * @param customMenuName the customMenuName to set
	 */
	public void setCustomMenuName(String customMenuName) {
		this.customMenuName = customMenuName;
	}

	/**
	 * @return the customPageNavBar
	 */
	public int getCustomPageNavBar() {
		return customPageNavBar;
	}

	/**
	 * @param customPageNavBar the customPageNavBar to set
	 */
	public void setCustomPageNavBar(int customPageNavBar) {
		this.customPageNavBar = customPageNavBar;
	}

	/**
	 * @return the customWebEnabled
	 */
	public int getCustomWebEnabled() {
		return customWebEnabled;
	}

	/**
	 * @param customWebEnabled the customWebEnabled to set
	 */
	public void setCustomWebEnabled(int customWebEnabled) {
		this.customWebEnabled = customWebEnabled;
	}

	/**
	 * @return the customPageLoadEnabled
	 */
	public int getCustomPageLoadEnabled() {
		return customPageLoadEnabled;
	}

	/**
	 * @param customPageLoadEnabled the customPageLoadEnabled to set
	 */
	public void setCustomPageLoadEnabled(int customPageLoadEnabled) {
		this.customPageLoadEnabled = customPageLoadEnabled;
	}

	/**
	 * @return the customPageCloseEnabled
	 */
	public int getCustomPageCloseEnabled() {
		return customPageCloseEnabled;
	}

	/**
	 * @param customPageCloseEnabled the customPageCloseEnabled to set
	 */
	public void setCustomPageCloseEnabled(int customPageCloseEnabled) {
		this.customPageCloseEnabled = customPageCloseEnabled;
	}

	/**
	 * @return the customWebNavigation
	 */
	public int getCustomWebNavigation() {
		return customWebNavigation;
	}

	/**
	 * @param customWebNavigation the customWebNavigation to set
	 */
	public void setCustomWebNavigation(int customWebNavigation) {
		this.customWebNavigation = customWebNavigation;
	}

	/**
	 * @return the customWebURL
	 */
	public String getCustomWebURL() {
		return customWebURL;
	}

	/**
	 * @param customWebURL the customWebURL to set
	 */
	public void setCustomWebURL(String customWebURL) {
		this.customWebURL = customWebURL;
	}

	/**
	 * @return the postLoginURL
	 */
	public String getPostLoginURL() {
		return postLoginURL;
	}

	/**
	 * @param postLoginURL the postLoginURL to set
	 */
	public void setPostLoginURL(String postLoginURL) {
		this.postLoginURL = postLoginURL;
	}

	/**
	 * @return the postLoginButton
	 */
	public String getPostLoginButton() {
		return postLoginButton;
	}

	/**
	 * @param postLoginButton the postLoginButton to set
	 */
	public void setPostLoginButton(String postLoginButton) {
		this.postLoginButton = postLoginButton;
	}

	/**
	 * @return the postLoginMsg
	 */
	public String getPostLoginMsg() {
		return postLoginMsg;
	}

	/**
	 * @param postLoginMsg the postLoginMsg to set
	 */
	public void setPostLoginMsg(String postLoginMsg) {
		this.postLoginMsg = postLoginMsg;
	}

	/**
	 * @return the postLoginEnabled
	 */
	public int getPostLoginEnabled() {
		return postLoginEnabled;
	}

	/**
	 * @param postLoginEnabled the postLoginEnabled to set
	 */
	public void setPostLoginEnabled(int postLoginEnabled) {
		this.postLoginEnabled = postLoginEnabled;
	}

	/**
	 * @return the preLoginURL
	 */
	public String getPreLoginURL() {
		return preLoginURL;
	}

	/**
	 * @param preLoginURL the preLoginURL to set
	 */
	public void setPreLoginURL(String preLoginURL) {
		this.preLoginURL = preLoginURL;
	}

	/**
	 * @return the preLoginButton
	 */
	public String getPreLoginButton() {
		return preLoginButton;
	}

	/**
	 * @param preLoginButton the preLoginButton to set
	 */
	public void setPreLoginButton(String preLoginButton) {
		this.preLoginButton = preLoginButton;
	}

	/**
	 * @return the preLoginMsg
	 */
	public String getPreLoginMsg() {
		return preLoginMsg;
	}

	/**
	 * @param preLoginMsg the preLoginMsg to set
	 */
	public void setPreLoginMsg(String preLoginMsg) {
		this.preLoginMsg = preLoginMsg;
	}

	/**
	 * @return the preLoginEnabled
	 */
	public int getPreLoginEnabled() {
		return preLoginEnabled;
	}

	/**
	 * @param preLoginEnabled the preLoginEnabled to set
	 */
	public void setPreLoginEnabled(int preLoginEnabled) {
		this.preLoginEnabled = preLoginEnabled;
	}

	/**
	 * @return the paymentNotice
	 */
	public String getPaymentNotice() {
		return paymentNotice;
	}

	/**
	 * @param paymentNotice the paymentNotice to set
	 */
	public void setPaymentNotice(String paymentNotice) {
		this.paymentNotice = paymentNotice;
	}

	/**
	 * @return the twitter
	 */
	public String getTwitter() {
		return twitter;
	}

	/**
	 * @param twitter the twitter to set
	 */
	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	/**
	 * @return the facebook
	 */
	public String getFacebook() {
		return facebook;
	}

	/**
	 * @param facebook the facebook to set
	 */
	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	/**
	 * @return the showForceMsg
	 */
	public boolean getShowForceMsg() {
		return showForceMsg;
	}

	/**
	 * @param showForceMsg the showForceMsg to set
	 */
	public void setShowForceMsg(boolean showForceMsg) {
		this.showForceMsg = showForceMsg;
	}

	/**
	 * @return the forceBtnText
	 */
	public String getForceBtnText() {
		return forceBtnText;
	}

	/**
	 * @param forceBtnText the forceBtnText to set
	 */
	public void setForceBtnText(String forceBtnText) {
		this.forceBtnText = forceBtnText;
	}

	/**
	 * @return the forceMsg
	 */
	public String getForceMsg() {
		return forceMsg;
	}

	/**
	 * @param forceMsg the forceMsg to set
	 */
	public void setForceMsg(String forceMsg) {
		this.forceMsg = forceMsg;
	}
/**
 * @return the underMaintaince value
 */
	public int getUnderMaintaince() {
		return underMaintaince;
	}

	public void setUnderMaintaince(int underMaintaince) {
		this.underMaintaince = underMaintaince;
	}

	/**
	 * @return the locLastUpdate
	 */
	public String getLocLastUpdate() {
		return locLastUpdate;
	}

	/**
	 * @param locLastUpdate the locLastUpdate to set
	 */
	public void setLocLastUpdate(String locLastUpdate) {
		this.locLastUpdate = locLastUpdate;
	}

	/**
	 * @return the coopName
	 */
	public String getCoopName() {
		return coopName;
	}

	/**
	 * @param coopName the coopName to set
	 */
	public void setCoopName(String coopName) {
		this.coopName = coopName;
	}

	/**
	 * @return the checkLicense
	 */
	public boolean getCheckLicense() {
		return checkLicense;
	}

	/**
	 * @param checkLicense the checkLicense to set
	 */
	public void setCheckLicense(boolean checkLicense) {
		this.checkLicense = checkLicense;
	}

	public int getParam619() {
		return param619;
	}

	/**
	 * @param param619 the param619 to set
	 */
	public void setParam619(int param619) {
		this.param619 = param619;
	}

	/**
	 * @return the param614
	 */
	public int getParam614() {
		return param614;
	}

	/**
	 * @param param614 the param614 to set
	 */
	public void setParam614(int param614) {		
		this.param614=param614;
	}

	/**
	 * @return the int_COOPPARM_14
	 */
	public int getInt_COOPPARM_14() {
		return int_COOPPARM_14;
	}

	/**
	 * @param int_COOPPARM_14 the int_COOPPARM_14 to set
	 */
	public void setInt_COOPPARM_14(int int_COOPPARM_14) {
		this.int_COOPPARM_14 = int_COOPPARM_14;
	}
	
	public int getPaymntArrngmnts() {
		return paymntArrngmnts;
	}

	public void setPaymntArrngmnts(int paymntArrngmnts) {
		this.paymntArrngmnts = paymntArrngmnts;
	}

	public int getViewArrngmnts() {
		return viewArrngmnts;
	}

	public void setViewArrngmnts(int viewArrngmnts) {
		this.viewArrngmnts = viewArrngmnts;
	}

	public int getINT_COOPPARM_1() {
		return INT_COOPPARM_1;
	}

	public void setINT_COOPPARM_1(int iNT_COOPPARM_1) {
		INT_COOPPARM_1 = iNT_COOPPARM_1;
	}

	/**
	 * @return the cCProfileEnabled
	 */
	public int getCCProfileEnabled() {
		return CCProfileEnabled;
	}

	/**
	 * @param cCProfileEnabled the cCProfileEnabled to set
	 */
	public void setCCProfileEnabled(int cCProfileEnabled) {
		CCProfileEnabled = cCProfileEnabled;
	}

	/**
	 * @return the eCProfileEnabled
	 */
	public int getECProfileEnabled() {
		return ECProfileEnabled;
	}

	/**
	 * @param eCProfileEnabled the eCProfileEnabled to set
	 */
	public void setECProfileEnabled(int eCProfileEnabled) {
		ECProfileEnabled = eCProfileEnabled;
	}

	/**
	 * @return the cCProfileParamConfg
	 */
	public int getCCProfileParamConfg() {
		return CCProfileParamConfg;
	}

	/**
	 * @param cCProfileParamConfg the cCProfileParamConfg to set
	 */
	public void setCCProfileParamConfg(int cCProfileParamConfg) {
		CCProfileParamConfg = cCProfileParamConfg;
	}

	/**
	 * @return the instagramUrl
	 */
	public String getInstagramUrl() {
		return InstagramUrl;
	}

	/**
	 * @param instagramUrl the instagramUrl to set
	 */
	public void setInstagramUrl(String instagramUrl) {
		InstagramUrl = instagramUrl;
	}

	/**
	 * @return the linkedInUrl
	 */
	public String getLinkedInUrl() {
		return LinkedInUrl;
	}

	/**
	 * @param linkedInUrl the linkedInUrl to set
	 */
	public void setLinkedInUrl(String linkedInUrl) {
		LinkedInUrl = linkedInUrl;
	}

	/**
	 * @return the youTubeUrl
	 */
	public String getYouTubeUrl() {
		return YouTubeUrl;
	}

	/**
	 * @param youTubeUrl the youTubeUrl to set
	 */
	public void setYouTubeUrl(String youTubeUrl) {
		YouTubeUrl = youTubeUrl;
	}

	/**
	 * @return the pinterestUrl
	 */
	public String getPinterestUrl() {
		return PinterestUrl;
	}

	/**
	 * @param pinterestUrl the pinterestUrl to set
	 */
	public void setPinterestUrl(String pinterestUrl) {
		PinterestUrl = pinterestUrl;
	}

	/**
	 * @return the redditUrl
	 */
	public String getRedditUrl() {
		return RedditUrl;
	}

	/**
	 * @param redditUrl the redditUrl to set
	 */
	public void setRedditUrl(String redditUrl) {
		RedditUrl = redditUrl;
	}

	/**
	 * @return the customURL1
	 */
	public String getCustomURL1() {
		return CustomURL1;
	}

	/**
	 * @param customURL1 the customURL1 to set
	 */
	public void setCustomURL1(String customURL1) {
		CustomURL1 = customURL1;
	}

	/**
	 * @return the customWebEnabled1
	 */
	public int getCustomWebEnabled1() {
		return customWebEnabled1;
	}

	/**
	 * @param customWebEnabled1 the customWebEnabled1 to set
	 */
	public void setCustomWebEnabled1(int customWebEnabled1) {
		this.customWebEnabled1 = customWebEnabled1;
	}

	/**
	 * @return the customMenuName1
	 */
	public String getCustom1MenuName() {
		return customMenuName1;
	}

	/**
	 * @param customMenuName1 the customMenuName1 to set
	 */
	public void setCustom1MenuName(String customMenuName1) {
		this.customMenuName1 = customMenuName1;
	}

	/**
	 * @return the customURL2
	 */
	public String getCustomURL2() {
		return CustomURL2;
	}

	/**
	 * @param customURL2 the customURL2 to set
	 */
	public void setCustomURL2(String customURL2) {
		CustomURL2 = customURL2;
	}

	/**
	 * @return the customWebEnabled2
	 */
	public int getCustomWebEnabled2() {
		return customWebEnabled2;
	}

	/**
	 * @param customWebEnabled2 the customWebEnabled2 to set
	 */
	public void setCustomWebEnabled2(int customWebEnabled2) {
		this.customWebEnabled2 = customWebEnabled2;
	}

	/**
	 * @return the customMenuName2
	 */
	public String getCustom2MenuName() {
		return customMenuName2;
	}

	/**
	 * @param customMenuName2 the customMenuName2 to set
	 */
	public void setCustom2MenuName(String customMenuName2) {
		this.customMenuName2 = customMenuName2;
	}

	/**
	 * @return the customURL3
	 */
	public String getCustomURL3() {
		return CustomURL3;
	}

	/**
	 * @param customURL3 the customURL3 to set
	 */
	public void setCustomURL3(String customURL3) {
		CustomURL3 = customURL3;
	}

	/**
	 * @return the customURL4
	 */
	public String getCustomURL4() {
		return CustomURL4;
	}

	/**
	 * @param customURL4 the customURL4 to set
	 */
	public void setCustomURL4(String customURL4) {
		CustomURL4 = customURL4;
	}

	public int getParamPPM22() {
		return paramPPM22;
	}

	public void setParamPPM22(int paramPPM22) {
		this.paramPPM22 = paramPPM22;
	}

	/**
	 * @return the isYourPowerOut
	 */
	public int getIsYourPowerOut() {
		return IsYourPowerOut;
	}

	/**
	 * @param isYourpowerOUT the isYourPowerOut to set
	 */
	public void setIsYourPowerOut(int isYourpowerOUT) {
		IsYourPowerOut = isYourpowerOUT;
	}
	
	/**
	 * @return the ccDraftEnabled
	 */
	public int getCcDraftEnabled() {
		return ccDraftEnabled;
	}

	/**
	 * @param ccDraftEnabled the ccDraftEnabled to set
	 */
	public void setCcDraftEnabled(int ccDraftEnabled) {
		this.ccDraftEnabled = ccDraftEnabled;
	}

	/**
	 * @return the bankDraftEnabled
	 */
	public int getBankDraftEnabled() {
		return bankDraftEnabled;
	}

	/**
	 * @param bankDraftEnabled the bankDraftEnabled to set
	 */
	public void setBankDraftEnabled(int bankDraftEnabled) {
		this.bankDraftEnabled = bankDraftEnabled;
	}


	public int getINT_COOPPARM_42() {
		return INT_COOPPARM_42;
	}

	public void setINT_COOPPARM_42(int inT_COOPPARM_42) {
		INT_COOPPARM_42 = inT_COOPPARM_42;
	}

	public int getINT_COOPPARM_43() {
		return INT_COOPPARM_43;
	}

	public void setINT_COOPPARM_43(int inT_COOPPARM_43) {
		INT_COOPPARM_43 = inT_COOPPARM_43;
	}

	public int getINT_COOPPARM_38() {
		return INT_COOPPARM_38;
	}

	public void setINT_COOPPARM_38(int iNT_COOPPARM_38) {
		INT_COOPPARM_38 = iNT_COOPPARM_38;
	}

	/**
	 * @return the showCutoffDate
	 */
	public boolean isShowCutoffDate() {
		return ShowCutoffDate;
	}

	/**
	 * @param showCutoffDate the showCutoffDate to set
	 */
	public void setShowCutoffDate(boolean showCutoffDate) {
		ShowCutoffDate = showCutoffDate;
	}

	/**
	 * @return the showPastDuePayNow
	 */
	public boolean isShowPastDuePayNow() {
		return ShowPastDuePayNow;
	}

	/**
	 * @param showPastDuePayNow the showPastDuePayNow to set
	 */
	public void setShowPastDuePayNow(boolean showPastDuePayNow) {
		ShowPastDuePayNow = showPastDuePayNow;
	}


	/**
	 * @return the showDisconnectDate
	 */
	public boolean isShowDisconnectDate() {
		return ShowDisconnectDate;
	}

	/**
	 * @param showDisconnectDate the showDisconnectDate to set
	 */
	public void setShowDisconnectDate(boolean showDisconnectDate) {
		ShowDisconnectDate = showDisconnectDate;
	}

	/**
	 * A null argument leaves the current list unchanged. A non-null one is replaced by the
	 * filtered result, which is null if filtering threw. Only names with an active menu entry at
	 * the time of the call are kept; later changes to the menus do not refilter.
	 */
	public void setQuickLinksList(ArrayList<String> quickLinksList) {
		if(quickLinksList != null){
			//go through all menu data and check if its enabled then add it to quicklink
			this.quickLinksList = checkQuickLinksTobShown(quickLinksList);
		}
	}

	/**
	 * Returns null until a non-null list has been set, or after a filtering that threw.
	 */
	public ArrayList<String> getQuickLinksList(){
		return quickLinksList;
	}
	/**
	 * Package-private. Keeps each quick link name whose display name matches the action type of an
	 * active submenu, under any root menu of the shared menu data. Names keep the order they had
	 * in the input. A name with no active match is dropped, so an empty input, or a menu tree with
	 * no matches, gives an empty list. Duplicate names are checked separately and each is kept.
	 * For example, input A, B, A where only A matches gives A, A.
	 */
	ArrayList<String> checkQuickLinksTobShown(ArrayList<String> quickLinksList) {
		// Any exception during the scan is printed, and the whole result becomes null rather than
		// a partial list. This covers a null menu map, a null submenu map or a null display name.
		try{
			// The result is a new list. The argument is only read, never changed.
			ArrayList<String> tmpList = new ArrayList<>();
			// The loops below walk the live menu map. If that map changes while they run, the
			// iterator throws, and the catch turns the result into null.
			LinkedHashMap<String, RootMenu> menus = Menus.getMenusData().getMenus();
			// Every name restarts the scan from the first root menu. The cost is the number of
			// names times the number of submenus in all root menus.
			for (String qLinkName : quickLinksList) {
				Iterator<Map.Entry<String, RootMenu>> mnusiter = menus.entrySet().iterator();
				// The label is on the root-menu loop, so the break below leaves both loops at
				// once. After the first match the scan moves to the next name, so a name is added
				// once even if several submenus match it.
				OuterLoop:
				while (mnusiter.hasNext()) {
					Map.Entry<String, RootMenu> mentry = mnusiter.next();
					String key = mentry.getKey();
					RootMenu rootMenu = mentry.getValue();
					Iterator<Map.Entry<String, SubMenu>> submnusIter = rootMenu.getSubmenus().entrySet().iterator();
					while (submnusIter.hasNext()) {
						Map.Entry<String, SubMenu> subMentry = submnusIter.next();
						String subkey = subMentry.getKey();
						SubMenu subMenu = subMentry.getValue();
						// The comparison is case-insensitive and is called on the display name. A
						// null display name therefore throws and nulls the whole result, while a
						// null action type just fails to match.
						String qLinkDisp = MenuUtils.getQuickLinkDisplayName(qLinkName);
						// Both conditions must hold. A submenu with the right action type that is
						// inactive does not count, and the scan goes on to later submenus and root
						// menus.
						if (qLinkDisp.equalsIgnoreCase(subMenu.getActionType())
								&& subMenu
								.isActive()) {
							// The name as passed in is stored, not its display name.
							tmpList.add(qLinkName);
							break OuterLoop;
						}
					}
				}
			}
			// The list is empty, not null, when nothing matched but no exception occurred.
			return tmpList;
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	public String getArrContext() {
		return arrContext;
	}

	public void setArrContext(String arrContext) {
		this.arrContext= arrContext;
	}
	public String getDiscNonPayMsg() {
		return DiscNonPayMsg;
	}

	public void setDiscNonPayMsg(String discNonPayMsg) {
		DiscNonPayMsg= discNonPayMsg;
	}

	public String getEBillOptions() {
		return EBillOptions;
	}

	public void setEBillOptions(String EBillOptions) {
		this.EBillOptions= EBillOptions;
	}

	public String getEDelqOptions() {
		return EDelqOptions;
	}

	public void setEDelqOptions(String EDelqOptions) {
		this.EDelqOptions= EDelqOptions;
	}



}
