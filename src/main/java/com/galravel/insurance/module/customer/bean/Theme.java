/*
 * Holds a theme result as plain data: a top-level color string and four nested groups. The groups
 * are a logo, a set of worklog resources, a set of theme resources and background colors. Each
 * group is a bean of String fields with getter and setter pairs, and there is no logic beyond
 * accessors and toString. Every field starts as null and nothing validates or fills in defaults.
 * Callers therefore check each level for null before reading a nested value.
 */
package com.galravel.insurance.module.customer.bean;

/**
 * Desc: 主题资源的结果
 */
public class Theme {
    /**
     * Stored as given; no format is checked here.
     */
    private String color;

    /**
     * Stays null until setLogo is called, so getLogo().getHeader_logo() throws on a Theme whose
     * logo was never set.
     */
    private LogoBean logo;

    /**
     * Held as a separate object. Its fields are read through getWorklogStone and are null until
     * set.
     */
    private WorklogStoneBean worklogStone;
    private ThemeStoneBean themeStone;
    /**
     * Also part of the theme. Its accessors sit above the others.
     */
    private BackgroundColor backgroundColor;

    /**
     * Returns the stored object itself, so changes made through it show up in this Theme.
     */
    public BackgroundColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(BackgroundColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns null if no color was set.
     */
    public String getColor() {
        return color;
    }

    public LogoBean getLogo() {
        return logo;
    }

    public WorklogStoneBean getWorklogStone() {
        return worklogStone;
    }

    public ThemeStoneBean getThemeStone() {
        return themeStone;
    }

    /**
     * Setters replace the value without checks, and null is accepted.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public void setLogo(LogoBean logo) {
        this.logo = logo;
    }

    public void setWorklogStone(WorklogStoneBean worklogStone) {
        this.worklogStone = worklogStone;
    }

    public void setThemeStone(ThemeStoneBean themeStone) {
        this.themeStone = themeStone;
    }

    /**
     * Built by string concatenation, so a null field prints as null. Nested beans are printed
     * through their own toString methods.
     */
    @Override
    public String toString() {
        return "Theme{" +
                "color='" + color + '\'' +
                ", logo=" + logo +
                ", worklogStone=" + worklogStone +
                ", themeStone=" + themeStone +
                '}';
    }

    /**
     * Four color strings. The fields are package-private, so code in the same package can read
     * them without the getters.
     */
    public static class BackgroundColor{
        String endColor;
        String startColor;
        String textColor;
        String statusBgColor;

        /**
         * Each getter returns the stored string unchanged, or null when it was never set.
         */
        public String getEndColor() {
            return endColor;
        }

        public String getStartColor() {
            return startColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getStatusBgColor() {
            return statusBgColor;
        }

        /**
         * Each setter stores its argument as is, including null or an empty string.
         */
        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }

        public void setStartColor(String startColor) {
            this.startColor = startColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }

        /**
         * Each value is wrapped in quotes, so a null prints as 'null' and an empty string as ''.
         */
        @Override
        public String toString() {
            return "BackgroundColor{" +
                    "endColor='" + endColor + '\'' +
                    ", startColor='" + startColor + '\'' +
                    ", textColor='" + textColor + '\'' +
                    ", statusBgColor='" + statusBgColor + '\'' +
                    '}';
        }
    }



    /**
     * Eleven string entries, each with a getter and a setter whose names keep the field's
     * underscores.
     */
    public static class ThemeStoneBean {
        /**
         * Field names keep their underscore form. The accessor names copy them, as in
         * getIcon_friend_add.
         */
        private String icon_friend_add;

        private String main_bg;

        private String icon_summary;

        /**
         * Separate from WorklogStoneBean's icon_phone. Setting one does not change the other.
         */
        private String icon_phone;

        private String detail_bg;

        private String icon_friend_summary;

        private String banner;

        private String icon_date;

        private String icon_month;

        private String selected;

        /**
         * Named empty, but it holds a string like the other fields; it does not mark the bean as
         * empty.
         */
        private String empty;

        /**
         * The getters return the stored strings unchanged. Any of them may be null.
         */
        public String getIcon_friend_add() {
            return icon_friend_add;
        }

        public String getMain_bg() {
            return main_bg;
        }

        public String getIcon_summary() {
            return icon_summary;
        }

        public String getIcon_phone() {
            return icon_phone;
        }

        public String getDetail_bg() {
            return detail_bg;
        }

        public String getIcon_friend_summary() {
            return icon_friend_summary;
        }

        public String getBanner() {
            return banner;
        }

        public String getIcon_date() {
            return icon_date;
        }

        public String getIcon_month() {
            return icon_month;
        }

        public String getSelected() {
            return selected;
        }

        public String getEmpty() {
            return empty;
        }

        /**
         * The setters overwrite one field each and touch nothing else in the bean.
         */
        public void setIcon_friend_add(String icon_friend_add) {
            this.icon_friend_add = icon_friend_add;
        }

        public void setMain_bg(String main_bg) {
            this.main_bg = main_bg;
        }

        public void setIcon_summary(String icon_summary) {
            this.icon_summary = icon_summary;
        }

        public void setIcon_phone(String icon_phone) {
            this.icon_phone = icon_phone;
        }

        public void setDetail_bg(String detail_bg) {
            this.detail_bg = detail_bg;
        }

        public void setIcon_friend_summary(String icon_friend_summary) {
            this.icon_friend_summary = icon_friend_summary;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setIcon_date(String icon_date) {
            this.icon_date = icon_date;
        }

        public void setIcon_month(String icon_month) {
            this.icon_month = icon_month;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public void setEmpty(String empty) {
            this.empty = empty;
        }

        /**
         * Lists all eleven fields in declaration order, each quoted.
         */
        @Override
        public String toString() {
            return "ThemeStoneBean{" +
                    "icon_friend_add='" + icon_friend_add + '\'' +
                    ", main_bg='" + main_bg + '\'' +
                    ", icon_summary='" + icon_summary + '\'' +
                    ", icon_phone='" + icon_phone + '\'' +
                    ", detail_bg='" + detail_bg + '\'' +
                    ", icon_friend_summary='" + icon_friend_summary + '\'' +
                    ", banner='" + banner + '\'' +
                    ", icon_date='" + icon_date + '\'' +
                    ", icon_month='" + icon_month + '\'' +
                    ", selected='" + selected + '\'' +
                    ", empty='" + empty + '\'' +
                    '}';
        }
    }

    /**
     * Holds a single string, header_logo.
     */
    public static class LogoBean {
        private String header_logo;

        /**
         * Returns null until setHeader_logo is called.
         */
        public String getHeader_logo() {
            return header_logo;
        }

        public void setHeader_logo(String header_logo) {
            this.header_logo = header_logo;
        }

        /**
         * Quotes the value, so null prints as 'null'.
         */
        @Override
        public String toString() {
            return "LogoBean{" +
                    "header_logo='" + header_logo + '\'' +
                    '}';
        }
    }

    /**
     * Twenty-three string entries with getter and setter pairs. Nothing ties the entries together,
     * and each one is set and read on its own.
     */
    public static class WorklogStoneBean {
        /**
         * icon_call_phone, icon_phone and icon_dianhua are three distinct fields, and each needs
         * its own setter call.
         */
        private String icon_call_phone;

        private String img_line;

        private String icon_del_label;

        private String icon_baifang;

        private String icon_phonetics;

        private String icon_add_labelgroup;

        private String icon_full_select;

        private String icon_bei;

        private String icon_addworklog;

        private String icon_customer;

        private String icon_label_add;

        private String icon_biao;

        private String icon_shenri;

        private String icon_cir_green;

        private String icon_cir_purple;

        private String icon_cir_blue;

        private String icon_phone;

        private String icon_guanzhu;

        private String icon_full_gz;

        /**
         * Stored like the icon fields despite the bg_ prefix; nothing here treats it differently.
         */
        private String bg_search_empty;

        private String icon_saomiao;

        private String icon_tianjia;

        private String icon_dianhua;

        /**
         * The getters return the stored strings unchanged, or null when never set.
         */
        public String getIcon_call_phone() {
            return icon_call_phone;
        }

        public String getImg_line() {
            return img_line;
        }

        public String getIcon_del_label() {
            return icon_del_label;
        }

        public String getIcon_baifang() {
            return icon_baifang;
        }

        public String getIcon_phonetics() {
            return icon_phonetics;
        }

        public String getIcon_add_labelgroup() {
            return icon_add_labelgroup;
        }

        public String getIcon_full_select() {
            return icon_full_select;
        }

        public String getIcon_bei() {
            return icon_bei;
        }

        public String getIcon_addworklog() {
            return icon_addworklog;
        }

        public String getIcon_customer() {
            return icon_customer;
        }

        public String getIcon_label_add() {
            return icon_label_add;
        }

        public String getIcon_biao() {
            return icon_biao;
        }

        public String getIcon_shenri() {
            return icon_shenri;
        }

        public String getIcon_cir_green() {
            return icon_cir_green;
        }

        public String getIcon_cir_purple() {
            return icon_cir_purple;
        }

        public String getIcon_cir_blue() {
            return icon_cir_blue;
        }

        public String getIcon_phone() {
            return icon_phone;
        }

        public String getIcon_guanzhu() {
            return icon_guanzhu;
        }

        public String getIcon_full_gz() {
            return icon_full_gz;
        }

        public String getBg_search_empty() {
            return bg_search_empty;
        }

        public String getIcon_saomiao() {
            return icon_saomiao;
        }

        public String getIcon_tianjia() {
            return icon_tianjia;
        }

        public String getIcon_dianhua() {
            return icon_dianhua;
        }

        /**
         * The setters store their argument without checks, so setting a field to null clears it.
         */
        public void setIcon_call_phone(String icon_call_phone) {
            this.icon_call_phone = icon_call_phone;
        }

        public void setImg_line(String img_line) {
            this.img_line = img_line;
        }

        public void setIcon_del_label(String icon_del_label) {
            this.icon_del_label = icon_del_label;
        }

        public void setIcon_baifang(String icon_baifang) {
            this.icon_baifang = icon_baifang;
        }

        public void setIcon_phonetics(String icon_phonetics) {
            this.icon_phonetics = icon_phonetics;
        }

        public void setIcon_add_labelgroup(String icon_add_labelgroup) {
            this.icon_add_labelgroup = icon_add_labelgroup;
        }

        public void setIcon_full_select(String icon_full_select) {
            this.icon_full_select = icon_full_select;
        }

        public void setIcon_bei(String icon_bei) {
            this.icon_bei = icon_bei;
        }

        public void setIcon_addworklog(String icon_addworklog) {
            this.icon_addworklog = icon_addworklog;
        }

        public void setIcon_customer(String icon_customer) {
            this.icon_customer = icon_customer;
        }

        public void setIcon_label_add(String icon_label_add) {
            this.icon_label_add = icon_label_add;
        }

        public void setIcon_biao(String icon_biao) {
            this.icon_biao = icon_biao;
        }

        public void setIcon_shenri(String icon_shenri) {
            this.icon_shenri = icon_shenri;
        }

        public void setIcon_cir_green(String icon_cir_green) {
            this.icon_cir_green = icon_cir_green;
        }

        public void setIcon_cir_purple(String icon_cir_purple) {
            this.icon_cir_purple = icon_cir_purple;
        }

        public void setIcon_cir_blue(String icon_cir_blue) {
            this.icon_cir_blue = icon_cir_blue;
        }

        public void setIcon_phone(String icon_phone) {
            this.icon_phone = icon_phone;
        }

        public void setIcon_guanzhu(String icon_guanzhu) {
            this.icon_guanzhu = icon_guanzhu;
        }

        public void setIcon_full_gz(String icon_full_gz) {
            this.icon_full_gz = icon_full_gz;
        }

        public void setBg_search_empty(String bg_search_empty) {
            this.bg_search_empty = bg_search_empty;
        }

        public void setIcon_saomiao(String icon_saomiao) {
            this.icon_saomiao = icon_saomiao;
        }

        public void setIcon_tianjia(String icon_tianjia) {
            this.icon_tianjia = icon_tianjia;
        }

        public void setIcon_dianhua(String icon_dianhua) {
            this.icon_dianhua = icon_dianhua;
        }

        /**
         * Lists all twenty-three fields in declaration order, each quoted. A field that was never
         * set shows up as 'null'.
         */
        @Override
        public String toString() {
            return "WorklogStoneBean{" +
                    "icon_call_phone='" + icon_call_phone + '\'' +
                    ", img_line='" + img_line + '\'' +
                    ", icon_del_label='" + icon_del_label + '\'' +
                    ", icon_baifang='" + icon_baifang + '\'' +
                    ", icon_phonetics='" + icon_phonetics + '\'' +
                    ", icon_add_labelgroup='" + icon_add_labelgroup + '\'' +
                    ", icon_full_select='" + icon_full_select + '\'' +
                    ", icon_bei='" + icon_bei + '\'' +
                    ", icon_addworklog='" + icon_addworklog + '\'' +
                    ", icon_customer='" + icon_customer + '\'' +
                    ", icon_label_add='" + icon_label_add + '\'' +
                    ", icon_biao='" + icon_biao + '\'' +
                    ", icon_shenri='" + icon_shenri + '\'' +
                    ", icon_cir_green='" + icon_cir_green + '\'' +
                    ", icon_cir_purple='" + icon_cir_purple + '\'' +
                    ", icon_cir_blue='" + icon_cir_blue + '\'' +
                    ", icon_phone='" + icon_phone + '\'' +
                    ", icon_guanzhu='" + icon_guanzhu + '\'' +
                    ", icon_full_gz='" + icon_full_gz + '\'' +
                    ", bg_search_empty='" + bg_search_empty + '\'' +
                    ", icon_saomiao='" + icon_saomiao + '\'' +
                    ", icon_tianjia='" + icon_tianjia + '\'' +
                    ", icon_dianhua='" + icon_dianhua + '\'' +
                    '}';
        }
    }
}
