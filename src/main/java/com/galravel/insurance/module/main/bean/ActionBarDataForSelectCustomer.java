/*
 * Describes an action bar as a title plus left and right button beans, all plain values with no
 * behavior beyond getters and setters.
 */
package com.galravel.insurance.module.main.bean;

import com.galravel.insurance.module.base.bean.BaseItemData;

public class ActionBarDataForSelectCustomer extends BaseItemData {

    private String title;

    private LbtnBean lbtn;

    private RbtnBean rbtn;

    public LbtnBean getLbtn() {
        return lbtn;
    }

    public RbtnBean getRbtn() {
        return rbtn;
    }

    public String getTitle() {
        return title;
    }

    public void setLbtn(LbtnBean lbtn) {
        this.lbtn = lbtn;
    }

    public void setRbtn(RbtnBean rbtn) {
        this.rbtn = rbtn;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The left button carries only its display text, while the right button also has cbname and
     * color. Both are null until set.
     */
    public static class LbtnBean extends BaseItemData {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {

            this.text = text;
        }
    }

    /**
     * The right button stores color as raw text, and nothing here reads or interprets cbname. Any
     * format checking belongs to the code that consumes it.
     */
    public static class RbtnBean extends BaseItemData {

        private String cbname;

        private String color;

        private String text;

        public String getCbname() {
            return cbname;
        }

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public void setCbname(String cbname) {

            this.cbname = cbname;
        }

        public void setColor(String color) {

            this.color = color;
        }

        public void setText(String text) {

            this.text = text;
        }
    }
}
