/*
 * Work is chained. onCreate resets the session state, fills Data.Account and deviceConfig with the
 * screen class, device id and OS version, and restores the push token. It then asks RequestService
 * for the settings. settingsListener parses the XML answer into appSettings and the static
 * quickLinks, then runs GetMenus. Only when GetMenus finishes does it open the tablet login or the
 * phone account list and finish itself. A failed request leaves the app on this screen.
 * isXlargeScreen is static so the push service can classify the device before this screen has run.
 */
package com.seltelor.smartapps;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.seltelor.smartapps.actvtmangngservs.CountTimer;
import com.seltelor.smartapps.pojo.AccountDtls;
import com.seltelor.smartapps.services.GetMenus;
import com.seltelor.smartapps.services.RequestService;
import com.seltelor.smartapps.util.AlertBoxes;
import com.seltelor.smartapps.xlarge.Login_xlarge;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Launcher screen. Every sign-out, time-out and host-settings change comes back here:
 * it starts a new session, classifies the device, loads the app settings
 * (SOAP GetAppSettings) and opens the login screen.
 */
public class Splash extends CountTimer {

	/** The QuickLinksList setting as loaded; Login sets it once the menus are loaded. */
	public static ArrayList<String> quickLinks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		curentInstance = this;
		Data.Account.currentActivity = Data.Account.SCREEN_SPLASH;

		// a new session: the signed-out member is forgotten
		accountDtls.clearAccountDtls();
		// The field is read again after clearing, so it refers to whatever instance
		// AccountDtls.getAccountDtls() now returns.
		accountDtls = AccountDtls.getAccountDtls();
		MainActivity.clearFlag();

		// Device classification runs before the request because the completion handler picks the
		// next screen from Data.Account.xlargeScreen.
		setDeviceConfig();
		// Restores the token saved by MyFirebaseMessagingService.onNewToken for this session.
		Data.Account.fcmToken = sharedPreferences.getFCM_Token();

		// GetAppSettings is sent with no parameters; settingsListener parses the answer and drives
		// the rest of the start-up.
		new RequestService(this, settingsListener, "GetAppSettings", null, null,
				"Please wait...").execute();
	}

	private void setDeviceConfig() {
		Configuration config = getResources().getConfiguration();
		Data.Account.xlargeScreen = isXlargeScreen(this);
		Data.Account.str_check_device = Data.Account.xlargeScreen ? "xlarge" : "normal";
		// The device id is read once per start and kept in Data.Account.hardware.
		Data.Account.hardware = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		deviceConfig.setIsXlargeScreen(Data.Account.xlargeScreen);
		// an xlarge screen narrower than the usual 720dp (the Archos tablets) gets the narrow side menu
		deviceConfig.setIsArchosRes(Data.Account.xlargeScreen && config.smallestScreenWidthDp < 720);
		try {
			// Keeps the major and minor parts only, so "8.1.0" gives 8.1 and "11" gives 11.0. If
			// parsing fails, for example on a release name with letters, the API level number is
			// stored instead.
			String[] version = Build.VERSION.RELEASE.split("\\.");
			Data.Account.osVersion = Double.parseDouble(version.length > 1 ? version[0] + "." + version[1] : version[0]);
		} catch (Exception e) {
			Data.Account.osVersion = Build.VERSION.SDK_INT;
		}
	}

	/** Whether the device has an xlarge screen, which gets the tablet (*_xlarge) screens. */
	public static boolean isXlargeScreen(Context context) {
		// Compares only the size bits of screenLayout, so xlarge matches and large or normal does
		// not.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	private RequestService.ResponseListener settingsListener = new RequestService.ResponseListener() {

		@Override
		public void parseResponse(String response) {
			// Any parse failure, including a non-numeric value in an integer tag, is rethrown
			// unchecked.
			try {
				setAppSettings(response);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onRequestComplete() {
			// the login screen's menu (More) is built from the loaded menus
			new GetMenus(Splash.this) {
				@Override
				protected void onPostExecute(String s) {
					super.onPostExecute(s);
					Intent intent = new Intent(Splash.this,
							Data.Account.xlargeScreen ? Login_xlarge.class : AcctListActvity.class);
					startActivity(intent);
					// finish() removes this screen from the back stack, so Back from the next
					// screen does not return here.
					finish();
				}
			}.execute();
		}

		@Override
		public void onCommunicationFailure() {
			// stays on this screen; its options menu leads to the host settings
			new AlertBoxes().ntwrkFlrAlert(Splash.this);
		}
	};

	/** The text of the first element named tag, or null when it is absent or empty. */
	private static String tagValue(Document doc, String tag) {
		// getElementsByTagName searches the whole document in document order, so a matching tag
		// nested anywhere counts and only its first occurrence is used. The factory is not
		// namespace-aware, so names are compared with any prefix included.
		NodeList list = doc.getElementsByTagName(tag);
		if (list.getLength() == 0)
			return null;
		// getTextContent joins all text below the element, and whitespace-only content is treated
		// like a missing tag.
		String value = list.item(0).getTextContent().trim();
		return value.length() == 0 ? null : value;
	}

	/** Sets every setting of AppSettingsPOJO whose tag (the setter's name without "set") is present. */
	private void setAppSettings(String xml) throws Exception {
		// Parses the whole answer into a DOM once, then reads each tag by name. A tag that is
		// absent or blank leaves the current value in appSettings unchanged.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		InputSource inputSource = new InputSource();
		inputSource.setCharacterStream(new StringReader(xml));
		Document doc = builder.parse(inputSource);
		// normalize merges adjacent text nodes before the values are read.
		doc.getDocumentElement().normalize();

		// v holds each tag's value in turn; assigning it inside each condition lets one line both
		// read and test it.
		String v;
		// Integer tags go through Integer.parseInt, so a value such as "1.0" or "yes" throws
		// NumberFormatException and stops the whole parse. The tags before it stay set and those
		// after it go unread.
		if ((v = tagValue(doc, "Int_coopParam_1")) != null) appSettings.setInt_coopParam_1(Integer.parseInt(v));
		if ((v = tagValue(doc, "Int_coopParam_2")) != null) appSettings.setInt_coopParam_2(Integer.parseInt(v));
		if ((v = tagValue(doc, "Int_coopParam_3")) != null) appSettings.setInt_coopParam_3(Integer.parseInt(v));
		if ((v = tagValue(doc, "Int_coopParam_4")) != null) appSettings.setInt_coopParam_4(Integer.parseInt(v));
		// Boolean tags use Boolean.parseBoolean: only "true", in any case, gives true, so "1" or
		// "yes" gives false rather than an error.
		if ((v = tagValue(doc, "EmailRequiredDraft")) != null) appSettings.setEmailRequiredDraft(Boolean.parseBoolean(v));
		if ((v = tagValue(doc, "FromCCDraft")) != null) appSettings.setFromCCDraft(Boolean.parseBoolean(v));
		if ((v = tagValue(doc, "ShowNewsLetter")) != null) appSettings.setShowNewsLetter(Boolean.parseBoolean(v));
		// Text tags are stored as trimmed by tagValue.
		if ((v = tagValue(doc, "Gateway_Url_Android")) != null) appSettings.setGateway_Url_Android(v);
		if ((v = tagValue(doc, "Gateway_Url")) != null) appSettings.setGateway_Url(v);
		if ((v = tagValue(doc, "Webify_port")) != null) appSettings.setWebify_port(v);
		if ((v = tagValue(doc, "Webify_host")) != null) appSettings.setWebify_host(v);
		if ((v = tagValue(doc, "Ca_schema")) != null) appSettings.setCa_schema(v);
		if ((v = tagValue(doc, "hpUserName")) != null) appSettings.sethpUserName(v);
		if ((v = tagValue(doc, "hpUserId")) != null) appSettings.sethpUserId(v);
		if ((v = tagValue(doc, "ConvinienceFlag")) != null) appSettings.setConvinienceFlag(Integer.parseInt(v));
		if ((v = tagValue(doc, "COOP_NUMBER")) != null) appSettings.setCOOP_NUMBER(v);
		if ((v = tagValue(doc, "CmMsgEnabled")) != null) appSettings.setCmMsgEnabled(Boolean.parseBoolean(v));
		if ((v = tagValue(doc, "CmMsg")) != null) appSettings.setCmMsg(v);
		if ((v = tagValue(doc, "FromPaymentProfile")) != null) appSettings.setFromPaymentProfile(Boolean.parseBoolean(v));
		if ((v = tagValue(doc, "LoginMenuEnabled")) != null) appSettings.setLoginMenuEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "FromAccInfo")) != null) appSettings.setFromAccInfo(Boolean.parseBoolean(v));
		if ((v = tagValue(doc, "PastDueEnbld")) != null) appSettings.setPastDueEnbld(Integer.parseInt(v));
		if ((v = tagValue(doc, "PastDueMsg")) != null) appSettings.setPastDueMsg(v);
		if ((v = tagValue(doc, "InvoiceParam")) != null) appSettings.setInvoiceParam(Integer.parseInt(v));
		if ((v = tagValue(doc, "AccProfileEnabled")) != null) appSettings.setAccProfileEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "ThirdParam_86")) != null) appSettings.setThirdParam_86(Integer.parseInt(v));
		if ((v = tagValue(doc, "Int_coopParm_35")) != null) appSettings.setInt_coopParm_35(Integer.parseInt(v));
		if ((v = tagValue(doc, "Int_coopParm_36")) != null) appSettings.setInt_coopParm_36(Integer.parseInt(v));
		if ((v = tagValue(doc, "Int_coopParm_47")) != null) appSettings.setInt_coopParm_47(Integer.parseInt(v));
		if ((v = tagValue(doc, "AccLedgerEnabled")) != null) appSettings.setAccLedgerEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "MaxAccLedgerPeriod")) != null) appSettings.setMaxAccLedgerPeriod(Integer.parseInt(v));
		if ((v = tagValue(doc, "ENotificationFlag")) != null) appSettings.setENotificationFlag(Integer.parseInt(v));
		if ((v = tagValue(doc, "EBillEnabled")) != null) appSettings.setEBillEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "EDelinquentEnabled")) != null) appSettings.setEDelinquentEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "SecondParm_105")) != null) appSettings.setSecondParm_105(v);
		if ((v = tagValue(doc, "SecondParm_108")) != null) appSettings.setSecondParm_108(v);
		if ((v = tagValue(doc, "BillingHistory")) != null) appSettings.setBillingHistory(Integer.parseInt(v));
		// The comma list is split with the spaces around each comma dropped, so "A , B,C" becomes
		// the list A, B, C.
		if ((v = tagValue(doc, "CardTypes")) != null) appSettings.setCardTypes(new ArrayList<String>(Arrays.asList(v.split("\\s*,\\s*"))));
		// DisableCreditCard here, with Echeck, PaymentCCEnabled and PaymentECEnabled below, are
		// the settings PaymentRedesign reads to offer cards and e-checks.
		if ((v = tagValue(doc, "DisableCreditCard")) != null) appSettings.setDisableCreditCard(Boolean.parseBoolean(v));
		if ((v = tagValue(doc, "Int_coopParm_26")) != null) appSettings.setInt_coopParm_26(Integer.parseInt(v));
		if ((v = tagValue(doc, "Param24")) != null) appSettings.setParam24(Integer.parseInt(v));
		if ((v = tagValue(doc, "Echeck")) != null) appSettings.setEcheck(Integer.parseInt(v));
		if ((v = tagValue(doc, "PaymentCCEnabled")) != null) appSettings.setPaymentCCEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "PaymentECEnabled")) != null) appSettings.setPaymentECEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "Param431")) != null) appSettings.setParam431(Integer.parseInt(v));
		if ((v = tagValue(doc, "Param403")) != null) appSettings.setParam403(Integer.parseInt(v));
		if ((v = tagValue(doc, "AutoPayFlag")) != null) appSettings.setAutoPayFlag(Integer.parseInt(v));
		if ((v = tagValue(doc, "AutoPayFlagMsg")) != null) appSettings.setAutoPayFlagMsg(v);
		if ((v = tagValue(doc, "AutoPayCCEnabled")) != null) appSettings.setAutoPayCCEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "AutoPayECEnabled")) != null) appSettings.setAutoPayECEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "OneTimePayFlag")) != null) appSettings.setOneTimePayFlag(Integer.parseInt(v));
		if ((v = tagValue(doc, "OneTimePayECEnabled")) != null) appSettings.setOneTimePayECEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "OneTimePayCCEnabled")) != null) appSettings.setOneTimePayCCEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "MaxOneTimePaymentDays")) != null) appSettings.setMaxOneTimePaymentDays(Integer.parseInt(v));
		if ((v = tagValue(doc, "OneTimeFlagMessage")) != null) appSettings.setOneTimeFlagMessage(v);
		if ((v = tagValue(doc, "PayHistEnabled")) != null) appSettings.setPayHistEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "GWUsageEnabled")) != null) appSettings.setGWUsageEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "UsageGraphsEnabled")) != null) appSettings.setUsageGraphsEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "MaxDailyGraphPeriod")) != null) appSettings.setMaxDailyGraphPeriod(Integer.parseInt(v));
		if ((v = tagValue(doc, "MaxMonthlyGraphPeriod")) != null) appSettings.setMaxMonthlyGraphPeriod(Integer.parseInt(v));
		if ((v = tagValue(doc, "WeatherDataEnabled")) != null) appSettings.setWeatherDataEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "IntervalUsageDataEnabled")) != null) appSettings.setIntervalUsageDataEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "UsageAMIVerfEditMsg")) != null) appSettings.setUsageAMIVerfEditMsg(v);
		// DailyCostEnabled is stored as text, unlike the other Enabled tags around it.
		if ((v = tagValue(doc, "DailyCostEnabled")) != null) appSettings.setDailyCostEnabled(v);
		if ((v = tagValue(doc, "ShowMonthlyUsage")) != null) appSettings.setShowMonthlyUsage(Integer.parseInt(v));
		if ((v = tagValue(doc, "UserGraphs")) != null) appSettings.setUserGraphs(Integer.parseInt(v));
		if ((v = tagValue(doc, "GWOutageEnabled")) != null) appSettings.setGWOutageEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "EleOutageEnabled")) != null) appSettings.setEleOutageEnabled(Integer.parseInt(v));
		// OutageCallBackFlag, OutageContact and OutageContactEnabled decide the optional parts of
		// ReportOutage.
		if ((v = tagValue(doc, "OutageCallBackFlag")) != null) appSettings.setOutageCallBackFlag(Integer.parseInt(v));
		if ((v = tagValue(doc, "OutageViewerURL")) != null) appSettings.setOutageViewerURL(v);
		if ((v = tagValue(doc, "OutageViewerEnabled")) != null) appSettings.setOutageViewerEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "OutageRequired")) != null) appSettings.setOutageRequired(Integer.parseInt(v));
		if ((v = tagValue(doc, "OutageContact")) != null) appSettings.setOutageContact(v);
		if ((v = tagValue(doc, "OutageContactEnabled")) != null) appSettings.setOutageContactEnabled(Boolean.parseBoolean(v));
		if ((v = tagValue(doc, "AlertsEnabled")) != null) appSettings.setAlertsEnabled(Integer.parseInt(v));
		// ThirdParam_128 and Param498 together decide whether MyAlertConfigure offers voice
		// alerts: Param498 must be 1 and ThirdParam_128 must be 0.
		if ((v = tagValue(doc, "ThirdParam_128")) != null) appSettings.setThirdParam_128(Integer.parseInt(v));
		if ((v = tagValue(doc, "Param498")) != null) appSettings.setParam498(Integer.parseInt(v));
		if ((v = tagValue(doc, "Alerts")) != null) appSettings.setAlerts(Integer.parseInt(v));
		if ((v = tagValue(doc, "MeterReadingEnabled")) != null) appSettings.setMeterReadingEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "Int_coopParm_19")) != null) appSettings.setInt_coopParm_19(Integer.parseInt(v));
		if ((v = tagValue(doc, "EstimateBillEnabled")) != null) appSettings.setEstimateBillEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "LevelBlngEnabled")) != null) appSettings.setLevelBlngEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "BudgetBlngEnabled")) != null) appSettings.setBudgetBlngEnabled(Integer.parseInt(v));
		// CoopParm_15, CoopParm_150 and CoopParm_156 are kept as text, although several numbered
		// params around them are parsed as integers.
		if ((v = tagValue(doc, "CoopParm_15")) != null) appSettings.setCoopParm_15(v);
		if ((v = tagValue(doc, "CoopParm_150")) != null) appSettings.setCoopParm_150(v);
		if ((v = tagValue(doc, "CoopParm_156")) != null) appSettings.setCoopParm_156(v);
		if ((v = tagValue(doc, "UserIdEnabled")) != null) appSettings.setUserIdEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "CustomMenuName")) != null) appSettings.setCustomMenuName(v);
		if ((v = tagValue(doc, "CustomPageNavBar")) != null) appSettings.setCustomPageNavBar(Integer.parseInt(v));
		if ((v = tagValue(doc, "CustomWebEnabled")) != null) appSettings.setCustomWebEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "CustomPageLoadEnabled")) != null) appSettings.setCustomPageLoadEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "CustomPageCloseEnabled")) != null) appSettings.setCustomPageCloseEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "CustomWebNavigation")) != null) appSettings.setCustomWebNavigation(Integer.parseInt(v));
		if ((v = tagValue(doc, "CustomWebURL")) != null) appSettings.setCustomWebURL(v);
		if ((v = tagValue(doc, "PostLoginURL")) != null) appSettings.setPostLoginURL(v);
		if ((v = tagValue(doc, "PostLoginButton")) != null) appSettings.setPostLoginButton(v);
		if ((v = tagValue(doc, "PostLoginMsg")) != null) appSettings.setPostLoginMsg(v);
		if ((v = tagValue(doc, "PostLoginEnabled")) != null) appSettings.setPostLoginEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "PreLoginURL")) != null) appSettings.setPreLoginURL(v);
		if ((v = tagValue(doc, "PreLoginButton")) != null) appSettings.setPreLoginButton(v);
		if ((v = tagValue(doc, "PreLoginMsg")) != null) appSettings.setPreLoginMsg(v);
		if ((v = tagValue(doc, "PreLoginEnabled")) != null) appSettings.setPreLoginEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "PaymentNotice")) != null) appSettings.setPaymentNotice(v);
		if ((v = tagValue(doc, "Twitter")) != null) appSettings.setTwitter(v);
		if ((v = tagValue(doc, "Facebook")) != null) appSettings.setFacebook(v);
		if ((v = tagValue(doc, "ShowForceMsg")) != null) appSettings.setShowForceMsg(Boolean.parseBoolean(v));
		if ((v = tagValue(doc, "ForceBtnText")) != null) appSettings.setForceBtnText(v);
		if ((v = tagValue(doc, "ForceMsg")) != null) appSettings.setForceMsg(v);
		if ((v = tagValue(doc, "UnderMaintaince")) != null) appSettings.setUnderMaintaince(Integer.parseInt(v));
		if ((v = tagValue(doc, "LocLastUpdate")) != null) appSettings.setLocLastUpdate(v);
		if ((v = tagValue(doc, "CoopName")) != null) appSettings.setCoopName(v);
		if ((v = tagValue(doc, "CheckLicense")) != null) appSettings.setCheckLicense(Boolean.parseBoolean(v));
		if ((v = tagValue(doc, "Param619")) != null) appSettings.setParam619(Integer.parseInt(v));
		if ((v = tagValue(doc, "Param614")) != null) appSettings.setParam614(Integer.parseInt(v));
		if ((v = tagValue(doc, "Int_COOPPARM_14")) != null) appSettings.setInt_COOPPARM_14(Integer.parseInt(v));
		if ((v = tagValue(doc, "PaymntArrngmnts")) != null) appSettings.setPaymntArrngmnts(Integer.parseInt(v));
		if ((v = tagValue(doc, "ViewArrngmnts")) != null) appSettings.setViewArrngmnts(Integer.parseInt(v));
		if ((v = tagValue(doc, "INT_COOPPARM_1")) != null) appSettings.setINT_COOPPARM_1(Integer.parseInt(v));
		if ((v = tagValue(doc, "CCProfileEnabled")) != null) appSettings.setCCProfileEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "ECProfileEnabled")) != null) appSettings.setECProfileEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "CCProfileParamConfg")) != null) appSettings.setCCProfileParamConfg(Integer.parseInt(v));
		if ((v = tagValue(doc, "InstagramUrl")) != null) appSettings.setInstagramUrl(v);
		if ((v = tagValue(doc, "LinkedInUrl")) != null) appSettings.setLinkedInUrl(v);
		if ((v = tagValue(doc, "YouTubeUrl")) != null) appSettings.setYouTubeUrl(v);
		if ((v = tagValue(doc, "PinterestUrl")) != null) appSettings.setPinterestUrl(v);
		if ((v = tagValue(doc, "RedditUrl")) != null) appSettings.setRedditUrl(v);
		if ((v = tagValue(doc, "CustomURL1")) != null) appSettings.setCustomURL1(v);
		if ((v = tagValue(doc, "CustomWebEnabled1")) != null) appSettings.setCustomWebEnabled1(Integer.parseInt(v));
		if ((v = tagValue(doc, "Custom1MenuName")) != null) appSettings.setCustom1MenuName(v);
		if ((v = tagValue(doc, "CustomURL2")) != null) appSettings.setCustomURL2(v);
		if ((v = tagValue(doc, "CustomWebEnabled2")) != null) appSettings.setCustomWebEnabled2(Integer.parseInt(v));
		if ((v = tagValue(doc, "Custom2MenuName")) != null) appSettings.setCustom2MenuName(v);
		if ((v = tagValue(doc, "CustomURL3")) != null) appSettings.setCustomURL3(v);
		if ((v = tagValue(doc, "CustomURL4")) != null) appSettings.setCustomURL4(v);
		if ((v = tagValue(doc, "ParamPPM22")) != null) appSettings.setParamPPM22(Integer.parseInt(v));
		if ((v = tagValue(doc, "IsYourPowerOut")) != null) appSettings.setIsYourPowerOut(Integer.parseInt(v));
		if ((v = tagValue(doc, "CcDraftEnabled")) != null) appSettings.setCcDraftEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "BankDraftEnabled")) != null) appSettings.setBankDraftEnabled(Integer.parseInt(v));
		if ((v = tagValue(doc, "INT_COOPPARM_42")) != null) appSettings.setINT_COOPPARM_42(Integer.parseInt(v));
		if ((v = tagValue(doc, "INT_COOPPARM_43")) != null) appSettings.setINT_COOPPARM_43(Integer.parseInt(v));
		if ((v = tagValue(doc, "INT_COOPPARM_38")) != null) appSettings.setINT_COOPPARM_38(Integer.parseInt(v));
		if ((v = tagValue(doc, "ShowCutoffDate")) != null) appSettings.setShowCutoffDate(Boolean.parseBoolean(v));
		if ((v = tagValue(doc, "ShowPastDuePayNow")) != null) appSettings.setShowPastDuePayNow(Boolean.parseBoolean(v));
		if ((v = tagValue(doc, "ShowDisconnectDate")) != null) appSettings.setShowDisconnectDate(Boolean.parseBoolean(v));
		// kept only for the active menus, so Login sets it once GetMenus has loaded them
		if ((v = tagValue(doc, "QuickLinksList")) != null) quickLinks = new ArrayList<String>(Arrays.asList(v.split("\\s*,\\s*")));
		if ((v = tagValue(doc, "ArrContext")) != null) appSettings.setArrContext(v);
		if ((v = tagValue(doc, "DiscNonPayMsg")) != null) appSettings.setDiscNonPayMsg(v);
		if ((v = tagValue(doc, "EBillOptions")) != null) appSettings.setEBillOptions(v);
		if ((v = tagValue(doc, "EDelqOptions")) != null) appSettings.setEDelqOptions(v);
	}
}
