/*
 * Builds the menu of sections for a project detail page as a list of ItemName entries, each with
 * an icon and a label. The constructor picks the entries once, from the numeric type and the
 * source string. A non-blank source replaces the type's choice with a fixed four-entry menu.
 * Afterwards the list only shrinks through removeItem, and getView renders each entry as an icon
 * plus title row.
 */
package com.zenvira.www.qianjinsuo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovia.android.base.util.TextUtil;
import com.rey.material.R;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;

import java.util.ArrayList;

public class ProjectDesInfoAdapter extends BaseAdapter {

    private final String source;
    private final Context context;
    private ArrayList<ItemName> items = new ArrayList<ItemName>();
    private final int type;

    /**
     * Each constant pairs an icon resource with a label. The label is read from the application's
     * resources when the enum class is first initialized, so QianJinSuoApplication.getInstance()
     * must already be available at that point, and the text stays fixed for the life of the
     * process.
     */
    public enum ItemName {
        PROJECT_INFO(R.drawable.project_info_icon_project_info,
                QianJinSuoApplication.getInstance().getResources().getString(R.string.project_menu_project_info)),
        PROJECT_INTRODUCTION(R.drawable.project_info_icon_introduction,
                QianJinSuoApplication.getInstance().getResources().getString(R.string.project_menu_introduction)),
        PICTURE_INFORMATION(R.drawable.project_info_icon_pictures,
                QianJinSuoApplication.getInstance().getResources().getString(R.string.project_menu_picture_information)),
        INVESTMENT_RECORD(R.drawable.project_info_icon_investment_record,
                QianJinSuoApplication.getInstance().getResources().getString(R.string.project_menu_investment_record)),
        RISK_GUARANTEE(R.drawable.project_info_icon_risk_guarantee,
                QianJinSuoApplication.getInstance().getResources().getString(R.string.project_menu_risk_guarantee)),
        /**
         * CERTIFIED_IMAGE reuses the pictures icon and PROJECT_LIST reuses the introduction icon,
         * so different entries can look alike and differ only in text.
         */
        CERTIFIED_IMAGE(R.drawable.project_info_icon_pictures,
                QianJinSuoApplication.getInstance().getResources().getString(R.string.project_menu_certified_image)),
        PROJECT_LIST(R.drawable.project_info_icon_introduction,
                QianJinSuoApplication.getInstance().getResources().getString(R.string.project_menu_project_list)),
        ABOUT_QJD(R.drawable.project_info_icon_about,
                QianJinSuoApplication.getInstance().getResources().getString(R.string.project_menu_about)),
        LOAN_SUBJECT(R.drawable.project_info_icon_loan_subject,
                QianJinSuoApplication.getInstance().getResources().getString(R.string.project_menu_loan_subject));

        private final int iconRes;
        private final String text;

        public String getText() {
            return text;
        }

        public int getIconRes() {
            return iconRes;
        }

        ItemName(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }
    }

    /**
     * initItems runs last so that type and source are both assigned before the menu is chosen.
     */
    public ProjectDesInfoAdapter(Context context, int type, String source) {
        this.context = context;
        this.type = type;
        this.source = source;
        initItems();
    }

    /**
     * Type 1 yields 2 entries, types 50 and 32 yield the same 5 entries in the same order, and
     * type 40 yields 4 entries. Any other type gives an empty menu unless source is non-blank. For
     * example, type 40 with source "abc" ends with introduction, loan subject, investment record
     * and risk guarantee.
     */
    private void initItems() {

        switch (type) {
            case 1:
                items.add(ItemName.PROJECT_INTRODUCTION);
                items.add(ItemName.CERTIFIED_IMAGE);
                break;
            case 50:
                items.add(ItemName.PROJECT_INFO);
                items.add(ItemName.PROJECT_INTRODUCTION);
                items.add(ItemName.RISK_GUARANTEE);
                items.add(ItemName.PICTURE_INFORMATION);
                items.add(ItemName.INVESTMENT_RECORD);
                break;
            case 40:
                items.add(ItemName.PROJECT_INFO);
                items.add(ItemName.PROJECT_LIST);
                items.add(ItemName.INVESTMENT_RECORD);
                items.add(ItemName.ABOUT_QJD);
                break;
            case 32:
                items.add(ItemName.PROJECT_INFO);
                items.add(ItemName.PROJECT_INTRODUCTION);
                items.add(ItemName.RISK_GUARANTEE);
                items.add(ItemName.PICTURE_INFORMATION);
                items.add(ItemName.INVESTMENT_RECORD);
                break;
            default:
                break;
        }

        // a non-blank source replaces the items chosen by type
        if (!TextUtil.isBlank(source)) {
            items.clear();
            items.add(ItemName.PROJECT_INTRODUCTION);
            items.add(ItemName.LOAN_SUBJECT);
            items.add(ItemName.INVESTMENT_RECORD);
            items.add(ItemName.RISK_GUARANTEE);
        }
    }

    /**
     * The list is notified only when the entry was actually present, so removing an absent entry
     * causes no redraw. Because an ItemName is passed, remove(Object) drops the first matching
     * entry rather than an index.
     */
    public void removeItem(ItemName name) {
        if (items != null && items.contains(name)) {
            items.remove(name);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return getItemName(position);
    }

    /**
     * The position must be within 0 to getCount()-1, or get throws.
     */
    public ItemName getItemName(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are all 0, so callers should identify a tapped row by getItemName(position), not by
        // id.
        return 0;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // The first time a row view is made, its icon and title views are looked up and kept in a
        // ViewHolder tag. Recycled views skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_project_des_info, null);
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.title = (TextView) view.findViewById(R.id.project_des_info_title);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Icon and text are set on every call, so a recycled row never keeps the previous entry's
        // content.
        viewHolder.icon.setImageResource(items.get(position).getIconRes());
        viewHolder.title.setText(items.get(position).getText());
        return view;
    }
}
