/*
 * Drives a two-level navigation menu from a list of GroupInfo entries, each holding a list of
 * ChildInfo entries. Groups are drawn with a name, an icon for the root action type, and an arrow
 * and line whose look depends on the open flag, the action type and how many groups exist.
 * Children get a name and, for most action types, a sub-menu icon. Action types are kept as view
 * tags. Groups whose root type is None, or whose only child has an empty name, report zero
 * children and cannot expand.
 */
package com.seltelor.smartapps.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AppSharedPreferences;
import com.seltelor.smartapps.pojo.ChildInfo;
import com.seltelor.smartapps.pojo.GroupInfo;
import com.seltelor.smartapps.util.MenuActionType;

import java.util.ArrayList;

public class MenuExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The caller's list is held directly; group positions index into it and child positions index
     * into each group's product list.
     */
    private ArrayList<GroupInfo> deptList;

    public MenuExpandableAdapter(Context context, ArrayList<GroupInfo> deptList) {
        this.context = context;
        this.deptList = deptList;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Returns the raw entry without the zero-count rules of getChildrenCount, and throws
        // IndexOutOfBoundsException for positions outside the lists.
        return deptList.get(groupPosition).getProductList().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position inside its group only.
        return childPosition;
    }


    @Override
    public void onGroupExpanded(int groupPosition) {
        // Only delegates to the base class; the isOpen flag that getGroupView reads is not changed
        // here.
        super.onGroupExpanded(groupPosition);

    }

    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast assumes each product list holds ChildInfo entries.
        final ChildInfo detailInfo = (ChildInfo) getChild(groupPosition, childPosition);
        // A recycled view is reused as is; the child layout is inflated, without a parent, only
        // when none is passed in.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.child_items, null);
        }
        // Any exception while binding, for example a null name or action type, is printed and the
        // view is still returned, possibly only partly bound.
        try {

            ImageView dotImageView = (ImageView) convertView.findViewById(R.id.dotImage);
            TextView serialNumberView = (TextView) convertView.findViewById(R.id.sequence);
            // Turns the stored action type string into the enum used by the exclusion check below.
            MenuActionType actionType = MenuActionType.getMenuActionType(detailInfo.getActionType());

            // Links and settings-style entries keep their default dot image
            if (actionType != MenuActionType.Facebook && actionType != MenuActionType.Twitter
                    && actionType != MenuActionType.OutageMap && actionType != MenuActionType.PrivacyPolicy
                    && actionType != MenuActionType.Settings && actionType != MenuActionType.Login) {
                // For action types with no case in getSubMenuImage, such as the category types, it
                // returns null and the dot image is cleared.
                dotImageView.setImageDrawable(getSubMenuImage(detailInfo.getActionType()));
            }
            // The sequence view's background is reset on every bind, so a reused view never keeps
            // an earlier colour.
            serialNumberView.setBackgroundColor(Color.TRANSPARENT);

            AppSharedPreferences appSharedPreferences = AppSharedPreferences.getSharedPreferences(this.context.getApplicationContext());
            String selectedMenu = appSharedPreferences.getSelectMenu();
            boolean isSelected = detailInfo.getActionType().equalsIgnoreCase(selectedMenu);

            TextView product = (TextView) convertView.findViewById(R.id.childItem);
            // The name is trimmed, so surrounding spaces in the data never reach the row.
            product.setText(detailInfo.getName().trim());
            // The tag carries the action type string rather than the position.
            product.setTag(detailInfo.getActionType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // For example, a group whose root action type is None returns 0 whatever its list holds. A
        // group with one child named "" returns 0. A group with two children returns 2 even if
        // both names are empty.
        GroupInfo groupInfo = deptList.get(groupPosition);
        ArrayList<ChildInfo> childList = groupInfo.getProductList();

        // A root action type equal to the text of MenuActionType.None, ignoring case, marks a
        // group that never expands.
        if (groupInfo.getRootActionType().equalsIgnoreCase(MenuActionType.None.toString())) {
            return 0;
        }
        // A single child with an empty name also counts as none; getName() must not be null here.
        if ((childList.size() == 1) && childList.get(0).getName().isEmpty()) {
            return 0;
        }
        else {
            return childList.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the GroupInfo itself, which getGroupView casts back.
        return deptList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return deptList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are the plain group and child positions.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // isLastChild is not read; arrow and line state come from the group's own isOpen flag
        // instead.
        GroupInfo groupInfo = (GroupInfo) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_items, null);
        }

        // These three views are looked up on every bind, as no holder is cached in the tag.
        TextView heading = (TextView) convertView.findViewById(R.id.heading);
        ImageView groupImage = (ImageView) convertView.findViewById(R.id.groupImage);
        TextView lineId = (TextView) convertView.findViewById(R.id.lineId);
        heading.setText(groupInfo.getName().trim());
        // The heading tag holds getActionType, while the icon and the None check below use
        // getRootActionType.
        heading.setTag(groupInfo.getActionType());

        // May be null for a root type without a case in getRootMenuImage, which leaves the image
        // empty.
        Drawable rootImage = getRootMenuImage(groupInfo.getRootActionType());
        groupImage.setImageDrawable(rootImage);

        // None groups have no children, so they always show the right arrow, visible, with a
        // transparent line.
        if(groupInfo.getRootActionType().equalsIgnoreCase(MenuActionType.None.toString())) {
            ImageView imageView = (ImageView) convertView.findViewById(R.id.arrowImage);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_next_22x22));
            lineId.setBackgroundColor(Color.TRANSPARENT);
            imageView.setVisibility(View.VISIBLE);
        }
        else {
            ImageView imageView = (ImageView) convertView.findViewById(R.id.arrowImage);
            // Open groups show the down arrow and a red line; closed ones show the right arrow and
            // a transparent line. The checks below can still hide the arrow and clear the line.
            if (groupInfo.isOpen()) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrowdown));
                lineId.setBackgroundColor(Color.RED);
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_next_22x22));
                lineId.setBackgroundColor(Color.TRANSPARENT);
            }

            MenuActionType menuActionType = MenuActionType.getMenuActionType(groupInfo.getActionType());
            // These types hide the arrow with INVISIBLE, which keeps its space in the layout, and
            // clear the red line even when the group is open.
            if (menuActionType == MenuActionType.Facebook || menuActionType == MenuActionType.Twitter
                    || menuActionType == MenuActionType.OutageMap || menuActionType == MenuActionType.PrivacyPolicy
                    || menuActionType == MenuActionType.Settings || menuActionType == MenuActionType.Login
                    || menuActionType == MenuActionType.SignOut) {
                imageView.setVisibility(View.INVISIBLE);
                lineId.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // Only when the menu has exactly 3 or 4 groups do these four types also hide the
                // arrow. With 5 groups, an AccountList group keeps it visible.
                if((deptList.size() == 4 || deptList.size() == 3) &&
                        (menuActionType == MenuActionType.AccountList ||
                        menuActionType == MenuActionType.ChangePwd ||
                        menuActionType == MenuActionType.TouchID ||
                        menuActionType == MenuActionType.CreateUserId)) {
                    imageView.setVisibility(View.INVISIBLE);
                    lineId.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Maps a root action type name to its group icon; types without a case, such as AccountInfo,
     * return null.
     */
    Drawable getRootMenuImage(String menuName) {
        MenuActionType menuActionType = MenuActionType.getMenuActionType(menuName);
        Drawable drawable = null;
        // A switch on a null enum throws NullPointerException, so getMenuActionType must yield a
        // constant for every name passed in.
        switch (menuActionType) {
            case MyAccountCategory:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.accinfo_icon1, null);
                break;
            case PaymentsCategory:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.payment_icon, null);
                break;
            case MyUsageCategory:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.usage_graphs, null);
                break;
            case MyAlertsCategory:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.alert_icon1, null);
                break;
            case ServicesCategory:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.services, null);
                break;
            case ContactUsCategory:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_contactus, null);
                break;
            case SignOut:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_signout, null);
                break;
            case Locations:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_locations, null);
                break;
            case Information:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_information, null);
                break;
            case Facebook:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_facebook, null);
                break;
            case Twitter:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_twitter, null);
                break;
            case OutageMap:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_outagemap, null);
                break;
            case PrivacyPolicy:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_customweb, null);
                break;
            case CreateUserId:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_create_changeuserid, null);
                break;
            case ChangePwd:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_changepassword, null);
                break;
            case TouchID:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_touchid, null);
                break;
            case Settings:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_settings, null);
                break;
            case AccountList:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.homeicon, null);
                break;
            case Login:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_login, null);
                break;
            case None:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_none, null);
                break;
        }
        return drawable;
    }

    /**
     * Maps a child action type name to its icon. MakePayment and PaymentProfile share the same
     * drawable, and types without a case, including the category types and Facebook, return null.
     */
    Drawable getSubMenuImage(String menuName) {
        MenuActionType menuActionType = MenuActionType.getMenuActionType(menuName);
        Drawable drawable = null;
        switch (menuActionType) {
            case Locations:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.sub_locations_, null);
                break;
            case Information:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.sub_information, null);
                break;
            case CreateUserId:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_create_userid, null);
                break;
            case ChangePwd:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_sub_changepassword, null);
                break;
            case TouchID:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_sub_touchid, null);
                break;
            case AccountList:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_home, null);
                break;
            case None:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_sub_none, null);
                break;
            case AccountInfo:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_accountinfo, null);
                break;
            case AccountProfile:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_accountprofile, null);
                break;
            case ENotification:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_enotifications, null);
                break;
            case MakePayment:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_makepayment, null);
                break;
            case PaymentProfile:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_makepayment, null);
                break;
            case AutoPay:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_autopay, null);
                break;
            case OTP:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_onetimepayment, null);
                break;
            case PayByDraft:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_paybydraft, null);
                break;
            case PaymentArr:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_paymentarrangement, null);
                break;
            case BillHistory:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_billhistory, null);
                break;
            case PaymentHist:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_paymenthistory, null);
                break;
            case UsageGraphs:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_usagegraphs, null);
                break;
            case AccountLedger:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_accountledger, null);
                break;
            case ViewArrangements:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_viewarrangements, null);
                break;
            case ViewPledges:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_viewpledges, null);
                break;
            case Alerts:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_alerts, null);
                break;
            case ReportOutage:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_reportanoutage, null);
                break;
            case MeterReading:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_reading, null);
                break;
            case EstimateBill:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_estimateabill, null);
                break;
            case LevelizedBilling:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_levelizedbilling, null);
                break;
            case UtilityCommunications:
                drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_utilitycommunications, null);
                break;
        }
        return drawable;
    }

    /**
     * Every child can be selected, whatever its action type.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
