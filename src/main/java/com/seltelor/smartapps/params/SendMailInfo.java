/*
 * Holds seven values for an arrangement mail: installment count, first and final due dates, member
 * value, two email addresses and the amount. They move through the KvmSerializable index protocol,
 * where the constants 0 to 6 pick the same field in getProperty, getPropertyInfo and setProperty.
 * Numeric fields are parsed from text on the way in and boxed on the way out; the others are
 * stored as text.
 */
package com.seltelor.smartapps.params;

import java.util.Hashtable;

import org.custom.ksoap2.serialization.KvmSerializable;
import org.custom.ksoap2.serialization.PropertyInfo;

public class SendMailInfo implements KvmSerializable {

    public static final int TOTAL_INSTALLMENTS = 0;
    public static final int FIRST_INSTALLMENT_DUEDT = 1;
    public static final int FINAL_INSTALLMENT_DUEDT = 2;
    public static final int MBRSEP = 3;
    public static final int EMAIL1 = 4;
    public static final int EMAIL2 = 5;
    public static final int ARRANGEMENT_AMOUNT = 6;
    public static final int PARAM_COUNT = 7;

    /**
     * The int and long fields read 0 until set; the String fields read null.
     */
    private int totalInstallments;
    private String firstInstllmntDueDt;
    private String finalInstallmntDueDt;
    private long membersep;
    private String email1;
    private String email2;
    private String arrangmntAmount;

    @Override
    public Object getProperty(int arg0) {

        // Returns null for an index outside 0 to 6; totalInstallments is boxed to an Integer and
        // membersep to a Long.
        Object returnObj = null;

        switch (arg0) {

            case TOTAL_INSTALLMENTS:
                returnObj = this.totalInstallments;
                break;

            case FIRST_INSTALLMENT_DUEDT:
                returnObj = this.firstInstllmntDueDt;
                break;

            case FINAL_INSTALLMENT_DUEDT:
                returnObj = this.finalInstallmntDueDt;
                break;

            case MBRSEP:
                returnObj = this.membersep;
                break;

            case EMAIL1:
                returnObj = this.email1;
                break;

            case EMAIL2:
                returnObj = this.email2;
                break;

            case ARRANGEMENT_AMOUNT:
                returnObj = this.arrangmntAmount;
                break;

            default:
                break;
        }
        return returnObj;
    }

    @Override
    public int getPropertyCount() {

        return PARAM_COUNT;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {

            case TOTAL_INSTALLMENTS:
                // Matches the int field, which setProperty fills with Integer.parseInt.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TotalInstallments";
                break;

            case FIRST_INSTALLMENT_DUEDT:
                // Both due dates are reported as a generic object type while they are held as
                // strings.
                info.type = PropertyInfo.OBJECT_CLASS;
                info.name = "FirstInstallmentDueDate";
                break;

            case FINAL_INSTALLMENT_DUEDT:
                info.type = PropertyInfo.OBJECT_CLASS;
                info.name = "FinalInstallmentDueDate";
                break;

            case MBRSEP:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "MbrSep";
                break;

            case EMAIL1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Email1";
                break;

            case EMAIL2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Email2";
                break;

            case ARRANGEMENT_AMOUNT:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ArrangementAmount";
                break;

            default:
                break;
        }

    }

    @Override
    public void setProperty(int index, Object obj) {

        // obj must be non-null for every case, since each calls toString; an unknown index falls
        // to default and changes nothing.
        switch (index) {

            case TOTAL_INSTALLMENTS:
                // For example, "12" stores 12; text such as "12.0", or a value above 2147483647,
                // throws NumberFormatException.
                this.totalInstallments=Integer.parseInt(obj.toString());
                break;

            case FIRST_INSTALLMENT_DUEDT:
                this.firstInstllmntDueDt=obj.toString();
                break;

            case FINAL_INSTALLMENT_DUEDT:
                this.finalInstallmntDueDt=obj.toString();
                break;

            case MBRSEP:
                // Same parse rule as the installment count, but within long range.
                this.membersep=Long.parseLong(obj.toString());
                break;

            case EMAIL1:
                this.email1=obj.toString();
                break;

            case EMAIL2:
                this.email2=obj.toString();
                break;

            case ARRANGEMENT_AMOUNT:
                this.arrangmntAmount=obj.toString();
                break;

            default:
                break;
        }

    }
}
