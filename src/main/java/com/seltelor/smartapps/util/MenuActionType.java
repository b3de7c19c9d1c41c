/*
 * The constants are the menu actions. Callers both parse them from strings and compare their
 * ordinals, so each constant's spelling and its position both carry meaning.
 */
package com.seltelor.smartapps.util;

/**
 * Action types of the menus. The order matters: xlarge/TabTemplateView
 * dispatches on ordinal() (6 AccountList ... 32 SignOut, 68 UtilityCommunications).
 */
public enum MenuActionType {
	/**
	 * The six *Category constants come first, at 0 to 5.
	 */
	MyAccountCategory,		// 0
	PaymentsCategory,		// 1
	MyUsageCategory,		// 2
	MyAlertsCategory,		// 3
	ServicesCategory,		// 4
	ContactUsCategory,		// 5
	AccountList,			// 6
	AccountInfo,			// 7
	AccountProfile,			// 8
	ENotification,			// 9
	ChangePwd,				// 10
	CreateUserId,			// 11
	TouchID,				// 12
	MakePayment,			// 13
	AutoPay,				// 14
	OTP,					// 15
	PayByDraft,				// 16
	PaymentProfile,			// 17
	PaymentArr,				// 18
	BillHistory,			// 19
	PaymentHist,			// 20
	UsageGraphs,			// 21
	AccountLedger,			// 22
	ViewArrangements,		// 23
	ViewPledges,			// 24
	Alerts,					// 25
	ReportOutage,			// 26
	MeterReading,			// 27
	EstimateBill,			// 28
	LevelizedBilling,		// 29
	Locations,				// 30
	Information,			// 31
	SignOut,				// 32
	Facebook,				// 33
	Twitter,				// 34
	OutageMap,				// 35
	PrivacyPolicy,			// 36
	Settings,				// 37
	Login,					// 38
	RoundUp,				// 39
	Feedback,				// 40
	Links,					// 41
	Instagram,				// 42
	LinkedIn,				// 43
	YouTube,				// 44
	Pinterest,				// 45
	Reddit,					// 46
	Facebook1,				// 47
	Twitter1,				// 48
	Instagram1,				// 49
	LinkedIn1,				// 50
	YouTube1,				// 51
	Pinterest1,				// 52
	Reddit1,				// 53
	Feedback1,				// 54
	Cus1,					// 55
	Cus2,					// 56
	Cus3,					// 57
	Cus4,					// 58
	Cus5,					// 59
	Custom1,				// 60
	Custom2,				// 61
	Custom3,				// 62
	Custom4,				// 63
	Custom5,				// 64
	ForgotPassword,			// 65
	NewUser,				// 66
	None,					// 67
	/**
	 * New constants appended after this one keep every existing ordinal. Inserting or reordering
	 * shifts the ordinals that ordinal-based dispatch relies on.
	 */
	UtilityCommunications;	// 68

	/** The action type named by a menu's action string (case-insensitive), else None. */
	public static MenuActionType getMenuActionType(String actionType) {
		if (actionType != null) {
			for (MenuActionType type : values()) {
				// name() is the constant's exact spelling, so "signout" or " SignOut " both give
				// SignOut.
				if (type.name().equalsIgnoreCase(actionType.trim())) {
					return type;
				}
			}
		}
		// Null, empty or unmatched input all give None rather than null, so callers need no null
		// check.
		return None;
	}
}
