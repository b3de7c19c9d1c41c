/*
 * Carries seven positional properties for the SOAP serializer: CaseNbr, Category, Priority and
 * Status as ints, then Subject, Message and ReportDateTime as text. The constants give each
 * field's slot, getPropertyInfo names and types that slot, getProperty reads it, and setProperty
 * writes it from the text of any value. Subject and Message are trimmed and wrapped in a CDATA
 * section when set, so the wrapped text is what getProperty later returns and what gets sent.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

/**
 * This Class contains property information of nested web service parameters.
 * It is used to map the complex object.
 */

public class CSCase_ReplyUpdate implements KvmSerializable {

	/**
	 * Slot indices 0 to 6 must stay contiguous and below PARAM_COUNT, because every switch below
	 * keys on them and the count bounds the slots.
	 */
	public static final int CASENBR = 0;
	public static final int CATEGORY = 1;
	public static final int PRIORITY = 2;
	public static final int STATUS = 3;
	public static final int SUBJECT = 4;
	public static final int MESSAGE = 5;
	public static final int REPORTDATETIME = 6;
	public static final int PARAM_COUNT = 7;

	private int CaseNbr;
	private int Category;
	private int Priority;
	private int Status;
	private String Subject;
	private String Message;
	private String ReportDateTime;

	/**
	 * Returns the int fields boxed as Integer; a position outside 0 to 6 matches no case and
	 * yields null.
	 */
	@Override
	public Object getProperty(int param_pos) {
		Object property = null;

		switch (param_pos) {
		case CASENBR:
			property = CaseNbr;
			break;
		case CATEGORY:
			property = Category;
			break;
		case PRIORITY:
			property = Priority;
			break;
		case STATUS:
			property = Status;
			break;
		case SUBJECT:
			property = Subject;
			break;
		case MESSAGE:
			property = Message;
			break;
		case REPORTDATETIME:
			property = ReportDateTime;
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		return PARAM_COUNT;
	}

	@Override
	public void setProperty(int param_pos, Object prop_value) {
		switch (param_pos) {
		case CASENBR:
			// parseInt reads the value's text, so "42" and Integer 42 both give 42, while
			// non-numeric text throws NumberFormatException.
			CaseNbr = Integer.parseInt(prop_value.toString());
			break;
		case CATEGORY:
			Category = Integer.parseInt(prop_value.toString());
			break;
		case PRIORITY:
			Priority = Integer.parseInt(prop_value.toString());
			break;
		case STATUS:
			Status = Integer.parseInt(prop_value.toString());
			break;
		case SUBJECT:
			// A null value is stored as an empty string; otherwise "  Late bill " becomes
			// "<![CDATA[Late bill]]>" after trimming.
			if (prop_value != null)
				Subject = "<![CDATA[" + prop_value.toString().trim() + "]]>";
			else
				Subject = "";
			break;
		case MESSAGE:
			if (prop_value != null)
				Message = "<![CDATA[" + prop_value.toString().trim() + "]]>";
			else
				Message = "";
			break;
		case REPORTDATETIME:
			ReportDateTime = prop_value.toString();
			break;
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int param_pos, Hashtable property_attr,
			PropertyInfo param_info) {

		switch (param_pos) {
		case CASENBR:
			param_info.type = PropertyInfo.INTEGER_CLASS;
			param_info.name = "CaseNbr";
			break;

		case CATEGORY:
			param_info.type = PropertyInfo.INTEGER_CLASS;
			param_info.name = "Category";
			break;

		case PRIORITY:
			param_info.type = PropertyInfo.INTEGER_CLASS;
			param_info.name = "Priority";
			break;

		case STATUS:
			param_info.type = PropertyInfo.INTEGER_CLASS;
			param_info.name = "Status";
			break;

		case SUBJECT:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "Subject";
			break;

		case MESSAGE:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "Message";
			break;

		case REPORTDATETIME:
			param_info.type = PropertyInfo.STRING_CLASS;
			param_info.name = "ReportDateTime";
			break;

		}

	}

}
